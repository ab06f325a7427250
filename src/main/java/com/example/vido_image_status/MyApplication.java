package com.example.vido_image_status;

import android.app.Application;

import com.example.vido_image_status.utils.Constant;
import com.example.vido_image_status.utils.Preference;

import org.json.JSONException;

/**
 * Starts the stored settings and reads the frame, sticker and effect unlock lists once per start.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Preference.init(this);
        try {
            Constant.load_unlock_data(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
