/*
 * Builds the video view through the registered view factory in mode 1 with id 3, a temporary clip
 * path and a full-strength lookup table. The tests then send playback and filter calls on its
 * method channel and read fields of the player and the GL view to see the effect. Main-looper
 * tasks are idled in setUp, so work the view posts has run before any check. The progress test
 * idles further so the timer can send events, and it checks that dispose releases and clears the
 * player and stops the timer.
 */
package app.gpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static support.Images.map;
import static support.Images.png;
import static support.Images.solid;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import com.example.agc.view.GpuImageView;
import h9.y_2;
import io.flutter.plugin.platform.PlatformView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import support.Dart;

/** The video view, made by the view factory, driven over its channels; the stand-in player and GL view are observed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpuVideoViewTest {
    static final String METHODS = "gpuvideo_method_channel_3";
    private Dart dart;
    private GpuVideoView view;
    private y_2 player;
    private String videoPath;

    @Before
    public void setUp() throws Exception {
        dart = new Dart();
        // Only the file's path is compared below.
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'});
        videoPath = video.getPath();
        // Mode 1 makes the factory produce video views; channel names then take the view id 3 as
        // their suffix.
        dart.engine.getPlatformViewRegistry().registerViewFactory("plugins.agc/gpu_video_view", new GpuViewFactory(dart.engine.getDartExecutor(), 1));
        view = (GpuVideoView) dart.engine.createView("plugins.agc/gpu_video_view", 3, map("videoId", "3", "videoPath", videoPath,
                "filterMap", map("GPUImageLookupFilter", map("lut_byte", png(solid(512, 0xFF2080E0)), "intensity", 1.0))));
        player = view.getPlayer();
        // Runs the tasks the view posted while it was created, so the player and filter are in
        // place before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private v6.f_2 filter() {
        return view.getGpuView().s.R;
    }

    @Test
    public void playsTheQueuedVideoWithTheLutAndAnswersTheControls() {
        assertEquals(1, player.o.size());
        assertEquals(videoPath, player.o.get(0).a.localConfiguration.uri.toString());
        assertEquals(3, player.Y.e);
        assertTrue(player.m());
        assertEquals(2, player.D);
        assertSame(player, view.getGpuView().F);
        // The map's LUT becomes the first filter of the group, and its sampled pixel is the LUT
        // colour.
        v6.g_2 group = (v6.g_2) filter();
        assertEquals(0xFF2080E0, ((v6.h_2) group.filters.get(0)).j.getPixel(0, 0));

        // Each control answers success, and the player then reflects it, such as a current
        // position of exactly 1500.
        assertEquals("success", dart.call(METHODS, "changePosition", 1500).get());
        assertEquals(1500, player.getCurrentPosition());
        assertEquals("success", dart.call(METHODS, "pauseVideo", null).get());
        assertFalse(player.m());
        assertEquals("success", dart.call(METHODS, "playVideo", null).get());
        assertTrue(player.m());
        assertEquals("success", dart.call(METHODS, "stopVideo", null).get());
        assertEquals(1, player.Y.e);
        assertTrue(dart.call(METHODS, "rewind", null).await().notImplemented);
    }

    @Test
    public void setFilterSetsTheNamedFilterAndSetFilterMapWithoutLutThePlainOne() {
        assertEquals("success", dart.call(METHODS, "setFilter", "SEPIA").get());
        assertEquals(4, ((v6.d_2) filter()).kind);
        dart.call(METHODS, "setFilter", "LOOK_UP_TABLE_SAMPLE").get();
        Bitmap lookup = ((v6.h_2) filter()).j;
        assertEquals(512, lookup.getWidth());
        assertEquals(0xFF4080C0, lookup.getPixel(7, 7));
        dart.call(METHODS, "setFilter", "TONE_CURVE_SAMPLE").get();
        List<PointF[]> curves = ((v6.l_2) filter()).curves;
        assertEquals(4, curves.size());
        assertEquals(new PointF(1, 1), curves.get(0)[1]);
        try {
            // Names are matched case-sensitively; Enum.valueOf's IllegalArgumentException for
            // FilterType escapes the call itself.
            dart.call(METHODS, "setFilter", "Sepia");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("No enum constant com.example.agc.view.filter.FilterType.Sepia", e.getMessage());
        }
        // The rejected name leaves the tone-curve filter from the earlier call in place.
        assertTrue(filter() instanceof v6.l_2);
        assertEquals("success", dart.call(METHODS, "setFilterMap", map("GPUImageBrightnessFilter", map("brightness", 0.5))).get());
        // Without a LUT the map yields exactly the base filter class, not a group or a subclass.
        assertEquals(v6.f_2.class, filter().getClass());
    }

    @Test
    public void sendsProgressAndStateEventsAndDisposeReleasesThePlayerAndStopsTheTimer() {
        Dart.Events events = dart.listen("gpuvideo_method_eventchannel_3", null);
        dart.call(METHODS, "changePosition", 1500).get();
        // 250 ms of main-looper time lets the timer fire and the player report its state; three
        // events have arrived by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(map("action", "player_state", "event", 11, "state", 3, "playWhenReady", true), events.events.get(0));
        assertEquals(3, events.events.size());
        // The progress event holds the position set above; the duration is Long.MIN_VALUE + 1
        // here.
        assertEquals(map("action", "progress", "position", 1500L, "duration", -9223372036854775807L), events.events.get(2));

        view.dispose();
        assertTrue(player.released);
        assertNull(view.getPlayer());
        // No message 0 stays queued, so the timer will not post again.
        assertFalse(view.getProgressHandler().hasMessages(0));
        int sent = events.events.size();
        // A further second of idle time sends nothing, which shows the timer stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(sent, events.events.size());
    }

    @Test
    public void theFactoryMakesTheImageViewInMode0AndTheVideoViewInMode1() {
        // Mode 0 makes image views, which take the image_id and map argument format.
        PlatformView image = new GpuViewFactory(dart.engine.getDartExecutor(), 0)
                .create(dart.activity.get(), 5, map("image_id", "5", "map", map("image_byte", png(solid(4, 0xFF336699)))));
        assertTrue(image instanceof GpuImageView);
        assertEquals(0xFF336699, ((BitmapDrawable) ((ImageView) image.getView()).getDrawable()).getBitmap().getPixel(1, 1));
        dart.listen("gpuimage_method_eventchannel_5", null);
        // The video view made in setUp with id 3 stays registered beside the new one.
        assertTrue(dart.engine.getView(3) instanceof GpuVideoView);
    }
}
