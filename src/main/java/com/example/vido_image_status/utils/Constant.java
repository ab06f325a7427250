/*
 * Static fields hold the ad ids, the loaded ads, the parsed data arrays and the message codes,
 * while one lazily created instance carries image_map between screens. MyApplication calls
 * load_unlock_data at start, which passes each asset's text to Preference and parses whatever
 * string comes back. loadAsset reads a whole asset file as UTF-8 and returns null on any read
 * failure. The ad loaders store an ad in the static fields only when it loads.
 */
package com.example.vido_image_status.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * App-wide values shared by the screens: the data read from assets, the unlock lists (frames,
 * stickers, effects), the ads and the bitmap handed from the editor to Preview and Save_view.
 */
public class Constant {
    private static Constant instance;

    public static boolean isAdShow = true;
    public static InterstitialAd mInterstitialAd;
    public static RewardedAd mRewardedAd;
    public static String banner_ad_id = "banner_ad";
    public static String nativ_ad_id = "native_ad";
    public static String interstitial_ad_id = "interstitial_ad";
    public static String rewarded_ad_id = "rewarded_ad";
    public static String app_open_ad_id = "app_open_ad";

    public static JSONArray categoryArray;
    /** Stickers: {"sticker": drawable name, "val": locked}. */
    public static JSONArray frame_array;
    /** Frames: {"sticker": drawable name, "val": locked}. */
    public static JSONArray frame_array_two;
    /** Effects: {"effectname": ImageEffectTask name, "effectstr": thumbnail drawable, "val": locked}. */
    public static JSONArray frame_array_effect;

    /**
     * Message codes sent as a handler's what: OpenMyPost makes Saved reload, and Finish goes to
     * the editor's handler after a save.
     */
    public static final int OpenMyPost = 1;
    public static final int Finish = 2;
    /**
     * Folder under the app's files directory where Save_view writes creations and Saved lists
     * them.
     */
    public static String downLoadFolder = "Creations";
    public static String appFolderName = "VidoImageStatus";
    public static Uri imageUri;
    public static Typeface font_bold;

    /**
     * This field is not static, so it is reached through getInstance(); it stays set until
     * replaced, and it holds the bitmap that Save_view stores and shares.
     */
    public Bitmap image_map;

    /**
     * Created on the first call and then kept in the static field, so image_map lives on between
     * activities.
     */
    public static Constant getInstance() {
        if (instance == null) {
            instance = new Constant();
        }
        return instance;
    }

    public static String load_appdata(Context context) {
        return loadAsset(context, "appdata.json");
    }

    /**
     * Reads the three unlock lists: what Preference saved, else the shipped defaults in assets.
     */
    public static void load_unlock_data(Context context) throws JSONException {
        // Each list is parsed anew, and a malformed string throws JSONException, which stops the
        // lists after it from loading.
        frame_array = new JSONArray(Preference.get_frame_data(loadAsset(context, "stickers.json")));
        frame_array_two = new JSONArray(Preference.get_frame_data_two(loadAsset(context, "frames.json")));
        frame_array_effect = new JSONArray(Preference.get_effect_data(loadAsset(context, "effects.json")));
    }

    private static String loadAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // The bytes are gathered first and decoded once, so a multi-byte character split
            // across two 4096-byte reads stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // The caller gets null instead of a string, and no exception for an asset that is
            // missing or unreadable.
            return null;
        }
    }

    public static JSONArray shuffleJsonArray(JSONArray array) throws JSONException {
        // Works on a copy rebuilt through toString, so the caller's array is left as it was.
        JSONArray shuffled = new JSONArray(array.toString());
        Random random = new Random();
        // Fisher–Yates shuffle: each position from the end swaps with a random one at or before
        // it. For 3 items, i=2 picks j from 0..2, then i=1 picks j from 0..1, giving each order 1
        // chance in 6.
        for (int i = shuffled.length() - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            Object value = shuffled.get(j);
            shuffled.put(j, shuffled.get(i));
            shuffled.put(i, value);
        }
        return shuffled;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only success or NameNotFoundException matters here, and the returned package info is
            // discarded.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setfullScreenAd(Activity activity) {
        // Loads in the background, and only onAdLoaded is handled, so mInterstitialAd keeps its
        // earlier value if the load fails.
        InterstitialAd.load(activity, interstitial_ad_id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }
        });
    }

    public void load_video(Activity activity) {
        // Like the interstitial, mRewardedAd changes only when a rewarded ad actually loads.
        RewardedAd.load(activity, rewarded_ad_id, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
            }
        });
    }
}
