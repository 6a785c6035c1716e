/*
 * Shows a swipeable guide of three full-page images and opens the main screen when the user drags
 * past the last one. initialized calls setupPager, which wires the pager to a fragment adapter and
 * a circle indicator. The scroll-state listener then uses the shared settled flag to tell a drag
 * that goes nowhere on the last page from a normal page change.
 */
package com.galvavan.movie.view;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.galvavan.movie.R;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.fragment.GuideFragment;
import com.galvavan.movie.view.pageindicator.CirclePageIndicator;
import com.galvavan.movie.view.pageindicator.PageIndicator;

public class GuidePageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.guide_page_layout;
    }

    ViewPager viewPager;
    PageIndicator indicator;
    /**
     * Stays false from the start of a drag until the pager settles or goes idle.
     */
    boolean settled = false;

    protected void setupPager() {
        GuidePagerAdapter adapter = new GuidePagerAdapter(getFragmentManager());
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);


        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            // Opens the main screen when a drag on the last page ends without a settle
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // With three pages, a drag on index 2 gives DRAGGING then IDLE with
                        // settled still false, so the main screen opens; a swipe from index 1 to 2
                        // passes through SETTLING first and does not.
                        if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !settled) {
                            startActivity(new Intent(GuidePageActivity.this, MainIndexActivity.class));
                        }
                        // Set here so that repeated idle events without a new drag cannot launch
                        // the main screen again.
                        settled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        settled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        settled = true;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initialized() {
        setupPager();
    }

    class GuidePagerAdapter extends FragmentPagerAdapter {
        private int[] drawableIds;
        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
            drawableIds = new int[]{R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};
        }

        @Override
        public Fragment getItem(int position) {
            // getCount limits position to 0..2, which matches the array.
            return new GuideFragment(drawableIds[position]);
        }

        @Override
        public int getCount() {
            return drawableIds.length;
        }
    }

}
