/*
 * Shows the profile tab: the first locally stored user fills the nickname, avatar and signature
 * when its token is non-empty, otherwise a login prompt is shown. refreshUserInfo re-reads the
 * local user table on every resume and before several taps, caching that user's fields, of which
 * token decides the logged-in state. meOnclick routes taps: header taps open login only when
 * logged out, collections, comments and feedback need a token, and downloads, settings, personal
 * data and about open directly, while share opens a share dialog. The feedback case reads token
 * without refreshing, so it relies on the value left by onResume or an earlier tap.
 */
package com.galvavan.movie.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvavan.movie.R;
import com.galvavan.movie.common.database.User;
import com.galvavan.movie.common.database.UserDao;
import com.galvavan.movie.view.activity.AccordingTextActicity;
import com.galvavan.movie.view.activity.DownloadActivity;
import com.galvavan.movie.view.activity.LoginActicity;
import com.galvavan.movie.view.activity.MeCollectionListActivity;
import com.galvavan.movie.view.activity.MeCommentListActivity;
import com.galvavan.movie.view.activity.MeFeedBackActivity;
import com.galvavan.movie.view.activity.MeSettingActivity;
import com.galvavan.movie.view.activity.PersonalDataActivity;
import com.galvavan.movie.view.customview.CircleImageView;
import com.galvavan.movie.view.customview.ShareDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnlightSpaceFragment extends BaseFragment {

    @BindView(R.id.main_space_fragment_user_img)
    CircleImageView main_space_fragment_user_img;
    @BindView(R.id.three_login_nickname)
    TextView three_login_nickname;
    @BindView(R.id.three_login_msg)
    TextView three_login_msg;

    @BindView(R.id.me_layout)
    LinearLayout me_layout;
    @BindView(R.id.main_tab_me_collection)
    LinearLayout main_tab_me_collection;
    @BindView(R.id.main_tab_me_comment)
    LinearLayout main_tab_me_comment;
    @BindView(R.id.main_tab_me_dowload)
    RelativeLayout main_tab_me_dowload;
    @BindView(R.id.main_tab_me_setting)
    LinearLayout main_tab_me_setting;
    @BindView(R.id.main_tab_me_feedback)
    LinearLayout main_tab_me_feedback;
    @BindView(R.id.main_tab_me_share)
    LinearLayout main_tab_me_share;
    @BindView(R.id.main_tab_about_gx)
    LinearLayout main_tab_about_gx;

    private Map<String, String> paramMap;
    private List<User> users;                                                                           //本地存储的用户数据
    private static final int DEFAULT_FLAG = 1;

    /**
     * Copies of the first stored user's fields, rewritten by refreshUserInfo; an empty token means
     * logged out.
     */
    private String nickname;
    private String avatarUrl;
    private String token;
    private String region;
    private String signature;

    // 分享内容
    private Dialog shareDialog = null;
    /**
     * Obtained in initView for the host activity.
     */
    private UMShareAPI shareApi = null;
    private SHARE_MEDIA shareMedia = null;

    /**
     * Set visible for a logged-in user and gone when no user is stored; a stored user with an
     * empty token leaves its visibility as it was.
     */
    @BindView(R.id.personal_data)
    TextView personal_data;

    @Override
    protected int getLayoutId() {

        return R.layout.main_space_fragment_layout;
    }

    /**
     * Creates the users list so the clear() at the start of refreshUserInfo has a list on its
     * first run.
     */
    @Override
    protected void initView() {

        shareApi = UMShareAPI.get(getActivity());
        paramMap = new HashMap<>();
        users = new ArrayList<>();
    }

    /**
     * 动态更新user信息展示
     */
    private void refreshUserInfo() {
        users.clear();
        // The query result replaces the list; only its first entry is read.
        users = UserDao.getInstance().queryAll();
        if (users.size() > 0) {
            nickname = users.get(0).getName();
            avatarUrl = users.get(0).getPortrait();
            token = users.get(0).getToken();
            region = users.get(0).getOrigin();
            signature = users.get(0).getWorld();
            if (!token.isEmpty()) {// 已登录
                three_login_nickname.setText(nickname);
                Glide.with(getActivity()).load(avatarUrl).into(main_space_fragment_user_img);
                // An empty signature falls back to a default line.
                if (signature.equals("")) {
                    three_login_msg.setText("我很牛X，但是我不说");
                } else {
                    three_login_msg.setText(signature);
                }
                personal_data.setVisibility(View.VISIBLE);
            } else {  //token为空，未登录状态
                // A stored user with an empty token is treated as logged out and gets the default
                // avatar.
                three_login_nickname.setText(getResources().getString(R.string.main_tab_login_or_register_text));
                three_login_msg.setText("是时候亮出你的身份了");
                Glide.with(getActivity()).load(R.drawable.main_tab_me_uer_default).into(main_space_fragment_user_img);
                three_login_msg.setVisibility(View.VISIBLE);
            }
        } else {  // 本地数据库存储为空
            // With no stored user the cached fields are blanked, so later token checks see an
            // empty string.
            nickname = "";
            avatarUrl = "";
            token = "";
            three_login_nickname.setText(getResources().getString(R.string.main_tab_login_or_register_text));
            three_login_msg.setText("是时候亮出你的身份了");
            Glide.with(getActivity()).load(R.drawable.main_tab_me_uer_default).into(main_space_fragment_user_img);
            three_login_msg.setVisibility(View.VISIBLE);
            personal_data.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for all eleven profile views, dispatched by view id.
     */
    @OnClick({R.id.main_space_fragment_user_img, R.id.main_tab_me_collection, R.id.main_tab_me_comment, R.id.main_tab_me_dowload, R.id.main_tab_me_setting,
            R.id.main_tab_me_feedback, R.id.three_login_nickname, R.id.three_login_msg, R.id.main_tab_me_share, R.id.main_tab_about_gx, R.id.personal_data})

    public void meOnclick(View v) {
        switch (v.getId()) {

            // 头像：未登录时进入登录页面
            case R.id.main_space_fragment_user_img:
                // The refresh runs first so the token check reflects the latest stored user, such
                // as one saved by a login screen that just closed.
                refreshUserInfo();
                if (token.isEmpty()) { // token为空：未登录
                    startActivity(new Intent(getActivity(), LoginActicity.class));
                }
                break;

            // 昵称：未登录时进入登录页面
            case R.id.three_login_nickname:
                refreshUserInfo();
                if (token.isEmpty()) { // token为空：未登录
                    startActivity(new Intent(getActivity(), LoginActicity.class));
                }
                break;

            // 签名：未登录时进入登录页面
            case R.id.three_login_msg:
                refreshUserInfo();
                if (token.isEmpty()) { // token为空：未登录
                    startActivity(new Intent(getActivity(), LoginActicity.class));
                }
                break;

            // Opens without any token check.
            case R.id.personal_data:   //进入个人信息设置页面
                startActivity(new Intent(getActivity(), PersonalDataActivity.class));
                break;

            //我的收藏
            case R.id.main_tab_me_collection:
                // The refreshed token decides between the login screen and the collection list.
                refreshUserInfo();
                if (token.isEmpty()) { // token为空：未登录
                    startActivity(new Intent(getActivity(), LoginActicity.class));
                } else {
                    startActivity(new Intent(getActivity(), MeCollectionListActivity.class));
                }
                break;

            //我的评论
            case R.id.main_tab_me_comment:
                refreshUserInfo();
                if (token.isEmpty()) { // token为空：未登录
                    startActivity(new Intent(getActivity(), LoginActicity.class));
                } else {
                    startActivity(new Intent(getActivity(), MeCommentListActivity.class));
                }
                break;

            // 打开下载
            case R.id.main_tab_me_dowload:
                startActivity(new Intent(getActivity(), DownloadActivity.class));
                break;

            case R.id.main_tab_me_setting:            // 跳转到我的设置
                startActivity(new Intent(getActivity(), MeSettingActivity.class));
                break;

            // 意见反馈
            case R.id.main_tab_me_feedback:
                // No refresh here: token holds whatever the last refreshUserInfo set.
                if (token.isEmpty()) { // token为空：未登录
                    startActivity(new Intent(getActivity(), LoginActicity.class));
                } else {
                    startActivity(new Intent(getActivity(), MeFeedBackActivity.class));
                }
                break;

            //分享给好友
            case R.id.main_tab_me_share:  //分享页面
                // The returned dialog is kept in shareDialog; the share title, text and download
                // link are fixed strings.
                shareDialog = new ShareDialog().show(getActivity(), "星河影讯", "",
                        "星河影业旗下专业的电影、发布会、路演、活动、视频、明星、资讯以及图片网站", "http://app.example/download/sharedownloadh5");
                break;

            //关于我们
            case R.id.main_tab_about_gx:
                // The about page receives its title from a string resource as the title extra.
                startActivity(new Intent(getActivity(), AccordingTextActicity.class).putExtra("title", getResources()
                        .getString(R.string.main_tab_me_setting_about)));
                break;
        }
    }


    //生命周期  onResume() 方法
    @Override
    public void onResume() {
        super.onResume();

        // Re-reading on resume makes the header match the stored user each time the tab comes back
        // to the foreground.
        refreshUserInfo();
    }
}
