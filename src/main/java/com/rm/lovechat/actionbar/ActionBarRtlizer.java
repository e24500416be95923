/*
 * Finds and adjusts views inside an activity's action bar. getActionBarView looks the bar up by
 * R.id.action_bar, and findViewByClass searches a tree by simple class name.
 * flipActionBarUpIconIfAvailable mirrors an up icon horizontally. Only the activity is kept, so
 * the bar must already be inflated when these are called, or the lookups give null.
 */
package com.rm.lovechat.actionbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.rm.lovechat.R;

public class ActionBarRtlizer {

    private final Activity activity;

    public ActionBarRtlizer(Activity activity) {
        this.activity = activity;
    }

    /** The activity's action bar view: AppCompat's Toolbar. */
    public ViewGroup getActionBarView() {
        return activity.findViewById(R.id.action_bar);
    }

    /** The first view under the group whose class has the given simple name, or null. */
    public View findViewByClass(String className, ViewGroup group) {
        // The search is depth-first: a child is tested before its own children. So the first match
        // in layout order wins.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only the exact simple name matches. A subclass with another name is not found.
            if (child.getClass().getSimpleName().equals(className)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findViewByClass(className, (ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Mirrors the up icon of the home view, when there is one. */
    public void flipActionBarUpIconIfAvailable(ViewGroup homeView) {
        if (homeView != null && homeView.getChildCount() > 0) {
            // A scaleX of -1 mirrors the first child around its pivot. A group with no children is
            // left unchanged.
            homeView.getChildAt(0).setScaleX(-1);
        }
    }
}
