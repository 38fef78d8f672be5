// Stand-in for the map SDK's user location, which no registry serves: no positioning device is read,
// it holds the position that a caller sets.
package com.zentario.jmapandroidsdk.rendering_engine.moving_objects;

public class UserLocation {

    private static final UserLocation instance = new UserLocation();
    private float x;
    private float y;
    private int mapId;

    public static UserLocation getInstance() {
        return instance;
    }

    public void setPosition(float x, float y, int mapId) {
        this.x = x;
        this.y = y;
        this.mapId = mapId;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getMapId() {
        return mapId;
    }
}
