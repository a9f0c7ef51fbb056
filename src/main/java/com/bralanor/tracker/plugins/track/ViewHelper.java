/*
 * Finds which child of a ViewGroup is receiving the current touch gesture by reading the
 * framework's private touch-target list through reflection: mFirstTouchTarget on the group, then
 * the child field of that target. findTouchTarget looks one level down, while
 * findTouchTargetRecursive keeps descending while the target is itself a ViewGroup. Both return
 * the group itself when it has no target, and null when reflection throws.
 */
package com.bralanor.tracker.plugins.track;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Preconditions;

import com.bralanor.tracker.utils.CoreUtils;

import java.lang.reflect.Field;

public class ViewHelper {
    public static View findTouchTarget(ViewGroup viewGroup) {
        Preconditions.checkNotNull(viewGroup);
        try {
            // A null field from CoreUtils.getDeclaredField is treated as the group being its own
            // target.
            Field mTouchTargets = CoreUtils.getDeclaredField(viewGroup, "mFirstTouchTarget");
            if (mTouchTargets == null) {
                return viewGroup;
            }
            mTouchTargets.setAccessible(true);
            Object firstTouchTarget = mTouchTargets.get(viewGroup);
            // A null head means no child currently holds the touch stream, so the group itself is
            // returned.
            if (firstTouchTarget == null) {
                return viewGroup;
            }
            //TouchTarget is a package invisible static class
            Field firstTarget = firstTouchTarget.getClass().getDeclaredField("child");
            if (firstTarget == null) {
                return viewGroup;
            }
            firstTarget.setAccessible(true);
            View firstTargetView = (View) firstTarget.get(firstTouchTarget);
            return firstTargetView != null ? firstTargetView : viewGroup;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static View findTouchTargetRecursive(ViewGroup viewGroup) {
        Preconditions.checkNotNull(viewGroup);
        try {
            final Field mTouchTargets = CoreUtils.getDeclaredField(viewGroup, "mFirstTouchTarget");
            if (mTouchTargets == null) {
                return viewGroup;
            }
            mTouchTargets.setAccessible(true);
            final Object firstTouchTarget = mTouchTargets.get(viewGroup);
            if (firstTouchTarget == null) {
                return viewGroup;
            }
            //TouchTarget is a package invisible static class
            final Field firstTarget = firstTouchTarget.getClass().getDeclaredField("child");
            if (firstTarget == null) {
                return viewGroup;
            }
            firstTarget.setAccessible(true);
            final View firstTargetView = (View) firstTarget.get(firstTouchTarget);
            if (firstTargetView == null) {
                return viewGroup;
            }
            if (firstTargetView instanceof ViewGroup) {
                // Example: for a button inside a LinearLayout inside the group, the first call
                // finds the LinearLayout and one recursive call returns the button. Descent stops
                // at a leaf view or at a group with no target.
                return findTouchTargetRecursive((ViewGroup) firstTargetView);
            }
            return firstTargetView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
