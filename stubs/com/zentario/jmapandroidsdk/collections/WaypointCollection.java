// Stand-in for the map SDK's collection of a map's waypoints, which no registry serves.
package com.zentario.jmapandroidsdk.collections;

import com.zentario.jmapandroidsdk.components.Waypoint;

public class WaypointCollection {

    private final Waypoint[] waypoints;

    public WaypointCollection(Waypoint... waypoints) {
        this.waypoints = waypoints;
    }

    /** The waypoint with this id, or null. */
    public Waypoint getById(int id) {
        for (Waypoint waypoint : waypoints) {
            if (waypoint.getId() == id) {
                return waypoint;
            }
        }
        return null;
    }
}
