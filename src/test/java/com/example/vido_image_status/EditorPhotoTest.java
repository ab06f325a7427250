/*
 * Robolectric tests of how the editor gets and handles its photo: the gallery and camera routes
 * into cropping, the snackbar after a refused permission, the rotate bar, finger gestures on the
 * photo and the preview screen. editor() starts Main_image_change_view with a frame extra.
 * photoUri writes a 40x30 PNG and exposes it through FileProvider. cropAndReturn takes the
 * editor's crop request, runs the real CropImageActivity on it and delivers its result back. The
 * FileProvider cache is cleared before each test so that every test gets roots for its own
 * folders. The helpers editor, event and button are static so the other editor tests can share
 * them.
 */
package com.example.vido_image_status;

import static com.example.vido_image_status.DashboardTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

import stand.image.lib.cropimage.CropImageActivity;

@RunWith(RobolectricTestRunner.class)
public class EditorPhotoTest {
    /**
     * Asked for together, in this order; the grant array given to onRequestPermissionsResult lines
     * up with these entries one for one.
     */
    static final String[] PHOTO_PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /** FileProvider caches its roots statically, and each test has other folders. */
    public static void forgetFileProviderRoots() {
        ((HashMap<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Before
    public void freshFileProviderRoots() {
        forgetFileProviderRoots();
    }

    /**
     * The intent carries R.drawable.new_11 under "frame". setup() takes the activity through
     * create, start and resume, and idle() runs after it before the editor is handed back.
     */
    static Main_image_change_view editor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main_image_change_view.class)
                .putExtra("frame", R.drawable.new_11);
        Main_image_change_view editor = Robolectric.buildActivity(Main_image_change_view.class, intent).setup().get();
        idle();
        return editor;
    }

    static Uri photoUri(Activity activity) throws IOException {
        // A size of 40x30 lets tests see that the shown photo kept this width of 40; the colour
        // matches the one EditorItemsTest uses.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(activity.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // getUriForFile throws if no provider is registered for this authority or the file is
        // outside its roots, which is why the cache of old roots has to be cleared first.
        return FileProvider.getUriForFile(activity, "com.instagram.postplus.provider", file);
    }

    /**
     * Searches depth-first in child order and returns the first Button whose text is exactly text,
     * or null if there is none; the crop screen's button is found this way by its label.
     */
    static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Takes the crop request the editor started, crops in CropImageActivity and hands back its result. */
    static void cropAndReturn(Main_image_change_view editor) {
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        // Request code 2 marks the crop request, as opposed to 3 for the gallery and 0 for the
        // camera.
        assertEquals(2, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        button(cropper.getWindow().getDecorView(), "Crop").performClick();
        // Clicking Crop must finish with RESULT_OK; its result intent is then passed to the editor
        // against the original request, and the looper runs so the editor can show the cropped
        // bitmap.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        idle();
    }

    @Test
    public void galleryPhotoIsCopiedCroppedAndShown() throws IOException {
        // Gallery route: btn_add opens a dialog, btn_gallery starts ACTION_PICK with request code
        // 3, and the picked Uri comes back as the result's data.
        Main_image_change_view editor = editor();
        editor.findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(3, pick.requestCode);

        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photoUri(editor)));
        // The editor copies the picked image to Tempstore/tempcopy.jpg in its files dir before
        // cropping starts.
        assertTrue(new File(editor.getFilesDir(), "Tempstore/tempcopy.jpg").exists());
        cropAndReturn(editor);

        assertNotNull(editor.iv_ImgeView.getDrawable());
        // The shown drawable is 40 px wide, like the source PNG, and btn_add is hidden once a
        // photo is shown.
        assertEquals(40, editor.iv_ImgeView.getDrawable().getIntrinsicWidth());
        assertEquals(View.GONE, editor.btn_add.getVisibility());
    }

    @Test
    public void cameraRouteTakesCropsAndShowsThePhoto() throws IOException {
        Main_image_change_view editor = editor();
        // Three things are set up: the permissions are granted, the device reports a camera, and
        // an activity resolves ACTION_IMAGE_CAPTURE, so the editor starts the capture instead of
        // asking for permissions.
        shadowOf(editor.getApplication()).grantPermissions(PHOTO_PERMISSIONS);
        shadowOf(editor.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        editor.findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(0, capture.requestCode);
        // The test writes a 40x30 PNG to the Uri the editor gave as EXTRA_OUTPUT, standing in for
        // the camera app's output.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = editor.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // A camera that writes to EXTRA_OUTPUT returns no data.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
        cropAndReturn(editor);
        assertEquals(40, editor.iv_ImgeView.getDrawable().getIntrinsicWidth());
        assertEquals(View.GONE, editor.btn_add.getVisibility());
    }

    @Test
    public void refusedPermissionShowsTheSnackbarWithSetting() {
        // Nothing is granted here, so the camera button leads to a permission request; the test
        // then answers it with the second of the three permissions denied.
        Main_image_change_view editor = editor();
        editor.findViewById(R.id.btn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();

        editor.onRequestPermissionsResult(BaseActivity.CAMERA_REQUEST_PERMISSIONS, PHOTO_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        idle();
        // The snackbar's action reads "SETTING", and clicking it starts the app-details settings
        // screen.
        TextView action = editor.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("SETTING", action.getText().toString());
        TextView text = editor.findViewById(R.id.snackbar_text);
        assertEquals(editor.getString(R.string.runtime_permission_msg), text.getText().toString());
        action.performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(editor).getNextStartedActivity().getAction());
    }

    @Test
    public void rotateTabBarTurnsThePhoto() {
        Main_image_change_view editor = editor();
        // btn_effect shows seekBar1; progress 90 becomes a rotation of exactly 90° and the label
        // "90".
        editor.findViewById(R.id.btn_effect).performClick();
        SeekBar bar = editor.findViewById(R.id.seekBar1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(90);
        assertEquals(90f, editor.iv_ImgeView.getRotation(), 0f);
        assertEquals("90", ((TextView) editor.findViewById(R.id.progress_test)).getText().toString());
    }

    /**
     * Each point becomes one pointer whose id is its index, so pointer count equals points.length.
     * Down time and event time are both now; the remaining arguments give meta state 0, button
     * state 0, precision 1 by 1, device 0, edge flags 0, source 0 and flags 0.
     */
    static MotionEvent event(int action, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void fingersMoveZoomAndTurnThePhoto() {
        ImageView photo = editor().iv_ImgeView;
        // One finger from (10, 10) to (30, 50) translates the photo by (20, 40).
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, new float[]{10, 10}));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, new float[]{30, 50}));
        assertEquals(20f, photo.getTranslationX(), 0.01f);
        assertEquals(40f, photo.getTranslationY(), 0.01f);

        float[] a = {100, 100}, b = {200, 100};
        // The pointer index 1 is shifted into the action so the event reads as the second finger
        // going down. The MOVE that follows, with both fingers unmoved, sets the starting distance
        // of 100 and angle of 0°.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, b));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, a, b));
        // The second finger moves to twice the distance, straight below the first: zoom x2, turn 90°.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, a, new float[]{100, 300}));
        // The distance goes from 100 to 200, so the scale is 2; the direction goes from straight
        // right to straight down in screen coordinates, so the rotation is 90°.
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(90f, photo.getRotation(), 0.5f);
    }

    @Test
    public void previewShowsTheSnapshotOfTheFramedPicture() {
        Main_image_change_view editor = editor();
        // The photo is given a 20x20 bitmap, then the snapshot taken on preview must match
        // fm_mainfr's size, not the photo's.
        editor.iv_ImgeView.setImageBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        editor.findViewById(R.id.btn_preview).performClick();
        Bitmap snapshot = editor.con.image_map;
        View picture = editor.findViewById(R.id.fm_mainfr);
        assertEquals(picture.getWidth(), snapshot.getWidth());
        assertEquals(picture.getHeight(), snapshot.getHeight());

        Intent started = shadowOf(editor).getNextStartedActivity();
        assertEquals(Preview.class.getName(), started.getComponent().getClassName());
        Preview preview = Robolectric.buildActivity(Preview.class, started).setup().get();
        ImageView shown = preview.findViewById(R.id.preImage);
        // Preview shows the very same bitmap object the editor stored in con.image_map, and its
        // back button finishes it.
        assertSame(snapshot, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        preview.findViewById(R.id.img_back).performClick();
        assertTrue(preview.isFinishing());
    }
}
