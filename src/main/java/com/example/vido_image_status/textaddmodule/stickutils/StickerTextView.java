/*
 * Makes a text sticker: it gives the StickerView base class a single, lazily created auto-resizing
 * text view as its content and exposes setters for its text, typeface, color and tiled pattern
 * fill. Opacity uses the same shared seek-bar panel as image stickers. While the text is showing,
 * that panel's color button is hidden, and the seek bar is rebound to change only the alpha of the
 * text color.
 */
package com.example.vido_image_status.textaddmodule.stickutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.example.vido_image_status.textaddmodule.utils.StaticData;

public class StickerTextView extends StickerView {
    private AutoResizeTextView tv_main;
    Context ctx;
    LinearLayout seekLayout;
    SeekBar seekOpacity;
    LinearLayout btnSetColor;

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor stores the shared seek panel, seek bar and color button that
     * `setTextOpacity` uses.
     */
    public StickerTextView(Context context, LinearLayout seeklayout, SeekBar seekOpacity, LinearLayout btnSetColor) {
        super(context);
        ctx = context;
        this.seekLayout = seeklayout;
        this.seekOpacity = seekOpacity;
        this.btnSetColor = btnSetColor;
    }

    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // For example, 30 px on a screen with scaledDensity 3.0 gives 10 sp.
        return px / scaledDensity;
    }

    @Override
    public void setTextOpacity() {
        btnSetColor.setVisibility(GONE);
        if (seekLayout.getVisibility() == GONE) {
            seekLayout.setVisibility(VISIBLE);
            seekLayout.animate().alpha(1.0f);
        } else {
            seekLayout.setVisibility(GONE);
            seekLayout.animate().alpha(.5f);
        }

        seekOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int textColor = tv_main.getCurrentTextColor();
                int red = Color.red(textColor);
                int green = Color.green(textColor);
                int blue = Color.blue(textColor);

                // Keeps the current RGB and replaces only the alpha with the progress, so fading
                // keeps the chosen color.
                tv_main.setTextColor(Color.argb(progress, red, green, blue));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public View getMainView() {
        // The text view is created once and cached; later calls, and every setter, use the same
        // instance.
        if (tv_main != null) {
            return tv_main;
        }
        tv_main = new AutoResizeTextView(getContext());
        tv_main.setGravity(Gravity.CENTER);
        // Starts from a very large size of 800 with a floor of 70, both handed to
        // AutoResizeTextView.
        tv_main.setTextSize(800);
        tv_main.setMinTextSize(70);
        tv_main.setShadowLayer(0.f, -1.0f, 1.0f, Color.DKGRAY);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        tv_main.setLayoutParams(params);

        return tv_main;
    }

    public void settypeface(Typeface typeface) {
        if (tv_main != null) {
            tv_main.setTypeface(typeface);
        }
    }

    public void setshader(int position, boolean isPatternEnabled) {
        if (tv_main != null) {
            if (isPatternEnabled) {
                // Decodes the chosen pattern image and tiles it in both directions as the paint's
                // shader, so the glyphs are filled with the pattern.
                Bitmap img = BitmapFactory.decodeResource(getResources(), StaticData.arr_pattern.get(position).getImage());
                BitmapShader shader = new BitmapShader(img, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                tv_main.getPaint().setShader(shader);
            } else {
                tv_main.getPaint().setShader(null);
            }
        }
    }

    @Override
    protected void onScaling(boolean release) {
        super.onScaling(release);
    }

    public void settextcolor(int color) {
        // A color of 0 means no color chosen and becomes opaque black. As a result, fully
        // transparent black can never be set here.
        if (color == 0) {
            tv_main.setTextColor(Color.BLACK);
        } else {
            tv_main.setTextColor(color);
        }
    }

    /**
     * Returns null until the main view has been created.
     */
    public String getText() {
        return tv_main != null ? tv_main.getText().toString() : null;
    }

    public void settext(String text) {
        if (tv_main != null) {
            tv_main.setText(text);
        }
    }


}
