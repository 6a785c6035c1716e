/*
 * Lets the user type feedback and send it with the text button on the right of the title bar.
 * initialized sets both title texts and prepares the params map and the cookie. A tap on the send
 * text trims the input, and if anything is left it hides the keyboard and posts the text with the
 * cookie, a channel and the platform. When a response arrives, the server's message is shown as a
 * toast and the screen closes.
 */
package com.galvavan.movie.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvavan.movie.R;
import com.galvavan.movie.common.retrofitnetwork.ApiSubscriber;
import com.galvavan.movie.common.retrofitnetwork.modle.BaseData;
import com.galvavan.movie.common.utils.DeviceUtils;
import com.galvavan.movie.common.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class MeFeedBackActivity extends BaseActivity {
    @BindView(R.id.main_title_textview)
    TextView main_title_textview;

    @BindView(R.id.main_other_textview)
    TextView main_other_textview;

    @BindView(R.id.main_title_back)
    ImageView main_title_back;

    @BindView(R.id.me_feedback_content)
    EditText me_feedback_content;

    @BindView(R.id.title_rl)
    RelativeLayout title_rl;

    /**
     * The map is created in initData, so submitFeedback must not run before initialized has
     * finished.
     */
    Map<String, String> params;
    private String userCookie;
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.me_feedback_activity;
    }

    @Override
    protected void initialized() {
        main_title_textview.setText(getResources().getString(R.string.main_tab_me_feedback_text));
        main_other_textview.setText(getResources().getString(R.string.main_tab_me_feedback_send_text));
        initData();
    }

    private void initData() {
        params=new HashMap<>();
        initCookie();
    }

    private void initCookie(){
        userCookie=BaseActivity.userCookie;
    }

    @OnClick({R.id.main_title_back,R.id.main_other_textview})
    public void feedbackOnclick(View view){
        switch (view.getId()){
            case R.id.main_title_back:
                finish();
                break;
            case R.id.main_other_textview:
                // Because the input is trimmed, text made only of spaces counts as empty and shows
                // the prompt toast instead of being sent.
                content=me_feedback_content.getText().toString().trim();
                if(content.isEmpty()){
                    DeviceUtils.showToast(getResources().getString(R.string.me_feedback_content),false);
                }else{
                    // The keyboard is hidden only when a request is actually about to go out, so
                    // an empty attempt leaves it open for typing.
                    DeviceUtils.hideSoftInput(this);
                    submitFeedback();
                }
                break;
        }
    }

    private void submitFeedback() {
        params.put("xkuc",userCookie);
        params.put("content",content);
        // Channel and platform are fixed strings that go out with every feedback submission.
        params.put("channel","ceshi");
        params.put("platform","android");
        httpRequestApi.sendFeedback(params).compose(requestBase.applyAsySchedulers()).subscribe(new ApiSubscriber(MeFeedBackActivity.this,false) {
            @Override
            public void onNext(Object response) {
                handleData((BaseData)response);
            }
            // The screen closes only here, after a response has been delivered, and the toast text
            // is whatever message the server returned.
            public void handleData(BaseData baseData) {
                DeviceUtils.showToast(baseData.getMsg(),false);
                finish();
            }
        });
    }
}
