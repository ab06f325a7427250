/*
 * onCreate writes the shared Constant bitmap to a timestamped PNG under the app's private files
 * folder. It then messages the editor to finish and the dashboard to open its post list, and hosts
 * an Instagram fragment for the new file. If storing fails, both messages and the fragment are
 * skipped and only a toast is shown. Clicks pass the same shared bitmap to ImageSet with a mode
 * string chosen by the button, and the gallery save first goes through the storage-permission
 * callback.
 */
package com.example.vido_image_status;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.example.vido_image_status.fragment.Instagram;
import com.example.vido_image_status.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stand.image.lib.imagetasklib.bitmaputils.Toaster;
import stand.image.lib.imagetasklib.utils.ImageSet;

/**
 * Stores the editor's snapshot (Constant's image_map) as a PNG creation, closes the editor and
 * shows the stored picture, which its buttons save to the gallery, share or set as wallpaper.
 */
public class Save_view extends BaseActivity implements View.OnClickListener {
    Constant c = Constant.getInstance();
    ImageSet imageSet;
    View btn_home, btn_save, btn_share, btn_wallpaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_view);
        changeStatusBarColor(getResources().getColor(R.color.white));
        imageSet = new ImageSet(this, Constant.appFolderName, getString(R.string.app_name));
        btn_home = findViewById(R.id.btn_home);
        btn_save = findViewById(R.id.btn_save);
        btn_share = findViewById(R.id.btn_share);
        btn_wallpaper = findViewById(R.id.btn_wallpaper);
        btn_home.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_wallpaper.setOnClickListener(this);

        // A rebuilt screen (after a turn) gets its fragment back and must not store the creation again.
        if (savedInstanceState != null) {
            return;
        }
        try {
            // A null image_map makes compress throw NullPointerException, which the catch below
            // turns into the not-saved toast.
            File creation = storeCreation(c.image_map);
            // Sent only after the file exists, so the editor closes and the dashboard refreshes
            // just on success.
            send(Main_image_change_view.handler, Constant.Finish);
            send(Dashboard.handler, Constant.OpenMyPost);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new Instagram(c, 0, this, true, creation.getAbsolutePath()))
                    .commit();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            Toaster.make(getApplicationContext(), R.string.msg_not_saved);
        }
    }

    /**
     * mkdirs does no harm when the folder already exists, and the try-with-resources closes the
     * stream even if compress throws.
     */
    private File storeCreation(Bitmap bitmap) throws IOException {
        File folder = new File(getFilesDir(), Constant.downLoadFolder);
        folder.mkdirs();
        File creation = new File(folder, "Image_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(creation)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return creation;
    }

    /**
     * A static handler is null while its screen is not shown, and then the message is simply
     * dropped.
     */
    private static void send(Handler handler, int what) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == btn_home) {
            // Home also asks the dashboard to open its post list before this screen closes.
            send(Dashboard.handler, Constant.OpenMyPost);
            finishLTR(this);
        } else if (view == btn_save) {
            // The gallery task does not start here; it starts from onPermissionsGranted with
            // STORAGE_REQUEST_PERMISSIONS.
            checkStorage();
        } else if (view == btn_share) {
            imageSet.imageSetTask(c.image_map, "2");
        } else if (view == btn_wallpaper) {
            imageSet.imageSetTask(c.image_map, "3");
        }
    }

    /** Saving to the gallery writes to shared storage, so it waits for the storage permissions. */
    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == STORAGE_REQUEST_PERMISSIONS) {
            imageSet.imageSetTask(c.image_map, "1");
        }

    }

    /**
     * A denial does nothing, so the picture is just not written to the gallery.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {

    }
}
