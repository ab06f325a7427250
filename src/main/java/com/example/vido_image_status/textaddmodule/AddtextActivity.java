/*
 * onCreate builds three rows of square 44dp choices: colours from ColorRandom, one sample per font
 * asset under style/, and the shared patterns. The first time, it fills StaticData.arr_pattern
 * with four drawables. Each tap changes the chosen state and calls updatePreview, which applies
 * colour, font and an optional tiled shader straight to the edit field. done packs the text and
 * the chosen indices into the result extras, and back returns RESULT_CANCELED with no data.
 */
package com.example.vido_image_status.textaddmodule;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.vido_image_status.BaseActivity;
import com.example.vido_image_status.R;
import com.example.vido_image_status.textaddmodule.stickutils.SmileyGetSet;
import com.example.vido_image_status.textaddmodule.utils.ColorRandom;
import com.example.vido_image_status.textaddmodule.utils.StaticData;

import stand.image.lib.imagetasklib.bitmaputils.Toaster;

/**
 * Text entry for the editor: the text, its colour, its font and, once one is tapped, a pattern
 * tiled over the letters (tapping a colour turns the pattern off again). Done returns them to the
 * editor; an empty text is refused.
 */
public class AddtextActivity extends BaseActivity {
    EditText et_text;
    /**
     * Defaults are black text in the first font with no pattern, and Done returns these if nothing
     * is tapped.
     */
    int color = Color.BLACK;
    int typefacePos = 0;
    int patternPos = 0;
    boolean patternEnabled = false;
    /**
     * Holds one Typeface per entry of StaticData.arrTextTypeface, all loaded in onCreate before
     * the first preview, so typefacePos always indexes a loaded font.
     */
    Typeface[] typefaces = new Typeface[StaticData.arrTextTypeface.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext);
        changeStatusBarColor(getResources().getColor(R.color.white));
        // arr_pattern is static and outlives this screen, so it is filled only while empty;
        // otherwise every visit would add the four patterns again.
        if (StaticData.arr_pattern.isEmpty()) {
            for (int pattern : new int[]{R.drawable.pattern_1, R.drawable.pattern_2, R.drawable.pattern_3, R.drawable.pattern_4}) {
                StaticData.arr_pattern.add(new SmileyGetSet(pattern));
            }
        }
        et_text = findViewById(R.id.et_text);
        // 44dp in pixels: on a density of 3, 44 * 3 = 132 px per side of each choice.
        int size = (int) (44 * getResources().getDisplayMetrics().density);

        LinearLayout ll_colors = findViewById(R.id.ll_colors);
        for (final int choice : ColorRandom.getRandomColor()) {
            View swatch = new View(this);
            swatch.setBackgroundColor(choice);
            addChoice(ll_colors, swatch, size, v -> {
                color = choice;
                // Picking a colour turns the pattern off, since a bitmap shader on the paint would
                // cover the text colour.
                patternEnabled = false;
                updatePreview();
            });
        }
        LinearLayout ll_fonts = findViewById(R.id.ll_fonts);
        for (int i = 0; i < typefaces.length; i++) {
            final int pos = i;
            typefaces[i] = Typeface.createFromAsset(getAssets(), "style/" + StaticData.arrTextTypeface[i]);
            TextView font = new TextView(this);
            font.setText("Aa");
            font.setTextSize(20);
            font.setTypeface(typefaces[i]);
            addChoice(ll_fonts, font, size, v -> {
                typefacePos = pos;
                updatePreview();
            });
        }
        LinearLayout ll_patterns = findViewById(R.id.ll_patterns);
        for (int i = 0; i < StaticData.arr_pattern.size(); i++) {
            final int pos = i;
            ImageView pattern = new ImageView(this);
            pattern.setImageResource(StaticData.arr_pattern.get(i).getImage());
            addChoice(ll_patterns, pattern, size, v -> {
                patternPos = pos;
                patternEnabled = true;
                updatePreview();
            });
        }
        findViewById(R.id.img_back).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finishLTR(this);
        });
        findViewById(R.id.btn_done).setOnClickListener(v -> done());
        updatePreview();
    }

    private void addChoice(LinearLayout row, View choice, int size, View.OnClickListener listener) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // These margins are raw pixels, not dp.
        params.setMargins(4, 4, 4, 4);
        choice.setOnClickListener(listener);
        row.addView(choice, params);
    }

    private void updatePreview() {
        et_text.setTextColor(color);
        et_text.setTypeface(typefaces[typefacePos]);
        // While a pattern is on, the bitmap is decoded on every preview update; with the pattern
        // off, the shader is removed so the plain colour shows.
        et_text.getPaint().setShader(patternEnabled ? new BitmapShader(
                BitmapFactory.decodeResource(getResources(), StaticData.arr_pattern.get(patternPos).getImage()),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT) : null);
        et_text.invalidate();
    }

    private void done() {
        String text = et_text.getText().toString();
        // Text made only of spaces counts as empty, but the untrimmed text is what gets returned.
        if (text.trim().isEmpty()) {
            Toaster.make(this, R.string.error_empty_text);
            return;
        }
        Intent result = new Intent();
        result.putExtra("TEXT", text);
        result.putExtra("TEXT_COLOR", color);
        result.putExtra("TEXT_TYPEFACE_POS", typefacePos);
        // The last tapped pattern index is kept after a colour turns the pattern off, so
        // TEXT_PATTERN_ENABLED tells whether patternPos applies.
        result.putExtra("TEXT_PATTERN_POS", patternPos);
        result.putExtra("TEXT_PATTERN_ENABLED", patternEnabled);
        setResult(RESULT_OK, result);
        finishLTR(this);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }
}
