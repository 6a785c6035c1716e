/*
 * Hosts the app's five main fragments in a tab host and keeps the bottom bar's icons in step with
 * the tab shown. initialized pairs each tab's static image with its Lottie animation in two
 * parallel arrays, registers one fragment class per index from TAB_FRAGMENTS, then opens tab 0.
 * Every switch goes through selectTab, at start or from a bar click, and it changes the fragment
 * and restyles all five icons together. Back is handled as a two-press exit timed against
 * onBackPressedTime.
 */
package com.galvavan.movie.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.galvavan.movie.R;
import com.galvavan.movie.common.utils.AppExitUtils;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.customview.EnlightTabHost;
import com.galvavan.movie.view.fragment.EnlightMainFragment;
import com.galvavan.movie.view.fragment.EnlightMainLiveFragment;
import com.galvavan.movie.view.fragment.EnlightMainMallFragment;
import com.galvavan.movie.view.fragment.EnlightMainNewsFragment;
import com.galvavan.movie.view.fragment.EnlightSpaceFragment;

/**
 * Main screen: five tabs (index, news, mall, live, space) switched from the bottom bar; back
 * pressed twice within onBackDelayTime exits the app.
 */
public class MainIndexActivity extends BaseActivity {
    RelativeLayout main_layout;
    View main_tab_index;
    View main_tab_news;
    View main_tab_mall;
    View main_tab_live;
    View main_tab_space;
    LottieAnimationView main_tab_index_lottie;
    ImageView main_tab_index_img;
    LottieAnimationView main_tab_news_lottie;
    ImageView main_tab_news_img;
    LottieAnimationView main_tab_video_lottie;
    ImageView main_tab_video_img;
    LottieAnimationView main_tab_live_lottie;
    ImageView main_tab_live_img;
    LottieAnimationView main_tab_space_lottie;
    ImageView main_tab_space_img;
    EnlightTabHost mTabhost;

    /**
     * Index i here is the tab index used by selectTab and onTabClick, and also the slot in tabImgs
     * and tabLotties; reordering one list means reordering all of them.
     */
    private static final Class<?>[] TAB_FRAGMENTS = {EnlightMainFragment.class, EnlightMainNewsFragment.class,
            EnlightMainMallFragment.class, EnlightMainLiveFragment.class, EnlightSpaceFragment.class};
    private ImageView[] tabImgs;
    private LottieAnimationView[] tabLotties;

    @Override
    protected int getLayoutId() {
        return R.layout.main_index_activity_layout;
    }

    @Override
    protected void initialized() {
        // The mall tab's icons are the main_tab_video_* pair.
        tabImgs = new ImageView[]{main_tab_index_img, main_tab_news_img, main_tab_video_img, main_tab_live_img, main_tab_space_img};
        tabLotties = new LottieAnimationView[]{main_tab_index_lottie, main_tab_news_lottie, main_tab_video_lottie,
                main_tab_live_lottie, main_tab_space_lottie};
        // The host must be set up with its content container before any addTab call; the arrays
        // above are built first because selectTab(0) reads them.
        mTabhost.setup(this, getFragmentManager(), R.id.main_tab_content);
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            // Tag and indicator are both the index as text, so tab "2" is the mall fragment.
            mTabhost.addTab(mTabhost.newTabSpec(String.valueOf(i)).setIndicator(String.valueOf(i)), TAB_FRAGMENTS[i], null);
        }
        selectTab(0);
    }

    void onTabClick(View v) {
        switch (v.getId()) {
            case R.id.main_tab_index:
                selectTab(0);
                break;
            case R.id.main_tab_news:
                selectTab(1);
                break;
            case R.id.main_tab_mall:
                selectTab(2);
                break;
            case R.id.main_tab_live:
                selectTab(3);
                break;
            case R.id.main_tab_space:
                selectTab(4);
                break;
        }
    }

    /**
     * Only the chosen tab is selected, with its animation visible and playing; the other four are
     * cancelled and hidden, so calling this again for the same tab plays its animation again.
     */
    private void selectTab(int index) {
        mTabhost.setCurrentTab(index);
        for (int i = 0; i < tabImgs.length; i++) {
            tabImgs[i].setSelected(i == index);
            if (i == index) {
                tabLotties[i].setVisibility(View.VISIBLE);
                tabLotties[i].playAnimation();
            } else {
                tabLotties[i].cancelAnimation();
                tabLotties[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press, or any press after more than onBackDelayTime ms, restarts the window
        // and shows the hint, and a press inside the window exits. With a delay of 2000, presses
        // at 10000 and 11500 exit because 1500 is not above 2000, while a second press at 12500
        // only restarts the window.
        if (System.currentTimeMillis() - onBackPressedTime > onBackDelayTime) {
            onBackPressedTime = System.currentTimeMillis();
            DeviceUtils.showToast(getString(R.string.main_index_exit_hint), false);
        } else {
            AppExitUtils.exitApp();
        }
    }
}
