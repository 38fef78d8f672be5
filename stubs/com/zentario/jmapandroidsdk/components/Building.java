// Stand-in for the map SDK's building, which no registry serves: its floors.
package com.zentario.jmapandroidsdk.components;

import com.zentario.jmapandroidsdk.collections.FloorCollection;

public class Building {

    private final FloorCollection floors;

    public Building(Floor... floors) {
        this.floors = new FloorCollection(floors);
    }

    public FloorCollection getFloors() {
        return floors;
    }
}
