/*
 * Robolectric tests for CropImageActivity, which gets a 40×30 magenta PNG as its data and a file
 * Uri as its output. One test drags a corner and then the whole frame on the CropView, and checks
 * the crop rectangle and the size of the saved JPEG. The other checks that Cancel, or starting
 * with no image data, finishes the activity with RESULT_CANCELED. The helpers find the views by
 * their position in the layout: the CropView is child 0, and the button row is child 1.
 */
package stand.image.lib.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {
    /**
     * Passed as EXTRA_OUTPUT, and expected back under the "output" extra of the result intent.
     */
    final File output = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crop.jpg");

    Intent request() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        File input = new File(RuntimeEnvironment.getApplication().getFilesDir(), "input.png");
        try (FileOutputStream out = new FileOutputStream(input)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The input is written as a lossless PNG, so the activity decodes exactly 40×30 pixels.
        return new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .setData(Uri.fromFile(input)).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
    }

    static ViewGroup root(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static Button button(Activity activity, int index) {
        // In the button row, index 0 is Cancel and index 1 saves the crop.
        return (Button) ((ViewGroup) root(activity).getChildAt(1)).getChildAt(index);
    }

    /**
     * Down, move and up all share one timestamp. A single move takes the drag straight to the
     * target point.
     */
    static void drag(CropImageActivity.CropView view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void draggedCornerAndFrameChooseThePartWrittenToTheOutput() throws IOException {
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, request()).setup().get();
        CropImageActivity.CropView view = (CropImageActivity.CropView) root(activity).getChildAt(0);
        // The image is fitted into the view and kept at its aspect ratio, then centred. Scale and
        // offsets turn image pixels into view coordinates, so the drags below do not depend on the
        // view's size.
        float scale = Math.min(view.getWidth() / 40f, view.getHeight() / 30f);
        float left = (view.getWidth() - 40 * scale) / 2, top = (view.getHeight() - 30 * scale) / 2;
        // Dragging the image's top-left corner to pixel (10,10) leaves a crop of 30×20, from
        // (10,10) to (40,30).
        drag(view, left, top, left + 10 * scale, top + 10 * scale);
        // This drag starts at (20,20), inside the frame, so it moves the whole frame 5 pixels
        // left, keeping 30×20: the left edge becomes 5 and the top stays 10.
        drag(view, left + 20 * scale, top + 20 * scale, left + 15 * scale, top + 20 * scale);
        assertEquals(5, view.getCropRect().left);
        assertEquals(10, view.getCropRect().top);

        button(activity, 1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(output), shadowOf(activity).getResultIntent().getParcelableExtra("output"));
        Bitmap cropped = BitmapFactory.decodeFile(output.getPath());
        // The saved file keeps the crop's 30×20 size, so moving the frame changed only its
        // position.
        assertEquals(30, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
    }

    @Test
    public void cancelAndAMissingImageReturnCanceled() throws IOException {
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, request()).setup().get();
        button(activity, 0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        Intent noImage = request().setData(null);
        // Only create() runs, because a missing data Uri must already finish the activity during
        // onCreate.
        CropImageActivity empty = Robolectric.buildActivity(CropImageActivity.class, noImage).create().get();
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
    }
}
