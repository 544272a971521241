/* Stand-in for the video library's base GL filter, which leaves the picture as it is; the other filters extend it. */
package v6;

public class f_2 {
    /** Releases the filter; TaskRunnable kind 25 calls it before a new filter replaces it. */
    public void d() {
    }
}
