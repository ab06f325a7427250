package com.example.vido_image_status.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: the first-time flag and the unlock state of the frame, sticker and
 * effect lists, each saved as the JSON text of its array. init is called once when the app starts.
 */
public class Preference {
    private static final String F_TIME = "f_time";
    private static final String FRAME_DATA = "frame_data";
    private static final String FRAME_DATA_TWO = "frame_data_two";
    private static final String EFFECT_DATA = "effect_data";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("vido_image_status", Context.MODE_PRIVATE);
    }

    public static void set_F_time(boolean firstTime) {
        preferences.edit().putBoolean(F_TIME, firstTime).apply();
    }

    public static void set_frame_data(String json) {
        preferences.edit().putString(FRAME_DATA, json).apply();
    }

    public static String get_frame_data(String defaultJson) {
        return preferences.getString(FRAME_DATA, defaultJson);
    }

    public static void set_frame_data_two(String json) {
        preferences.edit().putString(FRAME_DATA_TWO, json).apply();
    }

    public static String get_frame_data_two(String defaultJson) {
        return preferences.getString(FRAME_DATA_TWO, defaultJson);
    }

    public static void set_effect_data(String json) {
        preferences.edit().putString(EFFECT_DATA, json).apply();
    }

    public static String get_effect_data(String defaultJson) {
        return preferences.getString(EFFECT_DATA, defaultJson);
    }
}
