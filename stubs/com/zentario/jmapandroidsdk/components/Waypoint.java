// Stand-in for the map SDK's waypoint, which no registry serves: an id and a point on one map.
package com.zentario.jmapandroidsdk.components;

public class Waypoint {

    private final int id;
    private final int mapId;
    private final Double[] coordinates;

    public Waypoint(int id, int mapId, double x, double y) {
        this.id = id;
        this.mapId = mapId;
        this.coordinates = new Double[]{x, y};
    }

    public int getId() {
        return id;
    }

    public int getMapId() {
        return mapId;
    }

    /** x and y, in the map's pixels. */
    public Double[] getCoordinates() {
        return coordinates;
    }
}
