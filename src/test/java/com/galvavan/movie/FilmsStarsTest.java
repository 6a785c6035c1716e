/*
 * Tests the film and star screens against the MovieServer replacement. Where the app has a path to
 * a screen, the test opens it from the intent the previous screen starts, rather than building the
 * extras by hand. Package-visible static helpers do the shared work: they find grid cells and
 * gallery tabs, tap and then idle the main looper, wait for texts, read response fields by
 * reflection, and drag refresh layouts to page or refresh. The first group of tests follows each
 * screen's normal jobs. The second covers login rules, paging to the end, refreshing after failed
 * requests, and screens opened while the server is unavailable or stopped.
 */
package com.galvavan.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import backend.MovieServer;

import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.common.config.ApiPaths;
import com.galvavan.movie.common.retrofitnetwork.modle.ActicityStarData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.UrlListBean;
import com.galvavan.movie.common.utils.DesEncryptor;
import com.galvavan.movie.view.MainIndexActivity;
import com.galvavan.movie.view.activity.*;
import com.galvavan.movie.view.adapter.TabPagerAdapter;
import com.galvavan.movie.view.customview.StarTrailerView;
import com.galvavan.movie.view.customview.ZoomImageView;
import com.galvavan.movie.view.fragment.*;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Film and star grids, film and star pages, their galleries and the picture browser, a star's
 * works and related news, each opened as the app opens it, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmsStarsTest extends AppTestCase {

    static void waitForTexts(Activity activity, String... wanted) {
        // The collected texts are cleared on each poll, so texts seen in an earlier poll cannot
        // satisfy a later one.
        List<String> texts = new ArrayList<>();
        waitFor(Arrays.toString(wanted), () -> {
            texts.clear();
            // Gathers the texts of every view under the window's decor view, and passes once all
            // wanted texts are among them.
            texts(activity.getWindow().getDecorView(), texts);
            return texts.containsAll(Arrays.asList(wanted));
        });
    }

    /** A tap, then a looper turn (ButterKnife's handlers take one tap per frame). */
    static void tap(View view) {
        // performClick returns false when the view has no click listener, so this assertion
        // catches taps on views that do nothing.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(RecyclerView list, int position) {
        // Waits until the row at that position is bound, because it may not exist until after
        // layout.
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    static Intent expectStarted(Class<?> screen) {
        Intent intent = nextStarted();
        // Class names are compared, so a missing intent fails as a mismatch against null rather
        // than as a NullPointerException.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    static void logIn() {
        Map<String, String> params = new HashMap<>();
        // Login name and password are DES-encrypted with MovieServer.DES_KEY before being sent
        // through the app's own request API.
        params.put("loginname", DesEncryptor.encrypt("demo", MovieServer.DES_KEY));
        params.put("password", DesEncryptor.encrypt("demo123", MovieServer.DES_KEY));
        // toBlocking().first() waits for the login response, and the cookie it returns is stored
        // with the user.
        storeUser("demo", "Demo", ApplicationData.globalContext.getHttpRequestApi().userLogin(params)
                .toBlocking().first().getData().getSetCookie());
    }

    /** The search page (as the index's search button opens it): the first cell of its films (2) or stars (3) tab. */
    static Intent searchAndTap(int tab, String keyword, Class<?> page) {
        // Tab 2 holds the film grid (movietype "1") and tab 3 the star grid (movietype "5").
        MainSearchActivity search = start(MainSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainSearchActivity.class));
        ((ViewPager) search.findViewById(R.id.viewpager)).setCurrentItem(tab);
        EditText box = search.findViewById(R.id.search_edittext);
        box.setText(keyword);
        // The editor action starts the search the same way the keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Picks, among the search page's fragments, the grid whose movietype argument matches the
        // tab, then taps its first cell.
        Fragment grid = search.getFragmentManager().getFragments().stream().filter(f -> f instanceof EnlightMainMovieItemFragment
                && f.getArguments().getString("movietype").equals(tab == 2 ? "1" : "5")).findFirst().get();
        tap(grid.getView().findViewById(R.id.content_dispaly_recyclerview), 0);
        return expectStarted(page);
    }

    static Intent filmPage() {
        // The search "Red Harbor" makes film 101 the first cell.
        return searchAndTap(2, "Red Harbor", MovieDetailsListActivity.class);
    }

    static Intent starPage() {
        // The search "Lin" makes star 201 the first cell.
        return searchAndTap(3, "Lin", StarDetailsActicity.class);
    }

    /** ContentDisplayItemActivity, which nothing opens, with the extras it reads, showing those texts. */
    static RecyclerView grid(String movieType, String... texts) {
        // The title extra is the first text, so the screen's title is among the texts that are
        // waited for.
        Activity screen = start(ContentDisplayItemActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ContentDisplayItemActivity.class).putExtra("movietype", movieType).putExtra("titlename", texts[0]));
        waitForTexts(screen, texts);
        return screen.findViewById(R.id.content_dispaly_recyclerview);
    }

    /** The "all N" cover on the last of the poster strip's rows. */
    static View posterCover(Activity page, int rowCount, int coverId) {
        ViewGroup rows = page.findViewById(R.id.star_details_picture_layout);
        // Waits for exactly rowCount rows, so a strip still being filled is not read too early.
        waitFor("the poster rows", () -> rows.getChildCount() == rowCount);
        return rows.getChildAt(rowCount - 1).findViewById(coverId);
    }

    /** The gallery tab's grid, once filled with that many pictures. */
    static RecyclerView galleryTab(AppCompatActivity gallery, Class<?> tab, int count) {
        // Finds the tab's fragment by class, then waits until its grid holds exactly count items.
        RecyclerView grid = gallery.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance)
                .findFirst().get().getView().findViewById(R.id.star_details_poster_recyclerview);
        waitFor(tab.getSimpleName() + " with " + count, () -> grid.getAdapter().getItemCount() == count);
        return grid;
    }

    static List<String> descs(Intent browser) {
        // The pictures travel as a serialized list of UrlListBean under "imgs"; this maps them to
        // their descriptions, in order.
        return ((List<?>) browser.getSerializableExtra("imgs")).stream().map(o -> ((UrlListBean) o).getDesc()).collect(Collectors.toList());
    }

    /** Scrolls the list to its end (or top) and drags it further, as a user loads more (or refreshes). */
    static void pull(RecyclerView list, boolean up) {
        // With up true, the list scrolls to its last item and must not be able to scroll further
        // down. Then its parent is dragged by -1500 px from 5 px above the parent's bottom edge.
        // With up false, it scrolls to the top and is dragged +1500 px from 5 px below the top
        // edge.
        list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
        waitFor("the edge of the list", () -> !list.canScrollVertically(up ? 1 : -1));
        // The list's direct parent is the view that takes the drag.
        View refresh = (View) list.getParent();
        drag(refresh, up ? refresh.getHeight() - 5 : 5, up ? -1500 : 1500);
    }

    /** A screen's field holding a response (its poster taps need the atlas). */
    static Object field(Object screen, String name) {
        try {
            // Reads a declared field of the screen's own class by reflection; a missing field
            // fails the test as an AssertionError.
            Field f = screen.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a poster and names the picture the browser opens at. */
    static String opens(View poster) {
        tap(poster);
        Intent browser = expectStarted(PictureBrowserActivity.class);
        // The browser opens at the index in the "postion" extra, which picks the matching
        // description.
        return descs(browser).get(browser.getIntExtra("postion", -1));
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void gridsListFilmsOrStarsAndACellOpensTheirPage() {
        Intent film = filmPage();
        // The film cell passes the film's id, its type "1" and its title.
        assertEquals(Arrays.asList("101", "1", "Red Harbor"), Arrays.asList(film.getStringExtra("movieId"),
                film.getStringExtra("movieType"), film.getStringExtra("movieTitle")));
        Intent star = starPage();
        // The star cell passes the star's id and name.
        assertEquals("201 Lin Yue", star.getStringExtra("actor_id") + " " + star.getStringExtra("actor_name"));

        // The film cells of ContentDisplayItemActivity open the video page, as its code does.
        RecyclerView films = grid("1", "Films", "Red Harbor", "Silent Orbit", "The Last Lantern");
        // Cell 1 of the film grid is the second film, id 102.
        tap(films, 1);
        assertEquals("102", expectStarted(VideoDetailsActivity.class).getStringExtra("movieId"));
        // Cell 3 of the star grid is the fourth star, id 204.
        tap(grid("5", "Stars", "Lin Yue", "Chen Hao", "Mia Stone", "Zhou Ning"), 3);
        assertEquals("204", expectStarted(StarDetailsActicity.class).getStringExtra("actor_id"));
    }

    @Test
    public void filmPageShowsTheFilmWithItsRowsAndItsPostersOpenTheGallery() {
        MovieDetailsListActivity page = start(MovieDetailsListActivity.class, filmPage());
        waitForTexts(page, "Red Harbor", "2018-06-01", "9.1", "A harbor pilot and a smuggler race a typhoon to save a stranded ferry.",
                "Red Harbor - Official Trailer", "Red Harbor tops the weekend box office", "The storm scenes are worth the big screen.");
        // The stills row shows the posters the header's big picture leaves (the code shares the list).
        assertEquals(4, ((ViewGroup) page.findViewById(R.id.cast_pictures)).getChildCount());
        // The buy-ticket button opens a web page whose address ends with the news id query.
        tap(page.findViewById(R.id.buy_ticket));
        assertTrue(expectStarted(WebH5Activity.class).getStringExtra("newsUrl").endsWith("newsinfo?id=321"));
        // Tinted from the first poster: the server's picture has no muted tone, so the code's colour for that.
        View title = page.findViewById(R.id.title_rl);
        waitFor("the tint", () -> ((ColorDrawable) title.getBackground()).getColor() == page.getResources().getColor(R.color.feedback_text_color));
        // The last of two poster rows shows the total count of five posters on its cover.
        assertEquals("共5张", ((TextView) posterCover(page, 2, R.id.star_details_bottom_num)).getText().toString());
        tap(posterCover(page, 2, R.id.star_details_bottom_cover));
        // The cover opens the film's gallery for film 101.
        assertEquals("101", expectStarted(MovieDetailsPosterActivity.class).getStringExtra("movie_id"));
        tap(page.findViewById(R.id.currency_bottom_share));
        // The share button shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closedFilmAndStarPagesLeaveNoNewsTimerRunning() {
        // The film page and the star page are each built, shown until their news loads, then
        // closed through pause, stop and destroy.
        for (ActivityController<? extends Activity> shown : Arrays.asList(Robolectric.buildActivity(MovieDetailsListActivity.class, filmPage()),
                Robolectric.buildActivity(StarDetailsActicity.class, starPage()))) {
            shown.setup();
            waitForTexts(shown.get(), "Red Harbor tops the weekend box office");
            shown.pause().stop().destroy();
        }
        // The palette of the poster, worked out while the pages closed, tints nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three seconds of looper time, no further task may be scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void filmGalleryShowsThePicturesByTypeAndTheBrowserSwipesAndZooms() {
        MovieDetailsListActivity page = start(MovieDetailsListActivity.class, filmPage());
        tap(posterCover(page, 2, R.id.star_details_bottom_cover));
        MovieDetailsPosterActivity gallery = start(MovieDetailsPosterActivity.class, expectStarted(MovieDetailsPosterActivity.class));
        // The film's gallery tabs hold 5 pictures in all, 2 posters, 1 other and 2 stills.
        galleryTab(gallery, MovieDetailsAllFragment.class, 5);
        galleryTab(gallery, MovieDetailsPosterFragment.class, 2);
        galleryTab(gallery, MovieDetailsOtherFragment.class, 1);
        RecyclerView stills = galleryTab(gallery, MovieDetailsStillFragment.class, 2);
        // Picture taps use the gallery's atlas, so the test waits for it first.
        waitFor("the atlas", () -> gallery.getAtlas() != null);
        tap(stills, 1);
        Intent intent = expectStarted(PictureBrowserActivity.class);
        // The browser gets the stills tab's two pictures in order.
        assertEquals(Arrays.asList("The ferry in the storm", "The harbor at dawn"), descs(intent));

        PictureBrowserActivity browser = start(PictureBrowserActivity.class, intent);
        TextView counter = browser.findViewById(R.id.picture_browser_text);
        // Tapping still 1 opens the browser at the second of two pictures, so the counter reads
        // 2/2; moving to page 0 makes it 1/2.
        assertEquals("2/2", counter.getText().toString());
        ViewPager pager = browser.findViewById(R.id.picture_browser_viewpager);
        pager.setCurrentItem(0);
        assertEquals("1/2", counter.getText().toString());
        waitFor("the pages", () -> pager.getChildCount() > 0);
        // Page 0's view is the first child of the pager, once the pages are laid out.
        ZoomImageView picture = (ZoomImageView) pager.getChildAt(0);
        waitFor("the picture", () -> picture.getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) { // a double tap
            // Event times are t, t+60, t+120 and t+180. The down time is t for the first pair and
            // t+120 for the second, since i / 2 * 2 gives 0, 0, 2, 2. This makes two taps 120 ms
            // apart at (50, 50).
            picture.dispatchTouchEvent(MotionEvent.obtain(t + 60 * (i / 2 * 2), t + 60 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 50, 50, 0));
        }
        // The scale after the double tap is compared with the scale after reset, so the check is a
        // 2x zoom whatever the picture's fit scale.
        float[] zoomed = new float[9], reset = new float[9];
        picture.getImageMatrix().getValues(zoomed);
        picture.reset();
        picture.getImageMatrix().getValues(reset);
        assertEquals(2f, zoomed[Matrix.MSCALE_X] / reset[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void starPageShowsTheStarWithItsRowsAndItsPostersOpenTheGallery() {
        StarDetailsActicity page = start(StarDetailsActicity.class, starPage());
        // The page shows the star's bio, works, news and related stars.
        waitForTexts(page, "Lin Yue", "Born 1985 in Hangzhou. Films: Red Harbor, Silent Orbit.",
                "Red Harbor - Official Trailer", "Lin Yue on City of Tides", "Red Harbor tops the weekend box office",
                "Chen Hao", "Mia Stone", "Zhou Ning");
        tap(page.findViewById(R.id.movie_num));
        // The works count opens the video page with video id 131.
        assertEquals("131", expectStarted(VideoDetailsActivity.class).getStringExtra("videoId"));
        tap(posterCover(page, 2, R.id.star_details_bottom_cover));
        // The cover on the last poster row opens star 201's gallery.
        assertEquals("201", expectStarted(StarDetailsPosterActicity.class).getStringExtra("actor_id"));
    }

    @Test
    public void starGalleryShowsThePicturesByTypeAndOpensTheBrowser() {
        StarDetailsActicity page = start(StarDetailsActicity.class, starPage());
        tap(posterCover(page, 2, R.id.star_details_bottom_cover));
        StarDetailsPosterActicity gallery = start(StarDetailsPosterActicity.class, expectStarted(StarDetailsPosterActicity.class));
        // The star's gallery tabs hold 5 pictures in all, with 1 poster, 1 still, 1 other and 2
        // photos.
        galleryTab(gallery, StarDetailsAllFragment.class, 5);
        galleryTab(gallery, StarDetailsPosterFragment.class, 1);
        RecyclerView stills = galleryTab(gallery, StarDetailsStillFragment.class, 1);
        galleryTab(gallery, StarDetailsOtherFragment.class, 1);
        RecyclerView photos = galleryTab(gallery, StarDetailsPhotoFragment.class, 2);
        waitFor("the atlas", () -> gallery.getAtlas() != null);
        tap(photos, 1);
        Intent intent = expectStarted(PictureBrowserActivity.class);
        // Tapping photo 1 opens the browser with the photos tab's two pictures.
        assertEquals(Arrays.asList("Magazine shoot", "Festival portrait"), descs(intent));
        PictureBrowserActivity browser = start(PictureBrowserActivity.class, intent);
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.picture_browser_text)).getText().toString());
        // One page of stills: a pull up has nothing to load, and a pull down then refreshes.
        long asked = requests(ApiPaths.ACTOR_POSTER_PATH);
        pull(stills, true);
        pull(stills, false);
        waitFor("the refresh", () -> requests(ApiPaths.ACTOR_POSTER_PATH) > asked);
    }

    @Test
    public void starWorksListTheStarsVideosAndOpenTheVideoPage() {
        // StarTrailerView, the only opener, is in no screen: it is given the star page's data.
        StarDetailsActicity star = start(StarDetailsActicity.class, starPage());
        // detailData is read by reflection once the page's response has arrived.
        waitFor("the star", () -> field(star, "detailData") != null);
        StarTrailerView trailers = new StarTrailerView(star);
        // The trailer view is given the page's star data, so its tap opens the works of star 201.
        trailers.setData((ActicityStarData) ((BaseData<?>) field(star, "detailData")).getData());
        tap(trailers.findViewById(R.id.star_trailer_view));
        Intent intent = expectStarted(StarDetailsMovieActicity.class);
        assertEquals("201", intent.getStringExtra("actor_id"));

        StarDetailsMovieActicity works = start(StarDetailsMovieActicity.class, intent);
        waitForTexts(works, "Red Harbor - Official Trailer", "Lin Yue on City of Tides");
        // Works row 1 opens video 134 with type 3.
        tap(works.findViewById(R.id.main_star_recyclerview), 1);
        Intent video = expectStarted(VideoDetailsActivity.class);
        assertEquals("134 3", video.getStringExtra("movieId") + " " + video.getStringExtra("movieType"));
    }

    @Test
    public void relatedNewsListTheFilmsAndTheStarsNewsAndARowOpensTheNews() {
        MovieDetailsListActivity film = start(MovieDetailsListActivity.class, filmPage());
        // Waits for the film's news count label before tapping it.
        waitForTexts(film, "1条");
        tap(film.findViewById(R.id.news_num));
        Intent intent = expectStarted(VideoAboutNewsActivity.class);
        assertEquals("101", intent.getStringExtra("id"));
        VideoAboutNewsActivity filmNews = start(VideoAboutNewsActivity.class, intent);
        waitForTexts(filmNews, "Red Harbor tops the weekend box office");
        // The film's only news row opens news 301 in the web page.
        tap(filmNews.findViewById(R.id.about_news_recyclerview), 0);
        assertEquals("301", expectStarted(WebH5Activity.class).getStringExtra("newsId"));

        StarDetailsActicity star = start(StarDetailsActicity.class, starPage());
        // Waits for the star's news count label before tapping it.
        waitForTexts(star, "2条");
        tap(star.findViewById(R.id.news_num));
        intent = expectStarted(StarAboutNewsActivity.class);
        assertEquals("201", intent.getStringExtra("id"));
        StarAboutNewsActivity starNews = start(StarAboutNewsActivity.class, intent);
        waitForTexts(starNews, "Red Harbor tops the weekend box office", "Lin Yue joins City of Tides season two");
        // The star's second news row opens news 303.
        tap(starNews.findViewById(R.id.about_news_recyclerview), 1);
        assertEquals("303", expectStarted(WebH5Activity.class).getStringExtra("newsId"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void collectAndCommentChangeWhatTheServerHoldsAndShowOnReopening() {
        // Logging in first lets collect and comment reach the server instead of opening the login
        // screen.
        logIn();
        Intent filmIntent = filmPage();
        MovieDetailsListActivity film = start(MovieDetailsListActivity.class, filmIntent);
        waitForTexts(film, "The storm scenes are worth the big screen.");
        // Before collecting, the collect button is not selected.
        assertFalse(film.findViewById(R.id.currency_bottom_collection).isSelected());
        tap(film.findViewById(R.id.currency_bottom_collection));
        waitFor("the collect", () -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) film.findViewById(R.id.currency_details_bottom_realy)).setText("Best harbor film this year.");
        tap(film.findViewById(R.id.currency_details_bottom_button));
        waitFor("the comment", () -> "Comment posted".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening with the same intent loads from the server again. The new comment and the
        // selected collect button therefore reflect what the server now holds.
        MovieDetailsListActivity again = start(MovieDetailsListActivity.class, filmIntent);
        waitForTexts(again, "Best harbor film this year.");
        assertTrue(again.findViewById(R.id.currency_bottom_collection).isSelected());
        tap(again.findViewById(R.id.currency_bottom_collection));
        waitFor("the uncollect", () -> "Removed from favourites".equals(ShadowToast.getTextOfLatestToast()));
        // Uncollecting clears the selection on the reopened page.
        assertFalse(again.findViewById(R.id.currency_bottom_collection).isSelected());

        Intent starIntent = starPage();
        StarDetailsActicity star = start(StarDetailsActicity.class, starIntent);
        waitForTexts(star, "Lin Yue on City of Tides");
        tap(star.findViewById(R.id.currency_bottom_collection));
        waitFor("the star's collect", () -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        // A star page reopened after collecting must show its collect button selected.
        View starAgain = start(StarDetailsActicity.class, starIntent).findViewById(R.id.currency_bottom_collection);
        waitFor("the star collected", starAgain::isSelected);
    }

    @Test
    public void postersOpenTheBrowserAtTheTappedPicture() {
        MovieDetailsListActivity five = start(MovieDetailsListActivity.class, filmPage());
        // The bottom picture of the last poster row, read once the two rows are laid out.
        View last = posterCover(five, 2, R.id.star_details_pic_bottom);
        // Poster taps use the atlas field, so it must be loaded before the browser can open at the
        // right picture.
        waitFor("the atlas", () -> field(five, "atlas") != null);
        // The header's big picture opens at "Main poster" and the last row's picture at "On set".
        assertEquals("Main poster", opens(five.findViewById(R.id.star_details_trailer_item_pic)));
        assertEquals("On set", opens(last));
        // Two posters: a big and a small picture.
        MovieDetailsListActivity two = start(MovieDetailsListActivity.class, searchAndTap(2, "Silent", MovieDetailsListActivity.class));
        // With two posters, the page lays out a big picture and a small one; the small one opens
        // at "Teaser poster".
        waitFor("the posters", () -> field(two, "atlas") != null && two.findViewById(R.id.star_details_poster_item_two_pic) != null);
        assertEquals("Teaser poster", opens(two.findViewById(R.id.star_details_poster_item_two_pic)));
        StarDetailsActicity star = start(StarDetailsActicity.class, searchAndTap(3, "Chen", StarDetailsActicity.class));
        waitFor("the posters", () -> field(star, "atlasData") != null && star.findViewById(R.id.star_details_poster_item_two_pic) != null);
        // The star with two posters behaves the same, reading its atlasData field.
        assertEquals("Moon Rabbit poster", opens(star.findViewById(R.id.star_details_poster_item_two_pic)));
    }

    @Test
    public void loggedOutCollectOrCommentOpensTheLoginScreen() {
        MovieDetailsListActivity film = start(MovieDetailsListActivity.class, filmPage());
        waitForTexts(film, "Red Harbor tops the weekend box office");
        // Logged out, the collect tap opens the login screen.
        tap(film.findViewById(R.id.currency_bottom_collection));
        expectStarted(LoginActicity.class);
        ((EditText) film.findViewById(R.id.currency_details_bottom_realy)).setText("Hello");
        // Logged out, posting a comment also opens the login screen, and the collect button stays
        // unselected.
        tap(film.findViewById(R.id.currency_details_bottom_button));
        expectStarted(LoginActicity.class);
        assertFalse(film.findViewById(R.id.currency_bottom_collection).isSelected());
    }

    @Test
    public void gridPagesUntilThePagesRunOutAndRefreshStartsAgain() {
        for (int i = 1; i <= 11; i++) {
            // Adds 11 cartoons, ids 91 to 911 with movietype 2; the grid then shows 12 on page 1
            // and one more on page 2.
            server.addContent("movies", "{\"id\": \"9" + i + "\", \"movietype\": \"2\", \"title\": \"Cartoon " + i + "\"}");
        }
        RecyclerView cartoons = grid("2", "Cartoons");
        waitFor("page 1", () -> cartoons.getAdapter().getItemCount() == 12);
        // The first load more is run through failing; the next pull must still reach page 2.
        failing(() -> pull(cartoons, true));
        pull(cartoons, true);
        waitFor("page 2", () -> cartoons.getAdapter().getItemCount() == 13);
        pull(cartoons, true);
        // The next pull finds no more pages and shows the end toast.
        waitFor("the end", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        // Once the end is reached, a further pull sends no list request.
        long asked = requests(ApiPaths.MOVIE_LIST_PATH);
        pull(cartoons, true);
        assertEquals(asked, requests(ApiPaths.MOVIE_LIST_PATH));
        pull(cartoons, false);
        // Refresh goes back to page 1 with 12 items and resets paging, so load more fetches page 2
        // again.
        waitFor("the refresh", () -> cartoons.getAdapter().getItemCount() == 12);
        pull(cartoons, true);
        waitFor("page 2 again", () -> cartoons.getAdapter().getItemCount() == 13);

        // One page only (maxPage 1): load more never asks.
        RecyclerView films = grid("1", "Films", "The Last Lantern");
        asked = requests(ApiPaths.MOVIE_LIST_PATH);
        pull(films, true);
        assertEquals(asked, requests(ApiPaths.MOVIE_LIST_PATH));
    }

    @Test
    public void filmTabsAskForAFailedPageAgainAndComeBackWithTheirView() {
        for (int i = 1; i <= 11; i++) {
            // Adds 11 series, ids 961 to 9611 with movietype 4, for the series tab.
            server.addContent("movies", "{\"id\": \"96" + i + "\", \"movietype\": \"4\", \"title\": \"Series " + i + "\"}");
        }
        // EnlightMainMoviesFragment, which no screen shows yet, put on the main screen
        MainIndexActivity main = start(MainIndexActivity.class);
        Fragment tabs = new EnlightMainMoviesFragment();
        // commitNow adds the fragment at once, and idling the looper then lets its tabs be
        // created.
        main.getFragmentManager().beginTransaction().add(R.id.main_tab_content, tabs).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = tabs.getView().findViewById(R.id.viewpager_movies);
        // Page 2 of the pager adapter is the series grid.
        RecyclerView series = ((TabPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.content_dispaly_recyclerview);
        waitFor("page 1", () -> series.getAdapter().getItemCount() == 12);
        // As with the cartoon grid, a failed load more is followed by a pull that loads page 2.
        failing(() -> pull(series, true));
        pull(series, true);
        waitFor("page 2", () -> series.getAdapter().getItemCount() == 13);

        // Detaching and attaching recreates the fragment's view; the new pager must show its four
        // pages again.
        main.getFragmentManager().beginTransaction().detach(tabs).commitNow();
        main.getFragmentManager().beginTransaction().attach(tabs).commitNow();
        ViewPager again = tabs.getView().findViewById(R.id.viewpager_movies);
        waitFor("the pages again", () -> again.getChildCount() == 4);
    }

    @Test
    public void gridShowsTheNoNetworkPanelAndItsRetryLoads() throws Exception {
        // The port is kept so the server can restart at the same address before it is stopped.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        Activity screen;
        try {
            screen = (Activity) grid("5", "Stars").getContext();
            // With the server down, the grid shows the no-network panel and hides its refresh
            // layout.
            waitFor("the no-network panel", () -> screen.findViewById(R.id.no_net_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, screen.findViewById(R.id.content_dispaly_refresh).getVisibility());
        } finally {
            // Restarted in finally, so later steps have a server even if the waits fail.
            server = MovieServer.start(port);
        }
        // The retry button loads the stars once the server is back.
        tap(screen.findViewById(R.id.get_net_again));
        waitForTexts(screen, "Lin Yue", "Zhou Ning");
        assertEquals(View.GONE, screen.findViewById(R.id.no_net_layout).getVisibility());
    }

    @Test
    public void galleryPagesItsTypeUntilThePagesRunOut() {
        for (int i = 1; i <= 13; i++) {
            // Thirteen stills (kind 2) for film 103, ids 91 to 913.
            server.addContent("posters", "{\"id\": \"9" + i + "\", \"movie\": \"103\", \"kind\": \"2\", \"desc\": \"Still " + i + "\", \"img\": \"{base}/img/still.png\"}");
        }
        // One poster (kind 1) for film 103.
        server.addContent("posters", "{\"id\": \"990\", \"movie\": \"103\", \"kind\": \"1\", \"desc\": \"Poster\", \"img\": \"{base}/img/poster.png\"}");
        MovieDetailsListActivity page = start(MovieDetailsListActivity.class, searchAndTap(2, "Lantern", MovieDetailsListActivity.class));
        // Six of the 14 posters on the film page: the big one and three rows, the last with one picture.
        tap(posterCover(page, 3, R.id.star_details_top_cover));
        MovieDetailsPosterActivity gallery = start(MovieDetailsPosterActivity.class, expectStarted(MovieDetailsPosterActivity.class));
        // The stills tab shows 12 on its first page.
        RecyclerView stills = galleryTab(gallery, MovieDetailsStillFragment.class, 12);
        waitFor("the atlas", () -> gallery.getAtlas() != null);
        // A tap on the first page opens the browser.
        tap(stills, 0);
        expectStarted(PictureBrowserActivity.class);
        // A failed load more is followed by a pull that loads page 2, bringing 13 stills.
        failing(() -> pull(stills, true));
        pull(stills, true);
        waitFor("page 2", () -> stills.getAdapter().getItemCount() == 13);
        // The browser gets the film's 13 stills, each once, after the tap and the pages.
        tap(stills, 0);
        assertEquals(13, descs(expectStarted(PictureBrowserActivity.class)).size());
        pull(stills, true);
        // The next pull finds no more pages; the count stays 13, so nothing is added twice.
        waitFor("the end", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, stills.getAdapter().getItemCount());

        // After a failed refresh and a failed load more, a pull loads page 2.
        RecyclerView all = galleryTab(gallery, MovieDetailsAllFragment.class, 12);
        failing(() -> pull(all, false));
        failing(() -> pull(all, true));
        // After a failed refresh and a failed load more, this pull brings All to 14.
        pull(all, true);
        waitFor("page 2 of all", () -> all.getAdapter().getItemCount() == 14);
    }

    @Test
    public void screensOpenedWhileTheServerFailsShowEachFailureAndTheGalleryFillsOnRefresh() {
        Intent filmIntent = filmPage(), starIntent = starPage();
        MovieDetailsListActivity film = start(MovieDetailsListActivity.class, filmIntent);
        waitForTexts(film, "The storm scenes are worth the big screen.");
        waitFor("the atlas", () -> field(film, "atlas") != null);
        tap(posterCover(film, 2, R.id.star_details_bottom_cover));
        Intent galleryIntent = expectStarted(MovieDetailsPosterActivity.class);
        // Counts the toasts so far; the thresholds below add to it as each screen's requests fail.
        int toasts = ShadowToast.shownToastCount();
        MovieDetailsPosterActivity gallery;
        // The server fails only while the three screens start; finally restores it for the refresh
        // below.
        server.setUnavailable(true);
        try {
            start(MovieDetailsListActivity.class, filmIntent);
            // Plus 2: the film page's details and atlas requests each fail with a toast.
            waitFor("the details' and the atlas' failures", () -> ShadowToast.shownToastCount() >= toasts + 2);
            start(StarDetailsActicity.class, starIntent);
            // Plus 2 more for the star page's details and atlas.
            waitFor("the star's details' and atlas' failures", () -> ShadowToast.shownToastCount() >= toasts + 4);
            gallery = start(MovieDetailsPosterActivity.class, galleryIntent);
            // Plus 5 more for the gallery: its atlas and its grids.
            waitFor("the atlas' and the grids' failures", () -> ShadowToast.shownToastCount() >= toasts + 9);
        } finally {
            server.setUnavailable(false);
        }
        // Without the atlas, a refreshed grid opens the browser with its own pictures.
        RecyclerView stills = galleryTab(gallery, MovieDetailsStillFragment.class, 0);
        pull(stills, false);
        // The refresh fills it with the film's two stills.
        waitFor("the stills", () -> stills.getAdapter().getItemCount() == 2);
        tap(stills, 1);
        Intent browser = expectStarted(PictureBrowserActivity.class);
        assertEquals(Arrays.asList("The ferry in the storm", "The harbor at dawn"), descs(browser));
        // Without the atlas, the browser opens at index 1, the tapped still, from the grid's own
        // list.
        assertEquals(1, browser.getIntExtra("postion", -1));
    }
}
