/*
 * Membership purchase screen built on BasisVipActivity, which owns the plan list, selected index,
 * payment-type flags and the views assigned here. initView installs a PayTypeListener that sends
 * an order to WeChatPay or ZFBPay, plus a grid adapter that renders each VipEntity. initData opens
 * a login dialog when the user is not logged in. Otherwise it shows the cached user and refreshes
 * it with HttpCommon.getUserInfo. Login results arrive as LoginEventEntity on the main thread and
 * refresh the time text.
 */
package com.yc.baking.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.baking.R;
import com.yc.baking.dialog.LoginDialog;
import com.yc.baking.pay.WeChatPay;
import com.yc.baking.pay.ZFBPay;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipActivity extends BasisVipActivity {
    private TextView vipName, time;
    private GridView gv;
    private User user;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        setTextBlack(false);

        // Each callback removes the loading layout once the order has been handed to a payment SDK
        // or the request failed; the Alipay outcome arrives later through ZFBPay's EventBus post.
        typeListener = new HttpVip.PayTypeListener() {
            @Override
            public void weChat(WeChatPayEntity wePay) {
                WeChatPay.pay(VipActivity.this, wePay);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String string) {
                ZFBPay.startAlipay(VipActivity.this, string);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };

        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);

        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZf = findViewById(R.id.tv_vip_wx);

        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);


        gv = findViewById(R.id.gv_vip);

        adapter = new CommonAdapter<VipEntity>(this, mData, R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder holder, VipEntity vipItem, int position) {
                View ll_vip_item = holder.getView(R.id.ll_vip_item);
                TextView name = holder.getView(R.id.tv_vip_item_name);
                TextView zfb = holder.getView(R.id.tv_vip_item_zfb);
                TextView wechat = holder.getView(R.id.tv_vip_item_wx);
                ImageView iv_vip_tj = holder.getView(R.id.iv_vip_tj);

                // The highlighted cell is the one whose position equals the inherited index, which
                // grid taps change through setIndex.
                ll_vip_item.setSelected(position == index);

                name.setText(vipItem.name);
                // Prices are prefixed with DataUtils.getYuan(); each payment method's price is
                // shown only when payType enables that method.
                zfb.setText(DataUtils.getYuan() + vipItem.zfbMoney);
                wechat.setText(DataUtils.getYuan() + vipItem.wxMoney);

                wechat.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                zfb.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);

                // When the stored user's vipId equals this plan's id, the header shows the plan's
                // name; this check runs each time an item is bound.
                if (user != null && !DataUtils.isEmpty(user.vipId) && user.vipId.equals(vipItem.id)) {
                    vipName.setText(vipItem.name);
                }
                iv_vip_tj.setVisibility(View.GONE);

            }

        };
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((adapterView, view, i, l) -> {
            setIndex(i);
        });
    }

    @Override
    protected void initData() {
        super.initData();

        setTitleText("会员中心");
        if (!SPUtils.isLogin()) {
            new LoginDialog(this).myShow();
        } else {
            user = SPUtils.getUser();
            // The cached user is shown at once and read again from SPUtils after getUserInfo
            // succeeds; on error the cached values stay.
            setTimeText(user, time);

            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object obj) {
                    user = SPUtils.getUser();
                    setTimeText(user, time);
                }

                @Override
                public void error(String msg) {

                }
            });


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEventEntity data) {
        // Flag "1" means success and reloads the user; any other value toasts a failure and calls
        // setTimeText with the user already held.
        if ("1".equals(data.flag)) {
            Toaster.toast("登录成功");
            user = SPUtils.getUser();
        } else {
            Toaster.toast("登录失败");
        }
        setTimeText(user, time);
    }

    @Override
    public void baseClick(View v) {

    }

    @Override
    protected void login() {
        new LoginDialog(this).myShow();
    }
}
