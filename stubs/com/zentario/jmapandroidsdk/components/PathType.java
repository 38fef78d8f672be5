// Stand-in for the map SDK's kind of path between floors (for example "Elevator"), which no registry
// serves.
package com.zentario.jmapandroidsdk.components;

public class PathType {

    private final String name;

    public PathType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
