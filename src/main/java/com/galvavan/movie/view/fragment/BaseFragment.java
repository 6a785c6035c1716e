/*
 * Abstract base for framework (android.app) fragments that turns a subclass's layout id into a
 * ready view. onCreate caches the host activity. onCreateView inflates the layout, binds
 * ButterKnife fields, and fetches the shared RequestBase and HttpRequestApi from
 * ApplicationData.globalContext. Only then does it call initView, so subclasses can use the bound
 * views and both network objects there. onDestroy releases the bindings.
 */
package com.galvavan.movie.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.common.retrofitnetwork.RequestBase;
import com.galvavan.movie.common.retrofitnetwork.api.HttpRequestApi;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Activity activity;
    protected HttpRequestApi httpRequestApi;
    protected RequestBase requestBase;
    /**
     * 返回布局资源,到虚基类后,页面Fragment通过实现此方法,给虚基类提供布局
     */
    protected abstract int getLayoutId();
    /**
     * 进行UI的初始化操作
     */
    protected abstract void initView();

    /**
     * Set in onCreateView and released in onDestroy, so onDestroy depends on onCreateView having
     * run first.
     */
    private Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            throw new IllegalStateException("layoutId can not be 0 ");
        }
        // Passing false attaches nothing to container, because the fragment system adds the
        // returned view itself.
        rootView = inflater.inflate(layoutId, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        requestBase = ApplicationData.globalContext.getRequestBase();
        httpRequestApi = ApplicationData.globalContext.getHttpRequestApi();
        initView();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

}
