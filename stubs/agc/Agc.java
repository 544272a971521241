/*
 * Stand-in for agc.Agc, the app's native image library (a JNI library that cannot be had). The
 * histogram, the LUT application, the .cube conversion and the Exif reads are real computations on
 * the input. The watermarks are a plain rendering onto a copy of the image: a band along the bottom
 * in the background colour (white when none is given) holding the logo, when its path is readable,
 * and the given texts in the given colours (black when none is given), and a white border when
 * frame is true. Colours are strings like "#RRGGBB". A null image gives a null answer.
 * armToString decodes nothing, getSMode answers a plain default and setCachePath keeps the path.
 */
package agc;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.ExifInterface;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public final class Agc {
    /** The cache directory given by setCachePath. */
    static String cachePath;

    private Agc() {
    }

    public static String armToString(String s) {
        return s;
    }

    public static int getSMode() {
        return 0;
    }

    public static void setCachePath(String path) {
        cachePath = path;
    }

    /** Counts per level 0..255 of red, green and blue, as a list of three int[256]. */
    public static List<int[]> histogram(Bitmap bitmap) {
        if (bitmap == null) return null;
        int[] r = new int[256], g = new int[256], b = new int[256];
        for (int p : bitmap.pixels) {
            r[(p >> 16) & 255]++;
            g[(p >> 8) & 255]++;
            b[p & 255]++;
        }
        return Arrays.asList(r, g, b);
    }

    /** The values of the named tags that the file has, joined by ","; a file it cannot read has none. */
    public static String getImageExif(String path, String focalLength35Tag, String fNumberTag, String exposureTimeTag, String isoTag) {
        StringBuilder out = new StringBuilder();
        try {
            ExifInterface exif = new ExifInterface(path);
            for (String tag : new String[] {focalLength35Tag, fNumberTag, exposureTimeTag, isoTag}) {
                String value = tag == null ? null : exif.getAttribute(tag);
                if (value != null) out.append(out.length() == 0 ? "" : ",").append(value);
            }
        } catch (Exception e) {
            // unreadable file: no tags
        }
        return out.toString();
    }

    /**
     * Applies the lookup image at lutPath (512 x 512, 8 x 8 tiles of 64 x 64: blue picks the tile,
     * red the column and green the row in it) to src, mixed with the original by intensity, and
     * writes dst as JPEG. lutName only names the table.
     */
    public static void processImageWithLUT(String src, String dst, String lutName, float intensity, String lutPath) {
        android.graphics.Bitmap image = BitmapFactory.decodeFile(src);
        android.graphics.Bitmap lut = lutPath == null ? null : BitmapFactory.decodeFile(lutPath);
        if (image == null || lut == null) return;
        int w = image.getWidth(), h = image.getHeight();
        int[] px = new int[w * h];
        image.getPixels(px, 0, w, 0, 0, w, h);
        // The same lookup as the GPU filter library's lookup-table filter.
        filters.LutFilter filter = new filters.LutFilter();
        filter.setBitmap(lut);
        filter.intensity = intensity;
        for (int i = 0; i < px.length; i++) px[i] = filter.filterPixel(px[i]);
        write(android.graphics.Bitmap.createBitmap(px, w, h, android.graphics.Bitmap.Config.ARGB_8888), dst, android.graphics.Bitmap.CompressFormat.JPEG);
    }

    /**
     * Reads a .cube 3D LUT (LUT_3D_SIZE N, then N^3 lines "r g b" from 0 to 1, red fastest, then
     * green, then blue) and writes the 512 x 512 lookup PNG of processImageWithLUT's layout.
     */
    public static void formatCube2Png(String cubePath, String pngPath) {
        int n = 0, count = 0;
        float[] cube = null;
        try (BufferedReader in = new BufferedReader(new FileReader(cubePath))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.startsWith("LUT_3D_SIZE")) {
                    n = Integer.parseInt(line.substring(11).trim());
                    cube = new float[n * n * n * 3];
                } else if (cube != null && count < n * n * n && line.matches("[-+.0-9].*")) {
                    String[] v = line.split("\\s+");
                    for (int k = 0; k < 3; k++) cube[count * 3 + k] = Float.parseFloat(v[k]);
                    count++;
                }
            }
        } catch (IOException e) {
            return;
        }
        if (cube == null) return;
        int[] px = new int[512 * 512];
        for (int b = 0; b < 64; b++) {
            for (int g = 0; g < 64; g++) {
                for (int r = 0; r < 64; r++) {
                    int argb = 0xFF000000;
                    for (int k = 0; k < 3; k++) {
                        argb |= Math.round(255 * Math.max(0, Math.min(1, sample(cube, n, r, g, b, k)))) << (16 - 8 * k);
                    }
                    px[(b / 8 * 64 + g) * 512 + b % 8 * 64 + r] = argb;
                }
            }
        }
        write(android.graphics.Bitmap.createBitmap(px, 512, 512, android.graphics.Bitmap.Config.ARGB_8888), pngPath, android.graphics.Bitmap.CompressFormat.PNG);
    }

    /** Channel k of the cube at lookup cell (r, g, b) of 64 levels, interpolated between its eight nearest entries. */
    private static float sample(float[] cube, int n, int r, int g, int b, int k) {
        float[] at = {r * (n - 1) / 63f, g * (n - 1) / 63f, b * (n - 1) / 63f};
        float v = 0;
        for (int corner = 0; corner < 8; corner++) {
            float weight = 1;
            int index = 0;
            for (int axis = 2; axis >= 0; axis--) {
                int lo = (int) at[axis], i = (corner >> axis & 1) == 0 ? lo : Math.min(lo + 1, n - 1);
                weight *= (corner >> axis & 1) == 0 ? 1 - (at[axis] - lo) : at[axis] - lo;
                index = index * n + i;
            }
            v += weight * cube[index * 3 + k];
        }
        return v;
    }

    private static void write(android.graphics.Bitmap bitmap, String path, android.graphics.Bitmap.CompressFormat format) {
        if (path == null) return;
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            // the file is not written
        }
    }

    public static void drawWatermarkV2(String src, String dst, String logoPath, String leftTop, boolean sign, String colorSign, String colorDate, String colorInfo, String cardBackBG, boolean frame) {
        markFile(src, dst, cardBackBG, logoPath, frame, leftTop, colorSign);
    }

    public static void drawWatermarkV3(String src, String dst, String logoPath, String primaryFont, String secondaryFont, String leftTop, String colorSign, String colorInfo, String cardBackBG, boolean frame) {
        markFile(src, dst, cardBackBG, logoPath, frame, leftTop, colorSign);
    }

    public static Bitmap drawWatermarkV1Bitmap(Bitmap bitmap, String title, boolean frame) {
        return mark(bitmap, null, null, frame, title, null);
    }

    public static Bitmap drawWatermarkV2Bitmap(Bitmap bitmap, String logoPath, String leftTop, boolean sign, String colorSign, String colorDate, String colorInfo, String cardBackBG, boolean frame) {
        return mark(bitmap, cardBackBG, logoPath, frame, leftTop, colorSign);
    }

    public static Bitmap drawWatermarkV3Bitmap(Bitmap bitmap, String logoPath, String leftTop, String colorSign, String colorInfo, String cardBackBG, boolean frame) {
        return mark(bitmap, cardBackBG, logoPath, frame, leftTop, colorSign);
    }

    public static Bitmap drawWatermarkV4Bitmap(Bitmap bitmap, String title, String colorSign, String colorDate, String colorInfo, String cardBackBG, boolean frame) {
        return mark(bitmap, cardBackBG, null, frame, title, colorSign);
    }

    public static Bitmap drawWatermarkV5Bitmap(Bitmap bitmap, String bg, boolean frame) {
        return mark(bitmap, bg, null, frame);
    }

    public static Bitmap drawWatermarkV6Bitmap(Bitmap bitmap, String title, String bg, boolean frame) {
        return mark(bitmap, bg, null, frame, title, null);
    }

    public static Bitmap drawWatermarkV7Bitmap(Bitmap bitmap, String info, boolean frame) {
        return mark(bitmap, null, null, frame, info, null);
    }

    public static Bitmap drawWatermarkV8Bitmap(Bitmap bitmap, String logo, String title, boolean frame) {
        return mark(bitmap, null, logo, frame, title, null);
    }

    public static Bitmap drawWatermarkV9Bitmap(Bitmap bitmap, String bg, String title, String color, boolean frame) {
        return mark(bitmap, bg, null, frame, title, color);
    }

    public static Bitmap drawWatermarkV10Bitmap(Bitmap bitmap, boolean frame) {
        return mark(bitmap, null, null, frame);
    }

    public static Bitmap drawWatermarkV11Bitmap(Bitmap bitmap, String bg, boolean frame) {
        return mark(bitmap, bg, null, frame);
    }

    public static Bitmap drawWatermarkV12(Bitmap bitmap, String logoPath, String title, String bg, boolean frame) {
        return mark(bitmap, bg, logoPath, frame, title, null);
    }

    public static Bitmap drawWatermarkV13(Bitmap bitmap, String logoPath, String title, String location, String bg, boolean frame) {
        return mark(bitmap, bg, logoPath, frame, title, null, location, null);
    }

    private static void markFile(String src, String dst, String bg, String logoPath, boolean frame, String... texts) {
        android.graphics.Bitmap image = BitmapFactory.decodeFile(src);
        if (image == null) return;
        android.graphics.Bitmap out = image.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
        draw(out, bg, logoPath, frame, texts);
        write(out, dst, android.graphics.Bitmap.CompressFormat.JPEG);
    }

    private static Bitmap mark(Bitmap bitmap, String bg, String logoPath, boolean frame, String... texts) {
        if (bitmap == null) return null;
        int w = bitmap.width, h = bitmap.height;
        android.graphics.Bitmap out = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        out.setPixels(bitmap.pixels, 0, w, 0, 0, w, h);
        draw(out, bg, logoPath, frame, texts);
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        return new Bitmap(w, h, px);
    }

    /** texts holds pairs: a text (none when null or "") and its colour. */
    private static void draw(android.graphics.Bitmap out, String bg, String logoPath, boolean frame, String... texts) {
        Canvas canvas = new Canvas(out);
        int w = out.getWidth(), h = out.getHeight(), band = Math.max(1, h / 6);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colour(bg, Color.WHITE));
        canvas.drawRect(0, h - band, w, h, paint);
        float x = band / 4f;
        android.graphics.Bitmap logo = logoPath != null && new File(logoPath).canRead() ? BitmapFactory.decodeFile(logoPath) : null;
        if (logo != null) {
            float size = band * 3 / 4f, width = size * logo.getWidth() / logo.getHeight();
            canvas.drawBitmap(logo, null, new RectF(x, h - band + band / 8f, x + width, h - band / 8f), null);
            x += width + band / 4f;
        }
        paint.setTextSize(band / 3f);
        float y = h - band + band * 0.4f;
        for (int i = 0; i < texts.length; i += 2) {
            if (texts[i] == null || texts[i].isEmpty()) continue;
            paint.setColor(colour(texts[i + 1], Color.BLACK));
            canvas.drawText(texts[i], x, y, paint);
            y += band * 0.4f;
        }
        if (frame) {
            int edge = Math.max(1, Math.min(w, h) / 40);
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, w, edge, paint);
            canvas.drawRect(0, h - edge, w, h, paint);
            canvas.drawRect(0, 0, edge, h, paint);
            canvas.drawRect(w - edge, 0, w, h, paint);
        }
    }

    private static int colour(String s, int none) {
        return s == null || s.isEmpty() ? none : Color.parseColor(s);
    }
}
