package utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Loads images from files. */
public final class BitmapFiles {
    private BitmapFiles() {
    }

    /** The image in the file at path; null for a null path or a file that is missing or no image. */
    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
