/*
 * Runs file downloads one task per stored download record; the record's id as a string is the task
 * id. startDown stores or loads the record, marks it waiting, subscribes to progress events on the
 * RxBus under the task id, and starts a Range request through a client whose ProgressInterceptor
 * tags events with that id. The body is written on the io scheduler, and the final state is stored
 * on the main thread. tasks holds the running work, downLengths the bytes reached, and listeners
 * the UI callbacks; pause and the error path store downLengths as the resume point. init must be
 * called before any use, including UserDao.getInstance, which takes its context from here.
 */
package com.galvavan.movie.common.retrofitnetwork.dowload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.common.retrofitnetwork.dowload.api.DownloadCallback;
import com.galvavan.movie.common.retrofitnetwork.dowload.api.DownloadService;
import com.galvavan.movie.common.retrofitnetwork.dowload.event.ProgressInfo;
import com.galvavan.movie.common.retrofitnetwork.dowload.event.RxBus;
import com.galvavan.movie.common.retrofitnetwork.dowload.event.RxEvent;
import com.galvavan.movie.common.retrofitnetwork.dowload.util.FileUtils;
import com.galvavan.movie.common.retrofitnetwork.dowload.util.UrlParser;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Downloads files into their savePath, one task per download record, resuming from the stored
 * downLength with a Range request. The record in the downinfo table keeps state and lengths;
 * progress read by ProgressResponseBody comes over the RxBus and goes to the task's listener on
 * the main thread.
 */
public class DownloadManager {

    /** Topic the download rows listen on; its data is the topic followed by the new task's id. */
    public static final String DOWN_ADD_SUBSCRIBE = "down_add_subscribe";

    /**
     * Null until init runs; getInstance does no lazy creation.
     */
    private static DownloadManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These maps are touched from the io thread, the bus thread and the main thread, hence the
     * concurrent maps.
     */
    private final Map<String, DownloadCallback<DownInfo>> listeners = new ConcurrentHashMap<>();
    private final Map<String, CompositeSubscription> tasks = new ConcurrentHashMap<>();
    /**
     * Absolute byte count per task: the resume offset plus bytes read in this run. Entries are not
     * removed when a task ends.
     */
    private final Map<String, Long> downLengths = new ConcurrentHashMap<>();

    private DownloadManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // Keeps the application context, which lives as long as the process rather than any one
        // activity.
        instance = new DownloadManager(context.getApplicationContext());
    }

    public static DownloadManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setListener(String taskId, DownloadCallback<DownInfo> listener) {
        listeners.put(taskId, listener);
    }

    public void setListener(long id, DownloadCallback<DownInfo> listener) {
        setListener(String.valueOf(id), listener);
    }

    /** Drops the task's listener if it is still that one. */
    public void removeListener(long id, DownloadCallback<DownInfo> listener) {
        // The two-argument remove drops the entry only if it still maps to this listener, so a
        // listener registered later for the same id survives.
        listeners.remove(String.valueOf(id), listener);
    }

    /**
     * Starts or resumes the download of a record; a record not stored yet is stored first. A task
     * already running or finished is left as it is.
     */
    public void startDown(DownInfo downInfo) {
        final UserDao dao = UserDao.getInstance();
        DownInfo stored = dao.queryDownInfo(downInfo.getDownUrl());
        if (stored == null) {
            dao.insertDownInfo(downInfo);
            // Re-reading by url gives the stored row with its database id, which becomes the task
            // id; the bus post tells list rows that a new task exists.
            stored = dao.queryDownInfo(downInfo.getDownUrl());
            RxBus.getInstance().post(DOWN_ADD_SUBSCRIBE, DOWN_ADD_SUBSCRIBE + stored.getId());
        }
        final String taskId = String.valueOf(stored.getId());
        // A task still present in tasks or a record in the finished state is not restarted;
        // waiting, paused and error records are.
        if (tasks.containsKey(taskId) || stored.getDownState() == DownInfo.STATE_FINISHED) {
            return;
        }
        // The stored downLength is the resume offset. For example, 1000 stored bytes send
        // "bytes=1000-" and append from there.
        final long start = stored.getDownLength();
        final DownInfo waiting = DownInfo.toBuilder(stored).setDownState(DownInfo.STATE_WAITING)
                .setStartTime(System.currentTimeMillis()).build();
        dao.updateDownInfo(waiting);
        // Seeding the offset means a pause or error before any progress event stores 1000, not
        // null.
        downLengths.put(taskId, start);
        DownloadCallback<DownInfo> listener = listeners.get(taskId);
        if (listener != null) listener.onStart();

        final Subscription progress = RxBus.newBuilder().tag(taskId).onNext(new Action1<RxEvent<?>>() {
            @Override
            public void call(RxEvent<?> event) {
                ProgressInfo info = event.getBody();
                // Progress counts cover this response only, so the offset is added. With start
                // 1000, a 4000-byte body and 2000 read: current 3000, total 5000.
                final long current = start + info.getBytesRead();
                final long total = start + info.getTotalBytes();
                downLengths.put(taskId, current);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DownloadCallback<DownInfo> listener = listeners.get(taskId);
                        // Progress still queued after pause or end is dropped, because the task is
                        // no longer in tasks.
                        if (listener != null && tasks.containsKey(taskId)) {
                            // The product is taken in long before the cast: 3000*100/5000 gives
                            // 60. A total of 0 gives 0 instead of dividing by zero.
                            int percent = total > 0 ? (int) (current * 100 / total) : 0;
                            listener.onProgress(current, total, percent);
                            listener.onProgress(percent);
                        }
                    }
                });
            }
        }).subscribe();

        // Each download gets its own client because the interceptor carries the task id; the base
        // URL is parsed from the download url.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlParser.parseBaseUrl(waiting.getDownUrl()))
                .client(new OkHttpClient.Builder().addInterceptor(new ProgressInterceptor(taskId)).build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // The progress subscription and the request share one CompositeSubscription, so a single
        // unsubscribe in pause or end stops both. It is put into tasks before the request starts,
        // so a second startDown already sees it running.
        final CompositeSubscription task = new CompositeSubscription(progress);
        tasks.put(taskId, task);
        task.add(retrofit.create(DownloadService.class)
                .download("bytes=" + start + "-", waiting.getDownUrl())
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, DownInfo>() {
                    @Override
                    public DownInfo call(ResponseBody body) {
                        DownInfo downloading = DownInfo.toBuilder(waiting).setDownState(DownInfo.STATE_DOWNLOADING)
                                .setTotalLength(start + body.contentLength()).build();
                        dao.updateDownInfo(downloading);
                        try {
                            FileUtils.writeResponseBodyToFile(body, new File(downloading.getSavePath()), downloading);
                        } catch (IOException e) {
                            // The IOException from writing is wrapped so that it reaches onError
                            // on the main thread.
                            throw new RuntimeException(e);
                        }
                        return DownInfo.toBuilder(downloading).setDownState(DownInfo.STATE_FINISHED)
                                .setDownLength(downloading.getTotalLength()).setFinishTime(System.currentTimeMillis()).build();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DownInfo>() {
                    @Override
                    public void onNext(DownInfo finished) {
                        // The task is removed first, so progress callbacks still queued skip the
                        // listener.
                        end(taskId, task);
                        dao.updateDownInfo(finished);
                        DownloadCallback<DownInfo> listener = listeners.get(taskId);
                        if (listener != null) {
                            listener.onProgress(100);
                            listener.onSuccess(finished);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        DownloadCallback<DownInfo> listener = listeners.get(taskId);
                        if (listener != null) listener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        end(taskId, task);
                        // The row is read again so that the totalLength stored by the map step is
                        // kept; only state and downLength are overwritten.
                        DownInfo current = dao.queryDownInfo(waiting.getDownUrl());
                        if (current != null) {
                            dao.updateDownInfo(DownInfo.toBuilder(current).setDownState(DownInfo.STATE_ERROR)
                                    .setDownLength(downLengths.get(taskId)).build());
                        }
                        DownloadCallback<DownInfo> listener = listeners.get(taskId);
                        if (listener != null) listener.onError(e);
                    }
                }));
    }

    /**
     * Stops a running download, keeping what it has written: its record is stored as paused with
     * the length reached, from which startDown resumes.
     */
    public void pause(DownInfo downInfo) {
        // Removing the task before unsubscribing makes late progress events ignore it.
        String taskId = String.valueOf(downInfo.getId());
        CompositeSubscription task = tasks.remove(taskId);
        if (task != null) {
            task.unsubscribe();
        }
        // This also works with no running task: the record is still stored as paused.
        DownInfo stored = UserDao.getInstance().queryDownInfo(downInfo.getDownUrl());
        if (stored == null) {
            return;
        }
        // Null when the task never started in this process, in which case the stored length is
        // kept.
        Long length = downLengths.get(taskId);
        UserDao.getInstance().updateDownInfo(DownInfo.toBuilder(stored).setDownState(DownInfo.STATE_PAUSED)
                .setDownLength(length != null ? length : stored.getDownLength()).build());
        DownloadCallback<DownInfo> listener = listeners.get(taskId);
        if (listener != null) listener.onPause();
    }

    /**
     * Shared by the success and error paths; unsubscribing stops the bus subscription along with
     * the request.
     */
    private void end(String taskId, Subscription task) {
        tasks.remove(taskId);
        task.unsubscribe();
    }
}
