// Stand-in for the map SDK's collection of maps, which no registry serves.
package com.zentario.jmapandroidsdk.collections;

import com.zentario.jmapandroidsdk.components.Map;

public class MapCollection {

    private final Map[] maps;

    public MapCollection(Map... maps) {
        this.maps = maps;
    }

    /** The map with this id, or null. */
    public Map getById(int id) {
        for (Map map : maps) {
            if (map.getId() == id) {
                return map;
            }
        }
        return null;
    }
}
