/*
 * Robolectric tests that drive the editor's effects and stickers tabs through its real views.
 * Clicking iv_stkr or iv_text fills rec_border, tapItem clicks one item, and each test then checks
 * the photo's pixel, a toast, the unlock dialog or the ClipArt added to add_sticker. Effects
 * finish off the main thread, so shownPixel waits until the top-left pixel differs from the colour
 * it started with. For locked items the test presses the dialog's yes button, and
 * assertUnlockedAfterRestart then rebuilds Constant's static arrays through a fresh
 * MyApplication.onCreate to check that the unlock survives it. The helpers here are static so the
 * other editor test classes can reuse them.
 */
package com.example.vido_image_status;

import static com.example.vido_image_status.EditorPhotoTest.editor;
import static com.example.vido_image_status.EditorPhotoTest.event;
import static com.example.vido_image_status.DashboardTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.vido_image_status.textaddmodule.stickutils.ClipArt;
import com.example.vido_image_status.utils.Constant;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stand.image.lib.ImageLibraryTest;

@RunWith(RobolectricTestRunner.class)
public class EditorItemsTest {
    /**
     * Adapter positions in rec_border: 7 is the effect the first test expects to turn the photo
     * gray, 12 an effect whose "val" is true at start, and 2 a sticker that opens the unlock
     * dialog.
     */
    static final int GRAY_EFFECT = 7;
    static final int LOCKED_HUE_EFFECT = 12;
    static final int LOCKED_STICKER = 2;

    /**
     * Fills an 8x8 bitmap with rgb(200, 120, 40), so pixel(0, 0) has a known value that shownPixel
     * and the asserts can compare against.
     */
    static Main_image_change_view editorWithPhoto() {
        Main_image_change_view editor = editor();
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        editor.iv_ImgeView.setImageBitmap(photo);
        return editor;
    }

    static void tapItem(RecyclerView list, int position) {
        // Scrolling first and letting the looper run makes the RecyclerView bind a holder for the
        // position; for an item that is not laid out, findViewHolderForAdapterPosition returns
        // null and the click would fail.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.image).performClick();
    }

    /** The effect runs on a background thread; waits a bounded time for its result to be shown. */
    static int shownPixel(Main_image_change_view editor, int before) throws InterruptedException {
        ImageLibraryTest.await(() -> pixel(editor) != before);
        return pixel(editor);
    }

    /**
     * Only works while the ImageView holds a BitmapDrawable; any other drawable fails the cast,
     * and no drawable gives a NullPointerException.
     */
    static int pixel(Main_image_change_view editor) {
        return ((BitmapDrawable) editor.iv_ImgeView.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void effectsTabListsTheEffectsAndTappingOneChangesThePhoto() throws InterruptedException {
        Main_image_change_view editor = editorWithPhoto();
        editor.iv_stkr.performClick();
        RecyclerView list = editor.rec_border;
        // The effects tab must list 14 items, so positions 7 and 12 are both in range.
        assertEquals(14, list.getAdapter().getItemCount());
        tapItem(list, GRAY_EFFECT);
        int gray = shownPixel(editor, Color.rgb(200, 120, 40));
        // Gray means equal channels; the starting pixel (200, 120, 40) fails both asserts, so they
        // pass only after the effect has run.
        assertEquals(Color.red(gray), Color.green(gray));
        assertEquals(Color.green(gray), Color.blue(gray));
    }

    @Test
    public void effectWithoutPhotoAsksForAnImage() {
        Main_image_change_view editor = editor();
        editor.iv_stkr.performClick();
        // With no image in iv_ImgeView, tapping any effect (here the first) gives only the toast.
        tapItem(editor.rec_border, 0);
        assertEquals("Please select Image !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockedEffectUnlocksThroughTheRewardIsAppliedAndStaysUnlocked() throws Exception {
        Main_image_change_view editor = editorWithPhoto();
        editor.iv_stkr.performClick();
        // Precondition: "val" is true for this effect before the test unlocks it, and after the
        // restart it must read false.
        assertTrue(Constant.frame_array_effect.getJSONObject(LOCKED_HUE_EFFECT).getBoolean("val"));
        tapItem(editor.rec_border, LOCKED_HUE_EFFECT);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertEquals("Watch a video to unlock this effect", ((TextView) unlock.findViewById(R.id.text2)).getText().toString());
        unlock.findViewById(R.id.button_yes).performClick();

        // Pressing yes in this environment grants the reward at once, so the dialog is already
        // closed and the effect runs without a second tap.
        assertFalse(unlock.isShowing());
        assertNotEquals(Color.rgb(200, 120, 40), shownPixel(editor, Color.rgb(200, 120, 40)));
        assertUnlockedAfterRestart(LOCKED_HUE_EFFECT, true);
    }

    /**
     * Setting both static arrays to null makes the checked value come from MyApplication.onCreate,
     * not from the in-memory array the unlock changed. The anonymous subclass calls
     * attachBaseContext in an instance initializer because a bare new MyApplication has no
     * context. effect picks frame_array_effect when true and frame_array when false.
     */
    static void assertUnlockedAfterRestart(int position, boolean effect) throws JSONException {
        Constant.frame_array = null;
        Constant.frame_array_effect = null;
        new MyApplication() {{ attachBaseContext(RuntimeEnvironment.getApplication()); }}.onCreate();
        assertFalse((effect ? Constant.frame_array_effect : Constant.frame_array).getJSONObject(position).getBoolean("val"));
    }

    @Test
    public void lockedStickerUnlocksThroughTheRewardAndIsAdded() throws Exception {
        Main_image_change_view editor = editor();
        editor.iv_text.performClick();
        // The stickers tab reuses rec_border and lists 4 items, so position 2 exists.
        assertEquals(4, editor.rec_border.getAdapter().getItemCount());
        tapItem(editor.rec_border, LOCKED_STICKER);
        // A locked sticker adds nothing to add_sticker until the reward is granted.
        assertEquals(0, editor.add_sticker.getChildCount());
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertEquals("Watch a video to unlock this sticker", ((TextView) unlock.findViewById(R.id.text2)).getText().toString());
        unlock.findViewById(R.id.button_yes).performClick();

        assertTrue(editor.add_sticker.getChildAt(0) instanceof ClipArt);
        assertUnlockedAfterRestart(LOCKED_STICKER, false);
    }

    /**
     * Builds a single-pointer event with the multi-pointer builder from EditorPhotoTest.
     */
    static MotionEvent touch(int action, float x, float y) {
        return event(action, new float[]{x, y});
    }

    @Test
    public void stickerIsAddedAndCanBeMovedTurnedScaledFadedColouredAndDeleted() {
        Main_image_change_view editor = editor();
        editor.iv_text.performClick();
        tapItem(editor.rec_border, 0);
        idle();
        ClipArt sticker = (ClipArt) editor.add_sticker.getChildAt(0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sticker.getLayoutParams();

        // A drag from (100, 100) to (130, 120) moves the sticker by (30, 20). The margins equal
        // exactly that, so the sticker starts at margin 0; the looper then runs so the new
        // position is laid out before the pivot is computed.
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 120));
        assertEquals(30, params.leftMargin);
        assertEquals(20, params.topMargin);
        idle();

        int[] origin = new int[2];
        editor.add_sticker.getLocationOnScreen(origin);
        // Pivot is the sticker's centre on screen: the container's screen origin plus the margins
        // plus half the sticker's size. The rotate handle measures its angle around this point.
        float pivotX = origin[0] + params.leftMargin + sticker.getWidth() / 2f;
        float pivotY = origin[1] + params.topMargin + sticker.getHeight() / 2f;
        View turn = sticker.findViewById(R.id.rotate);
        // Down 100 px right of the pivot is angle 0; the move to 100 px below it (screen y points
        // down) is a 90° turn.
        turn.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, pivotX + 100, pivotY));
        turn.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, pivotX, pivotY + 100));
        assertEquals(90f, sticker.getRotation(), 1f);

        // Rotation is reset so that the next scale drag runs along the screen axes.
        sticker.setRotation(0);
        View scale = sticker.findViewById(R.id.sacle);
        int width = sticker.getWidth();
        scale.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 300));
        scale.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 340, 340));
        // A drag of (40, 40) adds 80 to the width, twice the 40 px moved along x.
        assertEquals(width + 80, sticker.getLayoutParams().width);
        // Turned a quarter, the sticker's own y axis points left, so a drag to the left makes it taller.
        sticker.setRotation(90);
        int height = sticker.getHeight();
        scale.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 300));
        scale.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 260, 320));
        // The 40 px drag to the left runs along the sticker's turned y axis, so the height grows
        // by 80; the 20 px drag down adds no width to check here.
        assertEquals(height + 80, sticker.getLayoutParams().height);

        sticker.findViewById(R.id.opacity).performClick();
        // The opacity handle shows the shared seekLayout; progress 80 then becomes the clipart
        // background's alpha of 80.
        assertEquals(View.VISIBLE, editor.seekLayout.getVisibility());
        ((SeekBar) editor.findViewById(R.id.seek_opacity)).setProgress(80);
        View image = sticker.findViewById(R.id.clipart);
        assertEquals(80, image.getBackground().getAlpha());

        editor.btnSetColor.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's content view is the row of swatches; child 4 is clicked, then confirmed
        // with the positive button.
        ViewGroup swatches = (ViewGroup) shadowOf(picker).getView();
        swatches.getChildAt(4).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the looper runs, the chosen swatch's colour is stored as the clipart view's tag.
        assertEquals(((ColorDrawable) swatches.getChildAt(4).getBackground()).getColor(), image.getTag());

        sticker.findViewById(R.id.del).performClick();
        // The delete handle removes the sticker from add_sticker, which is left empty.
        assertEquals(0, editor.add_sticker.getChildCount());
    }
}
