/*
 * Places one picked or photographed image inside a frame drawable and lets the user rotate it,
 * apply filter effects, and layer clip-art stickers and text over it. Gallery and camera images
 * are first cropped, then shown in iv_ImgeView. The bottom menu switches one horizontal
 * RecyclerView between a sticker adapter and an effect adapter, both built from JSON arrays held
 * in Constant. Tapping a locked sticker or effect opens a rewarded-video dialog; once the reward
 * is earned, the entry is rewritten with "val" false and the array is saved through Preference.
 * Preview and save draw the whole frame layout into con.image_map before opening the next screen.
 */
package com.example.vido_image_status;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.vido_image_status.collageviews.MultiTouchListener;
import com.example.vido_image_status.data.Effect_data;
import com.example.vido_image_status.data.Sticker_data;
import com.example.vido_image_status.textaddmodule.AddtextActivity;
import com.example.vido_image_status.textaddmodule.stickutils.ClipArt;
import com.example.vido_image_status.textaddmodule.stickutils.StickerTextView;
import com.example.vido_image_status.textaddmodule.stickutils.StickerView;
import com.example.vido_image_status.textaddmodule.utils.StaticData;
import com.example.vido_image_status.utils.Constant;
import com.example.vido_image_status.utils.Logger;
import com.example.vido_image_status.utils.Preference;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import stand.image.lib.cropimage.CropImageActivity;
import stand.image.lib.imagetasklib.bitmaputils.Toaster;
import stand.image.lib.imagetasklib.utils.ConstantLib;
import stand.image.lib.imagetasklib.utils.ImageEffectTask;
import stand.image.lib.imagetasklib.utils.ImageSet;

public class Main_image_change_view extends BaseActivity implements View.OnClickListener {

    public static String _url;
    public static Bitmap finalEditedBitmapImage;
    public static int frmid;
    public static Uri imageUri;
    ImageView btn_effect;

    ImageSet imageSet;
    ImageView iv_ImgeView;
    AppCompatImageView back_btn, btn_preview;

    FrameLayout fm_mainfr;
    Constant con = Constant.getInstance();
    StickerTextView stickerTextView;
    AppCompatImageView btn_add;
    LinearLayout btnSetColor;
    SeekBar seekOpacity;
    LinearLayout seekLayout;
    RelativeLayout add_sticker;
    ClipArt clipArt;
    ImageView iv_stkr;
    /**
     * Each added text or clip-art view takes the current value as its view id and then increments
     * it, so ids start at 0 and do not repeat within one instance.
     */
    int count = 0;
    Constant c = Constant.getInstance();
    ImageView iv_text;
    ImageView iv_frame_list;
    ImageView iv_Frame;
    AppCompatTextView txt_border, txt_effect, txt_sticker, txt_rotate;
    RecyclerView rec_border;
    /**
     * Holds the same drawable id as frame and is passed to the preview screen under the "frame"
     * key.
     */
    public int Frame = 0;
    /**
     * Stays 0 when the intent has no "frame" extra. Because hasExtra is checked first, the
     * R.drawable.new_11 default applies only when the key is present but is not an int.
     */
    int frame;
    Dialog select_dialog;
    String currentPhotoPath;
    Adaptersticker adaptersticker;
    AdapterEffect adapterEffect;

    /**
     * Turns true after the first text sticker is added. From then on, taps and text results also
     * hide the controls of text stickers.
     */
    boolean chkaddText = false;
    String mCurrentPhotoPath;
    ImageEffectTask imageEffectTask;

    private boolean isAlreadySave;
    private ArrayList<FrameItem> items;

    public static Handler handler;

    /**
     * Replaced on every showSticker call; the sticker adapter reads it by position.
     */
    ArrayList<Sticker_data> sticker_array = new ArrayList<>();

    AppCompatTextView ibsave, progress_test;

    AppCompatSeekBar seekBar1;

    BaseActivity baseActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secondactivity);

        // frame must be read before findViewById() runs, because that method loads iv_Frame and
        // sets Frame from it.
        if (getIntent().hasExtra("frame")) {
            frame = getIntent().getIntExtra("frame", R.drawable.new_11);
        }
        baseActivity = this;

        // Clearing the fullscreen flag keeps the status bar visible, so the white status bar
        // colour set next can be seen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        changeStatusBarColor(getResources().getColor(R.color.white));
        findViewById();
        iniHandler();

        imageSet = new ImageSet(this, Constant.appFolderName, "Hello");
        iv_ImgeView.setOnTouchListener(new MultiTouchListener());
        Preference.set_F_time(false);
        imageEffectTask = new ImageEffectTask(baseActivity);

        // A full-screen ad is requested only when ads are enabled and none is loaded yet.
        if (Constant.isAdShow && Constant.mInterstitialAd == null) {
            c.setfullScreenAd(baseActivity);
        }

        // The rewarded video is requested ahead of any unlock dialog. videoDialog repeats this
        // call when none is ready.
        c.load_video(baseActivity);


    }

    /**
     * The handler is static so other screens can close this one by sending Constant.Finish. Each
     * onCreate replaces it, so only the newest instance receives the message. onDestroy clears it.
     */
    private void iniHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == Constant.Finish) {
                    finish();
                }
                // Returning false lets the Handler also call its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode) {

        // The request code decides whether the camera or the gallery opens once permission is
        // granted.
        if (requestCode == CAMERA_REQUEST_PERMISSIONS) {
            startCamera();
        } else if (requestCode == GALLERY_REQUEST_PERMISSIONS) {
            startGallery();
        }
    }

    /**
     * Binds views and click listeners. It must run after frame is read and ends with
     * select_menu(0), which puts the bottom menu into its unselected state.
     */
    private void findViewById() {
        progress_test = findViewById(R.id.progress_test);
        progress_test.setVisibility(View.GONE);
        seekBar1 = findViewById(R.id.seekBar1);
        seekBar1.setVisibility(View.GONE);
        txt_border = findViewById(R.id.txt_border);
        txt_effect = findViewById(R.id.txt_effect);
        txt_rotate = findViewById(R.id.txt_rotate);
        txt_sticker = findViewById(R.id.txt_sticker);
        rec_border = findViewById(R.id.rec_border);
        rec_border.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rec_border.setVisibility(View.GONE);
        btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        btn_preview = findViewById(R.id.btn_preview);
        btn_preview.setOnClickListener(this);
        btn_effect = findViewById(R.id.btn_effect);
        btn_effect.setOnClickListener(this);
        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        iv_text = findViewById(R.id.iv_text);
        add_sticker = findViewById(R.id.add_sticker);
        seekLayout = findViewById(R.id.layout_seekNEXT);
        seekOpacity = findViewById(R.id.seek_opacity);
        btnSetColor = findViewById(R.id.btn_setcolor);
        fm_mainfr = findViewById(R.id.fm_mainfr);
        iv_stkr = findViewById(R.id.iv_stkr);
        iv_stkr.setOnClickListener(this);
        iv_ImgeView = findViewById(R.id.iv_ImgeView);
        iv_frame_list = findViewById(R.id.iv_frame_list);
        iv_Frame = findViewById(R.id.iv_Frame);
        iv_frame_list.setOnClickListener(this);
        ibsave = findViewById(R.id.ibsave);
        ibsave.setOnClickListener(this);
        iv_text.setOnClickListener(this);
        // When frame is 0, this call leaves iv_Frame without an image.
        iv_Frame.setImageResource(frame);
        Frame = frame;
        select_menu(0);

        // The image's rotation follows the bar's progress in degrees, so the available range comes
        // from the bar's max in the layout. For example, progress 90 turns the image a quarter
        // turn clockwise and the label shows "90".
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                iv_ImgeView.setRotation(progress);
                progress_test.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * First resets all four tabs to unselected and hides the list and rotation controls, then
     * highlights one tab: 0 highlights none, 1 effects, 2 stickers, 3 rotation. The roles differ
     * from the view names: iv_stkr is the effect tab, iv_text the sticker tab and btn_effect the
     * rotation tab.
     */
    private void select_menu(int i) {
        txt_effect.setTextColor(getResources().getColor(R.color.black_2));
        txt_sticker.setTextColor(getResources().getColor(R.color.black_2));
        txt_rotate.setTextColor(getResources().getColor(R.color.black_2));

        iv_frame_list.setBackgroundResource(R.drawable.ic_border_unselect);
        btn_effect.setBackgroundResource(R.drawable.ic_rotate_unselect);
        iv_stkr.setBackgroundResource(R.drawable.ic_filter_unselect);
        iv_text.setBackgroundResource(R.drawable.ic_ticker_unselect);

        // The list becomes visible again only through effect() or showSticker(), so case 0 leaves
        // every panel closed.
        rec_border.setVisibility(View.GONE);
        seekBar1.setVisibility(View.GONE);
        progress_test.setVisibility(View.GONE);

        switch (i) {
            case 0:

                break;

            case 1://show effect

                txt_effect.setTextColor(getResources().getColor(R.color.text_color));
                iv_stkr.setBackgroundResource(R.drawable.ic_filter_select);
                effect();

                break;

            case 2://show sticker

                txt_sticker.setTextColor(getResources().getColor(R.color.text_color));
                iv_text.setBackgroundResource(R.drawable.ic_sticker_select);
                showSticker();
                break;

            case 3://show seek bar

                txt_rotate.setTextColor(getResources().getColor(R.color.text_color));
                btn_effect.setBackgroundResource(R.drawable.ic_rotate_select);
                seekBar1.setVisibility(View.VISIBLE);
                progress_test.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {

        if (view == btn_add) {
            selectDialog();
        } else if (view == btn_preview) {
            // Clip-art and text views are put into their idle state before fm_mainfr is drawn, so
            // the captured bitmap shows them in that state.
            disableall();
            disableallText();
            con.image_map = null;
            con.image_map = getMainFrameBitmap();

            Bundle bundle = new Bundle();
            bundle.putInt("frame", Frame);
            bundle.putBoolean("open", false);
            switchActivity(baseActivity, Preview.class, bundle);

        } else if (view == back_btn) {
            finishLTR(baseActivity);
        } else if (view == iv_frame_list) {
            // The border tab launches the text editor under request 4 and then clears the menu
            // highlight.
            openTextDialog();
            select_menu(0);

        } else if (view == ibsave) {

            disableall();
            disableallText();
            con.image_map = null;
            con.image_map = getMainFrameBitmap();

            // The save screen opens only when a capture exists; it reads the image from
            // con.image_map instead of the intent.
            if (con.image_map != null) {
                startActivity(new Intent(getApplicationContext(), Save_view.class));
            }


        } else if (view == iv_stkr) //effect
        {
            select_menu(1);
        } else if (view == iv_text) //sticker
        {
            select_menu(2);
        } else if (view == btn_effect) //rotate image
        {
            select_menu(3);
        }
    }

    /**
     * The text screen's result comes back to onActivityResult as request 4, which adds a
     * StickerTextView.
     */
    private void openTextDialog() {
        setVisiableControll();
        switchActivityForResult(this, AddtextActivity.class, 4);
    }

    /**
     * Hides the controls of every clip art and the shared opacity bar before the text editor
     * opens.
     */
    public void setVisiableControll() {
        disableall();
        seekLayout.setVisibility(View.GONE);
    }

    /**
     * Draws fm_mainfr and its children onto a new ARGB_8888 bitmap the size of the layout. The
     * layout must already have a non-zero width and height, or Bitmap.createBitmap throws. The
     * bitmap uses width × height × 4 bytes; a 1080×1080 layout needs about 4.7 MB.
     */
    private Bitmap getMainFrameBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(fm_mainfr.getWidth(), fm_mainfr.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The fill is drawn first so transparent parts of the views take this colour in the
        // result.
        canvas.drawColor(getResources().getColor(R.color.whitetransparnt));
        fm_mainfr.draw(canvas);
        return bitmap;
    }

    /**
     * Picking an image is a chain: gallery (3) copies the file and starts a crop (2), and the crop
     * result is shown by displayPhotoActivity. Request 4 is the text screen. Request 1 goes
     * straight to cropping, and so does request 0, the camera's photo in currentPhotoPath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.print("<<<<<< print request code:" + requestCode + "  print result:" + Activity.RESULT_OK);

        Logger.print("<<<<<< on resule 111");

        // Gallery: the picked content is copied to a private file, and that copy starts the crop.
        if (resultCode == Activity.RESULT_OK && requestCode == 3)//gallery
        {
            Logger.print("<<<<<< on resule 222");
            copyFileToInternalStorage(data.getData(), "Tempstore");
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            Logger.print("<<<<<< on resule 333");
            Logger.print("<<<<<<< print data result ok");
            // Extras from the text screen. Missing ints default to 0, so typeface 0 selects the
            // first entry of StaticData.arrTextTypeface.
            String text = data.getStringExtra("TEXT");
            int color = data.getIntExtra("TEXT_COLOR", 0);
            int typeface = data.getIntExtra("TEXT_TYPEFACE_POS", 0);
            int pattern = data.getIntExtra("TEXT_PATTERN_POS", 0);
            boolean isPatternEnabled = data.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
            disableall();
            if (chkaddText) {
                disableallText();
            }
            setAddText(text, color, typeface, pattern, isPatternEnabled);
        } else if (requestCode == ConstantLib.REQUEST_CAMERA)
        {
            Logger.print("<<<<<< on resule 444");

            try {
                // A cancelled capture only logs, and the empty file made by createImageFile stays
                // where it is.
                if (resultCode == RESULT_OK) {

                    Logger.print("<<<<<< on resule 555:" + currentPhotoPath);
                    // currentPhotoPath was set by createImageFile when the camera was launched. If
                    // it is null, new File throws, and the catch shows the image-not-found
                    // message.
                    startCropImage(Uri.fromFile(new File(currentPhotoPath)));

                } else {
                    Logger.print("<<<<<< on resule 666");
                }
            } catch (Exception e) {
                Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Logger.print("<<<<<< on resule 555");

            try {
                startCropImage(data.getData());
            } catch (Exception e) {
                Toaster.make(getApplicationContext(), R.string.error_img_not_found);
            }
        } else if (requestCode == ConstantLib.REQUEST_CODE_IMAGE_CROPPER) {
            try {
                Bundle extras = data.getExtras();
                // The cropped URI is stored in Constant.imageUri, which displayPhotoActivity
                // reads.
                Constant.imageUri = extras.getParcelable("output");
                Logger.print("<<<<<< on resule 666 :" + Constant.imageUri);
                displayPhotoActivity(requestCode);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves the bitmap to the shared image store through MediaStore.insertImage and returns its
     * URI. insertImage returns null on failure, and Uri.parse(null) then throws.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Builds one text sticker from the text screen's extras, centres it in a 250×250 box inside
     * add_sticker and gives it the next count id.
     */
    private void setAddText(String text, int color, int typeface, int pattern, boolean isPatternEnabled) {
        try {
            stickerTextView = new StickerTextView(this, seekLayout, seekOpacity, btnSetColor);
            stickerTextView.settext(text);
            stickerTextView.settextcolor(color);

            // typeface indexes StaticData.arrTextTypeface, and the font file is loaded from the
            // assets folder "style/". A bad index or a missing file throws before addView, so the
            // catch leaves nothing added.
            stickerTextView.settypeface(Typeface.createFromAsset(getAssets(), "style/" + StaticData.arrTextTypeface[typeface]));
            stickerTextView.setshader(pattern, isPatternEnabled);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(250, 250);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            add_sticker.addView(stickerTextView, params);

            // The shared opacity bar is reset to full strength, 255, for the new sticker.
            seekOpacity.setProgress(255);
            stickerTextView.setId(count++);
            // Tapping a text sticker hides the opacity bar and the clip-art controls, and also the
            // text controls once any text has been added.
            stickerTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    seekLayout.setVisibility(View.GONE);
                    disableall();
                    if (chkaddText) {

                        disableallText();
                    }
                }
            });

            chkaddText = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks only the direct children of add_sticker and hides controls on those that are
     * StickerView instances; ClipArt children are handled by disableall.
     */
    public void disableallText() {
        for (int i = 0; i < add_sticker.getChildCount(); i++) {
            if (add_sticker.getChildAt(i) instanceof StickerView) {
                ((StickerView) add_sticker.getChildAt(i)).setControlItemsHidden();
            }
        }
    }

    /**
     * Adds a ClipArt from the drawable named by the "sticker" key of Constant.frame_array at index
     * i, the same index the sticker list uses. Any failure is printed, and then nothing is added.
     */
    private void setSmileyImg(int i) {

        try {

            Bitmap icon = BitmapFactory.decodeResource(getResources(), getImages(Constant.frame_array.getJSONObject(i).getString("sticker")));
            clipArt = new ClipArt(this, icon, seekLayout, seekOpacity, btnSetColor);
            // Added with default layout params, unlike text stickers, which are centred in a
            // 250×250 box.
            add_sticker.addView(clipArt);
            clipArt.setId(count++);
            clipArt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    seekLayout.setVisibility(View.GONE);
                    disableall();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls disableAll on every direct ClipArt child of add_sticker; text stickers are left to
     * disableallText.
     */
    public void disableall() {
        for (int i = 0; i < add_sticker.getChildCount(); i++) {
            if (add_sticker.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) add_sticker.getChildAt(i)).disableAll();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds sticker_array from Constant.frame_array on every call, so a sticker unlocked by a
     * reward appears unlocked the next time the tab opens. A JSON error stops the loop but keeps
     * the entries read so far.
     */
    private void showSticker() {

        sticker_array = new ArrayList<>();
        try {

            for (int i = 0; i < Constant.frame_array.length(); i++) {
                Sticker_data obj = new Sticker_data();
                obj.setImage(getImages(Constant.frame_array.getJSONObject(i).getString("sticker")));
                // "val" true marks the sticker as locked.
                obj.setIslock(Constant.frame_array.getJSONObject(i).getBoolean("val"));
                sticker_array.add(obj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        adaptersticker = new Adaptersticker();
        rec_border.setAdapter(adaptersticker);
        rec_border.setVisibility(View.VISIBLE);
    }

    /**
     * Builds effect_data and the effect adapter the same way showSticker does. The keys cross
     * over: "effectname" goes into setImagestr and is later passed to setEffect, while "effectstr"
     * goes into setImageName and names the thumbnail drawable.
     */
    private void effect() {

        try {

            effect_data = new ArrayList<>();

            for (int i = 0; i < Constant.frame_array_effect.length(); i++) {
                Effect_data obj = new Effect_data();
                obj.setLock(Constant.frame_array_effect.getJSONObject(i).getBoolean("val"));
                obj.setImagestr(Constant.frame_array_effect.getJSONObject(i).getString("effectname"));
                obj.setImageName(Constant.frame_array_effect.getJSONObject(i).getString("effectstr"));
                effect_data.add(obj);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        adapterEffect = new AdapterEffect();
        rec_border.setAdapter(adapterEffect);
        rec_border.setVisibility(View.VISIBLE);
    }


    /**
     * Looks up a drawable id by resource name in this package. getIdentifier returns 0 when no
     * drawable has that name.
     */
    private int getImages(String name) {
        return this.getResources().getIdentifier(name + "", "drawable", this.getPackageName());
    }

    Dialog videoUnlockDialog;

    /**
     * Shows a non-cancelable unlock prompt. no selects the item kind (1 frame, 2 sticker, 3
     * effect), and position indexes the matching Constant array. On reward, the entry is replaced
     * by a copy with "val" false and the whole array is saved through Preference.
     */
    private void videoDialog(final int position, final int no) {
        videoUnlockDialog = new Dialog(this);
        videoUnlockDialog.setCancelable(false);
        videoUnlockDialog.setContentView(R.layout.unlock_dialog);

        videoUnlockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AppCompatTextView title = videoUnlockDialog.findViewById(R.id.title);
        title.setTypeface(Constant.font_bold);
        AppCompatTextView message = videoUnlockDialog.findViewById(R.id.message);
        message.setTypeface(Constant.font_bold);

        AppCompatTextView text2 = videoUnlockDialog.findViewById(R.id.text2);
        // Any other value of no leaves the layout's default texts.
        if (no == 1) {
            message.setText("Get more premium frame");
            text2.setText("Watch a video to unlock this frame");
        } else if (no == 2) {
            message.setText("Get more premium sticker");
            text2.setText("Watch a video to unlock this sticker");
        } else if (no == 3) {
            message.setText("Get more premium effect");
            text2.setText("Watch a video to unlock this effect");
        }


        AppCompatImageView btn_close = videoUnlockDialog.findViewById(R.id.btn_close);

        AppCompatImageView button_yes = videoUnlockDialog.findViewById(R.id.button_yes);

        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a loaded rewarded ad, a toast appears and a new load starts. The dialog
                // stays open so the user can tap again.
                if (Constant.mRewardedAd != null) {
                    Constant.mRewardedAd.show(baseActivity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            Logger.print("<<<<<<< video reward ended");
                            if (no == 1) {
                                try {
                                    JSONObject obj = new JSONObject();
                                    // Only "sticker" and "val" are written back, so any other key
                                    // of that entry is dropped.
                                    obj.put("sticker", Constant.frame_array_two.getJSONObject(position).getString("sticker"));
                                    obj.put("val", false);

                                    Constant.frame_array_two.put(position, obj);

                                    Preference.set_frame_data_two(Constant.frame_array_two.toString());
                                    iv_Frame.setBackgroundResource(0);
                                    iv_Frame.setImageResource(0);
                                    // After the old image and background are cleared, the unlocked
                                    // frame is set as iv_Frame's background.
                                    iv_Frame.setBackgroundResource(getImages(Constant.frame_array_two.getJSONObject(position).getString("sticker")));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                videoUnlockDialog.dismiss();

                            } else if (no == 2) {
                                // The sticker is placed before its entry is rewritten, using the
                                // image name from the still-locked entry.
                                setSmileyImg(position);
                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("sticker", Constant.frame_array.getJSONObject(position).getString("sticker"));
                                    obj.put("val", false);

                                    // The list on screen is not notified, so this row keeps its
                                    // locked layout until showSticker runs again.
                                    Constant.frame_array.put(position, obj);
                                    Preference.set_frame_data(Constant.frame_array.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                videoUnlockDialog.dismiss();


                            } else if (no == 3) {
                                videoUnlockDialog.dismiss();

                                try {
                                    JSONObject obj = new JSONObject();
                                    obj.put("effectname", Constant.frame_array_effect.getJSONObject(position).getString("effectname"));
                                    obj.put("effectstr", Constant.frame_array_effect.getJSONObject(position).getString("effectstr"));
                                    obj.put("val", false);

                                    Constant.frame_array_effect.put(position, obj);
                                    Preference.set_effect_data(Constant.frame_array_effect.toString());
                                    // effect() rebuilds effect_data and its adapter, so
                                    // effect_data.get(position) below reads the updated entry and
                                    // the row now shows as unlocked.
                                    effect();
                                    try {
                                        setEffect(effect_data.get(position).getImagestr());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "Video is loading.please wait !", Toast.LENGTH_LONG).show();
                    c.load_video(baseActivity);
                }

            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoUnlockDialog.dismiss();
            }
        });

        if (videoUnlockDialog != null) {
            // Shown only while the activity is not finishing.
            if (!videoUnlockDialog.isShowing() && !isFinishing()) {
                videoUnlockDialog.show();
            }
        }
    }


    /**
     * Lists sticker_array with two row layouts: an unlocked row adds its sticker directly, and a
     * locked row opens the unlock dialog as kind 2.
     */
    private class Adaptersticker extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int UNLOCK_TYPE = 1;
        private static final int LOCK_TYPE = 2;

        @Override
        public int getItemViewType(int position) {
            // The view type follows the entry's lock flag and decides which holder class
            // onCreateViewHolder builds.
            if (sticker_array.get(position).isIslock()) {
                return LOCK_TYPE;
            } else {
                return UNLOCK_TYPE;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            if (viewType == LOCK_TYPE) {
                return new Holder_sticker_lock(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_adapter_sticker_lock, parent, false));
            } else {
                return new Holder_sticker_unlock(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_adapter_sticker, parent, false));

            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // The casts rely on onCreateViewHolder having built the holder from this same view
            // type.
            if (getItemViewType(position) == LOCK_TYPE) {
                ((Holder_sticker_lock) holder).bind(position);
            } else if (getItemViewType(position) == UNLOCK_TYPE) {
                ((Holder_sticker_unlock) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            return sticker_array.size();
        }

        class Holder_sticker_unlock extends RecyclerView.ViewHolder {
            AppCompatImageView image;

            public Holder_sticker_unlock(@NonNull View itemView) {
                super(itemView);

                image = itemView.findViewById(R.id.image);

            }

            public void bind(int position) {

                // Glide loads the drawable id stored in the entry.
                Glide.with(getApplicationContext()).load(sticker_array.get(position).getImage()).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time, which matches sticker_array
                        // because showSticker replaces the list together with a new adapter.
                        setSmileyImg(position);

                    }
                });
            }
        }

        class Holder_sticker_lock extends RecyclerView.ViewHolder {
            AppCompatImageView image;

            public Holder_sticker_lock(@NonNull View itemView) {
                super(itemView);

                image = itemView.findViewById(R.id.image);

            }

            public void bind(int position) {


                Glide.with(getApplicationContext()).load(sticker_array.get(position).getImage()).into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoDialog(position, 2);
                    }
                });
            }
        }
    }

    /**
     * Filled by effect(); the effect adapter and the reward path both read it by position.
     */
    ArrayList<Effect_data> effect_data = new ArrayList<>();


    /**
     * Follows the same two-type pattern as Adaptersticker for effects. Both row types act only
     * when iv_ImgeView already has an image.
     */
    private class AdapterEffect extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int UNLOCK_TYPE = 1;
        private static final int LOCK_TYPE = 2;

        @Override
        public int getItemViewType(int position) {
            if (effect_data.get(position).isLock()) {
                return LOCK_TYPE;
            } else {
                return UNLOCK_TYPE;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == LOCK_TYPE) {
                return new Holder_effect_lock(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_adapter_effect_lock, parent, false));
            } else {
                return new Holder_effect_unlock(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_sheet_adapter_effect_unlock, parent, false));

            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == LOCK_TYPE) {
                ((Holder_effect_lock) holder).bind(position);
            } else if (getItemViewType(position) == UNLOCK_TYPE) {
                ((Holder_effect_unlock) holder).bind(position);
            }
        }

        @Override
        public int getItemCount() {
            return effect_data.size();
        }

        class Holder_effect_unlock extends RecyclerView.ViewHolder {
            CircleImageView image;

            public Holder_effect_unlock(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
            }

            public void bind(int position) {
                // The thumbnail comes from the "effectstr" value, looked up as a drawable name.
                image.setImageResource(getImages(effect_data.get(position).getImageName()));

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a loaded image, the tap only shows a toast.
                        if (iv_ImgeView.getDrawable() != null) {
                            setEffect(effect_data.get(position).getImagestr());
                        } else {
                            Toast.makeText(getApplicationContext(), "Please select Image !", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }

        class Holder_effect_lock extends RecyclerView.ViewHolder {
            CircleImageView image;

            public Holder_effect_lock(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
            }

            public void bind(int position) {
                image.setImageResource(getImages(effect_data.get(position).getImageName()));

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (iv_ImgeView.getDrawable() != null) {

                            videoDialog(position, 3);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please select Image !", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }
    }


    /**
     * Takes the current bitmap from iv_ImgeView and passes it, with the effect name and the view,
     * to ImageEffectTask. The cast needs a BitmapDrawable; any other drawable type throws
     * ClassCastException.
     */
    private void setEffect(String effectName) {
        Logger.print("<<<<<< print effect name:" + effectName);
        if (iv_ImgeView.getDrawable() != null) {

            Bitmap bitmap = ((BitmapDrawable) iv_ImgeView.getDrawable()).getBitmap();
            imageEffectTask.ApplyEffect(effectName, bitmap, iv_ImgeView);

        }
    }

    /**
     * Builds the camera-or-gallery dialog. When ads are enabled, it also requests a native ad that
     * fills the template view whenever the ad arrives, which may be after the dialog is shown.
     */
    private void selectDialog() {
        select_dialog = new Dialog(this);
        select_dialog.setContentView(R.layout.image_select);

        select_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AppCompatTextView title_text = select_dialog.findViewById(R.id.title_text);
        title_text.setTypeface(Constant.font_bold);

        AppCompatImageView btn_close = select_dialog.findViewById(R.id.btnclose);

        AppCompatImageView btn_camera = select_dialog.findViewById(R.id.btn_camera);
        AppCompatImageView btn_gallery = select_dialog.findViewById(R.id.btn_gallery);

        TemplateView template = select_dialog.findViewById(R.id.my_template);
        if (Constant.isAdShow) {
            template.setVisibility(View.VISIBLE);

            AdLoader.Builder builder = new AdLoader.Builder(this, Constant.nativ_ad_id).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    template.setNativeAd(nativeAd);
                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            template.setVisibility(View.GONE);
        }


        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCameraCheck();
                // The dialog closes right after the source is started; the picked image arrives
                // later in onActivityResult.
                select_dialog.dismiss();

            }
        });

        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery button opens the picker directly, without going through the
                // GALLERY_REQUEST_PERMISSIONS route.
                startGallery();
                select_dialog.dismiss();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                select_dialog.dismiss();
            }
        });


        if (select_dialog != null) {
            // Shown only when not already visible and while the activity is not finishing.
            if (!select_dialog.isShowing() && !isFinishing()) {

                select_dialog.show();
            }
        }
    }// for select image dilog

    private void startGallery() {
        try {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, 3);
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.make(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Returns a file URI for the app's external files directory itself, because a child named ""
     * resolves to the parent path, or null when that storage is unavailable.
     */
    private Uri getCaptureImageOutputUri() {
        Uri outputFileUri = null;
        final File getImage = getExternalFilesDir("");
        if (getImage != null) {
            outputFileUri = Uri.fromFile(new File(getImage.getPath(), ""));
        }
        return outputFileUri;
    }

    /**
     * This launches the camera with EXTRA_OUTPUT pointing at a new file. Its result returns as
     * request 0.
     */
    private void dispatchTakePictureIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Logger.print("<<<<<<< dispatch 1111");


        // resolveActivity returns null when no camera app is visible to this package, and then
        // nothing happens.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {

            Logger.print("<<<<<<< dispatch 2222");

            File photoFile = null;
            try {
                photoFile = createImageFile();
                Logger.print("<<<<<<< dispatch 3333");
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Logger.print("<<<<<<< dispatch 4444");
                // The file is shared through a FileProvider so the camera app can write into it.
                // The authority must match the provider declared for this app, or getUriForFile
                // throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this, "com.instagram.postplus.provider", photoFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(cameraIntent, ConstantLib.REQUEST_CAMERA);
            }
        }
    }

    /**
     * Creates an empty JPEG file in the app's external DCIM folder and records its path in
     * currentPhotoPath for the camera result. createTempFile puts random digits between prefix and
     * suffix, so two captures in the same second still get different names.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        // When this returns null, createTempFile falls back to the default temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_DCIM);

        File tempFile = File.createTempFile(imageFileName /* prefix */, ".jpg" /* suffix */, storageDir /* directory */);
        currentPhotoPath = tempFile.getAbsolutePath();
        return tempFile;
    }

    /**
     * Copies the picked content into filesDir/newDirName/tempcopy.jpg, replacing the previous
     * copy, and then starts the crop on that file. An empty newDirName puts the file directly in
     * filesDir. The output path is returned even after a copy error, and in that case no crop is
     * started.
     */
    private String copyFileToInternalStorage(Uri uri, String newDirName) {
        Cursor returnCursor = getApplicationContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE,}, null, null, null);

        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        returnCursor.close();
        File output;
        if (!newDirName.equals("")) {
            File dir = new File(getApplicationContext().getFilesDir() + "/" + newDirName);
            if (!dir.exists()) {
                // mkdir creates only the last folder level; filesDir itself already exists.
                dir.mkdir();
            }

            output = new File(getApplicationContext().getFilesDir() + "/" + newDirName + "/" + "tempcopy" + ".jpg");
        } else {
            output = new File(getApplicationContext().getFilesDir() + "/" + "tempcopy" + ".jpg");
        }
        try {
            InputStream inputStream = getApplicationContext().getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(output);
            int read = 0;
            int bufferSize = 1024;
            final byte[] buffers = new byte[bufferSize];
            // read returns -1 at the end of the stream, and each pass writes only the bytes just
            // read. A 2500-byte image is copied as 1024, 1024 and 452 bytes.
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            inputStream.close();
            outputStream.close();

        } catch (Exception exception) {
            exception.printStackTrace();
            Toaster.make(getApplicationContext(), R.string.error_went_wrong);
            return output.getPath();
        }

        Logger.print("<<<<<<<< print temp URI:" + output.getPath());
        startCropImage(Uri.fromFile(output));

        return output.getPath();
    }

    /**
     * Sends the source as intent data and a fixed file, filesDir/cropfolder/crop.jpg, as
     * EXTRA_OUTPUT, so every crop overwrites the same file. The result returns as
     * REQUEST_CODE_IMAGE_CROPPER, where the "output" extra is read.
     */
    public void startCropImage(Uri serverUrl) {
        File dir = new File(getApplicationContext().getFilesDir() + "/" + "cropfolder");
        if (!dir.exists()) {
            dir.mkdir();
        }
        File croppedImage = new File(getApplicationContext().getFilesDir() + "/" + "cropfolder" + "/" + "crop" + ".jpg");
        try {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.setData(serverUrl);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(croppedImage));
            startActivityForResult(intent, ConstantLib.REQUEST_CODE_IMAGE_CROPPER);
        } catch (Exception e) {
            Toaster.make(getApplicationContext(), R.string.error_img_not_found);
        }
    }

    /**
     * Shows the cropped image from Constant.imageUri and hides the add button; indexCrop is not
     * read.
     */
    public void displayPhotoActivity(int indexCrop) {
        try {
            iv_ImgeView.setBackgroundResource(0);
            // Clearing to resource 0 first makes setImageURI reload even when the URI equals the
            // previous one, which happens because every crop writes to the same file.
            iv_ImgeView.setImageResource(0);
            iv_ImgeView.setImageURI(Constant.imageUri);
            btn_add.setVisibility(View.GONE);
        } catch (Exception e) {
            Toaster.make(getApplicationContext(), R.string.error_img_not_found);
        }
    }

    /**
     * Opens the camera only when the device reports a camera; otherwise a toast points the user to
     * the gallery.
     */
    private void startCamera() {
        try {
            if (isDeviceSupportCamera()) {

                dispatchTakePictureIntent();
            } else {
                Toast.makeText(this, "Sorry! Your device doesn't support Camera,\n Choose image from Gallery.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isDeviceSupportCamera() {
        // FEATURE_CAMERA stands for a camera facing away from the screen, so a device with only a
        // front camera counts as having none here.
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Inserts an image record with a title and description into the shared external images
     * collection and returns its content URI, or null when the insert fails.
     */
    private Uri getOutputMediaFile() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "Camera Pro");
        values.put(MediaStore.Images.Media.DESCRIPTION, "photoapp.example");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
