// Stand-in for the map SDK's geometry helpers, which no registry serves.
package com.zentario.jmapandroidsdk.main;

import android.graphics.PointF;

public class Utilities {

    /** Distance from point to the segment a-b: to its nearest end when the foot falls outside it. */
    public static double distanceFromPointToLine(PointF point, PointF a, PointF b) {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double lengthSquared = dx * dx + dy * dy;
        double t = lengthSquared == 0 ? 0 : ((point.x - a.x) * dx + (point.y - a.y) * dy) / lengthSquared;
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(point.x - (a.x + t * dx), point.y - (a.y + t * dy));
    }
}
