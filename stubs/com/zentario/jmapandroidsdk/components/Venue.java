// Stand-in for the map SDK's venue, which no registry serves: its maps.
package com.zentario.jmapandroidsdk.components;

import com.zentario.jmapandroidsdk.collections.MapCollection;

public class Venue {

    private final MapCollection maps;

    public Venue(Map... maps) {
        this.maps = new MapCollection(maps);
    }

    public MapCollection getMaps() {
        return maps;
    }
}
