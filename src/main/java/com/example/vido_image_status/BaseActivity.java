/*
 * Abstract base activity that subclasses extend to get navigation, fragment, status-bar and
 * runtime-permission helpers. Most navigation helpers build an explicit or action-based Intent,
 * start it from the passed activity and, while the transition field is true, call
 * overridePendingTransition so the chosen enter and exit animations play. Permission checks run in
 * two stages: requestAppPermissions filters out already-granted permissions and either calls
 * onPermissionsGranted at once or asks the system. The system's answer arrives in
 * onRequestPermissionsResult, which calls onPermissionsGranted or shows a settings Snackbar and
 * calls onPermissionsDenied. Subclasses must implement both callbacks and use the request code to
 * tell which check triggered them.
 */
package com.example.vido_image_status;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Request codes passed by startCameraCheck, startGalleryCheck and checkStorage; the same code
     * comes back in onPermissionsGranted or onPermissionsDenied so a subclass can branch on it.
     */
    public static final int CAMERA_REQUEST_PERMISSIONS = 100;
    public static final int GALLERY_REQUEST_PERMISSIONS = 200;
    public static final int STORAGE_REQUEST_PERMISSIONS = 300;

    /**
     * Gates every optional transition animation below; nothing in this class changes it, so each
     * guarded overridePendingTransition call runs.
     */
    private boolean transition = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_base, null);

    }


    @Override
    public void onBackPressed() {
        // super finishes the activity first; the transition override has to follow that finish to
        // replace the default exit animation.
        super.onBackPressed();
        if (transition)
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * The animation is applied to the passed activity, not necessarily this one; a missing target
     * only prints a stack trace, so the caller gets no failure signal.
     */
    public void switchActivity(Activity activity, Class<?> targetClass) {
        try {
            activity.startActivity(new Intent(activity, targetClass));
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }

    public void changeStatusBarColor() {
        // Resolves the color resource to an ARGB int and delegates to the overload below.
        int statusColor = getResources().getColor(R.color.toolbar);
        changeStatusBarColor(statusColor);
    }

    public void changeStatusBarColor(int statusColor) {
        Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar itself, which
        // setStatusBarColor needs to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // Below API 23 neither the light-icon flag nor the new color is applied, so the bar keeps
        // its previous color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // make auto change status bar icon color
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(statusColor);
        }
    }

    /**
     * Same as switchActivity but with the from_middle/to_middle pair instead of a horizontal
     * slide.
     */
    public void switchActivityFlip(Activity activity, Class<?> targetClass) {
        try {
            activity.startActivity(new Intent(activity, targetClass));
            if (transition)
                activity.overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }

    public void switchActivityWithFinish(Activity activity, Class<?> targetClass) {
        try {
            activity.startActivity(new Intent(activity, targetClass));
            // The caller is finished right after launching, so Back from the target skips it; the
            // animation override follows both calls so it covers this transition.
            activity.finish();
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }

    //new activity
    public void switchActivityWithFinishtwo(Activity activity, Class<?> targetClass) {
        try {
            Intent intent=new Intent(activity, targetClass);
            // CLEAR_TOP removes any activities above an existing instance of the target in its
            // task, and NEW_TASK starts it in a task matching its affinity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }


    /**
     * Only the incoming activity animates; R.anim.none is used for the caller, and the result
     * returns to the caller's onActivityResult with requestCode.
     */
    public void switchActivityForResultPopUp(Activity activity, Class<?> targetClass, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(activity, targetClass), requestCode);
            if (transition)
                activity.overridePendingTransition(R.anim.pop_up_open, R.anim.none);
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }



    public void switchActivityWithoutAnim(Activity activity, Class<?> targetClass) {
        try { activity.startActivity(new Intent(activity, targetClass)); }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }


    /**
     * Implicit launch by action string; if no installed activity handles the action,
     * ActivityNotFoundException is caught and printed.
     */
    public void switchActivity(Activity activity, String action) {
        try {
            Intent switchIntent = new Intent();
            switchIntent.setAction(action);
            activity.startActivity(switchIntent);
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }


    public void switchActivity(Activity activity, String action, Bundle bundle) {
        try {
            Intent switchIntent = new Intent();
            switchIntent.setAction(action);
            switchIntent.putExtras(bundle);
            activity.startActivity(switchIntent);
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }


    /**
     * Slides in from the left, the reverse of switchRightActivity, for navigation that should look
     * like going back.
     */
    public void switchLeftActivity(Activity activity, Class<?> targetClass) {
        try {
            activity.startActivity(new Intent(activity, targetClass));
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }

    public void switchRightActivity(Activity activity, Class<?> targetClass) {
        try {
            activity.startActivity(new Intent(activity, targetClass));
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }


    public void switchActivity(Activity activity, Class<?> targetClass, Bundle bundle) {
        try {
            Intent intent = new Intent(activity, targetClass);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }


    public void switchActivityWithFinish(Activity activity, Class<?> targetClass, Bundle bundle) {
        try {
            Intent intent = new Intent(activity, targetClass);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }


    /**
     * The bundle's extras are copied onto the intent before launch; the result comes back with the
     * given requestCode.
     */
    public void switchActivityForResult(Activity activity, Class<?> targetClass, int requestCode, Bundle bundle) {
        try {
            Intent switchIntent = new Intent(activity, targetClass);
            switchIntent.putExtras(bundle);
            activity.startActivityForResult(switchIntent, requestCode);
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }


    public void switchActivityForResult(Activity activity, Class<?> targetClass, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(activity, targetClass), requestCode);
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }


    /**
     * Unlike switchActivityWithFinish, the animation override runs before finish here; both orders
     * apply it to the same launch.
     */
    public void newActivity(Activity activity, Class<?> targetClass) {
        try {
            Intent intent = new Intent(activity, targetClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            activity.finish();
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }


    /**
     * Uses the same flags, finish and guarded animation as newActivity.
     */
    public void newActivityWithoutAnim(Activity activity, Class<?> targetClass) {
        try {
            Intent intent = new Intent(activity, targetClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            activity.finish();
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }


    /**
     * Extras are added before the flags; setFlags replaces any flags on the intent but leaves
     * extras untouched.
     */
    public void newActivity(Activity activity, Class<?> targetClass, Bundle bundle) {
        try {
            Intent intent = new Intent(activity, targetClass);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            if (transition)
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            activity.finish();
        }
        catch (ActivityNotFoundException e) { e.printStackTrace(); }
    }


    /**
     * Replaces whatever fragment is in the container without adding a back stack entry, so Back
     * leaves the activity rather than restoring the old fragment; any exception, such as
     * committing after state is saved, is printed and swallowed.
     */
    public void switchFragment(Fragment targetFragment, int container) {
        try {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(container, targetFragment);
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                    R.anim.slide_out_right);
            transaction.commit();
        }
        catch (Exception e) { e.printStackTrace(); }
    }


    public void switchFragmentWithBackstack(Fragment targetFragment, int containerID) {
        try {
            // The back stack entry is named after the fragment's class, so popBackStack with that
            // name can return to it; two fragments of one class share a name.
            String backStateName = targetFragment.getClass().getName();
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(containerID, targetFragment);
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                    R.anim.slide_out_right);
            transaction.addToBackStack(backStateName);
            transaction.commit();
        }
        catch (Exception e) { e.printStackTrace(); }
    }


    /**
     * No try block here, so an exception from the commit reaches the caller, unlike the switch
     * helpers.
     */
    public void removeFragment(Fragment fragment) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment).commit();
    }


    /**
     * finish() ends this activity while the animation is set on the passed one, so callers pass
     * this activity; the animation ignores the transition flag.
     */
    public void finishLTR(Activity activity) {
        finish();
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    public void finishFlip(Activity activity) {
        finish();
        activity.overridePendingTransition(R.anim.from_middle, R.anim.to_middle);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only when every
        // permission was granted: results {0, -1, 0} sum to -1 and take the denied branch.
        int permissioncheck = 0;
        for (int g : grantResults) {
            permissioncheck = permissioncheck + g;
        }
        // An empty result array sums to 0 too, so the length check sends a cancelled request to
        // the denied branch.
        if ((grantResults.length > 0) && permissioncheck == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(requestCode);
        } else {
            try {
                // The Snackbar is anchored to the activity's root content view, and its action
                // opens this app's system settings page so the user can grant permissions by hand.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.runtime_permission_msg),
                        Snackbar.LENGTH_LONG).setAction("SETTING", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.addCategory(Intent.CATEGORY_DEFAULT);
                        // The package: URI selects this app's details screen.
                        i.setData(Uri.parse("package:" + getPackageName()));
                        // Starts settings as a new task that keeps no history and stays out of
                        // recents, so it does not linger once the user leaves it.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(i);
                    }
                }).setActionTextColor(Color.RED);
                View snackbarView = snackbar.getView();
                // snackbar_text is the Material Snackbar's message view; recoloring it must happen
                // before show.
                TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.CYAN);
                snackbar.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Kept outside the try so the subclass is told of the denial even if building the
            // Snackbar fails.
            onPermissionsDenied(requestCode);
        }
    }

    public void requestAppPermissions(final String[] requestedPermissions, final int requestCode) {
        // Only permissions not yet granted are requested; an empty result means everything is
        // already held.
        final String[] permissions = checkPermissionNeedToTake(requestedPermissions);

        if (permissions.length != 0) {
            boolean shouldShowRequestPermissionRationale = false;
            int permissioncheck = 0;
            for (String permission : permissions) {
                // Every entry here was ungranted a moment ago, so each usually adds -1 and the sum
                // is nonzero; the else branch is reached only if all were granted between the two
                // checks.
                permissioncheck = permissioncheck + ContextCompat.checkSelfPermission(this, permission);
                shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale ||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
            if (permissioncheck != PackageManager.PERMISSION_GRANTED) {
                // Shows the system dialog; its answer arrives later in onRequestPermissionsResult
                // with the same requestCode.
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            } else {
                onPermissionsGranted(requestCode);
            }
        } else {
            // Nothing left to ask for, so the granted callback fires synchronously, before
            // requestAppPermissions returns.
            onPermissionsGranted(requestCode);
        }
    }

    /**
     * Returns the ungranted permissions in input order; an empty input gives an empty array.
     */
    public String[] checkPermissionNeedToTake(String[] permissions) {
        List<String> permissionsDenied = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            int permissionCode = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[i]);
            if (permissionCode != PackageManager.PERMISSION_GRANTED) {
                permissionsDenied.add(permissions[i]);
            }
        }
        // toArray fills the exactly sized array, so the result has no trailing nulls.
        String[] permissionsRequest = new String[permissionsDenied.size()];
        permissionsRequest = permissionsDenied.toArray(permissionsRequest);
        return permissionsRequest;
    }


    /**
     * Camera plus both storage permissions, all reported under CAMERA_REQUEST_PERMISSIONS.
     */
    public void startCameraCheck() {
        requestAppPermissions(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        }, BaseActivity.CAMERA_REQUEST_PERMISSIONS);
    }

    public void startGalleryCheck() {
        requestAppPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        }, BaseActivity.GALLERY_REQUEST_PERMISSIONS);
    }

    /**
     * Asks for the same permissions as startGalleryCheck; only the request code differs, which
     * lets the subclass tell the two callers apart.
     */
    public void checkStorage() {
        requestAppPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        }, BaseActivity.STORAGE_REQUEST_PERMISSIONS);

    }


    /**
     * Called either synchronously from requestAppPermissions or later from
     * onRequestPermissionsResult, so implementations must handle both timings.
     */
    public abstract void onPermissionsGranted(int requestCode);


    /**
     * Called only from onRequestPermissionsResult, after the settings Snackbar has been shown or
     * has failed.
     */
    public abstract void onPermissionsDenied(int requestCode);

}
