/*
 * Shows the signed-in user's comments as a paginated list with pull-to-refresh, and opens the
 * commented item when a row is tapped. initialized sets the title and the vertical layout manager
 * and copies the shared cookie, then initList asks for page 1 through loadComments and wires up
 * the adapter and the refresh listener. loadComments resets the page to 1, replaces the rows, and
 * shows one of the list, the empty-state layout or the no-network layout. onLoadMore moves page
 * forward and appends rows. Both requests share the params map, which carries the cookie under
 * "xkuc" and the current page. Retry runs initList again, which builds a new adapter.
 */
package com.galvavan.movie.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.ActicityCommentListData;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.listener.OnItemClickListener;
import com.galvavan.movie.view.customview.refresh.OnRefreshListener;
import com.galvavan.movie.view.customview.lottie.LottieRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeCommentListActivity extends BaseActivity {
    @BindView(R.id.main_title_textview)
    TextView main_title_textview;

    @BindView(R.id.main_other_textview)
    TextView main_other_textview;

    @BindView(R.id.main_title_back)
    ImageView main_title_back;

    @BindView(R.id.base_recyclerview)
    RecyclerView base_recyclerview;

    @BindView(R.id.base_refresh_recyclerview)
    LottieRefreshView base_refresh_recyclerview;

    @BindView(R.id.no_data_layout)
    RelativeLayout no_data_layout;

    @BindView(R.id.no_net_layout)
    RelativeLayout no_net_layout;

    @BindView(R.id.text_content)
    TextView text_content;

    @BindView(R.id.get_net_again)
    Button get_net_again;

    @BindView(R.id.title_rl)
    RelativeLayout title_rl;

    /**
     * The page most recently requested. loadComments resets it to 1, and onLoadMore raises it by
     * one before each request.
     */
    private int page = 1;
    private LayoutListAdapter adapter;
    /**
     * Holds a copy of the first page's items. It is used only to test whether that page came back
     * empty; the rows actually shown live in the adapter.
     */
    private List<ActicityCommentListData.ListBean> comments;
    /**
     * The page count the server reports with the first page. Its only use is deciding whether
     * load-more starts out enabled.
     */
    private int maxPage;
    /**
     * A single map reused by every request. Each call overwrites "page" and "xkuc" before sending,
     * so no per-request map is built.
     */
    Map<String, String> params;
    private String userCookie;

    @Override
    protected int getLayoutId() {
        return R.layout.base_refresh_recyclerview_layout;
    }

    @Override
    protected void initialized() {
        main_title_textview.setText(getResources().getString(R.string.main_tab_me_comment_text));
        main_other_textview.setVisibility(View.GONE);
        comments = new ArrayList<>();
        params=new HashMap<>();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        base_recyclerview.setLayoutManager(manager);
        // The cookie is copied once here. If BaseActivity.userCookie changes later, these requests
        // keep sending the old value until initialized runs again.
        userCookie=BaseActivity.userCookie;
        initList();
    }

    private void initList(){
        // This asks for page 1 with refresh false, so when the response arrives there is no
        // pull-to-refresh animation to finish.
        loadComments(false);

        adapter = new LayoutListAdapter<ActicityCommentListData.ListBean>(this, R.layout.me_comment_list_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, ActicityCommentListData.ListBean comment, int index) {
                // cm_type tells which kind of content the comment was written on
                if(comment.getCm_type().equals("1")){
                    holder.setText(R.id.comment_list_item_title, getResources().getString(R.string.main_index_film_text)+": "+comment.getTitle());
                }else if(comment.getCm_type().equals("2")){
                    holder.setText(R.id.comment_list_item_title, getResources().getString(R.string.main_index_comic_text)+": "+comment.getTitle());
                }else if(comment.getCm_type().equals("3")){
                    holder.setText(R.id.comment_list_item_title, getResources().getString(R.string.main_index_video_text)+": "+comment.getTitle());
                }else if(comment.getCm_type().equals("4")){
                    holder.setText(R.id.comment_list_item_title, getResources().getString(R.string.main_index_serial)+": "+comment.getTitle());
                }else if(comment.getCm_type().equals("5")){
                    holder.setText(R.id.comment_list_item_title, getResources().getString(R.string.star_details_poster_text_news)+": "+comment.getTitle());
                }else if(comment.getCm_type().equals("6")){
                    holder.setText(R.id.comment_list_item_title, getResources().getString(R.string.star_details_poster_text_actor)+": "+comment.getTitle());
                }else if(comment.getCm_type().equals("7")){
                    holder.setText(R.id.comment_list_item_title, getResources().getString(R.string.main_index_live_text)+": "+comment.getTitle());
                }

                // The body and time are set on every row whatever its cm_type; only the title
                // depends on the type.
                holder.setText(R.id.comment_list_item_desc, comment.getCm_content());
                holder.setText(R.id.comment_list_item_time, comment.getCm_addtime());
            }
        };

        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast is needed because adapter is declared with the raw LayoutListAdapter
                // type. position is the row index the adapter passes to the listener.
                ActicityCommentListData.ListBean listBean= (ActicityCommentListData.ListBean) adapter.getItem(position);
                // Each cm_type opens its own screen and passes the commented item's id under that
                // screen's extra key. Type "1" alone also sends its type and title. Types "2" and
                // "4" open the same details screen with a fixed type string.
                if(listBean.getCm_type().equals("1")){
                    startActivity(new Intent(MeCommentListActivity.this,MovieDetailsListActivity.class)
                    .putExtra("movieId",listBean.getCm_mapping_id())
                    .putExtra("movieType",listBean.getCm_type())
                    .putExtra("movieTitle",listBean.getTitle()));
                }else if(listBean.getCm_type().equals("2")){
                    startActivity(new Intent(MeCommentListActivity.this,MovieDetailsListActivity.class)
                            .putExtra("movieId",listBean.getCm_mapping_id())
                            .putExtra("movieType","2"));
                }else if(listBean.getCm_type().equals("3")){
                    startActivity(new Intent(MeCommentListActivity.this,VideoDetailsActivity.class)
                            .putExtra("videoId",listBean.getCm_mapping_id())
                            .putExtra("movieType","3"));
                }else if(listBean.getCm_type().equals("4")){
                    startActivity(new Intent(MeCommentListActivity.this,MovieDetailsListActivity.class)
                            .putExtra("movieId",listBean.getCm_mapping_id())
                            .putExtra("movieType","4"));
                }else if(listBean.getCm_type().equals("5")){
                    startActivity(new Intent(MeCommentListActivity.this,WebH5Activity.class)
                            .putExtra("newsId",listBean.getCm_mapping_id()));
                }else if(listBean.getCm_type().equals("6")){
                    startActivity(new Intent(MeCommentListActivity.this,StarDetailsActicity.class)
                            .putExtra("actor_id",listBean.getCm_mapping_id()));
                }else if(listBean.getCm_type().equals("7")){
                    // For type "7" the status picks the screen. A status of "2" opens the playback
                    // screen with the id as "movieId", and any other status opens the live screen
                    // with the id as "id".
                    if(listBean.getStatus().equals("2")){
                        startActivity(new Intent(MeCommentListActivity.this,LiveBackDetailsActivity.class)
                                .putExtra("movieId",listBean.getCm_mapping_id()));
                    }else{
                        startActivity(new Intent(MeCommentListActivity.this,LiveDetailsActivity.class)
                                .putExtra("id",listBean.getCm_mapping_id()));
                    }
                }
            }
        });
        base_recyclerview.setAdapter(adapter);



        // onRefresh reloads from page 1 and replaces the rows, while onLoadMore fetches the next
        // page and appends it.
        base_refresh_recyclerview.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadComments(true);
            }

            @Override
            public void onLoadMore() {
                // page is incremented before the request and rolled back if the request fails,
                // so the next try asks for the same page.
                page++;
                params.put("xkuc",userCookie);
                // The page is sent as its decimal string. For example, right after page 1 has
                // loaded, the first load-more sends "2".
                params.put("page", "" + page);
                httpRequestApi.getCommentList(params).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(MeCommentListActivity.this,false) {
                    @Override
                    public void onNext(Object response) {
                        handleData((BaseData<ActicityCommentListData>)response);
                    }
                    public void handleData(BaseData<ActicityCommentListData> baseData) {
                        // An empty next page counts as the end of the list. A toast is shown and
                        // load-more is switched off, and only a later loadComments that sees
                        // maxPage above 1 switches it back on.
                        if(baseData!=null && baseData.getData().getList().size()!=0){
                            adapter.addAll(baseData.getData().getList());
                            base_refresh_recyclerview.finishLoadMore(true);
                        }else{
                            DeviceUtils.showToast(MeCommentListActivity.this.getResources().getString(R.string.no_more_dara),false);
                            base_refresh_recyclerview.finishLoadMore(true);
                            base_refresh_recyclerview.setCanLoad(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        page--;
                        base_refresh_recyclerview.finishLoadMore(false);
                    }
                });
            }
        });
    }

    private void loadComments(final boolean refresh) {
        // Every call starts over at page 1, including a pull-to-refresh, so later load-more calls
        // count up from here.
        page=1;
        params.put("page", "" + page);
        params.put("xkuc",userCookie);
        // Putting "page" a second time replaces the earlier entry with the same value, so the map
        // still holds a single page key.
        params.put("page", "" + page);
        httpRequestApi.getCommentList(params).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(MeCommentListActivity.this,false) {
            @Override
            public void onNext(Object response) {
                handleData((BaseData<ActicityCommentListData>)response);
            }
            public void handleData(BaseData<ActicityCommentListData> baseData) {
                if(baseData!=null){
                    // maxPage arrives as a string. Integer.parseInt throws NumberFormatException
                    // if the server sends something that is not an integer.
                    maxPage=Integer.parseInt(baseData.getData().getMaxPage());
                    // This method only ever enables load-more. With maxPage 1 the existing setting
                    // is kept, for example one switched off earlier by an empty load-more.
                    if(maxPage>1){
                        base_refresh_recyclerview.setCanLoad(true);
                    }
                    // comments is refilled with the new first page so its size can choose between
                    // the empty-state layout and the list.
                    comments.clear();
                    comments.addAll(baseData.getData().getList());
                    if(comments.size()==0){
                        no_data_layout.setVisibility(View.VISIBLE);
                        text_content.setText(getResources().getString(R.string.no_comment_content));
                        no_net_layout.setVisibility(View.GONE);
                        base_refresh_recyclerview.setVisibility(View.GONE);
                    }else{
                        no_data_layout.setVisibility(View.GONE);
                        no_net_layout.setVisibility(View.GONE);
                        base_refresh_recyclerview.setVisibility(View.VISIBLE);
                    }

                    // replaceAll swaps the adapter's contents for page 1, which drops any rows
                    // appended by earlier load-more calls.
                    adapter.replaceAll(baseData.getData().getList());
                    // Only a pull-to-refresh has an animation to stop. The first load from
                    // initList passes false and skips this.
                    if(refresh){
                        base_refresh_recyclerview.finishRefresh(true);
                    }
                }else{
                    no_data_layout.setVisibility(View.VISIBLE);
                    text_content.setText(getResources().getString(R.string.no_comment_content));
                    no_net_layout.setVisibility(View.GONE);
                    base_refresh_recyclerview.setVisibility(View.GONE);
                    if(refresh){
                        base_refresh_recyclerview.finishRefresh(true);
                    }
                }
            }
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                no_net_layout.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                base_refresh_recyclerview.setVisibility(View.GONE);
                if(refresh){
                    base_refresh_recyclerview.finishRefresh(false);
                }
            }
        });
    }

    @OnClick({R.id.main_title_back,R.id.get_net_again})
    public void commentListOnclick(View view){
        switch (view.getId()){
            case R.id.main_title_back:
                finish();
                break;
            case R.id.get_net_again:
                // Retry goes through initList, not just loadComments, so the adapter, its listener
                // and the refresh listener are all created again and paging restarts at page 1.
                initList();
                break;
        }
    }
}
