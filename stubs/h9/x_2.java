/* Stand-in for the video player library's playlist entry: what a source plays (a) and its uid in the playlist (b). */
package h9;

public final class x_2 {
    public final p0_2 a;
    public final Object b;

    public x_2(p0_2 a, Object b) {
        this.a = a;
        this.b = b;
    }
}
