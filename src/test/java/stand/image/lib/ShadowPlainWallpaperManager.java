package stand.image.lib;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks, so
 * WallpaperManager cannot even load; this test shadow keeps the wallpaper that was set instead.
 */
@Implements(WallpaperManager.class)
public class ShadowPlainWallpaperManager {
    static Bitmap wallpaper;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }
}
