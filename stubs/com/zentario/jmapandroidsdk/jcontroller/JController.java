// Stand-in for the map SDK's controller, which no registry serves. Lookups are real; the renderer is
// not rebuilt: addComponent and drawWayfindingPath keep what they are given for a caller to read.
package com.zentario.jmapandroidsdk.jcontroller;

import android.graphics.drawable.Drawable;

import com.zentario.jmapandroidsdk.astar.PathPerFloor;
import com.zentario.jmapandroidsdk.components.Building;
import com.zentario.jmapandroidsdk.components.Map;
import com.zentario.jmapandroidsdk.components.Venue;
import com.zentario.jmapandroidsdk.components.Waypoint;
import com.zentario.jmapandroidsdk.rendering_engine.MapDrawable;
import com.zentario.jmapandroidsdk.rendering_engine.MapLayer;
import com.zentario.jmapandroidsdk.rendering_engine.MapView;
import com.zentario.jmapandroidsdk.rendering_engine.drawables.JShapeDrawable;
import com.zentario.jmapandroidsdk.styles.JStyle;

import java.util.ArrayList;
import java.util.List;

public class JController {

    /** A drawable added to a map at a waypoint, on a named layer. */
    public static class Component {
        public final Drawable drawable;
        public final Map map;
        public final Waypoint waypoint;
        public final String layerName;

        Component(Drawable drawable, Map map, Waypoint waypoint, String layerName) {
            this.drawable = drawable;
            this.map = map;
            this.waypoint = waypoint;
            this.layerName = layerName;
        }
    }

    private final Venue activeVenue;
    private final Building currentBuilding;
    private final MapView mapView;
    private final List<Component> components = new ArrayList<>();
    private PathPerFloor[] wayfindingPath;
    private JStyle wayfindingPathStyle;

    public JController(Venue activeVenue, Building currentBuilding, MapView mapView) {
        this.activeVenue = activeVenue;
        this.currentBuilding = currentBuilding;
        this.mapView = mapView;
    }

    public Venue getActiveVenue() {
        return activeVenue;
    }

    public Building getCurrentBuilding() {
        return currentBuilding;
    }

    public MapView getMapView() {
        return mapView;
    }

    public Map getCurrentMap() {
        return mapView.getCurrentMapDrawable().getMap();
    }

    /** The shapes of that layer on that map; empty when there are none. */
    public JShapeDrawable[] getShapesInLayer(String layerName, Map map) {
        MapDrawable mapDrawable = mapView.getMapDrawable(map);
        MapLayer layer = mapDrawable == null ? null : mapDrawable.getMapLayer(layerName);
        return layer == null ? new JShapeDrawable[0] : layer.getShapeDrawables();
    }

    public void addComponent(Drawable drawable, Map map, Waypoint waypoint, String layerName) {
        components.add(new Component(drawable, map, waypoint, layerName));
    }

    public List<Component> getComponents() {
        return components;
    }

    public void drawWayfindingPath(PathPerFloor[] path, JStyle style) {
        this.wayfindingPath = path;
        this.wayfindingPathStyle = style;
    }

    public PathPerFloor[] getWayfindingPath() {
        return wayfindingPath;
    }

    public JStyle getWayfindingPathStyle() {
        return wayfindingPathStyle;
    }
}
