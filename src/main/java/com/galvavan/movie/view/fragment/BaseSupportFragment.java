/*
 * Support-library counterpart of BaseFragment with the same lifecycle. onCreate stores the host
 * activity. onCreateView validates and inflates the subclass layout, binds ButterKnife fields,
 * picks up RequestBase and HttpRequestApi from ApplicationData.globalContext, and then calls
 * initView. onDestroy unbinds. Subclasses such as StarDetailsStillFragment rely on this order,
 * touching bound views and httpRequestApi inside initView.
 */
package com.galvavan.movie.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.common.retrofitnetwork.RequestBase;
import com.galvavan.movie.common.retrofitnetwork.api.HttpRequestApi;

public abstract class BaseSupportFragment extends Fragment {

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

    private Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            throw new IllegalStateException("layoutId can not be 0 ");
        }
        rootView = inflater.inflate(layoutId, container, false);
        // Binding happens before initView so that bound view fields are already non-null when the
        // subclass configures them.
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
        // unbinder is only assigned in onCreateView, so this call needs a view to have been
        // created.
        unbinder.unbind();
    }

}
