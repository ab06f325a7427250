package com.example.vido_image_status.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "vido_image_status";

    public static void print(String message) {
        Log.d(TAG, message);
    }
}
