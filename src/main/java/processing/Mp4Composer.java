package processing;

import android.graphics.Bitmap;
import composer.VideoComposer;
import filters.LutFilter;
import java.util.Map;
import utils.BitmapConverter;

/**
 * gpuMp4Composer's request: reads from the argument map what the video view reads from its filter
 * map (srcPath and destPath when both keys exist; GPUImageLookupFilter with lut_bitmap, else
 * lut_byte, and a Double intensity) and drives the GPU video composer with the LUT filter.
 */
public final class Mp4Composer {
    private String srcPath;
    private String destPath;
    private Bitmap lutBitmap;
    private float intensity;

    public Mp4Composer(Map map) {
        if (map.containsKey("srcPath") && map.containsKey("destPath")) {
            srcPath = (String) map.get("srcPath");
            destPath = (String) map.get("destPath");
        }
        if (map.containsKey("GPUImageLookupFilter")) {
            Map lookup = (Map) map.get("GPUImageLookupFilter");
            lutBitmap = (Bitmap) lookup.get("lut_bitmap");
            intensity = (float) (double) lookup.get("intensity");
            if (lutBitmap == null && lookup.containsKey("lut_byte")) {
                lutBitmap = BitmapConverter.decodeBytes((byte[]) lookup.get("lut_byte"));
            }
        }
    }

    /** Starts composing; listener hears the progress, the completion or the failure. */
    public void compose(VideoComposer.Listener listener) {
        VideoComposer composer = new VideoComposer(srcPath, destPath);
        if (lutBitmap != null) {
            LutFilter filter = new LutFilter();
            filter.setBitmap(lutBitmap);
            filter.intensity = intensity;
            filter.setFloat(intensity, filter.intensityLocation);
            composer.filter(filter);
        }
        composer.listener(listener).start();
    }
}
