/*
 * Runs a chat screen where each typed message is added to a list and answered with a canned reply
 * after a short random delay. On a send click, new_send reads the text box and shows the user's
 * message. It then picks a reply from the parallel phrase and reply tables, trying the whole
 * message first, then single words, then a random fallback, and posts the reply through a Handler.
 * displayMessage adds each message to the adapter and scrolls to it. The click handler also counts
 * clicks to decide when to show an interstitial ad, and onCreate starts loading that ad and a
 * banner.
 */
package com.rm.lovechat;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rm.lovechat.actionbar.ActionBarRtlizer;
import com.rm.lovechat.actionbar.RtlizeEverything;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class ChatActivity extends AppCompatActivity {


    /**
     * Phrase rows to match against. Row i pairs with row i of autoResponseArray, so that table
     * needs at least as many rows, each with at least one reply, or the random pick throws.
     */
    public static String[][] userMsgArray = {{"...","...","..."}};
    public static String[][] autoResponseArray = {{"....","....","...."}};
    private ListView messagesContainer;
    EditText chatEt;
    private ChatAdapter adapter;
    ImageView send;
    /**
     * Counts the sends. The first send and every fifth after it try to show an interstitial.
     */
    int sendCount = 0;
    /**
     * Replies used when neither matching pass finds a phrase; one is picked at random.
     */
    String[] anonymousResp = {"...", ".."};
    /**
     * Scratch slot shared by the matching passes in new_send. Both passes rely on it being empty
     * at the start, which is why new_send clears it after posting the reply.
     */
    String autoResponse = "";



    /**
     * Built and loaded once in onCreate; showInterstitial only shows it once loading has finished.
     */
    private InterstitialAd mInterstitialAd;



    /**
     * Resolves a color resource: API 23 and later go through ContextCompat, older levels through
     * the one-argument Resources call.
     */
    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }



    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView; the framework throws if window
        // features are requested after content is added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_chat);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow, whose clicks arrive as android.R.id.home in
            // onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // The status bar color set below only takes effect when the window draws the system
            // bar backgrounds itself.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getColor(this, R.color.colorPrimaryDark));
        }



        messagesContainer = findViewById(R.id.messagesContainer);
        chatEt = findViewById(R.id.chatEt);

        send = findViewById(R.id.send);

        // The adapter starts empty; messages are added only through displayMessage.
        adapter = new ChatAdapter(this, new ArrayList<ChatMessage>());
        messagesContainer.setAdapter(adapter);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new_send();
                // sendCount holds the number of earlier clicks, so it is 0, 5, 10 on clicks 1, 6,
                // 11. It also grows on clicks with an empty text box, where nothing is sent.
                if(sendCount == 0 || sendCount % 5 == 0){
                    showInterstitial();
                }
                sendCount++;
            }
        });


        mInterstitialAd = newInterstitialAd();

        loadInterstitial();

        loadAds();


    }

    /**
     * Requests a banner for the AdView found by id, so it must run after setContentView.
     */
    public void loadAds(){
        AdView adView = this.findViewById(R.id.myaddview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Creates an interstitial for the fixed ad unit id with an empty listener, so load results and
     * closing trigger nothing here.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {

            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready, otherwise toast.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Starts the asynchronous load of mInterstitialAd, which must already be built; isLoaded turns
     * true only once the load completes.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Looks up the action bar view and its child found by the class name HomeView, passes the
        // HomeView to flipActionBarUpIconIfAvailable, and passes both views to
        // RtlizeEverything.rtlize.
        ActionBarRtlizer actionBarRtlizer = new ActionBarRtlizer(this);
        ViewGroup actionBarView = actionBarRtlizer.getActionBarView();
        ViewGroup homeView = (ViewGroup)actionBarRtlizer.findViewByClass("HomeView",actionBarView);
        actionBarRtlizer.flipActionBarUpIconIfAvailable(homeView);
        RtlizeEverything.rtlize(actionBarView);
        RtlizeEverything.rtlize(homeView);
        // Takes the bar's second child as the arrow image and turns it 180 degrees. The cast needs
        // that child to be an ImageView, and setRotation exists only from API 11, hence the
        // Honeycomb check.
        ImageView arrow = (ImageView) actionBarView.getChildAt(1);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
            arrow.setRotation(180);
        }
        // No menu items are inflated; returning true still lets the menu be displayed.
        return true;
    }

    /**
     * Does nothing for empty text; otherwise it shows the user's message at once and the reply
     * later.
     */
    private void new_send() {
        String userMsg = chatEt.getText().toString();
        if (!TextUtils.isEmpty(userMsg)) {
            ChatMessage userChatMessage = new ChatMessage();
            userChatMessage.setId(122);//dummy
            userChatMessage.setMessage(userMsg);
            // Both messages are stamped with the send time, so the reply shows when it was chosen,
            // not when it appears.
            userChatMessage.setDate(DateFormat.getTimeInstance().format(new Date()));
            userChatMessage.setMe(true);
            chatEt.setText("");
            displayMessage(userChatMessage);

            int i;

            final ChatMessage autoChatMessage = new ChatMessage();
            autoChatMessage.setId(2);
            autoChatMessage.setMe(false);
            autoChatMessage.setDate(DateFormat.getTimeInstance().format(new Date()));


            // Match the whole message against the known phrases
            for(i = 0; i<= (userMsgArray.length) -1; i++) {
                for (int j = 0; j < userMsgArray[i].length; j++) {
                    // A phrase matches if it contains the message or the message contains it.
                    // There is no break, so every match overwrites autoResponse and the last
                    // matching row wins. For example, with the message "hi there", the phrase "hi"
                    // in row 0 and "there" in row 2, the reply comes from row 2.
                    if (userMsgArray[i][j].contains(userChatMessage.getMessage()) || userChatMessage.getMessage().contains(userMsgArray[i][j]) || userChatMessage.getMessage().trim().contains(userMsgArray[i][j])) {
                        Random rand = new Random();
                        // nextInt(length) yields 0 to length-1, for example 0, 1 or 2 for a row of
                        // three replies.
                        int randomNum = rand.nextInt((autoResponseArray[i].length - 1) - 0 + 1);
                        autoResponse = autoResponseArray[i][randomNum];
                    }
                }
            }

            // No match yet: try the single words of the message
            if(autoResponse.equals("")){
                // Runs of spaces leave empty words. Every phrase contains "", so they are skipped.
                String splitUserMsg[] = userChatMessage.getMessage().split(" ");
                for (String word : splitUserMsg) {
                    if (word.isEmpty()) continue;
                    for(i = 0; i<= (userMsgArray.length) -1; i++) {
                        for (int j = 0; j < userMsgArray[i].length; j++) {
                            // Once a reply is set, these checks end the scan before any later
                            // word is tested, so the first word that matches chooses the reply.
                            if(!autoResponse.equals("")){
                                break;
                            }
                            // Only the phrase side is searched here, so a word matches any phrase
                            // containing it, even inside a longer word: "he" matches the phrase
                            // "hello".
                            if (userMsgArray[i][j].contains(word) || userMsgArray[i][j].contains(word) || userMsgArray[i][j].contains(word + " ") || userMsgArray[i][j].contains(" " + word)) {
                                Random rand = new Random();
                                int randomNum = rand.nextInt((autoResponseArray[i].length - 1) - 0 + 1);
                                autoResponse = autoResponseArray[i][randomNum];
                                break;
                            }
                        }
                        if(!autoResponse.equals("")){
                            break;
                        }
                    }
                }
            }



            if(autoResponse.equals("")){
                Random random = new Random();
                // Reached only if both passes found nothing.
                autoResponse = anonymousResp[random.nextInt(anonymousResp.length)];
            }

            autoChatMessage.setMessage(autoResponse);

            // autoChatMessage is final so this runnable can capture it.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    displayMessage(autoChatMessage);
                }
            };

            // A Handler created here on the UI thread runs the runnable on that thread, so
            // displayMessage can touch the views.
            Handler handler = new Handler();
            Random rand = new Random();


            // Answer after a random delay
            handler.postDelayed(runnable, (int)((rand.nextFloat() * (4000) + 2500)));
            // Cleared now rather than in the runnable: the reply text is already in
            // autoChatMessage, and the next send needs an empty slot.
            autoResponse = "";




        }
    }

    /**
     * Appends the message, redraws the list and jumps to the new last row; used for both sides of
     * the chat.
     */
    public void displayMessage(ChatMessage message) {
        adapter.add(message);
        adapter.notifyDataSetChanged();
        scroll();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Up closes this screen and returns to the one below it in the back stack.
                finish();

                break;
        }
        // Returns true for every item, including ones not handled.
        return true;
    }

    private void scroll() {
        // getCount is at least 1 here because displayMessage adds the message before scrolling.
        messagesContainer.setSelection(messagesContainer.getCount() - 1);
    }


}
