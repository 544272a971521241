/*
 * Stateless static helpers for unrelated callers. One applies a fragment-style visibility
 * transition to a view, and others build strings with StringBuilder. Several map small 1-based
 * integer codes to constant names or back, some reject any non-null argument, and one posts a
 * callback onto an action queue. Nothing is shared between calls, so they may run in any order.
 */
package app.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.i0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.auth.q0_2;
import com.google.android.gms.internal.play_billing.o3_2;

import scheduling.ActionQueue;

import callbacks.ResultCallback;
import callbacks.ScheduledAction;

import enums.OrdinalArrays;

import keys.EqualityKey;

import model.ModelEntry;

public abstract class ViewAndStringHelpers
{
    /**
     * Nothing is cached here; each call goes through OrdinalArrays.of with the fixed argument 11.
     */
    public static int[] createStateArray() {
        return OrdinalArrays.of(11);
    }
    
    // finalState: 1 = removed, 2 = visible, 3 = gone, 4 = invisible
    public static final void applyVisibilityChange(final int finalState, final View view, final ViewGroup container) {
        // Stays null unless the view's parent is a ViewGroup. The show branch and the remove
        // branch both test it to decide whether to attach or detach the view.
        ViewGroup parentGroup = null;
        // The shift to a 0-based index picks the branch: 0 removes, 1 shows, 2 sets GONE and 3
        // sets INVISIBLE. Any other finalState, such as 0 or 5, reaches a plain return and leaves
        // the view untouched.
        final int stateIndex = finalState - 1;
        if (stateIndex != 0) {
            int visibility;
            if (stateIndex == 1) {
                // The check comes first so the log message is only built when FragmentManager
                // verbose logging is on.
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                final ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    parentGroup = (ViewGroup)parent;
                }
                // A view whose parent is not a ViewGroup, including one with no parent, is added
                // to container before it is shown. A view already inside some ViewGroup, even one
                // other than container, stays where it is.
                if (parentGroup == null) {
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager",
                                "SpecialEffectsController: Adding view " + view + " to Container " + container);
                    }
                    container.addView(view);
                }
                visibility = View.VISIBLE;
            }
            else if (stateIndex != 2) {
                // stateIndex 3 (finalState 4) is the last known code, so a larger value returns
                // before setVisibility and changes nothing.
                if (stateIndex != 3) {
                    return;
                }
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                visibility = View.INVISIBLE;
            }
            else {
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                visibility = View.GONE;
            }
            // This is the single write for the visible, gone and invisible branches. The removal
            // branch never reaches it, so a removed view keeps its old visibility.
            view.setVisibility(visibility);
        }
        else {
            // Removal detaches the view from its current parent, not from container. A view with
            // no ViewGroup parent is left alone.
            final ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                parentGroup = (ViewGroup)parent;
            }
            if (parentGroup != null) {
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager",
                            "SpecialEffectsController: Removing view " + view + " from container " + parentGroup);
                }
                parentGroup.removeView(view);
            }
        }
    }

    /**
     * The int arithmetic wraps on overflow, and a null s throws NullPointerException. Example:
     * ("a", 1, 31) gives (97 + 1) * 31 = 3038.
     */
    public static int hashCombine(String s, int n, int n2) {
        return (s.hashCode() + n) * n2;
    }
    
    /**
     * Returns the whole builder contents, not just the label, and sb keeps the appended text
     * afterwards.
     */
    public static String appendExceptionLabel(final RecyclerView recyclerView, final StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }
    
    /**
     * new StringBuilder(String) throws NullPointerException for a null s. A null item or s2 is
     * appended as the text "null".
     */
    public static String concatWithFragment(final String s, final i0_2 item, final String s2) {
        return new StringBuilder(s).append(item).append(s2).toString();
    }
    
    /**
     * append(Object) uses Class.toString, so String.class adds "class java.lang.String".
     */
    public static String concatWithClass(final String s, final Class clazz) {
        return new StringBuilder(s).append(clazz).toString();
    }
    
    /**
     * Plain + concatenation turns any null argument into the text "null" rather than failing.
     */
    public static String concat3(final String s, final String s2, final String s3) {
        return s + s2 + s3;
    }
    
    /**
     * Mutates the caller's builder. Example: sb holding "x=" with i 42 and c ';' becomes "x=42;"
     * and returns that string.
     */
    public static String appendIntChar(final StringBuilder sb, final int i, final char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }
    
    /**
     * Same mutate-then-snapshot pattern as appendIntChar; later appends to sb do not change the
     * returned String.
     */
    public static String appendTwoStrings(final StringBuilder sb, final String str, final String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }
    
    /**
     * Starting from an empty builder means a null s is appended as "null", whereas
     * newBuilderWithInt would throw for it.
     */
    public static StringBuilder newBuilder(final String s) {
        return new StringBuilder().append(s);
    }
    
    public static StringBuilder newBuilderWithInt(final String s, final int i) {
        return new StringBuilder(s).append(i);
    }
    
    /**
     * Example: ("t=", 5L, "ms") yields a builder holding "t=5ms", which stays open for further
     * appends.
     */
    public static StringBuilder newBuilderWithLong(final String s, final long alpha, final String s2) {
        return new StringBuilder(s).append(alpha).append(s2);
    }
    
    public static StringBuilder newBuilderWithStrings(final String s, final String s2, final String s3) {
        return new StringBuilder(s).append(s2).append(s3);
    }
    
    // Cast guards: any non-null argument is rejected as an unexpected type.
    public static void throwIfAuthValueNonNull(final q0_2 value) {
        if (value == null) {
            return;
        }
        throw new ClassCastException();
    }
    
    public static void throwIfBillingValueNonNull(final o3_2 value) {
        if (value == null) {
            return;
        }
        throw new ClassCastException();
    }
    
    public static void throwIfKeyNonNull(final EqualityKey equalityKey) {
        if (equalityKey == null) {
            return;
        }
        throw new ClassCastException();
    }
    
    /**
     * Only pairs the callback with n in a ScheduledAction and posts it; when it runs is decided by
     * queue.
     */
    public static void postWithIndex(final ResultCallback resultCallback, final int n, final ActionQueue queue) {
        queue.post(new ScheduledAction(resultCallback, n));
    }
    
    public static void throwIfNonNull(final Object o) {
        if (o == null) {
            return;
        }
        throw new ClassCastException();
    }
    
    public static void throwIfEntryNonNull(final ModelEntry entry) {
        if (entry == null) {
            return;
        }
        throw new ClassCastException();
    }
    
    /**
     * Codes are 1-based. 0, negatives and anything above 3 return the four-letter text "null", not
     * a null reference, so the result can always be concatenated.
     */
    public static String operationStateName(final int i) {
        if (i == 1) {
            return "NONE";
        }
        if (i == 2) {
            return "ADDING";
        }
        if (i == 3) {
            return "REMOVING";
        }
        return "null";
    }
    
    /**
     * This uses the same 1..4 codes that applyVisibilityChange takes as finalState.
     */
    public static String visibilityStateName(final int i) {
        if (i == 1) {
            return "REMOVED";
        }
        if (i == 2) {
            return "VISIBLE";
        }
        if (i == 3) {
            return "GONE";
        }
        if (i == 4) {
            return "INVISIBLE";
        }
        return "null";
    }
    
    /**
     * Six codes run from 1 (STRING) to 6 (BOOLEAN), with the same "null" text fallback as the
     * other lookups.
     */
    public static String preferenceTypeName(final int i) {
        if (i == 1) {
            return "STRING";
        }
        if (i == 2) {
            return "STRING_SET";
        }
        if (i == 3) {
            return "INT";
        }
        if (i == 4) {
            return "LONG";
        }
        if (i == 5) {
            return "FLOAT";
        }
        if (i == 6) {
            return "BOOLEAN";
        }
        return "null";
    }
    
    /**
     * Ten 1-based codes. Code 9 (NULL) is the same value the sql date and time adapters compare
     * peekToken against.
     */
    public static String jsonTokenName(final int i) {
        if (i == 1) {
            return "BEGIN_ARRAY";
        }
        if (i == 2) {
            return "END_ARRAY";
        }
        if (i == 3) {
            return "BEGIN_OBJECT";
        }
        if (i == 4) {
            return "END_OBJECT";
        }
        if (i == 5) {
            return "NAME";
        }
        if (i == 6) {
            return "STRING";
        }
        if (i == 7) {
            return "NUMBER";
        }
        if (i == 8) {
            return "BOOLEAN";
        }
        if (i == 9) {
            return "NULL";
        }
        if (i == 10) {
            return "END_DOCUMENT";
        }
        return "null";
    }
    
    /**
     * Eleven codes run from 1 (ROOT) to 11 (DOCUMENTS); anything else gives "null".
     */
    public static String mediaRootName(final int i) {
        if (i == 1) {
            return "ROOT";
        }
        if (i == 2) {
            return "MUSIC";
        }
        if (i == 3) {
            return "PODCASTS";
        }
        if (i == 4) {
            return "RINGTONES";
        }
        if (i == 5) {
            return "ALARMS";
        }
        if (i == 6) {
            return "NOTIFICATIONS";
        }
        if (i == 7) {
            return "PICTURES";
        }
        if (i == 8) {
            return "MOVIES";
        }
        if (i == 9) {
            return "DOWNLOADS";
        }
        if (i == 10) {
            return "DCIM";
        }
        if (i == 11) {
            return "DOCUMENTS";
        }
        return "null";
    }
    
    /**
     * Four codes run from 1 (IDLE) to 4 (RUNNING); anything else gives "null".
     */
    public static String workStateName(final int i) {
        if (i == 1) {
            return "IDLE";
        }
        if (i == 2) {
            return "QUEUING";
        }
        if (i == 3) {
            return "QUEUED";
        }
        if (i == 4) {
            return "RUNNING";
        }
        return "null";
    }
    
    /**
     * Reverse lookup with exact, case-sensitive matching, so "box_blur" fails. Results run 1..42
     * in check order: "BOX_BLUR" gives 3 and "BITMAP_OVERLAY_SAMPLE" gives 42. Testing
     * TONE_CURVE_SAMPLE before TONE does not matter, because equals compares whole strings.
     */
    public static int filterTypeOf(final String s) {
        if (s == null) {
            throw new NullPointerException("Name is null");
        }
        if (s.equals("DEFAULT")) {
            return 1;
        }
        if (s.equals("BILATERAL_BLUR")) {
            return 2;
        }
        if (s.equals("BOX_BLUR")) {
            return 3;
        }
        if (s.equals("BRIGHTNESS")) {
            return 4;
        }
        if (s.equals("BULGE_DISTORTION")) {
            return 5;
        }
        if (s.equals("CGA_COLORSPACE")) {
            return 6;
        }
        if (s.equals("CONTRAST")) {
            return 7;
        }
        if (s.equals("CROSSHATCH")) {
            return 8;
        }
        if (s.equals("EXPOSURE")) {
            return 9;
        }
        if (s.equals("FILTER_GROUP_SAMPLE")) {
            return 10;
        }
        if (s.equals("GAMMA")) {
            return 11;
        }
        if (s.equals("GAUSSIAN_FILTER")) {
            return 12;
        }
        if (s.equals("GRAY_SCALE")) {
            return 13;
        }
        if (s.equals("HALFTONE")) {
            return 14;
        }
        if (s.equals("HAZE")) {
            return 15;
        }
        if (s.equals("HIGHLIGHT_SHADOW")) {
            return 16;
        }
        if (s.equals("HUE")) {
            return 17;
        }
        if (s.equals("INVERT")) {
            return 18;
        }
        if (s.equals("LOOK_UP_TABLE_SAMPLE")) {
            return 19;
        }
        if (s.equals("LUMINANCE")) {
            return 20;
        }
        if (s.equals("LUMINANCE_THRESHOLD")) {
            return 21;
        }
        if (s.equals("MONOCHROME")) {
            return 22;
        }
        if (s.equals("OPACITY")) {
            return 23;
        }
        if (s.equals("OVERLAY")) {
            return 24;
        }
        if (s.equals("PIXELATION")) {
            return 25;
        }
        if (s.equals("POSTERIZE")) {
            return 26;
        }
        if (s.equals("RGB")) {
            return 27;
        }
        if (s.equals("SATURATION")) {
            return 28;
        }
        if (s.equals("SEPIA")) {
            return 29;
        }
        if (s.equals("SHARP")) {
            return 30;
        }
        if (s.equals("SOLARIZE")) {
            return 31;
        }
        if (s.equals("SPHERE_REFRACTION")) {
            return 32;
        }
        if (s.equals("SWIRL")) {
            return 33;
        }
        if (s.equals("TONE_CURVE_SAMPLE")) {
            return 34;
        }
        if (s.equals("TONE")) {
            return 35;
        }
        if (s.equals("VIBRANCE")) {
            return 36;
        }
        if (s.equals("VIGNETTE")) {
            return 37;
        }
        if (s.equals("WATERMARK")) {
            return 38;
        }
        if (s.equals("WEAK_PIXEL")) {
            return 39;
        }
        if (s.equals("WHITE_BALANCE")) {
            return 40;
        }
        if (s.equals("ZOOM_BLUR")) {
            return 41;
        }
        if (s.equals("BITMAP_OVERLAY_SAMPLE")) {
            return 42;
        }
        // An unknown name throws IllegalArgumentException whose message ends with that name. Null
        // was rejected at the top, so concat cannot fail here.
        throw new IllegalArgumentException("No enum constant com.example.agc.view.filter.FilterType.".concat(s));
    }
}
