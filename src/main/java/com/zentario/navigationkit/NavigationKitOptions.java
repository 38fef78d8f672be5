package com.zentario.navigationkit;

import android.support.annotation.NonNull;

import com.zentario.navigationkit.instructionfactory.InstructionFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * What the instructions look for around each turn
 */

public class NavigationKitOptions {

    /**
     * Limits and range start at the instruction factory's own. With no layers of interest
     * NavigationKit looks at "Units"; there are no visual obstacles until some are set.
     */
    private float visualLimitLeft = InstructionFactory.DEFAULT_VISUAL_LIMIT;
    private float visualLimitRight = InstructionFactory.DEFAULT_VISUAL_LIMIT;
    private float visualRange = InstructionFactory.DEFAULT_VISUAL_RANGE;
    private List<String> layersOfInterest = new ArrayList<>();
    private List<String> visualObstacles = new ArrayList<>();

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
}
