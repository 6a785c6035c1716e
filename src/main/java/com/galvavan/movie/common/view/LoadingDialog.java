/*
 * Shows a progress dialog built from dialog_progress_layout, optionally with a custom message; it
 * never closes on an outside touch and closes on back only when cancelable is true.
 */
package com.galvavan.movie.common.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.galvavan.movie.R;

public class LoadingDialog extends BaseDialog {
    private String message = null;
    private boolean cancelable = false;
    public LoadingDialog(Context context,String message,boolean cancelable, boolean show) {
        super(context,R.style.TANCStyle);
        // Both fields are assigned before show(), because showing runs onCreate, which reads them.
        this.message = message;
        this.cancelable = cancelable;
        if(show)
            this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature((int)Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(cancelable);
        setContentView(R.layout.dialog_progress_layout);
        messageView = (TextView)findViewById(R.id.dialog_progress_layout_tv_message);
        // An empty or null message keeps the layout's default text.
        if (null != message && !"".equals(message)) {
            messageView.setText(message);
        }
    }
    TextView messageView;
    /**
     * Has no effect until onCreate has found messageView, that is, before the dialog is first
     * shown.
     */
    public void setMessage(String message){
        if(messageView != null){
            messageView.setText(message);
        }
    }
}
