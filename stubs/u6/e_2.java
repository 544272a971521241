/* Stand-in for one of the video library's GL filters (in its second filter package), with no settings. */
package u6;

public final class e_2 extends v6.f_2 {
}
