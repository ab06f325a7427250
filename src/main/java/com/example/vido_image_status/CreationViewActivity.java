/*
 * Shows one image from the app's private download folder full screen and offers preview, sharing,
 * deletion and going back, plus an optional banner ad. onCreate reads a position, a path array and
 * a size from the launching intent and lists the folder's files. findviewbyId then loads the image
 * with Glide and routes every button to onClick. The image shown comes from the static filepath
 * array, while preview, share and delete all index the static listFile array with the same static
 * pagerPosition. Deleting removes the MediaStore row and the file, posts a message to the Saved
 * fragment's handler and closes the screen.
 */
package com.example.vido_image_status;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.example.vido_image_status.fragment.Saved;
import com.example.vido_image_status.utils.Constant;
import com.example.vido_image_status.utils.RoundRectCornerImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

public class CreationViewActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Static, so the array from the latest onCreate is shared by every instance and read through
     * the class name in findviewbyId.
     */
    static String[] filepath;
    File file;
    RoundRectCornerImageView viewImage;
    ImageView btnBackFG;
    AppCompatImageView btn_facebook,btn_whatspp,btn_preview,btnShareFG,btnDeleteFG;
    BaseActivity baseActivity;
    int mCurrentPage;
    int pagerSize;
    String STATE_PAGE_NO = "pageno";
    Constant constant = Constant.getInstance();
    /**
     * Static index used for both filepath and listFile; it comes from the "position" extra.
     */
    private static int pagerPosition;
    Dialog delete_dialog;
    /**
     * Holds the folder listing in whatever order File.listFiles returns it; the delete and share
     * actions rely on pagerPosition matching this order.
     */
    static File[] listFile;
    String[] FilePathStrings;
    String[] FileNameStrings;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creationview);
        baseActivity = this;

        // Clearing fullscreen makes the status bar visible, so the white colour set next can show.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        changeStatusBarColor(getResources().getColor(R.color.white));
        Intent intent = getIntent();
        if (intent != null) {
            // getInt returns 0 when the "position" extra is absent, so the first entry is chosen.
            pagerPosition = intent.getExtras().getInt("position");
            filepath = intent.getStringArrayExtra("filepath");
            pagerSize = intent.getIntExtra("size", 0);
        }

        try {
            // The folder lies under the app's internal storage, so no storage permission is needed
            // to list it.
            file = new File(getApplicationContext().getFilesDir() + File.separator + Constant.downLoadFolder);

            // Short-circuit means mkdirs runs only when the path is missing; isDirectory rejects a
            // plain file at that path. If the test fails, listFile keeps whatever an earlier
            // instance stored.
            if ((file.exists() || file.mkdirs()) && file.isDirectory()) {
                listFile = file.listFiles();
                // Both arrays are sized to the file count but left unfilled here.
                FilePathStrings = new String[listFile.length];
                FileNameStrings = new String[listFile.length];

                // An index beyond the listing throws ArrayIndexOutOfBoundsException, which the
                // catch below only logs.
                file = listFile[pagerPosition].getAbsoluteFile();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }


            // Runs after setContentView, so findViewById can resolve the inflated views.
            findviewbyId();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore state members from saved instance
        if (savedInstanceState != null) {
            // Get the previous page
            mCurrentPage = savedInstanceState.getInt(STATE_PAGE_NO, 0);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
    private void findviewbyId() {

        viewImage = findViewById(R.id.viewImage);
        // Loads only when paths were passed. For example, with three paths and position 1, Glide
        // loads filepath[1].
        if(CreationViewActivity.filepath.length>0) {
            Glide.with(getApplicationContext()).load(CreationViewActivity.filepath[pagerPosition]).into(viewImage);
        }

        btn_preview=findViewById(R.id.btn_preview);
        btn_preview.setOnClickListener(this);

        btn_whatspp=findViewById(R.id.btn_whatspp);
        btn_whatspp.setOnClickListener(this);

        btn_facebook=findViewById(R.id.btn_facebook);
        btn_facebook.setOnClickListener(this);

        btnBackFG=findViewById(R.id.img_backfullgallery);
        btnBackFG.setOnClickListener(this);

        btnShareFG=findViewById(R.id.btn_sharefullgallery);
        btnDeleteFG=findViewById(R.id.btn_deletefullgallery);

        btnShareFG.setOnClickListener(this);
        btnDeleteFG.setOnClickListener(this);

        LinearLayout adManagerAdView=findViewById(R.id.adManagerAdView);
        // The banner is built in code with the unit id from Constant and added to the container
        // before loadAd is called, and only when Constant.isAdShow is set.
        if (Constant.isAdShow){
            AdView adView = new AdView(getApplicationContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constant.banner_ad_id);
            adManagerAdView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

    }

    @Override
    public void onClick(View view) {

        // Compares the view against the stored button references by identity, so each button must
        // be assigned in findviewbyId before a click arrives.
        if (view == btn_preview){
            Bundle bundle = new Bundle();
            // Preview receives a frame drawable, an open flag of true and the absolute path of the
            // listFile entry at pagerPosition.
            bundle.putInt("frame",R.drawable.new_11);
            bundle.putBoolean("open",true);
            bundle.putString("url",listFile[pagerPosition].getAbsoluteFile().toString());
            switchActivity(baseActivity, Preview.class, bundle);
        }else if (view == btnBackFG){
            finishLTR(baseActivity);
        }else if (view == btnShareFG){
            shareImage();
        }else if (view == btnDeleteFG){
            setDeleteDialog();
        }else if (view == btn_whatspp) {
            // The target package is checked first; if it is missing, the user gets a long toast
            // and no intent is sent.
            if (Constant.isAppInstalled(getApplicationContext(), "com.whatsapp")) {
                shareImage(true);
            } else {
                Toast.makeText(getApplicationContext(), "Please Install whatsapp !", Toast.LENGTH_LONG).show();
            }
        }else if (view == btn_facebook) {
            if (Constant.isAppInstalled(getApplicationContext(), "com.facebook.orca")) {
                shareImage(false);
            } else {
                Toast.makeText(getApplicationContext(), "Please Install Facebook massenger !", Toast.LENGTH_LONG).show();
            }
        }

    }
    private void shareImage(boolean toWhatsApp) {
        // The FileProvider authority must match a provider declared for this app; the receiver
        // gets a content URI rather than a raw file path.
        Uri uri = FileProvider.getUriForFile(this, "com.instagram.postplus.provider", listFile[pagerPosition].getAbsoluteFile());
        Intent whatsp = new Intent(Intent.ACTION_SEND);
        whatsp.setType("text/plain");
        whatsp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (toWhatsApp) {
            // setPackage sends the intent straight to one app without a chooser; toWhatsApp picks
            // which of the two checked packages it goes to.
            whatsp.setPackage("com.whatsapp");
        } else {
            whatsp.setPackage("com.facebook.orca");
        }
        whatsp.putExtra(Intent.EXTRA_TEXT, "");
        whatsp.putExtra(Intent.EXTRA_STREAM, uri);
        whatsp.setType("image/*");
        whatsp.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(whatsp);
    }

    private void shareImage() {

        try{

        File file =listFile[pagerPosition].getAbsoluteFile();
        if (file.exists()) {
       // The caption ends with getPackageName(), so the store link points to this app's own
       // listing.
       String app_name="Created via Vido Image status -https://play.google.com/store/apps/details?id="+getPackageName();

            Intent share = new Intent(Intent.ACTION_SEND);
                Uri uri = FileProvider.getUriForFile(this, "com.instagram.postplus.provider", file);
                // Intent.setType clears data set earlier, so the image reaches the receiver only
                // through EXTRA_STREAM.
                share.setData(uri);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_TEXT, app_name);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(Intent.createChooser(share, "Share photo"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.error_img_not_found),
                    Toast.LENGTH_SHORT).show();

            // When the selected file no longer exists, the screen closes after the toast.
            finish();
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteFileFromMediaStore(final ContentResolver contentResolver,
                                         final File file) {
        try {
            // The canonical form resolves symbolic links and dot segments. MediaStore rows may
            // store either this form or the absolute path, hence the two attempts.
            String canonicalPath = file.getCanonicalPath();
            Uri uri = MediaStore.Files.getContentUri("internal");

            // Deletes rows whose DATA column equals the path; the result is the number of rows
            // removed.
            int result = contentResolver.delete(uri,MediaStore.Files.FileColumns.DATA + "=?", new String[] {canonicalPath});

            // Retries with the absolute path only when the first delete matched nothing and the
            // two paths differ, so the same query is never run twice.
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri,MediaStore.Files.FileColumns.DATA + "=?",new String[] {absolutePath});
                }
            }
            // The file is removed from disk whatever the MediaStore deletes returned. If
            // getCanonicalPath throws, neither the rows nor the file are deleted.
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void deleteImage() {

        try{
        File file =listFile[pagerPosition].getAbsoluteFile();
        if (file.exists()) {
                deleteFileFromMediaStore(getContentResolver(),file);

            if (toast != null) {
                toast.cancel();
            }
            // Sends Constant.OpenMyPost to the static handler in Saved, but only when one is set,
            // before this screen closes.
            if (Saved.handler != null) {
                Message message = new Message();
                message.what = Constant.OpenMyPost;
                Saved.handler.sendMessage(message);
            }

          finishLTR(baseActivity);
        } else {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.error_img_not_found),
                    Toast.LENGTH_SHORT).show();
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void setDeleteDialog() {

        // A new dialog is built on each delete request, so the listeners below always refer to the
        // current instance.
        delete_dialog = new Dialog(this);
        delete_dialog.setContentView(R.layout.exit_dialog);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        delete_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        AppCompatTextView titleTV = delete_dialog.findViewById(R.id.title);
        AppCompatTextView messageTV = delete_dialog.findViewById(R.id.message);
        titleTV.setText("Delete !");
        messageTV.setText("Are you sure you want to delete this Item ?");

        AppCompatTextView yesBT = delete_dialog.findViewById(R.id.button_yes);
        AppCompatTextView noBT = delete_dialog.findViewById(R.id.button_no);
        // deleteImage may call finishLTR before the dialog is cancelled, so cancelling follows the
        // deletion.
        yesBT.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                deleteImage();
                delete_dialog.cancel();
            }
        });

        noBT.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                delete_dialog.cancel();
            }
        });
        LinearLayout layout = delete_dialog.findViewById(R.id.adManagerAdView);
        if (Constant.isAdShow) {
            AdView adView = new AdView(this.getApplicationContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(Constant.banner_ad_id);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        // The isFinishing check keeps the dialog from being shown on an activity that is already
        // closing.
        if (delete_dialog != null && !delete_dialog.isShowing() && !isFinishing()) {

            delete_dialog.show();
        }
    }

    @Override
    public void onPause () {
        super.onPause();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Both permission callbacks are overridden with empty bodies, so permission results are
     * ignored on this screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    @Override
    public  void onPermissionsDenied(int requestCode) {

    }

    /**
     * Shows one page: newInstance stores the page index and path array as arguments, onCreate
     * reads them back, and onCreateView loads filepath[page] into imgRow with Glide.
     */
    public static class Fragment_comman extends Fragment
    {
        ImageView imgPreview;
        private int mPageFav;
        String[] filepath;
        public static final String ARG_PAGE = "ARG_PAGE";
        public static final String FILE_PATH = "FILE_PATH";

        /**
         * Putting the values in the arguments bundle, rather than fields, keeps them when the
         * system recreates the fragment.
         */
        public static Fragment_comman newInstance(int page,String[] filepath) {
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE, page);
            args.putStringArray(FILE_PATH, filepath);
            Fragment_comman fragment = new Fragment_comman();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments is used without a null check, so the fragment must be created through
            // newInstance.
            mPageFav = getArguments().getInt(ARG_PAGE);
            filepath = getArguments().getStringArray(FILE_PATH);


        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.creationview_fragment, container, false);
            ImageView imgRow = view.findViewById(R.id.imgRow);
        try{
            // A page index outside the array throws, which is caught and logged; the view is then
            // returned without an image.
            if (filepath != null) {
                Glide.with(getActivity()).load(filepath[mPageFav]).into(imgRow);
            }
            }catch (Exception e){
                e.printStackTrace();

            }
            return view;
        }


    }
}
