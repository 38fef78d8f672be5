/*
 * Builds a small two-floor venue, a route across it and a set of options, and hands them to
 * NavigationKit. It then prints the instructions, what is seen from the start, the popups and path
 * added, and the off-route check. Each static helper returns new objects, so every test that uses
 * them gets its own controller, route and options. run only prints and asserts nothing.
 */
package com.zentario.navigationkit;

import android.graphics.Color;
import android.graphics.PointF;

import com.zentario.jmapandroidsdk.astar.ASNode;
import com.zentario.jmapandroidsdk.astar.PathPerFloor;
import com.zentario.jmapandroidsdk.components.Building;
import com.zentario.jmapandroidsdk.components.Floor;
import com.zentario.jmapandroidsdk.components.Map;
import com.zentario.jmapandroidsdk.components.PathType;
import com.zentario.jmapandroidsdk.components.Venue;
import com.zentario.jmapandroidsdk.components.Waypoint;
import com.zentario.jmapandroidsdk.jcontroller.JController;
import com.zentario.jmapandroidsdk.rendering_engine.MapDrawable;
import com.zentario.jmapandroidsdk.rendering_engine.MapView;
import com.zentario.jmapandroidsdk.rendering_engine.drawables.JIconDrawable;
import com.zentario.jmapandroidsdk.rendering_engine.drawables.JShapeDrawable;
import com.zentario.jmapandroidsdk.rendering_engine.moving_objects.UserLocation;
import com.zentario.jmapandroidsdk.styles.JStyle;
import com.zentario.navigationkit.instructionfactory.Instruction;
import com.zentario.navigationkit.surroundings.SurroundingDefinition;
import com.zentario.navigationkit.surroundings.SurroundingElements;
import com.zentario.navigationkit.surroundings.SurroundingIcon;
import com.zentario.navigationkit.surroundings.SurroundingShape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The library's start: a small two-floor venue built through the map SDK stand-in in stubs/, and
 * each job of NavigationKit called on it, printing what comes back. The README's command runs it;
 * the tests use its venue.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationKitExample {

    // Level 1, 5 mm per pixel: the route goes up, turns left, bends slightly, turns right and ends
    // at the elevator. Y grows downward.
    static final Waypoint START = new Waypoint(1, 1, 500, 800);
    /**
     * Waypoint arguments are id, map id, x and y. The legs run 200, 200, 201 and 320 px, and the
     * turns between them are -90 (left), -5.7 and +95.7 degrees (right).
     */
    static final Waypoint LEFT_TURN = new Waypoint(2, 1, 500, 600);
    static final Waypoint BEND = new Waypoint(3, 1, 300, 600);
    static final Waypoint RIGHT_TURN = new Waypoint(4, 1, 100, 620);
    static final Waypoint ELEVATOR_1 = new Waypoint(5, 1, 100, 300);
    // Icons: restrooms in the open ahead of the start, stairs behind the wall
    static final Waypoint RESTROOMS = new Waypoint(8, 1, 450, 520);
    /**
     * Seen from the start, the stairs lie 362.2 px away at 6.3 degrees right, and the line to them
     * crosses the wall at about (535, 485).
     */
    static final Waypoint STAIRS = new Waypoint(9, 1, 540, 440);
    /**
     * Map arguments are the id, the scale of 5 mm per pixel, and the waypoints on that map.
     */
    static final Map LEVEL_1 = new Map(1, 5f, START, LEFT_TURN, BEND, RIGHT_TURN, ELEVATOR_1, RESTROOMS, STAIRS);
    // Level 2: from the elevator to the destination
    static final Waypoint ELEVATOR_2 = new Waypoint(6, 2, 100, 300);
    static final Waypoint DESTINATION = new Waypoint(7, 2, 400, 300);
    static final Map LEVEL_2 = new Map(2, 5f, ELEVATOR_2, DESTINATION);

    /** A new controller on the venue: a unit in the open, a wall and a unit behind it, two icons. */
    static JController venue() {
        MapDrawable level1 = new MapDrawable(LEVEL_1);
        // The open unit spans x 600 to 700 and y 550 to 650; its corner (600, 550) is the part of
        // it nearest the start within view.
        level1.add(new JShapeDrawable("Units", new PointF(600, 550), new PointF(700, 550), new PointF(700, 650), new PointF(600, 650)));
        // This wall is only 10 px thick and lies between the start and both the stairs and the
        // second unit.
        level1.add(new JShapeDrawable("Walls", new PointF(420, 480), new PointF(580, 480), new PointF(580, 490), new PointF(420, 490)));
        level1.add(new JShapeDrawable("Units", new PointF(450, 350), new PointF(550, 350), new PointF(550, 420), new PointF(450, 420)));
        // Icons are placed by waypoint id, here at (450, 520) and (540, 440).
        level1.add(new JIconDrawable("Restrooms", RESTROOMS.getId()));
        level1.add(new JIconDrawable("Stairs", STAIRS.getId()));
        return new JController(new Venue(LEVEL_1, LEVEL_2),
                new Building(new Floor(1, "Level 1", LEVEL_1), new Floor(2, "Level 2", LEVEL_2)),
                new MapView(level1, new MapDrawable(LEVEL_2)));
    }

    /**
     * The floor-1 path type is what the change-of-floor instruction names, as in "Take the
     * Elevator up to Level 2".
     */
    static PathPerFloor[] route() {
        return new PathPerFloor[]{
                new PathPerFloor(1, nodes(START, LEFT_TURN, BEND, RIGHT_TURN, ELEVATOR_1), new PathType("Elevator")),
                new PathPerFloor(2, nodes(ELEVATOR_2, DESTINATION), new PathType("Walk"))};
    }

    static ASNode[] nodes(Waypoint... waypoints) {
        ASNode[] nodes = new ASNode[waypoints.length];
        for (int i = 0; i < waypoints.length; i++) {
            nodes[i] = new ASNode(waypoints[i]);
        }
        return nodes;
    }

    /**
     * Returns new lists on each call, so one options object can be changed without affecting
     * another.
     */
    static NavigationKitOptions options() {
        NavigationKitOptions options = new NavigationKitOptions();
        options.setLayersOfInterest(Arrays.asList("Units", "Restrooms", "Stairs"));
        options.setVisualObstacles(Arrays.asList("Walls"));
        return options;
    }

    /** From the start, looking up the screen (gaze 270) at what lies ahead. */
    static SurroundingDefinition lookingAhead() {
        SurroundingDefinition definition = new SurroundingDefinition();
        definition.setPoint(new PointF(500, 800));
        // 270 and -90 point the same way, straight up the screen along the route's first leg.
        definition.setGazeDirection(270);
        definition.setVisualLimitLeft(45);
        definition.setVisualLimitRight(45);
        definition.setVisualRange(500);
        definition.setLayersOfInterest(options().getLayersOfInterest());
        definition.setVisualObstacles(options().getVisualObstacles());
        definition.setMap(LEVEL_1);
        return definition;
    }

    /**
     * Prints only; the assertions are in NavigationKitTest.
     */
    @Test
    public void run() {
        JController controller = venue();
        NavigationKit navigationKit = new NavigationKit(controller, options());

        System.out.println("Instructions:");
        for (Instruction instruction : navigationKit.createInstructionsFromPaths(route())) {
            System.out.printf("  %-40s %-6s %6.1f px%n", instruction.getText(), instruction.getDirection(), instruction.getPixelDistance());
        }

        SurroundingElements elements = navigationKit.getSurroundingElements(lookingAhead());
        System.out.println("Seen from (500, 800) looking up:");
        for (SurroundingShape shape : elements.getShapes()) {
            System.out.printf("  shape %-10s %6.1f px at %6.1f degrees%n", shape.getLayerName(), shape.getDistance(), shape.getAngle());
        }
        for (SurroundingIcon icon : elements.getIcons()) {
            System.out.printf("  icon  %-10s %6.1f px at %6.1f degrees%n", icon.getLayerName(), icon.getDistance(), icon.getAngle());
        }

        // JStyle arguments are fill colour, stroke colour, stroke width and text size, for the
        // path, the bubble and the popup label in that order.
        navigationKit.drawPathWithInstructions(route(), new JStyle(Color.BLUE, Color.BLUE, 6, 0),
                new JStyle(Color.YELLOW, Color.BLACK, 2, 0), new JStyle(Color.BLACK, 0, 0, 24));
        System.out.println("Popups added:");
        for (JController.Component component : controller.getComponents()) {
            // The cast expects every component on the controller to be a popup.
            System.out.printf("  %-7s at waypoint %d on map %d, layer %s%n", ((NavDirectionPopupDrawable) component.drawable).getLabel(),
                    component.waypoint.getId(), component.map.getId(), component.layerName);
        }
        System.out.println("Path drawn: " + controller.getWayfindingPath().length + " floors");

        // The user location is a shared singleton, placed here at x 540, y 700 on map 1, which is
        // 40 px right of the first leg.
        UserLocation.getInstance().setPosition(540, 700, 1);
        // 40 px × 5 mm = 200 mm, which is more than 150 and less than 250, so this prints true and
        // then false.
        System.out.println("User 40 px (200 mm) from the route: off route for 150 mm? "
                + navigationKit.hasUserVeeredOffRoute(route(), 150) + "; for 250 mm? " + navigationKit.hasUserVeeredOffRoute(route(), 250));
    }
}
