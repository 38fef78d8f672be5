/*
 * Holds the nearby icons and shapes as two arrays, kept by reference, so later edits to a passed
 * array show through the getters.
 */
package com.zentario.navigationkit.surroundings;

import android.support.annotation.NonNull;

/**
 * Contains all of the surrounding elements
 */

public class SurroundingElements {

    /**
     * Both arrays stay null until their setters run, so the getters may return null.
     */
    private SurroundingIcon[] icons;
    private SurroundingShape[] shapes;

    public SurroundingIcon[] getIcons() {
        return icons;
    }

    public void setIcons(@NonNull final SurroundingIcon[] icons) {
        this.icons = icons;
    }

    public SurroundingShape[] getShapes() {
        return shapes;
    }

    public void setShapes(@NonNull final SurroundingShape[] shapes) {
        this.shapes = shapes;
    }
}
