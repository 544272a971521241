/* Stand-in for the obfuscated library's values() of an enum kept as 1-based int codes: the codes 1..count. */
package app.core2;

public final class EnumValues {
    public static int[] of(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
