/*
 * Shows an actor's picture gallery as five tabbed fragments in a ViewPager. initialized reads the
 * actor name and id from the intent, and initContent then starts an asynchronous atlas request for
 * that id and builds the tabs without waiting for it. The response is stored in atlas, which
 * getAtlas exposes together with the actor id. atlas stays null until the request delivers, so
 * readers must allow for that.
 */
package com.galvavan.movie.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.AtlasBean;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.FragmentPagerTitleAdapter;
import com.galvavan.movie.view.fragment.StarDetailsAllFragment;
import com.galvavan.movie.view.fragment.StarDetailsOtherFragment;
import com.galvavan.movie.view.fragment.StarDetailsPhotoFragment;
import com.galvavan.movie.view.fragment.StarDetailsPosterFragment;
import com.galvavan.movie.view.fragment.StarDetailsStillFragment;

import java.util.ArrayList;
import java.util.List;

public class StarDetailsPosterActicity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.star_details_poster_viewpager)
    ViewPager star_details_poster_viewpager;
    @BindView(R.id.main_title_textview)
    TextView main_title_textview;
    @BindView(R.id.main_other_textview)
    TextView main_other_textview;
    @BindView(R.id.main_title_back)
    ImageView main_title_back;
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;


    private String actorName;
    /**
     * Stays null when the intent has no "actor_id" extra, and that null is then passed to the
     * atlas request.
     */
    private String actorId;

    private List<String> tabTitles;
    private List<Fragment> fragments;
    private FragmentPagerTitleAdapter pagerAdapter;
    private StarDetailsAllFragment allFragment;
    private StarDetailsPhotoFragment photoFragment;
    private StarDetailsPosterFragment posterFragment;
    private StarDetailsStillFragment stillFragment;
    private StarDetailsOtherFragment otherFragment;

    /**
     * Written only by the request's onNext and never reset; a failed request leaves it null.
     */
    private AtlasBean atlas;

    @Override
    protected int getLayoutId() {
        return R.layout.star_details_poster_activity;
    }

    @Override
    protected void initialized() {
        if (getIntent().hasExtra("actor_name")) {
            actorName = getIntent().getStringExtra("actor_name");
            // The title becomes the fixed poster string, not the actor's name, and only when the
            // name extra is present.
            main_title_textview.setText(R.string.movie_poster);

        }
        if (getIntent().hasExtra("actor_id")) {
            actorId = getIntent().getStringExtra("actor_id");
        }
        // Must come after the id is read, because initContent passes getActorId() straight into
        // the request.
        initContent();
    }

    private void initContent() {
        // The request runs asynchronously, so the tab and pager setup below proceeds before any
        // atlas data exists.
        httpRequestApi.getActorAtlas("6", getActorId()).compose(requestBase.<BaseData<AtlasBean>>applyAsySchedulers()).subscribe(new ApiSubscriber<BaseData<AtlasBean>>(this, false) {

            @Override
            public void onNext(BaseData<AtlasBean> value) {
                handleAtlas(value);
            }

            public void handleAtlas(BaseData<AtlasBean> list) {
                // Only stores the data and notifies no fragment; anything that needs the atlas has
                // to call getAtlas after this has run.
                atlas = list.getData();
            }
        });

        // The two lists are parallel: title i labels fragment i, and both get five entries. A new
        // tab therefore needs an entry in each list, in the same position.
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        tabTitles.add(getResources().getString(R.string.star_details_poster_text_all));
        tabTitles.add(getResources().getString(R.string.star_details_poster_text_photo));
        tabTitles.add(getResources().getString(R.string.star_details_poster_text_poster));
        tabTitles.add(getResources().getString(R.string.star_details_poster_text_still));
        tabTitles.add(getResources().getString(R.string.star_details_poster_text_other));

        allFragment = new StarDetailsAllFragment();
        fragments.add(allFragment);
        photoFragment = new StarDetailsPhotoFragment();
        fragments.add(photoFragment);
        posterFragment = new StarDetailsPosterFragment();
        fragments.add(posterFragment);
        stillFragment = new StarDetailsStillFragment();
        fragments.add(stillFragment);
        otherFragment = new StarDetailsOtherFragment();
        fragments.add(otherFragment);

        // Posted to the view's message queue so the margins are applied after this setup, once the
        // tabs below exist.
        tab_layout.post(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.setTabStripMargins(tab_layout, 20, 20, 0);
            }
        });
        // setupWithViewPager further down rebuilds the tab list from the adapter's page titles.
        // The adapter's titles are therefore what finally show.
        for (int i = 0; i < tabTitles.size(); i++) {
            tab_layout.addTab(tab_layout.newTab().setText(tabTitles.get(i)));
        }
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter = new FragmentPagerTitleAdapter(getSupportFragmentManager(), fragments, tabTitles);
        star_details_poster_viewpager.setAdapter(pagerAdapter);
        //设置显示
        star_details_poster_viewpager.setCurrentItem(0);

        // With five pages, a limit of 4 keeps every other page alive from any position. Example:
        // from page 0, pages 1 to 4 are all retained, so no fragment is destroyed while swiping.
        star_details_poster_viewpager.setOffscreenPageLimit(4);
        // Together with setupWithViewPager, this keeps the selected tab and the visible page in
        // sync in both directions.
        star_details_poster_viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        tab_layout.setupWithViewPager(star_details_poster_viewpager);
    }

    public String getActorId() {
        return actorId;
    }

    public AtlasBean getAtlas() {
        return atlas;
    }

    @OnClick(R.id.main_title_back)
    public void starDetailsPosterOnclick(View v) {
        switch (v.getId()) {
            case R.id.main_title_back:
                finish();
                break;
            default:
                break;
        }
    }

}
