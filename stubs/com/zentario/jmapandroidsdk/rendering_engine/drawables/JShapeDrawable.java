// Stand-in for the map SDK's drawn shape, which no registry serves: its layer's name and its closed
// outline, kept as segments of two points each. It draws nothing.
package com.zentario.jmapandroidsdk.rendering_engine.drawables;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;

public class JShapeDrawable {

    private final String className;
    private final ArrayList<ArrayList<PointF>> segments = new ArrayList<>();

    public JShapeDrawable(String className, PointF... outline) {
        this.className = className;
        for (int i = 0; i < outline.length; i++) {
            segments.add(new ArrayList<>(Arrays.asList(outline[i], outline[(i + 1) % outline.length])));
        }
    }

    public String getClassName() {
        return className;
    }

    public ArrayList<ArrayList<PointF>> getSegments() {
        return segments;
    }

    /** The box around all segments, a new RectF each call. */
    public RectF getBounds() {
        RectF bounds = null;
        for (ArrayList<PointF> segment : segments) {
            for (PointF point : segment) {
                if (bounds == null) {
                    bounds = new RectF(point.x, point.y, point.x, point.y);
                } else {
                    bounds.union(point.x, point.y);
                }
            }
        }
        return bounds == null ? new RectF() : bounds;
    }
}
