/*
 * Exercises the mall screens under Robolectric against the test server: the mall tab of the main
 * screen, the list of all categories, one category's products, product search, a topic's products
 * and the product page. Each test starts an activity and calls waitFor until a RecyclerView
 * adapter reaches the count the server's data gives. It then clicks rows and checks the intent
 * returned by nextStarted, by class name and extras. Paging is driven by pull, and failing wraps a
 * pull or start whose request should fail. The first page holds ten products, so eleven or twelve
 * products arrive in two pages.
 */
package com.galvavan.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galvavan.movie.common.config.ApiPaths;
import com.galvavan.movie.view.MainIndexActivity;
import com.galvavan.movie.view.activity.AccordingTextActicity;
import com.galvavan.movie.view.activity.AllClassificationActivity;
import com.galvavan.movie.view.activity.CommodityDetailsActivity;
import com.galvavan.movie.view.activity.ProductDestailActivity;
import com.galvavan.movie.view.activity.SearchActivity;
import com.galvavan.movie.view.activity.ThematicListActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mall: the mall tab, all categories, a category's products, product search, a topic
 * and the product page, against the server replacement's categories, topics and products.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest extends AppTestCase {

    /** The main screen with the mall tab selected, once its store data and first product page are in. */
    private static View mallTab() {
        MainIndexActivity main = start(MainIndexActivity.class);
        // The mall is tab position 2, and its fragment has tag "2".
        main.findViewById(R.id.main_tab_mall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's root view holds every section of the mall, so callers search it for the
        // grid, lists and refresh view.
        View tab = main.getFragmentManager().findFragmentByTag("2").getView();
        // Returns only once the recommended list has items, so callers can count and click it at
        // once.
        waitFor("the recommended products", () -> count(tab, R.id.main_store_product_recommend) > 0);
        return tab;
    }

    private static int count(View screen, int list) {
        // Counts adapter items, not laid-out children, so rows off screen are counted too.
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private static Intent clickItem(View screen, int list, int position) {
        RecyclerView rv = screen.findViewById(list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled to it and the looper idled first.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The newest intent the click started, or null if it started none.
        return nextStarted();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // The two-argument texts fills the list. Duplicates are kept, which the categories test
        // relies on when it counts one name.
        texts(view, out);
        return out;
    }

    /** A finger drag on a refresh view: down pulls to refresh, up (with its content at the end) loads more. */
    static void pull(View refresh, boolean down) {
        // A second of idle lets the previous refresh or load finish settling before the next
        // gesture starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewGroup) refresh).getChildAt(0).scrollBy(0, down ? -100000 : 100000);
        shadowOf(Looper.getMainLooper()).idle();
        // Drags 300 pixels from the vertical middle: down to refresh, up to load more.
        drag(refresh, refresh.getHeight() / 2f, down ? 300 : -300);
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void mallTabShowsCategoriesTopicsAndRecommendationsAndReloadsInPlace() {
        View tab = mallTab();
        GridLayout grid = tab.findViewById(R.id.main_store_top_grid);
        // Nine top categories in the data: seven cells, the eighth opens all categories
        assertEquals(8, grid.getChildCount());
        assertEquals("Stationery", ((TextView) grid.getChildAt(6).findViewById(R.id.main_store_top_text)).getText().toString());
        assertEquals("全部分类", ((TextView) grid.getChildAt(7).findViewById(R.id.main_store_top_text)).getText().toString());
        // The last cell opens AllClassificationActivity. A category cell instead passes its id and
        // name.
        grid.getChildAt(7).performClick();
        assertOpens(AllClassificationActivity.class, nextStarted());
        // The first cell is the first category, Toys, with id 601.
        grid.getChildAt(0).performClick();
        Intent category = nextStarted();
        assertOpens(CommodityDetailsActivity.class, category);
        assertEquals("601", category.getStringExtra("categoryId"));
        assertEquals("Toys", category.getStringExtra("categoryName"));

        // The featured topic with its products, the past topics, the recommended products
        assertTrue(texts(tab).containsAll(Arrays.asList("Summer Picks", "Goods from this summer's films", "Moon Rabbit Plush", "Back to School")));
        // The featured topic has three products, there are two past topics, and the recommended
        // list has its first page of ten.
        assertEquals(3, count(tab, R.id.main_store_special_product));
        assertEquals(2, count(tab, R.id.main_store_special_past));
        assertEquals(10, count(tab, R.id.main_store_product_recommend));
        tab.findViewById(R.id.main_store_special_img).performClick();
        Intent topic = nextStarted();
        assertOpens(ThematicListActivity.class, topic);
        assertEquals("801", topic.getStringExtra("id"));
        assertEquals("Summer Picks", topic.getStringExtra("title"));
        // Position 1 is the second recommended product. It carries both id 702 and productId 9702,
        // as separate extras.
        Intent product = clickItem(tab, R.id.main_store_product_recommend, 1);
        assertOpens(ProductDestailActivity.class, product);
        assertEquals("702", product.getStringExtra("id"));
        assertEquals("9702", product.getStringExtra("productId"));
        tab.findViewById(R.id.mall_search).performClick();
        assertOpens(SearchActivity.class, nextStarted());

        // Load more: twelve recommended products in two pages, then paging stops at maxPage
        View refresh = tab.findViewById(R.id.refreshview);
        // A load-more that fails asks for the same page on the next pull
        failing(() -> pull(refresh, false));
        // The failed load-more adds no rows. This pull must still fetch the second page, not skip
        // to a third.
        pull(refresh, false);
        waitFor("the second page", () -> count(tab, R.id.main_store_product_recommend) == 12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Counts the recommend requests so far. A pull after the last page must not add to it.
        long asked = requests(ApiPaths.STORE_RECOMMEND_PATH);
        pull(refresh, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The same count means no request was sent at all once maxPage was reached.
        assertEquals(asked, requests(ApiPaths.STORE_RECOMMEND_PATH));

        // Pull to refresh: every section is replaced, not appended to, and the spinner goes away
        pull(refresh, true);
        // Exactly ten means the first page replaced the twelve rows instead of being added to
        // them.
        waitFor("the reload", () -> count(tab, R.id.main_store_product_recommend) == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A scroll of 0 means the refresh header has closed again.
        assertEquals(0, refresh.getScrollY());
        assertEquals(8, grid.getChildCount());
        assertEquals(3, count(tab, R.id.main_store_special_product));
        assertEquals(2, count(tab, R.id.main_store_special_past));
        // and paging starts again from the second page
        pull(refresh, false);
        // Twelve again shows that the refresh reset the page counter; otherwise the next load
        // would ask for a page past the end.
        waitFor("the second page again", () -> count(tab, R.id.main_store_product_recommend) == 12);
    }

    @Test
    public void allCategoriesListTheirChildrenAndOpenTheirProducts() {
        AllClassificationActivity screen = start(AllClassificationActivity.class);
        View decor = screen.getWindow().getDecorView();
        // Nine category rows, matching the nine top categories.
        waitFor("the categories", () -> count(decor, R.id.classification_recyclerview) == 9);
        List<String> shown = texts(decor);
        // Both the top categories and their children's names are shown on screen.
        assertTrue(shown.containsAll(Arrays.asList("Toys", "Figures/Plush", "Apparel", "T-shirts/Caps", "Collectibles", "Art prints")));
        assertEquals(1, Collections.frequency(shown, "Art prints")); // not again under Posters, which has no children
        // Row 1 is the second top category, Apparel, with id 602.
        Intent category = clickItem(decor, R.id.classification_recyclerview, 1);
        assertOpens(CommodityDetailsActivity.class, category);
        assertEquals("602", category.getStringExtra("categoryId"));
        assertEquals("Apparel", category.getStringExtra("categoryName"));
        screen.findViewById(R.id.all_classification_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent search = nextStarted();
        assertOpens(SearchActivity.class, search);
        // The search opened from this screen carries no keyword or category: either no extras
        // bundle or an empty one.
        assertTrue(search.getExtras() == null || search.getExtras().isEmpty());
    }

    @Test
    public void categoryProductsArePagedAndOpenTheProductPage() {
        // Going through the categories list gives the intent the app itself builds, with the
        // category's extras.
        View categories = start(AllClassificationActivity.class).getWindow().getDecorView();
        waitFor("the categories", () -> count(categories, R.id.classification_recyclerview) == 9);
        // Toys holds its children's products: eleven, in two pages
        CommodityDetailsActivity screen = start(CommodityDetailsActivity.class, clickItem(categories, R.id.classification_recyclerview, 0));
        View decor = screen.getWindow().getDecorView();
        waitFor("the first page", () -> count(decor, R.id.commodity_details_recyclerview) == 10);
        assertEquals("Toys", ((TextView) screen.findViewById(R.id.main_title_textview)).getText().toString());
        View refresh = screen.findViewById(R.id.base_refresh_recyclerview);
        // The first load-more brings the one remaining product, for eleven rows.
        pull(refresh, false);
        waitFor("the second page", () -> count(decor, R.id.commodity_details_recyclerview) == 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With all eleven loaded, one more pull ends with the no-more-data toast and adds no rows.
        pull(refresh, false);
        waitFor("the end of the list", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, count(decor, R.id.commodity_details_recyclerview));
        // Position 10 is the eleventh product, the one from the second page: id 714, productId
        // 9714.
        Intent product = clickItem(decor, R.id.commodity_details_recyclerview, 10);
        assertOpens(ProductDestailActivity.class, product);
        assertEquals("714", product.getStringExtra("id"));
        assertEquals("9714", product.getStringExtra("productId"));
    }

    @Test
    public void productSearchShowsMatchesAndNoneForAWordWithoutMatch() {
        // Opening search by a click gives SearchActivity the intent the app builds, which start
        // then uses.
        start(AllClassificationActivity.class).findViewById(R.id.all_classification_search).performClick();
        SearchActivity screen = start(SearchActivity.class, nextStarted());
        View decor = screen.getWindow().getDecorView();
        EditText box = screen.findViewById(R.id.search_edittext);

        // A keyword of only spaces counts as empty and is refused with a toast instead of being
        // searched.
        box.setText("  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入查询的关键字", ShadowToast.getTextOfLatestToast());

        box.setText("figure");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword figure matches seven products.
        waitFor("the matches", () -> count(decor, R.id.search_recyclerview) == 7);
        for (String text : texts(screen.findViewById(R.id.search_recyclerview))) {
            // Every text in the result rows is either a name containing Figure or a price made
            // only of digits and dots.
            assertTrue(text, text.contains("Figure") || text.matches("[0-9.]+"));
        }
        Intent product = clickItem(decor, R.id.search_recyclerview, 0);
        assertOpens(ProductDestailActivity.class, product);
        assertEquals("701", product.getStringExtra("id"));

        // A word that no product contains empties the list; the seven earlier rows must not stay.
        box.setText("spaceship");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("no match", () -> count(decor, R.id.search_recyclerview) == 0);
    }

    @Test
    public void pastTopicShowsItsProductsPaged() {
        // Position 1 of the past topics is the second topic, Festival Collection.
        Intent topic = clickItem(mallTab(), R.id.main_store_special_past, 1);
        assertOpens(ThematicListActivity.class, topic);
        ThematicListActivity screen = start(ThematicListActivity.class, topic);
        View decor = screen.getWindow().getDecorView();
        waitFor("the first page", () -> count(decor, R.id.thematic_recyclerview) == 10);
        assertEquals("Festival Collection", ((TextView) screen.findViewById(R.id.thematic_title)).getText().toString());
        assertEquals("Prints and figures", ((TextView) screen.findViewById(R.id.thematic_subtitle)).getText().toString());
        // Topic rows show prices as ¥, a space and two decimals.
        assertTrue(texts(decor).contains("¥ 119.00"));
        View refresh = screen.findViewById(R.id.base_refresh_recyclerview);
        pull(refresh, false);
        waitFor("the second page", () -> count(decor, R.id.thematic_recyclerview) == 11);
        // The second page's product shows in the row after the first page's.
        RecyclerView rows = screen.findViewById(R.id.thematic_recyclerview);
        // The row is scrolled into view and laid out before its holder is read, as in clickItem.
        rows.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(rows.findViewHolderForAdapterPosition(10).itemView).contains("Moon Rabbit Mini Plush"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After eleven rows, the next pull reports no more data and adds nothing.
        pull(refresh, false);
        waitFor("the end of the list", () -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, count(decor, R.id.thematic_recyclerview));
        // Row 0 of this topic is product 701.
        Intent product = clickItem(decor, R.id.thematic_recyclerview, 0);
        assertOpens(ProductDestailActivity.class, product);
        assertEquals("701", product.getStringExtra("id"));
    }

    @Test
    public void aFailedTopicRefreshEndsAndAFailedPageIsAskedForAgain() {
        ThematicListActivity screen = start(ThematicListActivity.class, clickItem(mallTab(), R.id.main_store_special_past, 1));
        View decor = screen.getWindow().getDecorView();
        waitFor("the first page", () -> count(decor, R.id.thematic_recyclerview) == 10);
        View refresh = screen.findViewById(R.id.base_refresh_recyclerview);
        // The refresh fails but must still end its refreshing state, or the later pulls could not
        // start.
        failing(() -> pull(refresh, true));
        // The failed load-more leaves the page number as it was, so the next pull still asks for
        // the second page and reaches eleven rows.
        failing(() -> pull(refresh, false));
        pull(refresh, false);
        waitFor("the second page", () -> count(decor, R.id.thematic_recyclerview) == 11);
    }

    @Test
    public void buyDoesNothingWhileTheProductsDetailsAreMissing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDestailActivity.class)
                .putExtra("id", "702").putExtra("productId", "9702");
        List<ProductDestailActivity> screen = new ArrayList<>();
        // start runs inside failing, so the details request fails. The list receives the activity
        // because a lambda can only assign through an effectively final holder.
        failing(() -> screen.add(start(ProductDestailActivity.class, intent)));
        // Buy, with no details loaded, must start nothing.
        screen.get(0).findViewById(R.id.product_destail_buy).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void productPageShowsDetailsSkusAndItsLinks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDestailActivity.class)
                .putExtra("id", "702").putExtra("productId", "9702");
        ProductDestailActivity screen = start(ProductDestailActivity.class, intent);
        View decor = screen.getWindow().getDecorView();
        // The product page reuses the mall's recommended list id and shows ten products.
        waitFor("the recommended products", () -> count(decor, R.id.main_store_product_recommend) == 10);
        assertEquals("Moon Rabbit Plush", ((TextView) screen.findViewById(R.id.product_destail_name)).getText().toString());
        assertEquals("￥59.00", ((TextView) screen.findViewById(R.id.product_destail_price)).getText().toString());
        // The description comes from the shop host, set to this machine's server replacement
        String description = shadowOf((WebView) screen.findViewById(R.id.product_destail_web)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "store/app/productcontent?productId=9702", description);
        // Fetching that URL for real checks that the server serves a page with the product's name,
        // price and description.
        try (InputStream in = new URL(description).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<h1>Moon Rabbit Plush</h1>") && page.contains("￥59.00") && page.contains("A soft plush of the moon rabbit"));
        }

        // The SKU picker: one group per attribute, a full choice picks the matching SKU
        screen.findViewById(R.id.product_destail_select).performClick();
        // The SKU picker is a PopupWindow, found through Robolectric's application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View sku = popup.getContentView();
        TextView chosen = sku.findViewById(R.id.product_destail_dialog_select);
        // Before any choice, the picker shows the preselected SKU, S White.
        assertEquals("S White", chosen.getText().toString());
        assertTrue(texts(sku).containsAll(Arrays.asList("选择Size", "选择Color", "L", "Grey")));
        ViewGroup groups = sku.findViewById(R.id.product_destail_select_ll);
        // Size and Color are the last two groups in the container, so they are found by counting
        // from the end.
        RadioGroup size = groups.getChildAt(groups.getChildCount() - 2).findViewById(R.id.select_content_rg);
        RadioGroup color = groups.getChildAt(groups.getChildCount() - 1).findViewById(R.id.select_content_rg);
        // The second size is L and the second color is Grey.
        size.getChildAt(1).performClick();
        color.getChildAt(1).performClick();
        assertEquals("S White", chosen.getText().toString()); // L Grey is not sold
        // The first color, White, gives L White, a SKU that is sold, so the shown choice now
        // changes.
        color.getChildAt(0).performClick();
        assertEquals("L White", chosen.getText().toString());
        // Confirm closes the popup and copies the choice into the page's select text.
        sku.findViewById(R.id.product_destail_dialog_confirm).performClick();
        assertFalse(popup.isShowing());
        assertEquals("L White", ((TextView) screen.findViewById(R.id.product_destail_select_text)).getText().toString());

        // Idling between clicks lets work posted by the previous click run first.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.product_destail_buy).performClick();
        Intent buy = nextStarted();
        // Buy opens a VIEW intent for a link under the server's base URL instead of one of the
        // app's own activities.
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals(server.baseUrl() + "galvavan/news/newsinfo?id=331", buy.getDataString());
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.product_destail_return_ll).performClick();
        Intent agreement = nextStarted();
        assertOpens(AccordingTextActicity.class, agreement);
        // The title extra 协议 labels the agreement page.
        assertEquals("协议", agreement.getStringExtra("title"));
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.product_destail_share).performClick();
        // Share shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Opening another recommended product starts a new product page for 701 and finishes this
        // one.
        Intent other = clickItem(decor, R.id.main_store_product_recommend, 0);
        assertOpens(ProductDestailActivity.class, other);
        assertEquals("701", other.getStringExtra("id"));
        assertTrue(screen.isFinishing());
    }
}
