/*
 * A no-argument task whose kind selects the work, with payload, target, extra and options as its
 * inputs. Kinds 0 to 2 run dispatch and return unit. Kind 0 swaps a composer's items and saved
 * keys around a call and restores both in finally blocks. Kind 1 clears an animation field and
 * then raises a transition error. Kind 2 starts an intent. Any other kind builds a media track
 * pipeline from an extractor, a track and options, and returns the mapped result.
 */
package app.core2;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import app.util.ViewAndStringHelpers;

import java.util.List;

public final class IntentLauncher extends yh.h_2 implements xh.a_2 {
    public final int kind;
    public final Object payload;
    public final Object target;
    public final Object extra;
    public final Object options;

    public IntentLauncher(Object payload, Object target, Object extra, Object options, int kind) {
        super(0);
        this.kind = kind;
        this.payload = payload;
        this.target = target;
        this.extra = extra;
        this.options = options;
    }

    public final void dispatch() {
        switch (kind) {
            case 0:
                Composer composer = (Composer) payload;
                List items = (List) target;
                ViewAndStringHelpers.throwIfNonNull(options);
                List prevItems = composer.items;
                try {
                    // The given items stay installed only while the inner work runs; the outer
                    // finally puts prevItems back even if that work throws.
                    composer.items = items;
                    composer.getClass();
                    int[] savedKeys = composer.savedKeys;
                    // Saved keys are cleared for the inner work. The inner finally restores them
                    // before the outer finally restores items, so the restores run in the reverse
                    // order of the swaps.
                    composer.savedKeys = null;
                    try {
                        composer.getClass();
                        throw null;
                    } finally {
                        composer.getClass();
                        composer.savedKeys = savedKeys;
                    }
                } finally {
                    composer.items = prevItems;
                }
            case 1:
                androidx.fragment.app.n_2 animationInfo = (androidx.fragment.app.n_2) payload;
                animationInfo.f.getClass();
                // q is cleared before the exception is raised, so the animation info no longer
                // holds it when the caller handles the failure.
                animationInfo.q = null;
                ViewGroup container = (ViewGroup) target;
                String message = "Unable to start transition " + extra + " for container " + container + ".";
                throw new IllegalStateException(message.toString());
            default:
                // Starts the intent as an activity, a broadcast or a service, depending on the kind named by payload
                int launcherKindIdx = LaunchKind.ordinal(ni.s_2.N((String) payload));

                // Indexes 1 and 4 both send a broadcast. Indexes 2 and 3 both call startService
                // below Android O. An index outside 0 to 4 does nothing.
                if (launcherKindIdx == 0) {
                    ((Activity) target).startActivity((Intent) extra, (Bundle) options);
                } else if (launcherKindIdx == 1) {
                    ((Activity) target).sendBroadcast((Intent) extra);
                } else if (launcherKindIdx == 2) {
                    ((Activity) target).startService((Intent) extra);
                } else if (launcherKindIdx == 3) {
                    // From Android O (API 26) on, index 3 goes through t1.c_2.a.a instead of
                    // startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        t1.c_2.a.a((Activity) target, (Intent) extra);
                    } else {
                        ((Activity) target).startService((Intent) extra);
                    }
                } else if (launcherKindIdx == 4) {
                    ((Activity) target).sendBroadcast((Intent) extra);
                }
                break;
        }
    }

    @Override
    public final Object d() {
        switch (kind) {
            case 0:
                dispatch();
                return lh.i_2.a;
            case 1:
                dispatch();
                return lh.i_2.a;
            case 2:
                dispatch();
                return lh.i_2.a;
            default:
                // Wraps the extractor and track into a file and a stream that uses extra, then
                // joins the two. The result is mapped twice: first with the extractor's format for
                // the track, then with options and the track.
                sf.d_2 extractor = (sf.d_2) payload;
                ef.c_2 track = (ef.c_2) target;
                jf.b_2 trackFile = new jf.b_2(extractor, track);
                jf.e_2 trackStream = new jf.e_2(track, (vf.b_2) extra);
                lf.c_2 c0Track = fc.k_2.c0(trackFile, trackStream);
                MediaFormat format = extractor.f(track);
                nh.a_2.h(format);
                lf.c_2 mapFormat = c0Track.a(new jf.a_2(format));
                return mapFormat.a(new jf.f_2((rf.a_2) options, track));
        }
    }
}
