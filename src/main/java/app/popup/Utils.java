/*
 * Stateless static helpers grouped into a few kinds: parsers that turn exact, case-sensitive names
 * into 1-based codes, and lookups that map small 1-based codes to other values. It also builds
 * strings, writes log lines and fills maps. Other helpers return a one-element service iterator,
 * report a null parameter from the stack trace and reject non-null handles. No field is shared, so
 * the methods can be called in any order.
 */
package app.popup;

import android.util.Log;

import app.collections.LongMap;
import app.logging.Logger;
import app.support.Handle;
import enums.OrdinalArrays;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class Utils {
    /**
     * Matching uses String.equals, so "manual" in lower case is rejected: null gives
     * NullPointerException, and an unknown name gives IllegalArgumentException with the name at
     * the end of the message.
     */
    public static int parseMappingMethod(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("MANUAL")) {
            return 1;
        }
        if (!name.equals("INFERENCE")) {
            throw new IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.MappingMethod." + name);
        }
        return 2;
    }

    /**
     * "L", "M", "Q" and "H" give 1 to 4 in that order; e.g. "Q" returns 3.
     */
    public static int parseErrorCorrectionLevel(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("L")) {
            return 1;
        }
        if (name.equals("M")) {
            return 2;
        }
        if (name.equals("Q")) {
            return 3;
        }
        if (!name.equals("H")) {
            throw new IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel." + name);
        }
        return 4;
    }

    /**
     * The result comes entirely from OrdinalArrays.of with the argument 9.
     */
    public static int[] values() {
        return OrdinalArrays.of(9);
    }

    /**
     * Maps 1→1, 2→0, 3→3 and 4→2, so codes 2 and 4 come out as 0 and 2.
     */
    public static int mapOrientation(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 0;
        }
        if (value == 3) {
            return 3;
        }
        if (value != 4) {
            // Throwing a null reference raises NullPointerException, which is how every
            // out-of-range code in these lookups fails.
            throw null;
        }
        return 2;
    }

    /**
     * Codes 1 to 3 give false, and 4 or 5 give true; e.g. 4 returns true.
     */
    public static boolean isTerminalState(int state) {
        if (state == 1) {
            return false;
        }
        if (state == 2) {
            return false;
        }
        if (state == 3) {
            return false;
        }
        if (state == 4) {
            return true;
        }
        if (state != 5) {
            throw null;
        }
        return true;
    }

    /**
     * Returns 1 << (value - 1) for 1 to 31; e.g. 13 gives 4096, and 31 gives 1073741824, the
     * highest result, so the sign bit is never set.
     */
    public static int toBitFlag(int value) {
        if (value == 1) {
            return 1;
        }
        if (value == 2) {
            return 2;
        }
        if (value == 3) {
            return 4;
        }
        if (value == 4) {
            return 8;
        }
        if (value == 5) {
            return 16;
        }
        if (value == 6) {
            return 32;
        }
        if (value == 7) {
            return 64;
        }
        if (value == 8) {
            return 128;
        }
        if (value == 9) {
            return 256;
        }
        if (value == 10) {
            return 512;
        }
        if (value == 11) {
            return 1024;
        }
        if (value == 12) {
            return 2048;
        }
        if (value == 13) {
            return 4096;
        }
        if (value == 14) {
            return 8192;
        }
        if (value == 15) {
            return 16384;
        }
        if (value == 16) {
            return 32768;
        }
        if (value == 17) {
            return 65536;
        }
        if (value == 18) {
            return 131072;
        }
        if (value == 19) {
            return 262144;
        }
        if (value == 20) {
            return 524288;
        }
        if (value == 21) {
            return 1048576;
        }
        if (value == 22) {
            return 2097152;
        }
        if (value == 23) {
            return 4194304;
        }
        if (value == 24) {
            return 8388608;
        }
        if (value == 25) {
            return 16777216;
        }
        if (value == 26) {
            return 33554432;
        }
        if (value == 27) {
            return 67108864;
        }
        if (value == 28) {
            return 134217728;
        }
        if (value == 29) {
            return 268435456;
        }
        if (value == 30) {
            return 536870912;
        }
        if (value != 31) {
            throw null;
        }
        return 1073741824;
    }

    /**
     * Returns index - 1 as a long for 1 to 5; e.g. 3 gives 2L.
     */
    public static long indexToLong(int index) {
        if (index == 1) {
            return 0L;
        }
        if (index == 2) {
            return 1L;
        }
        if (index == 3) {
            return 2L;
        }
        if (index == 4) {
            return 3L;
        }
        if (index != 5) {
            throw null;
        }
        return 4L;
    }

    /**
     * Same shift down by one as indexToLong, but only codes 1 to 3 are accepted.
     */
    public static long smallIndexToLong(int index) {
        if (index == 1) {
            return 0L;
        }
        if (index == 2) {
            return 1L;
        }
        if (index != 3) {
            throw null;
        }
        return 2L;
    }

    /**
     * Stores value under key as a side effect; the boxed result has no link to the map entry.
     */
    public static Long putLong(long value, LongMap map, Long key, long result) {
        map.put(key, value);
        return result;
    }

    public static String concatInt(String prefix, int value) {
        // new StringBuilder(String) throws NullPointerException on a null prefix, while append
        // renders a null argument as "null".
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatIntAndString(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatStrings(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * Appends to the caller's builder, so the builder keeps the added text after the string is
     * returned.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String s) {
        builder.append(value);
        builder.append(s);
        return builder.toString();
    }

    /**
     * Returns the builder unfinished so the caller can keep appending before calling toString.
     */
    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithStrings(String a, String b) {
        // Starting from an empty builder means a null a is written as "null" instead of throwing.
        return new StringBuilder().append(a).append(b);
    }

    /**
     * Always yields exactly one AndroidDispatcherFactory. A failure while building it is rethrown as
     * ServiceConfigurationError, the error type ServiceLoader iteration raises.
     */
    public static Iterator loadServices() {
        try {
            // Arrays.asList's iterator does not support remove, so a caller that tries it gets
            // UnsupportedOperationException.
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static void noop() {
    }

    /**
     * Throws only when index is 0; any other index returns with no effect. The message names the
     * first method found outside Intrinsics on the stack, plus the given parameter name.
     */
    public static void throwIfNull(int index, String name) {
        // Any nonzero index returns at once; only 0 walks the stack.
        if (index == 0) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String className = Intrinsics.class.getName();
            int i = 0;
            // Skip frames up to and through the null-check helper to find its caller
            while (!stackTrace[i].getClassName().equals(className)) {
                i++;
            }
            // Steps past every consecutive Intrinsics frame, so element is the first frame after
            // them.
            while (stackTrace[i].getClassName().equals(className)) {
                i++;
            }
            StackTraceElement element = stackTrace[i];
            // E.g. a caller Foo.bar and the name "text" give "...method Foo.bar, parameter text".
            String message = "Parameter specified as non-null is null: method " + element.getClassName() + "." + element.getMethodName() + ", parameter " + name;
            throw new NullPointerException(message);
        }
    }

    /**
     * Puts the pairs in order, so a repeated key keeps the later value; e.g. if key2 equals key0,
     * value2 wins. The ints are boxed to Integer.
     */
    public static void putAllEntries(int value0, HashMap map, String key0, int value1, String key1, int value2, String key2, int value3, String key3) {
        map.put(key0, value0);
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
    }

    public static void requireNull(Handle value) {
        // Any non-null handle, whatever its state, raises ClassCastException; only null passes.
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static void reportMessage(String prefix, int value, String tag) {
        // The tag goes first to Logger.log, and the message is prefix followed by value; e.g.
        // "count=" and 3 log "count=3".
        Logger.log(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void logDebug(StringBuilder builder, String message, String tag) {
        // The message is appended to the caller's builder before logging, so the builder still
        // holds it afterwards.
        builder.append(message);
        Log.d(tag, builder.toString());
    }

    public static String concatPair(String a, String b) {
        // String concatenation renders a null operand as "null" instead of throwing.
        return a + b;
    }

    public static String getAttributeName(int value) {
        if (value == 1) {
            return "UNKNOWN";
        }
        if (value == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (value == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (value == 4) {
            return "LEFT";
        }
        if (value == 5) {
            return "RIGHT";
        }
        if (value == 6) {
            return "TOP";
        }
        if (value == 7) {
            return "BOTTOM";
        }
        if (value == 8) {
            return "BASELINE";
        }
        // Unlike the other lookups, an unknown code returns the text "null", a string and not a
        // null reference, and does not throw.
        return "null";
    }

    /**
     * "opaque" gives 1 and "transparent" gives 2; other names throw the same way as
     * parseMappingMethod.
     */
    public static int parseBackgroundMode(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("opaque")) {
            return 1;
        }
        if (!name.equals("transparent")) {
            throw new IllegalArgumentException("No enum constant io.flutter.embedding.android.FlutterActivityLaunchConfigs.BackgroundMode." + name);
        }
        return 2;
    }

    /**
     * "AUTO", "TEXT", "BYTE" and "NUMERIC" give 1 to 4 in that order.
     */
    public static int parseCompaction(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("AUTO")) {
            return 1;
        }
        if (name.equals("TEXT")) {
            return 2;
        }
        if (name.equals("BYTE")) {
            return 3;
        }
        if (!name.equals("NUMERIC")) {
            throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction." + name);
        }
        return 4;
    }

    /**
     * "CLICK", "SELECTED" and "TEXT_CHANGED" give 1 to 3; e.g. "SELECTED" returns 2.
     */
    public static int parseActionType(String name) {
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        if (name.equals("CLICK")) {
            return 1;
        }
        if (name.equals("SELECTED")) {
            return 2;
        }
        if (!name.equals("TEXT_CHANGED")) {
            throw new IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.ActionType." + name);
        }
        return 3;
    }
}
