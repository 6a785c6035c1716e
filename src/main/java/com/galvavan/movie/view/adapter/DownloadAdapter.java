/*
 * Shows download tasks in a RecyclerView and lets each row control its task through
 * DownloadManager. As an RxJava Action1, the adapter receives a whole list of DownInfo records and
 * redraws. Each DownloadViewHolder keeps the DownInfo it shows and a DownloadCallback that updates
 * its state text, sizes and progress. bind moves that callback from the previous task to the new
 * one, and an RxBus subscription on the "down_add_subscribe" tag registers it again when a task
 * with the shown id is added. A row tap pauses, starts or plays the task depending on its state,
 * and the delete button removes the row, its file and its stored record.
 */
package com.galvavan.movie.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.common.retrofitnetwork.dowload.DownInfo;
import com.galvavan.movie.common.retrofitnetwork.dowload.DownloadManager;
import com.galvavan.movie.common.retrofitnetwork.dowload.api.DownloadCallback;
import com.galvavan.movie.common.retrofitnetwork.dowload.event.RxBus;
import com.galvavan.movie.common.retrofitnetwork.dowload.event.RxEvent;
import com.galvavan.movie.common.utils.CacheUtils;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.activity.VideoDetailsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class DownloadAdapter extends RecyclerView.Adapter implements Action1 {

    /**
     * setDownloads stores the given list itself, not a copy, and the delete button removes rows
     * from that same list.
     */
    List<DownInfo> downloads = new ArrayList<>();
    Context context;
    /** The rows' subscriptions to new tasks, ended by release when the list is destroyed. */
    CompositeSubscription rowSubscriptions = new CompositeSubscription();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DownloadViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void call(Object downloads) {
        setDownloads((List<DownInfo>) downloads);
    }

    public DownloadAdapter(Context context) {
        this.context = context;
    }


    public DownloadViewHolder createHolder(ViewGroup parent, int viewType) {
        // The view is inflated with the parent's context, but the holder keeps the adapter's
        // context, which is the one used to start VideoDetailsActivity.
        final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_item_layout, parent, false);
        return new DownloadViewHolder(context, rootView);
    }

    public void bindHolder(DownloadViewHolder holder, int position) {
        holder.bind(downloads.get(position), position);
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    public void setDownloads(List<DownInfo> downloads) {
        this.downloads = downloads;
        notifyDataSetChanged();
    }

    public void release() {
        // CompositeSubscription.clear unsubscribes every row subscription added so far and keeps
        // the composite usable, so holders created afterwards can still add to it.
        rowSubscriptions.clear();
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder {

        Context context;

        private ImageView thumbnail;
        private TextView nameText;
        private TextView sizeText;
        private ProgressBar progressBar;
        private TextView stateText;
        private Button deleteButton;
        private RelativeLayout contentLayout;
        /**
         * The record shown now. bind replaces it, and each listener callback swaps in a rebuilt
         * copy with the new state, so the click handler branches on the latest state the callback
         * reported.
         */
        private DownInfo downInfo;

        public DownloadViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            thumbnail = (ImageView) itemView.findViewById(R.id.download_item_img);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            sizeText = (TextView) itemView.findViewById(R.id.tv_down_length);
            progressBar = (ProgressBar) itemView.findViewById(R.id.prb_down);
            stateText = (TextView) itemView.findViewById(R.id.tv_state);
            deleteButton = (Button) itemView.findViewById(R.id.delete);
            contentLayout = (RelativeLayout) itemView.findViewById(R.id.content_rl);

            //点击事件
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // DownInfo的状态：等待(链接中)、暂停、无状态(停止)、出错、下载中、完成
                    switch (downInfo.getDownState()) {
                        case DownInfo.STATE_WAITING:
                        case DownInfo.STATE_DOWNLOADING:
                            DownloadManager.getInstance().pause(downInfo);
                            break;
                        case DownInfo.STATE_PAUSED:
                        case DownInfo.STATE_NONE:
                        case DownInfo.STATE_ERROR:
                            DownloadManager.getInstance().startDown(downInfo);
                            break;
                        case DownInfo.STATE_FINISHED:
                            //点击文件进入播放
                            Intent toVideoView = new Intent(context, VideoDetailsActivity.class);
                            // The activity receives the local save path under "localUrl" and the
                            // title under "name".
                            toVideoView.putExtra("localUrl", downInfo.getSavePath());
                            toVideoView.putExtra("name", downInfo.getTitle());
                            context.startActivity(toVideoView);
                            break;
                    }
                }
            });

            //删除按钮
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's current adapter position before the item is removed; a
                    // second tap before the row is gone finds no position and does nothing.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The row is removed from the shared list before notifyItemRemoved, which
                    // keeps RecyclerView and the list in step and animates only this row.
                    downloads.remove(position);
                    DownloadAdapter.this.notifyItemRemoved(position);
                    // A running download is stopped first, so it writes no more to the file.
                    DownloadManager.getInstance().pause(downInfo);
                    //删除文件
                    File file = new File(downInfo.getSavePath());
                    if (file.exists()) {
                        file.delete();
                    }
                    //删除记录
                    UserDao.getInstance().deleteDownInfo(downInfo.getId());
                }
            });


            //添加监听
            //此订阅监控了每次添加任务的Id 当添加新任务后 根据Id重新设置监听回调
            rowSubscriptions.add(RxBus.newBuilder().tag("down_add_subscribe").onNext(new Action1() {
                @Override
                public void call(Object o) {
                    handleEvent((RxEvent) o);
                }

                private void handleEvent(RxEvent<?> event) {
                    // Every occurrence of the tag text is removed from the body string, leaving
                    // the task id. For example, a body of "down_add_subscribe42" yields "42",
                    // which is compared with the shown record's id converted to a string.
                    String taskId = ((String) event.getBody()).replace("down_add_subscribe", "");
                    // Only the row showing that task takes its callbacks.
                    if (downInfo != null && taskId.equals(String.valueOf(downInfo.getId()))) {
                        // Registers the same listener object that bind registered, this time under
                        // the id string from the event.
                        DownloadManager.getInstance().setListener(taskId, listener);
                    }
                }
            }).subscribe());
        }

        /**
         * One callback per holder, created with the holder and reused across binds. Every method
         * writes to this holder's views, which is why bind removes it from the old task before the
         * holder shows another one.
         */
        DownloadCallback<DownInfo> listener = new DownloadCallback<DownInfo>() {

            @Override
            public void onSuccess(DownInfo info) {
                stateText.setText("下载完成");
                // DownInfo is rebuilt through its builder rather than edited in place. The copy
                // replaces the holder's record so later taps see STATE_FINISHED.
                DownloadViewHolder.this.downInfo = DownInfo.toBuilder(downInfo).setDownState(DownInfo.STATE_FINISHED).build();
            }

            @Override
            public void onStart() {
                stateText.setText("链接中...");
                downInfo = DownInfo.toBuilder(downInfo).setDownState(DownInfo.STATE_WAITING).build();
            }

            @Override
            public void onComplete() {
                //不用处理
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                stateText.setText("出现错误");
                downInfo = DownInfo.toBuilder(downInfo).setDownState(DownInfo.STATE_ERROR).build();
            }

            @Override
            public void onPause() {
                super.onPause();
                stateText.setText("暂停中");
                downInfo = DownInfo.toBuilder(downInfo).setDownState(DownInfo.STATE_PAUSED).build();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                stateText.setText("停止中");
                downInfo = DownInfo.toBuilder(downInfo).setDownState(DownInfo.STATE_NONE).build();
            }

            @Override
            public void onProgress(long currentLength, long countLength, int progress) {
                // Both byte counts go through CacheUtils.formatSize and are shown as
                // "current/total".
                sizeText.setText(String.format("%s/%s", CacheUtils.formatSize(currentLength), CacheUtils.formatSize(countLength)));
            }

            @Override
            public void onProgress(int downloadProgress) {
                stateText.setText("下载中...");
                // Only the percentage overload sets the downloading text, so the row switches to
                // it when the first percentage arrives.
                progressBar.setProgress(downloadProgress);
            }
        };

        /**
         * Waiting and downloading records restart the download when the row is bound, so scrolling
         * a running row into view resumes it.
         */
        public void bind(DownInfo downInfo, int position) {
            // The task this holder showed before stops calling its listener.
            if (this.downInfo != null) {
                DownloadManager.getInstance().removeListener(this.downInfo.getId(), listener);
            }
            this.downInfo = downInfo;
            switch (downInfo.getDownState()) {
                case DownInfo.STATE_WAITING: //刚开始下载
                    stateText.setText("链接中...");
                    DownloadManager.getInstance().startDown(downInfo);
                    break;
                case DownInfo.STATE_PAUSED: //暂停
                    stateText.setText("暂停中");
                    break;
                case DownInfo.STATE_NONE: //停止
                    stateText.setText("停止中");
                    break;
                case DownInfo.STATE_ERROR: //出错
                    stateText.setText("出现错误");
                    break;
                case DownInfo.STATE_DOWNLOADING: //下载中
                    stateText.setText("下载中..");
                    DownloadManager.getInstance().startDown(downInfo);
                    break;
                case DownInfo.STATE_FINISHED: //完成
                    stateText.setText("下载完成");
                    break;
            }
            // The listener is registered for every state, finished included, under the record's
            // id.
            DownloadManager.getInstance().setListener(downInfo.getId(), listener);

            nameText.setText(downInfo.getTitle());
            sizeText.setText(String.format("%s/%s",
                    CacheUtils.formatSize(downInfo.getDownLength()),
                    CacheUtils.formatSize(downInfo.getTotalLength())));

            // A total length of 0 shows a full bar instead of dividing by zero. Otherwise the
            // percentage is downLength * 100 / totalLength in long arithmetic; for example, 512 of
            // 2048 bytes gives 25.
            if (downInfo.getTotalLength() == 0L) {
                progressBar.setProgress(100);
            } else {
                progressBar.setProgress((int) (downInfo.getDownLength() * 100 / downInfo.getTotalLength()));
            }
            DeviceUtils.loadImageWithStyle(thumbnail, downInfo.getShowImg(), 1);
        }
    }
}
