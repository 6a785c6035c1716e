/*
 * Shows a movie's box-office section: four figures from ActivityMovieDetailsData (the maoyan and
 * douban rating numbers, the wish count and the detail number) in text views inflated from
 * movie_details_box_office_layout. The constructors chain to the three-argument one, which
 * inflates the layout and looks up the child views once. setData then stores the details and type
 * and calls bindData, or hides the top layout when the details are null. A movie type of "4" hides
 * the section instead of filling it.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityMovieDetailsData;

public class BoxOfficeView extends RelativeLayout {

    private RelativeLayout boxOfficeTopLayout;
    private ImageView line;
    private LinearLayout boxOfficeLayout;
    private TextView maoyanNum, doubanNum, xiangkanNum, allNum;
    private String movieType;
    private ActivityMovieDetailsData movieDetails;

    public BoxOfficeView(Context context) {
        this(context,null);
    }

    public BoxOfficeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BoxOfficeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
    /**
     * Inflates with this as the parent, so the layout's views become children of this
     * RelativeLayout; every field below is set here and must exist before setData runs.
     */
    private void initViews(){
        View root = LayoutInflater.from(getContext()).inflate(R.layout.movie_details_box_office_layout, this);
        maoyanNum=root.findViewById(R.id.maoyan_num);
        doubanNum=root.findViewById(R.id.douban_num);
        xiangkanNum=root.findViewById(R.id.xiangkan_num);
        allNum=root.findViewById(R.id.all_num);
        line=root.findViewById(R.id.line);
        boxOfficeLayout=root.findViewById(R.id.box_office_layout);
        boxOfficeTopLayout=root.findViewById(R.id.box_office_layout_top);
    }

    public void setData(ActivityMovieDetailsData movieDetails, String movieType) {
        if (movieDetails!=null){
            this.movieDetails=movieDetails;
            this.movieType=movieType;
            bindData(this.movieDetails);}
        else {
            boxOfficeTopLayout.setVisibility(View.GONE);
        }
    }

    private void bindData(ActivityMovieDetailsData movieDetails) {
        // equals is called on movieType, so setData must get a non-null type whenever the details
        // are non-null.
        if (movieType.equals("4")) {
            line.setVisibility(View.GONE);
            boxOfficeTopLayout.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            boxOfficeLayout.setVisibility(View.VISIBLE);
            maoyanNum.setText(movieDetails.getMaoyan_rating_num());
            doubanNum.setText(movieDetails.getDouban_rating_num());
            xiangkanNum.setText(movieDetails.getDetail_wish_count());
            allNum.setText(movieDetails.getDetail_num());
        }
    }
}
