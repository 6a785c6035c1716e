/*
 * Shows a share sheet near the screen bottom and turns each tapped row into a web-link share or a
 * clipboard copy. show must run first: it stores the activity and link details, inflates the
 * sheet, builds and shows the dialog, and registers this object as the click handler for each row
 * and the cancel button. onClick closes the sheet, checks where required that the target app is
 * installed, builds the link through prepareShareWeb and hands it to the share library, whose
 * results come back to shareListener as toasts.
 */
package com.galvavan.movie.view.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galvavan.movie.R;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享界面的Dialog
 */

public class ShareDialog implements View.OnClickListener{

    /**
     * Row views are held in static fields, so every instance shares them and each later call to
     * show replaces them.
     */
    private static RelativeLayout weixinLayout;
    private static RelativeLayout circleLayout;
    private static RelativeLayout sinaLayout;
    private static RelativeLayout qzoneLayout;
    private static RelativeLayout qqLayout;
    private static RelativeLayout copyLayout;
    private Button cancelButton;

    private Dialog dialog;
    /**
     * onClick casts this to Activity for each ShareAction; show keeps that valid by only accepting
     * an Activity.
     */
    private Context context;
    private String title;
    private String thumbUrl;
    private String description;
    private String url;

    private UMWeb shareWeb;

    public Dialog show(Activity mcontext,String title,String thumbUrl,String description,String url){


        this.context = mcontext;

        this.title = title;

        this.thumbUrl = thumbUrl;

        this.description = description;

        this.url = url;

        // Inflated with a null parent because setContentView supplies the layout params.
        View view = mcontext.getLayoutInflater().inflate(

        R.layout.share_platform_alert_popwindow, null);

        cancelButton = (Button) view.findViewById(R.id.three_share_btn_cancel);

        weixinLayout = (RelativeLayout) view.findViewById(R.id.three_share_vcat_layout);

        circleLayout = (RelativeLayout) view.findViewById(R.id.three_share_pyq_layout);

        sinaLayout = (RelativeLayout) view.findViewById(R.id.three_share_sina_layout);

        qzoneLayout = (RelativeLayout) view.findViewById(R.id.three_share_qzone_layout);

        qqLayout = (RelativeLayout) view.findViewById(R.id.three_share_qq_layout);

        copyLayout = (RelativeLayout) view.findViewById(R.id.three_share_copy_layout);

        // 定义Dialog布局和参数
        dialog = new Dialog(mcontext);

        // 设置它的ContentView
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,

        ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();

        window.setWindowAnimations(R.style.PopWindowAnimation);

        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;

        // The display height is used as the vertical offset, pushing the dialog down toward the
        // bottom of the screen.
        wl.y = mcontext.getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;

        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置

        dialog.onWindowAttributesChanged(wl);

        // 设置点击外围解散

        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        cancelButton.setOnClickListener(this);

        weixinLayout.setOnClickListener(this);

        circleLayout.setOnClickListener(this);

        sinaLayout.setOnClickListener(this);

        qzoneLayout.setOnClickListener(this);

        qqLayout.setOnClickListener(this);

        copyLayout.setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        // Each tap closes the sheet first; the cancel button has no case below, so closing is all
        // it does.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        switch (view.getId()) {
            case R.id.three_share_vcat_layout: {
                // Rows whose app must be installed show a not-available toast instead of sharing;
                // the row at three_share_sina_layout shares without any install check.
                if (DeviceUtils.isWeixinInstalled(context)) {
                    prepareShareWeb();
                    new ShareAction((Activity) context).withMedia(shareWeb).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                } else {
                    DeviceUtils.showToast(context.getResources().getString(R.string.weixin_not_avilible), false);
                }
            }
            break;

            case R.id.three_share_pyq_layout: {
                if (DeviceUtils.isWeixinInstalled(context)) {
                    prepareShareWeb();
                    new ShareAction((Activity) context).withMedia(shareWeb).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                } else {
                    DeviceUtils.showToast(context.getResources().getString(R.string.weixin_not_avilible), false);
                }
            }
            break;
            case R.id.three_share_sina_layout: {
                prepareShareWeb();
                new ShareAction((Activity) context).withMedia(shareWeb).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
            }
            break;
            case R.id.three_share_qzone_layout: {
                if (DeviceUtils.isQqInstalled(context)) {
                    prepareShareWeb();
                    new ShareAction((Activity) context).withMedia(shareWeb).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                } else {
                    DeviceUtils.showToast(context.getResources().getString(R.string.qq_not_avilible), false);
                }
            }
            break;
            case R.id.three_share_qq_layout: {
                if (DeviceUtils.isQqInstalled(context)) {
                    prepareShareWeb();

                    new ShareAction((Activity) context).withMedia(shareWeb).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();

                } else {
                    DeviceUtils.showToast(context.getResources().getString(R.string.qq_not_avilible), false);
                }
            }
            break;
            case R.id.three_share_copy_layout: {
                //复制到剪贴板
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                //剪贴板数据
                ClipData clip = ClipData.newPlainText(null, "乐看站：" + url);
                // The copied text is a fixed label prefix followed by the page url; no share
                // action or listener is involved.
                cm.setPrimaryClip(clip);
                DeviceUtils.showToast(context.getResources().getString(R.string.copy_success), false);
            }
            break;

            default:
                break;

        }
    }

    private void prepareShareWeb(){
        // A fresh link object is built for each share, so title, thumbnail and description come
        // from the values passed to the latest show call.
        shareWeb = new UMWeb(url);
        shareWeb.setTitle(title);//标题
        // An empty thumbUrl falls back to the bundled logo image; any other value is passed on as
        // the image url.
        if(!thumbUrl.equals("")){
            shareWeb.setThumb(new UMImage(context, thumbUrl));
        }else {
            shareWeb.setThumb(new UMImage(context, R.mipmap.logo));  //缩略图
        }
        shareWeb.setDescription(description);//描述
    }


    /**
     * Share outcomes are reported only as short toasts; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            DeviceUtils.showToast("分享成功", false);

        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            DeviceUtils.showToast("分享失败", false);
            // String.valueOf turns a null exception message into the text "null" for the log.
            Log.e("ShareDialog",String.valueOf(t.getMessage()));
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            DeviceUtils.showToast("取消分享", false);
        }

    };
}
