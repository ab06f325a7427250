/* Stand-in for the com.flask colour picker (not served by the registries): a small working one. */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of colour swatches spread around the hue circle; tapping one selects it. The selected
 * swatch is drawn at full size, the others smaller.
 */
public class ColorPickerView extends LinearLayout {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int initialColor, int density) {
        super(context);
        selectedColor = initialColor;
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < density; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setTag(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedColor(color);
                }
            });
            addView(swatch, new LayoutParams(0, size, 1f));
        }
        markSelected();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private void setSelectedColor(int color) {
        selectedColor = color;
        markSelected();
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }

    private void markSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            View swatch = getChildAt(i);
            float scale = ((Integer) swatch.getTag()) == selectedColor ? 1f : 0.7f;
            swatch.setScaleX(scale);
            swatch.setScaleY(scale);
        }
    }
}
