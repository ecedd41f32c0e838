/*
 * Renders the category tab strip, highlighting the tab at index with the main color and an
 * underline and graying out the rest.
 */
package com.yc.baking.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yc.baking.R;
import com.yc.baking.entity.OneTypeEntity;
import com.yc.basis.base.CommonRecyclerAdapter;
import com.yc.basis.base.RecyclerViewHolder;

import java.util.List;

public class OneTypeAdapter extends CommonRecyclerAdapter<OneTypeEntity> {

    /**
     * Selected position; a new value shows only after the caller makes the adapter rebind its
     * rows.
     */
    public int index = 0;

    private int colorN, colorY;

    public OneTypeAdapter(Context context, List<OneTypeEntity> data) {
        super(context, data, R.layout.fragment_one_type_item);
        // Both colors are resolved once here and reused on every bind.
        colorN = context.getResources().getColor(R.color.color_999999);
        colorY = context.getResources().getColor(R.color.main_color);
    }

    @Override
    public void convert(RecyclerViewHolder holder, OneTypeEntity item, int position) {
        TextView name = holder.getView(R.id.tv_one_type_item_name);
        View line = holder.getView(R.id.view_one_type_item_line);

        name.setText(item.name);
        if (index == position) {
            line.setVisibility(View.VISIBLE);
            name.setTextColor(colorY);
        } else {
            line.setVisibility(View.GONE);
            name.setTextColor(colorN);
        }
    }
}
