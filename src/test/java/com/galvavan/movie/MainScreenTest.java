/*
 * Drives the main screen, the handling of a tapped push message, the guide pager and the push
 * receiver under Robolectric. Activities are launched with start, and nextStarted returns the
 * intents they started, newest first, or null once none are left. The tab test clicks each tab and
 * drains the main looper. It then finds the fragment whose tag is the tab's index; TABS, ICONS and
 * FRAGMENTS are parallel arrays indexed by that same position. The push tests put a JSON string
 * under "data" in a UMessage, give it to the push agent's click handler and read back the started
 * intents.
 */
package com.galvavan.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.galvavan.movie.common.service.PushBroadcastReceiver;
import com.galvavan.movie.view.GuidePageActivity;
import com.galvavan.movie.view.MainIndexActivity;
import com.galvavan.movie.view.activity.LiveDetailsActivity;
import com.galvavan.movie.view.activity.MovieDetailsListActivity;
import com.galvavan.movie.view.activity.VideoDetailsActivity;
import com.galvavan.movie.view.activity.WebH5Activity;
import com.galvavan.movie.view.fragment.EnlightMainFragment;
import com.galvavan.movie.view.fragment.EnlightMainLiveFragment;
import com.galvavan.movie.view.fragment.EnlightMainMallFragment;
import com.galvavan.movie.view.fragment.EnlightMainNewsFragment;
import com.galvavan.movie.view.fragment.EnlightSpaceFragment;
import com.galvavan.movie.view.pageindicator.CirclePageIndicator;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's five tabs and back press, a pushed message's click, the guide page
 * and the push receiver (the start itself and the first tab are StartTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestCase {

    /**
     * Tab button ids in tab order. Position i here, in ICONS and in FRAGMENTS, and the fragment
     * tag String.valueOf(i), all refer to the same tab.
     */
    private static final int[] TABS = {R.id.main_tab_index, R.id.main_tab_news, R.id.main_tab_mall, R.id.main_tab_live, R.id.main_tab_space};
    private static final int[] ICONS = {R.id.main_tab_index_img, R.id.main_tab_news_img, R.id.main_tab_video_img, R.id.main_tab_live_img, R.id.main_tab_space_img};
    private static final Class<?>[] FRAGMENTS = {EnlightMainFragment.class, EnlightMainNewsFragment.class,
            EnlightMainMallFragment.class, EnlightMainLiveFragment.class, EnlightSpaceFragment.class};

    /**
     * The application Robolectric created for this test; the push agent, the package manager
     * lookup and the component names all need it as a Context.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void eachTabOpensItsFragmentAndShowsItsIconSelected() {
        MainIndexActivity main = start(MainIndexActivity.class);
        // Visits tabs 1 to 4 and ends on 0, so every tab, the first included, is reached by a
        // click after a different tab was shown.
        for (int tab : new int[] {1, 2, 3, 4, 0}) {
            main.findViewById(TABS[tab]).performClick();
            // The click's fragment transaction is posted to the main looper, and idling runs it
            // before the fragment manager is queried; without it the new fragment would not be
            // found yet.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = main.getFragmentManager().findFragmentByTag(String.valueOf(tab));
            assertEquals(FRAGMENTS[tab], shown.getClass());
            assertTrue(FRAGMENTS[tab].getSimpleName(), shown.isVisible() && shown.getView().isShown());
            for (int i = 0; i < TABS.length; i++) {
                Fragment other = main.getFragmentManager().findFragmentByTag(String.valueOf(i));
                // A tab that has not been clicked may have no fragment yet, so null passes; any
                // fragment that exists for another tab must be hidden.
                assertTrue(i == tab || other == null || !other.isVisible());
                // Exactly one icon is selected: the clicked tab's.
                assertEquals(i == tab, main.findViewById(ICONS[i]).isSelected());
            }
        }
    }

    @Test
    public void firstBackPressShowsTheExitHintAndKeepsTheScreen() {
        MainIndexActivity main = start(MainIndexActivity.class);
        // A single press must only show the hint toast and leave the activity running.
        main.onBackPressed();
        assertEquals(main.getString(R.string.main_index_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pushedMessageOpensTheScreenItsJumpTypeNames() {
        // Each jump type opens the page it names over the main screen (the last started comes first)
        push("{\"jumpType\":\"1\"}");
        // jumpType 1 starts only the main screen, so the queue is empty right after it.
        assertMain(nextStarted());
        assertNull(nextStarted());

        // A type that names a page starts two intents. The detail page is returned first and the
        // main screen second, because nextStarted returns the newest first.
        push("{\"jumpType\":\"2\",\"nid\":\"301\"}");
        Intent news = nextStarted();
        assertMain(nextStarted());
        assertEquals(WebH5Activity.class.getName(), news.getComponent().getClassName());
        assertEquals("301", news.getStringExtra("newsId"));

        // nid arrives as the videoId extra and type as movieType.
        push("{\"jumpType\":\"3\",\"nid\":\"131\",\"type\":\"3\"}");
        Intent video = nextStarted();
        assertMain(nextStarted());
        assertEquals(VideoDetailsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("131", video.getStringExtra("videoId"));
        assertEquals("3", video.getStringExtra("movieType"));

        // Each target has its own extra names: movieId, movieType and movieTitle here, against
        // newsId, videoId, newsUrl and id for the other types.
        push("{\"jumpType\":\"5\",\"nid\":\"101\",\"type\":\"1\",\"title\":\"Red Harbor\"}");
        Intent movie = nextStarted();
        assertMain(nextStarted());
        assertEquals(MovieDetailsListActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals("101", movie.getStringExtra("movieId"));
        assertEquals("1", movie.getStringExtra("movieType"));
        assertEquals("Red Harbor", movie.getStringExtra("movieTitle"));

        // jumpType 6 carries a URL instead of an id and opens the same WebH5Activity as type 2,
        // with the URL under newsUrl.
        push("{\"jumpType\":\"6\",\"webUrl\":\"http://127.0.0.1/promo.html\"}");
        Intent web = nextStarted();
        assertMain(nextStarted());
        assertEquals(WebH5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/promo.html", web.getStringExtra("newsUrl"));

        push("{\"jumpType\":\"7\",\"nid\":\"401\"}");
        Intent live = nextStarted();
        assertMain(nextStarted());
        assertEquals(LiveDetailsActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("401", live.getStringExtra("id"));

        // An unknown jump type opens the main screen alone, as does a message without one or without data
        push("{\"jumpType\":\"99\"}");
        assertMain(nextStarted());
        assertNull(nextStarted());
        // There is no jumpType key even though nid is present; the result is still the main screen
        // alone.
        push("{\"nid\":\"301\"}");
        assertMain(nextStarted());
        assertNull(nextStarted());
        push("{\"jumpType\":\"7\",\"nid\":\"401\"}");
        // These two calls take the live page and the main screen intents off the queue, so the
        // next check sees only what the empty message starts.
        nextStarted();
        nextStarted();
        // A new UMessage has no "data" entry in its extra map, so the handler must work when the
        // value is missing.
        PushAgent.getInstance(app()).getNotificationClickHandler().dealWithCustomAction(app(), new UMessage());
        assertMain(nextStarted());
        assertNull(nextStarted());
    }

    private static void push(String extra) {
        // The handler reads the jump JSON from the "data" entry of the message's extra map.
        UMessage message = new UMessage();
        message.extra.put("data", extra);
        // Calls the push agent's notification click handler directly, in place of a tap on the
        // notification.
        PushAgent.getInstance(app()).getNotificationClickHandler().dealWithCustomAction(app(), message);
    }

    private static void assertMain(Intent intent) {
        assertEquals(MainIndexActivity.class.getName(), intent.getComponent().getClassName());
        // The main screen is started from the application or a receiver, not from an activity, and
        // that requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void guideShowsThreePagesAndADragPastTheLastOpensTheMainScreen() {
        GuidePageActivity guide = start(GuidePageActivity.class);
        ViewPager pager = guide.findViewById(R.id.pager);
        assertTrue(guide.findViewById(R.id.indicator) instanceof CirclePageIndicator);
        // Three pages, items 0 to 2. The art array below is indexed the same way.
        assertEquals(3, pager.getAdapter().getCount());
        int[] art = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
        for (int page = 0; page < 3; page++) {
            if (page > 0) {
                // A drag that turns the page settles on the next one and opens nothing
                drag(pager, -0.6f);
                assertEquals(page, pager.getCurrentItem());
                assertNull(nextStarted());
            }
            // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>,
            // so each page's fragment can be found by that tag.
            ImageView img = guide.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page)
                    .getView().findViewById(R.id.guide_fragment_img);
            // Robolectric's drawable shadow records the resource id the drawable was created from.
            assertEquals(art[page], shadowOf(img.getDrawable()).getCreatedFromResId());
        }
        // The pager cannot move past item 2, so this extra drag must open the main screen instead.
        drag(pager, -0.6f);
        assertEquals(2, pager.getCurrentItem());
        Intent main = nextStarted();
        assertEquals(MainIndexActivity.class.getName(), main.getComponent().getClassName());
        // Launching the main screen from the intent the guide sent checks that this intent really
        // starts it.
        start(MainIndexActivity.class, main);
    }

    /** A finger drag across the pager by that share of its width (left for negative), and its settling. */
    private static void drag(ViewPager pager, float share) {
        // A fake drag needs beginFakeDrag first. Ten steps of a tenth each add up to the full
        // share; for example, -0.6 on a 480-pixel pager gives ten moves of -28.8 pixels.
        pager.beginFakeDrag();
        for (int i = 1; i <= 10; i++) {
            // Advancing the clock 20 ms before each move gives the motion events rising times, so
            // the release has a velocity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pager.fakeDragBy(share * pager.getWidth() / 10);
        }
        // endFakeDrag chooses the page to settle on from the distance and velocity and starts the
        // scroll.
        pager.endFakeDrag();
        // Forty steps of 20 ms, 800 ms in all, give the settle scroll time to finish.
        for (int i = 0; i < 40; i++) {
            // Each drawn frame moves the scroll on; Robolectric draws none
            pager.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void pushReceiverOpensTheMainScreen() throws Exception {
        ComponentName name = new ComponentName(app(), PushBroadcastReceiver.class);
        // getReceiverInfo throws if the manifest declares no such receiver, which is why the test
        // declares throws Exception.
        ActivityInfo declared = app().getPackageManager().getReceiverInfo(name, 0);
        // The class named in the manifest entry is instantiated, not the imported class. This
        // checks that the declared receiver is the one that opens the main screen.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(declared.name).newInstance();
        // The intent has only the component set, with no action and no extras.
        receiver.onReceive(app(), new Intent().setComponent(name));
        assertMain(nextStarted());
    }
}
