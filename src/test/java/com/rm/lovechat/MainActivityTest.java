/*
 * Robolectric tests of the launcher screen, started as the package manager resolves it. Each test
 * clicks a button, then checks the next started intent and the latest toast. No ad ever loads, so
 * the "Ad did not load" toast marks the clicks that try to show the interstitial. Reading
 * mInterstitialAd by reflection before and after a click checks that the click does not replace
 * it.
 */
package com.rm.lovechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity main;

    public MainActivityTest() throws Exception {
        main = (MainActivity) Start.launch();
    }

    private Intent click(int button) {
        main.findViewById(button).performClick();
        // This is null when the click started nothing, which loginWithoutANameOpensNothing relies
        // on.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The screen an intent opens shows the given text. */
    private static void assertShows(Intent intent, int text) throws Exception {
        Activity screen = Start.start(intent);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The target layout's root must be a TextView directly under android.R.id.content.
        assertEquals(screen.getString(text), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void startScreenOpensFromTheLauncher() {
        // The launcher screen hides its action bar.
        assertFalse(main.getSupportActionBar().isShowing());
        assertTrue(main.findViewById(R.id.name) instanceof EditText);
        assertTrue(main.findViewById(R.id.myaddview) instanceof AdView);
    }

    @Test
    public void loginWithANameOpensTheChat() {
        ((EditText) main.findViewById(R.id.name)).setText("Sara");
        // The field is read before the click so its identity can be compared afterwards.
        Object loadingAd = ReflectionHelpers.getField(main, "mInterstitialAd");
        Intent chat = click(R.id.login);
        assertSame(loadingAd, ReflectionHelpers.getField(main, "mInterstitialAd"));
        assertEquals("Ad did not load", ShadowToast.getTextOfLatestToast());
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The typed name travels to the chat as the "name" extra.
        assertEquals("Sara", chat.getStringExtra("name"));
    }

    @Test
    public void loginWithoutANameOpensNothing() {
        Object loadingAd = ReflectionHelpers.getField(main, "mInterstitialAd");
        assertNull(click(R.id.login));
        assertSame(loadingAd, ReflectionHelpers.getField(main, "mInterstitialAd"));
        // With the field empty, the app's prompt for a name is the latest toast.
        assertEquals("ادخل الاسم", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void informationOpensItsScreen() throws Exception {
        Intent information = click(R.id.information);
        assertEquals("Ad did not load", ShadowToast.getTextOfLatestToast());
        assertEquals(information.class.getName(), information.getComponent().getClassName());
        assertShows(information, R.string.information_text);
    }

    @Test
    public void otherAppsOpensItsScreen() throws Exception {
        Intent others = click(R.id.otherapps);
        // Other apps raises no toast, so unlike login and information it does not try the
        // interstitial.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(OthersActivity.class.getName(), others.getComponent().getClassName());
        assertShows(others, R.string.others_text);
    }
}
