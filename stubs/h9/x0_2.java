/* Stand-in for the video player library's playlist holder: a media source with the uid it has in the playlist. */
package h9;

public final class x0_2 {
    public final ia.a_2 a;
    public final Object b = new Object();

    /** useLazyPreparation does not matter here, where nothing is prepared from the source. */
    public x0_2(ia.a_2 source, boolean useLazyPreparation) {
        a = source;
    }
}
