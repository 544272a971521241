/*
 * Tests FilterParams.applyFilters directly on bitmaps, with no channels involved. A map of filter
 * names to parameter maps, plus the input under image_bitmap or image_byte, is rendered in the
 * application context. An identity LUT built here checks that lookup keeps colours, solid LUTs
 * check intensity mixing, and brightness and contrast check adjustments. Empty or neutral maps
 * must return the input object itself.
 */
package imageprocessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static support.Images.map;
import static support.Images.png;
import static support.Images.solid;

import android.graphics.Bitmap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterParamsTest {
    /**
     * Black, white and three mixed colours, one per pixel of a 5×1 image.
     */
    static final int[] COLOURS = {0xFF000000, 0xFFFFFFFF, 0xFF336699, 0xFFC81E5A, 0xFF6040A0};

    /** The lookup image that maps every colour to itself: tile b % 8, b / 8 holds red across, green down. */
    static Bitmap identityLut() {
        Bitmap lut = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        // Blue level b picks tile column b % 8 and tile row b / 8, so b = 9 uses the tile at (64,
        // 64), and red 63 with green 0 there is pixel (127, 64), holding 255, 0 and round(9 × 255
        // / 63) = 36.
        for (int b = 0; b < 64; b++)
            for (int g = 0; g < 64; g++)
                for (int r = 0; r < 64; r++)
                    lut.setPixel(b % 8 * 64 + r, b / 8 * 64 + g, 0xFF000000 | Math.round(r * 255 / 63f) << 16 | Math.round(g * 255 / 63f) << 8 | Math.round(b * 255 / 63f));
        return lut;
    }

    static Bitmap render(Bitmap image, Map<String, Object> filters) {
        // Writes into the caller's map, so each map serves one render.
        filters.put("image_bitmap", image);
        return new FilterParams(filters).applyFilters(RuntimeEnvironment.getApplication());
    }

    static Bitmap throughLut(Bitmap image, Bitmap lut, double intensity) {
        return render(image, map("GPUImageLookupFilter", map("lut_bitmap", lut, "intensity", intensity)));
    }

    static void assertColour(int expected, int actual, int within) {
        // Alpha is included through shift 24, and within is the allowed gap per channel.
        for (int shift = 0; shift < 32; shift += 8) assertEquals(Integer.toHexString(actual), (expected >> shift) & 255, (actual >> shift) & 255, within);
    }

    @Test
    public void lookupTableMapsColoursAndMixesByIntensity() {
        Bitmap image = Bitmap.createBitmap(COLOURS, COLOURS.length, 1, Bitmap.Config.ARGB_8888);
        Bitmap same = throughLut(image, identityLut(), 1.0);
        // A gap of 1 allows for rounding to 64 levels per channel.
        for (int i = 0; i < COLOURS.length; i++) assertColour(COLOURS[i], same.getPixel(i, 0), 1);

        Bitmap oneColour = solid(512, 0xFF2080E0);
        assertColour(0xFF2080E0, throughLut(image, oneColour, 1.0).getPixel(4, 0), 0);
        // Intensity 0.5 mixes halfway: red (0x60 + 0x20) / 2 = 0x40, green (0x40 + 0x80) / 2 =
        // 0x60 and blue (0xA0 + 0xE0) / 2 = 0xC0, with no tolerance.
        assertColour(0xFF4060C0, throughLut(image, oneColour, 0.5).getPixel(4, 0), 0);
        // lut_byte stands in when no lut_bitmap is given
        Map<String, Object> bytes = map("GPUImageLookupFilter", map("lut_byte", png(oneColour), "intensity", 1.0));
        assertColour(0xFF2080E0, render(image, bytes).getPixel(2, 0), 0);
    }

    @Test
    public void defaultsLeaveTheInputAndAdjustmentsChangeIt() {
        Bitmap image = solid(2, 0xFF404040);
        // With no filter, or with brightness 0.0, applyFilters hands back the same Bitmap object,
        // not a copy.
        assertSame(image, render(image, map()));
        assertSame(image, render(image, map("GPUImageBrightnessFilter", map("brightness", 0.0))));
        // 0x40 + 0.5 × 255 ≈ 192 = 0xC0 in each channel.
        assertColour(0xFFC0C0C0, render(image, map("GPUImageBrightnessFilter", map("brightness", 0.5))).getPixel(1, 1), 1);
        // image_byte is decoded when there is no image_bitmap key
        Map<String, Object> fromBytes = map("image_byte", png(image), "GPUImageContrastFilter", map("contrast", 2.0));
        // Contrast 2.0 pushes 0x40 down to about 1 out of 255.
        assertColour(0xFF010101, new FilterParams(fromBytes).applyFilters(RuntimeEnvironment.getApplication()).getPixel(0, 0), 1);
    }
}
