/* Stand-in for the obfuscated library's result callback that ViewAndStringHelpers.postWithIndex wraps: a type only. */
package callbacks;

public interface ResultCallback {
}
