/*
 * Holds a nearby item's distance, layer name and angle, and is the base class that the icon and
 * shape entries build on.
 */
package com.zentario.navigationkit.surroundings;

import android.support.annotation.NonNull;

/**
 * An item that is nearby the users position
 */

public class SurroundingItem {

    /**
     * Distance and angle default to zero and layer name to null; the setters apply no range
     * checks.
     */
    private float distance;
    private String layerName;
    private float angle;

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(@NonNull String layerName) {
        this.layerName = layerName;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
