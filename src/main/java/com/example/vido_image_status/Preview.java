/*
 * Shows one image full screen with a back button. When the intent's "open" flag is true, it loads
 * the "url" extra with Glide. Otherwise it shows the bitmap held in the shared Constant instance's
 * image_map. If ads are enabled and an interstitial is loaded, the interstitial is shown when the
 * screen is created.
 */
package com.example.vido_image_status;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.example.vido_image_status.utils.Constant;
import com.example.vido_image_status.utils.Logger;

public class Preview extends BaseActivity {

    BaseActivity baseActivity;
    Constant c = Constant.getInstance();
    AppCompatImageView preImage, img_back;
    int frame = 0;
    String url;

    boolean open = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);
        frame = getIntent().getIntExtra("frame", 0);
        open = getIntent().getBooleanExtra("open", false);
        if (getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            Logger.print("<<<<<<< print preview URL:" + url);
        }
        baseActivity = this;

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        changeStatusBarColor(getResources().getColor(R.color.white));
        findViewById();

        if (Constant.isAdShow) {
            if (Constant.mInterstitialAd != null) {
                Constant.mInterstitialAd.show(baseActivity);
            }
        }
    }

    private void findViewById() {
        preImage = findViewById(R.id.preImage);
        img_back = findViewById(R.id.img_back);
        // open defaults to false when the extra is absent, so the bitmap branch is used unless the
        // caller asks for a URL.
        if (open) {
            Glide.with(getApplicationContext()).load(url).into(preImage);
        } else {
            // image_map is read from the shared Constant instance, so this shows whatever bitmap
            // was stored there before this screen started.
            preImage.setImageBitmap(c.image_map);
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishLTR(baseActivity);
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }
}
