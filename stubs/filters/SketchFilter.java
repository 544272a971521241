/* Stand-in for the app's GPU filter library (GL cannot run here): sketch; it leaves pixels as they are here. */
package filters;

public class SketchFilter extends BaseFilter {
}
