/*
 * Lists store categories fetched from the server, each row showing a category name and its child
 * names joined by slashes. initialized sets up a vertical list, then setupAdapter starts the
 * request and creates the adapter. When the response arrives with status 200, the category array
 * replaces the adapter contents. Tapping a row opens CommodityDetailsActivity for that category,
 * and the header icons either close the screen or open search.
 */
package com.galvavan.movie.view.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.StoreData;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.listener.OnItemClickListener;

public class AllClassificationActivity extends BaseActivity {


    @BindView(R.id.all_classification_back)
    ImageView all_classification_back;
    @BindView(R.id.all_classification_search)
    ImageView all_classification_search;
    @BindView(R.id.all_classification_title)
    TextView all_classification_title;
    @BindView(R.id.title_rl)
    RelativeLayout title_rl;
    @BindView(R.id.classification_recyclerview)
    RecyclerView classification_recyclerview;

    private LayoutListAdapter<StoreData.CategoryBean> categoryAdapter;
    /**
     * Shared by all rows and rebuilt in each bind; emptied first, so a category with no children
     * shows no child names.
     */
    private String childNames;

    @Override
    protected int getLayoutId() {
        return R.layout.all_classification_activity_layout;
    }

    @Override
    protected void initialized() {
        all_classification_title.setText(getResources().getString(R.string.all_classification_title));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置垂直布局
        classification_recyclerview.setLayoutManager(layoutManager);// 设置布局管理器
        setupAdapter();
    }


    private void setupAdapter() {
        loadCategories();
        // bindHolder runs for each row as it is bound and builds the text in the shared childNames
        // field before setting it on the row.
        categoryAdapter = new LayoutListAdapter<StoreData.CategoryBean>(this, R.layout.all_classification_list_item) {
            @Override
            protected void bindHolder(CommonViewHolder holder, StoreData.CategoryBean bean, int position) {
                holder.setText(R.id.classification_title, bean.getShowName());
                childNames = "";
                // Joins child names with "/" and leaves no trailing slash. For children A, B, C
                // the passes give "A/", then "A/B/", then "A/B/C"; a single child A gives just
                // "A".
                for (int i = 0; i < bean.getChild().length; i++) {
                    if (i == 0 && bean.getChild().length > 1) {
                        childNames = bean.getChild()[i].getShowName() + "/";
                    } else if (i == 0 && bean.getChild().length == 1) {
                        childNames = bean.getChild()[i].getShowName();
                    } else if (i == (bean.getChild().length - 1)) {
                        childNames += bean.getChild()[i].getShowName();
                    } else {
                        childNames += bean.getChild()[i].getShowName() + "/";
                    }
                }

                holder.setText(R.id.classification_child, childNames);
            }
        };
        classification_recyclerview.setAdapter(categoryAdapter);
        categoryAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the item at the tapped position and passes its id and show name as the
                // "categoryId" and "categoryName" extras.
                startActivity(new Intent(AllClassificationActivity.this, CommodityDetailsActivity.class).putExtra("categoryId", categoryAdapter.getItem(position).getId())
                        .putExtra("categoryName", categoryAdapter.getItem(position).getShowName()));
            }
        });


    }

    /**
     * 分类数据请求
     */
    @SuppressWarnings("unchecked")
    private void loadCategories() {
        // The response reaches onNext as Object and is cast to BaseData<StoreData>; the annotation
        // suppresses the unchecked warning from that cast.
        httpRequestApi.getStoreData().compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(this, false) {
            @Override
            public void onNext(Object o) {
                onResult((BaseData<StoreData>) o);
            }

            public void onResult(BaseData<StoreData> baseData) {
                // Any other status leaves the list as it was and shows no message.
                if (baseData.getStatus() == 200) {
                    categoryAdapter.replaceAll(baseData.getData().getCategory());
                }
            }
        });
    }

    @OnClick({R.id.all_classification_back, R.id.all_classification_search})
    public void classificationOnclick(View view) {
        // Back finishes this activity; search opens SearchActivity on top, leaving this screen in
        // the back stack.
        switch (view.getId()) {
            case R.id.all_classification_back:
                finish();
                break;
            case R.id.all_classification_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }
}
