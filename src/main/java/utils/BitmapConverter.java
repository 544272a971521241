package utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Moves images between encoded bytes, Android bitmaps, the native library's agc.Bitmap and JPEG
 * files.
 */
public final class BitmapConverter {
  private BitmapConverter() {
  }

  /** Null for null bytes or bytes that do not decode. */
  public static Bitmap decodeBytes(byte[] bytes) {
    return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
  }

  /** The pixels of bitmap for the native library; null for a null bitmap. */
  public static agc.Bitmap toAgcBitmap(Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int[] pixels = new int[width * height];
    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
    return new agc.Bitmap(width, height, pixels);
  }

  public static Bitmap toAndroidBitmap(agc.Bitmap agcBitmap) {
    Bitmap bitmap = Bitmap.createBitmap(agcBitmap.width, agcBitmap.height, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(agcBitmap.pixels, 0, agcBitmap.width, 0, 0, agcBitmap.width, agcBitmap.height);
    return bitmap;
  }

  /** Writes bitmap to path as JPEG; does nothing for a null bitmap or path. A failed write is logged. */
  public static void saveBitmap(String path, Bitmap bitmap, int quality) {
    if (path == null || bitmap == null) {
      return;
    }
    try (FileOutputStream out = new FileOutputStream(path)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
    } catch (IOException e) {
      Log.e("BitmapConverter", "saveBitmap " + path, e);
    }
  }
}
