// Stand-in for the map SDK's map of one floor, which no registry serves: its waypoints and scale.
package com.zentario.jmapandroidsdk.components;

import com.zentario.jmapandroidsdk.collections.WaypointCollection;

public class Map {

    private final int id;
    private final float mmPerPixel;
    private final WaypointCollection waypoints;

    public Map(int id, float mmPerPixel, Waypoint... waypoints) {
        this.id = id;
        this.mmPerPixel = mmPerPixel;
        this.waypoints = new WaypointCollection(waypoints);
    }

    public int getId() {
        return id;
    }

    public float getMmPerPixel() {
        return mmPerPixel;
    }

    public WaypointCollection getWaypoints() {
        return waypoints;
    }
}
