package com.example.vido_image_status.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is clipped to a rectangle with rounded corners.
 */
public class RoundRectCornerImageView extends AppCompatImageView {
    private static final float RADIUS = 18.0f;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundRectCornerImageView(Context context) {
        super(context);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, RADIUS, RADIUS, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
