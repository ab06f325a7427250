package com.example.vido_image_status;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Robolectric's legacy graphics cannot decode the image of a content or file Uri for
 * ImageView.setImageURI (its ImageDecoder has no file-descriptor source); this test shadow decodes
 * it with BitmapFactory instead, as a device does with ImageDecoder. A Uri with no scheme is a file
 * path, read from that file as a device does.
 */
@Implements(ImageView.class)
public class ShadowUriImageView extends ShadowView {
    @RealObject
    ImageView realView;

    @Implementation
    protected Drawable getDrawableFromUri(Uri uri) {
        try (InputStream in = uri.getScheme() == null ? new FileInputStream(uri.toString())
                : realView.getContext().getContentResolver().openInputStream(uri)) {
            return new BitmapDrawable(realView.getResources(), BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            return null;
        }
    }
}
