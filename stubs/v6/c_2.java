/* Stand-in for one of the video library's merged GL filter classes: kind picks the filter. */
package v6;

public final class c_2 extends f_2 {
    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }
}
