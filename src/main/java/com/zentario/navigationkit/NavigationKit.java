/*
 * Turns routed paths into turn-by-turn instructions and map popups, checks whether the user has
 * strayed from a route, and reports which map shapes and icons lie in a viewer's field of view.
 * Instruction building walks each floor's nodes in overlapping triples, hands non-forward turns to
 * the InstructionFactory, and folds straight distance into the next turn. The surroundings query
 * gathers shape segments near the viewer and finds the nearest one crossing the gaze line. It then
 * ray-casts the other segments for visibility and keeps the icons inside the view area that no
 * visible segment hides. The controller and factory are shared by every call, and the private
 * geometry helpers share one screen-space bearing convention whose relative angles are negative to
 * the left.
 */
package com.zentario.navigationkit;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zentario.jmapandroidsdk.astar.ASNode;
import com.zentario.jmapandroidsdk.astar.PathPerFloor;
import com.zentario.jmapandroidsdk.collections.MapCollection;
import com.zentario.jmapandroidsdk.components.Floor;
import com.zentario.jmapandroidsdk.components.Map;
import com.zentario.jmapandroidsdk.components.Waypoint;
import com.zentario.jmapandroidsdk.jcontroller.JController;
import com.zentario.jmapandroidsdk.main.Utilities;
import com.zentario.jmapandroidsdk.rendering_engine.MapLayer;
import com.zentario.jmapandroidsdk.rendering_engine.drawables.JIconDrawable;
import com.zentario.jmapandroidsdk.rendering_engine.drawables.JShapeDrawable;
import com.zentario.jmapandroidsdk.rendering_engine.moving_objects.UserLocation;
import com.zentario.jmapandroidsdk.styles.JStyle;
import com.zentario.navigationkit.instructionfactory.Direction;
import com.zentario.navigationkit.instructionfactory.Instruction;
import com.zentario.navigationkit.instructionfactory.InstructionFactory;
import com.zentario.navigationkit.surroundings.SurroundingDefinition;
import com.zentario.navigationkit.surroundings.SurroundingElements;
import com.zentario.navigationkit.surroundings.SurroundingIcon;
import com.zentario.navigationkit.surroundings.SurroundingShape;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Holds one controller and one instruction factory for its lifetime. Each public method reads the
 * controller's current venue, building, map or map view at call time, so results follow whatever
 * the controller has loaded when the call is made.
 */
public class NavigationKit {

    private JController controller;
    /**
     * Passed to each Direction built in createInstructionsFromPaths; a change through
     * setAngleThreshold applies only to later calls.
     */
    private int angleThreshold = 20;
    /**
     * Builds Instruction objects from Direction values; the constructors register its layers of
     * interest and, with options, its visual limits and obstacles.
     */
    private InstructionFactory instructionFactory;

    /**
     * Makes new instance of <code>NavigationKit</code>
     *
     * @param controller - desired jcontroller object for instantiating
     */
    public NavigationKit(@NonNull JController controller){
        this.controller = controller;
        // Without options this constructor gives the factory no visual limits or range, and
        // "Units" as its only layer of interest.
        this.instructionFactory = new InstructionFactory(this,controller);
        this.instructionFactory.addLayerOfInterest("Units");
    }

    /**
     * Copies the visual limits, range, layers of interest and obstacle layers from options into a
     * new factory.
     */
    public NavigationKit(@NonNull JController controller, @Nullable NavigationKitOptions options){
        this.controller = controller;
        // Null options behave exactly like the single-argument constructor.
        if(options == null){
            this.instructionFactory = new InstructionFactory(this,controller);
            this.instructionFactory.addLayerOfInterest("Units");
            return;
        }
        this.instructionFactory = new InstructionFactory(this,controller);
        this.instructionFactory.setVisualLimitLeft(options.getVisualLimitLeft());
        this.instructionFactory.setVisualLimitRight(options.getVisualLimitRight());
        this.instructionFactory.setVisualRange(options.getVisualRange());
        // An empty layer list falls back to "Units", so this constructor always leaves the factory
        // with at least one layer of interest.
        if(options.getLayersOfInterest().isEmpty()){
            this.instructionFactory.addLayerOfInterest("Units");
        }else{
            for (String layerName : options.getLayersOfInterest()) {
                this.instructionFactory.addLayerOfInterest(layerName);
            }
        }
        // Obstacle layer names are added as given; none are added by default.
        for (String visualObstacle :options.getVisualObstacles()) {
            this.instructionFactory.addVisualObstacles(visualObstacle);
        }
    }

    /**
     * No range is enforced; the value goes straight to each Direction.
     */
    public void setAngleThreshold(int angleThreshold){
        this.angleThreshold = angleThreshold;
    }




    /**
     * Generates an array of <code>Instruction</code> object for each path and floor
     *
     * @param paths - Path Object containing poinsts to mtransistion
     */
    public Instruction[] createInstructionsFromPaths(@NonNull PathPerFloor[] paths) {
        // Instructions come out in route order: for each floor, its turns, then either one
        // floor-change instruction or, on the last floor, one closing instruction. With no
        // controller the returned array is empty.
        List<Instruction> list = new ArrayList<>();
        if (controller != null) {
            // Every mapId in paths must resolve in the active venue's maps; a missing one gives a
            // null map, and dereferencing it below throws.
            MapCollection collection = controller.getActiveVenue().getMaps();
            int i = 0;
            // Looping through each floor
            for (PathPerFloor p : paths) {
                // Getting the map by floor from path
                Map map = collection.getById(p.mapId);
                // The last node of this floor's path: the completion point of the floor-change
                // instruction, or the target of the closing one.
                Waypoint end = map.getWaypoints().getById(p.points[p.points.length - 1].id);
                // Straight-line pixels walked since the last reported turn; it is declared per
                // floor, so each floor starts from zero.
                float pixels = 0f;
                // Looping through each point
                ASNode[] pathNodes = p.points;
                // Each index j looks at the triple j, j+1, j+2, so a floor with n nodes yields at
                // most n-2 directions. Any node whose waypoint lookup returns null skips every
                // triple that includes it.
                for (int j = 0; j < p.points.length; j++) {
                    Waypoint one = map.getWaypoints().getById(p.points[j].id);
                    Waypoint two = null;
                    Waypoint three = null;
                    if (j + 1 < pathNodes.length) {
                        two = map.getWaypoints().getById(p.points[j + 1].id);
                    }
                    if (j + 2 < pathNodes.length) {
                        three = map.getWaypoints().getById(p.points[j + 2].id);
                    }
                    if (one == null || two == null || three == null) {
                        continue; // Can't produce direction without three waypoints
                    }
                    // Building a direction
                    Direction d = new Direction(one, two, three, angleThreshold);

                    // A non-forward turn gets an instruction whose distance includes the forward
                    // stretches before it; a forward step only adds its one-to-two length to
                    // pixels.
                    if (!d.getValue().equalsIgnoreCase("Forward")) {
                        // Adding the direction to list, if it's not forward
                        // Building instruction based on direction
                        Instruction in = instructionFactory.createFromDirection(d);
                        // Folding in pixels makes the instruction's distance cover everything
                        // since the previous turn, not just what the factory measured.
                        in.setPixelDistance(pixels + in.getPixelDistance());
                        pixels = 0f; // Resetting pixels

                        // Signed angle from the bearing one-to-two to the bearing one-to-three,
                        // negative to the left. Example: one (0,0), two (10,0) and three (10,10)
                        // give bearings 360 and 315, so the angle is 45, a right turn on a y-down
                        // screen.
                        float turnReferenceAngle = getRelativeAngleWithDegrees(
                                pointPairToBearingDegrees(
                                        new PointF(one.getCoordinates()[0].floatValue(), one.getCoordinates()[1].floatValue()),
                                        new PointF(two.getCoordinates()[0].floatValue(), two.getCoordinates()[1].floatValue()))
                                ,
                                pointPairToBearingDegrees(
                                        new PointF(one.getCoordinates()[0].floatValue(), one.getCoordinates()[1].floatValue()),
                                        new PointF(three.getCoordinates()[0].floatValue(), three.getCoordinates()[1].floatValue()))
                        );
                        in.setTurnReferenceAngle(turnReferenceAngle);
                        list.add(in);

                    } else {
                        //Not adding to list, but adding to pixels for post computation

                        pixels += distanceBetweenPoint(new PointF(one.getCoordinates()[0].floatValue(), one.getCoordinates()[1].floatValue()), new PointF(two.getCoordinates()[0].floatValue(), two.getCoordinates()[1].floatValue()));
                    }
                }

                // Checking if current path requires update floor changes
                if (i < paths.length - 1) {
                    // Every floor but the last ends with a floor-change instruction built here
                    // directly rather than by the factory.
                    Map thisFloor = collection.getById(p.mapId);
                    Map nextFloor = collection.getById(paths[i + 1].mapId);
                    String pathType = p.pathType.getName();
                    // Both floors come from the controller's current building, not from the venue
                    // that supplied the maps.
                    Floor f1 = controller.getCurrentBuilding().getFloors().getByMap(thisFloor);
                    Floor f2 = controller.getCurrentBuilding().getFloors().getByMap(nextFloor);

                    Instruction floor = new Instruction();
                    // Equal levels count as "down", since only a strictly higher next level gives
                    // "up".
                    floor.setDirection(f2.getLevel() > f1.getLevel() ? "up" : "down");
                    // Example: a path type named Elevator going to a floor named Level 3 on a
                    // higher level yields "Take the Elevator up to Level 3".
                    floor.setText("Take the " + pathType + " " + floor.getDirection() + " to " + f2.getName());
                    // Completion is the last waypoint on this floor, where the transfer begins.
                    floor.setCompletionPoint(end);
                    floor.setPathType(p.pathType);
                    floor.setNextFloor(f2);
                    list.add(floor);

                } else {
                    // This is our last Floor
                    //This is a case where path only posses a single point, to ensure crash guards

                    if (p.points.length < 2) {
                        // With a single node, the closing direction has only one waypoint, so its
                        // turn angle and distance are forced to zero.
                        Waypoint a = map.getWaypoints().getById(pathNodes[0].id);
                        Direction d = new Direction(a, null, null, angleThreshold);
                        Instruction in = instructionFactory.createFromDirection(d);
                        in.setTurnReferenceAngle(0);
                        in.setPixelDistance(0);

                        list.add(in);
                    } else {

                        // The closing direction uses the last leg, from the second-to-last node to
                        // end. Its angle comes from Direction.getAngle rather than the
                        // relative-bearing formula used for turns.
                        Waypoint a = map.getWaypoints().getById(pathNodes[pathNodes.length - 2].id);
                        Waypoint b = end;
                        Direction d = new Direction(a, b, null, angleThreshold);
                        Instruction in = instructionFactory.createFromDirection(d);
                        in.setTurnReferenceAngle(Direction.getAngle(a, b));

                        // Straight distance left over after the last turn, and the last stretch
                        // a-b, go to the closing instruction.
                        in.setPixelDistance(pixels + in.getPixelDistance());
                        list.add(in);
                    }
                }
                // i mirrors the index of p, so the check above can tell the last floor apart.
                i++;
            }
        }

        return list.toArray(new Instruction[list.size()]);
    }

    /**
     * Reports what a viewer at definition's point sees when looking along its gaze direction,
     * within its visual range and its left and right limits. Shapes are returned nearest first,
     * each drawable at most once; icons are likewise sorted by distance.
     */
    public SurroundingElements getSurroundingElements(@NonNull SurroundingDefinition definition){

        // The gaze direction and limits are degrees fed straight to cos and sin, so on a y-down
        // screen larger values turn clockwise; the left limit subtracts and the right limit adds.
        float leftLimitFloat = definition.getGazeDirection() - definition.getVisualLimitLeft();
        // The center point is the spot visualRange away along the gaze. Example: point (0,0),
        // range 100 and gaze 90 give (0,100), directly below on screen.
        float centerXLimitFloat = (float)(definition.getPoint().x + definition.getVisualRange()*Math.cos(definition.getGazeDirection()*Math.PI/180));
        float centerYLimitFloat = (float)(definition.getPoint().y + definition.getVisualRange()*Math.sin(definition.getGazeDirection()*Math.PI/180));
        float rightLimitFloat = definition.getGazeDirection() + definition.getVisualLimitRight();
        // Re-expresses the gaze in the bearing convention of pointPairToBearingDegrees so it can
        // be compared with other bearings. Example: gaze 90 gives bearing 270, and a left limit of
        // 60 puts the left end at bearing 330, which getRelativeAngleWithDegrees reports as -60.
        float gazeBearingAngle = pointPairToBearingDegrees(definition.getPoint(),new PointF(centerXLimitFloat,centerYLimitFloat));
        SurroundingElements elements = new SurroundingElements();

        // Nearby segments are those touching the circle of radius visualRange around start.
        PointF start = definition.getPoint();
        float distance = definition.getVisualRange();

        // Preparing flat list of segments, based upon visible layers

        HashMap<String,ArrayList<ArrayList<PointF>>> allShapes = new HashMap<>();

        // SegmentedDrawabels will map each segment to it's parent drawable component
        HashMap<ArrayList<PointF>,JShapeDrawable> segmentedDrawables = new HashMap<>();
        // Interest layers and obstacle layers are scanned alike. allShapes then groups segments by
        // interest layer name, or under "Obstacles", and segmentedDrawables links only interest
        // segments back to their drawable.
        ArrayList<String> layerNames = new ArrayList<>();
        layerNames.addAll(definition.getLayersOfInterest());
        layerNames.addAll(definition.getVisualObstacles());

        // Creating shape from user gaze
        ArrayList<PointF> coords = new ArrayList<>();
        for (String layerOfInterset : layerNames) {
            // Shapes come from definition's map, whereas icons later come from the map view's
            // current drawable.
            JShapeDrawable[] drawables = controller.getShapesInLayer(layerOfInterset, definition.getMap());
            // Computing the left and right ends of the visual range
            float leftLimitX = (float)(definition.getPoint().x + definition.getVisualRange()*Math.cos(leftLimitFloat*Math.PI/180));
            float leftLimitY = (float)(definition.getPoint().y + definition.getVisualRange()*Math.sin(leftLimitFloat*Math.PI/180));
            float rightLimitX = (float)(definition.getPoint().x + definition.getVisualRange()*Math.cos(rightLimitFloat*Math.PI/180));
            float rightLimitY = (float)(definition.getPoint().y + definition.getVisualRange()*Math.sin(rightLimitFloat*Math.PI/180));

            Path visibilityPath = new Path();
            visibilityPath.moveTo(start.x, start.y);
            visibilityPath.lineTo(leftLimitX, leftLimitY);
            visibilityPath.lineTo(centerXLimitFloat,centerYLimitFloat);
            visibilityPath.lineTo(rightLimitX,rightLimitY);
            visibilityPath.close();

            // coords keeps the first pass's outline (viewer, left end, center, right end) for the
            // icon pick area; with no layers at all it stays empty.
            if(coords.size()<1){
                //Create Shape;
                //Find Points that lie inside the shape
                coords.add(definition.getPoint());
                coords.add(new PointF(leftLimitX,leftLimitY));
                coords.add(new PointF(centerXLimitFloat,centerYLimitFloat));
                coords.add(new PointF(rightLimitX,rightLimitY));
            }


            RectF rect = new RectF();
            // The quadrilateral's bounding box serves as a cheap prefilter before the per-segment
            // circle test.
            visibilityPath.computeBounds(rect,true);

            for (JShapeDrawable drawable : drawables) {
                //Check if shape intersects with any of the ourlines
                // if yes add the segments that intersect
                if(drawable.getBounds().intersect(rect)){
                    // Only iterating through segments to ensure there is an intersection container
                    for (ArrayList<PointF> segment : drawable.getSegments()) {
                        // Only a segment's first and last points are used, as a straight chord.
                        // The segment is kept if either end lies within visualRange or the chord
                        // crosses that circle.
                        if(doesSegmentIntersectCircle(segment.get(0),segment.get(segment.size()-1),start,distance)){
                            // If segment is inside affected box, check if we need to sort it to a specific layer
                            if(drawable.getClassName().equalsIgnoreCase(layerOfInterset) && definition.getLayersOfInterest().contains(drawable.getClassName())){
                                ArrayList<ArrayList<PointF>> a = allShapes.get(layerOfInterset);
                                if(a != null){
                                    //Already has key, add segment

                                    a.add(segment);
                                }else{
                                    //No key with key name exists, add key
                                     a = new ArrayList<>();
                                     a.add(segment);
                                }
                                // put runs even when the list already existed; it is the step that
                                // stores a newly created list.
                                allShapes.put(layerOfInterset,a);
                                // Recorded only for interest segments, so later lookups give a
                                // null parent for obstacle segments.
                                segmentedDrawables.put(segment,drawable);

                            }else{
                                ArrayList<ArrayList<PointF>> a = allShapes.get("Obstacles");
                                if(a != null){
                                    //Already has key, add segment

                                    a.add(segment);
                                }else{
                                    //No key with key name exists, add key
                                    a = new ArrayList<>();
                                    a.add(segment);
                                }
                                allShapes.put("Obstacles",a);
                            }

                        }
                    }
                }

            }
        }

        // Determing which segments are visible within user viewshed
        ArrayList<ArrayList<PointF>> visibleSegments = new ArrayList<>();

        // Determine which segment is causing occlusion
        ArrayList<PointF> occluded = null;

        // Nearest crossing distance along the gaze line; MAX_VALUE means nothing crosses it yet.
        float distanceToOcclusion = Float.MAX_VALUE;

        // The gaze line runs from the viewer to the center point, so its length is visualRange.
        ArrayList<PointF> centerStraightLine = new ArrayList<>();
        centerStraightLine.add(definition.getPoint());
        centerStraightLine.add(new PointF(centerXLimitFloat,centerYLimitFloat));

        Set<String> mapKeys = allShapes.keySet();
        for (String mapKey : mapKeys) {
            ArrayList<ArrayList<PointF>> associated = allShapes.get(mapKey);
            for (ArrayList<PointF> segment : associated) {

                // The segment crossing the gaze line closest to the viewer becomes the occluder.
                // On a tie, the strict comparison keeps the first one found in map iteration
                // order.
                PointF intersection = getIntersectionWithRay(centerStraightLine,segment);
                if(intersection != null){

                    float distanceTOInt = distanceBetweenPoint(intersection,definition.getPoint());
                    if(distanceTOInt<distanceToOcclusion){
                        distanceToOcclusion = distanceTOInt;
                        occluded = segment;

                    }
                }

            }
        }

        Path centerLinePath = new Path();
        centerLinePath.moveTo(definition.getPoint().x,definition.getPoint().y);
        centerLinePath.lineTo(centerXLimitFloat,centerYLimitFloat);

        // Holds one SurroundingShape per drawable that is either the occluder's parent or has some
        // point visible by ray cast.
        ArrayList<SurroundingShape> shapes = new ArrayList<>();
        for (String mapKey : allShapes.keySet()) {
            ArrayList<ArrayList<PointF>> segements = allShapes.get(mapKey);

            for (ArrayList<PointF> segment : segements) {
                // Fetching segment's parent drawable
                JShapeDrawable parent = segmentedDrawables.get(segment);

                //Check if shape already exists in array before adding
                boolean parentAlreadyAdded = false;
                // Each drawable gets one entry, taken from the first of its segments that qualifies.
                for (SurroundingShape shape : shapes) {
                    if(shape.getShape() == parent){
                        parentAlreadyAdded = true;
                        break;
                    }
                }
                if(parentAlreadyAdded){continue;}

                // The occluder skips the angle and ray tests, since it is the first thing on the
                // gaze line.
                if(occluded != null && occluded.equals(segment)){
                    // This segment is doccluded the rest of the line of sight
                    visibleSegments.add(segment);


                    SurroundingShape shape;
                    if(parent != null){

                        shape = new SurroundingShape();
                        shape.setShape(parent);
                        shape.setLayerName(parent.getClassName());

                        //Perpendicular Distance to rectangle


                        PointF closestPoint = new PointF();
                        // Distance is to the nearest point of the chord, and the angle is that
                        // point's bearing relative to the gaze, negative to the left.
                        shape.setDistance(distanceToSegment(definition.getPoint(),segment,closestPoint));
                        float bearing = pointPairToBearingDegrees(definition.getPoint(),closestPoint);

                        shape.setAngle(getRelativeAngleWithDegrees(gazeBearingAngle,bearing));

                        shapes.add(shape);
                    }
                    // Continues even when parent is null, so an obstacle occluder still counts as
                    // a visible segment.
                    continue;
                }

                //Check if segments lie within left and right limits
                boolean withinLimits = false;

                //Calculating angles for each point
                float angleOne = pointPairToBearingDegrees(definition.getPoint(),segment.get(0));

                float angleTwo = pointPairToBearingDegrees(definition.getPoint(),segment.get(segment.size()-1));
                float relAngOne = getRelativeAngleWithDegrees(gazeBearingAngle,angleOne);
                float relAngTwo = getRelativeAngleWithDegrees(gazeBearingAngle,angleTwo);

                // A segment is in view if either end lies strictly inside the left or right limit;
                // an end exactly on the gaze line (relative angle 0) does not count by itself.
                // Example: with a left limit of 60, an end at -45 qualifies and one at -70 does
                // not.
                if(relAngOne<0.0f && Math.abs(relAngOne)<definition.getVisualLimitLeft()){
                    withinLimits = true;
                }
                if(relAngOne>0.0f && Math.abs(relAngOne)<definition.getVisualLimitRight()){
                    withinLimits = true;
                }
                if(relAngTwo<0.0f && Math.abs(relAngTwo)<definition.getVisualLimitLeft()){
                    withinLimits = true;
                }
                if(relAngTwo>0.0f && Math.abs(relAngTwo)<definition.getVisualLimitRight()){
                    withinLimits = true;
                }
                // Performing intersection check with endpoints and any occlusion, similar to single raycast check before
                if(!withinLimits){continue;}

                // Each point of the segment is tried in order; the first with a clear line of
                // sight makes the segment visible.
                for (PointF demoPoint : segment) {

                    ArrayList<PointF> demoLine = new ArrayList<>();
                    demoLine.add(definition.getPoint());
                    demoLine.add(demoPoint);

                    boolean clearMap = true;

                    // Looping through each layer
                    for (String layerKey : allShapes.keySet()) {
                        ArrayList<ArrayList<PointF>> segements2 = allShapes.get(layerKey);

                        for (ArrayList<PointF> segment2 : segements2) {
                            // The identity comparison skips only the segment under test.
                            if(segment2 == segment){
                                // Same segment, iterating again
                                continue;
                            }
                            PointF intersection2 = getIntersectionWithRay(demoLine, segment2);

                            if(intersection2 != null){

                                // Rounding both points up to whole pixels lets a crossing that
                                // lands on the target point itself, such as a vertex shared with a
                                // neighbouring segment, not count as a block. Example: target
                                // (10.2, 5.0) and crossing (10.4, 5.0) both round to (11, 5), so
                                // the crossing is ignored.
                                PointF demoPointRounded = new PointF((float) Math.ceil(demoPoint.x),(float) Math.ceil(demoPoint.y));
                                PointF intersectionRounded = new PointF((float) Math.ceil(intersection2.x),(float) Math.ceil(intersection2.y));

                                if(!intersectionRounded.equals(demoPointRounded)) {

                                    clearMap = false;

                                    break;
                                }
                            }

                        }
                        // One blocking segment is enough to end the search for this point.
                        if(!clearMap) break;


                    }

                    // A clear point marks the segment visible, and its parent becomes a shape
                    // unless it is already listed.
                    if(clearMap){

                        visibleSegments.add(segment);


                        if(parent != null){
                            boolean shapeExistsInArray = false;
                            for (SurroundingShape surroundingShape : shapes) {
                                if(surroundingShape.getShape() == parent){
                                    shapeExistsInArray = true;
                                    break;
                                }
                            }
                            if(shapeExistsInArray){continue;}
                            SurroundingShape shape = new SurroundingShape();
                            shape.setShape(parent);
                            shape.setLayerName(parent.getClassName());

                            //Perpendicular Distance to rectangle
                            PointF closestPoint = new PointF();
                            shape.setDistance(distanceToSegment(definition.getPoint(),segment,closestPoint));
                            float bearing = pointPairToBearingDegrees(definition.getPoint(),closestPoint);
                            shape.setAngle(getRelativeAngleWithDegrees(gazeBearingAngle,bearing));
                            shapes.add(shape);

                        }
                        break;
                    }

                }
            }
        }
        // Sorting Elements
        Collections.sort(shapes, new Comparator<SurroundingShape>() {
            @Override
            public int compare(SurroundingShape o1, SurroundingShape o2) {
                // Sorts by ascending distance; Collections.sort is stable, so equal distances keep
                // the order in which shapes were added.
                return Float.valueOf(o1.getDistance()).compareTo(o2.getDistance());
            }
        });

        elements.setShapes(shapes.toArray(new SurroundingShape[shapes.size()]));

        //IconShapePaths
        Path pickArea = new Path();
        // The pick area is the same quadrilateral as the visibility path, rebuilt from coords.
        if(coords.size()>0){
            PointF firstPoint = coords.get(0); // Store the first point
            pickArea.moveTo(firstPoint.x, firstPoint.y);
            for (int i = 1; i < coords.size(); i++) {
                PointF point = coords.get(i);
                pickArea.lineTo(point.x, point.y);
            }
            pickArea.close();
        }
        // Look for icon drawables that are within picking area

        ArrayList<SurroundingIcon> surroundingIcons = new ArrayList<>();

        ArrayList<JIconDrawable> customIcons = new ArrayList<>();
        // Getting Icons for Layers if our interest
        for (String layerOfInterest : definition.getLayersOfInterest()) {
            ArrayList<JIconDrawable> foundIcon = new ArrayList<>();
            // Icons are read from the map view's current map drawable by layer name; a layer it
            // lacks contributes nothing.
            MapLayer byName = controller.getMapView().getCurrentMapDrawable().getMapLayer(layerOfInterest);
            if(byName != null){
                foundIcon.addAll(Arrays.asList(byName.getIconDrawables()));
            }
            customIcons.addAll(foundIcon);
        }
        for (JIconDrawable customIcon : customIcons) {

            // An icon's position is its waypoint's coordinates in definition's map; icons without
            // such a waypoint are skipped.
            Waypoint fetchedWayPoint = definition.getMap().getWaypoints().getById(customIcon.getWaypointId());

            if(fetchedWayPoint == null){

                continue;
            }
            PointF coordinateOfPoint = new PointF(fetchedWayPoint.getCoordinates()[0].floatValue(),fetchedWayPoint.getCoordinates()[1].floatValue());

            // The region is clipped to the pick area's bounds truncated to ints, and contains
            // works on whole pixels, so icons are tested at truncated coordinates.
            RectF bounds =  new RectF();
            pickArea.computeBounds(bounds,true);
            Region r = new Region();
            r.setPath(pickArea, new Region((int)bounds.left,(int)bounds.top,(int)bounds.right, (int)bounds.bottom));

            if(r.contains((int) coordinateOfPoint.x,(int) coordinateOfPoint.y)){
                //This icon a point of interest, check if it's visible within sheild

                boolean canShowIcon = true;

                //Checking if visible via pickup up rays

                ArrayList<PointF> demoCoords = new ArrayList<>();
                demoCoords.add(definition.getPoint());
                demoCoords.add(coordinateOfPoint);

                // Any visible segment that crosses the viewer-to-icon line hides the icon,
                // including the occluder and visible obstacle segments. Segments that failed the
                // visibility tests are not considered.
                for (ArrayList<PointF> visibleSegment : visibleSegments) {
                    PointF intersection = getIntersectionWithRay(demoCoords,visibleSegment);
                    if(intersection != null){
                        canShowIcon = false;
                        break;
                    }
                }
                if(canShowIcon) {
                    SurroundingIcon completeIcon = new SurroundingIcon();
                    completeIcon.setIcon(customIcon);
                    completeIcon.setLayerName(customIcon.getClassName());

                    float newAngle = pointPairToBearingDegrees(definition.getPoint(),coordinateOfPoint);
                    // This equals gazeBearingAngle, so icon angles use the same signed left and
                    // right convention as shapes.
                    float centerLineAngle =pointPairToBearingDegrees(definition.getPoint(),new PointF(centerXLimitFloat,centerYLimitFloat));
                    float relativeAngle = getRelativeAngleWithDegrees(centerLineAngle,newAngle);
                    completeIcon.setAngle(relativeAngle);
                    // Icon distance is the straight-line pixel distance to the waypoint.
                    completeIcon.setDistance(distanceBetweenPoint(definition.getPoint(), coordinateOfPoint));
                    surroundingIcons.add(completeIcon);
                }
            }
        }

        // Preparing set of surrounding icons
        //Sorting icons
        Collections.sort(surroundingIcons, new Comparator<SurroundingIcon>() {
            @Override
            public int compare(SurroundingIcon o1, SurroundingIcon o2) {
                // Sorts by ascending distance; Collections.sort is stable, so equal distances keep
                // their insertion order.
                return Float.valueOf(o1.getDistance()).compareTo(o2.getDistance());
            }
        });
        elements.setIcons(surroundingIcons.toArray(new SurroundingIcon[surroundingIcons.size()]));

        return elements;
    }

    /**
     * Builds the instructions for path, places one direction popup per instruction on
     * "Wayfind-Layer", then draws the route line itself with pathStyle.
     */
    public void drawPathWithInstructions(@NonNull PathPerFloor[] path,@Nullable JStyle pathStyle, @Nullable JStyle popupStyle, @Nullable JStyle popupLabelStyle ){
        Instruction[] instructions = createInstructionsFromPaths(path);
        for (Instruction instruction : instructions) {
            // Instructions whose text contains "arrive" in any case are labelled ARRIVE; all
            // others show their direction in upper case. getText must therefore be non-null, and
            // so must getDirection for non-arrival steps.
            final NavDirectionPopupDrawable drawable = new NavDirectionPopupDrawable(instruction.getText().toLowerCase().contains("arrive")?"ARRIVE":instruction.getDirection().toUpperCase(), popupStyle, popupLabelStyle);
            // A popup sits at the decision point when there is one, otherwise at the completion
            // point, which floor-change instructions set; with neither, the popup is skipped.
            Waypoint decisionPoint = (instruction.getDecisionPoint() != null)? instruction.getDecisionPoint() : instruction.getCompletionPoint();
            if(decisionPoint != null) {
                // The map comes from the waypoint's own map id, so popups land on that waypoint's
                // floor; an unknown id skips the popup.
                Map map = controller.getActiveVenue().getMaps().getById(decisionPoint.getMapId());
                if(map != null){
                    controller.addComponent(drawable,map,decisionPoint, "Wayfind-Layer");
                }
            }
        }

        controller.drawWayfindingPath(path,pathStyle);

    }

    /**
     * Replaces the factory used by later instruction calls. The layers, limits and obstacles the
     * constructor set belong to the old factory and are not copied.
     */
    public void setInstructionFactory(@NonNull InstructionFactory instructionFactory){
        this.instructionFactory = instructionFactory;
    }


    /**
     * Returns true when the shared user location is farther than mmThreshold millimetres from the
     * route on the user's map. Example: a nearest leg 40 px away at 25 mm per pixel gives 1000 mm,
     * which exceeds a 500 mm threshold.
     */
    public boolean hasUserVeeredOffRoute(@NonNull PathPerFloor[] paths, float mmThreshold){

        // The location's coordinates and map id are read from the UserLocation singleton at call
        // time.
        UserLocation location = UserLocation.getInstance();
        for (PathPerFloor path : paths) {
            PointF coordinate = new PointF(location.getX(),location.getY());
            // Paths on other maps, and paths with fewer than two nodes, are passed over; if none
            // remain, the answer is false.
            if(location.getMapId() != path.mapId){continue;}
            if(path.points.length<2){continue;}
            List<Float> distance = new ArrayList<>();
            for(int i = 0; i < path.points.length - 1 ; i++) {

                // Records one distance per consecutive node pair, as
                // Utilities.distanceFromPointToLine measures it. The minimum is converted to
                // millimetres with the controller's current map scale.
                float shortestDistance = (float) Utilities.distanceFromPointToLine(coordinate, path.points[i].asPointF(), path.points[i+1].asPointF());
                distance.add(shortestDistance);
            }
            // Only the first path on the user's map is checked
            return Collections.min(distance) * controller.getCurrentMap().getMmPerPixel() > mmThreshold;
        }

        return false;
    }



    /**
     * True when segment a-b touches the disc of radius distance around start: either end lies
     * inside, or a + t(b - a) reaches the circle for some t in [0, 1]. The second case solves |f +
     * t d|^2 = distance^2 as a quadratic in t.
     */
    private boolean doesSegmentIntersectCircle(PointF a, PointF b, PointF start ,float distance){
        boolean firstPointIsInside = isPointWithinCircle(start, distance, a);
        boolean secondPointIsInside = isPointWithinCircle(start, distance, b);

        if(firstPointIsInside || secondPointIsInside){
            return true;
        }else{
            //Check if line intersects with circle still
            PointF d = new PointF(b.x - a.x,b.y - a.y);
            PointF f = new PointF(a.x-start.x, a.y-start.y);

            float aValue = dotProductOfPoint(d,d);
            float bValue = 2*dotProductOfPoint(f,d);
            float cValue = dotProductOfPoint(f,f)-(distance*distance);

            // A negative discriminant means even the infinite line misses the circle. Example: a
            // (-10,0), b (10,0), center (0,0) and radius 5 give coefficients 400, -400 and 75,
            // discriminant 40000, and roots 0.25 and 0.75, both on the segment.
            float discriminant = (bValue*bValue)-4*aValue*cValue;
            if(discriminant < 0){
                return false;
            }else {
                discriminant = (float) Math.sqrt(discriminant);

                float tOne = (-bValue - discriminant) / (2 * aValue);
                float tTwo = (-bValue + discriminant) / (2 * aValue);

                // A root in [0, 1] means the crossing lies between a and b; roots outside that
                // range mean only the extended line meets the circle.
                if (tOne >= 0 && tOne <= 1) {
                    return true;
                }
                if (tTwo >= 0 && tTwo <= 1){
                    return true;
                }

                return false;
            }
        }
    }




    //Should return true if the point is within distance of the center

    private boolean isPointWithinCircle(PointF center, float distance, PointF point){

        // Points exactly on the circle count as inside.
        float distanceBetweenPoints = (float) Math.sqrt( (point.x-center.x)*(point.x-center.x) + (point.y-center.y)*(point.y-center.y) );
        if(distanceBetweenPoints<=distance){
            return true;
        }

        return false;

    }

    private float dotProductOfPoint(PointF p1, PointF p2){

        return (p1.x*p2.x)+(p1.y*p2.y);

    }

    /**
     * Calculates the intersection point between a segment and a line both rendered in the frame
     * @param ray - list of points for the first paramterized line
     * @param segment - list of points for the secont paramterized line
     * @return Optional point of intersection wrapped as an object, if not intersection exists - null is returned
     */
    private PointF getIntersectionWithRay(ArrayList<PointF> ray, ArrayList<PointF> segment){

        // Only the first and last points of each list are used, so both are treated as straight
        // segments. The ray is bounded too: uA must lie in [0, 1], so crossings beyond its far end
        // are ignored.
        PointF rayOne = ray.get(0);
        PointF rayTwo = ray.get(ray.size()-1);

        PointF segmentOne = segment.get(0);
        PointF segmentTwo = segment.get(segment.size()-1);


        float denominator = ((rayTwo.x - rayOne.x) * (segmentTwo.y - segmentOne.y)) - ((rayTwo.y - rayOne.y) * (segmentTwo.x - segmentOne.x));

        // A zero denominator means the lines are parallel or collinear; this is reported as no
        // intersection even when collinear segments overlap.
        if (denominator == 0) {
            return null;
        }

        // uA and uB are the crossing's fractions along the ray and along the segment. Example: ray
        // (0,0)-(10,0) and segment (5,-5)-(5,5) give denominator 100, uA 0.5 and uB 0.5, so the
        // crossing is (5,0).
        float uA = ((segmentOne.x - rayOne.x) * (segmentTwo.y - segmentOne.y) - (segmentOne.y - rayOne.y) * (segmentTwo.x - segmentOne.x)) / denominator;
        float uB = ((segmentOne.x - rayOne.x) * (rayTwo.y - rayOne.y) - (segmentOne.y - rayOne.y) * (rayTwo.x - rayOne.x)) / denominator;

        // Both ends are inclusive, so a segment touching the ray at an endpoint still counts.
        if (uA < 0 || uA > 1 || uB < 0 || uB > 1) {
            return null;
        }else{
            //We can calculate
            float intersectionX = rayOne.x + (uA * (rayTwo.x - rayOne.x));
            float intersectionY = rayOne.y + (uA * (rayTwo.y - rayOne.y));
            return new PointF(intersectionX,intersectionY);
        }

    }

    /**
     * Calculates pixel distance between two points
     *
     * @param firstPoint  - starting point
     * @param secondPoint - ending point
     * @return - pixel distance between the two points
     */
    private float distanceBetweenPoint(PointF firstPoint, PointF secondPoint) {
        float x = secondPoint.x - firstPoint.x;
        float y = secondPoint.y - firstPoint.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns the bearing from start to end in degrees within (0, 360], increasing
     * counterclockwise as seen on a y-down screen. Examples: right gives 360 rather than 0, up
     * gives 90, left 180 and down 270.
     */
    private float pointPairToBearingDegrees(PointF startingPoint, PointF endingPoint)
    {
        double result;
        // create new point relative to orign
        PointF positionPoint = new PointF(endingPoint.x -startingPoint.x,endingPoint.y-startingPoint.y);
        // A negative dy (up on screen) maps into (0, 180); a dy of zero or more maps into [180,
        // 360].
        if (positionPoint.y < 0.0f)
            result = Math.atan2(-positionPoint.y, positionPoint.x);
        else
            result = Math.atan2(positionPoint.y, -positionPoint.x) + Math.PI;
        return ((float)(result * (180.0/Math.PI)));
    }


    /**
     * Returns the signed turn from gazeAngle to angle, taking the shorter way round. It is
     * positive when angle is clockwise of the gaze on screen (right), negative when
     * counterclockwise (left), and 0 when they are equal. Example: gaze 350 and angle 10 give 360
     * - 350 + 10 = 20, returned as -20; gaze 90 and angle 60 give 30.
     */
    private float getRelativeAngleWithDegrees(float gazeAngle, float angle){

        // A raw difference over 180 means the shorter way crosses the 0/360 seam; a difference of
        // exactly 180 stays in the plain branch and returns -180 or 180 by sign.
        if(Math.abs(angle-gazeAngle)>180.0f ){
            if(angle>gazeAngle){
                double relAngle = 360.0-angle+gazeAngle;
                return (float)Math.abs(relAngle);
            }
            if(angle<gazeAngle){
                float relAngle = 360.0f-gazeAngle+angle;
                return -Math.abs(relAngle);
            }
        }else{
            if(angle>gazeAngle){
                return -(angle-gazeAngle);
            }
            if(angle<gazeAngle){
                return  (gazeAngle-angle);
            }
        }

        return  0;

    }


    /**
     * Example: 2 inches is 50.8 mm, which at 10 mm per pixel is 5.08 px on the controller's
     * current map.
     */
    private float getPixelsFromInches(float inches){
        float mm = (float) (inches*25.4);
        return getPixelsFromMillimeters(mm);
    }
    private float getPixelsFromMillimeters(float mm){

        // Divides by the current map's millimetres per pixel; under float division a zero scale
        // gives infinity or NaN.
        return mm / controller.getCurrentMap().getMmPerPixel();
    }
    // Calculate the shortest distance between a point and a line segment
    private float distanceToSegment(PointF point, ArrayList<PointF> segment, PointF closestPoint) {
        // closestPoint is an out parameter: it is overwritten with the nearest point on the chord
        // from first to last point, and the distance to that point is returned.
        PointF p1 = segment.get(0);
        PointF p2 = segment.get(segment.size()-1);
        float segmentLength = distanceBetweenPoint(p1, p2);
        // A zero-length segment collapses to its endpoint, which keeps the division below from
        // dividing by zero.
        if (segmentLength == 0) {
            closestPoint.set(p2.x,p2.y);
            return distanceBetweenPoint(point, p2);
        }
        // t is the projection of point onto the chord as a fraction of its length, clamped to the
        // ends below. Example: point (5,5) and segment (0,0)-(10,0) give t = 0.5, closest point
        // (5,0) and distance 5.
        float t = ((point.x - p1.x) * (p2.x - p1.x) + (point.y - p1.y) * (p2.y - p1.y)) / (segmentLength * segmentLength);
        if (t < 0) {
            closestPoint.set(p1.x,p1.y);
            return distanceBetweenPoint(point, p1);
        }
        if (t > 1) {
            closestPoint.set(p2.x,p2.y);
            return distanceBetweenPoint(point, p2);

        }

        closestPoint.set(p1.x + t * (p2.x - p1.x), p1.y + t * (p2.y - p1.y));
        return distanceBetweenPoint(point, closestPoint);
    }


}
