package app.core2;

/**
 * Ordinals of enums that are kept as 1-based int codes (as ViewAndStringHelpers.filterTypeOf gives
 * them): the 0-based ordinal that a switch over the enum uses.
 */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinal(int code) {
        return code - 1;
    }
}
