/*
 * A four-tab filter bar: tapping a tab recolors the tab row, loads that tab's options from the
 * supplied FilterData into a SelectableTextAdapter and slides the list down over a dimming mask.
 * Picking a row, or submitting a custom minimum and maximum price while the price tab is open,
 * stores the choice, reports its text, position, tab type and a custom-price flag to the
 * registered listener, and slides the list back up. Watchers on the two price boxes keep the
 * search button enabled only while both boxes hold text and the minimum is below the maximum.
 * setFilterData must be called before any tab is tapped, because the tab handlers and the row
 * handler read filterData.
 */
package com.galvavan.movie.view.customview;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.modle.FilterData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.adapter.SelectableTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装的订单过滤筛选条件view
 */
public class FilterView extends LinearLayout implements View.OnClickListener, ListView.OnItemClickListener{

    private Context context;
    private FilterData filterData;
    /**
     * Passed to the adapter only when the classification tab opens; the other tabs pass an empty
     * string.
     */
    private String defaultClassification;//默认的分类
    /**
     * Guards expandList and collapseList so a second call in the same state neither repeats the
     * animation nor touches visibility.
     */
    private boolean expanded;
    private SelectableTextAdapter adapter;
    //当前选中的订单（0：推荐排序 1：分类筛选 2：品牌筛选 3：价格筛选）
    private int currentTab = -1;
    //四个筛选按钮选中的位置
    private int recommendPosition = -1;
    private int classificationPosition = -1;
    private int themePosition = -1;
    private int pricePosition = -1;
    /**
     * Parsed from the price boxes on each edit and compared to decide whether the search button is
     * enabled; both stay 0 until a digit is typed.
     */
    private int minPrice = 0;
    private int maxPrice = 0;
    private boolean priceSearchActive = false;//是否价格自定义搜索
    /**
     * Last non-empty trimmed text of each price box; clearing a box leaves these unchanged, which
     * lets the search handler build its label after it empties the boxes.
     */
    private String minPriceText = "";
    private String maxPriceText = "";
    /**
     * Measured when the list is laid out during expansion and reused as the slide distance when
     * collapsing; it stays 0 until the first expansion has been laid out.
     */
    private int listHeight;
    /**
     * Text of the most recent choice, read by the listener callback and also left visible to
     * callers.
     */
    public String selectedText = "";//筛选选择的文字

    //上面的tab
    private LinearLayout recommendTab;
    private LinearLayout classificationTab;
    private LinearLayout themeTab;
    private LinearLayout priceTab;
    private LinearLayout priceInputLayout;//价格自定义搜索布局
    //tab标题
    private TextView recommendText;
    private TextView classificationText;
    private TextView themeText;
    private TextView priceText;
    //箭头
    private ImageView recommendArrow;
    private ImageView classificationArrow;
    private ImageView themeArrow;
    private ImageView priceArrow;
    //价格自定义搜索输入框
    private EditText minPriceEdit;//最小价格
    private EditText maxPriceEdit;//最大价格
    //搜索按钮
    private Button searchPriceButton;

    /**
     *筛选指向的蒙版view
     */
    private View maskView;
    /**
     * 列表
     */
    private ListView listView;
    /**
     * 列表
     */
    private List<String> items;

    /**
     * May be null; every report checks it first, so selections still update the bar without a
     * listener.
     */
    private OnFilterItemSelectedListener filterListener;
    /**
     * 详情页筛选点击监听接口
     */
    public interface OnFilterItemSelectedListener {
        /**
         * @param type 0：推荐排序 1：分类筛选 2：品牌筛选 3：价格筛选
         * @param priceSearchActive 是否价格自定义搜索
         */
        void onFilterSelected(String selectedText, int position, int type, boolean priceSearchActive);
    }

    /**
     * The other two constructors chain here, so initView runs once for each way the view is built.
     */
    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's views as children of this
        // LinearLayout, so the returned view is this and findViewById searches inside it.
        final View view = LayoutInflater.from(context).inflate(R.layout.order_tab_item, this);
        bindViews(view);
    }

    private void bindViews(View view) {
        recommendTab = (LinearLayout) view.findViewById(R.id.commodity_details_recommend);
        classificationTab = (LinearLayout) view.findViewById(R.id.commodity_details_classification);
        themeTab = (LinearLayout) view.findViewById(R.id.commodity_details_theme);
        priceTab = (LinearLayout) view.findViewById(R.id.commodity_details_price);
        priceInputLayout = (LinearLayout) view.findViewById(R.id.edittext_layout);

        recommendText = (TextView) view.findViewById(R.id.commodity_details_recommend_text);
        classificationText = (TextView) view.findViewById(R.id.commodity_details_classification_text);
        themeText = (TextView) view.findViewById(R.id.commodity_details_theme_text);
        priceText = (TextView) view.findViewById(R.id.commodity_details_price_text);

        recommendArrow = (ImageView) view.findViewById(R.id.commodity_details_recommend_img);
        classificationArrow = (ImageView) view.findViewById(R.id.commodity_details_classification_img);
        themeArrow = (ImageView) view.findViewById(R.id.commodity_details_theme_img);
        priceArrow = (ImageView) view.findViewById(R.id.commodity_details_price_img);

        //筛选自定义价格控件
        minPriceEdit = (EditText) view.findViewById(R.id.min_price);
        maxPriceEdit = (EditText) view.findViewById(R.id.max_price);
        searchPriceButton = (Button) view.findViewById(R.id.search_price_button);

        maskView = view.findViewById(R.id.view_mask_bg);
        listView = (ListView) view.findViewById(R.id.lv_menu);

        // Listeners are attached only after every field is bound, because they reference those
        // views.
        setListeners();
    }

    private void setListeners() {
        items = new ArrayList<>();
        recommendTab.setOnClickListener(this);
        classificationTab.setOnClickListener(this);
        themeTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);
        maskView.setOnClickListener(this);
        searchPriceButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        minPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty edit re-parses the box; emptying it takes the else branch and
                // disables the search button.
                if (s.length() > 0) {
                    minPriceText = minPriceEdit.getText().toString().trim();
                    minPrice = Integer.parseInt(minPriceText);
                    // A cleared box keeps its saved text, so the other box counts by what it shows.
                    if (minPriceText.length() > 0 && maxPriceEdit.length() > 0) {
                        // Example: min 50 and max 200 enable the button; changing min to 200 or
                        // 300 disables it, because equal values fail the strict comparison.
                        if(minPrice < maxPrice) {
                            setSearchPriceClickable(true);
                        } else {
                            setSearchPriceClickable(false);
                        }
                    } else {
                        setSearchPriceClickable(false);
                    }
                } else {
                    setSearchPriceClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        maxPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    maxPriceText = maxPriceEdit.getText().toString().trim();
                    maxPrice = Integer.parseInt(maxPriceText);
                    // Mirror of the minimum watcher; it checks the other box's live length rather
                    // than minPriceText, since minPriceText survives a cleared box.
                    if (minPriceEdit.length() > 0 && maxPriceText.length() > 0) {
                        if(minPrice < maxPrice) {
                            setSearchPriceClickable(true);
                        } else {
                            setSearchPriceClickable(false);
                        }
                    } else {
                        setSearchPriceClickable(false);
                    }
                } else {
                    setSearchPriceClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     *设置筛选参数
     */
    public void setFilterData(FilterData filterData, String defaultClassification) {
        this.filterData = filterData;
        this.defaultClassification = defaultClassification;
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by resource id; the four tabs, the mask and the search button all
        // route here.
        switch (view.getId()) {
            case R.id.search_price_button:
                // Depends on the saved texts, not on what the boxes show now, so the label below
                // still has both values after the boxes are cleared.
                if (minPriceText.length() > 0 && maxPriceText.length() > 0) {
                    priceSearchActive = true;
                    // Clearing the boxes fires both watchers with empty text, which disables the
                    // button while minPriceText and maxPriceText keep their values; typing 50 and
                    // 200 therefore yields the label "50 - 200".
                    minPriceEdit.setText("");
                    maxPriceEdit.setText("");
                    currentTab = 3;//自定义价格归入价格筛选
                    selectedText = minPriceText + " - " + maxPriceText;
                    // Reloads the price list and highlights the price tab; the following collapse
                    // hides the price input again, and the listener gets position 0 with type 3
                    // and the custom flag set.
                    selectPriceTab();
                    collapseList();
                    if (filterListener != null) {
                        filterListener.onFilterSelected(selectedText, 0, 3, priceSearchActive);
                    }
                    //自定义价格搜索之后，收起键盘
                    DeviceUtils.hideSoftInput(context);
                }
                break;
            // currentTab is set before the tab is selected because onItemClick and collapseList
            // read it; if the list is already open, expandList does nothing and only the adapter
            // is swapped.
            case R.id.commodity_details_recommend://推荐排序
                currentTab = 0;
                selectRecommendTab();
                expandList();
                break;
            case R.id.commodity_details_classification://分类筛选
                currentTab = 1;
                selectClassificationTab();
                expandList();
                break;
            case R.id.commodity_details_theme://品牌筛选
                currentTab = 2;
                selectThemeTab();
                expandList();
                break;
            case R.id.commodity_details_price://价格筛选
                currentTab = 3;
                selectPriceTab();
                expandList();
                break;
            // Tapping the dimmed area closes the list without reporting a selection.
            case R.id.view_mask_bg:
                collapseList();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // currentTab decides which FilterData list the row indexes into and which saved position
        // is updated, so the row stays marked the next time that tab opens.
        int type = 0;
        switch (currentTab) {
            case 0:
                type = 0;
                recommendPosition = position;
                selectedText = filterData.getRecommendData().get(recommendPosition);
                // A row pick replaces any custom price range, so the flag is cleared before
                // reporting.
                priceSearchActive = false;
                break;
            case 1:
                type = 1;
                classificationPosition = position;
                selectedText = filterData.getClassificationData().get(classificationPosition);
                priceSearchActive = false;
                break;
            case 2:
                type = 2;
                themePosition = position;
                selectedText = filterData.getThemeData().get(themePosition);
                priceSearchActive = false;
                break;
            case 3:
                type = 3;
                pricePosition = position;
                selectedText = filterData.getPriceData().get(pricePosition);
                priceSearchActive = false;
                break;
            // Reached only while currentTab is still -1, before any tab has opened; the listener
            // then gets type 0, position 0 and whatever selectedText already holds.
            default:
                type = 0;
                position = 0;
                break;
        }
        if (filterListener != null) {
            filterListener.onFilterSelected(selectedText, position, type, priceSearchActive);
        }
        collapseList();
    }

    /**
     * 展开筛选
     */
    public void expandList() {
        // The list's height is unknown until it is laid out, so the slide is started from a
        // global-layout callback instead of right after the visibility change.
        if (!expanded) {
            expanded = true;
            maskView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);

            //滑出
            ViewTreeObserver vto = listView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first callback so later layouts do not restart the animation.
                    listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    listHeight = listView.getHeight();
                    // Example: a 600-pixel list starts 600 pixels above its place and moves down
                    // to 0 over 200 ms.
                    ObjectAnimator.ofFloat(listView, "translationY", -listHeight, 0).setDuration(200).start();
                }
            });
        }
    }

    /**
     * 折叠筛选
     */
    public void collapseList() {
        // The list itself is not hidden; it is slid up by the height measured at expansion, while
        // the mask and price input are hidden at once.
        if (expanded) {
            expanded = false;
            maskView.setVisibility(View.GONE);
            priceInputLayout.setVisibility(View.GONE);
            //滑入
            ObjectAnimator.ofFloat(listView, "translationY", 0, -listHeight).setDuration(200).start();

            // Resets the arrow image of the tab that was open; the other arrows keep the image set
            // by the last tab selection.
            if (currentTab == 0) {
                recommendArrow.setImageResource(R.drawable.commodity_details_down_img_sel);
            } else if (currentTab == 1) {
                classificationArrow.setImageResource(R.drawable.commodity_details_down_img_sel);
            } else if (currentTab == 2) {
                themeArrow.setImageResource(R.drawable.commodity_details_down_img_sel);
            } else if (currentTab == 3) {
                priceArrow.setImageResource(R.drawable.commodity_details_down_img_sel);
            }
        }
    }

    /**
     * View.setBackground needs API level 16, which the annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setSearchPriceClickable(boolean clickable) {
        if (searchPriceButton != null) {
            // Enabled shows white text on an orange shape; disabled shows gray text on a gray
            // shape, and both states also switch clickability.
            if (clickable) {
                searchPriceButton.setClickable(true);
                searchPriceButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                searchPriceButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_orange));
            } else {
                searchPriceButton.setClickable(false);
                searchPriceButton.setTextColor(ContextCompat.getColor(context, R.color.main_index_fragment_news_item_bottom_color));
                searchPriceButton.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_gray));
            }
        }
    }

    /**
     * Each tab selection highlights its own title and arrow, resets the other three, and builds a
     * fresh adapter with that tab's saved position so the earlier choice is marked.
     */
    private void selectRecommendTab() {
        recommendText.setTextColor(context.getResources().getColor(R.color.setting_item_update));
        recommendArrow.setImageResource(R.drawable.commodity_details_down_img_sel);

        classificationText.setTextColor(context.getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
        classificationArrow.setImageResource(R.drawable.commodity_details_down_img_nor);

        themeText.setTextColor(context.getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
        themeArrow.setImageResource(R.drawable.commodity_details_down_img_nor);

        priceText.setTextColor(context.getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
        priceArrow.setImageResource(R.drawable.commodity_details_down_img_nor);

        adapter = new SelectableTextAdapter(context, filterData.getRecommendData(), recommendPosition, "");
        listView.setAdapter(adapter);
        priceInputLayout.setVisibility(View.GONE);
    }

    private void selectClassificationTab() {
        classificationText.setTextColor(context.getResources().getColor(R.color.setting_item_update));
        classificationArrow.setImageResource(R.drawable.commodity_details_down_img_sel);

        recommendText.setTextColor(context.getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
        recommendArrow.setImageResource(R.drawable.commodity_details_down_img_nor);

        themeText.setTextColor(context.getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
        themeArrow.setImageResource(R.drawable.commodity_details_down_img_nor);

        priceText.setTextColor(context.getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
        priceArrow.setImageResource(R.drawable.commodity_details_down_img_nor);

        // Only this tab hands defaultClassification to the adapter.
        adapter = new SelectableTextAdapter(context, filterData.getClassificationData(), classificationPosition, defaultClassification);
        listView.setAdapter(adapter);
        priceInputLayout.setVisibility(View.GONE);
    }

    private void selectThemeTab() {
        themeText.setTextColor(context.getResources().getColor(R.color.setting_item_update));
        themeArrow.setImageResource(R.drawable.commodity_details_down_img_sel);

        recommendText.setTextColor(context.getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
        recommendArrow.setImageResource(R.drawable.commodity_details_down_img_nor);

        classificationText.setTextColor(context.getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
        classificationArrow.setImageResource(R.drawable.commodity_details_down_img_nor);

        priceText.setTextColor(context.getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
        priceArrow.setImageResource(R.drawable.commodity_details_down_img_nor);

        adapter = new SelectableTextAdapter(context, filterData.getThemeData(), themePosition, "");
        listView.setAdapter(adapter);
        priceInputLayout.setVisibility(View.GONE);
    }

    private void selectPriceTab() {
        priceText.setTextColor(context.getResources().getColor(R.color.setting_item_update));
        priceArrow.setImageResource(R.drawable.commodity_details_down_img_sel);

        recommendText.setTextColor(context.getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
        recommendArrow.setImageResource(R.drawable.commodity_details_down_img_nor);

        classificationText.setTextColor(context.getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
        classificationArrow.setImageResource(R.drawable.commodity_details_down_img_nor);

        themeText.setTextColor(context.getResources().getColor(R.color.main_index_fragment_news_item_bottom_color));
        themeArrow.setImageResource(R.drawable.commodity_details_down_img_nor);

        adapter = new SelectableTextAdapter(context, filterData.getPriceData(), pricePosition, "");
        listView.setAdapter(adapter);
        // The price tab is the only one that shows the custom min/max input row; every other tab
        // hides it.
        priceInputLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setOnFilterItemClickListener(OnFilterItemSelectedListener listener) {
        this.filterListener = listener;
    }
}
