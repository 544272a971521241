/*
 * Exercises the plugin added in setUp by calling channel agc through support.Dart. It checks the
 * replies, the events heard on com.agc.eventchannel and the images written to a temporary folder.
 * setUp writes three fixtures: a solid 256-square JPEG photo, an 8-square red PNG logo and a
 * 512-square single-colour lookup PNG. Most tests make a call and then inspect the newest event,
 * so each expects its event to have arrived by the time the call's reply is returned.
 */
package agc.video;

import static com.example.agc.AgcPluginTest.assertColour;
import static com.example.agc.AgcPluginTest.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static support.Images.map;
import static support.Images.png;
import static support.Images.solid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.exifinterface.media.ExifInterface;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import support.Dart;

/** The other version's agc plugin, attached after the start's plugins so that it answers channel agc. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgcFlutterPluginTest {
    /**
     * The colours are full-alpha ARGB. The lookup image is LUT in every cell, so any lookup it
     * performs yields LUT whatever the source colour. GREEN matches the "#00FF00" background
     * arguments.
     */
    static final int PHOTO = 0xFF3366CC, LUT = 0xFF20C040, GREEN = 0xFF00FF00;
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Dart dart;
    private Dart.Events events;
    private String photo, logo, lut;

    @Before
    public void setUp() throws Exception {
        dart = new Dart();
        dart.engine.addPlugin(new AgcFlutterPlugin());
        // Listening starts before any call, so events from the test are collected from the first
        // one on, in arrival order.
        events = dart.listen("com.agc.eventchannel", "AGC_RESULT_EVENT");
        photo = write("photo.jpg", solid(256, PHOTO), Bitmap.CompressFormat.JPEG);
        logo = write("logo.png", solid(8, 0xFFFF0000), Bitmap.CompressFormat.PNG);
        lut = write("lut.png", solid(512, LUT), Bitmap.CompressFormat.PNG);
    }

    /**
     * Encodes at quality 95 and returns the path that the tests pass as srcFile, logoPath or
     * lutPath.
     */
    private String write(String name, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
        try (FileOutputStream out = new FileOutputStream(out(name))) {
            bitmap.compress(format, 95, out);
        }
        return out(name);
    }

    private String out(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    private Object call(String method, Object args) {
        return dart.call("agc", method, args).get();
    }

    private Object lastEvent() {
        // Reads index size minus one, so it throws if no event has arrived yet.
        return events.events.get(events.events.size() - 1);
    }

    @Test
    public void drawsWatermarksFromFilesAndBytes() {
        Map<String, Object> args = map("srcFile", photo, "srcByte", png(solid(120, PHOTO)), "logoPath", logo, "leftTop", "AGC", "sign", true,
                "colorSign", "#000000", "colorDate", "#000000", "colorInfo", "#000000", "cardBackBG", "#00FF00", "bg", "#00FF00", "frame", true, "title", "T");
        // each version has its own worker branch and reply (task indices 18-29 or WatermarkResultNotifier)
        for (String version : "V2 V3 V1Bitmap V2Bitmap V3Bitmap V4Bitmap V5Bitmap V6Bitmap V7Bitmap V8Bitmap V9Bitmap V10Bitmap V11Bitmap V12Bitmap V13Bitmap".split(" ")) {
            String dst = out(version + ".jpg");
            // The same map is reused with only dstFile replaced, so each version writes its own
            // file from otherwise identical arguments.
            args.put("dstFile", dst);
            assertEquals(version, "success", call("drawWatermark" + version, args));
            assertEquals("watermark_path:" + dst, lastEvent());
            assertColour(PHOTO, pixel(dst, 60, 40));
        }
        // Only V2's output is checked for the green frame or background colour.
        assertColour(GREEN, pixel(out("V2.jpg"), 250, -4));
    }

    @Test
    public void nullArgumentAnswersTheErrorAsCoded() {
        Dart.Reply reply = dart.call("agc", "drawWatermarkV9Bitmap", null).await();
        // A null argument gives an error with a null code and message "-1", plus exactly one
        // "error" event.
        assertNull(reply.code);
        assertEquals("-1", reply.message);
        assertEquals(List.of("error"), events.events);
        assertEquals("-1", dart.call("agc", "processImageWithLUTGPU", null).await().message);
        // The GPU lookup call answers the same "-1" message but sends no event, so the count stays
        // at one.
        assertEquals(1, events.events.size());
    }

    @Test
    public void gradesWithLookupTables() throws Exception {
        // Tags the source with an Exif Make so the GPU output can be checked for carrying it over.
        ExifInterface exif = new ExifInterface(photo);
        exif.setAttribute("Make", "Canon");
        exif.saveAttributes();
        String cpu = out("cpu.jpg"), gpu = out("gpu.jpg");
        assertEquals("success", call("processImageWithLUT", map("srcFile", photo, "dstFile", cpu, "lutName", "green", "intensity", 1.0, "lutPath", lut)));
        assertEquals("lut_path:" + cpu, lastEvent());
        assertColour(LUT, pixel(cpu, 10, 10));
        assertEquals("success", call("processImageWithLUTGPU", map("srcFile", photo, "dstFile", gpu, "intensity", 1.0, "lutPath", lut)));
        assertEquals("lut_path:" + gpu, lastEvent());
        assertColour(LUT, pixel(gpu, 10, 10));
        assertEquals("Canon", new ExifInterface(gpu).getAttribute("Make"));
        // a missing lookup image renders nothing: the reply keeps the source path
        call("processImageWithLUTGPU", map("srcFile", photo, "dstFile", out("none.jpg"), "intensity", 1.0, "lutPath", out("no.png")));
        assertEquals("lut_path:" + photo, lastEvent());

        byte[] bytes = (byte[]) call("getLutBytes", map("lutPath", lut));
        // (511, 511) is the last pixel of the 512-square lookup image, so the bytes decode to the
        // full-size image.
        assertColour(LUT, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(511, 511));
        // A missing file and a null argument both answer null rather than an error.
        assertNull(call("getLutBytes", map("lutPath", out("no.png"))));
        assertNull(call("getLutBytes", null));
    }

    @Test
    public void answersImageDataAndProperties() {
        List<?> histogram = (List<?>) call("histogram", png(solid(4, 0xFF6040A0)));
        // The 4 x 4 image has 16 pixels, all with red 0x60, so bin 0x60 of the first array counts
        // 16.
        assertEquals(16, ((int[]) histogram.get(0))[0x60]);
        byte[] lighter = (byte[]) call("filterImageProcessing", map("image_byte", png(solid(4, 0xFF404040)), "GPUImageBrightnessFilter", map("brightness", 0.3)));
        // 0x8D is 141, which is 0x40 (64) plus 0.3 of 255 (76.5), rounded up, on each colour
        // channel.
        assertColour(0xFF8D8D8D, BitmapFactory.decodeByteArray(lighter, 0, lighter.length).getPixel(1, 1));
        assertEquals(true, call("setPropertyString", map("key", "debug.agc.video", "value", "3")));
        assertEquals("3", call("getPropertyString", map("key", "debug.agc.video", "def", "0")));
        assertNull(call("setCachePath", map("cachePath", out("cache"))));
        // Leaving out value makes the call answer an error with message "-1".
        assertEquals("-1", dart.call("agc", "setPropertyString", map("key", "debug.agc.video")).await().message);
    }

    @Test
    public void composesVideoWithProgress() throws Exception {
        File src = tmp.newFile("in.mp4");
        Files.write(src.toPath(), new byte[1000]);
        String dst = out("out.mp4");
        Object lutMap = map("lut_byte", png(solid(512, LUT)), "intensity", 1.0);
        assertEquals(dst, call("gpuMp4Composer", map("srcPath", src.getPath(), "destPath", dst, "GPUImageLookupFilter", lutMap)));
        // The output length equals the 1000-byte input.
        assertEquals(1000, new File(dst).length());
        List<Double> progress = new ArrayList<>();
        for (Object event : events.events) progress.add(((Number) ((Map<?, ?>) event).get("progress")).doubleValue());
        // Per Mp4Callback, completion posts progress 1.0 before answering the path, so 1.0 is
        // already the last event when the reply arrives.
        assertEquals(List.of(0.0, 0.25, 0.5, 0.75, 1.0), progress);
        assertEquals("video_progress", ((Map<?, ?>) events.events.get(0)).get("action"));
        // A missing source file answers an error whose message is "-1".
        assertEquals("-1", dart.call("agc", "gpuMp4Composer", map("srcPath", out("none.mp4"), "destPath", dst)).await().message);
    }
}
