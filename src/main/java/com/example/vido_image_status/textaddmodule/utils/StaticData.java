/*
 * Decodes a drawable resource at reduced size in two passes, reading bounds first and pixels
 * second, and keeps shared static data: a list of SmileyGetSet items and an array of font file
 * names.
 */
package com.example.vido_image_status.textaddmodule.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.vido_image_status.textaddmodule.stickutils.SmileyGetSet;

import java.util.ArrayList;

public class StaticData {

    public static Bitmap decodeBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode returns no bitmap but fills outWidth and outHeight, which
        // calculateInSampleSize then reads.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This flag must be reset, or the second decode would also return only bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Takes the smaller rounded ratio. For example, a 2000x1000 image requested at 500x500 gives
     * ratios 4 and 2, so the result is 2. Returns 1 when both sides already fit.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);

            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Starts empty and is one list shared by every user of the class.
     */
    public static ArrayList<SmileyGetSet> arr_pattern = new ArrayList<>();

    public static String[] arrTextTypeface = {
            "style1.TTF",
            "style2.TTF",
            "style3.TTF",
            "style4.TTF",
            "style5.ttf",
            "style6.TTF",
            "style7.TTF",
            "style8.otf",
            "style9.TTF",
            "style10.TTF"
    };
}
