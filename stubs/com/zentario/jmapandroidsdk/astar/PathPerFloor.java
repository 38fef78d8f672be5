// Stand-in for the map SDK's route on one floor, which no registry serves: its map, its points, and
// how the route leaves that floor.
package com.zentario.jmapandroidsdk.astar;

import com.zentario.jmapandroidsdk.components.PathType;

public class PathPerFloor {

    public int mapId;
    public ASNode[] points;
    public PathType pathType;

    public PathPerFloor(int mapId, ASNode[] points, PathType pathType) {
        this.mapId = mapId;
        this.points = points;
        this.pathType = pathType;
    }
}
