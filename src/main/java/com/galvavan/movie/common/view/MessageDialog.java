/*
 * Presents a titled message dialog with scrollable content, two buttons and an optional checkbox
 * from dialog_textview_layout. Each constructor shows the dialog at once, so onCreate has looked
 * up the views by the time construction returns, and the setters can then fill in text and click
 * listeners.
 */
package com.galvavan.movie.common.view;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galvavan.movie.R;

public class MessageDialog extends BaseDialog {

    public CheckBox checkBox;
    private TextView contentView;

    private Button button1;
    private Button button2;
    private TextView titleView;
    private boolean showCheckBox = false;

    public MessageDialog(Context context) {
        super(context, R.style.TANCStyle);
        show();
    }

    public MessageDialog(Context context,boolean showCheckBox) {
        super(context, R.style.TANCStyle);
        // Must be stored before show(), since onCreate reads it to decide the checkbox visibility;
        // when false, the checkbox keeps the visibility the layout gives it.
        this.showCheckBox =showCheckBox;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_textview_layout);
        checkBox = (CheckBox)findViewById(R.id.checkbox);
        if (showCheckBox)
            checkBox.setVisibility(View.VISIBLE);
        contentView = (TextView)findViewById(R.id.dialog_textview_layout_tv_content);
        // Lets text longer than the view be scrolled inside it.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        button1 = (Button)findViewById(R.id.dialog_textview_layout_btn_1);
        button2 = (Button)findViewById(R.id.dialog_textview_layout_btn_2);
        titleView = (TextView)findViewById(R.id.dialog_textview_layout_tv_title);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE and looks the title container up again on each call.
     */
    public void setTitleLayoutVisibility(int visibility) {
        findViewById(R.id.custem_dialog_title_layout).setVisibility(visibility);
    }

    public TextView getContentView() {
        return contentView;
    }

    public void setHeaderText(String headerText){
        if(titleView != null){
            titleView.setText(headerText);
        }
    }

    public void setContent(String content){
        if(contentView != null){
            contentView.setText(content);
        }
    }
    public void setContent(int resId){
        if(contentView != null){
            contentView.setText(resId);
        }
    }

    /**
     * GONE frees the button's space in the layout, unlike hideButtons, which uses INVISIBLE and
     * keeps the space of both buttons.
     */
    public void setButton1Visible(boolean isVisible){
        if(isVisible){
            if(button1 != null){
                button1.setVisibility(View.VISIBLE);
            }
        }else {
            if(button1 != null){
                button1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike the other setters, this does not check for null, so it relies on onCreate having
     * found both buttons.
     */
    public void hideButtons(){
        button1.setVisibility(View.INVISIBLE);
        button2.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces both the label and any earlier click listener; clicking does not dismiss the dialog
     * unless the listener does so itself.
     */
    public void setButton1(int resId,View.OnClickListener listener){
        if(button1 != null){
            button1.setText(resId);
            button1.setOnClickListener(listener);
        }
    }
    public void setButton1(String text,View.OnClickListener listener,int i){
        if(button1 != null){
            button1.setText(text);
            button1.setOnClickListener(listener);
        }
    }
    public void setButton2(int resId,View.OnClickListener listener){
        if(button2 != null){
            button2.setText(resId);
            button2.setOnClickListener(listener);
        }
    }

    public void setButton2(String text,View.OnClickListener listener){
        if(button2 != null){
            button2.setText(text);
            button2.setOnClickListener(listener);
        }
    }

}
