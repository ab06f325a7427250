/*
 * A TextView that loads a typeface from the app's assets "font/" folder, using the file named by
 * the fontName XML attribute.
 */
package stand.image.lib.imagetasklib.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import stand.image.lib.R;

public class TextFont extends TextView {

    public TextFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public TextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextFont(Context context) {
        super(context);
        init(null);
    }

    /**
     * Only the attribute-based constructors can set a font; views built in code pass null and keep
     * the default typeface. For example, fontName="x.ttf" loads "font/x.ttf", and a missing
     * attribute changes nothing.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            String fontName = a.getString(R.styleable.MyTextView_fontName);

            if (fontName != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "font/" + fontName);
                setTypeface(myTypeface);
            }
            a.recycle();
        }
    }
}
