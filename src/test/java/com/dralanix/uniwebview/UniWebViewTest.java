/*
 * Drives UniWebViewInterface, the calls a game makes by web view name, under Robolectric with the
 * WebEngineStandIn shadow installed, and checks the messages sent back to the game. Each message
 * lands in UnityPlayer.messages as the name, the event and a JSON body of identifier, data and
 * resultCode, and received idles the main looper before reading that list. open creates the web
 * view named web over the activity set up in setUp, and tests reach its views through the
 * WebViewHolder that getHolders keeps under that name. tearDown closes every holder left, so no
 * web view carries into the next test.
 */
package com.dralanix.uniwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebEngineStandIn.class)
public class UniWebViewTest {
    private Activity game;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The interface finds its activity through UnityPlayer.currentActivity, so it is pointed
        // at this test's activity, whose content view then takes the container.
        UnityPlayer.currentActivity = game;
        // The message list is static, so messages from earlier tests are dropped.
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        // Closes over a copy of the holders, so the loop stays valid if close changes the map.
        for (WebViewHolder holder : new ArrayList<>(k4.INSTANCE.getHolders().values())) {
            holder.close();
        }
    }

    private WebViewHolder open() {
        // Creates the web view named web at x 0, y 0, 800 wide and 1200 high; that name is the key
        // every later call uses.
        UniWebViewInterface.init("web", 0, 0, 800, 1200);
        return k4.INSTANCE.getHolders().get("web");
    }

    private List<String> received() {
        // Messages arrive through main-looper posts, so idling first makes all of them visible;
        // the list returned is the live one, not a copy.
        ShadowLooper.idleMainLooper();
        return UnityPlayer.messages;
    }

    @Test
    public void opensLoadsEvaluatesAndCloses() {
        WebViewHolder holder = open();
        ViewGroup content = game.findViewById(android.R.id.content);
        // The container, not the web view itself, is what goes into the activity's content view.
        assertSame(content, holder.getContainer().getParent());

        UniWebViewInterface.load("web", "file:///android_asset/uniwebview/index.html");
        // The script evaluates to 2 + 40 = 42, which comes back as the data of
        // EvalJavaScriptFinished under the identifier sum.
        UniWebViewInterface.evaluateJavaScript("web", "[1, 2].length + 40", "sum");
        // The page URL as it appears in the JSON, with each slash escaped as \/.
        String page = "\"data\":\"file:\\/\\/\\/android_asset\\/uniwebview\\/index.html\"";
        // Both page events carry an empty identifier, PageStarted with resultCode 0 and
        // PageFinished with 100, and the eval result follows them.
        assertEquals(List.of(
                "web.PageStarted: {\"identifier\":\"\"," + page + ",\"resultCode\":\"0\"}",
                "web.PageFinished: {\"identifier\":\"\"," + page + ",\"resultCode\":\"100\"}",
                "web.EvalJavaScriptFinished: {\"identifier\":\"sum\",\"data\":\"42\",\"resultCode\":\"0\"}"), received());

        // destroy both detaches the container and removes the name from the holders.
        UniWebViewInterface.destroy("web");
        assertNull(holder.getContainer().getParent());
        assertFalse(k4.INSTANCE.getHolders().containsKey("web"));
    }

    @Test
    public void missingPageIsReportedAsError() {
        open();
        UniWebViewInterface.load("web", "file:///android_asset/none.html");
        // contains rather than equals, so other page messages may come before or after the error.
        assertTrue(received().contains("web.PageErrorReceived: {\"identifier\":\"\",\"data\":\"net::ERR_FILE_NOT_FOUND\",\"resultCode\":\"-1\"}"));
    }

    @Test
    public void callsToANameWithNoWebViewAreSkipped() {
        // Every call on a name with no web view does nothing: no message is sent and both
        // navigation checks return false.
        UniWebViewInterface.load("none", "https://game.example/");
        UniWebViewInterface.setDoneButtonText("none", "Close");
        assertFalse(UniWebViewInterface.canGoBack("none"));
        assertFalse(UniWebViewInterface.canGoForward("none"));
        assertTrue(received().isEmpty());
    }

    @Test
    public void goesBackAfterASecondPageAndClosesAnOpenedWindowFirst() {
        WebViewHolder holder = open();
        UniWebViewInterface.load("web", "https://game.example/one.html");
        // One page loaded leaves no history to go back to.
        assertFalse(UniWebViewInterface.canGoBack("web"));
        // A string loaded with a base URL counts as a second page, so going back becomes possible.
        UniWebViewInterface.loadHTMLString("web", "<p>two</p>", "https://game.example/two.html");
        assertTrue(UniWebViewInterface.canGoBack("web"));

        // window.open() in the page: the window covers the web view, and back closes it first
        WebView.WebViewTransport transport = holder.getWebView().new WebViewTransport();
        // The message a WebView passes when a page calls window.open: its obj is a transport that
        // onCreateWindow fills with the new window's WebView.
        Message message = new Message();
        message.obj = transport;
        // A target handler is set so the message can be sent on once the transport is filled.
        message.setTarget(new android.os.Handler(android.os.Looper.getMainLooper()));
        holder.getWebView().getWebChromeClient().onCreateWindow(holder.getWebView(), false, true, message);
        WebView window = transport.getWebView();
        // The new window is added as a child of the main web view, over its page.
        assertSame(holder.getWebView(), window.getParent());
        holder.getToolbar().getGoBackButton().performClick();
        // The first back press only removes the window; the web view's goBack is not called.
        assertNull(window.getParent());
        assertEquals(0, shadowOf(holder.getWebView()).getGoBackInvocations());
        holder.getToolbar().getGoBackButton().performClick();
        // With no window left, back reaches the web view's goBack.
        assertEquals(1, shadowOf(holder.getWebView()).getGoBackInvocations());
    }

    @Test
    public void toolbarTextsButtonsAndDone() {
        WebViewHolder holder = open();
        UniWebViewInterface.setDoneButtonText("web", "Close");
        UniWebViewInterface.setGoBackButtonText("web", "Prev");
        UniWebViewInterface.setGoForwardButtonText("web", "Next");
        // Hiding the navigation buttons sets them to GONE, which also frees their space in the
        // toolbar.
        UniWebViewInterface.setShowToolbarNavigationButtons("web", false);
        assertEquals("Close", holder.getToolbar().getDoneButton().getText().toString());
        assertEquals("Prev", holder.getToolbar().getGoBackButton().getText().toString());
        assertEquals("Next", holder.getToolbar().getGoForwardButton().getText().toString());
        assertEquals(View.GONE, holder.getToolbar().getGoBackButton().getVisibility());
        assertEquals(View.GONE, holder.getToolbar().getGoForwardButton().getVisibility());

        // Done sends WebViewDone with empty data and resultCode 0 and takes the container off the
        // screen.
        holder.getToolbar().getDoneButton().performClick();
        assertEquals(List.of("web.WebViewDone: {\"identifier\":\"\",\"data\":\"\",\"resultCode\":\"0\"}"), received());
        assertNull(holder.getContainer().getParent());
    }

    @Test
    public void viewCommands() {
        WebViewHolder holder = open();
        View other = new View(game);
        // The added view becomes the content view's last child, above the web view's container.
        game.addContentView(other, new ViewGroup.LayoutParams(10, 10));
        UniWebViewInterface.bringToFront("web");
        ViewGroup content = game.findViewById(android.R.id.content);
        // bringToFront makes the container the last child again, the one drawn on top.
        assertSame(holder.getContainer(), content.getChildAt(content.getChildCount() - 1));

        UniWebViewInterface.setZoomEnabled("web", true);
        UniWebViewInterface.setVerticalScrollBarEnabled("web", false);
        assertTrue(holder.getWebView().getSettings().getBuiltInZoomControls());
        assertFalse(holder.getWebView().isVerticalScrollBarEnabled());
        // The long-click listener is fetched once and tried again after the setting changes, so it
        // reads the callout flag at the time of each press.
        View.OnLongClickListener longClick = shadowOf(holder.getWebView()).getOnLongClickListener();
        // false leaves the long press to the web view; once callouts are disabled the listener
        // returns true and consumes the press.
        assertFalse(longClick.onLongClick(holder.getWebView()));
        UniWebViewInterface.setCalloutEnabled("web", false);
        assertTrue(longClick.onLongClick(holder.getWebView()));
    }

    @Test
    public void shrinksAboveTheKeyboardToTheOffsetSet() {
        // The frame is 470 high, so both visible heights set below are smaller than it.
        UniWebViewInterface.init("web", 0, 0, 320, 470);
        WebViewHolder holder = k4.INSTANCE.getHolders().get("web");
        // Runs what init posted to the main looper before the display height changes.
        ShadowLooper.idleMainLooper();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // Keyboard changes are simulated by changing the display height and then dispatching
        // global layout on this observer.
        ViewTreeObserver observer = holder.getContainer().getChildAt(0).getViewTreeObserver();

        display.setHeight(270); // the keyboard covers the lower 200 px
        // With 270 px visible, the container shrinks to 270, the space above the keyboard.
        observer.dispatchOnGlobalLayout();
        assertEquals(270, holder.getContainer().getLayoutParams().height);

        // With an offset of 200 set, a visible height of 300 gives a container height of 200, not
        // 300.
        UniWebViewInterface.setOffset("web", 200);
        display.setHeight(300);
        observer.dispatchOnGlobalLayout();
        assertEquals(200, holder.getContainer().getLayoutParams().height);
    }

    @Test
    public void messageAndScriptHandlersReachTheGameUntilRemoved() {
        open();
        // Only postMessage calls that name a registered handler reach the game; the one naming
        // other is dropped.
        UniWebViewInterface.addMessageHandler("web", "score");
        // The script runs during the page load and its value comes back JSON-encoded: 't' + 1
        // gives the string t1, sent with quotes as \"t1\".
        UniWebViewInterface.addScriptHandler("web", "title", "'t' + 1");
        UniWebViewInterface.load("web", "https://game.example/");
        UniWebViewInterface.evaluateJavaScript("web", "uniwebview.postMessage('score', '7'); uniwebview.postMessage('other', '8')", "post");
        List<String> got = received();
        assertTrue(got.contains("web.ScriptHandlerFinished: {\"identifier\":\"title\",\"data\":\"\\\"t1\\\"\",\"resultCode\":\"0\"}"));
        assertTrue(got.contains("web.MessageReceived: {\"identifier\":\"score\",\"data\":\"7\",\"resultCode\":\"0\"}"));
        assertEquals(5, got.size()); // started, script, finished, message, eval

        UnityPlayer.messages.clear();
        // With both handlers removed, the same load and post give only page and eval messages.
        UniWebViewInterface.removeMessageHandler("web", "score");
        UniWebViewInterface.removeScriptHandler("web", "title");
        UniWebViewInterface.load("web", "https://game.example/");
        UniWebViewInterface.evaluateJavaScript("web", "uniwebview.postMessage('score', '7')", "post");
        assertEquals(3, received().size()); // started, finished, eval
    }

    @Test
    public void urlsOfAHandledSchemeGoToTheGameUntilRemoved() {
        WebViewHolder holder = open();
        UniWebViewInterface.addUrlHandler("web", "game", "nav");
        // The web view's client decides each navigation; true keeps the URL from loading in the
        // web view.
        android.webkit.WebViewClient client = shadowOf(holder.getWebView()).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(holder.getWebView(), WebEngineStandIn.request("game://open?level=2")));
        assertFalse(client.shouldOverrideUrlLoading(holder.getWebView(), WebEngineStandIn.request("https://game.example/")));
        assertEquals(List.of("web.MessageReceived: {\"identifier\":\"nav\",\"data\":\"game:\\/\\/open?level=2\",\"resultCode\":\"0\"}"), received());

        UniWebViewInterface.removeUrlHandler("web", "game");
        assertFalse(client.shouldOverrideUrlLoading(holder.getWebView(), WebEngineStandIn.request("game://open?level=2")));
    }

    @Test
    public void authenticationFinishesOnTheRedirectCancelsWithoutAndOrphansClose() {
        // Starts a session named login whose callback scheme is mygame; the game's activity
        // launches UniWebViewAuthenticationActivity for it.
        UniWebViewInterface.startAuthentication("login", "https://auth.example/", "mygame");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(UniWebViewAuthenticationActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<UniWebViewAuthenticationActivity> auth =
                Robolectric.buildActivity(UniWebViewAuthenticationActivity.class, started).setup();
        // That activity opens the auth URL in turn, as the data of the next activity it starts.
        assertEquals(Uri.parse("https://auth.example/"), shadowOf(auth.get()).getNextStartedActivity().getData());

        auth.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mygame://done?code=1"))).resume();
        assertTrue(auth.get().isFinishing());
        assertEquals(List.of("login.AuthenticationFinished: {\"identifier\":\"login\",\"data\":\"mygame:\\/\\/done?code=1\",\"resultCode\":\"0\"}"), received());
        // The finished session no longer appears in the sessions map.
        assertFalse(AuthSessionManager.INSTANCE.sessions.containsKey("login"));

        UnityPlayer.messages.clear();
        UniWebViewInterface.startAuthentication("login", "https://auth.example/", "mygame");
        auth = Robolectric.buildActivity(UniWebViewAuthenticationActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // A pause and resume with no redirect is taken as a cancel, reported with empty data and
        // resultCode -1.
        auth.pause().resume();
        assertTrue(auth.get().isFinishing());
        assertEquals(List.of("login.AuthenticationCanceled: {\"identifier\":\"login\",\"data\":\"\",\"resultCode\":\"-1\"}"), received());

        // An activity whose HANDLER_ID names no session finishes at once.
        UniWebViewAuthenticationActivity orphan = Robolectric.buildActivity(UniWebViewAuthenticationActivity.class,
                new Intent().putExtra(UniWebViewProxyActivity.HANDLER_ID, "gone")).setup().get();
        assertTrue(orphan.isFinishing());
    }
}
