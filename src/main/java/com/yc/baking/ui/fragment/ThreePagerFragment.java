/*
 * Lists items saved in the local DBHelper for one category id, in a two-column grid. Nothing comes
 * from the network: getData and onSuccess are empty, and loadData rereads the database on every
 * resume. While the fragment is alive, DataEntity events on EventBus edit the list directly. A
 * listed item with isCollect set is removed, and a listed item without it is replaced in place. An
 * unlisted item with isCollect set whose type matches this id is put at the top.
 */
package com.yc.baking.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.baking.R;
import com.yc.baking.adapter.DataAdapter;
import com.yc.baking.db.DBHelper;
import com.yc.baking.entity.DataEntity;
import com.yc.baking.ui.DetailsActivity;
import com.yc.baking.ui.VideoActivity;
import com.yc.basis.base.BaseRefreshFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏
 */

public class ThreePagerFragment extends BaseRefreshFragment {
    private RecyclerView rlv;
    private List<DataEntity> mData = new ArrayList<>();
    private DataAdapter adapter;
    private DBHelper helper;
    private String id;

    @Override
    protected int setLayout() {
        return R.layout.g_refreshlayout;
    }

    /**
     * The id is stored in the arguments as well as the field, because initView reads it back from
     * the arguments. So this must be called before the fragment is shown.
     */
    public void setId(String id) {
        this.id = id;
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        setArguments(bundle);
    }

    @Override
    protected void initView() {
        // getArguments is null if setId was never called.
        id = getArguments().getString("id");
        EventBus.getDefault().register(this);
        helper = new DBHelper(getContext());
        rlv = findViewById(R.id.rlv_refresh);
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new DataAdapter(getContext(), mData, helper);
        adapter.type = 2;
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The base class's refresh and load-more controls are closed here; the list comes only
        // from loadData.
        closeRefresh(false);
        closeLoadMore(false);
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            // Id "1" opens VideoActivity; any other id opens DetailsActivity.
            if ("1".equals(id)) {
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("DataEntity", mData.get(position));
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), DetailsActivity.class);
                intent.putExtra("DataEntity", mData.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereading on every resume picks up items collected or removed while this page was
        // hidden.
        loadData();
    }

    private void loadData() {
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // same instance.
        mData.clear();
        mData.addAll(helper.getDataEntities(id));
        adapter.notifyDataSetChanged();
        if (mData.size() == 0)
            showNoMessage();
        else
            removeNoMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataEntity event) {
        int position = mData.indexOf(event);
        if (position != -1) {
            if (event.isCollect) {
                mData.remove(event);
                adapter.notifyDataSetChanged();
            } else {
                mData.remove(event);
                mData.add(position, event);
                adapter.notifyItemChanged(position);
            }
        } else if (event.isCollect && String.valueOf(event.type).equals(id)) {
            // New items go to the top, at position 0.
            mData.add(0, event);
            adapter.notifyItemInserted(0);
        }
        // The empty state is recomputed after every event, because an event can remove the last
        // item.
        if (mData.size() == 0)
            showNoMessage();
        else
            removeNoMessage();
    }

    @Override
    public void onDestroyView() {
        helper.close();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onSuccess(boolean isRefresh, Object obj) {

    }

    @Override
    protected void onFailure(String msg) {

    }

    @Override
    public void baseClick(View v) {

    }
}
