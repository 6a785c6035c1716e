/*
 * Hosts a four-page search screen for video, news, film and star results, each a fragment in a
 * ViewPager tied to a TabLayout. Pressing the keyboard's search action trims the input into
 * keyword and sends it to the fragment on the current page. Selecting a page later sends that same
 * stored keyword to the newly selected fragment, so each page catches up with the last search
 * without retyping. Leaving the video page pauses its video. The text watcher shows the clear
 * button only while the input holds text.
 */
package com.galvavan.movie.view.activity;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.TabPagerAdapter;
import com.galvavan.movie.view.fragment.EnlightMainMovieItemFragment;
import com.galvavan.movie.view.fragment.EnlightMainNewsItem;
import com.galvavan.movie.view.fragment.EnlightMainVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class MainSearchActivity extends BaseActivity {
    @BindView(R.id.clean_text)
    ImageView clean_text;
    @BindView(R.id.search_edittext)
    EditText search_edittext;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    //TabLayout布局
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    private List<String> tabTitles;
    private List<Fragment> fragmentList;
    TabPagerAdapter pagerAdapter;
    EnlightMainVideoFragment videoFragment;
    EnlightMainNewsItem newsFragment;
    EnlightMainMovieItemFragment movieFragment,starFragment;//影视和明星的Fragment

    private int tabIndex, pageIndex;
    /**
     * 带搜索的关键字*/
    private String keyword,pendingKeyword;
    @Override
    protected int getLayoutId() {
        return R.layout.main_search_activity_layout;
    }

    @Override
    protected void initialized() {
        initViews();
    }


    /**
     * The four titles and fragments must stay in the same order, because both the search action
     * and the page listener pick a fragment by page index 0 to 3.
     */
    private void initViews() {
        tabTitles = new ArrayList<>();
        tabTitles.add("视频");
        tabTitles.add("新闻");
        tabTitles.add("影视");
        tabTitles.add("明星");
        fragmentList=new ArrayList<>();
        videoFragment=new EnlightMainVideoFragment();
        videoFragment.setOffline(true);
        fragmentList.add(videoFragment);
        newsFragment=new EnlightMainNewsItem();
        newsFragment.setRefreshDisabled(true);
        fragmentList.add(newsFragment);
        // The film and star pages are two instances of the same fragment class, told apart by the
        // movietype argument: "1" for film, "5" for star.
        Bundle movieBundle = new Bundle();
        movieFragment = new EnlightMainMovieItemFragment();
        movieBundle.putString("movietype", "1");
        movieFragment.setLoadDisabled(true);
        movieFragment.setArguments(movieBundle);
        fragmentList.add(movieFragment);
        Bundle starBundle = new Bundle();
        starFragment = new EnlightMainMovieItemFragment();
        starFragment.setLoadDisabled(true);
        starBundle.putString("movietype", "5");
        starFragment.setArguments(starBundle);
        fragmentList.add(starFragment);
        pagerAdapter=new TabPagerAdapter(getFragmentManager(),fragmentList,tabTitles);
        // Posted rather than called directly, so the margin call runs after initViews returns, by
        // which time the tabs below have been added.
        tab_layout.post(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.setTabStripMargins(tab_layout, 30, 30, 0);
            }
        });
        for (int i=0; i<tabTitles.size();i++){
            tab_layout.addTab(tab_layout.newTab().setText(tabTitles.get(i)));
        }
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(0);
        // A limit of 3 with 4 pages keeps every fragment alive. From any page the farthest page is
        // 3 away (0 to 3), so each fragment keeps its loaded results.
        viewpager.setOffscreenPageLimit(3);
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        tab_layout.setupWithViewPager(viewpager);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);

        //search_edittext输入框
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){
                    clean_text.setVisibility(View.VISIBLE);
                }else{
                    clean_text.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, which consumes it; any other IME action
                // returns false, so the default handling still runs.
                boolean isSearch = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    isSearch = true;
                    // The trimmed text is stored even when empty. Input "  " becomes "", the toast
                    // appears, and later page switches skip searching because keyword is empty.
                    keyword = search_edittext.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        DeviceUtils.showToast("请输入查询的关键字",false);
                    } else {
                        // Only the current page's fragment searches now; the others get the
                        // keyword when their page is selected.
                        switch (viewpager.getCurrentItem()) {
                            case 0://搜索视频
                                videoFragment.searchMovies(keyword);
                                break;
                            case 1://搜索新闻
                                newsFragment.searchNews(keyword);
                                break;
                            case 2://搜索影视
                                movieFragment.search(keyword);
                                break;
                            case 3://搜索明星
                                starFragment.search(keyword);
                                break;
                        }
                    }
                    //隐藏软键盘
                    DeviceUtils.hideSoftInput(MainSearchActivity.this);
                }
                return isSearch;
            }
        });

        // This listener resends the stored keyword, not the text currently in the box, so edits
        // that were never submitted have no effect on page switches.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Pages 1 to 3 pause the video fragment first. Returning to page 0 only repeats
                // the search and does not resume playback.
                switch (position){
                    case 0://加载视频列表
                        if(!TextUtils.isEmpty(keyword)) {
                            videoFragment.searchMovies(keyword);
                        }
                        break;
                    case 1://加载新闻列表
                        //切换到其他页时暂停视频
                        videoFragment.pauseVideo();
                        if(!TextUtils.isEmpty(keyword)) {
                            newsFragment.searchNews(keyword);
                        }
                        break;
                    case 2://加载影视列表
                        //切换到其他页时暂停视频
                        videoFragment.pauseVideo();
                        if(!TextUtils.isEmpty(keyword)) {
                            movieFragment.search(keyword);
                        }
                        break;
                    case 3://加载明星列表
                        //切换到其他页时暂停视频
                        videoFragment.pauseVideo();
                        if(!TextUtils.isEmpty(keyword)) {
                            starFragment.search(keyword);
                        }
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Clearing the text fires onTextChanged with length 0, which hides the clear button. The
     * stored keyword is kept, so page switches still replay the last search.
     */
    @OnClick({R.id.search_cancel_text,R.id.clean_text})
    public void searchOnclick(View view) {
        switch (view.getId()) {
            case R.id.search_cancel_text://返回
                this.finish();
                break;
            case R.id.clean_text://清除输入框内容
                search_edittext.setText("");
                break;
        }
    }
}
