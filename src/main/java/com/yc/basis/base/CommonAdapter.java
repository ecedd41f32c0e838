/*
 * Adapts a list to an AdapterView with one layout per cell; subclasses fill each cell in convert
 * through a ViewHolder.
 */
package com.yc.basis.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/** GridView adapter, one layout per cell. */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Held by reference: changes to the caller's list appear after notifyDataSetChanged.
     */
    private final List<T> data;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view carries its holder in its tag, set by the ViewHolder constructor, so
        // only new cells are inflated.
        ViewHolder h = convertView != null ? (ViewHolder) convertView.getTag()
                : new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        convert(h, getItem(position), position);
        return h.row;
    }
}
