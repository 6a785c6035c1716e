/*
 * Loads and shows the comment list for one movie. setData stores the details, id and type, builds
 * the adapter and a layout manager, then requests comments through HttpRequestApi with the id, the
 * type and the user cookie from BaseActivity. The response arrives in an ApiSubscriber and goes to
 * showComments, which sets the total and switches between an empty-state layout and the list. The
 * request base and API are read from ApplicationData.globalContext when the view is constructed,
 * so they must be available by then. When the details are null no request is made and the comment
 * layout is hidden.
 */
package com.galvavan.movie.view.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvavan.movie.R;
import com.galvavan.movie.common.application.ApplicationData;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.RequestBase;
import com.galvavan.movie.common.retrofitnetwork.api.HttpRequestApi;
import com.galvavan.movie.common.retrofitnetwork.modle.ActivityMovieDetailsData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.CommentData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;

import java.util.HashMap;

public class CommentView extends RelativeLayout {

    private LayoutListAdapter<CommentData.ListBean> commentAdapter;
    private RecyclerView commentRecycler;
    private TextView commentCountText;
    private RelativeLayout newCommentLayout;
    private LinearLayout commentLayout, noCommentLayout;
    private ActivityMovieDetailsData movieDetails;
    private String movieId, movieType;
    /**
     * Request parameters; the map is created in initAdapter, so loadComments depends on
     * initAdapter having run first.
     */
    HashMap<String, String> params;
    protected RequestBase requestBase;
    protected HttpRequestApi httpRequestApi;

    public CommentView(Context context) {
        this(context, null);
    }

    public CommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Read from the global application data before inflating; loadComments later uses these
        // two fields to send the request.
        requestBase = ApplicationData.globalContext.getRequestBase();
        httpRequestApi = ApplicationData.globalContext.getHttpRequestApi();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.movie_details_comment_layout, this);
        commentCountText = root.findViewById(R.id.tv_comment_num);
        commentRecycler = root.findViewById(R.id.comment_recycler);
        noCommentLayout = root.findViewById(R.id.no_comment_layout);
        commentLayout = root.findViewById(R.id.comment_layout);
        newCommentLayout = root.findViewById(R.id.new_comment_layout);
    }

    /**
     * initAdapter runs before loadComments because it creates both params and the adapter that
     * showComments fills. Each call builds a new adapter and map, so a second call does not add to
     * the earlier list.
     */
    public void setData(ActivityMovieDetailsData movieDetails, String movieId, String movieType) {
        if (movieDetails != null) {
            this.movieDetails = movieDetails;
            this.movieId = movieId;
            this.movieType = movieType;
            initAdapter();
            loadComments();        }
        else {
            commentLayout.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        params = new HashMap<>();
        // Each row shows the nickname, content and add time, and loads the avatar with
        // DeviceUtils.loadImageWithStyle, passing 3 as its style argument.
        commentAdapter = new LayoutListAdapter<CommentData.ListBean>(getContext(),  R.layout.star_details_comment_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, CommentData.ListBean item, int position) {
                holder.setText(R.id.star_details_comment_username, item.getNickname());
                holder.setText(R.id.star_details_comment_text, item.getContent());
                holder.setText(R.id.star_details_comment_time, item.getAddtime());
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.star_details_comment_img), item.getAvatar(), 3);
            }
        };
        // The layout manager's canScrollVertically() returns false, so this list does not scroll
        // inside the details page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        commentRecycler.setLayoutManager(layoutManager);
        commentRecycler.setAdapter(commentAdapter);
    }

    private void loadComments() {
        params.put("id", movieId);
        params.put("type", movieType);
        // "xkuc" carries BaseActivity.userCookie as it is at request time.
        params.put("xkuc", BaseActivity.userCookie);
        httpRequestApi.getComments(params)
                .compose(requestBase.applyAsySchedulers())
                .subscribe(new ApiSubscriber(getContext(), false) {
                    @Override
                    public void onNext(Object obj) {
                        // The subscriber hands back an Object, so this cast assumes getComments
                        // emits BaseData<CommentData>.
                        BaseData<CommentData> commentDetails = (BaseData<CommentData>) obj;

                        showComments(commentDetails);
                    }

                });
    }

    private void showComments(BaseData<CommentData> commentDetails) {
        // The total arrives as a string and is shown as is. The empty state is chosen only when it
        // equals "0" exactly: "0" shows the no-comment layout and hides the list and the
        // new-comment layout, while "12" shows both and fills the list.
        commentCountText.setText(commentDetails.getData().getTotal());
        if (commentDetails.getData().getTotal().equals("0")) {
            noCommentLayout.setVisibility(View.VISIBLE);
            commentRecycler.setVisibility(View.GONE);
            newCommentLayout.setVisibility(View.GONE);
        } else {
            noCommentLayout.setVisibility(View.GONE);
            commentRecycler.setVisibility(View.VISIBLE);
            newCommentLayout.setVisibility(View.VISIBLE);
            // addAll receives the returned list for the adapter created in this setData call.
            commentAdapter.addAll(commentDetails.getData().getList());
        }
    }

}
