/*
 * Holds one cell view, stores itself as that view's tag for reuse, and finds children by id.
 */
package com.yc.basis.base;

import android.view.View;

/** Cell holder of CommonAdapter. */
public class ViewHolder {
    final View row;

    ViewHolder(View row) {
        this.row = row;
        row.setTag(this);
    }

    public <T extends View> T getView(int id) {
        return row.findViewById(id);
    }
}
