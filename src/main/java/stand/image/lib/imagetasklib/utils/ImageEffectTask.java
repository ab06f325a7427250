/*
 * Applies one of fourteen named colour effects to one or more bitmaps off the UI thread and shows
 * each result in the matching ImageView, and also offers a synchronous tint. An ApplyEffect call
 * stores the effect name, bitmaps and views in instance fields and then starts an
 * ApplyEffectTaskAsync. The task shows a non-cancelable progress dialog and runs the chosen
 * BitmapProcessing filter on every bitmap in the background. Its onPostExecute then sets each
 * result into the view at the same index and dismisses the dialog. The task reads the shared
 * fields while it runs, so if calls overlap, an earlier task uses the later call's name and views.
 */
package stand.image.lib.imagetasklib.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import stand.image.lib.R;
import stand.image.lib.imagetasklib.bitmaputils.BitmapProcessing;
import stand.image.lib.imagetasklib.bitmaputils.Toaster;

public class ImageEffectTask {
    /**
     * Names accepted by ApplyEffect; any other name matches no case in applyColorEffectSub, so a
     * non-empty batch comes back all null and onPostExecute shows the not-applied toast.
     */
    public static final String strEffect1 = "SaturationEffect";
    public static final String strEffect2 = "CDepthEffect";
    public static final String strEffect3 = "BrightnessEffect";
    public static final String strEffect4 = "ContrastEffect";
    public static final String strEffect5 = "NoiseEffect";
    public static final String strEffect6 = "GreenEffect";
    public static final String strEffect7 = "GammaEffect";
    public static final String strEffect8 = "GrayEffect";
    public static final String strEffect9 = "SepiaEffect";
    public static final String strEffect10 = "SepiaRedEffect";
    public static final String strEffect11 = "SepiaBlueEffect";
    public static final String strEffect12 = "SepiaGreenEffect";
    public static final String strEffect13 = "HueEffect";
    public static final String strEffect14 = "BoostEffect";
    /**
     * Created in onPreExecute and dismissed in onPostExecute; it lives on the outer instance, so a
     * second task replaces the reference held for the first.
     */
    private ProgressDialog pDialog;
    /**
     * These fields are written by ApplyEffect and read later by the inner task, not passed to it.
     */
    String strEffectName;
    Bitmap[] arrBmpImg;
    ImageView[] arrImageView;
    Activity activity;
    BitmapProcessing bitmapProcessing;

    public ImageEffectTask(Activity activity) {
        this.activity = activity;
        bitmapProcessing = new BitmapProcessing();
    }

    /**
     * Wraps the single bitmap and view in one-element arrays, so the same array-based task serves
     * both overloads; a null bitmap shows the not-found toast and starts no task.
     */
    public void ApplyEffect(String strEffectName, Bitmap bitmap, ImageView imageView) {
        try {
            arrBmpImg = new Bitmap[1];
            arrImageView = new ImageView[1];
            this.strEffectName = strEffectName;
            arrBmpImg[0] = bitmap;
            arrImageView[0] = imageView;
            if (arrBmpImg[0] != null) {
                new ApplyEffectTaskAsync().execute(arrBmpImg);
            } else {
                Toaster.make(activity, R.string.error_img_not_found);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.make(activity, R.string.error_not_applied);
        }
    }

    /**
     * The arrays are stored by reference, not copied, and must have equal lengths with no null
     * bitmap. A null array throws at length, which the catch turns into the not-applied toast.
     */
    public void ApplyEffect(String strEffectName, Bitmap[] arrBmpImg, ImageView[] arrImageView) {
        try {
            this.strEffectName = strEffectName;
            this.arrBmpImg = arrBmpImg;
            this.arrImageView = arrImageView;

            if (arrBmpImg.length == arrImageView.length) {
                if (!isNullArrBitImage(arrBmpImg)) {
                    new ApplyEffectTaskAsync().execute(this.arrBmpImg);
                } else {
                    Toaster.make(activity, R.string.error_img_not_found);
                }
            } else {
                Toaster.make(activity, "Length of both array not same.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toaster.make(activity, R.string.error_not_applied);
        }
    }

    /**
     * Returns true at the first null element and false for an empty array; a null array throws
     * inside the try, the exception is ignored, and the result is false.
     */
    private boolean isNullArrBitImage(Bitmap[] bitmap) {
        try {
            for (int i = 0; i < bitmap.length; i++)
                if (bitmap[i] == null) {
                    return true;
                }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Runs on the calling thread with no dialog. The view's tag must be a colour string that
     * Color.parseColor accepts, such as "#FF0000". A missing or malformed tag throws and is
     * reported through the not-applied toast.
     */
    public void ApplyEffectTint(View view, Bitmap bitmap, ImageView imageView) {
        try {
            if (bitmap != null) {
                int colorVal = Color.parseColor(view.getTag().toString());
                Bitmap tintBmp = bitmapProcessing.tint(bitmap, colorVal);
                if (tintBmp != null) {
                    imageView.setImageBitmap(tintBmp);
                } else {
                    Toaster.make(activity, R.string.error_not_applied);
                }
            } else {
                Toaster.make(activity, R.string.error_img_not_found);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toaster.make(activity, R.string.error_not_applied);
        }
    }

    /**
     * Non-static inner class, so it reads strEffectName, arrImageView and pDialog from the
     * enclosing instance.
     */
    public class ApplyEffectTaskAsync extends AsyncTask<Bitmap[], Void, Bitmap[]> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Applying effect...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Bitmap[] doInBackground(Bitmap[]... bitmap) {
            // The varargs array holds the single Bitmap[] given to execute.
            return applyColorEffectSub(bitmap[0]);

        }

        @Override
        protected void onPostExecute(Bitmap[] bitmap) {

            try {
                // Views are updated only when every filtered bitmap is non-null; otherwise none is
                // changed. The equal-length check in ApplyEffect keeps index i valid for
                // arrImageView.
                if (!isNullArrBitImage(bitmap))
                    for (int i = 0; i < bitmap.length; i++)
                        arrImageView[i].setImageBitmap(bitmap[i]);
                else {
                    Toaster.make(activity, R.string.error_not_applied);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toaster.make(activity, R.string.error_not_applied);
            }
            // Placed after the try/catch, so the dialog closes even when setting an image throws.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }

        private Bitmap[] applyColorEffectSub(Bitmap[] bitmapBackground) {

            // Output slots match input indices and start as null.
            Bitmap[] bmpArrFilter = new Bitmap[bitmapBackground.length];

            try {
                for (int i = 0; i < bitmapBackground.length; i++) {
                    // A switch on a String compares with equals; a null effect name throws here,
                    // and the catch below leaves every slot null.
                    switch (strEffectName) {
                        case ImageEffectTask.strEffect1:
                            bmpArrFilter[i] = bitmapProcessing.saturation(bitmapBackground[i], 200);
                            break;
                        case ImageEffectTask.strEffect2:
                            bmpArrFilter[i] = bitmapProcessing.cdepth(bitmapBackground[i], 75);
                            break;
                        case ImageEffectTask.strEffect3:
                            bmpArrFilter[i] = bitmapProcessing.brightness(bitmapBackground[i], 60);
                            break;
                        case ImageEffectTask.strEffect4:
                            bmpArrFilter[i] = bitmapProcessing.contrast(bitmapBackground[i], 60);
                            break;
                        case ImageEffectTask.strEffect5:
                            bmpArrFilter[i] = bitmapProcessing.noise(bitmapBackground[i]);
                            break;
                        case ImageEffectTask.strEffect6:
                            bmpArrFilter[i] = bitmapProcessing.cfilter(bitmapBackground[i], 40, 80, 40);
                            break;
                        case ImageEffectTask.strEffect7:
                            bmpArrFilter[i] = bitmapProcessing.gamma(bitmapBackground[i], 1.8, 1.8, 1.12);
                            break;
                        case ImageEffectTask.strEffect8:
                            bmpArrFilter[i] = bitmapProcessing.grayscale(bitmapBackground[i]);
                            break;
                        case ImageEffectTask.strEffect9:
                            bmpArrFilter[i] = bitmapProcessing.sepiaEffect(bitmapBackground[i], 30, 1.8, 0.9, 0.15);
                            break;
                        case ImageEffectTask.strEffect10:
                            bmpArrFilter[i] = bitmapProcessing.cfilter(bitmapBackground[i], 70, 40, 40);
                            break;
                        case ImageEffectTask.strEffect11:
                            bmpArrFilter[i] = bitmapProcessing.sepiaEffect(bitmapBackground[i], 10, 0.2, 0.57, 3.10);
                            break;
                        case ImageEffectTask.strEffect12:
                            bmpArrFilter[i] = bitmapProcessing.sepiaEffect(bitmapBackground[i], 17, 1.54, 4.29, 2.5);
                            break;
                        case ImageEffectTask.strEffect13:
                            bmpArrFilter[i] = bitmapProcessing.hue(bitmapBackground[i], 200);
                            break;
                        case ImageEffectTask.strEffect14:
                            bmpArrFilter[i] = bitmapProcessing.boost(bitmapBackground[i], 1, 100);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bmpArrFilter;
        }

    }
}
