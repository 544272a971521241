/*
 * Exercises the Exif channel, where initPath opens a file and answers a numeric id. The other
 * methods name that id to read or write tags, and close forgets it. Each test gets a new Dart, so
 * ids start at 0 and count up with each successful open, even of a path already open. Writes are
 * saved into the file, so a second open of the same path sees them.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import androidx.exifinterface.media.ExifInterface;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import support.Dart;

/**
 * Native graphics mode makes Bitmap.compress write real JPEG data that ExifInterface can then open
 * and rewrite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeExifPluginTest {
    private Dart dart;
    private String path;

    @Before
    public void setUp() throws Exception {
        dart = new Dart();
        path = jpeg("a.jpg", "Canon");
    }

    /**
     * Writes an 8 x 8 JPEG to a temporary file whose name ends in name, with Make set to make and
     * Model to R5, and returns its path.
     */
    static String jpeg(String name, String make) throws Exception {
        File file = File.createTempFile("exif", name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute("Make", make);
        exif.setAttribute("Model", "R5");
        exif.saveAttributes();
        return file.getPath();
    }

    /**
     * Takes keys and values in turn. An odd count throws ArrayIndexOutOfBoundsException when the
     * last key is read.
     */
    private Map<String, Object> args(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    @Test
    public void readsWritesAndSavesTags() throws Exception {
        assertEquals(0, dart.call("native_exif", "initPath", path).get());
        assertEquals(1, dart.call("native_exif", "initPath", jpeg("b.jpg", "Nikon")).get());
        assertEquals("Canon", dart.call("native_exif", "getAttribute", args("id", 0, "tag", "Make")).get());
        assertEquals("Nikon", dart.call("native_exif", "getAttribute", args("id", 1, "tag", "Make")).get());

        dart.call("native_exif", "setAttribute", args("id", 0, "tag", "Make", "value", "Sony")).get();
        // Opening the path again gives id 2 and rereads the file, so seeing Sony proves
        // setAttribute saved the change to disk.
        int again = (Integer) dart.call("native_exif", "initPath", path).get();
        assertEquals("Sony", dart.call("native_exif", "getAttribute", args("id", again, "tag", "Make")).get());

        @SuppressWarnings("unchecked")
        Map<String, Object> all = (Map<String, Object>) dart.call("native_exif", "getAttributes", args("id", again)).get();
        assertEquals("Sony", all.get("Make"));
        assertEquals("R5", all.get("Model"));
        // getAttributes lists only tags the file holds, so tags never written are absent rather
        // than null.
        assertFalse(all.containsKey("Artist"));
        assertFalse(all.containsKey("GPSLatitude"));

        dart.call("native_exif", "close", args("id", again)).get();
        // After close the id is unknown and reads answer NOT_FOUND.
        assertEquals("NOT_FOUND", dart.call("native_exif", "getAttribute", args("id", again, "tag", "Make")).code);
    }

    @Test
    public void coordinatesAsStringOrDoubleReadBackAsMagnitudes() {
        dart.call("native_exif", "initPath", path).get();
        // The latitude is given as a string and the longitude as a double. Both are accepted.
        dart.call("native_exif", "setAttributes", args("id", 0, "values", args("GPSLatitude", "-33.9", "GPSLongitude", 151.2, "Artist", "me"))).get();
        dart.call("native_exif", "initPath", path).get();
        // Id 1 is the second open and reads the saved file. A latitude of -33.9 reads back as
        // 33.9, with its sign moved to GPSLatitudeRef, which is S.
        assertEquals(33.9, (Double) dart.call("native_exif", "getAttribute", args("id", 1, "tag", "GPSLatitude")).get(), 1e-4);
        assertEquals(151.2, (Double) dart.call("native_exif", "getAttribute", args("id", 1, "tag", "GPSLongitude")).get(), 1e-4);
        @SuppressWarnings("unchecked")
        Map<String, Object> all = (Map<String, Object>) dart.call("native_exif", "getAttributes", args("id", 1)).get();
        assertEquals("S", all.get("GPSLatitudeRef"));
        assertEquals(33.9, (Double) all.get("GPSLatitude"), 1e-4);
        assertEquals("me", all.get("Artist"));
    }

    @Test
    public void errorPaths() {
        // Missing id or missing value gives BAD_ARGUMENTS. An id never handed out gives NOT_FOUND.
        assertEquals("BAD_ARGUMENTS", dart.call("native_exif", "getAttribute", args("tag", "Make")).code);
        assertEquals("BAD_ARGUMENTS", dart.call("native_exif", "setAttribute", args("id", 0, "tag", "Make")).code);
        assertEquals("NOT_FOUND", dart.call("native_exif", "getAttributes", args("id", 5)).code);
        assertEquals("EXCEPTION", dart.call("native_exif", "initPath", "/no/such/file.jpg").code);
        // A failed open uses up no id.
        assertEquals(0, dart.call("native_exif", "initPath", path).get());
        // Only a half of the pair on a file without a position fails in the type check.
        assertEquals("EXCEPTION", dart.call("native_exif", "setAttributes", args("id", 0, "values", args("GPSLatitude", 10.0))).code);
        // A latitude given as the integer 10 fails as well, even with the longitude present.
        assertEquals("EXCEPTION", dart.call("native_exif", "setAttributes", args("id", 0, "values", args("GPSLatitude", 10, "GPSLongitude", 5.0))).code);
        assertTrue(dart.call("native_exif", "rename", null).notImplemented);
        // Neither failed write reached the file, which still has no latitude, so the read answers
        // null.
        assertNull(dart.call("native_exif", "getAttribute", args("id", 0, "tag", "GPSLatitude")).get());
    }
}
