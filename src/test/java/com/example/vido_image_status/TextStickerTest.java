/*
 * Robolectric tests of text stickers. In openTextScreen, iv_frame_list starts AddtextActivity for
 * a result with request code 4, and the test builds that screen from the started intent. It types
 * text and picks a font, colour and pattern. Clicking done returns a result intent, which is
 * delivered to the editor, and the editor then adds a StickerTextView to add_sticker. handle finds
 * the sticker's delete, opacity and scale views by child position. Other tests check that blank
 * text is refused, that back cancels, and, on a sticker built directly, that dragging scale grows
 * it and that handles hide, reappear on touch and delete.
 */
package com.example.vido_image_status;

import static com.example.vido_image_status.EditorItemsTest.touch;
import static com.example.vido_image_status.EditorPhotoTest.editor;
import static com.example.vido_image_status.DashboardTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.vido_image_status.textaddmodule.AddtextActivity;
import com.example.vido_image_status.textaddmodule.stickutils.StickerTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    /**
     * The request is passed back through a one-element array, so the caller gets both the screen
     * and the original intent needed later for receiveResult.
     */
    static AddtextActivity openTextScreen(Main_image_change_view editor, ShadowActivity.IntentForResult[] request) {
        editor.iv_frame_list.performClick();
        request[0] = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(4, request[0].requestCode);
        return Robolectric.buildActivity(AddtextActivity.class, request[0].intent).setup().get();
    }

    /** Children of a StickerView: main view, frame, then the delete, opacity and scale handles. */
    static View handle(StickerTextView sticker, int index) {
        // The offset of 2 skips the main view and the frame, so index 0, 1 and 2 depend on the
        // sticker keeping that child order.
        return sticker.getChildAt(2 + index);
    }

    @Test
    public void typedTextWithColourFontAndPatternComesBackAsATextStickerWhoseOpacityBarFadesIt() {
        Main_image_change_view editor = editor();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        AddtextActivity screen = openTextScreen(editor, request);
        ((EditText) screen.findViewById(R.id.et_text)).setText("Hello");
        ((ViewGroup) screen.findViewById(R.id.ll_fonts)).getChildAt(2).performClick();
        View swatch = ((ViewGroup) screen.findViewById(R.id.ll_colors)).getChildAt(5);
        swatch.performClick();
        // The colour is read from the clicked swatch's background so it can be compared with the
        // text colour later.
        int colour = ((ColorDrawable) swatch.getBackground()).getColor();
        ((ViewGroup) screen.findViewById(R.id.ll_patterns)).getChildAt(1).performClick();
        screen.findViewById(R.id.btn_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        android.content.Intent result = shadowOf(screen).getResultIntent();
        // The extras report positions: typeface 2 matches font child 2, and pattern 1 matches
        // pattern child 1, with patterns enabled.
        assertEquals(2, result.getIntExtra("TEXT_TYPEFACE_POS", -1));
        assertEquals(1, result.getIntExtra("TEXT_PATTERN_POS", -1));
        assertTrue(result.getBooleanExtra("TEXT_PATTERN_ENABLED", false));
        shadowOf(editor).receiveResult(request[0].intent, Activity.RESULT_OK, result);
        idle();

        StickerTextView sticker = (StickerTextView) editor.add_sticker.getChildAt(0);
        assertEquals("Hello", sticker.getText());
        TextView text = (TextView) sticker.getMainView();
        assertEquals(colour, text.getCurrentTextColor());
        // A chosen pattern shows up as a shader on the text's paint.
        assertNotNull(text.getPaint().getShader());

        handle(sticker, 1).performClick();
        assertEquals(View.VISIBLE, editor.seekLayout.getVisibility());
        // The opacity handle shows seekLayout but hides btnSetColor for text stickers.
        assertEquals(View.GONE, editor.btnSetColor.getVisibility());
        ((SeekBar) editor.findViewById(R.id.seek_opacity)).setProgress(100);
        // Progress 100 becomes the text colour's alpha of 100, while the colour channels stay
        // those of the swatch, for example its red.
        assertEquals(100, Color.alpha(text.getCurrentTextColor()));
        assertEquals(Color.red(colour), Color.red(text.getCurrentTextColor()));
    }

    @Test
    public void emptyTextIsRefusedAndBackCancels() {
        Main_image_change_view editor = editor();
        AddtextActivity screen = openTextScreen(editor, new ShadowActivity.IntentForResult[1]);
        ((EditText) screen.findViewById(R.id.et_text)).setText("   ");
        screen.findViewById(R.id.btn_done).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.error_empty_text), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
        // Back finishes the screen with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void textStickerHandlesScaleHideAndDelete() {
        Main_image_change_view editor = editor();
        // Built directly with the editor's opacity views and given 250x250 layout params, so the
        // sizes are known without going through AddtextActivity.
        StickerTextView sticker = new StickerTextView(editor, editor.seekLayout, editor.seekOpacity, editor.btnSetColor);
        editor.add_sticker.addView(sticker, new ViewGroup.LayoutParams(250, 250));
        idle();
        View scale = handle(sticker, 2);
        scale.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 240, 240));
        scale.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 360, 360));
        // A drag of (120, 120) on the scale handle must make the width larger than 250.
        assertTrue(sticker.getLayoutParams().width > 250);

        // disableallText hides the delete handle; a touch down on the sticker shows it again, and
        // clicking it removes the sticker.
        editor.disableallText();
        assertEquals(View.INVISIBLE, handle(sticker, 0).getVisibility());
        sticker.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        assertEquals(View.VISIBLE, handle(sticker, 0).getVisibility());
        handle(sticker, 0).performClick();
        assertEquals(0, editor.add_sticker.getChildCount());
    }
}
