/*
 * Runs a countdown on the label of a verification-code button. Each tick shows the remaining whole
 * seconds with a retry suffix in grey, and on finish it restores the prompt text in white.
 */
package com.galvavan.movie.common.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * description：获取验证码按钮倒计时
 */

public class CaptchaCountDownTimer extends CountDownTimer {

    private TextView textView;

    public CaptchaCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division truncates, so 59,999 ms left shows "59s后重试".
        textView.setText(millisUntilFinished / 1000 + "s后重试");
        textView.setTextColor(Color.parseColor("#999999"));
        SpannableString ss = new SpannableString(textView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
        // Colours the first two characters, which are the seconds digits when there are two; with
        // 9 s left the span covers "9s".
        ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setTextColor(Color.parseColor("#FFFFFF"));
    }
}
