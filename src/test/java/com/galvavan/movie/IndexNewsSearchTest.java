/*
 * Drives the main screen's index tab, its news tab, the search screen and the news web page under
 * Robolectric, against a local MovieServer. Each test checks what the lists show and which screen
 * each tap starts, with which extras. The helpers at the top collect visible TextView texts,
 * scroll rows into view, tap views and drain the main looper, and check the next started Intent;
 * the tests are built from them. The inherited server field is shared: tests that stop it or
 * change its data start a new one on the same port in a finally block, so later tests see the data
 * file's content again. Every tap is followed by draining the main looper, so work the tap posts
 * has run before anything is asserted.
 */
package com.galvavan.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galvavan.movie.common.config.ApiPaths;
import com.galvavan.movie.common.retrofitnetwork.modle.MovieData;
import com.galvavan.movie.common.retrofitnetwork.RequestBase;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.player.PlayerHolder;
import com.galvavan.movie.view.MainIndexActivity;
import com.galvavan.movie.view.activity.LiveDetailsActivity;
import com.galvavan.movie.view.activity.MainSearchActivity;
import com.galvavan.movie.view.activity.MovieDetailsListActivity;
import com.galvavan.movie.view.activity.ProductDestailActivity;
import com.galvavan.movie.view.activity.StarDetailsActicity;
import com.galvavan.movie.view.activity.ThematicListActivity;
import com.galvavan.movie.view.activity.VideoDetailsActivity;
import com.galvavan.movie.view.activity.WebH5Activity;
import com.galvavan.movie.view.adapter.BaseListAdapter;
import com.galvavan.movie.view.adapter.TabPagerAdapter;
import com.galvavan.movie.view.customview.refresh.RefreshLayout;
import com.galvavan.movie.view.fragment.EnlightMainActivityFragment;

import backend.MovieServer;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The index tab (home feed, news, videos, welfare), the news tab, search and the news
 * page, from the main screen against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexNewsSearchTest extends AppTestCase {

    /**
     * The five news titles of the server data. containsAll is used with them, so their order in a
     * list is never checked.
     */
    private static final String[] NEWS = {"Mia Stone talks about her next role", "First look: Silent Orbit stills",
            "Chen Hao spotted at the film festival", "Red Harbor tops the weekend box office", "Lin Yue joins City of Tides season two"};

    // ---------------------------------------------------------------- helpers

    private static List<String> shown(View root) {
        // Filled depth-first by the inherited texts helper, starting at root.
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        return texts;
    }

    private static void waitShown(View root, String... texts) {
        // The texts joined by Arrays.toString serve as the wait's description. The wait ends only
        // when every given text is on screen at the same moment, in any order; a text given twice
        // still needs to appear only once.
        waitFor(Arrays.toString(texts), () -> shown(root).containsAll(Arrays.asList(texts)));
    }

    /** The texts of a list's first rows, each scrolled into view as a user does, once it holds that many. */
    private static List<String> rows(RecyclerView list, int count) {
        // Waits for at least count rows first: findViewHolderForAdapterPosition returns null for a
        // position the adapter doesn't hold yet, and the itemView call below would then throw.
        waitFor(count + " rows", () -> list.getAdapter().getItemCount() >= count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // A RecyclerView lays out only the rows in view, so each row is scrolled to and the
            // looper drained before its holder is asked for.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            texts(list.findViewHolderForAdapterPosition(i).itemView, texts);
        }
        // Returns to the top so the test's next click or pull starts from the list's first row.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return texts;
    }

    /** The visible TextView with exactly that text under root. */
    private static View find(View root, String text) {
        // A hidden subtree (INVISIBLE or GONE) is skipped as a whole, even when its children are
        // visible. Among the others, the first match in child order, depth-first, is returned.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Only an exact match of the whole text counts, not a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View view) {
        // Fails as an assertion, not a NullPointerException, when find or a row lookup returned
        // null.
        assertNotNull(view);
        view.performClick();
        // Runs the work the click posted, such as starting a screen or swapping a fragment, before
        // the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolls first for the same reason as rows: a row outside the view has no holder.
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * The extras come as key/value pairs, with the key used as the assertion message.
     * String.valueOf lets non-String extras compare as text, and a missing extra compares as
     * "null". An odd count of extras runs past the array's end.
     */
    private static Intent opened(Class<? extends Activity> screen, String... extras) {
        Intent intent = nextStarted();
        // Only the target class is checked, not the package or the flags.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], String.valueOf(intent.getExtras().get(extras[i])));
        }
        return intent;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static <T extends View> T in(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    /** A finger drag on a pull-to-refresh layout, down for positive dy. */
    private static void pull(RefreshLayout layout, float dy) {
        // Starts at the layout's vertical middle. The tests use positive dy, a downward drag, to
        // refresh and negative dy to load the next page.
        drag(layout, layout.getHeight() / 2f, dy);
    }

    /** The main screen with its index tab, on the page of that title of the title strip. */
    private static Fragment indexPage(MainIndexActivity main, String title, int position) {
        // The index tab fragment is registered under tag "0"; the news tab uses "1".
        Fragment tab = main.getFragmentManager().findFragmentByTag("0");
        // Picks the page by tapping its visible title in the strip, so a hidden title fails at
        // click's null check.
        click(find(tab.getView(), title));
        ViewPager pager = in(tab, R.id.viewpager);
        // Proves that the tap, not something else, moved the pager to the expected page.
        assertEquals(position, pager.getCurrentItem());
        return ((TabPagerAdapter) pager.getAdapter()).getItem(position);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void homeFeedShowsTheServersItemsAndEachEntryOpensItsScreen() {
        MainIndexActivity main = start(MainIndexActivity.class);
        Fragment home = indexPage(main, "推荐", 0);
        // One text from each part of the feed: film, specials, product, news and star. Together
        // they show that every part has loaded.
        waitShown(home.getView(), "Silent Orbit", "Summer Picks", "Back to School", "Red Harbor Captain Figure",
                "Chen Hao spotted at the film festival", "Mia Stone");

        // The banner: each focus item of the data file, by its type
        ViewPager banner = (ViewPager) ((ViewGroup) in(home, R.id.main_index_fragment_banner)).getChildAt(0);
        // Each row holds the expected screen class followed by extra key/value pairs, in the order
        // of the banner's pages.
        String[][] focus = {
                {MovieDetailsListActivity.class.getName(), "movieId", "101", "movieType", "1"},
                {WebH5Activity.class.getName(), "newsId", "301", "newsUrl", newsUrl("301")},
                {LiveDetailsActivity.class.getName(), "id", "401"},
                {StarDetailsActicity.class.getName(), "actor_id", "201"},
                {VideoDetailsActivity.class.getName(), "videoId", "131", "movieType", "3"},
                {MovieDetailsListActivity.class.getName(), "movieId", "121", "movieType", "4"},
                {MovieDetailsListActivity.class.getName(), "movieId", "111", "movieType", "2"}};
        for (int i = 0; i < focus.length; i++) {
            // The banner adapter holds two pages more than there are items (9 for these 7,
            // asserted below), so item i sits on page i + 1. The jump is not animated, and the
            // looper is drained so the layout runs.
            banner.setCurrentItem(i + 1, false);
            shadowOf(Looper.getMainLooper()).idle();
            // The ViewPager keeps pages beside the current one as children too. Only the child
            // whose left edge equals the scroll offset is the page in view, and only that one is
            // clicked.
            for (int c = 0; c < banner.getChildCount(); c++) {
                if (banner.getChildAt(c).getLeft() == banner.getScrollX()) click(banner.getChildAt(c));
            }
            Intent intent = nextStarted();
            assertEquals(focus[i][0], intent.getComponent().getClassName());
            // getStringExtra is used here, so these extras must be Strings to match, unlike in
            // opened.
            for (int e = 1; e < focus[i].length; e += 2) assertEquals(focus[i][e + 1], intent.getStringExtra(focus[i][e]));
        }

        clickRow(in(home, R.id.main_index_fragment_newfilm_recycler), 0);
        // Each click is followed by opened, which takes the next started Intent, so the clicks and
        // checks must stay paired in this order.
        opened(MovieDetailsListActivity.class, "movieId", "102", "movieType", "1", "movieTitle", "Silent Orbit");
        click(in(home, R.id.main_store_special_img));
        opened(ThematicListActivity.class, "id", "801", "title", "Summer Picks", "subtitle", "Goods from this summer's films");
        clickRow(in(home, R.id.main_store_special_product), 0);
        opened(ProductDestailActivity.class, "id", "701", "productId", "9701");
        // Row 1 of the past specials; row 0 is another special.
        clickRow(in(home, R.id.main_store_special_past), 1);
        opened(ThematicListActivity.class, "id", "803", "title", "Festival Collection", "subtitle", "Prints and figures");
        clickRow(in(home, R.id.main_index_fragment_news_recycler), 0);
        opened(WebH5Activity.class, "newsId", "305", "newsUrl", newsUrl("305"));
        clickRow(in(home, R.id.main_index_fragment_gossip_recycler), 0);
        opened(StarDetailsActicity.class, "actor_id", "203", "actor_name", "Mia Stone");

        // Pull to refresh loads it all again, each part once
        RecyclerView films = in(home, R.id.main_index_fragment_newfilm_recycler);
        // The reload is detected by the film list getting a new adapter instance.
        RecyclerView.Adapter<?> before = films.getAdapter();
        pull(in(home, R.id.refreshview), 400);
        waitFor("the reload", () -> films.getAdapter() != before);
        // These counts equal the first load's: the banner has 7 items plus 2 pages, then 4 films,
        // 5 news and 3 stars. The parts were replaced, not appended.
        assertEquals(focus.length + 2, banner.getAdapter().getCount());
        assertEquals(4, count(films));
        assertEquals(5, count(in(home, R.id.main_index_fragment_news_recycler)));
        assertEquals(3, count(in(home, R.id.main_index_fragment_gossip_recycler)));
    }

    private static String newsUrl(String id) {
        // Base URL, news info path and "?id=", so "301" gives the path followed by ?id=301.
        return RequestBase.baseUrl() + ApiPaths.NEWS_INFO_PATH + "?id=" + id;
    }

    @Test
    public void homeFeedWithoutTheServerShowsTheNoNetworkPanelAndRetryFillsIt() throws Exception {
        // Keeps the port so the new server listens at the address the app already uses.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        MainIndexActivity main;
        Fragment home;
        try {
            main = start(MainIndexActivity.class);
            home = indexPage(main, "推荐", 0);
            waitFor("the no-network panel", () -> in(home, R.id.no_net_layout).getVisibility() == View.VISIBLE);
            assertEquals(main.getString(R.string.net_error_connect), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, in(home, R.id.refreshview).getVisibility());
        } finally {
            // Runs even when an assertion above fails, so the following tests still have a server.
            // The field is reassigned because the stopped instance can't be reused.
            server = MovieServer.start(port);
        }
        // The retry button sits in the no-network panel; the server is back by now, so the retry
        // succeeds.
        click(in(home, R.id.get_net_again));
        waitShown(home.getView(), "Red Harbor tops the weekend box office");
        assertEquals(View.GONE, in(home, R.id.no_net_layout).getVisibility());
    }

    @Test
    public void newsListShowsTheServersNewsAndARowOpensTheNewsPage() {
        Fragment news = indexPage(start(MainIndexActivity.class), "新闻", 1);
        RecyclerView list = in(news, R.id.main_news_recyclerview);
        // Five rows hold the five NEWS titles.
        assertTrue(rows(list, 5).containsAll(Arrays.asList(NEWS)));
        // Row 3 carries news 301 in the server's order.
        clickRow(list, 3);
        opened(WebH5Activity.class, "newsId", "301", "newsUrl", newsUrl("301"));
    }

    @Test
    public void newsListPagingLoadsTheNextPageAndStopsAfterTheLast() {
        // Six older news more make two pages of ten
        for (int i = 1; i <= 6; i++) {
            // Six more news on top of the data's five make 11. With ten per page, page 1 holds 10
            // and page 2 holds 1. Concatenation gives ids "391" to "396".
            server.addContent("news", "{\"id\": \"39" + i + "\", \"kind\": \"news\", \"movietype\": \"1\", \"news_type\": \"1\", "
                    + "\"title\": \"Archive note " + i + "\", \"app_add_date\": \"2017-01-0" + i + "\", \"browser\": \"0\", \"img_heng\": \"{base}/img/news.png\"}");
        }
        Fragment news = indexPage(start(MainIndexActivity.class), "新闻", 1);
        RecyclerView list = in(news, R.id.main_news_recyclerview);
        RefreshLayout refresh = in(news, R.id.main_news_refresh);
        waitFor("page 1", () -> count(list) == 10);

        // A load-more that fails asks for the same page on the next pull
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        failing(() -> pull(refresh, -400));
        // Counted after the failed request: the page-2 retry and the pull that finds no more data
        // add exactly 2.
        long before = requests(ApiPaths.NEWS_LIST_PATH);
        pull(refresh, -400);
        // 11 = the 10 of page 1 plus the one item of page 2.
        waitFor("page 2", () -> count(list) == 11);
        assertTrue(rows(list, 11).contains("Archive note 1"));

        // Past the last page: nothing more, said once, and no more asking
        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 10 is the last, so this pull goes past the last page.
        pull(refresh, -400);
        waitFor("no more data", () -> news.getString(R.string.no_more_dara).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 2, requests(ApiPaths.NEWS_LIST_PATH));
        assertEquals(11, count(list));
        pull(refresh, -400);
        // After the last page is reached, a further pull sends no request at all.
        assertEquals(before + 2, requests(ApiPaths.NEWS_LIST_PATH));

        // A refresh loads page 1 again and turns paging back on
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Pulls down from the top to refresh.
        pull(refresh, 400);
        waitFor("page 1 again", () -> count(list) == 10);
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        pull(refresh, -400);
        // A second page-2 load after the refresh shows that paging was turned on again.
        waitFor("page 2 again", () -> count(list) == 11);
    }

    @Test
    public void videoFeedPlaysInlineOpensAVideoSharesAndPausesWhenLeft() {
        MainIndexActivity main = start(MainIndexActivity.class);
        Fragment videos = indexPage(main, "视频", 2);
        RecyclerView list = in(videos, R.id.main_video_recyclerview);
        assertTrue(rows(list, 4).containsAll(Arrays.asList("Red Harbor - Official Trailer", "Silent Orbit - Teaser",
                "Paper Dragons - Making Of", "Lin Yue on City of Tides")));
        // Exactly the data's four videos, none doubled.
        assertEquals(4, count(list));

        clickRow(list, 0);
        // The same id, 131, is passed as both movieId and videoId, with movieType 3.
        opened(VideoDetailsActivity.class, "movieId", "131", "movieType", "3", "videoId", "131");
        // The share icon inside row 0 opens a dialog instead of starting a screen.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_video_share_img));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        @SuppressWarnings("unchecked")
        String url = ((BaseListAdapter<MovieData.ListBean, ?>) list.getAdapter()).getItem(0).getVod_mp4();
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it. This one is a 60000 ms clip that takes 10 ms to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 10));
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.player_start));
        // Advances the main looper 100 ms, past the 10 ms preparation, so playback has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(PlayerHolder.getInstance().mediaPlayer.isPlaying());

        // Switching the index tab to page 0 must pause the shared PlayerHolder player.
        indexPage(main, "推荐", 0);
        assertFalse(PlayerHolder.getInstance().mediaPlayer.isPlaying());
    }

    @Test
    public void videoFeedAsksForAPageThatFailedAgain() throws Exception {
        // Seven more on top of the data's four make 11 videos: a full page of 10 plus one.
        for (int i = 1; i <= 7; i++) {
            server.addContent("movies", "{\"id\": \"95" + i + "\", \"movietype\": \"3\", \"title\": \"Clip " + i + "\", \"vod_mp4\": \"{base}/video/sample.mp4\"}");
        }
        try {
            Fragment videos = indexPage(start(MainIndexActivity.class), "视频", 2);
            RecyclerView list = in(videos, R.id.main_video_recyclerview);
            RefreshLayout refresh = in(videos, R.id.main_video_lottie);
            waitFor("page 1", () -> count(list) == 10);
            list.scrollToPosition(9);
            shadowOf(Looper.getMainLooper()).idle();
            // The failing pull comes first; the next pull must ask for page 2 again and bring its
            // one clip.
            failing(() -> pull(refresh, -400));
            pull(refresh, -400);
            waitFor("page 2", () -> count(list) == 11);
        } finally {
            // The other cases see the data's four videos: the server starts afresh
            int port = URI.create(server.baseUrl()).getPort();
            server.stop();
            server = MovieServer.start(port);
        }
    }

    @Test
    public void welfareListShowsTheActivitiesAndARowOpensTheNewsPage() {
        Fragment welfare = indexPage(start(MainIndexActivity.class), "福利", 3);
        RecyclerView list = in(welfare, R.id.main_activity_recyclerview);
        assertTrue(rows(list, 3).containsAll(Arrays.asList("Summer screening week", "Fan meeting sign-up", "Poster design contest")));
        clickRow(list, 0);
        opened(WebH5Activity.class, "newsId", "312", "newsUrl", newsUrl("312"));
    }

    /** EnlightMainActivityFragment, which no screen shows yet, put on the main screen. */
    private static Fragment activitiesPage(MainIndexActivity main) {
        // Built directly and added to the main tab container. commitNow runs the transaction at
        // once, so the fragment's view exists when it is returned.
        Fragment page = new EnlightMainActivityFragment();
        main.getFragmentManager().beginTransaction().add(R.id.main_tab_content, page).commitNow();
        return page;
    }

    @Test
    public void activitiesPageShowsEachCategorysActivityEndsAFailedRefreshAndDropsLateAnswers() throws Exception {
        MainIndexActivity main = start(MainIndexActivity.class);
        Fragment page = activitiesPage(main);
        RecyclerView shows = in(page, R.id.main_activity_fragment_trailer_recycler);
        // Unlike the other lists, the exact order is asserted here.
        assertEquals(Arrays.asList("Fan meeting sign-up", "Summer screening week"), rows(shows, 2));
        clickRow(shows, 1);
        // Only newsId is checked for this screen.
        opened(WebH5Activity.class, "newsId", "311");

        RefreshLayout refresh = in(page, R.id.main_activity_refresh);
        failing(() -> pull(refresh, 400));
        // After a second of looper time, a scroll offset of 0 means the refresh header went back
        // up once the refresh failed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, refresh.getScrollY());

        // Left once both requests reached the server, before the main looper delivers their answers:
        // nothing comes back to it
        ShadowToast.reset();
        // Both endpoints the page asks; the new page adds one request to each.
        long asked = requests(ApiPaths.ACTIVITY_OFFER_PATH) + requests(ApiPaths.ACTIVITY_LIST_PATH);
        Fragment late = activitiesPage(main);
        long deadline = System.currentTimeMillis() + 10000;
        // Polls with Thread.sleep rather than draining the looper, so neither answer can reach the
        // page before it is removed. The 10 s deadline turns a hang into a failure.
        while (requests(ApiPaths.ACTIVITY_OFFER_PATH) + requests(ApiPaths.ACTIVITY_LIST_PATH) < asked + 2) {
            assertTrue("timed out waiting for the requests", System.currentTimeMillis() < deadline);
            Thread.sleep(15);
        }
        // The fragment is removed synchronously, before its answers are delivered.
        main.getFragmentManager().beginTransaction().remove(late).commitNow();
        // A wait whose condition is time alone, giving the answers 300 ms of wall-clock time to
        // arrive.
        long until = System.currentTimeMillis() + 300;
        waitFor("their delivery", () -> System.currentTimeMillis() > until);
        // No toast since the reset: the removed page reacted to neither answer.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void indexTabTitleStripSwitchesPagesAndTheSearchButtonOpensSearch() {
        MainIndexActivity main = start(MainIndexActivity.class);
        String[] titles = {"推荐", "新闻", "视频", "福利"};
        Fragment tab = main.getFragmentManager().findFragmentByTag("0");
        // Going from the last title down to the first makes even the first tap move away from the
        // default page 0.
        for (int i = titles.length - 1; i >= 0; i--) {
            indexPage(main, titles[i], i);
            // The selected title is shown full size, the others smaller.
            for (int j = 0; j < titles.length; j++) {
                // The title text is the assertion message; scale is compared within 0.001.
                assertEquals(titles[j], j == i ? 1f : 0.75f, find(tab.getView(), titles[j]).getScaleX(), 0.001f);
            }
        }
        click(in(tab, R.id.main_index_search));
        // Starting the search screen with the captured intent shows that it opens.
        start(MainSearchActivity.class, opened(MainSearchActivity.class));
    }

    @Test
    public void newsTabShowsTheNewsAndActivityPages() {
        MainIndexActivity main = start(MainIndexActivity.class);
        // The news tab is a separate fragment, found below under tag "1".
        click(main.findViewById(R.id.main_tab_news));
        Fragment tab = main.getFragmentManager().findFragmentByTag("1");
        TabLayout tabs = in(tab, R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        // The tab titles come from string resources, so they hold in any locale.
        assertEquals(main.getString(R.string.star_details_poster_text_news), tabs.getTabAt(0).getText().toString());
        assertEquals(main.getString(R.string.star_details_poster_text_activity), tabs.getTabAt(1).getText().toString());
        ViewPager pager = in(tab, R.id.viewpager);
        TabPagerAdapter pages = (TabPagerAdapter) pager.getAdapter();
        // The news page inside this tab shows the same five news as the index tab's.
        assertTrue(rows(in(pages.getItem(0), R.id.main_news_recyclerview), 5).containsAll(Arrays.asList(NEWS)));
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting a tab moves the pager to the matching page.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(rows(in(pages.getItem(1), R.id.main_activity_recyclerview), 3).contains("Summer screening week"));

        // Each tab's pages come back with it
        click(main.findViewById(R.id.main_tab_index));
        waitShown(main.getFragmentManager().findFragmentByTag("0").getView(), "Silent Orbit", "Mia Stone");
        click(main.findViewById(R.id.main_tab_news));
        waitShown(tab.getView(), "Summer screening week");
    }

    private static MainSearchActivity openSearch() {
        MainIndexActivity main = start(MainIndexActivity.class);
        // Opens search through the real button, so the tests use the Intent the app builds.
        click(in(main.getFragmentManager().findFragmentByTag("0"), R.id.main_index_search));
        return start(MainSearchActivity.class, opened(MainSearchActivity.class));
    }

    private static void search(MainSearchActivity search, String keyword) {
        EditText box = search.findViewById(R.id.search_edittext);
        // Setting the text and then sending IME_ACTION_SEARCH acts like the keyboard's search key;
        // the looper is drained so the search starts.
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment searchPage(MainSearchActivity search, int position) {
        TabLayout tabs = search.findViewById(R.id.tab_layout);
        // Selecting the tab moves the pager; its adapter returns that page's fragment.
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TabPagerAdapter) ((ViewPager) search.findViewById(R.id.viewpager)).getAdapter()).getItem(position);
    }

    @Test
    public void searchShowsWhatTheDataHoldsOnItsVideoNewsFilmAndStarPages() {
        MainSearchActivity search = openSearch();
        search(search, "Red");
        waitShown(searchPage(search, 0).getView(), "Red Harbor - Official Trailer");
        // Each page searches the last keyword when it is selected
        Fragment news = searchPage(search, 1);
        // Two news match "Red".
        waitShown(news.getView(), "Red Harbor tops the weekend box office", "Half-price tickets for Red Harbor");
        clickRow(in(news, R.id.main_news_recyclerview), 0);
        opened(WebH5Activity.class, "newsId", "301", "newsUrl", newsUrl("301"));
        Fragment films = searchPage(search, 2);
        waitShown(films.getView(), "Red Harbor");
        // The film page and the star page use the same list id.
        clickRow(in(films, R.id.content_dispaly_recyclerview), 0);
        opened(MovieDetailsListActivity.class, "movieId", "101", "movieType", "1", "movieTitle", "Red Harbor");
        // Typed before the star page opens, so that page searches once
        search(search, "Mia");
        Fragment stars = searchPage(search, 3);
        waitShown(stars.getView(), "Mia Stone");
        clickRow(in(stars, R.id.content_dispaly_recyclerview), 0);
        opened(StarDetailsActicity.class, "actor_id", "203", "actor_name", "Mia Stone");
        // The news page, searched before, searches the new keyword too
        waitShown(searchPage(search, 1).getView(), "Mia Stone talks about her next role");
    }

    @Test
    public void searchForAWordNotHeldShowsTheNoContentPanelAndTheClearIconAndEmptyKeywordBehaveAsCoded() {
        MainSearchActivity search = openSearch();
        EditText box = search.findViewById(R.id.search_edittext);
        View clear = search.findViewById(R.id.clean_text);
        search(search, "zzzz");
        // All four pages, each selected in turn, must show the panel for the word "zzzz".
        for (int i = 0; i < 4; i++) {
            View page = searchPage(search, i).getView();
            waitFor("the no-content panel on page " + i, () -> page.findViewById(R.id.no_search_cotent).getVisibility() == View.VISIBLE);
        }
        // A word that matches (on the star page, where the last search ran) hides the panel again
        Fragment stars = searchPage(search, 3);
        search(search, "Mia");
        waitShown(stars.getView(), "Mia Stone");
        assertEquals(View.GONE, in(stars, R.id.no_search_cotent).getVisibility());

        // The clear icon shows while there is text and empties the box
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(clear);
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        // A blank keyword asks nothing and says so
        long before = requests(ApiPaths.SEARCH_PATH);
        // Only spaces count as blank: a toast appears and the request count stays the same.
        search(search, "   ");
        assertEquals("请输入查询的关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, requests(ApiPaths.SEARCH_PATH));
    }

    @Test
    public void searchWithoutTheServerShowsTheNoNetworkPanelAndRetrySearchesAgain() throws Exception {
        MainSearchActivity search = openSearch();
        // news and films are assigned inside the try block and used after it.
        Fragment videos = searchPage(search, 0), news, films;
        int port = URI.create(server.baseUrl()).getPort();
        // Stopped after the search screen is open, so only the searches meet a missing server.
        server.stop();
        try {
            search(search, "Red");
            waitFor("the video page's panel", () -> in(videos, R.id.no_net_layout).getVisibility() == View.VISIBLE);
            news = searchPage(search, 1);
            waitFor("the news page's panel", () -> in(news, R.id.no_net_layout).getVisibility() == View.VISIBLE);
            films = searchPage(search, 2);
            waitFor("the film page's panel", () -> in(films, R.id.no_net_layout).getVisibility() == View.VISIBLE);
        } finally {
            server = MovieServer.start(port);
        }
        click(in(films, R.id.get_net_again));
        waitShown(films.getView(), "Red Harbor");
        // Exactly one film matches "Red".
        assertEquals(1, count(in(films, R.id.content_dispaly_recyclerview)));
        click(in(news, R.id.get_net_again));
        waitFor("the news found", () -> count(in(news, R.id.main_news_recyclerview)) == 2);
        assertEquals(View.GONE, in(news, R.id.no_net_layout).getVisibility());
        // The video page is selected again before its retry.
        searchPage(search, 0);
        click(in(videos, R.id.get_net_again));
        waitFor("the video found", () -> count(in(videos, R.id.main_video_recyclerview)) == 1);
        assertEquals(View.GONE, in(videos, R.id.no_net_layout).getVisibility());
    }

    @Test
    public void leavingTheSearchWhileItsSearchFailsLeavesNoCrash() {
        // An exception on the main thread that nothing catches ends the app on a device
        List<Throwable> crashes = new ArrayList<>();
        // Uncaught exceptions on the test thread are collected instead of ending the run. The
        // previous handler is put back in finally.
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Every request fails while the server is unavailable.
        server.setUnavailable(true);
        try {
            for (int page = 0; page < 4; page++) {
                // Each of the four search pages gets a screen built directly, not opened from the
                // main screen.
                ActivityController<MainSearchActivity> screen = Robolectric.buildActivity(MainSearchActivity.class).setup();
                ((ViewPager) screen.get().findViewById(R.id.viewpager)).setCurrentItem(page);
                shadowOf(Looper.getMainLooper()).idle();
                // The toast count before the search. The wait ends once a new toast shows that the
                // failure reached the destroyed screen.
                int toasts = ShadowToast.shownToastCount();
                EditText box = screen.get().findViewById(R.id.search_edittext);
                box.setText("Red");
                box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                // The screen is torn down right after the search starts, before the failure comes
                // back.
                screen.pause().stop().destroy();
                waitFor("the failure of page " + page, () -> ShadowToast.shownToastCount() > toasts);
            }
        } finally {
            server.setUnavailable(false);
            main.setUncaughtExceptionHandler(handler);
        }
        // No crash was caught on any of the four pages.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void newsPageLoadsTheAddressGivenOrTheServersPageOfTheId() {
        Fragment news = indexPage(start(MainIndexActivity.class), "新闻", 1);
        waitFor("the news", () -> count(in(news, R.id.main_news_recyclerview)) >= 5);
        clickRow(in(news, R.id.main_news_recyclerview), 0);
        // Row 0 of the news list is news 306; the screen is started with the Intent the tap
        // created.
        WebH5Activity page = start(WebH5Activity.class, opened(WebH5Activity.class, "newsId", "306"));
        // A list news with an id loads the server's page for that id, built as newsUrl does.
        assertEquals(newsUrl("306"), shadowOf((WebView) page.findViewById(R.id.web_h5)).getLastLoadedUrl());
        click(page.findViewById(R.id.main_title_back));
        // The back button finishes the screen.
        assertTrue(page.isFinishing());

        // A pushed news (id only) opens the server's page of that id
        DeviceUtils.startPageByType("2", "", "", "", "302");
        // startPageByType, called above with type "2" and only the last argument set, starts the
        // news page for id 302.
        page = start(WebH5Activity.class, opened(WebH5Activity.class, "newsId", "302"));
        assertEquals(newsUrl("302"), shadowOf((WebView) page.findViewById(R.id.web_h5)).getLastLoadedUrl());
    }
}
