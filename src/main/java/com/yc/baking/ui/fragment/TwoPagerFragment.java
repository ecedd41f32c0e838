/*
 * Shows a paged two-column grid of content for one category id, fetched with
 * HttpData.hbContentList using the base class's pageIndex. TwoFragment creates one of these per
 * category and passes the id through setId and the arguments. The first load runs on a resume
 * while the list is empty, and the parent pager resumes only the visible page. Tapping an item
 * goes through the same login and VIP checks as the hot list, then opens DetailsActivity.
 * DataEntity events on EventBus replace matching items in place.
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
import com.yc.baking.dialog.LoginDialog;
import com.yc.baking.entity.DataEntity;
import com.yc.baking.http.response.HttpData;
import com.yc.baking.ui.DetailsActivity;
import com.yc.baking.ui.VipActivity;
import com.yc.basis.base.BaseRefreshFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现
 */

public class TwoPagerFragment extends BaseRefreshFragment {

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
     * Must be called before the fragment is shown, because initView reads the id from the
     * arguments.
     */
    public void setId(String id) {
        this.id = id;
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        setArguments(bundle);
    }

    @Override
    protected void initView() {
        // Reading the id back from the arguments keeps it after the system recreates the fragment,
        // because the arguments are restored with it.
        id = getArguments().getString("id");
        EventBus.getDefault().register(this);
        helper = new DBHelper(getContext());
        rlv = findViewById(R.id.rlv_refresh);
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new DataAdapter(getActivity(), mData, helper);
        rlv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            // Positions 0 and 1 are open to everyone. From position 2 on, login is checked first
            // and then VIP: position 2 for a logged-out user shows the login dialog.
            if (position > 1 && !SPUtils.isLogin())
                new LoginDialog(getActivity()).myShow();
            else if (position > 1 && !SPUtils.isVip()) {
                CommonDialog dialog = new CommonDialog(getActivity());
                dialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
                dialog.setOk("开通VIP");
                dialog.setBaseDialogListener(new BaseDialogListener() {
                    @Override
                    public void ok(Object obj) {
                        startActivity(new Intent(getContext(), VipActivity.class));
                    }
                });
                dialog.myShow();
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
        // Fetching only while the list is empty means returning to a loaded tab does not reload
        // it. A category that returned no items is fetched again on each resume.
        if (mData.size() == 0)
            autoRefresh();
    }

    @Override
    public void baseClick(View v) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataEntity event) {
        // Relies on DataEntity equality. The listed object is replaced by the event's object at
        // the same position.
        int position = mData.indexOf(event);
        if (position != -1) {
            mData.remove(event);
            mData.add(position, event);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onDestroyView() {
        helper.close();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void getData() {
        // The base class sets pageIndex: a refresh asks for the first page, and load-more asks for
        // the next one.
        HttpData.hbContentList(pageIndex, id, httpListener);
    }

    @Override
    protected void onSuccess(boolean isRefresh, Object obj) {
        // A refresh clears the list first, while a load-more page is appended to it.
        if (isRefresh)
            mData.clear();
        mData.addAll((Collection) obj);
        adapter.notifyDataSetChanged();
        if (mData.size() == 0)
            showNoMessage();
        else
            removeNoMessage();
    }

    @Override
    protected void onFailure(String msg) {

    }
}
