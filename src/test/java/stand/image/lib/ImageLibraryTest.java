/*
 * Robolectric tests that check the image library's pixel arithmetic, its batch effect task, the
 * save, share and wallpaper actions, and the memory headroom helper, all against a running Setting
 * activity. Every bitmap is a 4×4 solid colour, so reading one pixel is enough to check a whole
 * effect. Work that finishes on background threads is checked through await, which polls a
 * condition and drains the main looper between polls. The image-set test also reads the dialog
 * title, the started chooser intent and the wallpaper held by ShadowPlainWallpaperManager.
 */
package stand.image.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.vido_image_status.EditorPhotoTest;
import com.example.vido_image_status.LegacyMediaStore;
import com.example.vido_image_status.Setting;
import com.example.vido_image_status.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import stand.image.lib.imagetasklib.bitmaputils.BitmapProcessing;
import stand.image.lib.imagetasklib.bitmaputils.MemoryManagement;
import stand.image.lib.imagetasklib.utils.ImageEffectTask;
import stand.image.lib.imagetasklib.utils.ImageSet;

@RunWith(RobolectricTestRunner.class)
public class ImageLibraryTest {
    /**
     * Channels 200, 120 and 40 sit away from 0 and 255, so clamping and per-channel scaling both
     * show up in the expected values.
     */
    static final int ORANGE = Color.rgb(200, 120, 40);

    /**
     * A single solid colour makes every pixel equal, so an effect that changes the pixels by
     * position would not be caught here.
     */
    static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static int rgb(Bitmap bitmap) {
        return bitmap.getPixel(1, 1);
    }

    /** Background tasks finish on real threads: waits a bounded time for the condition. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The loop waits at most 250 × 20 ms, about five seconds. Idling the main looper runs
        // results that background threads post back to the UI, which would otherwise never reach
        // the views or the toast.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when the condition is still false after the last poll.
        assertTrue(done.getAsBoolean());
    }

    static Setting activity() {
        return Robolectric.buildActivity(Setting.class).setup().get();
    }

    @Test
    public void bitmapProcessingComputesEachEffectFromThePixels() {
        BitmapProcessing processing = new BitmapProcessing();
        Bitmap src = solid(ORANGE);
        // Brightness 60 adds to each channel and clamps: 200+60=260 becomes 255, 120+60=180,
        // 40+60=100.
        assertEquals(Color.rgb(255, 180, 100), rgb(processing.brightness(src, 60)));
        assertEquals(Color.rgb(134, 134, 134), rgb(processing.grayscale(src)));
        assertEquals(Color.rgb(225, 150, 75), rgb(processing.cdepth(src, 75)));
        assertEquals(Color.rgb(255, 108, 0), rgb(processing.contrast(src, 60)));
        // The expected values equal each channel times its percentage: 200×0.40=80, 120×0.80=96,
        // 40×0.40=16.
        assertEquals(Color.rgb(80, 96, 16), rgb(processing.cfilter(src, 40, 80, 40)));
        assertEquals(Color.rgb(189, 162, 139), rgb(processing.sepiaEffect(src, 30, 1.8, 0.9, 0.15)));
        // Only red changes: 200 doubled at 100 clamps to 255, while green and blue keep 120 and
        // 40.
        assertEquals(Color.rgb(255, 120, 40), rgb(processing.boost(src, 1, 100)));
        // The grey level of orange (134, as in the grayscale check) lands in the red channel, and
        // green and blue become 0 for Color.RED.
        assertEquals(Color.rgb(134, 0, 0), rgb(processing.tint(src, Color.RED)));
        Bitmap saturated = processing.saturation(src, 200);
        assertEquals(0, Color.blue(rgb(saturated)));
        assertNotEquals(ORANGE, rgb(processing.hue(src, 200)));
        // Effects return a new bitmap, and the next line checks that the source pixels stay
        // orange.
        assertNotSame(src, saturated);
        assertEquals(ORANGE, rgb(src));
        // The half-transparent alpha of 128 has to survive the grayscale step.
        assertEquals(128, Color.alpha(rgb(processing.grayscale(solid(Color.argb(128, 200, 120, 40))))));
    }

    @Test
    public void imageEffectTaskRunsABatchTintsAndRefusesBadInput() throws InterruptedException {
        Setting activity = activity();
        ImageEffectTask task = new ImageEffectTask(activity);
        ImageView first = new ImageView(activity), second = new ImageView(activity);
        // The bitmap and view arrays are paired by index, and the results arrive asynchronously,
        // so the next line waits for both views.
        task.ApplyEffect(ImageEffectTask.strEffect8, new Bitmap[]{solid(ORANGE), solid(Color.BLUE)}, new ImageView[]{first, second});
        await(() -> first.getDrawable() != null && second.getDrawable() != null);
        assertEquals(Color.rgb(134, 134, 134), rgb(((BitmapDrawable) first.getDrawable()).getBitmap()));
        int blueGray = rgb(((BitmapDrawable) second.getDrawable()).getBitmap());
        // Equal red and blue show that the blue source also came out grey.
        assertEquals(Color.red(blueGray), Color.blue(blueGray));

        ImageView tinted = new ImageView(activity);
        // ApplyEffectTint reads its colour from the view's tag as a hex string. The check follows
        // at once, so this path finishes without await.
        tinted.setTag("#FF0000");
        task.ApplyEffectTint(tinted, solid(ORANGE), tinted);
        assertEquals(Color.rgb(134, 0, 0), rgb(((BitmapDrawable) tinted.getDrawable()).getBitmap()));

        // A length mismatch and, below, a null bitmap are rejected at once with a toast, with no
        // waiting.
        task.ApplyEffect(ImageEffectTask.strEffect8, new Bitmap[]{solid(ORANGE)}, new ImageView[]{first, second});
        assertEquals("Length of both array not same.", ShadowToast.getTextOfLatestToast());
        task.ApplyEffect(ImageEffectTask.strEffect8, new Bitmap[]{null}, new ImageView[]{first});
        assertEquals(activity.getString(R.string.error_img_not_found), ShadowToast.getTextOfLatestToast());
        task.ApplyEffect("NoSuchEffect", solid(ORANGE), first);
        // An unknown effect name is only reported from the background work, so this step has to
        // await the toast.
        await(() -> activity.getString(R.string.error_not_applied).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The dialogs that ImageSet shows carry their message in the txtTitleDlg view.
     */
    static TextView message(Dialog dialog) {
        return dialog.findViewById(R.id.txtTitleDlg);
    }

    /**
     * Waits until the latest dialog exists, has that view, and shows exactly the given string
     * resource.
     */
    public static void awaitMessage(Context context, int message) throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && message(ShadowDialog.getLatestDialog()) != null
                && context.getString(message).equals(message(ShadowDialog.getLatestDialog()).getText().toString()));
    }

    @Test
    @Config(shadows = ShadowPlainWallpaperManager.class)
    public void imageSetSavesSharesAndSetsTheWallpaperAfterItsConfirm() throws Exception {
        EditorPhotoTest.forgetFileProviderRoots();
        // Registers LegacyMediaStore under the MediaStore authority, so the save and share paths
        // can resolve media URIs in Robolectric.
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        Setting activity = activity();
        // The save path writes to external storage, which needs this permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageSet imageSet = new ImageSet(activity, Constant.appFolderName, "shared text");
        Bitmap picture = solid(ORANGE);

        // Action "1" saves the image: the app folder must then hold exactly one file, and the
        // message dialog uses a non-default typeface.
        imageSet.imageSetTask(picture, "1");
        awaitMessage(activity, R.string.msg_save_image);
        assertNotEquals(Typeface.DEFAULT, message(ShadowDialog.getLatestDialog()).getTypeface());
        File[] saved = new File(Environment.getExternalStorageDirectory(), Constant.appFolderName).listFiles();
        assertEquals(1, saved.length);

        // Action "2" shares the image. The share intent sits inside the chooser as EXTRA_INTENT,
        // with the text, a content URI and a read grant, and decoding that URI must give the
        // orange pixels back.
        imageSet.imageSetTask(picture, "2");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("shared text", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(ORANGE, rgb(BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(stream))));

        // Action "3" first shows a confirmation dialog, and the wallpaper is set only after its
        // positive button is clicked.
        imageSet.imageSetTask(picture, "3");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitMessage(activity, R.string.msg_set_wallpaper);
        assertEquals(ORANGE, rgb(ShadowPlainWallpaperManager.wallpaper));

        // A null bitmap is refused at once with a toast.
        imageSet.imageSetTask(null, "1");
        assertEquals(activity.getString(R.string.error_img_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memoryManagementLeavesRoomAndNeverGoesBelowOne() {
        Setting activity = activity();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // The expected values fit the memory class minus 24 MB, floored at 1: 64−24=40, while
        // 16−24=−8 becomes 1.
        shadowOf(manager).setMemoryClass(64);
        assertEquals(40f, MemoryManagement.free(activity), 0f);
        shadowOf(manager).setMemoryClass(16);
        assertEquals(1f, MemoryManagement.free(activity), 0f);
    }
}
