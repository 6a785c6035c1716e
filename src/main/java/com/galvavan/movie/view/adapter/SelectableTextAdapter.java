/*
 * BaseAdapter over strings in which one row shows a check icon. The checked row is chosen by
 * index, or, when the index is -1, by equality with a stored value. Row views are reused through
 * an ItemViewHolder kept in the view's tag, and setItems swaps the list and index and then
 * refreshes.
 */
package com.galvavan.movie.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvavan.movie.R;

import java.util.List;

public class SelectableTextAdapter extends BaseAdapter {

    private List<String> items;
    private Context context;
    private LayoutInflater inflater;
    private int extra;
    private String selectedValue;
    private int selectedIndex;

    public SelectableTextAdapter(Context context, List<String> items, int selectedIndex, String selectedValue) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.selectedValue = selectedValue;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder vh = null;
        if (convertView == null) {
            vh = new ItemViewHolder();
            // The row is inflated with a null parent, so the layout params of the XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.commodity_recyclerview_item, null);
            vh.label = (TextView) convertView.findViewById(R.id.tv_item);
            vh.checkIcon = (ImageView) convertView.findViewById(R.id.iv_item);
            // The holder is stored as the view's tag, so a recycled convertView skips the
            // findViewById calls.
            convertView.setTag(vh);
        } else {
            vh = (ItemViewHolder) convertView.getTag();
        }
        vh.label.setText(items.get(position));
        // An index of -1 switches to value matching. For example, with items ["A","B"], index -1
        // and value "B", row 1 is checked. With index 0, row 0 is checked whatever the value.
        if (selectedIndex == -1) {
            if (selectedValue.equals(items.get(position))) {
                vh.checkIcon.setVisibility(View.VISIBLE);
            } else {
                vh.checkIcon.setVisibility(View.GONE);
            }
        } else {
            if (position == selectedIndex) {
                vh.checkIcon.setVisibility(View.VISIBLE);
            } else {
                vh.checkIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Only the index is updated here. selectedValue keeps its constructor value and applies again
     * whenever the index is -1.
     */
    public void setItems(List<String> items, int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.items = items;
        notifyDataSetChanged();
    }

    class ItemViewHolder {
        TextView label;
        ImageView checkIcon;
    }
}
