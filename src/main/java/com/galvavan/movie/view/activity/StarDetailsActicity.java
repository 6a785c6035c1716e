/*
 * Shows an actor's detail page: it fetches the actor's detail and picture atlas, builds a poster
 * gallery, tints the header from the first poster's colours, and offers comment, collect, share
 * and synopsis actions. initialized reads the intent extras and calls setupViews, which wires the
 * keyboard-driven comment overlay, starts the atlas request and then loadStarDetail. The detail
 * response stores the shared detailData/posterData object, fills the share and collect state, and
 * calls fillPosterLayout before attaching the list adapter. Every poster tap opens the picture
 * browser at an index into the atlas list, so the gallery's ordering must match the atlas order.
 * applyPaletteColor runs each time a large poster bitmap loads and sets themeColor, which small
 * gallery rows read when they are built.
 */
package com.galvavan.movie.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvavan.movie.R;
import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.common.config.Refreshable;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.ActicityStarData;
import com.galvavan.movie.common.retrofitnetwork.modle.AtlasBean;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.StarDetailAdapter;
import com.galvavan.movie.view.customview.ShareDialog;
import com.galvavan.movie.view.helper.KeyboardHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Detail screen for one actor, keyed by the actor_id extra and showing content of type "6" for the
 * atlas, comment and collect calls.
 */
public class StarDetailsActicity extends BaseActivity {
    protected Activity activity;
    /**
     * Created on the first synopsis request and reused afterwards; onBackPressed checks it to
     * decide whether back only closes the popup.
     */
    PopupWindow synopsisPopup;
    @BindView(R.id.main_title_back) ImageView main_title_back;
    @BindView(R.id.main_title_textview) TextView main_title_textview;
    @BindView(R.id.main_star_recyclerview) RecyclerView main_star_recyclerview;
    @BindView(R.id.star_details_pic_layout) LinearLayout star_details_pic_layout;
    @BindView(R.id.star_details_trailer_item_pic) ImageView star_details_trailer_item_pic;
    @BindView(R.id.star_details_pic_horizontal) HorizontalScrollView star_details_pic_horizontal;
    @BindView(R.id.star_details_picture_layout) GridLayout star_details_picture_layout;
    @BindView(R.id.title_rl) RelativeLayout title_rl;
    @BindView(R.id.currency_bottom_collection) ImageView iv_bottom_collection;
    @BindView(R.id.currency_bottom_share) ImageView iv_bottom_share;
    /**
     * Visible bottom comment box; its hint is copied to the overlay box, and it is cleared after a
     * comment posts successfully.
     */
    @BindView(R.id.currency_details_bottom_edit) EditText star_details_bottom_edit;
    @BindView(R.id.currency_details_comment_bottom_realy) RelativeLayout currency_details_comment_bottom_realy;
    /**
     * Overlay comment box that gets focus when the keyboard opens; its text is what the send
     * button posts.
     */
    @BindView(R.id.currency_details_bottom_realy) EditText currency_details_bottom_realy;
    @BindView(R.id.currency_details_bottom_count) TextView currency_details_bottom_count;
    @BindView(R.id.currency_details_bottom_button) Button currency_details_bottom_button;
    @BindView(R.id.main_other_textview) TextView main_other_textview;

    /**
     * Set by applyPaletteColor from the poster's muted swatch or the fallback colour; it stays 0
     * until a palette result arrives.
     */
    private int themeColor;
    //请求参数
    Map<String,String>requestParams;
    /**
     * detailData and posterData are assigned the same response object, so removing a poster
     * through posterData also shortens detailData's list.
     */
    private BaseData<ActicityStarData> detailData;
    private BaseData<ActicityStarData> posterData;
    /**
     * Image list handed to PictureBrowserActivity; poster positions index into its list.
     */
    private AtlasBean atlasData;
    /**
     * Mirrors the server's collect flag ("1" means collected) and is flipped only in the collect
     * callback after collectionOperation reports back.
     */
    boolean isCollected=false;
    /**
     * Stays null when the intent carries no actor_id, and is then passed as null to every request
     * and to the comment and collect calls.
     */
    private String actorId;
    private String actorName;
    private StarDetailAdapter adapter;
    private Dialog shareDialog;

    //分享数据
    private String shareTitle;
    /**
     * The four share fields stay null until the detail response arrives, so a share tapped earlier
     * passes nulls to ShareDialog.
     */
    private String shareImg;
    private String shareContent;
    private String shareUrl;

    /**
     * Layout inflated by the base activity before the bound views are used.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.star_details_activity;
    }

    /**
     * Reads the intent extras before setupViews, because both requests started there use actorId.
     */
    @Override
    protected void initialized() {
        //底部评论框初始化
        randomComment(star_details_bottom_edit);
        // Copies whatever hint the bottom box holds after randomComment runs, so the overlay box
        // shows the same prompt.
        currency_details_bottom_realy.setHint(star_details_bottom_edit.getHint());

        // The name is shown at once as the title; the detail response later replaces it with the
        // server's name.
        if(getIntent().hasExtra("actor_name")){
            actorName=getIntent().getStringExtra("actor_name");
            main_title_textview.setText(actorName);
        }
        if(getIntent().hasExtra("actor_id")){
            actorId=getIntent().getStringExtra("actor_id");
        }

        // All requests and listeners are set up only after actorId is known.
        setupViews();
    }

    /**
     * Wires the comment overlay and the send button, then fires the atlas request and the detail
     * request; neither request waits for the other.
     */
    private void setupViews() {
        //键盘监听
        KeyboardHelper.setKeyboardListener(this, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardShow(int height) {
                // The overlay is visible only while the keyboard is up, and focus moves to its box
                // so typing lands there, not in the bottom box.
                currency_details_comment_bottom_realy.setVisibility(View.VISIBLE);
                currency_details_bottom_realy.findFocus();
                currency_details_bottom_realy.requestFocus();

            }

            @Override
            public void onKeyboardHide(int height) {
                // Hiding the keyboard hides the overlay but leaves any typed text in place.
                currency_details_comment_bottom_realy.setVisibility(View.GONE);
            }
        });

        // Keeps the remaining-character label in step with a 300-character limit.
        currency_details_bottom_realy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Either way the label shows 300 minus the length, e.g. 120 characters typed gives
                // "180字"; only at exactly 300 does a toast warn that the limit is reached.
                if(s.length()==300){
                    DeviceUtils.showToast(DeviceUtils.getStringRes(R.string.exceed_count_text),false);
                    currency_details_bottom_count.setText(300-s.length()+"字");
                }else {
                    currency_details_bottom_count.setText(300-s.length()+"字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //发送网络请求
        currency_details_bottom_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before the box is cleared below, so the request carries what
                // was typed even though the box empties immediately, before the reply.
                String content = currency_details_bottom_realy.getText().toString();
                // Posts the comment as type "6"; the refresh callback runs only when addComment
                // reports success.
                addComment(content, actorId, "6", new Refreshable() {
                    @Override
                    public void refresh() {
                        //刷新列表
                        main_star_recyclerview.setAdapter(adapter);
                        //清空内容
                        star_details_bottom_edit.setText("");

                        // Closing the keyboard also hides the overlay through the keyboard
                        // listener.
                        DeviceUtils.hideSoftInput(StarDetailsActicity.this);
                    }
                });
                //清空内容
                currency_details_bottom_realy.setText("");
            }
        });

        // Must be created before loadStarDetail runs, because that method writes into it without a
        // null check.
        requestParams = new HashMap<>();
        // Atlas request; its result only feeds the poster tap handlers, so the page renders
        // without it.
        httpRequestApi.getAtlas("6",actorId)
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber<BaseData>(this,false) {
                    @Override
                    public void onNext(BaseData baseData) {
                        handleAtlas(baseData);
                    }

                    public void handleAtlas(BaseData<AtlasBean> baseData) {
                        // atlasData stays null until this request returns. Every poster tap reads
                        // it only at tap time, and does nothing while it is null.
                        atlasData=baseData.getData();
                    }
                });

        // Called last so requestParams exists when it is filled.
        loadStarDetail();
    }

    /**
     * Requests the actor detail with the actor id and the user cookie, then builds the whole page
     * from the one response.
     */
    private void loadStarDetail() {
        requestParams.put("actor_id",actorId);
        // Sends the user cookie so the reply can report this user's collect state.
        requestParams.put("xkuc",userCookie);
        httpRequestApi.getStarDetails(requestParams)
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber<BaseData<ActicityStarData>>(this,false) {
                    @Override
                    public void onNext(BaseData<ActicityStarData> baseData) {
                        handleDetail(baseData);
                    }

                    // Every field read here is dereferenced without null checks, so the response
                    // must contain data, info and share objects.
                    public void handleDetail(BaseData<ActicityStarData> baseData) {
                        detailData =baseData;
                        posterData=baseData;

                        //分享数据 初始化
                        shareTitle=baseData.getData().getInfo().getShare().getTitle();
                        shareImg=baseData.getData().getInfo().getShare().getImg();
                        shareContent=baseData.getData().getInfo().getShare().getContent();
                        shareUrl=baseData.getData().getInfo().getShare().getUrl();

                        //收藏状态
                        if(!TextUtils.isEmpty(baseData.getData().getInfo().getCollect())){
                            // Only the value "1" marks the actor collected; an empty, missing or
                            // other value leaves isCollected false and the icon unselected.
                            if(baseData.getData().getInfo().getCollect().equals("1")){
                                isCollected=true;
                                iv_bottom_collection.setSelected(isCollected);
                            }
                        }
                        //设置标题栏名字
                        main_title_textview.setText(baseData.getData().getInfo().getName());
                        //设置画廊
                        fillPosterLayout();
                        // The list is set up here, not in setupViews, because the adapter needs
                        // the response object.
                        main_star_recyclerview.setLayoutManager(new LinearLayoutManager(StarDetailsActicity.this));
                        // Nested scrolling is turned off so the list scrolls with its parent
                        // instead of separately.
                        main_star_recyclerview.setNestedScrollingEnabled(false);
                        // The adapter receives the same response object, including the poster list
                        // that fillPosterLayout may have shortened just before.
                        adapter=new StarDetailAdapter(StarDetailsActicity.this,baseData,actorId);
                        main_star_recyclerview.setAdapter(adapter);
                        // Any item tap opens the synopsis popup, whatever its position.
                        adapter.setOnItemClickListener(new StarDetailAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                showSynopsisPopup();
                            }
                        });
                    }
                });
    }

    //填充海报画廊
    private void fillPosterLayout() {
        // Chooses a layout by poster count: 1, 2 and 3 posters get fixed layouts inside
        // star_details_pic_layout; any other count, including 0, uses the horizontal gallery.
        if(detailData.getData().getPoster_actor().size()==1){
            // Single poster: one large rounded image that opens the atlas at index 0.
            View view = LayoutInflater.from(this).inflate(R.layout.star_details_poster_item_one, null, false);
            final ImageView imageView=(ImageView) view.findViewById(R.id.star_details_poster_item_one_pic);
            Glide.with(this)
                    .load(detailData.getData().getPoster_actor().get(0).getImg_fang_big())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.enlight_default_wide_load_img)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the bitmap in a drawable with 10-pixel rounded corners before
                            // showing it.
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(ApplicationData.globalContext.getResources(), resource);
                            drawable.setCornerRadius(10.0F);
                            imageView.setImageDrawable(drawable);
                            // Each large poster that loads also drives the header tint.
                            applyPaletteColor(resource);
                        }
                    });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(atlasData==null) return;
                    startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                            .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                            .putExtra("postion",0)
                            .putExtra("type","star"));
                }
            });
            star_details_pic_layout.addView(view);
        }else if(detailData.getData().getPoster_actor().size()==2){
            View view = LayoutInflater.from(this).inflate(R.layout.star_details_poster_item_two, null, false);
            final ImageView star_details_poster_item_two_pic=(ImageView) view.findViewById(R.id.star_details_poster_item_two_pic);
            ImageView iv_top_pic=(ImageView) view.findViewById(R.id.iv_top_pic);
            ImageView iv_bottom_pic=(ImageView) view.findViewById(R.id.iv_bottom_pic);
            RelativeLayout rl_top_layout=(RelativeLayout) view.findViewById(R.id.rl_top_layout);
            RelativeLayout rl_bottom_layout=(RelativeLayout) view.findViewById(R.id.rl_bottom_layout);
            //大图
            Glide.with(this)
                    .load(detailData.getData().getPoster_actor().get(0).getImg_fang_big())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.enlight_default_wide_load_img)
                    .into(new BitmapImageViewTarget(star_details_poster_item_two_pic) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(ApplicationData.globalContext.getResources(), resource);
                            drawable.setCornerRadius(10.0F);
                            star_details_poster_item_two_pic.setImageDrawable(drawable);
                            applyPaletteColor(resource);
                        }
                    });
            star_details_poster_item_two_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(atlasData==null) return;
                    startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                            .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                            .putExtra("postion",0)
                            .putExtra("type","star"));
                }
            });
            //小图
            DeviceUtils.loadImageWithStyle(iv_top_pic,detailData.getData().getPoster_actor().get(1).getImg_fang_big(),3);

            // The bottom small image and both overlay layouts are looked up but left untouched in
            // this branch.
            star_details_pic_layout.addView(view);
        }else if(detailData.getData().getPoster_actor().size()==3){
            View view = LayoutInflater.from(this).inflate(R.layout.star_details_poster_item_two, null, false);
            final ImageView star_details_poster_item_two_pic=(ImageView) view.findViewById(R.id.star_details_poster_item_two_pic);
            ImageView iv_top_pic=(ImageView) view.findViewById(R.id.iv_top_pic);
            ImageView iv_bottom_pic=(ImageView) view.findViewById(R.id.iv_bottom_pic);
            RelativeLayout rl_top_layout=(RelativeLayout) view.findViewById(R.id.rl_top_layout);
            RelativeLayout rl_bottom_layout=(RelativeLayout) view.findViewById(R.id.rl_bottom_layout);
            //大图
            Glide.with(this)
                    .load(detailData.getData().getPoster_actor().get(0).getImg_fang_big())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.enlight_default_wide_load_img)
                    .into(new BitmapImageViewTarget(star_details_poster_item_two_pic) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(ApplicationData.globalContext.getResources(), resource);
                            drawable.setCornerRadius(10.0F);
                            star_details_poster_item_two_pic.setImageDrawable(drawable);
                            applyPaletteColor(resource);
                        }
                    });
            star_details_poster_item_two_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(atlasData==null) return;
                    startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                            .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                            .putExtra("postion",0)
                            .putExtra("type","star"));
                }
            });
            //小上图
            DeviceUtils.loadImageWithStyle(iv_top_pic,detailData.getData().getPoster_actor().get(1).getImg_fang_big(),3);
            iv_top_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(atlasData==null) return;
                    startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                            .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                            .putExtra("postion",1)
                            .putExtra("type","star"));
                }
            });
            //小下图
            DeviceUtils.loadImageWithStyle(iv_bottom_pic,detailData.getData().getPoster_actor().get(2).getImg_fang_big(),3);
            iv_bottom_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(atlasData==null) return;
                    startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                            .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                            .putExtra("postion",2)
                            .putExtra("type","star"));
                }
            });
            star_details_pic_layout.addView(view);
        }else {
            // Reached for 0 posters or for 4 and more; the horizontal scroller is shown, and the
            // large image is hidden again at the end when there are no posters.
            star_details_pic_horizontal.setVisibility(View.VISIBLE);
            //设置顶部第一个图片
            if(detailData.getData().getPoster_actor().size()>0){

                Glide.with(this)
                        .load(detailData.getData().getPoster_actor().get(0).getImg_fang_big())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.enlight_default_wide_load_img)
                        .into(new BitmapImageViewTarget(star_details_trailer_item_pic) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(ApplicationData.globalContext.getResources(), resource);
                                drawable.setCornerRadius(10.0F);
                                star_details_trailer_item_pic.setImageDrawable(drawable);
                                applyPaletteColor(resource);
                            }
                        });
                star_details_trailer_item_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(atlasData==null) return;
                        startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                                .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                                .putExtra("postion",0)
                                .putExtra("type","star"));
                    }
                });
                // The first poster is now shown large, so it is dropped from the shared list and
                // the rows hold only the rest; this also shortens detailData's list.
                posterData.getData().getPoster_actor().remove(0);

                // Two posters per row, rounded up: e.g. 6 posters leave 5 after the removal, so
                // 5/2+1 = 3 rows.
                if(posterData.getData().getPoster_actor().size()%2==0){
                    posterRowCount=posterData.getData().getPoster_actor().size()/2;
                }else {
                    posterRowCount=posterData.getData().getPoster_actor().size()/2+1;
                }

                // posterOffset is the list index of each row's top poster and advances by 2 per
                // row, so row i starts at 2*i.
                posterOffset=0;
                for (int i = 0; i < posterRowCount; i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.star_details_picture_item_small, null, false);
                    TextView star_details_top_num=(TextView) view.findViewById(R.id.star_details_top_num);
                    TextView star_details_bottom_num=(TextView) view.findViewById(R.id.star_details_bottom_num);
                    ImageView star_details_pic_top=(ImageView) view.findViewById(R.id.star_details_pic_top);
                    ImageView star_details_pic_bottom=(ImageView) view.findViewById(R.id.star_details_pic_bottom);
                    LinearLayout star_details_picture_item_small_layout=(LinearLayout) view.findViewById(R.id.star_details_picture_item_small_layout);
                    RelativeLayout star_details_top_cover=(RelativeLayout) view.findViewById(R.id.star_details_top_cover);
                    RelativeLayout star_details_bottom_cover=(RelativeLayout) view.findViewById(R.id.star_details_bottom_cover);

                    // More than one poster left means the row holds a pair; e.g. with 5 left, rows
                    // 0 and 1 see 5 and 3 and get pairs, row 2 sees 1 and takes the single-poster
                    // branch.
                    if(posterData.getData().getPoster_actor().size()-posterOffset>1){
                        DeviceUtils.loadImageWithStyle(star_details_pic_top,posterData.getData().getPoster_actor().get(posterOffset).getImg_fang(),3);
                        final int rowIndex=i;
                        star_details_pic_top.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(atlasData==null) return;
                                // The top image's atlas index is 2*rowIndex+1 (1, 3, 5, 7 for rows
                                // 0 to 3), i.e. posterOffset plus 1 for the removed first poster;
                                // rows past 3 match no branch, so their taps open nothing.
                                if(rowIndex==0){
                                    startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                                            .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                                            .putExtra("postion",rowIndex+1)
                                            .putExtra("type","star"));
                                }else if(rowIndex==1){
                                    startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                                            .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                                            .putExtra("postion",rowIndex+2)
                                            .putExtra("type","star"));
                                }else if(rowIndex==2){
                                    startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                                            .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                                            .putExtra("postion",rowIndex+3)
                                            .putExtra("type","star"));
                                }else if(rowIndex==3){
                                    startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                                            .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                                            .putExtra("postion",rowIndex+4)
                                            .putExtra("type","star"));
                                }
                            }
                        });

                        DeviceUtils.loadImageWithStyle(star_details_pic_bottom,posterData.getData().getPoster_actor().get(posterOffset+1).getImg_fang(),3);
                        star_details_pic_bottom.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(atlasData==null) return;
                                // The bottom image's atlas index is 2*rowIndex+2 (2, 4, 6, 8), one
                                // past the top image of the same row; rows past 3 again do
                                // nothing.
                                if(rowIndex==0){
                                    startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                                            .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                                            .putExtra("postion",rowIndex+2)
                                            .putExtra("type","star"));
                                }else if(rowIndex==1){
                                    startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                                            .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                                            .putExtra("postion",rowIndex+3)
                                            .putExtra("type","star"));
                                }else if(rowIndex==2){
                                    startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                                            .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                                            .putExtra("postion",rowIndex+4)
                                            .putExtra("type","star"));
                                }else if(rowIndex==3){
                                    startActivity(new Intent(StarDetailsActicity.this, PictureBrowserActivity.class)
                                            .putExtra("imgs", (Serializable) atlasData.getData_all().getList())
                                            .putExtra("postion",rowIndex+5)
                                            .putExtra("type","star"));
                                }
                            }
                        });

                        // When the last row holds a pair, its bottom image is covered with the
                        // poster total, and a tap on that cover opens the full poster page.
                        if(i==posterRowCount-1){
                            star_details_bottom_cover.setVisibility(View.VISIBLE);
                            star_details_bottom_num.setText(getResources().getString(R.string.star_details_trailer_total_common)+detailData.getData().getPoster_total()+getResources().getString(R.string.star_details_trailer_total_zhang));

                            star_details_bottom_cover.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(StarDetailsActicity.this, StarDetailsPosterActicity.class)
                                            .putExtra("actor_name",detailData.getData().getInfo().getName())
                                            .putExtra("actor_id",detailData.getData().getInfo().getId()));
                                }
                            });
                        }
                    }else {
                        // Single poster left, so this is the last row: the cover and total go on
                        // the top image and the empty bottom slot is hidden; this top image gets
                        // no browser tap handler.
                        DeviceUtils.loadImageWithStyle(star_details_pic_top,posterData.getData().getPoster_actor().get(posterOffset).getImg_fang(),3);
                        star_details_top_cover.setVisibility(View.VISIBLE);
                        star_details_top_num.setText(getResources().getString(R.string.star_details_trailer_total_common)+detailData.getData().getPoster_total()+getResources().getString(R.string.star_details_trailer_total_zhang));

                        star_details_top_cover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(StarDetailsActicity.this, StarDetailsPosterActicity.class)
                                        .putExtra("actor_name",detailData.getData().getInfo().getName())
                                        .putExtra("actor_id",detailData.getData().getInfo().getId()));
                            }
                        });

                        star_details_pic_bottom.setVisibility(View.GONE);
                    }
                    // The offset moves on by 2 even for the single-poster row, since no row
                    // follows it.
                    posterOffset=posterOffset+2;

                    // Uses themeColor as it stands when the row is built; a palette result
                    // arriving later does not recolour rows already added.
                    star_details_picture_item_small_layout.setBackgroundColor(themeColor);

                    star_details_picture_layout.addView(view);
                }

                // The large first image is shown only when there was at least one poster.
                star_details_trailer_item_pic.setVisibility(View.VISIBLE);
            }else {
                star_details_trailer_item_pic.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Loop state for fillPosterLayout's row building, kept as fields and reset at the start of
     * each build.
     */
    private int posterOffset;
    private int posterRowCount;

    /**
     * 图片设置背景颜色
     * @param resource
     */
    private void applyPaletteColor(final Bitmap resource) {
        // Computes the header colour from a loaded poster bitmap; Palette's generate with a
        // listener works asynchronously and reports through onGenerated.
        new Thread(){
            @Override
            public void run() {
                // Reads the list shared with posterData, so in the 4+ branch it sees the count
                // after the first poster was removed.
                if(detailData.getData().getPoster_actor().size()>0){
                    Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            // A page closed before the palette is done has no views left to tint.
                            if(title_rl==null){
                                return;
                            }
                            // The muted swatch can be missing for a given bitmap, which is why a
                            // fixed fallback colour exists.
                            Palette.Swatch swatch = palette.getMutedSwatch();
                            if(swatch!=null){
                                title_rl.setBackgroundColor(swatch.getRgb());
                                star_details_pic_layout.setBackgroundColor(swatch.getRgb());

                                themeColor = swatch.getRgb();
                                // The status bar is tinted with the same colour so it joins the
                                // title bar visually.
                                SystemBarTintManager tintManager = new SystemBarTintManager(StarDetailsActicity.this);
                                tintManager.setStatusBarTintEnabled(true);
                                tintManager.setStatusBarTintColor(themeColor);
                            }else {
                                // The fallback colour goes to the same three places as the swatch
                                // colour: title bar, poster area and themeColor.
                                title_rl.setBackgroundColor(getResources().getColor(R.color.feedback_text_color));
                                star_details_pic_layout.setBackgroundColor(getResources().getColor(R.color.feedback_text_color));

                                themeColor = getResources().getColor(R.color.feedback_text_color);
                                SystemBarTintManager tintManager = new SystemBarTintManager(StarDetailsActicity.this);
                                tintManager.setStatusBarTintEnabled(true);
                                tintManager.setStatusBarTintResource(R.color.feedback_text_color);
                            }
                        }
                    });
                }else {
                    star_details_trailer_item_pic.setVisibility(View.GONE);
                }
            }
        }.start();
    }

    /**
     * Butter Knife routes back, collect and share taps here.
     */
    @OnClick({R.id.main_title_back,R.id.currency_bottom_collection,R.id.currency_bottom_share})
    public void starDetailsOnclick(View view){
        switch (view.getId()){
            case R.id.main_title_back:
                finish();
                break;
            // Passes the current state so collectionOperation can choose collect or uncollect; the
            // flag flips only in the success callback, keeping it in line with the server.
            case R.id.currency_bottom_collection:
                //收藏
                collectionOperation(actorId, "6", isCollected, iv_bottom_collection, new Refreshable() {
                    @Override
                    public void refresh() {
                        isCollected=!isCollected;
                    }
                });
                break;
            // Keeps the returned dialog in shareDialog; the share fields come from the detail
            // response.
            case R.id.currency_bottom_share:
                //分享
                shareDialog = new ShareDialog().show(this,shareTitle,shareImg,shareContent,shareUrl);
                break;
        }
    }

    /**
     * 简介弹窗
     */
    private void showSynopsisPopup() {
        // Uses detailData without checks, so it relies on the detail response already being
        // stored, as it is when the list that triggers it exists.
        View synopsisPopupView = LayoutInflater.from(this).inflate(R.layout.star_details_synopsis_layout, null);
        // Size, animation and outside-touch dismissal are set once and kept for later shows.
        if (synopsisPopup == null) {
            synopsisPopup = new PopupWindow(this);
            synopsisPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // Height leaves 300 dp of screen above the popup; e.g. on a 1920 px screen where
            // dpToPx(300) gives 900 px, the popup is 1020 px tall.
            int height = DeviceUtils.getScreenHeight() - DeviceUtils.dpToPx(300.0F);
            synopsisPopup.setHeight(height);
            synopsisPopup.setAnimationStyle(R.style.PopWindowAnimation);
            synopsisPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            synopsisPopup.setOutsideTouchable(true);
        }
        // A fresh view is inflated on every call, so the texts always reflect the current
        // detailData.
        synopsisPopup.setContentView(synopsisPopupView);
        //绑定数据
        TextView synopsisText=(TextView) synopsisPopupView.findViewById(R.id.video_details_synopsis_text);
        TextView videoName=(TextView) synopsisPopupView.findViewById(R.id.video_details_synopsis_video_name);
        TextView playTimes=(TextView) synopsisPopupView.findViewById(R.id.video_details_synopsis_play_times);
        videoName.setText(detailData.getData().getInfo().getName());
        // The view named for play times actually shows the actor's introduction text.
        playTimes.setText(detailData.getData().getInfo().getIntroduction());
        synopsisText.setText(detailData.getData().getInfo().getIllustrate());
        synopsisPopupView.findViewById(R.id.video_details_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synopsisPopup.dismiss();
            }
        });
        // Anchored to the poster area only to reach its window; Gravity.BOTTOM places the popup at
        // the bottom of the screen.
        synopsisPopup.showAtLocation(star_details_pic_layout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 拦截back键，关闭弹窗
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open synopsis popup and does not leave the page; only when no popup
        // is showing does the default back handling run.
        if(synopsisPopup!=null){
            if(synopsisPopup.isShowing()){
                synopsisPopup.dismiss();
            }else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }
}
