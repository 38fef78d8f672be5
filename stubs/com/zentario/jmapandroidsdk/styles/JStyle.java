// Stand-in for the map SDK's style, which no registry serves: only what the direction popup reads.
// A label's text takes the fill colour.
package com.zentario.jmapandroidsdk.styles;

public class JStyle {

    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;
    private final float textSize;

    public JStyle(int fillColor, int strokeColor, float strokeWidth, float textSize) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.textSize = textSize;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getTextSize() {
        return textSize;
    }
}
