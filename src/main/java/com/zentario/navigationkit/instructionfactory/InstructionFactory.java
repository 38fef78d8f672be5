/*
 * Builds one Instruction from a Direction: the decision point, a lowercase direction word, and the
 * straight-line distance from the direction's first waypoint. For a turn it also writes a sentence
 * naming the nearest shape or icon visible from the turn. Visibility is asked of NavigationKit
 * through a SurroundingDefinition filled from the factory's limits, range and layer lists. Setters
 * and add calls therefore must come before createFromDirection to affect it.
 */
package com.zentario.navigationkit.instructionfactory;

import android.graphics.PointF;
import android.support.annotation.NonNull;

import com.zentario.jmapandroidsdk.components.Waypoint;
import com.zentario.jmapandroidsdk.jcontroller.JController;
import com.zentario.navigationkit.NavigationKit;
import com.zentario.navigationkit.surroundings.SurroundingDefinition;
import com.zentario.navigationkit.surroundings.SurroundingElements;
import com.zentario.navigationkit.surroundings.SurroundingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a Direction into an Instruction, naming what can be seen at each turn
 */

public class InstructionFactory {

    /** Degrees to each side of the heading, and pixels ahead, that a turn looks at. */
    public static final float DEFAULT_VISUAL_LIMIT = 45f;
    public static final float DEFAULT_VISUAL_RANGE = 500f;

    private final NavigationKit navigationKit;
    private final JController controller;
    /**
     * These lists start empty and only grow; a name added twice stays in twice. The same list
     * objects are handed to every definition built.
     */
    private final List<String> layersOfInterest = new ArrayList<>();
    private final List<String> visualObstacles = new ArrayList<>();
    private float visualLimitLeft = DEFAULT_VISUAL_LIMIT;
    private float visualLimitRight = DEFAULT_VISUAL_LIMIT;
    private float visualRange = DEFAULT_VISUAL_RANGE;

    public InstructionFactory(@NonNull NavigationKit navigationKit, @NonNull JController controller) {
        this.navigationKit = navigationKit;
        this.controller = controller;
    }

    public void addLayerOfInterest(@NonNull String layerName) {
        layersOfInterest.add(layerName);
    }

    public void addVisualObstacles(@NonNull String layerName) {
        visualObstacles.add(layerName);
    }

    public void setVisualLimitLeft(float visualLimitLeft) {
        this.visualLimitLeft = visualLimitLeft;
    }

    public void setVisualLimitRight(float visualLimitRight) {
        this.visualLimitRight = visualLimitRight;
    }

    public void setVisualRange(float visualRange) {
        this.visualRange = visualRange;
    }

    /**
     * The decision point is the turn's waypoint, or the last one given where the route ends, and
     * the distance runs to it from the direction's first waypoint.
     */
    public Instruction createFromDirection(@NonNull Direction direction) {
        Instruction instruction = new Instruction();
        Waypoint decisionPoint = direction.two != null ? direction.two : direction.one;
        // "Left" becomes "left", giving texts such as "Turn left".
        instruction.setDirection(direction.getValue().toLowerCase());
        instruction.setDecisionPoint(decisionPoint);
        // This is a straight line, not the path length: from (500, 800) to (500, 600) it gives
        // 200.
        instruction.setPixelDistance((float) Math.hypot(
                decisionPoint.getCoordinates()[0] - direction.one.getCoordinates()[0],
                decisionPoint.getCoordinates()[1] - direction.one.getCoordinates()[1]));
        // Arrival needs no lookup: the text is fixed and no surroundings are searched.
        if (direction.three == null) {
            instruction.setText("You have arrived at your destination");
            return instruction;
        }
        String text = "Turn " + instruction.getDirection();
        // The view is taken from the decision point, looking along the heading of the leg that
        // arrives at it.
        SurroundingItem nearest = nearestInView(direction.one, decisionPoint);
        instruction.setText(nearest == null ? text : text + " at " + nearest.getLayerName());
        return instruction;
    }

    /**
     * The nearest shape or icon seen from the turn, looking along the heading that leads to it.
     */
    private SurroundingItem nearestInView(Waypoint from, Waypoint turn) {
        SurroundingDefinition definition = new SurroundingDefinition();
        definition.setPoint(new PointF(turn.getCoordinates()[0].floatValue(), turn.getCoordinates()[1].floatValue()));
        // This is the heading of the leg into the turn. From (500, 800) to (500, 600), atan2(-200,
        // 0) gives -90, looking up the screen, which is the same line of sight as a gaze of 270.
        definition.setGazeDirection(Direction.getAngle(from, turn));
        definition.setVisualLimitLeft(visualLimitLeft);
        definition.setVisualLimitRight(visualLimitRight);
        definition.setVisualRange(visualRange);
        definition.setLayersOfInterest(layersOfInterest);
        definition.setVisualObstacles(visualObstacles);
        // Uses the active venue's map whose id matches the turn waypoint's map id, so the search
        // runs on the turn's own floor.
        definition.setMap(controller.getActiveVenue().getMaps().getById(turn.getMapId()));
        SurroundingElements elements = navigationKit.getSurroundingElements(definition);
        // Index 0 of each array is taken as the nearest of its kind; an empty array leaves that
        // kind out.
        SurroundingItem nearest = elements.getShapes().length > 0 ? elements.getShapes()[0] : null;
        // An icon replaces the shape only when it is strictly nearer, so on a tie the shape is
        // named.
        if (elements.getIcons().length > 0
                && (nearest == null || elements.getIcons()[0].getDistance() < nearest.getDistance())) {
            nearest = elements.getIcons()[0];
        }
        return nearest;
    }
}
