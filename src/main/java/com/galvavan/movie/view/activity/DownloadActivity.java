/*
 * Lists downloaded videos from the database in a vertical list with swipeable rows. When the table
 * has rows, initialized subscribes the adapter to observeAll so the list follows database changes
 * on the main thread; otherwise it shows the empty layout with a no-download message. The
 * subscription ends in onStop and the adapter is released in onDestroy.
 */
package com.galvavan.movie.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.DownloadAdapter;
import com.galvavan.movie.view.customview.SwipeItemLayout;
import com.umeng.socialize.utils.ContextUtil;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：缓存视频展示界面
 */

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.download_main_recyclerview)
    RecyclerView download_main_recyclerview;
    Subscription subscription;
    DownloadAdapter adapter;
    /**
     * Database helper taken from the application object when the activity is constructed.
     */
    UserDao databaseUtil = ApplicationData.globalContext.databaseUtil;
    @BindView(R.id.main_title_textview)
    TextView main_title_textview;
    @BindView(R.id.main_other_textview)
    TextView main_other_textview;
    @BindView(R.id.main_title_back)
    ImageView main_title_back;
    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;
    @BindView(R.id.text_content)
    TextView text_content;
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;

    @Override
    protected int getLayoutId() {
        return R.layout.download_main_layout;
    }

    @Override
    protected void initialized() {
        main_title_textview.setText(getResources().getString(R.string.main_tab_me_dowload_text));
        main_other_textview.setVisibility(View.GONE);
        download_main_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // This touch listener drives the swipe behaviour of the list rows.
        download_main_recyclerview.addOnItemTouchListener(new SwipeItemLayout.SwipeItemDecoration(ContextUtil.getContext()));
        adapter = new DownloadAdapter(this);
        download_main_recyclerview.setAdapter(adapter);
        // The row count is read once at start; with zero rows no subscription is made and the
        // empty layout stays up.
        if (databaseUtil.getCount() > 0) {
            download_main_recyclerview.setVisibility(View.VISIBLE);
            // The adapter itself is the subscriber, so every emission of the query goes straight
            // to it.
            subscription = databaseUtil.observeAll()
                    .observeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    .subscribe(adapter);
            no_data_layout.setVisibility(View.GONE);
        } else {
            no_data_layout.setVisibility(View.VISIBLE);
            text_content.setText(getResources().getString(R.string.no_cntent_download));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops database updates once the screen is hidden; the check skips a subscription that
        // was never made or has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the adapter free what it holds once the activity is gone.
        adapter.release();
    }

    @OnClick(R.id.main_title_back)
    public void downloadOnclick(View v) {
        switch (v.getId()) {
            case R.id.main_title_back:
                finish();
                break;
        }
    }
}
