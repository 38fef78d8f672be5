// Stand-in for the map SDK's drawn icon, which no registry serves: its layer's name and the waypoint
// it stands on. It draws nothing.
package com.zentario.jmapandroidsdk.rendering_engine.drawables;

public class JIconDrawable {

    private final String className;
    private final int waypointId;

    public JIconDrawable(String className, int waypointId) {
        this.className = className;
        this.waypointId = waypointId;
    }

    public String getClassName() {
        return className;
    }

    public int getWaypointId() {
        return waypointId;
    }
}
