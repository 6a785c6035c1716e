// Replacement for cn.carbs ExpandableTextView (not served by Maven): a TextView that shows its text
// collapsed to a few lines and expands or collapses it again on each tap; attribute-free.
package cn.carbs.android.expandabletextview.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class ExpandableTextView extends TextView implements View.OnClickListener {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final int COLLAPSED_LINES = 3;
    private int expandState = STATE_SHRINK;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
        applyState();
    }

    /**
     * Shows text in the given state (STATE_SHRINK or STATE_EXPAND); the width is taken from the
     * layout, so futureTextViewWidth is not needed.
     */
    public void updateForRecyclerView(CharSequence text, int futureTextViewWidth, int expandState) {
        this.expandState = expandState;
        setText(text);
        applyState();
    }

    @Override
    public void onClick(View v) {
        expandState = expandState == STATE_SHRINK ? STATE_EXPAND : STATE_SHRINK;
        applyState();
    }

    private void applyState() {
        setMaxLines(expandState == STATE_SHRINK ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
