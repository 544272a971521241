/* Stand-in for one of the video library's merged GL filter classes: kind picks the filter, the float fields are its settings. */
package v6;

public final class b_2 extends f_2 {
    public final int kind;
    public float j;

    public b_2(int kind) {
        this.kind = kind;
    }
}
