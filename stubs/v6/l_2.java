/*
 * Stand-in for the video library's GL tone-curve filter, read from a Photoshop curve file (.acv):
 * a 16-bit version and curve count, then per curve a point count and (output, input) pairs of
 * 0..255, all big-endian. curves keeps them as points of 0..1 (input, output): the RGB composite
 * first, then red, green and blue.
 */
package v6;

import android.graphics.PointF;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class l_2 extends f_2 {
    public final List<PointF[]> curves = new ArrayList<>();

    public l_2(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(input);
        in.readShort();
        int count = in.readShort();
        for (int c = 0; c < count; c++) {
            PointF[] points = new PointF[in.readShort()];
            for (int i = 0; i < points.length; i++) {
                float y = in.readShort() / 255f;
                points[i] = new PointF(in.readShort() / 255f, y);
            }
            curves.add(points);
        }
        in.close();
    }
}
