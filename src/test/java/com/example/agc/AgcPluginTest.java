/*
 * Calls the agc method channel of the plugin registered on an in-process engine. Each test checks
 * the replies and the messages sent on com.agc.eventchannel to a listener opened with
 * AGC_RESULT_EVENT. setUp writes a solid JPEG photo with three EXIF tags, a small PNG logo and a
 * solid 512-pixel PNG LUT into a fresh temporary folder, so each test reads its own files and
 * writes its outputs beside them. Output colours are compared channel by channel within a
 * tolerance, because JPEG encoding shifts values slightly.
 */
package com.example.agc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.Images.map;
import static support.Images.png;
import static support.Images.solid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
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

/** The agc channel of the registered AgcPlugin, through the engine. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AgcPluginTest {
    /**
     * PHOTO fills the photo and LUT fills the lookup image, so a photo graded through that LUT
     * turns wholly into LUT; GREEN is the band colour the watermark calls ask for.
     */
    static final int PHOTO = 0xFF3366CC, LUT = 0xFF20C040, GREEN = 0xFF00FF00;
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Dart dart;
    private String photo, logo, lut;

    @Before
    public void setUp() throws Exception {
        dart = new Dart();
        photo = write("photo.jpg", solid(256, PHOTO), Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(photo);
        exif.setAttribute("Make", "Canon");
        exif.setAttribute("FNumber", "2.8");
        exif.setAttribute("ISOSpeedRatings", "200");
        // Writes the tags into the JPEG so that EXIF reading and copying can be checked later.
        exif.saveAttributes();
        logo = write("logo.png", solid(8, 0xFFFF0000), Bitmap.CompressFormat.PNG);
        lut = write("lut.png", solid(512, LUT), Bitmap.CompressFormat.PNG);
    }

    private String write(String name, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 matters only for JPEG; PNG output is lossless and ignores it.
            bitmap.compress(format, 95, out);
        }
        return file.getPath();
    }

    private String out(String name) {
        // Only builds the path; the call under test creates the file.
        return new File(tmp.getRoot(), name).getPath();
    }

    private Dart.Events listen() {
        // The AGC_RESULT_EVENT argument picks the listener that gets the plugin's result events,
        // as the last test shows.
        return dart.listen("com.agc.eventchannel", "AGC_RESULT_EVENT");
    }

    private Object call(String method, Object args) {
        return dart.call("agc", method, args).get();
    }

    public static void assertColour(int expected, int actual) {
        // Shifts 0, 8 and 16 cover blue, green and red, and alpha is left out; each channel may
        // differ by 6 to absorb JPEG loss, so for PHOTO's red 0x33 an actual 0x36 passes and 0x3A
        // fails.
        for (int shift = 0; shift < 24; shift += 8) assertEquals(Integer.toHexString(actual), (expected >> shift) & 255, (actual >> shift) & 255, 6);
    }

    /** The colour at (x, y) of the image file, y counted from the bottom when negative. */
    public static int pixel(String path, int x, int y) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // For a 256-pixel-high image, y = -4 reads row 252.
        return bitmap.getPixel(x, y < 0 ? bitmap.getHeight() + y : y);
    }

    @Test
    public void drawsWatermarksFileToFile() {
        Dart.Events events = listen();
        // Both versions take the same arguments and are checked the same way.
        for (String method : new String[] {"drawWatermarkV2", "drawWatermarkV3"}) {
            String dst = out(method + ".jpg");
            assertEquals("success", call(method, map("srcFile", photo, "dstFile", dst, "logoPath", logo, "leftTop", "AGC", "sign", true,
                    "colorSign", "#000000", "colorDate", "#000000", "colorInfo", "#000000", "cardBackBG", "#00FF00")));
            assertTrue(events.events.contains("watermark_path:" + dst));
            // x 250, four rows from the bottom, lies in the band drawn in the cardBackBG green,
            // while (128, 100) lies in the untouched photo area.
            assertColour(GREEN, pixel(dst, 250, -4));
            assertColour(PHOTO, pixel(dst, 128, 100));
        }
    }

    @Test
    public void everyBitmapWatermarkWritesItsBand() {
        Dart.Events events = listen();
        // One argument map serves every version; only dstFile changes from loop to loop.
        Map<String, Object> args = map("srcByte", png(solid(120, PHOTO)), "frame", true, "sign", true, "bg", "#00FF00",
                "cardBackBG", "#00FF00", "title", "T", "logoPath", logo, "logo", logo);
        // The band's colour (white or the green bg) and f where the plugin passes frame on.
        String bands = "V1Bitmap:wf V2Bitmap:g V3Bitmap:g V4Bitmap:g V5Bitmap:gf V6Bitmap:g V7Bitmap:wf V8Bitmap:wf V9Bitmap:gf "
                + "V10Bitmap:wf V11Bitmap:gf V12Bitmap:gf V13Bitmap:gf";
        // Each entry is version:letters, so V5Bitmap:gf expects a green band and a white frame.
        for (String band : bands.split(" ")) {
            String version = band.split(":")[0], dst = out(version + ".jpg");
            args.put("dstFile", dst);
            assertEquals(version, "success", call("drawWatermark" + version, args));
            assertEquals("watermark_path:" + dst, events.events.get(events.events.size() - 1));
            // Eight rows up from the bottom falls in the band, and (60, 40) stays inside the photo
            // for every version.
            assertColour(band.contains(":g") ? GREEN : 0xFFFFFFFF, pixel(dst, 100, -8));
            assertColour(PHOTO, pixel(dst, 60, 40));
            assertColour(band.endsWith("f") ? 0xFFFFFFFF : PHOTO, pixel(dst, 0, 40)); // the frame, where the plugin asks for one
        }
    }

    @Test
    public void badArgumentsAnswerErrors() {
        Dart.Events events = listen();
        // Null arguments give error code -1 and one error event.
        Dart.Reply reply = dart.call("agc", "drawWatermarkV2", null).await();
        assertEquals("-1", reply.code);
        assertEquals(List.of("error"), events.events);
        assertEquals("-1", dart.call("agc", "processImageWithLUT", null).await().code);
        // processImageWithLUT also fails with -1 but sends no event, so the count stays at 1.
        assertEquals(1, events.events.size());
        // gpuMp4Composer answers not-implemented for null arguments, unlike the methods above,
        // which answer -1.
        assertTrue(dart.call("agc", "gpuMp4Composer", null).await().notImplemented);
        assertTrue(dart.call("agc", "noSuchMethod", null).await().notImplemented);
        // A key without a value is rejected with -1.
        assertEquals("-1", dart.call("agc", "setPropertyString", map("key", "debug.agc.x")).await().code);
    }

    @Test
    public void gradesWithLookupTables() throws Exception {
        Dart.Events events = listen();
        String cpu = out("cpu.jpg"), gpu = out("gpu.jpg");
        // With a solid LUT every pixel maps to LUT whatever the photo colour, on both the CPU path
        // and the GPU path.
        assertEquals("success", call("processImageWithLUT", map("srcFile", photo, "dstFile", cpu, "lutName", "green", "intensity", 1.0, "lutPath", lut)));
        assertColour(LUT, pixel(cpu, 10, 10));
        assertEquals("success", call("processImageWithLUTGPU", map("srcFile", photo, "dstFile", gpu, "intensity", 1.0, "lutPath", lut)));
        assertColour(LUT, pixel(gpu, 10, 10));
        // The GPU output keeps the photo's EXIF, so Make is still Canon.
        assertEquals("Canon", new ExifInterface(gpu).getAttribute("Make"));
        // Each grading reports its output path, in call order.
        assertEquals(List.of("lut_path:" + cpu, "lut_path:" + gpu), events.events);

        byte[] bytes = (byte[]) call("getLutBytes", map("lutPath", lut));
        // getLutBytes returns an encoded image that decodes back to the solid LUT colour at its
        // far corner.
        assertColour(LUT, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(511, 511));
        String cube = out("id.cube"), cubePng = out("cube.png");
        // A two-point identity cube: the eight entries list each corner with red changing fastest,
        // then green, then blue.
        Files.writeString(new File(cube).toPath(), "LUT_3D_SIZE 2\n0 0 0\n1 0 0\n0 1 0\n1 1 0\n0 0 1\n1 0 1\n0 1 1\n1 1 1\n");
        // Conversion answers null; the PNG it writes at pngPath is used as a LUT below.
        assertNull(call("FormatCube2Png", map("cubePath", cube, "pngPath", cubePng)));
        // The identity .cube, converted and applied, leaves the photo as it is.
        String same = out("same.jpg");
        call("processImageWithLUT", map("srcFile", photo, "dstFile", same, "lutName", "id", "intensity", 1.0, "lutPath", cubePng));
        assertColour(PHOTO, pixel(same, 10, 10));
    }

    @Test
    public void lutImageKeepsTheSourcePathWhenNothingIsRendered() {
        Dart.Events events = listen();
        String dst = out("none.jpg");
        // A blank path and a path to a missing file both count as having no LUT.
        for (String lutPath : new String[] {"  ", out("missing.png")}) {
            call("processImageWithLUTGPU", map("srcFile", photo, "dstFile", dst, "intensity", 1.0, "lutPath", lutPath));
            assertEquals("lut_path:" + photo, events.events.get(events.events.size() - 1));
        }
        // Nothing was rendered, so dstFile was never written.
        assertFalse(new File(dst).exists());
        assertNull(call("getLutBytes", map("lutPath", out("missing.png"))));
        // Without a lutPath key the reply is null as well.
        assertNull(call("getLutBytes", map("srcFile", photo)));
    }

    @Test
    public void answersImageData() {
        Map<String, Object> tags = map("filePath", photo, "fNumber", "FNumber", "isoSpeedRatings", "ISOSpeedRatings", "exposureTime", "ExposureTime");
        // ExposureTime was never written, so only the two tags present come back, joined with a
        // comma in request order.
        assertEquals("2.8,200", call("GetImageExif", tags));
        List<?> histogram = (List<?>) call("histogram", png(solid(4, 0xFF6040A0)));
        // Index 0 is red and index 2 is blue; all 16 pixels of the 4×4 image fall in bin 0x60 for
        // red and 0xA0 for blue.
        assertEquals(16, ((int[]) histogram.get(0))[0x60]);
        assertEquals(16, ((int[]) histogram.get(2))[0xA0]);
        byte[] lighter = (byte[]) call("filterImageProcessing", map("image_byte", png(solid(4, 0xFF404040)), "GPUImageBrightnessFilter", map("brightness", 0.3)));
        // Brightness 0.3 adds about 0.3 × 255 ≈ 76.5 to 0x40 = 64, which gives about 141 = 0x8D.
        assertColour(0xFF8D8D8D, BitmapFactory.decodeByteArray(lighter, 0, lighter.length).getPixel(1, 1));
    }

    @Test
    public void filterImageProcessingKeepsDefaultsAndRejectsBadBytes() {
        // With no filter key the image comes back with its colour unchanged.
        byte[] same = (byte[]) call("filterImageProcessing", map("image_byte", png(solid(4, PHOTO))));
        assertColour(PHOTO, BitmapFactory.decodeByteArray(same, 0, same.length).getPixel(1, 1));
        // Bytes that do not decode as an image answer null instead of an error.
        assertNull(call("filterImageProcessing", map("image_byte", new byte[] {1, 2, 3}, "GPUImageBrightnessFilter", map("brightness", 0.3))));
    }

    @Test
    public void answersSystemCalls() {
        assertEquals("Android " + Build.VERSION.RELEASE, call("getPlatformVersion", null));
        assertEquals("abc", call("armToString", "abc"));
        assertEquals(0, call("getSMode", null));
        assertNull(call("setCachePath", map("cachePath", out("cache"))));
        assertEquals(true, call("setPropertyString", map("key", "debug.agc.mode", "value", "2")));
        assertEquals("2", call("getPropertyString", map("key", "debug.agc.mode", "def", "0")));
        // A key that was never set answers the def value supplied.
        assertEquals("7", call("getPropertyString", map("key", "debug.agc.unset", "def", "7")));
    }

    @Test
    public void composesVideoWithProgress() throws Exception {
        Dart.Events events = listen();
        File src = tmp.newFile("in.mp4");
        // The source is 1000 zero bytes, and the output is only checked for equal length.
        Files.write(src.toPath(), new byte[1000]);
        String dst = out("out.mp4");
        Object lutMap = map("lut_byte", png(solid(512, LUT)), "intensity", 1.0);
        assertEquals(dst, call("gpuMp4Composer", map("srcPath", src.getPath(), "destPath", dst, "GPUImageLookupFilter", lutMap)));
        assertEquals(1000, new File(dst).length());
        List<Object> progress = new ArrayList<>();
        for (Object event : events.events) progress.add(((Map<?, ?>) event).get("progress"));
        // Five progress events, in steps of a quarter.
        assertEquals(List.of(0.0, 0.25, 0.5, 0.75, 1.0), progress);
        assertEquals("video_progress", ((Map<?, ?>) events.events.get(0)).get("action"));
        // A missing source file answers -1.
        assertEquals("-1", dart.call("agc", "gpuMp4Composer", map("srcPath", out("none.mp4"), "destPath", dst)).await().code);
    }

    @Test
    public void eventsReachOnlyTheListenerBetweenListenAndCancel() {
        Dart.Events other = dart.listen("com.agc.eventchannel", "other");
        // Sent while only the listener with argument other is open, yet it receives nothing.
        dart.call("agc", "drawWatermarkV2", null).await();
        Dart.Events events = listen();
        dart.call("agc", "drawWatermarkV2", null).await();
        // Cancelling other leaves the AGC_RESULT_EVENT listener in place, so the next error still
        // arrives.
        dart.engine.getDartExecutor().cancel("com.agc.eventchannel", "other");
        dart.call("agc", "drawWatermarkV2", null).await();
        // After this cancel the fourth error reaches no listener.
        dart.engine.getDartExecutor().cancel("com.agc.eventchannel", "AGC_RESULT_EVENT");
        dart.call("agc", "drawWatermarkV2", null).await();
        assertEquals(List.of(), other.events);
        // Only the second and third calls reached the listener.
        assertEquals(List.of("error", "error"), events.events);
    }
}
