// Stand-in for the map SDK's drawn map, which no registry serves: the layers of one map, each shape
// and icon filed under its class name. It renders nothing.
package com.zentario.jmapandroidsdk.rendering_engine;

import com.zentario.jmapandroidsdk.components.Map;
import com.zentario.jmapandroidsdk.rendering_engine.drawables.JIconDrawable;
import com.zentario.jmapandroidsdk.rendering_engine.drawables.JShapeDrawable;

import java.util.HashMap;

public class MapDrawable {

    private final Map map;
    private final HashMap<String, MapLayer> layers = new HashMap<>();

    public MapDrawable(Map map) {
        this.map = map;
    }

    public Map getMap() {
        return map;
    }

    /** The layer of that name, or null when nothing was filed under it. */
    public MapLayer getMapLayer(String name) {
        return layers.get(name);
    }

    public void add(JShapeDrawable shape) {
        layer(shape.getClassName()).shapeDrawables.add(shape);
    }

    public void add(JIconDrawable icon) {
        layer(icon.getClassName()).iconDrawables.add(icon);
    }

    private MapLayer layer(String name) {
        if (!layers.containsKey(name)) {
            layers.put(name, new MapLayer());
        }
        return layers.get(name);
    }
}
