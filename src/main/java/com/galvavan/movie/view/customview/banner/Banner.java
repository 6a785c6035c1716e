/*
 * Puts a ViewPager and a row of dots in a RelativeLayout and shows the list from setImages once
 * start() installs a fresh adapter. When looping, the adapter has two pages more than there are
 * images: page 0 repeats the last image and page size+1 repeats the first. toRealPosition maps
 * pages back to image indexes for the dots, the loading and the clicks. playTask turns one page
 * every DELAY_TIME ms through BannerHandler; touches, window attach and detach, and start() remove
 * or repost it.
 */
package com.galvavan.movie.view.customview.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvavan.movie.R;
import com.galvavan.movie.view.customview.banner.listener.OnBannerItemClickListener;
import com.galvavan.movie.view.customview.banner.loader.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel with a row of dots. With looping allowed it plays by itself and wraps from the
 * last image to the first (an extra page at each end stands for the opposite end); a touch pauses
 * the play until the finger lifts, and it rests while the banner is off the window.
 */
public class Banner extends RelativeLayout {

    /**
     * Milliseconds between automatic page turns.
     */
    private static final int DELAY_TIME = 3000;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private BannerImageLoader imageLoader;
    private OnBannerItemClickListener listener;
    private List<String> images = new ArrayList<>();
    private boolean autoLoop;
    /**
     * -1 until setScreenMode is called; only 0 changes the measuring.
     */
    private int screenMode = -1;
    /**
     * Main-looper handler, so playTask runs on the UI thread.
     */
    private BannerHandler handler = new BannerHandler();

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (autoLoop && images.size() > 1) {
                // Still on the extra page after the last image: go on from the first one it shows.
                if (viewPager.getCurrentItem() >= images.size() + 1) {
                    // Jumps without animation, so the animated step below lands on page 2, the
                    // second image.
                    viewPager.setCurrentItem(1, false);
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                // Reposts itself, so the play continues until stopPlay removes the task.
                handler.postTaskDelayed(playTask, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.banner_indicator_margin);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page index mapped to dot index.
                selectIndicator(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // At rest on one of the extra end pages, jump to the page it stands for.
                if (state == ViewPager.SCROLL_STATE_IDLE && autoLoop && images.size() > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        // Example with 3 images: at rest on page 0 (image 2), the pager jumps to
                        // page 3; at rest on page 4 (image 0), it jumps to page 1.
                        viewPager.setCurrentItem(images.size(), false);
                    } else if (current == images.size() + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /**
     * Share of the screen the banner takes: mode 0 makes it half as high as it is wide; any other
     * mode keeps the height the layout gives.
     */
    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (screenMode == 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 1080 forces an exact height of 540.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImageLoader(BannerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * @param autoLoop whether the banner plays by itself and wraps around
     */
    public void setImages(List<String> images, boolean autoLoop) {
        // The copy keeps later changes to the caller's list out of the banner; the new images show
        // at the next start().
        this.images = new ArrayList<>(images);
        this.autoLoop = autoLoop;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the images given last, from the first one, and starts the play.
     */
    public void start() {
        // Any pending turn is removed before the adapter is replaced.
        stopPlay();
        viewPager.setAdapter(new BannerPagerAdapter());
        initIndicators();
        // When looping, the first image is on page 1 because page 0 is the extra copy of the last
        // image.
        viewPager.setCurrentItem(isLooping() ? 1 : 0, false);
        selectIndicator(0);
        startPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes on reattach; startPlay removes any pending task first, so it is not queued
        // twice.
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press pauses the play and a release or cancel resumes it, before the event goes on to
        // the pager.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startPlay() {
        // Removing before posting keeps at most one run queued.
        handler.removeTask(playTask);
        if (isLooping()) {
            handler.postTaskDelayed(playTask, DELAY_TIME);
        }
    }

    private void stopPlay() {
        handler.removeTask(playTask);
    }

    private boolean isLooping() {
        // A single image never loops, even when looping was asked for.
        return autoLoop && images.size() > 1;
    }

    private int toRealPosition(int position) {
        if (!isLooping()) {
            return position;
        }
        int size = images.size();
        // Java's % keeps the sign, so adding size makes the result non-negative. Example with 3
        // images: page 0 gives 2, page 1 gives 0, page 4 gives 0.
        return ((position - 1) % size + size) % size;
    }

    private void initIndicators() {
        indicatorLayout.removeAllViews();
        // One image or none gets no dots.
        if (images.size() <= 1) {
            return;
        }
        int size = getResources().getDimensionPixelSize(R.dimen.banner_indicator_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.banner_indicator_space);
        for (int i = 0; i < images.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicatorLayout.addView(dot, params);
        }
    }

    private void selectIndicator(int index) {
        // Exactly one dot, the one at index, gets the selected image.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(i == index
                    ? R.drawable.banner_indicator_selected : R.drawable.banner_indicator_unselected);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Two extra pages for the end copies when looping.
            return isLooping() ? images.size() + 2 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Captured for the click, so a tap on an extra end page still reports the image it
            // shows.
            final int realPosition = toRealPosition(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Without a loader, the page stays empty but still clickable.
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(realPosition), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
