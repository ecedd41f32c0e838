/*
 * Base of the VIP screen. initData wires the two pay buttons and loads the plans. The reply fills
 * mData, shows only the pay ways the server allows, and selects the first plan. A pay tap sends an
 * order for the selected plan to typeListener, which the subclass supplies. The payment outcome
 * comes back as a PayEntity on EventBus.
 */
package com.yc.basis.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** VIP centre base: loads the plans, pays the chosen one by WeChat (wxZf) or Alipay (zfbZf). */
public abstract class BasisVipActivity extends BasisBaseActivity {
    /**
     * Supplied by the subclass; order hands its result here.
     */
    protected HttpVip.PayTypeListener typeListener;
    protected TextView zfbZf, wxZf;
    protected View wxZfLayout, zfbZfLayout;
    protected CommonAdapter<VipEntity> adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    /**
     * Position in mData of the plan that a pay tap orders.
     */
    protected int index;
    protected HttpVip.PayType payType = new HttpVip.PayType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so payment events posted in between reach this
        // screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract void login();

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        wxZf.setOnClickListener(v -> pay(true));
        zfbZf.setOnClickListener(v -> pay(false));
        HttpVip.vipList(payType, new BaseHttpListener() {
            public void success(Object o) {
                mData.clear();
                // The unchecked cast holds because vipList passes a List of VipEntity.
                mData.addAll((List<VipEntity>) o);
                wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                // Resets the selection to the first plan and redraws the adapter, if the subclass
                // has set one.
                setIndex(0);
            }

            // Nothing more happens on failure; HttpCommon.post has already toasted the message.
            public void error(String msg) {
            }
        });
    }

    protected void setIndex(int i) {
        index = i;
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private void pay(boolean weChat) {
        // When not signed in, the subclass's login runs instead and no order is sent.
        if (!SPUtils.isLogin()) {
            login();
            return;
        }
        // Guards against a plan list that is empty or not yet loaded: index 0 with no plans
        // returns here.
        if (index >= mData.size()) return;
        // The overlay stays until removeLoadLayout is called; pay itself never removes it.
        showLoadLayout();
        HttpVip.order(mData.get(index).id, weChat, typeListener);
    }

    protected void setTimeText(User user, TextView tv) {
        // The expiry date is shown only for a VIP with a positive time, formatted as
        // year-month-day.
        if (user == null) tv.setText("未登录");
        else if (user.vip && user.time > 0)
            tv.setText("到期时间:" + DataUtils.timeToData(user.time, "yyyy-MM-dd"));
        else tv.setText("未开通会员");
    }

    /**
     * Runs on the main thread whichever thread posted the event; every payment outcome is toasted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEntity e) {
        Toaster.toast(e.msg);
        // a fresh start reloads the user (initData of the subclass) and the plans
        if ("支付成功".equals(e.msg)) recreate();
    }
}
