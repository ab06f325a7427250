/*
 * Turns a bitmap into an on-screen sticker that the user can drag, resize, rotate, delete, fade
 * and recolor inside a parent RelativeLayout. The constructor inflates the handle layout and wires
 * every gesture: dragging the whole view moves it by changing its margins, the scale handle
 * resizes it around its center, and the rotate handle spins it about its center. The opacity
 * handle hands the caller-supplied seek bar and color button over to this sticker. All handlers
 * share the anchor fields and `layoutParams`, and each does nothing while `freeze` is set.
 */
package com.example.vido_image_status.textaddmodule.stickutils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.example.vido_image_status.R;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class ClipArt extends RelativeLayout {
    RelativeLayout layGroup, layBg;
    Context cntx;
    ImageView image;
    ImageButton btndel, btnrot, btnscl, btnopa;
    ImageView imgring;
    public LayoutInflater mInflater;
    Bitmap bmp, originalBitmap;
    /**
     * Anchors captured on ACTION_DOWN by whichever handle is active and read on ACTION_MOVE; the
     * drag, scale and rotate handlers reuse the same fields with different meanings.
     */
    int basex, basey, pivx, pivy, basew, baseh, margl, margt;
    int imageIdCounter;
    LinearLayout seeklayout;
    SeekBar seekOpacity;

    RelativeLayout.LayoutParams layoutParams;

    float startDegree;
    /**
     * When true, every gesture and setter leaves the sticker unchanged.
     */
    boolean freeze = false;
    int seekValue = 0;

    int height;
    LinearLayout btnSetColor;

    public ClipArt(Context context, Bitmap bmp, LinearLayout seeklayout, SeekBar seekOpacity, LinearLayout btnSetColor) {
        super(context);
        cntx = context;
        layGroup = this;
        this.bmp = bmp;
        this.seeklayout = seeklayout;
        this.seekOpacity = seekOpacity;
        this.btnSetColor = btnSetColor;


        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;

        mInflater = (LayoutInflater) cntx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mInflater.inflate(R.layout.clipart, this, true);
        btndel = findViewById(R.id.del);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.sacle);
        btnopa = findViewById(R.id.opacity);
        imgring = findViewById(R.id.image);

        // Starts at 350x350 px; the scale handler only accepts sizes above 300, so a sticker can
        // shrink to about 301 px but no smaller.
        layoutParams = new RelativeLayout.LayoutParams(350, 350);
        layGroup.setLayoutParams(layoutParams);

        image = findViewById(R.id.clipart);
        final BitmapDrawable ob = new BitmapDrawable(getResources(), this.bmp);
        image.setBackground(ob);
        // The tag holds the applied tint color, 0 until `setColor` runs.
        image.setTag(0);

        // Touching the sticker body drags it; every touch also re-shows the handles, even when
        // frozen, and the event is always consumed.
        setOnTouchListener(new OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                visiball();
                if (!freeze) {
                    int x_cord, y_cord;
                    final int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN: {
                            layGroup.invalidate();
                            gestureDetector.onTouchEvent(event);
                            layGroup.bringToFront();
                            layGroup.performClick();
                            // Stores the finger's offset from the current top-left margin so the
                            // sticker doesn't jump to the finger.
                            basex = (int) (event.getRawX() - layoutParams.leftMargin);
                            basey = (int) (event.getRawY() - layoutParams.topMargin);
                        }
                        break;
                        case MotionEvent.ACTION_MOVE: {
                            x_cord = (int) event.getRawX();
                            y_cord = (int) event.getRawY();
                            layBg = (RelativeLayout) getParent();
                            // A new position is accepted only if at most two thirds of the sticker
                            // goes past the left edge and at least a third stays inside the right
                            // edge; the vertical check below does the same. An axis that fails
                            // keeps its old margin.
                            if (x_cord - basex > -(layGroup.getWidth() * 2 / 3) && x_cord - basex < layBg.getWidth() - layGroup.getWidth() / 3)
                                layoutParams.leftMargin = x_cord - basex;
                            if (y_cord - basey > -(layGroup.getHeight() * 2 / 3) && y_cord - basey < layBg.getHeight() - layGroup.getHeight() / 3)
                                layoutParams.topMargin = y_cord - basey;
                            // Large negative right and bottom margins keep the parent's far edges
                            // from reducing the laid-out size as the sticker nears them.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;
                            layGroup.setLayoutParams(layoutParams);
                        }
                        break;
                    }
                }
                return true;
            }
        });
        btnscl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!freeze) {
                    int x_cord, y_cord;
                    x_cord = (int) event.getRawX();
                    y_cord = (int) event.getRawY();
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            layGroup.invalidate();
                            basex = x_cord;
                            basey = y_cord;
                            basew = layGroup.getWidth();
                            baseh = layGroup.getHeight();
                            int[] location = new int[2];
                            layGroup.getLocationOnScreen(location);
                            margl = layoutParams.leftMargin;
                            margt = layoutParams.topMargin;
                        }
                        break;
                        case MotionEvent.ACTION_MOVE: {
                            // The drag vector's angle is normalised to 0–360 degrees so it can be
                            // compared with the view's rotation.
                            double r = Math.atan2(y_cord - basey, x_cord - basex);
                            float angle = (float) Math.toDegrees(r);
                            if (angle < 0) {
                                angle += 360;
                            }
                            int centrx = x_cord - basex, centry = y_cord - basey;
                            // project the drag onto the view's rotated axes
                            int stepx = (int) (Math.sqrt(centrx * centrx + centry * centry) * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                            int stepy = (int) (Math.sqrt(centrx * centrx + centry * centry) * Math.sin(Math.toRadians(angle - layGroup.getRotation())));
                            // Each side grows by twice the projected step and the margin shifts
                            // back by one step, so the sticker grows evenly about its center. For
                            // example, with no rotation, a 350-wide sticker dragged 50 px right
                            // gives stepx 50, width 450 and leftMargin margl − 50.
                            int newwidth = basew + (stepx * 2);
                            int newheight = baseh + (stepy * 2);

                            // A dimension that would fall to 300 or below is left as it was, along
                            // with its margin.
                            if (newwidth > 300) {
                                layoutParams.width = newwidth;
                                layoutParams.leftMargin = margl - stepx;
                            }
                            if (newheight > 300) {
                                layoutParams.height = newheight;
                                layoutParams.topMargin = margt - stepy;
                            }
                            layGroup.setLayoutParams(layoutParams);
                            // Fires the long-click listener as a change signal; `setColor` and
                            // `resetImage` do the same.
                            layGroup.performLongClick();
                        }
                        break;
                    }
                    return true;
                }
                // Reached only when frozen, so the touch is consumed in both branches.
                return freeze;
            }
        });
        btnrot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!freeze) {
                    int x_cord, y_cord;
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    layBg = (RelativeLayout) getParent();
                    int[] location = new int[2];
                    layBg.getLocationOnScreen(location);
                    // Converts the touch into the parent's coordinate space, the same space as the
                    // margins used for the pivot.
                    x_cord = (int) event.getRawX() - location[0];
                    y_cord = (int) event.getRawY() - location[1];

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            layGroup.invalidate();
                            startDegree = layGroup.getRotation();
                            // The pivot is the sticker's center in parent coordinates. The start
                            // vector flips y so that up is positive, as atan2 expects.
                            pivx = layoutParams.leftMargin + getWidth() / 2;
                            pivy = layoutParams.topMargin + getHeight() / 2;
                            basex = x_cord - pivx;
                            basey = pivy - y_cord;
                        }
                        break;
                        case MotionEvent.ACTION_MOVE: {
                            double r1 = Math.atan2(basey, basex);
                            double r2 = Math.atan2(pivy - y_cord, x_cord - pivx);

                            // Subtracting the current angle from the start angle turns the
                            // counter-clockwise math angle into the clockwise angle that
                            // View.setRotation uses. For example, starting right of center (0°)
                            // and moving straight below (−90°) gives 90, a quarter turn clockwise.
                            int angle = (int) (Math.toDegrees(r1) - Math.toDegrees(r2));
                            if (angle < 0) {
                                angle += 360;
                            }
                            // Adds the gesture angle to the rotation held at touch-down, so
                            // repeated gestures accumulate, and wraps the result into 0–360.
                            layGroup.setRotation((startDegree + angle) % 360.0f);
                        }
                        break;
                    }
                    return true;
                }
                return freeze;
            }
        });

        btndel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!freeze) {
                    layBg = (RelativeLayout) getParent();
                    // Clicks the parent before detaching, giving the parent's click listener a
                    // chance to run while the sticker is still attached.
                    layBg.performClick();
                    layBg.removeView(layGroup);
                }
            }

        });

        btnopa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!freeze) {
                    // The seek bar and color button are shared with other stickers. Each click
                    // rebinds their listeners, so they act on whichever sticker's opacity handle
                    // was pressed last.
                    btnSetColor.setVisibility(VISIBLE);
                    if (seeklayout.getVisibility() == GONE) {
                        seeklayout.setVisibility(VISIBLE);
                        seeklayout.animate().alpha(1.0f);
                    } else {
                        seeklayout.setVisibility(GONE);
                        seeklayout.animate().alpha(.5f);
                    }

                    seekOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            seekValue = progress;
                            // Progress is applied as the background drawable's alpha, where
                            // Drawable alpha runs from 0 (invisible) to 255 (opaque).
                            image.getBackground().setAlpha(seekValue);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

                    btnSetColor.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!freeze) {
                                colorPickerDialog();
                            }

                        }
                    });
                }
            }

        });
    }

    /**
     * Hides the handles so only the image shows; `visiball` reverses this and runs on every body
     * touch.
     */
    public void disableAll() {
        btndel.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);
        imgring.setVisibility(INVISIBLE);
        btnopa.setVisibility(INVISIBLE);
    }


    public ImageView getImageView() {
        return image;
    }

    public float getOpacity() {
        // Reads the background's alpha, which the seek bar sets.
        return image.getBackground().getAlpha();
    }

    public void setOpacity(int opacity) {
        if (!freeze) {
            Log.e("freeze", freeze + "");
            image.getDrawable().setAlpha(opacity);
        }
    }

    /**
     * Drops the saved bitmap and sends the same long-click change signal as a resize.
     */
    public void resetImage() {
        originalBitmap = null;
        layGroup.performLongClick();
    }

    public void setColor(int color) {
        if (!freeze) {
            // Each output channel is the average of the pixel's RGB (0.33 each) plus that channel
            // of the chosen color, with alpha kept. For example, pixel (90,90,90) tinted pure red
            // gives about (255 after clamping, 89, 89).
            float[] colorTransform = {
                    0.33f, 0.33f, 0.33f, 0, Color.red(color)
                    , 0.33f, 0.33f, 0.33f, 0, Color.green(color)
                    , 0.33f, 0.33f, 0.33f, 0, Color.blue(color)
                    , 0, 0, 0, 1f, 0};
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorTransform);
            image.getBackground().setColorFilter(colorFilter);
            image.setTag(color);
            layGroup.performLongClick();
        }
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    public void setImageId() {
        // Each call gives the image a new id, offset from the group's id by a counter that then
        // advances.
        image.setId(layGroup.getId() + imageIdCounter);
        imageIdCounter++;
    }

    public void setLocation() {
        layBg = (RelativeLayout) getParent();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
        // Places the sticker at a random spot that leaves about 400 px of room from the bottom and
        // right edges. Before the parent is laid out its size is 0, which gives margins between
        // −400 and 0.
        params.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
        params.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
        layGroup.setLayoutParams(params);
    }

    public void visiball() {
        btndel.setVisibility(VISIBLE);
        btnrot.setVisibility(VISIBLE);
        btnscl.setVisibility(VISIBLE);
        imgring.setVisibility(VISIBLE);
        btnopa.setVisibility(VISIBLE);
    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }

    private void colorPickerDialog() {
        try {
            // Opens a flower-style color wheel starting at red. Only "Done" applies a color,
            // through `setColor`, so picking on the wheel alone changes nothing.
            ColorPickerDialogBuilder
                    .with(cntx)
                    .setTitle("Choose color")
                    .initialColor(Color.RED)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {

                        }
                    })
                    .setPositiveButton("Done", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            setColor(selectedColor);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .build()
                    .show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
