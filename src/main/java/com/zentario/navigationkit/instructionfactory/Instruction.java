package com.zentario.navigationkit.instructionfactory;

import android.support.annotation.NonNull;

import com.zentario.jmapandroidsdk.components.Floor;
import com.zentario.jmapandroidsdk.components.PathType;
import com.zentario.jmapandroidsdk.components.Waypoint;

/**
 * One step of a route: a turn, a change of floor or the arrival
 */

public class Instruction {

    /**
     * A turn or the arrival has a decision point; a change of floor has a completion point, a path
     * type and a next floor instead. Whatever is not set reads null or 0.
     */
    private String text;
    private String direction;
    private Waypoint decisionPoint;
    private Waypoint completionPoint;
    private float pixelDistance;
    private float turnReferenceAngle;
    private PathType pathType;
    private Floor nextFloor;

    public String getText() {
        return text;
    }

    public void setText(@NonNull String text) {
        this.text = text;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(@NonNull String direction) {
        this.direction = direction;
    }

    public Waypoint getDecisionPoint() {
        return decisionPoint;
    }

    public void setDecisionPoint(@NonNull Waypoint decisionPoint) {
        this.decisionPoint = decisionPoint;
    }

    public Waypoint getCompletionPoint() {
        return completionPoint;
    }

    public void setCompletionPoint(@NonNull Waypoint completionPoint) {
        this.completionPoint = completionPoint;
    }

    public float getPixelDistance() {
        return pixelDistance;
    }

    public void setPixelDistance(float pixelDistance) {
        this.pixelDistance = pixelDistance;
    }

    public float getTurnReferenceAngle() {
        return turnReferenceAngle;
    }

    public void setTurnReferenceAngle(float turnReferenceAngle) {
        this.turnReferenceAngle = turnReferenceAngle;
    }

    public PathType getPathType() {
        return pathType;
    }

    public void setPathType(@NonNull PathType pathType) {
        this.pathType = pathType;
    }

    public Floor getNextFloor() {
        return nextFloor;
    }

    public void setNextFloor(@NonNull Floor nextFloor) {
        this.nextFloor = nextFloor;
    }
}
