// Stand-in for the map SDK's collection of a building's floors, which no registry serves.
package com.zentario.jmapandroidsdk.collections;

import com.zentario.jmapandroidsdk.components.Floor;
import com.zentario.jmapandroidsdk.components.Map;

public class FloorCollection {

    private final Floor[] floors;

    public FloorCollection(Floor... floors) {
        this.floors = floors;
    }

    /** The floor that this map shows, or null. */
    public Floor getByMap(Map map) {
        for (Floor floor : floors) {
            if (floor.getMap() == map) {
                return floor;
            }
        }
        return null;
    }
}
