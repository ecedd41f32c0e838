/*
 * Binds a list to a RecyclerView with one row layout; subclasses fill each row in convert, and an
 * optional listener hears row taps.
 */
package com.yc.basis.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** RecyclerView adapter, one layout per row. */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    /**
     * Kept by reference, so the owner edits the list and then notifies the adapter.
     */
    private final List<T> data;
    private final int layoutId;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        mContext = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public abstract void convert(RecyclerViewHolder holder, T item, int position);

    public void setRecyclerOnIntemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder h = new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        // Attached once per holder; it reads the listener and the position at tap time, so it
        // stays correct after rows move or the listener is set later.
        h.itemView.setOnClickListener(v -> {
            // getAdapterPosition gives NO_POSITION (-1) for a row that is being removed, and the
            // listener receives that value as it is.
            if (listener != null) listener.onItemClick(v, h.getAdapterPosition());
        });
        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
