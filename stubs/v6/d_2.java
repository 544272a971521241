/* Stand-in for one of the video library's merged GL filter classes: kind picks the filter. */
package v6;

public final class d_2 extends f_2 {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }
}
