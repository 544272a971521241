/*
 * Stand-in for the app's GPU video composer (MediaCodec decodes the source, GL draws each frame
 * through the filter, MediaCodec encodes; none of that runs here). start() writes destPath from
 * srcPath on a worker thread as a plain copy in four parts, tells the listener the progress before
 * each part (0 to 0.75) and then completion with destPath, or the failure. The filter is kept; a
 * copy does not draw it.
 */
package composer;

import filters.BaseFilter;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class VideoComposer {
    public interface Listener {
        void onProgress(double progress);

        void onCompleted(String destPath);

        void onFailed(Exception e);
    }

    private final String srcPath;
    private final String destPath;
    private BaseFilter filter;
    private Listener listener;

    public VideoComposer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public VideoComposer filter(BaseFilter filter) {
        this.filter = filter;
        return this;
    }

    public VideoComposer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        new Thread(() -> {
            try {
                byte[] data = Files.readAllBytes(Paths.get(srcPath));
                try (OutputStream out = new FileOutputStream(destPath)) {
                    for (int part = 0; part < 4; part++) {
                        listener.onProgress(part / 4.0);
                        out.write(data, data.length * part / 4, data.length * (part + 1) / 4 - data.length * part / 4);
                    }
                }
            } catch (Exception e) {
                listener.onFailed(e);
                return;
            }
            listener.onCompleted(destPath);
        }).start();
    }
}
