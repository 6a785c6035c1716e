/*
 * Shows a product's detail screen. On start it loads a description web page and requests the
 * product details, then chains a request for recommended products whose arrival builds the SKU
 * selection popup. The detail response fills the banner, title, price and share fields and stores
 * the default SKU, which the popup shows until the user picks one value for each attribute. Picked
 * values are joined into a key that findMatchingSku compares with each product SKU, and confirming
 * a match swaps the banner images and the selected label. The select button opens the popup only
 * after both responses have arrived, because popupWindow is created then.
 */
package com.galvavan.movie.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.retrofitnetwork.modle.ProductData;
import com.galvavan.movie.common.retrofitnetwork.modle.ProductDetailsData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.utils.GlideBannerLoader;
import com.galvavan.movie.common.view.BaseActivity;
import com.galvavan.movie.view.adapter.CommonViewHolder;
import com.galvavan.movie.view.adapter.LayoutListAdapter;
import com.galvavan.movie.view.web.BridgeWebViewClient;
import com.galvavan.movie.view.listener.OnItemClickListener;
import com.galvavan.movie.view.customview.GridSpacingItemDecoration;
import com.galvavan.movie.view.customview.ShareDialog;
import com.galvavan.movie.view.customview.WrapContentGridLayoutManager;
import com.galvavan.movie.view.customview.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 商品详情
 */
public class ProductDestailActivity extends BaseActivity {

    /**
     * Images in the banner: first the default SKU's, then the matched SKU's after the user
     * confirms.
     */
    List<String> images;
    @BindView(R.id.product_destail_banner)
    Banner product_destail_banner;
    @BindView(R.id.product_destail_name)
    TextView product_destail_name;
    @BindView(R.id.product_destail_price)
    TextView product_destail_price;
    @BindView(R.id.main_store_product_recommend)
    RecyclerView main_store_product_recommend;
    @BindView(R.id.product_details_bottom)
    LinearLayout product_details_bottom;
    @BindView(R.id.product_destail_select_text)
    TextView product_destail_select_text;
    /**
     * Passed unchanged to the recommended product list request. Nothing in this class adds
     * entries, so the request goes out with an empty map.
     */
    Map<String, String> params = new HashMap<>();
    LayoutListAdapter<ProductData.ListBean> productAdapter;
    /**
     * Null until showSkuDialog runs after the recommended list arrives. The select button checks
     * for null before showing it.
     */
    PopupWindow popupWindow;
    @BindView(R.id.product_destail_web)
    WebView product_destail_web;
    /**
     * Purchase page of the default SKU. The buy button opens it through a VIEW intent.
     */
    private String webUrl;
    private Dialog shareDialog;
    // 分享参数
    String shareTitle = "";
    /**
     * All share fields start empty, so the share button opens a dialog with blank content until
     * the detail response fills them.
     */
    String shareImg = "";
    String shareUrl = "";
    String shareDesc = "";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_destail_main_layout;
    }

    @Override
    protected void initialized() {
        WebSettings settings = product_destail_web.getSettings();
        BridgeWebViewClient webViewClient = new BridgeWebViewClient();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        product_destail_web.setWebViewClient(webViewClient);
        //商品推荐列表
        productAdapter = new LayoutListAdapter<ProductData.ListBean>(this, R.layout.main_destail_product) {
            @Override
            protected void bindHolder(CommonViewHolder holder, ProductData.ListBean item, int position) {
                DeviceUtils.loadImageWithStyle(holder.getImageView(R.id.main_store_product_img), item.getImg(), 3);
                holder.setText(R.id.main_store_product_name, item.getTitle());
                holder.setText(R.id.main_store_product_price, item.getPrice());
            }
        };
        // Opens a new detail screen for the tapped product with the same two extras this screen
        // reads, then finishes this one so back does not return to it.
        productAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ProductData.ListBean bean = productAdapter.getItem(position);
                Intent intent = new Intent(ProductDestailActivity.this, ProductDestailActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("productId", bean.getProductId());
                startActivity(intent);
                finish();
            }
        });

        int sapcingHor = getResources().getDimensionPixelSize(R.dimen.view_size_12);
        // The 3 here matches the span count of the grid layout manager below, giving three columns
        // separated by view_size_12 pixels.
        main_store_product_recommend.addItemDecoration(new GridSpacingItemDecoration(3, sapcingHor, false));
        WrapContentGridLayoutManager gridLayoutManager = new WrapContentGridLayoutManager(this, 3);
        ((SimpleItemAnimator) main_store_product_recommend.getItemAnimator()).setSupportsChangeAnimations(false);
        main_store_product_recommend.setLayoutManager(gridLayoutManager);
        main_store_product_recommend.setAdapter(productAdapter);


        // Both extras are read as strings and passed on unchecked. A missing productId is
        // concatenated as the text null in the page URL.
        String id = getIntent().getStringExtra("id");
        String productId = getIntent().getStringExtra("productId");
        // The description page is loaded straight away by productId, in parallel with the detail
        // request. The system property "shop.base.url" points it at another shop host.
        String url = System.getProperty("shop.base.url", "http://app.shop.example/") + "store/app/" + "productcontent?" + "productId=" + productId;
        product_destail_web.loadUrl(url);
        loadProductDetails(id, productId);

    }

    /**
     * 商品详情请求
     */
    private void loadProductDetails(String id, String productId) {
        // The two requests run in sequence: the product list is requested only inside flatMap,
        // after the detail response has been handled. So a failed detail request means no
        // recommended list and no popup, and errors reach ApiSubscriber.
        httpRequestApi.getProductDetails(id, productId)
                .compose(requestBase.<BaseData<ProductDetailsData>>applyAsySchedulers())
                .flatMap(new Func1<BaseData<ProductDetailsData>, Observable<BaseData<ProductData>>>() {
                    @Override
                    public Observable<BaseData<ProductData>> call(BaseData<ProductDetailsData> productDetailsDataBaseData) {
                        return handleDetails(productDetailsDataBaseData);
                    }

                    public Observable<BaseData<ProductData>> handleDetails(BaseData<ProductDetailsData> productDetailBean) {
                        // Kept in a field because showSkuDialog and findMatchingSku later read the
                        // SKU attributes and the SKU list from it.
                        productDetails = productDetailBean.getData();
                        // 分享请求参数
                        shareTitle = productDetails.getShare().getTitle();
                        shareImg = productDetails.getShare().getImg();
                        shareUrl = productDetails.getShare().getUrl();
                        shareDesc = productDetails.getShare().getDesc();

                        // defaultBean supplies the banner, title and price now, and later the
                        // popup's first image, price and label.
                        defaultBean = productDetails.getDefaultX();
                        webUrl = defaultBean.getWebUrl();
                        images = defaultBean.getImages();
                        product_destail_banner.setImageLoader(new GlideBannerLoader());
                        product_destail_banner.setImages(images, false);
                        product_destail_banner.start();
                        product_destail_name.setText(defaultBean.getTitle());
                        // The price is prefixed with the yuan sign, so a price of 99 shows as ￥99.
                        product_destail_price.setText("￥" + defaultBean.getPrice());
                        return httpRequestApi.getProductList(params)
                                .compose(requestBase.<BaseData<ProductData>>applyAsySchedulers());
                    }
                })
                .subscribe(new ApiSubscriber<BaseData<ProductData>>(ProductDestailActivity.this, false) {
                    @Override
                    public void onNext(BaseData<ProductData> productDataBaseData) {
                        handleList(productDataBaseData);
                    }

                    public void handleList(BaseData<ProductData> productData) {
                        // Appends to the adapter, then builds the popup. The popup depends on
                        // productDetails, which the flatMap step has already set.
                        productAdapter.addAll(productData.getData().getList());
                        showSkuDialog();
                    }
                });
    }

    @OnClick({R.id.product_destail_select, R.id.product_destail_return_ll, R.id.product_destail_buy, R.id.product_destail_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.product_destail_select:
                // Until the popup exists, a tap on select does nothing.
                if (popupWindow != null) {
                    // Dims the activity window behind the popup. The dismiss listener restores it
                    // to 1.0.
                    setWindowAlpha(0.5f);
                    popupWindow.showAtLocation(product_details_bottom, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.product_destail_return_ll:
                startActivity(new Intent(this, AccordingTextActicity.class).putExtra("title", "协议"));
                break;
            case R.id.product_destail_buy:
                // webUrl is set only once the detail response has arrived; until then buy does nothing.
                if (webUrl == null) {
                    break;
                }
                // Hands the URL to whatever app handles VIEW intents, such as a browser for an
                // http link.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(webUrl));
                startActivity(intent);
                break;
            case R.id.product_destail_share:
                // 分享
                shareDialog = new ShareDialog().show(ProductDestailActivity.this, shareTitle, shareImg, shareDesc, shareUrl);
                break;

        }
    }

    // sku
    RecyclerView skuRecyclerView;
    /**
     * Set by the detail response. The popup reads its SKU attributes from it, and the matcher
     * reads its SKU list from it.
     */
    ProductDetailsData productDetails;
    // 默认标签
    ProductDetailsData.DefaultBean defaultBean;
    // 选择的产品标签
    String[] selectedArray;
    // 列表选择的产品标签
    List<String> selectedValues;
    List<ProductDetailsData.SkuAttrBean> skuAttrs;
    // 弹出层
    private void showSkuDialog() {

        // A new layout is inflated on every call, so the content and its listeners are rebuilt;
        // only the window itself is reused.
        View layout = getLayoutInflater().inflate(R.layout.product_details_dialog_layout, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // The popup height is the screen height minus the banner height; for example, 1920
            // minus 600 gives 1320 pixels. The banner height is read when the popup is first
            // created.
            int height = getWindowManager().getDefaultDisplay().getHeight() - product_destail_banner.getHeight();
            popupWindow.setHeight(height);
            popupWindow.setAnimationStyle(R.style.PopWindowAnimation);
        }
        // A background drawable plus focus lets the popup take key input and close on outside
        // touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setContentView(layout);

        // 图片imageview
        final ImageView dialogImg = layout.findViewById(R.id.product_destail_dialog_img);
        // 价格
        TextView dialogPrice = layout.findViewById(R.id.product_destail_dialog_price);
        // 选择框textview
        final TextView dialogSelect = layout.findViewById(R.id.product_destail_dialog_select);
        skuRecyclerView = layout.findViewById(R.id.product_destail_slect_cotent);
        LinearLayout dialogSelectLL = layout.findViewById(R.id.product_destail_select_ll);
        Button dialogConfirm = layout.findViewById(R.id.product_destail_dialog_confirm);
        layout.findViewById(R.id.video_details_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        skuAttrs = productDetails.getSkuAttr();
        selectedValues = new ArrayList<>();
        selectedArray = new String[skuAttrs.size()];
        // Builds one row per attribute. Each row is a radio group with one button per value, and
        // each button's tag is the value id that gets stored when it is checked.
        for (int i = 0; i < skuAttrs.size(); i++) {
            View skuItem = getLayoutInflater().inflate(R.layout.product_dialog_select_layout, null);
            RadioGroup checkRg = skuItem.findViewById(R.id.select_content_rg);
            TextView selectTag = skuItem.findViewById(R.id.select_tag);
            for (int j = 0; j < skuAttrs.get(i).getValue().size(); j++) {
                RadioButton rb = new RadioButton(this);
                rb.setTag(skuAttrs.get(i).getValue().get(j).getId());
                rb.setGravity(Gravity.CENTER);
                // Removes the radio circle, so the button shows only its text on the selector
                // background.
                rb.setButtonDrawable(0);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 12, 24, 16);
                rb.setLayoutParams(layoutParams);
                rb.setBackgroundResource(R.drawable.product_button_selector);
                rb.setText(skuAttrs.get(i).getValue().get(j).getName());
                checkRg.addView(rb);
            }
            dialogSelectLL.addView(skuItem);
            selectTag.setText("选择" + skuAttrs.get(i).getShowName());
            // Copy of i so the listener knows which slot of selectedArray it fills.
            final int finalI = i;
            checkRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        if (selectedValues.contains(group.getChildAt(i).getTag())) {
                            selectedValues.remove(group.getChildAt(i).getTag());
                        }
                    }
                    // Stores the checked value's id in this attribute's slot. For example, with
                    // two attributes and value 12 checked in the first, selectedArray becomes [12,
                    // null].
                    selectedArray[finalI] = group.findViewById(checkedId).getTag().toString();
                    selectedValues = new ArrayList<>(Arrays.asList(selectedArray));
                    // When the joined ids match a product SKU, the popup label and image switch to
                    // that SKU at once. The banner changes only on confirm.
                    if (selectedValues.size() == skuAttrs.size()) {
                        if (findMatchingSku(selectedValues) != null) {
                            dialogSelect.setText("" + findMatchingSku(selectedValues).getKeyName());
                            DeviceUtils.loadImageWithStyle(dialogImg, findMatchingSku(selectedValues).getSmallImg(), 3);
                        }
                    }
                    // Shows the checked value's id as a toast.
                    DeviceUtils.showToast(group.findViewById(checkedId).getTag() + "", false);
                }
            });
        }
        // dialog里的确定按钮
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a match, confirm only closes the popup and leaves the banner and label
                // unchanged.
                if (findMatchingSku(selectedValues) != null) {
                    images = findMatchingSku(selectedValues).getImages();
                    product_destail_banner.setImages(images, false);
                    product_destail_banner.start();
                    product_destail_select_text.setText(findMatchingSku(selectedValues).getKeyName());
                }
                popupWindow.dismiss();
            }
        });

        // The popup can close through the close icon, confirm or an outside touch, and each way
        // the window dim is undone here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

        // The first popup content comes from the default SKU. The popup price is not changed by
        // later selections.
        DeviceUtils.loadImageWithStyle(dialogImg, defaultBean.getSmallImg(), 3);
        dialogPrice.setText("￥" + defaultBean.getPrice());
        dialogSelect.setText(defaultBean.getKeyName());
    }

    /**
     * Alpha applies to the whole activity window: 1.0 is opaque and 0.5 is half transparent.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 根据所选择的sku标签找到productSkuBean
     * 判断key是否和已选择的一致
     */
    private ProductDetailsData.ProductSkuBean findMatchingSku(List<String> selectedValues) {
        // Joins the ids in list order with "-" and no trailing separator; for example, [12, 34]
        // gives 12-34, which must equal a ProductSkuBean key exactly.
        StringBuffer stringBuffer = new StringBuffer();
        // 遍历选中的key值
        for (int i = 0; i < selectedValues.size(); i++) {
            if (i != selectedValues.size() - 1) {
                stringBuffer.append(selectedValues.get(i) + "-");
            } else {
                stringBuffer.append(selectedValues.get(i));
            }
        }
        // An empty list gives an empty key and returns null, and so does a missing productDetails.
        // Otherwise the first SKU whose key matches is returned.
        if (productDetails != null && !TextUtils.isEmpty(stringBuffer)) {
            List<ProductDetailsData.ProductSkuBean> productSku = productDetails.getProductSku();
            for (int i = 0; i < productSku.size(); i++) {
                if (productSku.get(i).getKey().equals(stringBuffer.toString())) {
                    return productSku.get(i);
                }
            }
        }
        return null;
    }
}
