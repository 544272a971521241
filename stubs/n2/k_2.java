/* Stand-in for the video player library's merged supplier lambda; kind 5 supplies the builder's track selector, which the stand-in player does not use. */
package n2;

public final class k_2 {
    public k_2(Object value, int kind) {
    }
}
