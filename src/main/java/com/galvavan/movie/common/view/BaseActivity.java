/*
 * Supplies the shared setup for the app's activities: each creation copies the first stored user's
 * profile into static fields, sets the subclass layout, binds views and fetches the shared request
 * objects, then hands over to initialized(). Its comment and collection helpers send requests with
 * the static token, and they open the login screen instead when that token is empty. It also
 * passes every touch event to listeners registered by fragments before normal dispatch.
 */
package com.galvavan.movie.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.common.config.Refreshable;
import com.galvavan.movie.common.database.User;
import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.RequestBase;
import com.galvavan.movie.common.retrofitnetwork.api.HttpRequestApi;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.view.activity.LoginActicity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class BaseActivity  extends AppCompatActivity{
    /**
     * These static fields are rewritten from the user table by every BaseActivity.onCreate, so all
     * activities read the profile loaded by the activity created last; an empty userCookie stands
     * for a logged-out user in the request helpers.
     */
    public static String userName;
    public static String  userOneName;
    public static String  userPic;
    public static String  userCookie;
    public static String  site;
    public static String  phone;
    public static String  world;
    public LayoutInflater mInflater;
    protected View mContentView;
    private Unbinder unbinder;
    protected long onBackPressedTime;
    protected int onBackDelayTime = 2000;
    protected HttpRequestApi httpRequestApi;
    protected RequestBase requestBase;
    private Map<String, String> options;
    private List<User> userList;
    private UMShareAPI mShareAPI = null;
    private SHARE_MEDIA platform = null;

    /**
     * Hint texts that randomComment picks from.
     */
    private String[] conmmentList = {"新评论等你来秀", "我是段子手", "评论一下路转粉"};

    /**
     * layout resource id
     */
    protected abstract int getLayoutId();

    /**
     * all work should do
     */
    protected abstract void initialized();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userList = new ArrayList<User>();
        userList.clear();
        // Only the first stored user is read; with an empty table the fields below are set to
        // empty strings, which addComment and collectionOperation treat as not logged in.
        userList = UserDao.getInstance().queryAll();
        if (userList.size() > 0) {
            userName = userList.get(0).getName();
            userOneName = userList.get(0).getAccount();
            userPic = userList.get(0).getPortrait();
            userCookie = userList.get(0).getToken();
            site = userList.get(0).getOrigin();
            phone = userList.get(0).getPhone();
            world = userList.get(0).getWorld();
        } else {
            userName = "";
            userPic = "";
            userCookie = "";
            site = "";
            phone="";
            world="";
        }
        ApplicationData.globalContext.addActivityToMap(this);
        mShareAPI = UMShareAPI.get(BaseActivity.this);//分享
        mInflater = LayoutInflater.from(this);
        // A nonzero layout id wins; if it is 0, the subclass must have set mContentView before
        // this point, or creation fails with IllegalStateException.
        int layoutId = getLayoutId();
        if(layoutId != 0) {
            setContentView(layoutId);
        } else if(mContentView != null) {
            setContentView(mContentView);
        } else {
            throw new IllegalStateException("layoutId can not be 0 or contentView should be setted");
        }
        // Binding must follow setContentView, since ButterKnife looks the annotated views up in
        // the content just set; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        requestBase = ApplicationData.globalContext.getRequestBase();
        httpRequestApi = ApplicationData.globalContext.getHttpRequestApi();
        options = new HashMap<>();
        // Runs last so subclasses can already use the bound views, mInflater, requestBase and
        // httpRequestApi.
        initialized();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
    /**
     * 随机评论词语
     * @param editText
     */
    protected void randomComment(EditText editText){
        // nextInt(3) returns 0, 1 or 2, so each of the three hints is equally likely.
        Random ra =new Random();
        editText.setHint(conmmentList[ra.nextInt(conmmentList.length)]);
    }
    /**
     * 添加评论提交请求
     */
    protected  void addComment(String content, String id, String type, final Refreshable refreshabl) {
        // The token goes under the key xkuc; the request is only sent when that token is
        // non-empty, otherwise the login activity is started and nothing is posted.
        Map<String, String> options = new HashMap<>();
        options.put("xkuc", userCookie);
        options.put("content", content);
        options.put("id", id);
        options.put("type", type);
        if(!userCookie.isEmpty()){
            httpRequestApi.addComment(options)
                    .compose(requestBase.applyAsySchedulers())
                    .subscribe(new ApiSubscriber(BaseActivity.this, false) {
                        @Override
                        public void onNext(Object o) {
                            this.handleResponse((BaseData) o);
                        }

                        public void handleResponse(BaseData response) {
                            // Runs only for a response delivered through onNext: the server
                            // message is shown as a toast, then refreshabl is called to reload, so
                            // refreshabl must not be null.
                            DeviceUtils.showToast(response.getMsg(),false);
                            refreshabl.refresh();
                        }
                    });
        } else {
            Intent intent = new Intent(getApplicationContext(), LoginActicity.class);
            startActivity(intent);
        }
    }
    /**
     * 关注取消关注
     * @param mappingId
     * @param type
     */
    protected void collectionOperation(String mappingId, String type, boolean selected, final ImageView favoriteView, final Refreshable refreshable){
        // selected is the current state: true sends cancelCollection and clears the view's
        // selected state on response, false sends addCollection and sets it; with an empty token
        // the login screen opens instead.
        Map<String, String> options = new HashMap<>();
        options.put("xkuc", userCookie);
        options.put("mapping_id", mappingId);
        options.put("type", type);
        if(!userCookie.isEmpty()){
            if(selected) {
                //取消收藏
                httpRequestApi.cancelCollection(options)
                        .compose(requestBase.applyAsySchedulers())
                        .subscribe(new ApiSubscriber(BaseActivity.this, false) {
                            @Override
                            public void onNext(Object o) {
                                this.handleResponse( (BaseData) o);
                            }
                            public void handleResponse(BaseData response) {
                                // refreshable may be null here, unlike in addComment; favoriteView
                                // only changes once the server has answered.
                                if(refreshable != null)
                                refreshable.refresh();
                                DeviceUtils.showToast(response.getMsg(),false);
                                favoriteView.setSelected(false);
                            }
                        });
            } else {
                httpRequestApi.addCollection(options)
                        .compose(requestBase.applyAsySchedulers())
                        .subscribe(new ApiSubscriber(BaseActivity.this, false) {
                            @Override
                            public void onNext(Object o) {
                                this.handleResponse((BaseData) o);
                            }

                            public void handleResponse(BaseData response) {
                                if(refreshable != null)
                                refreshable.refresh();
                                DeviceUtils.showToast(response.getMsg(),false);
                                favoriteView.setSelected(true);
                            }
                        });

            }
        } else {
            Intent intent = new Intent(getApplicationContext(), LoginActicity.class);
            startActivity(intent);

        }
    }
    /**
     * Listeners get events in registration order; a listener added twice is called twice, and
     * remove drops only one copy.
     */
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    /**
     * 提供给Fragment通过getActivity()方法来注册自己的触摸事件的方法
     * @param listener
     */
    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    /**
     * 提供给Fragment通过getActivity()方法来取消注册自己的触摸事件的方法
     * @param listener
     */
    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    /**
     * 分发触摸事件给所有注册了MyTouchListener的接口
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every registered listener sees the event before the view hierarchy does, and none can
        // consume it because onTouch returns nothing; registering or unregistering from inside
        // onTouch would make this for-each loop throw ConcurrentModificationException.
        for (MyTouchListener listener : myTouchListeners) {
            listener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
//实现这个接口，通过onTouch(MotionEvent event)方法获取触摸事件传递
    public interface MyTouchListener {
        public void onTouch(MotionEvent event);
    }
    protected void  onResume(){
        super.onResume();
    }
}
