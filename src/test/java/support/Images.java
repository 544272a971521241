package support;

import android.graphics.Bitmap;
import java.io.ByteArrayOutputStream;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hand-made input: maps as Dart's codec delivers them, one-colour bitmaps and their PNG bytes. */
public final class Images {
    private Images() {
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    public static Bitmap solid(int size, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    public static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A histogram event of a 4 x 4 one-colour image: all 16 counts at the given levels. */
    public static void assertLevels(Map<?, ?> event, int r, int g, int b) {
        assertEquals("histogram", event.get("action"));
        List<?> data = (List<?>) event.get("data");
        int[] levels = {r, g, b};
        for (int c = 0; c < 3; c++) assertEquals(16, ((int[]) data.get(c))[levels[c]]);
    }
}
