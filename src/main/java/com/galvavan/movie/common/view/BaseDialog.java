/*
 * Builds dialogs against the top-level activity context, gives their windows the blank drawable as
 * background and removes the title bar on creation; a view passed to setDialogView becomes the
 * content when the dialog is first created.
 */
package com.galvavan.movie.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.galvavan.movie.R;

public class BaseDialog extends Dialog {
    private View contentView = null;
    public BaseDialog(Context context) {
        super(getRootContext(context));
        getWindow().setBackgroundDrawableResource(R.drawable.blank);
    }
    public BaseDialog(Context context, int theme) {
        super(getRootContext(context), theme);
        getWindow().setBackgroundDrawableResource(R.drawable.blank);
    }
    /**
     * Climbs the parent chain while the activity is a child, so an activity embedded in another
     * resolves to its outermost parent; other contexts are returned unchanged.
     */
    private static Context getRootContext(Context context){
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            if (a.isChild()) {
                return getRootContext(a.getParent());
            }
        }
        return context;
    }
    public void setDialogView(View contentView){
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature((int)Window.FEATURE_NO_TITLE);
        if(contentView!=null)
            setContentView(contentView);
    }

}
