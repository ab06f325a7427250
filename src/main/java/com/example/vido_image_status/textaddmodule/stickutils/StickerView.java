/*
 * The constructors call init, which asks the subclass for getMainView() and adds it under a
 * white-stroked border. Both are inset by half a handle size, and the three 28dp handles go in the
 * corners by gravity. onTouchEvent drags the whole sticker by raw screen deltas and raises it on
 * each press. The scale handle's own listener resizes the layout params and turns the sticker
 * around its on-screen centre.
 */
package com.example.vido_image_status.textaddmodule.stickutils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.vido_image_status.R;

/**
 * A sticker that frames getMainView() with handles: delete (top left), opacity (top right) and
 * scale-and-turn (bottom right). Dragging the sticker moves it; a tap without a drag is a click.
 * setControlItemsHidden() hides the frame and handles until the sticker is touched again.
 */
public abstract class StickerView extends FrameLayout {
    /**
     * Smallest width and height, in pixels, that the scale handle allows.
     */
    private static final int MIN_SIZE = 100;
    private View border;
    private ImageView iv_delete, iv_opacity, iv_scale;
    private float lastRawX, lastRawY;
    private boolean moved;
    private float centerX, centerY, startDistance, startAngle, startRotation;
    private int startWidth, startHeight;

    public StickerView(Context context) {
        super(context);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * getMainView() runs inside the constructor, so it must build its view without relying on the
     * subclass's field initialisers, which have not run yet.
     */
    public abstract View getMainView();

    /** Called by the opacity handle. */
    public abstract void setTextOpacity();

    /** Called while the scale handle is dragged, with release true when the finger lifts. */
    protected void onScaling(boolean release) {
    }

    private void init(Context context) {
        // 28dp in pixels: on a density of 2 that is 56 px, so the main view and border sit 28 px
        // in from each edge, centred under the handles.
        int handle = (int) (28 * getResources().getDisplayMetrics().density);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, Color.WHITE);
        border = new View(context);
        border.setBackground(frame);
        LayoutParams inner = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inner.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        // The main view gets a copy, so it and the border do not share one LayoutParams object.
        addView(getMainView(), new LayoutParams(inner));
        addView(border, inner);
        iv_delete = addHandle(context, R.drawable.ic_delete, handle, Gravity.TOP | Gravity.START);
        iv_opacity = addHandle(context, R.drawable.ic_opacity, handle, Gravity.TOP | Gravity.END);
        iv_scale = addHandle(context, R.drawable.ic_scale, handle, Gravity.BOTTOM | Gravity.END);

        iv_delete.setOnClickListener(v -> {
            // Deleting removes the sticker from whatever parent holds it, and with no parent
            // nothing happens.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        iv_opacity.setOnClickListener(v -> setTextOpacity());
        iv_scale.setOnTouchListener((v, event) -> scaleAndTurn(event));
    }

    private ImageView addHandle(Context context, int drawable, int size, int gravity) {
        ImageView handle = new ImageView(context);
        handle.setImageResource(drawable);
        addView(handle, new LayoutParams(size, size, gravity));
        return handle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the body, even one that is not a drag, shows the frame and handles again.
        setControlItemsVisible(true);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                // Pressing raises the sticker above its siblings before any drag.
                bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because local ones shift as the view itself moves, and
                // lastRawX/Y are set after every event, including the press, so the first move has
                // a base.
                setTranslationX(getTranslationX() + event.getRawX() - lastRawX);
                setTranslationY(getTranslationY() + event.getRawY() - lastRawY);
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                // A press and release with no move event in between counts as a click.
                if (!moved) {
                    performClick();
                }
                break;
        }
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        return true;
    }

    /** Scales by the finger's distance from the centre and turns by its angle around it. */
    private boolean scaleAndTurn(MotionEvent event) {
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int[] location = new int[2];
                ((View) getParent()).getLocationOnScreen(location);
                // The centre in screen pixels is the parent's screen position plus this view's x
                // and y, which include translation, plus half its size.
                centerX = location[0] + getX() + getWidth() / 2f;
                centerY = location[1] + getY() + getHeight() / 2f;
                // Clamped to at least 1, so the ratio below never divides by zero when the press
                // lands on the centre.
                startDistance = Math.max(1, (float) Math.hypot(x - centerX, y - centerY));
                startAngle = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                startRotation = getRotation();
                startWidth = getWidth();
                startHeight = getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: pressed 100 px from the centre and now 150 px away gives a scale of
                // 1.5, so a 200 by 120 sticker becomes 300 by 180.
                float scale = (float) Math.hypot(x - centerX, y - centerY) / startDistance;
                ViewGroup.LayoutParams params = getLayoutParams();
                // Sizes come from the size at the press, not from the last move, so rounding does
                // not add up; the MIN_SIZE floor on each side can change the aspect ratio.
                params.width = Math.max(MIN_SIZE, (int) (startWidth * scale));
                params.height = Math.max(MIN_SIZE, (int) (startHeight * scale));
                setLayoutParams(params);
                // The rotation is the rotation at the press plus how far the finger's angle around
                // the centre has turned since then.
                setRotation(startRotation + (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)) - startAngle);
                onScaling(false);
                break;
            case MotionEvent.ACTION_UP:
                onScaling(true);
                break;
        }
        return true;
    }

    public void setControlItemsHidden() {
        setControlItemsVisible(false);
    }

    private void setControlItemsVisible(boolean visible) {
        int visibility = visible ? VISIBLE : INVISIBLE;
        border.setVisibility(visibility);
        iv_delete.setVisibility(visibility);
        iv_opacity.setVisibility(visibility);
        iv_scale.setVisibility(visibility);
    }
}
