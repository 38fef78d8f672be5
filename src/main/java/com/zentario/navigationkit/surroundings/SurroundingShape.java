/*
 * Extends the icon entry, so a shape carries its own shape drawable plus an icon drawable and the
 * base distance, layer name and angle.
 */
package com.zentario.navigationkit.surroundings;

import android.support.annotation.NonNull;

import com.zentario.jmapandroidsdk.rendering_engine.drawables.JShapeDrawable;

/**
 * A shape that is nearby the users location
 */
public class SurroundingShape extends SurroundingIcon {

    /**
     * Null until setShape is called.
     */
    private JShapeDrawable shape;

    public JShapeDrawable getShape() {
        return shape;
    }

    public void setShape(@NonNull JShapeDrawable shape) {
        this.shape = shape;
    }

}
