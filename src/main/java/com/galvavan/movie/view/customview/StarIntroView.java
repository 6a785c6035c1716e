/*
 * Shows an actor's name and introduction text: the constructors inflate the layout and look up its
 * text views, and setData copies the two strings from the info bean into them.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.modle.ActicityStarData;

/**
 * 描述: 详情页简介view
 */

public class StarIntroView extends RelativeLayout {

    private RelativeLayout introLayout;
    private TextView introText;
    private TextView nameText;

    private ActicityStarData.InfoBean info;

    public StarIntroView(Context context) {
        this(context, null);
    }

    public StarIntroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarIntroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor path ends here, so the views exist before setData can be called.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.star_details_item_two, this);
        introLayout = (RelativeLayout) findViewById(R.id.star_introduce_layout);
        introText = (TextView) findViewById(R.id.star_introduce);
        nameText = (TextView) findViewById(R.id.star_name);
    }

    /**
     * A null bean is ignored and any earlier text stays in place; a non-null one is stored and
     * bound at once.
     */
    public void setData(ActicityStarData.InfoBean info) {
        if (info != null) {
            this.info = info;
            bindInfo(this.info);
        }
    }

    private void bindInfo(ActicityStarData.InfoBean info) {
        nameText.setText(info.getName());
        introText.setText(info.getIntroduction());
    }
}
