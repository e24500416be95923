/*
 * Sets a view group's layout direction to right-to-left. A null group is ignored, so a failed
 * lookup can be passed straight in.
 */
package com.rm.lovechat.actionbar;

import android.view.View;
import android.view.ViewGroup;

public class RtlizeEverything {

    /** Lays the group, and all under it that inherits its direction, out right-to-left. */
    public static void rtlize(ViewGroup group) {
        if (group != null) {
            group.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }
}
