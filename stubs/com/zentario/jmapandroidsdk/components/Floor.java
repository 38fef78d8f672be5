// Stand-in for the map SDK's floor, which no registry serves: a level, a name and its map.
package com.zentario.jmapandroidsdk.components;

public class Floor {

    private final int level;
    private final String name;
    private final Map map;

    public Floor(int level, String name, Map map) {
        this.level = level;
        this.name = name;
        this.map = map;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public Map getMap() {
        return map;
    }
}
