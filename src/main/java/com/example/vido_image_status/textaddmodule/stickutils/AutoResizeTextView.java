/*
 * Every text change requests a layout. Each onLayout measures the space inside the compound
 * paddings and calls resizeText, which searches for the largest size that fits and applies it in
 * pixels through the superclass, so the maximum is not overwritten. maxTextSize follows every call
 * to the public setTextSize, while minTextSize stays zero until it is set.
 */
package com.example.vido_image_status.textaddmodule.stickutils;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shrinks its text until it fits its size, starting from the size last set with
 * setTextSize and never going below setMinTextSize (in pixels).
 */
public class AutoResizeTextView extends AppCompatTextView {
    private float maxTextSize;
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Stored in pixels whatever unit was passed, since getTextSize reports pixels.
        maxTextSize = getTextSize();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        requestLayout();
    }

    /** Finds by halving the largest size between the minimum and the maximum that fits. */
    private void resizeText(int width, int height) {
        CharSequence text = getText();
        // Nothing is done before the first real layout gives a size, or while the text is empty.
        if (width <= 0 || height <= 0 || text.length() == 0) {
            return;
        }
        // If the minimum is above the maximum, high equals low and the loop does not run.
        float low = minTextSize, high = Math.max(minTextSize, maxTextSize);
        // The search stops within half a pixel: from 10 to 40 it tries 25, then 17.5 or 32.5, and
        // so on, taking six steps.
        while (high - low > 0.5f) {
            float middle = (low + high) / 2;
            if (fits(text, middle, width, height)) {
                low = middle;
            } else {
                high = middle;
            }
        }
        // high is tested once more because the loop only tests middles; if nothing fits, low is
        // still the minimum and is used anyway.
        float size = fits(text, high, width, height) ? high : low;
        if (size != getTextSize()) {
            // Calling super skips the override above, so maxTextSize keeps the caller's size, and
            // the equality check keeps a repeat layout from setting the same size again.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    private boolean fits(CharSequence text, float size, int width, int height) {
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).setIncludePad(true).build();
        // StaticLayout would break a single word wider than the line in the middle, so such sizes
        // are rejected even when the height fits.
        for (String word : text.toString().split("\\s+")) {
            if (paint.measureText(word) > width) {
                return false;
            }
        }
        return layout.getHeight() <= height;
    }
}
