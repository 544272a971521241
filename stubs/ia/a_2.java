/* Stand-in for the video player library's media source of one item; o, its timeline, is here the item itself (nothing is loaded). */
package ia;

import h9.p0_2;

public final class a_2 {
    public final p0_2 o;

    public a_2(p0_2 item) {
        o = item;
    }
}
