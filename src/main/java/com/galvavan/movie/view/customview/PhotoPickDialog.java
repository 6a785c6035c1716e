/*
 * Builds and shows a full-width dialog from the photo_choose_view layout with take-photo,
 * pick-photo and cancel buttons. The caller's one listener is set on both photo buttons, so it
 * must tell them apart by view id, while cancel only dismisses. The dialog is kept in a static
 * field and also returned.
 */
package com.galvavan.movie.view.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.galvavan.movie.R;

/**
 * 选择图片获取方式对话框样式 （拍照 或者 图片中选取）
 */
public class PhotoPickDialog
{
    /**
     * Overwritten by every call to show; the cancel button's handler reads it at the moment of the
     * click.
     */
    static Dialog dialog;

    public static Dialog show(final Activity context, View.OnClickListener btnClick)
    {
        View view = context.getLayoutInflater().inflate(
                R.layout.photo_choose_view, null);
        Button mBtnTakePhoto = (Button) view.findViewById(R.id.btn_take_photo);
        Button mBtnPickPhoto = (Button) view.findViewById(R.id.btn_pick_photo);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);

        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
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
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        mBtnPickPhoto.setOnClickListener(btnClick);
        mBtnTakePhoto.setOnClickListener(btnClick);
        return dialog;
    }
}
