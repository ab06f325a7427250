/*
 * Returns the app's memory class in megabytes minus 24, never below 1: a class of 64 gives 40, a
 * class of 16 gives 1.
 */
package stand.image.lib.imagetasklib.bitmaputils;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryManagement {

    public static float free(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        float memory = activityManager.getMemoryClass() - 24;
        return memory < 1 ? 1 : memory;
    }
}
