/*
 * Stand-in for the app's GPU filter library (GL cannot run here): what every filter has. Shader
 * uniforms are kept in a map by location, draw tasks wait in a list until the next draw, and
 * filterPixel is the filter's part of the CPU pass (a filter that is no per-pixel colour filter
 * leaves the pixel as it is).
 */
package filters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.DoubleUnaryOperator;

public class BaseFilter {
    public boolean initialized;
    /** Width of the output in pixels; 0 here, where no GL surface gives one. */
    public int outputWidth;
    public final Map<Integer, float[]> uniforms = new HashMap<>();
    private final List<Runnable> onDraw = new ArrayList<>();

    public void initIfNeeded() {
        initialized = true;
    }

    /** Frees the filter's GL resources; here it only marks the filter as no longer initialised. */
    public void release() {
        initialized = false;
    }

    public void setFloat(float value, int location) {
        uniforms.put(location, new float[] {value});
    }

    public void setFloatVec(int location, float[] values) {
        uniforms.put(location, values.clone());
    }

    public void runOnDraw(Runnable task) {
        onDraw.add(task);
    }

    /** Runs the tasks queued for the next draw. */
    public void runPendingOnDraw() {
        for (Runnable task : onDraw) task.run();
        onDraw.clear();
    }

    /** One ARGB pixel through this filter. */
    public int filterPixel(int argb) {
        return argb;
    }

    /** Applies f to each colour channel of argb as 0..1 and keeps alpha. */
    protected static int perChannel(int argb, DoubleUnaryOperator f) {
        int out = argb & 0xFF000000;
        for (int shift = 16; shift >= 0; shift -= 8) {
            out |= clamp(f.applyAsDouble(((argb >> shift) & 255) / 255.0)) << shift;
        }
        return out;
    }

    protected static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, Math.round(v * 255)));
    }

    protected static double luminance(int argb) {
        return (0.2125 * ((argb >> 16) & 255) + 0.7154 * ((argb >> 8) & 255) + 0.0721 * (argb & 255)) / 255;
    }
}
