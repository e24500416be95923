/*
 * Robolectric tests of ChatActivity, driven the way a user drives it. Each test instance launches
 * the app, types a name, clicks login and starts the chat from the intent that login fired.
 * Replies are posted to the main looper, so the tests move its clock forward with idle instead of
 * sleeping. The phrase arrays are static, so replyRules swaps them and @After puts back the ones
 * saved at class load, keeping other tests unaffected.
 */
package com.rm.lovechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * These are captured once, before any test changes them, for restorePhrases to restore.
     */
    private static final String[][] USER_MSGS = ChatActivity.userMsgArray;
    private static final String[][] AUTO_RESPONSES = ChatActivity.autoResponseArray;

    private final ChatActivity chat;
    private final ListView messages;

    /** Opens the chat as a user does: from the launcher, with a name, through login. */
    public ChatActivityTest() throws Exception {
        MainActivity main = (MainActivity) Start.launch();
        ((EditText) main.findViewById(R.id.name)).setText("Sara");
        main.findViewById(R.id.login).performClick();
        // This is the intent the login click started. Start.start builds the chat from it, so the
        // name extra reaches the activity.
        chat = Start.start(shadowOf(main).getNextStartedActivity());
        messages = chat.findViewById(R.id.messagesContainer);
    }

    @After
    public void restorePhrases() {
        ChatActivity.userMsgArray = USER_MSGS;
        ChatActivity.autoResponseArray = AUTO_RESPONSES;
    }

    private void send(String text) {
        ((EditText) chat.findViewById(R.id.chatEt)).setText(text);
        chat.findViewById(R.id.send).performClick();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ChatMessage message(int position) {
        return (ChatMessage) messages.getAdapter().getItem(position);
    }

    /** Sends a message and waits for the reply. */
    private String reply(String text) {
        send(text);
        // 6600 ms passes the reply delay. The first test shows that no reply exists at 2400 ms and
        // one does by 6600.
        idle(6600);
        // The reply is taken to be the newest row.
        return message(messages.getCount() - 1).getMessage();
    }

    @Test
    public void sentMessageShowsAtOnceAndItsReplyLater() {
        send("hello");
        assertEquals(1, messages.getCount());
        assertTrue(message(0).getIsme());
        assertNotNull(message(0).getDate());
        // The row is built through ChatAdapter.getView with nothing to reuse, to check the text
        // actually bound to it.
        View row = messages.getAdapter().getView(0, null, messages);
        assertEquals("hello", ((TextView) row.findViewById(R.id.txtMessage)).getText().toString());
        // Sending clears the input field.
        assertEquals("", ((EditText) chat.findViewById(R.id.chatEt)).getText().toString());

        idle(2400);
        assertEquals(1, messages.getCount());
        // The total is 2400 + 4200 = 6600 ms, so the reply lands after 2400 ms and no later than
        // 6600 ms.
        idle(4200);
        assertEquals(2, messages.getCount());
        assertFalse(message(1).getIsme());
        assertTrue(Arrays.asList(chat.anonymousResp).contains(message(1).getMessage()));
        // The chat screen colours the status bar with colorPrimaryDark.
        assertEquals(chat.getColor(R.color.colorPrimaryDark), chat.getWindow().getStatusBarColor());
    }

    @Test
    public void emptyFieldAddsNothing() {
        send("");
        idle(7000);
        assertEquals(0, messages.getCount());
    }

    @Test
    public void replyRules() {
        // The two arrays are read in parallel. "good night" at index 1 is answered by "sleep well"
        // at index 1.
        ChatActivity.userMsgArray = new String[][] {{"hello"}, {"good night"}};
        ChatActivity.autoResponseArray = new String[][] {{"hi"}, {"sleep well"}};
        // The whole message, then a single word of it, matches a phrase.
        assertEquals("sleep well", reply("good night"));
        assertEquals("sleep well", reply("night owl"));
        // Nothing matches: a generic reply, also where spaces run together or lead.
        for (String unmatched : new String[] {"xyz", "xyz  abc", " xyz"}) {
            assertTrue(Arrays.asList(chat.anonymousResp).contains(reply(unmatched)));
        }
        // The first word that matches chooses the reply; a later one does not replace it.
        assertEquals("sleep well", reply("night hell"));
    }

    @Test
    public void interstitialIsTriedOnTheFirstSendAndEveryFifthAfter() {
        // No ad ever loads here, so each try to show the interstitial raises one toast. The toast
        // count per send reveals the try: sends 1 and 6 try, and the other sends do not.
        for (int sends = 1; sends <= 7; sends++) {
            // The reset makes the count cover only this send.
            ShadowToast.reset();
            send("hello " + sends);
            // "send n" names the iteration that failed.
            assertEquals("send " + sends, sends == 1 || sends == 6, ShadowToast.shownToastCount() == 1);
        }
    }

    @Test
    public void upArrowIsRightToLeftAndClosesTheChat() {
        ViewGroup actionBar = chat.findViewById(R.id.action_bar);
        assertEquals(View.LAYOUT_DIRECTION_RTL, actionBar.getLayoutDirection());
        // Index 1 of the action bar is taken to be the up button. Its 180° rotation points the
        // arrow the other way for right-to-left.
        View up = actionBar.getChildAt(1);
        assertEquals(180f, up.getRotation(), 0f);
        up.performClick();
        assertTrue(chat.isFinishing());
    }
}
