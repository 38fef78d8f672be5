/*
 * Adds a drawable icon to the distance, layer name and angle inherited from the base item class.
 */
package com.zentario.navigationkit.surroundings;

import android.support.annotation.NonNull;

import com.zentario.jmapandroidsdk.rendering_engine.drawables.JIconDrawable;

/**
 * A specific icon thats nearby the users location
 */

public class SurroundingIcon extends SurroundingItem {

    /**
     * Null until setIcon is called.
     */
    private JIconDrawable icon;

    public JIconDrawable getIcon() {
        return icon;
    }

    public void setIcon(@NonNull JIconDrawable icon) {
        this.icon = icon;
    }
}
