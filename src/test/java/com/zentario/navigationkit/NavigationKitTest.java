/*
 * Checks NavigationKit on the example venue and route: instruction texts, distances and decision
 * points, the angle threshold, a downward route and a one-point route. It also covers what is seen
 * with and without the wall as an obstacle, the popups and path added to the controller, the
 * pixels a popup draws, and the off-route test. Each test builds a fresh controller. Only the user
 * location is shared, so the test that depends on it sets it first.
 */
package com.zentario.navigationkit;

import static com.zentario.navigationkit.NavigationKitExample.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.zentario.jmapandroidsdk.astar.PathPerFloor;
import com.zentario.jmapandroidsdk.components.PathType;
import com.zentario.jmapandroidsdk.jcontroller.JController;
import com.zentario.jmapandroidsdk.rendering_engine.moving_objects.UserLocation;
import com.zentario.jmapandroidsdk.styles.JStyle;
import com.zentario.navigationkit.instructionfactory.Instruction;
import com.zentario.navigationkit.surroundings.SurroundingDefinition;
import com.zentario.navigationkit.surroundings.SurroundingElements;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NavigationKitTest {

    /**
     * Collects the texts in order so a whole route can be compared in one assertion.
     */
    private static String[] texts(Instruction[] instructions) {
        String[] texts = new String[instructions.length];
        for (int i = 0; i < instructions.length; i++) {
            texts[i] = instructions[i].getText();
        }
        return texts;
    }

    @Test
    public void instructionsTurnChangeFloorAndArriveWithTheDistancesWalked() {
        // With the options' layers and the wall as an obstacle, the open unit lies about 63
        // degrees right of the view at the first turn. The unit behind the wall is hidden, so the
        // restrooms are named.
        NavigationKit navigationKit = new NavigationKit(venue(), options());
        Instruction[] instructions = navigationKit.createInstructionsFromPaths(route());

        assertArrayEquals(new String[]{"Turn left at Restrooms", "Turn right", "Take the Elevator up to Level 2",
                "You have arrived at your destination"}, texts(instructions));
        assertSame(LEFT_TURN, instructions[0].getDecisionPoint());
        assertEquals(200f, instructions[0].getPixelDistance(), 0.1f);
        // 401 is the path walked, 200 to the bend plus 201 to the right turn, not the straight
        // 400.5, because the 5.7 degree bend gets no instruction of its own here.
        assertEquals(401f, instructions[1].getPixelDistance(), 0.1f);
        // The change of floor is tied to the elevator waypoint where level 1 ends, and it names
        // the next floor.
        assertSame(ELEVATOR_1, instructions[2].getCompletionPoint());
        assertEquals("Level 2", instructions[2].getNextFloor().getName());
        assertSame(DESTINATION, instructions[3].getDecisionPoint());
        // Runs from ELEVATOR_2 at x 100 to DESTINATION at x 400 on the same row.
        assertEquals(300f, instructions[3].getPixelDistance(), 0.1f);

        // On a route that ends on level 1 the distances add up to its length: 200 + 200 + 201 + 320.
        Instruction[] level1 = navigationKit.createInstructionsFromPaths(new PathPerFloor[]{route()[0]});
        float total = 0;
        for (Instruction instruction : level1) {
            total += instruction.getPixelDistance();
        }
        assertEquals(921f, total, 0.1f);
    }

    @Test
    public void theAngleThresholdDecidesWhichBendsAreTurns() {
        // With no options, the layers looked at fall back to Units and nothing blocks the view.
        NavigationKit navigationKit = new NavigationKit(venue());
        PathPerFloor[] level1 = {route()[0]};
        // At a threshold of 5, the -5.7 degree bend becomes a left turn.
        navigationKit.setAngleThreshold(5);
        // With no obstacles the unit behind the wall is in view at the first turn.
        assertArrayEquals(new String[]{"Turn left at Units", "Turn left", "Turn right", "You have arrived at your destination"},
                texts(navigationKit.createInstructionsFromPaths(level1)));
        // At 100, the 90, 5.7 and 95.7 degree turns are all below the threshold, so only the
        // arrival remains.
        navigationKit.setAngleThreshold(100);
        assertArrayEquals(new String[]{"You have arrived at your destination"}, texts(navigationKit.createInstructionsFromPaths(level1)));
    }

    @Test
    public void aRouteDownstairsAndASinglePointRoute() {
        NavigationKit navigationKit = new NavigationKit(venue());
        Instruction[] down = navigationKit.createInstructionsFromPaths(new PathPerFloor[]{
                new PathPerFloor(2, nodes(DESTINATION, ELEVATOR_2), new PathType("Elevator")),
                new PathPerFloor(1, nodes(ELEVATOR_1, RIGHT_TURN), new PathType("Walk"))});
        // Going from floor 2 to floor 1 reads as down.
        assertEquals("Take the Elevator down to Level 1", down[0].getText());

        // With one node the direction has no second waypoint, so the decision point is that node
        // and the distance is 0.
        Instruction[] single = navigationKit.createInstructionsFromPaths(new PathPerFloor[]{
                new PathPerFloor(2, nodes(DESTINATION), new PathType("Walk"))});
        assertArrayEquals(new String[]{"You have arrived at your destination"}, texts(single));
        assertSame(DESTINATION, single[0].getDecisionPoint());
        assertEquals(0f, single[0].getPixelDistance(), 0f);
    }

    @Test
    public void surroundingsAreWhatCanBeSeenAheadNearestFirst() {
        NavigationKit navigationKit = new NavigationKit(venue());
        SurroundingElements ahead = navigationKit.getSurroundingElements(lookingAhead());
        assertEquals(1, ahead.getShapes().length);
        assertEquals("Units", ahead.getShapes()[0].getLayerName());
        // The unit's top edge starts at (600, 550): 269.3 px away, 21.8 degrees right.
        assertEquals(269.3f, ahead.getShapes()[0].getDistance(), 0.1f);
        assertEquals(21.8f, ahead.getShapes()[0].getAngle(), 0.1f);
        assertEquals(1, ahead.getIcons().length);
        assertEquals("Restrooms", ahead.getIcons()[0].getLayerName());
        assertEquals(284.4f, ahead.getIcons()[0].getDistance(), 0.1f);
        assertEquals(-10.1f, ahead.getIcons()[0].getAngle(), 0.1f);

        SurroundingDefinition behind = lookingAhead();
        // Looking down the screen from y 800, every shape and icon lies above and outside the
        // view.
        behind.setGazeDirection(90);
        SurroundingElements back = navigationKit.getSurroundingElements(behind);
        assertEquals(0, back.getShapes().length + back.getIcons().length);

        SurroundingDefinition nowhere = lookingAhead();
        // A layer with nothing on the map yields empty arrays rather than null.
        nowhere.setLayersOfInterest(Arrays.asList("Escalators"));
        SurroundingElements none = navigationKit.getSurroundingElements(nowhere);
        assertEquals(0, none.getShapes().length + none.getIcons().length);
    }

    @Test
    public void withoutTheWallAsObstacleWhatLiesBehindItIsSeen() {
        SurroundingDefinition noWalls = lookingAhead();
        noWalls.setVisualObstacles(Collections.<String>emptyList());
        SurroundingElements elements = new NavigationKit(venue()).getSurroundingElements(noWalls);
        // Both units are in view once the wall no longer blocks, the open one first because it is
        // nearer.
        assertEquals(2, elements.getShapes().length);
        // The unit behind the wall, measured to the lower end of its right edge, (550, 420)
        assertEquals(383.3f, elements.getShapes()[1].getDistance(), 0.1f);
        // The stairs at 362.2 px come after the restrooms at 284.4 px.
        assertEquals("Stairs", elements.getIcons()[1].getLayerName());
    }

    @Test
    public void aPopupForEachInstructionThenThePath() {
        JController controller = venue();
        JStyle pathStyle = new JStyle(Color.BLUE, Color.BLUE, 6, 0);
        // Null styles make the popups use their default colours.
        new NavigationKit(controller).drawPathWithInstructions(route(), pathStyle, null, null);

        // One popup per instruction, labelled with the uppercase direction, at the two turns, the
        // elevator and the destination.
        String[] labels = {"LEFT", "RIGHT", "UP", "ARRIVE"};
        int[] waypoints = {2, 4, 5, 7};
        assertEquals(4, controller.getComponents().size());
        for (int i = 0; i < 4; i++) {
            JController.Component popup = controller.getComponents().get(i);
            assertEquals(labels[i], ((NavDirectionPopupDrawable) popup.drawable).getLabel());
            assertEquals(waypoints[i], popup.waypoint.getId());
            // Each popup's map is the map its own waypoint lies on.
            assertEquals(popup.waypoint.getMapId(), popup.map.getId());
            assertEquals("Wayfind-Layer", popup.layerName);
        }
        assertEquals(2, controller.getWayfindingPath().length);
        // The style object itself is kept, not a copy.
        assertSame(pathStyle, controller.getWayfindingPathStyle());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPopupDrawsABubbleWithItsLabel() {
        NavDirectionPopupDrawable popup = new NavDirectionPopupDrawable("LEFT",
                new JStyle(Color.YELLOW, Color.BLACK, 2, 0), new JStyle(Color.RED, 0, 0, 30));
        // A 120 by 60 bubble inside a 200 by 100 bitmap; the rest of the bitmap stays transparent.
        popup.setBounds(0, 0, 120, 60);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        popup.draw(new Canvas(bitmap));

        // This point is inside the fill, to the left of the text centred at x 60.
        assertEquals(Color.YELLOW, bitmap.getPixel(8, 30));
        // A stroke width of 2, inset by 1, covers x 0 to 2, and at y 30 the edge is straight,
        // below the 12 px corner.
        assertEquals(Color.BLACK, bitmap.getPixel(1, 30));
        // Nothing is drawn outside the bounds, so the new bitmap's zero pixel remains.
        assertEquals(0, bitmap.getPixel(150, 80));
        int red = 0;
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 60; y++) {
                red += bitmap.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        // Only exactly red pixels are counted, since anti-aliased glyph edges blend into the
        // yellow; more than 20 shows the label was drawn.
        assertTrue(red > 20);
    }

    @Test
    public void theUserIsOffRouteWhenFartherThanTheThreshold() {
        NavigationKit navigationKit = new NavigationKit(venue());
        // 40 px from the first stretch, at 5 mm per pixel: 200 mm
        UserLocation.getInstance().setPosition(540, 700, 1);
        assertTrue(navigationKit.hasUserVeeredOffRoute(route(), 150));
        assertFalse(navigationKit.hasUserVeeredOffRoute(route(), 250));
        // The same spot on a map the route does not touch is not off route.
        UserLocation.getInstance().setPosition(540, 700, 9);
        assertFalse(navigationKit.hasUserVeeredOffRoute(route(), 150));
    }
}
