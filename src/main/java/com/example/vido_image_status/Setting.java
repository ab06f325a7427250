/*
 * onCreate fills the version line by passing the build's VERSION_NAME into the version string
 * resource, and it wires the back arrow to finishLTR. Both permission callbacks are left empty.
 */
package com.example.vido_image_status;

import android.os.Bundle;
import android.widget.TextView;

/**
 * The settings screen: the app's version and a back button.
 */
public class Setting extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        changeStatusBarColor(getResources().getColor(R.color.white));
        TextView txt_version = findViewById(R.id.txt_version);
        txt_version.setText(getString(R.string.version, BuildConfig.VERSION_NAME));
        findViewById(R.id.img_back).setOnClickListener(v -> finishLTR(this));
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }
}
