/*
 * Saves, shares or sets as wallpaper a bitmap handed in by the caller, with the action picked by
 * an option string: "1" saves, "2" shares and "3" sets the wallpaper after a confirmation dialog.
 * imageSetTask stores the bitmap and option in fields, then either shows the confirmation dialog
 * or starts ImageSetAsyncTask directly. The task runs the chosen helper off the main thread, and
 * each helper reports "true" or "false". onPostExecute turns that result into a toast or a fading
 * message dialog and closes the progress dialog opened in onPreExecute. The helpers read the
 * shared bitImage field, so it must be set before a task starts.
 */
package stand.image.lib.imagetasklib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import stand.image.lib.R;
import stand.image.lib.imagetasklib.bitmaputils.Toaster;

public class ImageSet {
    private Activity activity;
    private String strOpt = "";
    private String appFolderName = "";
    private String strShareText = "";
    /**
     * Base name of the cached share file, copied from the folder name in the constructor, so every
     * share overwrites the same "<folder>.png" in the external cache directory.
     */
    private String strShareImageName = "";
    private Bitmap bitImage;
    /**
     * Created in onPreExecute and dismissed in onPostExecute; because it is a single field, a
     * second task started before the first ends replaces the reference.
     */
    private ProgressDialog pDialog;
    /**
     * Root view of the latest message dialog; the fade listeners read this field rather than a
     * local, so they act on whichever dialog was built last.
     */
    private View viewDialog;
    private Animation aniFadeIn, aniFadeOut;


    /**
     * The folder name is used twice: as the save directory and as the share file's base name.
     */
    public ImageSet(Activity activity, String strAppFolderName, String strShareText) {
        this.activity = activity;
        appFolderName = strAppFolderName;
        this.strShareText = strShareText;
        strShareImageName = strAppFolderName;
    }

    /**
     * A null bitmap only toasts and starts nothing. A null option throws on the comparison and
     * ends in the generic error toast. Only "3" asks for confirmation; any other string goes
     * straight to the task.
     */
    public void imageSetTask(Bitmap bitImage, String str_opt) {
        try {
            this.bitImage = bitImage;
            this.strOpt = str_opt;
            if (this.bitImage!=null){
                if (strOpt.equalsIgnoreCase("3")){
                    dlgSetWallpaperImageConfirm();
                }else{
                    // The option becomes the task's only parameter, which doInBackground reads as
                    // strings[0].
                    new ImageSetAsyncTask().execute(strOpt);
                }
            }else{
                Toaster.make(activity, R.string.error_img_not_found);
            }

        } catch (Exception e) {
            Toaster.make(activity, R.string.error_went_wrong);
        }
    }

    /**
     * Writes the bitmap as Image_<millis>.png under external storage/appFolderName, then inserts a
     * MediaStore row pointing at that path so galleries can list it. Returns "true" only after the
     * insert; a null bitmap, failed mkdirs or any exception gives "false".
     */
    private String saveImage(Bitmap finalBitmap) {
        if (finalBitmap!=null){
            try {
                boolean success = false;
                File myDir;
                String state = Environment.getExternalStorageState();
                if (state.contains("mounted")) {
                    myDir = new File(Environment.getExternalStorageDirectory() + "/" + appFolderName);
                } else {
                    myDir = new File(Environment.getExternalStorageDirectory() + "/" + appFolderName);
                }
                // An existing folder counts as success; only a failed mkdirs skips the write.
                if (!myDir.exists()) {
                    success = myDir.mkdirs();
                } else {
                    success = true;
                }
                if (success) {

                    Calendar c = Calendar.getInstance();
                    long millis = c.getTimeInMillis();
                    File myFile = new File(myDir.getAbsolutePath() + File.separator + "Image_" + millis + ".png");
                    myFile.createNewFile();
                    // The whole PNG is encoded into memory before it is written, so a large bitmap
                    // can raise the OutOfMemoryError caught below.
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                    try (FileOutputStream fos = new FileOutputStream(myFile)) {
                        fos.write(bytes.toByteArray());
                    }
                    long currentTime = System.currentTimeMillis();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, currentTime);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                    values.put(MediaStore.MediaColumns.DATA, myFile.getAbsolutePath());
                    activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    return "true";
                }
            } catch (OutOfMemoryError e){
                e.printStackTrace();
                runThreadToast(R.string.error_space);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "false";
    }


    /**
     * Writes the PNG to the app's external cache, wraps it in a FileProvider content URI, grants
     * read access and opens a chooser. "true" means the chooser was launched, not that anything
     * was sent.
     */
    private String shareImage(Bitmap bitImage) {
        if (bitImage!=null){
            try {
                File cachePath = new File(activity.getExternalCacheDir(),strShareImageName+".png");
                try (FileOutputStream fileOutputStream = new FileOutputStream(cachePath)) {
                    bitImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, strShareText);
                // If the authority matches no provider in the manifest, getUriForFile throws
                // IllegalArgumentException, which the catch below turns into "false".
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.instagram.postplus.provider", cachePath));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(share, "Share photo"));
                return "true";
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return "false";
    }

    /**
     * Only IOException is caught here; any other exception reaches doInBackground's catch, which
     * also records "false".
     */
    private String setWallpaperImage(Bitmap bitImage) {
        if (bitImage!=null){
            try {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
                wallpaperManager.setBitmap(bitImage);
                return "true";

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "false";
    }

    /**
     * "Yes" starts the task with the literal "3"; "Cancel" only closes the dialog, with no task
     * and no toast.
     */
    private void dlgSetWallpaperImageConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Do you want to set this image as a wallpaper?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new ImageSetAsyncTask().execute("3");
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns a two-element array so onPostExecute knows both which action ran and whether it
     * worked.
     */
    private class ImageSetAsyncTask extends AsyncTask<String, Void, String[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String[] doInBackground(String... strings) {
            // [0] = option ("1" save, "2" share, "3" wallpaper), [1] = "true"/"false" result
            String[] resultValue = new String[2];
            try {
                // The option is stored before the switch so that onPostExecute can still route the
                // result if the helper throws.
                resultValue[0] = strings[0];
                switch (strings[0]) {
                    case "1":
                        resultValue[1] = saveImage(bitImage);
                        break;
                    case "2":
                        resultValue[1] = shareImage(bitImage);
                        break;
                    case "3":
                        resultValue[1] = setWallpaperImage(bitImage);
                        break;
                }
            } catch (Exception e) {
                Log.d("ImageSetAsyncTask", "" + e);
                resultValue[1] = "false";
            }
            return resultValue;

        }

        @Override
        protected void onPostExecute(String[] resultValue) {
            try {
                switch (resultValue[0]) {
                    case "1":
                        if (resultValue[1].equalsIgnoreCase("true")) {
                            String strMsgSave = activity.getResources().getString(R.string.msg_save_image);
                            funImageSetDlg(strMsgSave, R.drawable.icon_imageset_save);
                        }else{
                            Toaster.make(activity, R.string.msg_not_saved);
                        }
                        break;
                    case "2":
                        if (resultValue[1].equalsIgnoreCase("false")) {
                            Toaster.make(activity, R.string.msg_not_shared);
                        }
                        break;
                    case "3":
                        if (resultValue[1].equalsIgnoreCase("true")) {
                            String strMsgSetWall = activity.getResources().getString(R.string.msg_set_wallpaper);
                            funImageSetDlg(strMsgSetWall, R.drawable.icon_imageset_setwall);
                        }else{
                            Toaster.make(activity, R.string.msg_not_setwallpaper);
                        }
                        break;
                }
            }catch (Exception e){
                Toaster.make(activity, R.string.error_went_wrong);
            }

            // Runs after the try/catch, so the progress dialog closes even when building the
            // message fails.
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }

    /**
     * Shows a transparent, untitled dialog with a message and icon. It fades in, then fades out,
     * then is dismissed 10 ms later on the main looper. A touch outside can close it sooner.
     */
    private void funImageSetDlg(String strMsg, int drawImg) {
        final Dialog dlgImageSet = new Dialog(activity, R.style.CustomtransparentDialog);
        dlgImageSet.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(ContextThemeWrapper.LAYOUT_INFLATER_SERVICE);
        viewDialog = inflater.inflate(R.layout.dlg_imageset_msg, null, false);
        TextView txtTitleDlg = viewDialog.findViewById(R.id.txtTitleDlg);
        ImageView imgIconDlg = viewDialog.findViewById(R.id.imgIconDlg);
        txtTitleDlg.setText(strMsg);
        imgIconDlg.setBackgroundResource(drawImg);

        dlgImageSet.setCanceledOnTouchOutside(true);
        dlgImageSet.setContentView(viewDialog);
        dlgImageSet.show();
        // The fade-out listener is attached only when the fade-in ends, so the two animations run
        // strictly in sequence.
        aniFadeIn = AnimationUtils.loadAnimation(activity, R.anim.fadein_lib);
        aniFadeOut = AnimationUtils.loadAnimation(activity, R.anim.fadeout_lib);
        viewDialog.startAnimation(aniFadeIn);
        aniFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewDialog.startAnimation(aniFadeOut);
                aniFadeOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Guards against the user having already closed the dialog by
                                // touching outside it.
                                if (dlgImageSet.isShowing()) {
                                    dlgImageSet.dismiss();
                                }
                            }
                        }, 10);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * saveImage runs inside doInBackground, so its toast has to be posted to the UI thread.
     */
    private void runThreadToast(int msgResId) {

        activity.runOnUiThread(new Runnable() {

            public void run() {
                Toaster.make(activity, msgResId);
            }
        });
    }
}
