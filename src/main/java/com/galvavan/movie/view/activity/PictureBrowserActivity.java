/*
 * Shows a swipeable pager of zoomable images passed in the starting intent, with a "current/total"
 * counter. The "type" extra selects which of three lists the "imgs" extra is read into: "movie",
 * "star", or any other value for the third. Every adapter method and the page listener test type
 * again to pick the same list, so only that list is read. Pages reuse ZoomImageView objects
 * through a pool: destroyed pages go into it, and new pages take from it after a reset.
 */
package com.galvavan.movie.view.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.modle.InfoImagesBean;
import com.galvavan.movie.common.retrofitnetwork.modle.UrlListBean;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.customview.ZoomImageView;

import java.util.ArrayList;
import java.util.LinkedList;

//图片浏览
public class PictureBrowserActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.picture_browser_viewpager)
    ViewPager picture_browser_viewpager;
    @BindView(R.id.picture_browser_text)
    TextView picture_browser_text;

    /**
     * Starting page index from the intent; swipes do not update it.
     */
    int position;
    /**
     * Views of destroyed pages wait here for reuse; instantiateItem takes the oldest first.
     */
    LinkedList<ZoomImageView> recycledViews = new LinkedList<>();
    ArrayList<InfoImagesBean> imageInfos;
    ArrayList<UrlListBean> movieImages, starImages;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.picture_browser_activity_layout;
    }

    @Override
    protected void initialized() {
        // The intent must carry a "type" extra, since every branch below calls equals on it.
        type = getIntent().getStringExtra("type");
        // Read under the key "postion"; without it the pager starts at page 0.
        position = getIntent().getIntExtra("postion", 0);
        if (type.equals("movie")) {
            movieImages = (ArrayList) getIntent().getSerializableExtra("imgs");
        } else if (type.equals("star")) {
            starImages = (ArrayList) getIntent().getSerializableExtra("imgs");
        } else {
            imageInfos = (ArrayList) getIntent().getSerializableExtra("imgs");
        }
        initViewPager();
    }

    private void initViewPager() {
        if (type.equals("movie")) {
            // A null or empty list leaves the pager without an adapter and the counter unset.
            // Otherwise, e.g. position 2 with 5 images, page 2 is shown and the counter reads 3/5.
            if (movieImages != null && movieImages.size() > 0) {
                picture_browser_viewpager.setAdapter(new PictureAdapter());
                picture_browser_viewpager.setCurrentItem(position);
                picture_browser_text.setText((position + 1) + "/" + movieImages.size());
            }
        } else if (type.equals("star")) {
            if (starImages != null && starImages.size() > 0) {
                picture_browser_viewpager.setAdapter(new PictureAdapter());
                picture_browser_viewpager.setCurrentItem(position);
                picture_browser_text.setText((position + 1) + "/" + starImages.size());
            }
        } else {
            if (imageInfos != null && imageInfos.size() > 0) {
                picture_browser_viewpager.setAdapter(new PictureAdapter());
                picture_browser_viewpager.setCurrentItem(position);
                picture_browser_text.setText((position + 1) + "/" + imageInfos.size());
            }
        }
        picture_browser_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based and the counter 1-based: the first of 4 images reads 1/4.
                if (type.equals("movie")) {
                    picture_browser_text.setText((position + 1) + "/" + movieImages.size());
                } else if (type.equals("star")) {
                    picture_browser_text.setText((position + 1) + "/" + starImages.size());
                } else {
                    picture_browser_text.setText((position + 1) + "/" + imageInfos.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.back})
    public void backOnclick(View v) {
        // Only the back id is bound to this handler.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    //--适配器--
    class PictureAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns the size of the list chosen by type; initViewPager sets the adapter only
            // when that list is non-null and non-empty.
            if (type.equals("movie")) {
                return movieImages.size();
            } else if (type.equals("star")) {
                return starImages.size();
            } else {
                return imageInfos.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ZoomImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomImageView imageView;
            // Takes a pooled view when one exists, creating a new view only when the pool is
            // empty.
            if (recycledViews.size() > 0) {
                imageView = recycledViews.remove();
                //重置，放大缩小还原
                imageView.reset();
            } else {
                imageView = new ZoomImageView(PictureBrowserActivity.this);
            }
            if (type.equals("movie")) {
                DeviceUtils.loadImage(imageView, movieImages.get(position).getImg_fang());
            } else if (type.equals("star")) {
                DeviceUtils.loadImage(imageView, starImages.get(position).getImg_fang());
            } else {
                DeviceUtils.loadImage(imageView, imageInfos.get(position).getSrc());
            }
            // The view must be in the container before it is returned as the page's key.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the container and joins the pool for a later instantiateItem.
            ZoomImageView imageView = (ZoomImageView) object;
            container.removeView(imageView);
            recycledViews.add(imageView);
        }

        /**
         * Loads the image of the page the pager currently treats as primary; this is on top of the
         * load in instantiateItem, so that page's image is requested again each time this runs.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            ZoomImageView imageView = (ZoomImageView) object;
            if (type.equals("movie")) {
                DeviceUtils.loadImage(imageView, movieImages.get(position).getImg_fang());
            } else if (type.equals("star")) {
                DeviceUtils.loadImage(imageView, starImages.get(position).getImg_fang());
            } else {
                DeviceUtils.loadImage(imageView, imageInfos.get(position).getSrc());
            }
        }
    }
}
