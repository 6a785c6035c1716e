/*
 * Shows a movie's description in an expandable text view, or hides the introduction layout when
 * the description is null or empty. The views are looked up once at construction, and setData
 * decides between hiding and binding.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityMovieDetailsData;

public class IntroductionView extends RelativeLayout {
    private ExpandableTextView descriptionView;
    private ActivityMovieDetailsData movieDetails;
    private LinearLayout introductionLayout;

    public IntroductionView(Context context) {
        this(context, null);
    }

    public IntroductionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntroductionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.movie_details_introduction_layout, this);
        descriptionView=root.findViewById(R.id.expandable_view);
        introductionLayout=root.findViewById(R.id.introduction_layout);
    }

    public void setData(ActivityMovieDetailsData movieDetails) {
        // movieDetails itself is dereferenced without a check, so callers must pass a non-null
        // object; only its description is tested.
        if (movieDetails.getDescription()==null||movieDetails.getDescription().equals("")){
            introductionLayout.setVisibility(View.GONE);
        }else {
            this.movieDetails=movieDetails;
            bindData(this.movieDetails);}
    }

    private void bindData(ActivityMovieDetailsData movieDetails) {
        // updateForRecyclerView receives the description, with 0 for both of its other arguments.
        descriptionView.updateForRecyclerView(movieDetails.getDescription(), 0, 0);
    }
}
