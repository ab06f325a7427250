package stand.image.lib.imagetasklib.bitmaputils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * Pixel-by-pixel colour effects. Each call reads the input's pixels and returns a new bitmap of the
 * same size; alpha is kept and every channel is clamped to 0..255.
 */
public class BitmapProcessing {

    private interface PixelFilter {
        int apply(int alpha, int red, int green, int blue);
    }

    private static Bitmap filter(Bitmap src, PixelFilter pixelFilter) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = pixelFilter.apply(Color.alpha(p), Color.red(p), Color.green(p), Color.blue(p));
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(double value) {
        return (int) Math.max(0, Math.min(255, value));
    }

    private static int argb(int alpha, double red, double green, double blue) {
        return Color.argb(alpha, clamp(red), clamp(green), clamp(blue));
    }

    /** Scales each pixel's saturation by percent / 100 (200 doubles it). */
    public Bitmap saturation(Bitmap src, int percent) {
        return filter(src, (a, r, g, b) -> {
            float[] hsv = new float[3];
            Color.RGBToHSV(r, g, b, hsv);
            hsv[1] = Math.min(1f, hsv[1] * percent / 100f);
            return (Color.HSVToColor(hsv) & 0x00FFFFFF) | (a << 24);
        });
    }

    /** Reduces colour depth: each channel is rounded to a multiple of bitOffset. */
    public Bitmap cdepth(Bitmap src, int bitOffset) {
        return filter(src, (a, r, g, b) -> argb(a, depth(r, bitOffset), depth(g, bitOffset), depth(b, bitOffset)));
    }

    private static int depth(int channel, int bitOffset) {
        int value = channel + bitOffset / 2;
        return value - (value % bitOffset);
    }

    /** Adds value to every channel. */
    public Bitmap brightness(Bitmap src, int value) {
        return filter(src, (a, r, g, b) -> argb(a, r + value, g + value, b + value));
    }

    /** Spreads the channels away from mid-grey by the factor ((100 + value) / 100)². */
    public Bitmap contrast(Bitmap src, double value) {
        double factor = Math.pow((100 + value) / 100, 2);
        return filter(src, (a, r, g, b) -> argb(a, stretch(r, factor), stretch(g, factor), stretch(b, factor)));
    }

    private static double stretch(int channel, double factor) {
        return ((channel / 255.0 - 0.5) * factor + 0.5) * 255.0;
    }

    /** Adds the same random offset of up to ±64 to the three channels of each pixel. */
    public Bitmap noise(Bitmap src) {
        Random random = new Random();
        return filter(src, (a, r, g, b) -> {
            int offset = random.nextInt(129) - 64;
            return argb(a, r + offset, g + offset, b + offset);
        });
    }

    /** Keeps red, green and blue at the given percentages of their values. */
    public Bitmap cfilter(Bitmap src, double red, double green, double blue) {
        return filter(src, (a, r, g, b) -> argb(a, r * red / 100, g * green / 100, b * blue / 100));
    }

    /** Gamma correction per channel: out = 255 · (in / 255)^(1 / gamma). */
    public Bitmap gamma(Bitmap src, double red, double green, double blue) {
        return filter(src, (a, r, g, b) -> argb(a, gammaOf(r, red), gammaOf(g, green), gammaOf(b, blue)));
    }

    private static double gammaOf(int channel, double gamma) {
        return 255.0 * Math.pow(channel / 255.0, 1.0 / gamma) + 0.5;
    }

    public Bitmap grayscale(Bitmap src) {
        return filter(src, (a, r, g, b) -> {
            double gray = 0.299 * r + 0.587 * g + 0.114 * b;
            return argb(a, gray, gray, gray);
        });
    }

    /** Grey tone plus depth times each channel's weight. */
    public Bitmap sepiaEffect(Bitmap src, int depth, double red, double green, double blue) {
        return filter(src, (a, r, g, b) -> {
            double gray = 0.3 * r + 0.59 * g + 0.11 * b;
            return argb(a, gray + depth * red, gray + depth * green, gray + depth * blue);
        });
    }

    /** Turns each pixel's hue by degrees around the colour circle. */
    public Bitmap hue(Bitmap src, float degrees) {
        return filter(src, (a, r, g, b) -> {
            float[] hsv = new float[3];
            Color.RGBToHSV(r, g, b, hsv);
            hsv[0] = (hsv[0] + degrees) % 360f;
            return (Color.HSVToColor(hsv) & 0x00FFFFFF) | (a << 24);
        });
    }

    /** Raises one channel (type 1 red, 2 green, 3 blue) by percent. */
    public Bitmap boost(Bitmap src, int type, float percent) {
        double factor = 1 + percent / 100.0;
        return filter(src, (a, r, g, b) -> argb(a, type == 1 ? r * factor : r, type == 2 ? g * factor : g, type == 3 ? b * factor : b));
    }

    /** Colours the image with color, keeping each pixel's brightness. */
    public Bitmap tint(Bitmap src, int color) {
        return filter(src, (a, r, g, b) -> {
            double gray = (0.299 * r + 0.587 * g + 0.114 * b) / 255.0;
            return argb(a, gray * Color.red(color), gray * Color.green(color), gray * Color.blue(color));
        });
    }
}
