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


    public Instagram(Constant c, int frameResId, Activity activity, boolean imageHide, String url) {
        this.c = c;
        this.frameResId = frameResId;
        this.activity = activity;
        this.imageHide = imageHide;
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.instagram, container, false);
        findviewbyId(v);
        return v;
    }

    private void findviewbyId(View v) {

        CircleImageView im = v.findViewById(R.id.image);

        AppCompatImageView frame_image = v.findViewById(R.id.frame);

        if (imageHide) {
            im.setVisibility(View.INVISIBLE);
            frame_image.setImageURI(Uri.parse(url));
        } else {
            frame_image.setBackgroundResource(frameResId);
            im.setImageURI(Constant.imageUri);
        }
    }

}
