// Stand-in for the map SDK's route node, which no registry serves: a waypoint's id and where it lies.
package com.zentario.jmapandroidsdk.astar;

import android.graphics.PointF;

import com.zentario.jmapandroidsdk.components.Waypoint;

public class ASNode {

    public int id;
    private final float x;
    private final float y;

    public ASNode(Waypoint waypoint) {
        this.id = waypoint.getId();
        this.x = waypoint.getCoordinates()[0].floatValue();
        this.y = waypoint.getCoordinates()[1].floatValue();
    }

    public PointF asPointF() {
        return new PointF(x, y);
    }
}
