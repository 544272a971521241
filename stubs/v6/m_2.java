/* Stand-in for one of the video library's GL filters, with no settings. */
package v6;

public final class m_2 extends f_2 {
}
