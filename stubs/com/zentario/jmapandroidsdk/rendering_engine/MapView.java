// Stand-in for the map SDK's map view, which no registry serves: the drawn maps, the first of them
// shown. It renders nothing.
package com.zentario.jmapandroidsdk.rendering_engine;

import com.zentario.jmapandroidsdk.components.Map;

public class MapView {

    private final MapDrawable[] mapDrawables;

    public MapView(MapDrawable... mapDrawables) {
        this.mapDrawables = mapDrawables;
    }

    public MapDrawable getCurrentMapDrawable() {
        return mapDrawables[0];
    }

    /** The drawn map of this map, or null. */
    public MapDrawable getMapDrawable(Map map) {
        for (MapDrawable mapDrawable : mapDrawables) {
            if (mapDrawable.getMap() == map) {
                return mapDrawable;
            }
        }
        return null;
    }
}
