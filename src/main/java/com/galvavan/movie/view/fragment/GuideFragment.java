package com.galvavan.movie.view.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.galvavan.movie.R;

/**
 * One page of the guide: shows the drawable it was created with.
 */
public class GuideFragment extends BaseFragment {

    /**
     * The framework re-creates fragments through the empty constructor; the drawable then comes
     * back from the saved arguments.
     */
    public GuideFragment() {
    }

    public GuideFragment(int drawableRes) {
        // Kept in the arguments so the page survives re-creation by the framework.
        Bundle args = new Bundle();
        args.putInt("drawableRes", drawableRes);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.guide_fragment_layout;
    }

    /**
     * Needs the arguments set by the int constructor; with none, getArguments() returns null.
     */
    @Override
    protected void initView() {
        ((ImageView) rootView.findViewById(R.id.guide_fragment_img)).setImageResource(getArguments().getInt("drawableRes"));
    }
}
