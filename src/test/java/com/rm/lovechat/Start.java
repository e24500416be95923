/*
 * Starts activities as Android would, for the tests and for a run by hand. launch asks the package
 * manager for the package's launch intent. start loads the class that an intent names and runs it
 * through Robolectric's setup with that intent. The start test prints the launcher screen's
 * visible view tree, one tab-separated line per view that has a resource id or shows text.
 */
package com.rm.lovechat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: starts the app from its launcher activity, as Android would, and prints what
 * the screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Resolves the launcher activity of the app through the package manager and starts it. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.rm.lovechat");
        // The activity comes from the manifest's launcher entry, not a named class, so a change
        // there changes what the tests start.
        return start(intent);
    }

    /** Starts the activity that an intent names, as Android would. */
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked. A caller whose T differs from the named class fails with
        // ClassCastException where the result is assigned.
        Class<T> activity = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so layouts are inflated and
        // click listeners wired before the activity is returned.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        print(launch().getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view without an id prints an empty first column.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        if (view instanceof TextView || !id.isEmpty()) {
            System.out.println(id + "\t" + view.getClass().getSimpleName()
                    + (view instanceof TextView ? "\t" + ((TextView) view).getText() : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
