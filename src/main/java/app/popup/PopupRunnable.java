/*
 * Runs one of two popup jobs on a handler or view queue, chosen by the index it was built with.
 * Index 0 flushes the feature invalidations that the popup has collected in a bit mask, then
 * clears the mask. Any other index shows the popup window and brings its view to full opacity,
 * fading in only when the decor view is installed and laid out.
 */
package app.popup;

import android.view.View;

import java.util.WeakHashMap;

import app.view.ViewAnimator;
import app.view.ViewHelper;

public final class PopupRunnable implements Runnable {
    /**
     * Selects the job in run(): 0 flushes invalidations, every other value shows the popup.
     */
    public final int index;
    public final DropdownPopup popup;

    public PopupRunnable(DropdownPopup dropdownPopup, int index) {
        this.index = index;
        this.popup = dropdownPopup;
    }

    @Override
    public final void run() {
        int animate = 1;
        int index = this.index;
        DropdownPopup dropdownPopup = this.popup;
        // Only 0 is singled out, so indexes 1, 2 or -1 all take the show branch.
        switch (index) {
            case 0:
                // Bit 1 of the mask maps to panel 0, and bit 4096 maps to panel 108; both bits can
                // be set, giving two calls.
                if ((1 & dropdownPopup.pendingInvalidateFeatures) != 0) {
                    dropdownPopup.invalidatePanel(0);
                }
                if ((dropdownPopup.pendingInvalidateFeatures & 4096) != 0) {
                    dropdownPopup.invalidatePanel(108);
                }
                // Resets the flag and mask after flushing, so the next request begins a new batch
                // and the bits already handled are not invalidated a second time.
                dropdownPopup.invalidatePending = false;
                dropdownPopup.pendingInvalidateFeatures = 0;
                return;
            default:
                dropdownPopup.popupWindow.showAtLocation(dropdownPopup.popupView, 55, 0, 0);
                ViewAnimator fadeAnimator = dropdownPopup.fadeAnimator;
                // Cancels any fade still running from an earlier show, so two animators never
                // drive the same alpha.
                if (fadeAnimator != null) {
                    fadeAnimator.cancel();
                }
                // Fade in only when the decor is installed and already laid out
                if (dropdownPopup.decorInstalled) {
                    View view = dropdownPopup.decorView;
                    if (view != null) {
                        WeakHashMap weakHashMap = ViewHelper.animatorMap;
                        if (!view.isLaidOut()) {
                            animate = 0;
                        }
                    } else {
                        animate = 0;
                    }
                } else {
                    animate = 0;
                }
                // animate stays 1 only when the decor is installed, non-null and laid out; any
                // failed check sets it to 0.
                if (animate != 0) {
                    // Starts from alpha 0 so the animation to 1 is visible, and keeps the animator
                    // so a later run can cancel it.
                    dropdownPopup.popupView.setAlpha(0.0f);
                    ViewAnimator animator = ViewHelper.animate(dropdownPopup.popupView);
                    animator.alpha(1.0f);
                    dropdownPopup.fadeAnimator = animator;
                    animator.setListener(new PopupAnimatorListener(this, 0));
                    return;
                }
                // Without a fade, the view becomes fully opaque and visible at once.
                dropdownPopup.popupView.setAlpha(1.0f);
                dropdownPopup.popupView.setVisibility(0);
                return;
        }
    }
}
