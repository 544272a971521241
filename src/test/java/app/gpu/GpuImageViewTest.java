/*
 * Drives the app.gpu image view over its method and event channels on an in-process engine and
 * checks the pixel it shows after each call. setUp builds the view with id 9, a 4-pixel solid
 * image and a half-strength lookup table. Every call goes through support.Dart, so the view must
 * exist before any test sends on a channel named with that id.
 */
package app.gpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static support.Images.assertLevels;
import static support.Images.map;
import static support.Images.png;
import static support.Images.solid;

import android.graphics.drawable.BitmapDrawable;
import app.tasks.TaskRunnable;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Ref;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import support.Dart;

/** The other version's image view, created on the engine's messenger as a factory would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpuImageViewTest {
    /**
     * The suffix 9 must match the image_id passed in setUp.
     */
    static final String METHODS = "gpuimage_method_channel_9";
    private Dart dart;
    private GpuImageView view;
    private final byte[] lut = png(solid(512, 0xFF2080E0));

    @Before
    public void setUp() {
        dart = new Dart();
        view = new GpuImageView(dart.activity.get(), dart.engine.getDartExecutor(), map("image_id", "9",
                "map", map("image_byte", png(solid(4, 0xFF6040A0)), "GPUImageLookupFilter", map("lut_byte", lut, "intensity", 0.5))));
    }

    private int shown() {
        // Samples one pixel; the images are solid, so any pixel stands for the whole.
        return ((BitmapDrawable) view.getImageView().getDrawable()).getBitmap().getPixel(1, 1);
    }

    private Map<String, Object> lutMap(double intensity) {
        return map("GPUImageLookupFilter", map("lut_byte", lut, "intensity", intensity));
    }

    @Test
    public void rendersFilterMapsAndShowsImageBytes() {
        // Start state: 0x6040A0 mixed half and half with the LUT colour 0x2080E0 gives red 0x40,
        // green 0x60 and blue 0xC0.
        assertEquals(0xFF4060C0, shown());
        assertEquals("success", dart.call(METHODS, "setFilterMap", lutMap(1.0)).get());
        assertEquals(0xFF2080E0, shown());
        // a map arriving during a render is parked and applied after the next one
        view.setApplyingFilter(true);
        assertEquals("success", dart.call(METHODS, "setFilterMap", lutMap(0.5)).get());
        // Still the full-strength result, because the half-strength map has not been rendered yet.
        assertEquals(0xFF2080E0, shown());
        view.setApplyingFilter(false);
        dart.call(METHODS, "setFilterMap", map("GPUImageBrightnessFilter", map("brightness", 0.5))).get();
        // 0x4060C0 is the half-strength LUT result, not a brightness result, so the parked map
        // rendered after the brightness map and its output is what shows.
        assertEquals(0xFF4060C0, shown());
        assertEquals("success", dart.call(METHODS, "setImageByte", png(solid(4, 0xFF336699))).get());
        assertEquals(0xFF336699, shown());
        // An unknown method name answers not-implemented rather than an error code.
        assertTrue(dart.call(METHODS, "rewind", null).await().notImplemented);
    }

    @Test
    public void aMapThatFailsToRenderLeavesLaterMapsToRender() {
        try {
            // A LUT map without lut_byte throws NullPointerException out of the call itself, so no
            // reply is read.
            dart.call(METHODS, "setFilterMap", map("GPUImageLookupFilter", map("intensity", 1.0)));
            fail();
        } catch (NullPointerException e) {
        }
        // If the failed render had left the view marked busy, this map would be parked and the
        // pixel would stay at the start colour.
        assertEquals("success", dart.call(METHODS, "setFilterMap", lutMap(1.0)).get());
        assertEquals(0xFF2080E0, shown());
    }

    @Test
    public void listenerGetsHistogramsThroughTaskRunnable() {
        Dart.Events events = dart.listen("gpuimage_method_eventchannel_9", null);
        // Listening alone brings the first histogram, which holds the unfiltered stored image's
        // channel levels.
        Dart.waitFor(() -> events.events.size() == 1);
        assertLevels((Map<?, ?>) events.events.get(0), 0x60, 0x40, 0xA0);
        Map<String, Object> withHistogram = lutMap(1.0);
        withHistogram.put("histogram", true);
        dart.call(METHODS, "setFilterMap", withHistogram).get();
        // histogram: true asks for a second event, which holds the levels of the full-strength LUT
        // output.
        Dart.waitFor(() -> events.events.size() == 2);
        assertLevels((Map<?, ?>) events.events.get(1), 0x20, 0x80, 0xE0);
    }

    @Test
    public void kind27AnswersTheHoldersValue() {
        Ref.ObjectRef<Object> holder = new Ref.ObjectRef<>();
        holder.element = new byte[] {1, 2};
        Dart.Reply reply = new Dart.Reply();
        // Kind 27 replies with the holder's element, so an array of the same two-byte length comes
        // back.
        new TaskRunnable(reply, 27, holder).run();
        assertEquals(2, ((byte[]) reply.get()).length);
    }
}
