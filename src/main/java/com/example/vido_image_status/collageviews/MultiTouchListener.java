package com.example.vido_image_status.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the view it is set on with one finger; with two it also zooms (pinch) and turns it.
 * Touch points are mapped through the view's own matrix, so the gestures stay right however the
 * view is already moved, scaled or turned.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private static final float MIN_SCALE = 0.2f;
    private static final float MAX_SCALE = 8f;
    private float lastX, lastY, lastDistance, lastAngle;
    private int lastCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int count = Math.min(event.getPointerCount(), 2);
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        float x = count == 2 ? (points[0] + points[2]) / 2 : points[0];
        float y = count == 2 ? (points[1] + points[3]) / 2 : points[1];
        float distance = count == 2 ? (float) Math.hypot(points[2] - points[0], points[3] - points[1]) : 0;
        float angle = count == 2 ? (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0])) : 0;

        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count == 2 && lastDistance > 0) {
                float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, view.getScaleX() * distance / lastDistance));
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        // A finger going down or up changes the count, so the next move starts afresh.
        lastCount = action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP ? 0 : count;
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastAngle = angle;
        return true;
    }
}
