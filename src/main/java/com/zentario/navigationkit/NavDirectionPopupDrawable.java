/*
 * Draws a rounded bubble that fills its bounds, with the label centred in it, and reports a
 * natural size just big enough for the label plus padding. The constructor fixes the three paints
 * once. Draw reads the current bounds on every call. setAlpha and setColorFilter change all three
 * paints together and then ask for a redraw.
 */
package com.zentario.navigationkit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zentario.jmapandroidsdk.styles.JStyle;

/**
 * A bubble on the map with the direction of an instruction inside, drawn in its bounds
 */

public class NavDirectionPopupDrawable extends Drawable {

    /**
     * Serves both as the corner radius of the bubble and as the margin added on each side of the
     * label for the intrinsic size.
     */
    private static final float PADDING = 12f;

    private final String label;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Fill and outline come from the popup style, the text's colour and size from the label style;
     * a null style gives a white bubble with a dark grey outline and black text.
     */
    public NavDirectionPopupDrawable(@NonNull String label, @Nullable JStyle popupStyle, @Nullable JStyle popupLabelStyle) {
        this.label = label;
        fillPaint.setColor(popupStyle != null ? popupStyle.getFillColor() : Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(popupStyle != null ? popupStyle.getStrokeColor() : Color.DKGRAY);
        outlinePaint.setStrokeWidth(popupStyle != null ? popupStyle.getStrokeWidth() : 2f);
        textPaint.setColor(popupLabelStyle != null ? popupLabelStyle.getFillColor() : Color.BLACK);
        textPaint.setTextSize(popupLabelStyle != null ? popupLabelStyle.getTextSize() : 24f);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public String getLabel() {
        return label;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        RectF bubble = new RectF(getBounds());
        // A stroke is centred on its path, so shrinking the rectangle by half the stroke width
        // keeps the whole outline inside the bounds: with a width of 2 the outline covers x 0 to
        // 2.
        float inset = outlinePaint.getStrokeWidth() / 2;
        bubble.inset(inset, inset);
        // The fill goes first so that the outline is painted over the fill's edge rather than
        // hidden under it.
        canvas.drawRoundRect(bubble, PADDING, PADDING, fillPaint);
        canvas.drawRoundRect(bubble, PADDING, PADDING, outlinePaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so moving the baseline by minus half their sum
        // centres the glyphs vertically; for example, ascent -22 and descent 6 put the baseline 8
        // px below the centre.
        canvas.drawText(label, bubble.centerX(), bubble.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // A label measuring 60 px wide gives 60 + 2 × 12 = 84.
        return (int) Math.ceil(textPaint.measureText(label) + 2 * PADDING);
    }

    @Override
    public int getIntrinsicHeight() {
        // Height uses the text size rather than the font metrics, so the default size 24 gives 24
        // + 24 = 48.
        return (int) Math.ceil(textPaint.getTextSize() + 2 * PADDING);
    }

    @Override
    public void setAlpha(int alpha) {
        // This replaces the alpha of each colour set in the constructor, so a style colour's own
        // transparency is lost.
        fillPaint.setAlpha(alpha);
        outlinePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        outlinePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
