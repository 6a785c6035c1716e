/*
 * End-to-end tests of the video page, the live tab and the two live pages, each reached by tapping
 * through the main screen as a user would and checked against what the shared server logged. The
 * static helpers compose into these flows. logIn and postComments seed state through the app's own
 * HttpRequestApi. openFirstVideo, openLiveTab and tapBanner return the intent or view a tap
 * produces, while pull, comment and count drive and read a page's comment list. A test records the
 * log size before acting, so answered looks only at lines added after; PlayerHolder's shared state
 * tells what is playing.
 */
package com.galvavan.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.common.config.ApiPaths;
import com.galvavan.movie.common.utils.DesEncryptor;
import com.galvavan.movie.player.JCVideoPlayerStandard;
import com.galvavan.movie.player.PlayerHolder;
import com.galvavan.movie.view.MainIndexActivity;
import com.galvavan.movie.view.activity.LiveBackDetailsActivity;
import com.galvavan.movie.view.activity.LiveDetailsActivity;
import com.galvavan.movie.view.activity.LoginActicity;
import com.galvavan.movie.view.activity.VideoDetailsActivity;

import backend.MovieServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The video page, the live tab, the live show and the live replay, each opened as the app
 * opens it, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveTest extends AppTestCase {

    /**
     * The address of the served sample video; the pages under test must hand exactly this to the
     * player.
     */
    private String video;

    @Before
    public void knowTheServedVideo() {
        video = server.baseUrl() + "video/sample.mp4";
        // Registers that address with Robolectric's media player shadow as 60000 ms long with no
        // preparation delay; the unfinished-video test relies on the 60 seconds to stop halfway.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Logs the demo user in through the app's own request and stores the cookie as the login screen does. */
    static void logIn() {
        Map<String, String> params = new HashMap<>();
        // Both credentials go encrypted with the server's DES key, and toBlocking().first() waits
        // on this thread for the single answer.
        params.put("loginname", DesEncryptor.encrypt("demo", MovieServer.DES_KEY));
        params.put("password", DesEncryptor.encrypt("demo123", MovieServer.DES_KEY));
        storeUser("demo", "Demo", ApplicationData.globalContext.getHttpRequestApi().userLogin(params)
                .toBlocking().first().getData().getSetCookie());
    }

    /** Other viewers' comments on a live show, posted as the demo user (logged in first). */
    static void postComments(String showId, int count) {
        for (int i = 1; i <= count; i++) {
            Map<String, String> params = new HashMap<>();
            // The token is read back from the first stored user row, so calling this before logIn
            // fails with an index error on the empty list.
            params.put("xkuc", ApplicationData.globalContext.databaseUtil.queryAll().get(0).getToken());
            params.put("id", showId);
            params.put("type", "7");
            params.put("content", "Comment " + i);
            // Each post must get status 200, so later page counts can rely on exactly count added
            // comments.
            assertEquals(200, ApplicationData.globalContext.getHttpRequestApi().addComment(params).toBlocking().first().getStatus());
        }
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    static void waitForText(Activity activity, String text) {
        // The text must equal one view's whole text, since contains on the list compares whole
        // strings, not substrings.
        waitFor("\"" + text + "\"", () -> texts(activity).contains(text));
    }

    /** Whether the server, since its log had that many lines, answered a request to that path so. */
    static boolean answered(int since, String path, String answer) {
        List<String> log = server.log();
        return log.subList(since, log.size()).stream().anyMatch(line -> line.contains("/galvavan/" + path + " ") && line.endsWith("-> " + answer));
    }

    /** The viewers-count requests the server has answered, once those under way have come in. */
    static long polls() {
        try {
            // The pause gives requests already sent time to reach the server, so two calls around
            // an idle period compare settled counts.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return requests(ApiPaths.LIVE_SET_ONLINE_PATH);
    }

    static void idle(long millis) {
        // Runs the main looper's tasks that fall due within that much virtual time; idle(0) runs
        // only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the index tab's video list and taps its first video, as a user opens the video page. */
    static Intent openFirstVideo() {
        MainIndexActivity main = start(MainIndexActivity.class);
        RecyclerView list = main.findViewById(R.id.main_video_recyclerview);
        // The list fills asynchronously, so the tap waits for its first row to be bound.
        waitFor("the video list", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(VideoDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("131", intent.getStringExtra("videoId"));
        return intent;
    }

    /** The main screen on its live tab, with the banner and the grid loaded. */
    static View openLiveTab() {
        MainIndexActivity main = start(MainIndexActivity.class);
        main.findViewById(R.id.main_tab_live).performClick();
        // idle(0) lets the tab switch go through, so the fragment tagged "3" exists before it is
        // looked up.
        idle(0);
        Fragment tab = main.getFragmentManager().findFragmentByTag("3");
        RecyclerView grid = tab.getView().findViewById(R.id.commodity_recyclerview);
        ViewPager banner = tab.getView().findViewById(R.id.viewpager);
        // Both the grid's first row and at least one banner page must exist before callers touch
        // the banner or the grid.
        waitFor("the live tab", () -> grid.findViewHolderForAdapterPosition(0) != null && banner.getChildCount() > 0);
        return tab.getView();
    }

    /** The banner page now on screen (pages lie side by side, one banner width each). */
    static View currentBannerPage(ViewPager banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            // A page's left is its item index times the banner width: with width 1080 and current
            // item 2, the page on screen is the child whose left is 2160. The child order is not
            // relied on.
            if (banner.getChildAt(i).getLeft() == banner.getCurrentItem() * banner.getWidth()) return banner.getChildAt(i);
        }
        throw new AssertionError("no banner page on screen");
    }

    /** A finger put on (ACTION_DOWN) or lifted from (ACTION_UP) the screen of the tab. */
    static void touch(View tab, int action) {
        // Down time and event time are both now; the event at (10, 10) goes through the activity,
        // so anything watching touches on the whole screen sees it.
        long t = SystemClock.uptimeMillis();
        ((Activity) tab.getContext()).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    /** Holds the banner still, brings the show of that title on screen as a swipe does, and taps it. */
    static Intent tapBanner(View tab, String title) {
        ViewPager banner = tab.findViewById(R.id.viewpager);
        touch(tab, MotionEvent.ACTION_DOWN);
        // The finger stays down for 400 ms before the page is read; the live tab test shows the
        // banner does not turn while a finger is down.
        idle(400);
        View page = currentBannerPage(banner);
        // A show not on the current page is taken to be on the next one; without smooth scrolling
        // the move is immediate, so the lookup right after finds the new page.
        if (!title.equals(((TextView) page.findViewById(R.id.live_title)).getText().toString())) {
            banner.setCurrentItem(banner.getCurrentItem() + 1, false);
            page = currentBannerPage(banner);
        }
        page.performClick();
        // The finger lifts only after the tap, so the banner cannot turn between bringing the page
        // on screen and clicking it.
        touch(tab, MotionEvent.ACTION_UP);
        Intent intent = nextStarted();
        assertEquals(LiveDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Drags a refreshable list up past its end (or, up false, down past its top) and lets go, as a user asks for more. */
    static void pull(View refresh, boolean up) {
        // The refresh view's first child is the scrolling content; scrolling it to its end or its
        // top first places the list at the edge the drag works from.
        NestedScrollView content = (NestedScrollView) ((ViewGroup) refresh).getChildAt(0);
        content.scrollTo(0, up ? content.getChildAt(0).getHeight() : 0);
        drag(refresh, up ? refresh.getHeight() - 5 : 5, up ? -600 : 600);
    }

    static void comment(Activity page, String text) {
        ((EditText) page.findViewById(R.id.currency_details_bottom_realy)).setText(text);
        page.findViewById(R.id.currency_details_bottom_button).performClick();
    }

    static String count(Activity page) {
        return ((TextView) page.findViewById(R.id.live_details_fragment_comment_count)).getText().toString();
    }

    @Test
    public void videoPagePlaysTheAddressTheServerHandsAndShowsANewComment() {
        logIn();
        // The log size before the page opens marks where answered starts looking.
        int since = server.log().size();
        VideoDetailsActivity page = start(VideoDetailsActivity.class, openFirstVideo());
        JCVideoPlayerStandard player = page.findViewById(R.id.video_details_player);
        waitFor("the video to play", () -> player.state == JCVideoPlayerStandard.STATE_PLAYING);
        // The player must be given the served address the vod answer points to, unchanged.
        assertEquals(video, PlayerHolder.currentUrl);
        assertTrue(answered(since, "movie/vod", "200 ok"));
        waitForText(page, "That last shot of the ferry!");
        assertTrue(texts(page).contains("Red Harbor - Official Trailer"));

        comment(page, "Worth a second look");
        waitForText(page, "Worth a second look");
        assertTrue(texts(page).contains("2"));

        View collect = page.findViewById(R.id.currency_bottom_collection);
        collect.performClick();
        // Collecting is confirmed only when the button turns selected.
        waitFor("the collected mark", collect::isSelected);
    }

    @Test
    public void videoPageKeepsThePlaceOfAVideoLeftUnfinished() {
        Intent intent = openFirstVideo();
        // Built with its own controller so the test can pause, stop and destroy the page itself.
        ActivityController<VideoDetailsActivity> first = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup();
        JCVideoPlayerStandard player = first.get().findViewById(R.id.video_details_player);
        waitFor("the video to play", () -> player.state == JCVideoPlayerStandard.STATE_PLAYING);
        // 30000 ms of virtual time plays half of the 60000 ms sample.
        idle(30000);
        int left = PlayerHolder.getInstance().mediaPlayer.getCurrentPosition();
        first.pause().stop().destroy();
        // Leaving the page clears currentUrl and stops the shared media player, so any resumed
        // position must come from what the page kept.
        assertNull(PlayerHolder.currentUrl);
        assertFalse(PlayerHolder.getInstance().mediaPlayer.isPlaying());

        JCVideoPlayerStandard again = start(VideoDetailsActivity.class, intent).findViewById(R.id.video_details_player);
        waitFor("the video to play again", () -> again.state == JCVideoPlayerStandard.STATE_PLAYING);
        int position = PlayerHolder.getInstance().mediaPlayer.getCurrentPosition();
        // The first visit must have reached 30000 ms and the second must start no earlier than
        // that; starting again from zero would give a position below left.
        assertTrue("left at " + left + ", resumed at " + position, left >= 30000 && position >= left);
    }

    @Test
    public void liveTabScrollsItsBannerPagesItsGridAndOpensTheShowAndTheReplay() {
        // Nine more replays bring the server's replays to eleven, the number the grid check below
        // counts.
        for (int i = 0; i < 9; i++) {
            server.addContent("live", "{\"id\": \"45" + i + "\", \"status\": \"2\", \"title\": \"Replay " + i + "\", \"img\": \"{base}/img/live.png\", "
                    + "\"online_people\": \"10\", \"liveVid\": \"\", \"backVid\": \"\", \"actors\": [], \"vod_mp4\": \"{base}/video/sample.mp4\"}");
        }
        View tab = openLiveTab();
        ViewPager banner = tab.findViewById(R.id.viewpager);
        List<String> texts = new ArrayList<>();
        texts(tab, texts);
        assertTrue(texts.toString(), texts.contains("Red Harbor Premiere") && texts.contains("Paper Dragons Q&A")
                && texts.contains("City of Tides Cast Chat"));
        // The banner turns every 2 seconds, held still while a finger is on the screen
        touch(tab, MotionEvent.ACTION_DOWN);
        // With the finger held down, 400 ms and then 5000 ms more must leave the banner on the
        // same page.
        idle(400);
        int item = banner.getCurrentItem();
        idle(5000);
        assertEquals(item, banner.getCurrentItem());
        touch(tab, MotionEvent.ACTION_UP);
        // After the finger lifts, the page must not change within 1900 ms but must by 2100 ms,
        // pinning the 2-second turn.
        idle(1900);
        assertEquals(item, banner.getCurrentItem());
        idle(200);
        assertEquals(item + 1, banner.getCurrentItem());
        // The Red Harbor Premiere show opens the live page with id 401.
        assertEquals("401", tapBanner(tab, "Red Harbor Premiere").getStringExtra("id"));

        // Eleven replays make two pages: the grid loads the second, then stops at the empty third
        RecyclerView grid = tab.findViewById(R.id.commodity_recyclerview);
        View refresh = tab.findViewById(R.id.base_refresh_recyclerview);
        // Counting list requests before the pull lets the refresh be recognised as exactly one
        // more request.
        long lists = requests(ApiPaths.LIVE_LIST_PATH);
        pull(refresh, false);
        waitFor("the refreshed grid", () -> requests(ApiPaths.LIVE_LIST_PATH) == lists + 1);
        waitFor("the refresh to end", () -> refresh.getScrollY() == 0);
        // A refresh keeps only the first page, which holds ten shows.
        assertEquals(10, grid.getAdapter().getItemCount());
        // A load-more that fails asks for the same page on the next pull
        failing(() -> pull(refresh, true));
        idle(400);
        pull(refresh, true);
        waitFor("the second page", () -> grid.getAdapter().getItemCount() == 11);
        idle(400);
        pull(refresh, true);
        // The third pull finds an empty page and shows the end-of-list toast; a fourth pull after
        // it must send no request at all.
        waitFor("the end of the grid", () -> "没有更多数据了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        idle(400);
        long asked = requests(ApiPaths.LIVE_LIST_PATH);
        pull(refresh, true);
        idle(400);
        assertEquals(asked, requests(ApiPaths.LIVE_LIST_PATH));

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent replay = nextStarted();
        assertEquals(LiveBackDetailsActivity.class.getName(), replay.getComponent().getClassName());
        // The grid's first item opens the replay page with movie id 403.
        assertEquals("403", replay.getStringExtra("movieId"));

        // On another tab, a touch there does not set the banner turning again
        ((Activity) tab.getContext()).findViewById(R.id.main_tab_index).performClick();
        idle(0);
        int left = banner.getCurrentItem();
        touch(tab, MotionEvent.ACTION_DOWN);
        touch(tab, MotionEvent.ACTION_UP);
        idle(5000);
        assertEquals(left, banner.getCurrentItem());
    }

    @Test
    public void liveTabRetryAfterAFailedLoadShowsTheBannerAgain() {
        MainIndexActivity main = start(MainIndexActivity.class);
        View tab;
        // The server is unavailable only while the tab first loads; the finally restores it even
        // if the wait times out, so the retry and later tests can reach it.
        server.setUnavailable(true);
        try {
            main.findViewById(R.id.main_tab_live).performClick();
            idle(0);
            tab = main.getFragmentManager().findFragmentByTag("3").getView();
            waitFor("the no-network panel", () -> tab.findViewById(R.id.no_net_layout).getVisibility() == View.VISIBLE
                    && tab.findViewById(R.id.online_state_layout).getVisibility() == View.GONE);
        } finally {
            server.setUnavailable(false);
        }
        // The retry must hide the no-network panel and show the banner and the online-state layout
        // again.
        tab.findViewById(R.id.get_net_again).performClick();
        ViewPager banner = tab.findViewById(R.id.viewpager);
        waitFor("the banner and the grid", () -> banner.getChildCount() > 0 && tab.findViewById(R.id.no_net_layout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.online_state_layout).getVisibility());
    }

    @Test
    public void liveShowPlaysCountsItsViewersAndPagesItsComments() {
        logIn();
        // Eleven comments on show 401 make one full page of ten and a second page of one.
        postComments("401", 11);
        int since = server.log().size();
        // The intent comes from the banner tap, so the page opens with the extras the live tab
        // sets.
        ActivityController<LiveDetailsActivity> controller = Robolectric.buildActivity(LiveDetailsActivity.class, tapBanner(openLiveTab(), "Red Harbor Premiere")).setup();
        LiveDetailsActivity page = controller.get();
        JCVideoPlayerStandard player = page.findViewById(R.id.live_details_layout_live);
        waitFor("the show to play", () -> player.state == JCVideoPlayerStandard.STATE_PLAYING);
        assertEquals(video, PlayerHolder.currentUrl);
        assertTrue(answered(since, "live/vod", "200 ok"));
        waitForText(page, "Red Harbor Premiere");

        // The viewers count is asked at once and every 10 seconds, the server counting each ask
        idle(500);
        waitFor("the viewers", () -> texts(page).toString().contains("人正在观看"));
        polls();
        idle(0);
        String first = ((TextView) page.findViewById(R.id.live_details_play_frequency)).getText().toString();
        // The count is the label with its suffix removed: "5人正在观看" gives 5, and the next poll must
        // show 6.
        int viewers = Integer.parseInt(first.replace("人正在观看", ""));
        idle(10000);
        waitForText(page, (viewers + 1) + "人正在观看");

        // count reads the comment-count label; the first page holds ten.
        waitFor("the first page", () -> "10".equals(count(page)));
        View refresh = page.findViewById(R.id.live_details_comment_refresh);
        failing(() -> pull(refresh, true));
        idle(400);
        pull(refresh, true);
        waitFor("the second page", () -> "11".equals(count(page)));
        idle(400);
        pull(refresh, true);
        waitFor("the end of the comments", () -> "没有更多数据了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        comment(page, "Waving from the back row");
        waitForText(page, "Waving from the back row");
        // Eleven loaded comments plus the new one make 12.
        assertEquals("12", count(page));

        // After the page is torn down, the poll count before and after 30 more seconds must match,
        // so polling must end with the page.
        controller.pause().stop().destroy();
        long polls = polls();
        idle(30000);
        assertEquals(polls, polls());
    }

    @Test
    public void aShowNotStartedPlaysNothingAndAVisitorsCommentOpensTheLogin() {
        int since = server.log().size();
        LiveDetailsActivity page = start(LiveDetailsActivity.class, tapBanner(openLiveTab(), "Silent Orbit Fan Meeting"));
        waitForText(page, "Silent Orbit Fan Meeting");
        // The vod request is answered 200 with a not-started message instead of an address, so the
        // player must stay in its normal state with nothing set as playing.
        waitFor("the show's answer", () -> answered(since, "live/vod", "200 The show has not started yet"));
        idle(0);
        JCVideoPlayerStandard player = page.findViewById(R.id.live_details_layout_live);
        assertEquals(JCVideoPlayerStandard.STATE_NORMAL, player.state);
        assertNull(PlayerHolder.currentUrl);

        // A visitor's comment must open the login screen and send no add-comment request.
        long posted = requests(ApiPaths.COMMENT_ADD_PATH);
        comment(page, "Is it on?");
        assertEquals(LoginActicity.class.getName(), nextStarted().getComponent().getClassName());
        idle(0);
        assertEquals(posted, requests(ApiPaths.COMMENT_ADD_PATH));
    }

    @Test
    public void liveReplayPlaysPausesWithTheScreenAndPagesItsComments() {
        logIn();
        // Ten seeded comments fill the first page; the eleventh, shown after a load-more, is one
        // the server already holds.
        postComments("403", 10);
        int since = server.log().size();
        View tab = openLiveTab();
        ((RecyclerView) tab.findViewById(R.id.commodity_recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ActivityController<LiveBackDetailsActivity> controller = Robolectric.buildActivity(LiveBackDetailsActivity.class, nextStarted()).setup();
        LiveBackDetailsActivity page = controller.get();
        JCVideoPlayerStandard player = page.findViewById(R.id.live_details_layout_live);
        waitFor("the replay to play", () -> player.state == JCVideoPlayerStandard.STATE_PLAYING);
        assertEquals(video, PlayerHolder.currentUrl);
        // A replay gets its address through movie/vod, as the video page does, not through
        // live/vod.
        assertTrue(answered(since, "movie/vod", "200 ok"));
        waitForText(page, "8650人观看过");

        // Pausing the activity must pause both the player view and the shared media player, and
        // resuming must restart both at once, with no idle in between.
        controller.pause();
        assertEquals(JCVideoPlayerStandard.STATE_PAUSE, player.state);
        assertFalse(PlayerHolder.getInstance().mediaPlayer.isPlaying());
        controller.resume();
        assertEquals(JCVideoPlayerStandard.STATE_PLAYING, player.state);
        assertTrue(PlayerHolder.getInstance().mediaPlayer.isPlaying());

        waitFor("the first page", () -> "10".equals(count(page)));
        View refresh = page.findViewById(R.id.live_details_comment_refresh);
        failing(() -> pull(refresh, true));
        idle(400);
        pull(refresh, true);
        waitForText(page, "Loved hearing about the folding.");
        assertEquals("11", count(page));
        idle(400);
        pull(refresh, true);
        waitFor("the end of the comments", () -> "没有更多数据了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        comment(page, "Great answers");
        waitForText(page, "Great answers");
        assertEquals("12", count(page));
    }
}
