package com.zentario.navigationkit.instructionfactory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zentario.jmapandroidsdk.components.Waypoint;

/**
 * The turn at waypoint two, from the heading one→two to the heading two→three
 */

public class Direction {

    /**
     * Without two or three the route ends there.
     */
    final Waypoint one;
    final Waypoint two;
    final Waypoint three;
    private final int angleThreshold;

    public Direction(@NonNull Waypoint one, @Nullable Waypoint two, @Nullable Waypoint three, int angleThreshold) {
        this.one = one;
        this.two = two;
        this.three = three;
        this.angleThreshold = angleThreshold;
    }

    /**
     * "Arrive" where the route ends, "Forward" for a turn smaller than the threshold, else "Left"
     * or "Right". On screen y grows downward, so a clockwise turn, a positive one, is right.
     */
    public String getValue() {
        if (two == null || three == null) {
            return "Arrive";
        }
        // Wrapped into [-180, 180)
        float turn = (getAngle(two, three) - getAngle(one, two) + 540) % 360 - 180;
        if (Math.abs(turn) < angleThreshold) {
            return "Forward";
        }
        return turn > 0 ? "Right" : "Left";
    }

    /**
     * Heading from a to b in degrees on screen, in (-180, 180]: 0 along +x, 90 straight down, the
     * convention of SurroundingDefinition's gaze.
     */
    public static float getAngle(@NonNull Waypoint a, @NonNull Waypoint b) {
        return (float) Math.toDegrees(Math.atan2(b.getCoordinates()[1] - a.getCoordinates()[1],
                b.getCoordinates()[0] - a.getCoordinates()[0]));
    }
}
