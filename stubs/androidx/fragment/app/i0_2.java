/* Stand-in for an obfuscated class of the app's fragment library build (not in the served androidx.fragment),
   which ViewAndStringHelpers.concatWithFragment appends as text: a type only. */
package androidx.fragment.app;

public class i0_2 {
}
