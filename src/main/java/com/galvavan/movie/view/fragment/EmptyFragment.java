/*
 * Minimal BaseFragment subclass that supplies layout id 0 and an empty initView.
 */
package com.galvavan.movie.view.fragment;

public class EmptyFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

}
