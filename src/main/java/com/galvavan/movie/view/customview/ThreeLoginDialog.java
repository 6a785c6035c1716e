/*
 * Builds and shows a full-width dialog with no title from the three_login_view layout, which has
 * three clickable rows and a cancel button. All three rows share the caller's listener, which must
 * tell them apart by view id, and cancel only dismisses. The views and the dialog are kept in
 * static fields, so every instance shares them and each call to show replaces them; the dialog is
 * also returned.
 */
package com.galvavan.movie.view.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galvavan.movie.R;

public class ThreeLoginDialog
{


    private static Button cancelButton;

    private static RelativeLayout vcatLayout;

    private static RelativeLayout qqLayout;

    private static RelativeLayout sinaLayout;

    private static Dialog dialog;

    public Dialog show(final Activity context, View.OnClickListener btnClick)
    {
        View view = context.getLayoutInflater().inflate(
                R.layout.three_login_view, null);
        cancelButton = (Button) view.findViewById(R.id.three_login_btn_cancel);
        vcatLayout = (RelativeLayout) view
                .findViewById(R.id.three_login_vcat_layout);
        qqLayout = (RelativeLayout) view
                .findViewById(R.id.three_login_qq_layout);
        sinaLayout = (RelativeLayout) view
                .findViewById(R.id.three_login_sina_layout);


        dialog = new Dialog(context);
        // The title feature is removed before setContentView, as Dialog requires window features
        // to be requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.PopWindowAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // With x at 0 and full width, setting y to the display height moves the sheet to the
        // bottom of the screen.
        wl.y = context.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);

        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        vcatLayout.setOnClickListener(btnClick);
        qqLayout.setOnClickListener(btnClick);
        sinaLayout.setOnClickListener(btnClick);
        return dialog;
    }
}
