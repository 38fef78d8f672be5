package com.zentario.navigationkit.surroundings;

import android.graphics.PointF;
import android.support.annotation.NonNull;

import com.zentario.jmapandroidsdk.components.Map;

import java.util.ArrayList;
import java.util.List;

/**
 * Who looks, from where and which way, and what to look for
 */

public class SurroundingDefinition {

    /**
     * Angles are degrees on screen, where y grows downward: a gaze of 0 looks along +x and 90
     * straight down. The visual range is in pixels. Numbers read 0 and point and map stay null until
     * set.
     */
    private PointF point;
    private float gazeDirection;
    private float visualLimitLeft;
    private float visualLimitRight;
    private float visualRange;
    private List<String> layersOfInterest = new ArrayList<>();
    private List<String> visualObstacles = new ArrayList<>();
    private Map map;

    public PointF getPoint() {
        return point;
    }

    public void setPoint(@NonNull PointF point) {
        this.point = point;
    }

    public float getGazeDirection() {
        return gazeDirection;
    }

    public void setGazeDirection(float gazeDirection) {
        this.gazeDirection = gazeDirection;
    }

    public float getVisualLimitLeft() {
        return visualLimitLeft;
    }

    public void setVisualLimitLeft(float visualLimitLeft) {
        this.visualLimitLeft = visualLimitLeft;
    }

    public float getVisualLimitRight() {
        return visualLimitRight;
    }

    public void setVisualLimitRight(float visualLimitRight) {
        this.visualLimitRight = visualLimitRight;
    }

    public float getVisualRange() {
        return visualRange;
    }

    public void setVisualRange(float visualRange) {
        this.visualRange = visualRange;
    }

    public List<String> getLayersOfInterest() {
        return layersOfInterest;
    }

    public void setLayersOfInterest(@NonNull List<String> layersOfInterest) {
        this.layersOfInterest = layersOfInterest;
    }

    public List<String> getVisualObstacles() {
        return visualObstacles;
    }

    public void setVisualObstacles(@NonNull List<String> visualObstacles) {
        this.visualObstacles = visualObstacles;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(@NonNull Map map) {
        this.map = map;
    }
}
