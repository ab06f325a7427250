/*
 * Fragment that previews one framed picture in one of two modes. The argument constructor packs
 * the frame resource id, the hide flag and a url string into the arguments Bundle. onCreateView
 * reads them back before wiring the views, so they survive the framework rebuilding the fragment
 * through the empty constructor. In hide mode the round image is made invisible and the frame view
 * shows the url's content. Otherwise the frame resource becomes the frame view's background and
 * the round image shows the shared Constant.imageUri.
 */
package com.example.vido_image_status.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.example.vido_image_status.R;
import com.example.vido_image_status.utils.Constant;

import de.hdodenhof.circleimageview.CircleImageView;

public class Instagram extends Fragment {
    Constant c;
    int frameResId;
    boolean imageHide = false;
    String url;
    Activity activity;


    /** The framework rebuilds a restored fragment with this, and hands back its arguments. */
    public Instagram() {
    }

    public Instagram(Constant c, int frameResId, Activity activity, boolean imageHide, String url) {
        this.c = c;
        this.activity = activity;
        Bundle arguments = new Bundle();
        arguments.putInt("frameResId", frameResId);
        arguments.putBoolean("imageHide", imageHide);
        arguments.putString("url", url);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.instagram, container, false);
        // Read from the arguments rather than the fields, because a rebuilt instance only has what
        // the Bundle kept.
        frameResId = getArguments().getInt("frameResId");
        imageHide = getArguments().getBoolean("imageHide");
        url = getArguments().getString("url");
        findviewbyId(v);
        return v;
    }

    private void findviewbyId(View v) {

        CircleImageView im = v.findViewById(R.id.image);

        AppCompatImageView frame_image = v.findViewById(R.id.frame);

        if (imageHide) {
            // INVISIBLE keeps the round image's space reserved, so the frame view's layout does
            // not shift.
            im.setVisibility(View.INVISIBLE);
            frame_image.setImageURI(Uri.parse(url));
        } else {
            frame_image.setBackgroundResource(frameResId);
            im.setImageURI(Constant.imageUri);
        }
    }

}
