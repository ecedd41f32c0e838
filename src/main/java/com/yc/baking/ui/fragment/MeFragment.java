/*
 * Fills in the profile screen supplied by MeBasisFragment using values stored in SPUtils. setUser
 * picks its content by whether a token is stored, and setVipText by whether the user is a VIP. The
 * login entry opens LoginDialog only for a logged-out user, and the member-center entry opens
 * VipActivity.
 */
package com.yc.baking.ui.fragment;

import android.content.Intent;
import android.text.util.Linkify;
import android.widget.TextView;

import com.yc.baking.R;
import com.yc.baking.dialog.LoginDialog;
import com.yc.baking.ui.VipActivity;
import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;

/**
 * 我的
 */
public class MeFragment extends MeBasisFragment {
    @Override
    protected void setUser() {
        // An empty stored token counts as logged out, so the default avatar and the "not logged
        // in" and "login" labels are shown. Otherwise the saved User fills the row and the button
        // reads "log out".
        if (DataUtils.isEmpty(SPUtils.getToken())) {
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");
        } else {
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo, userPhoto);
            userName.setText(user.name);
            login.setText("退出登录");
        }
    }

    @Override
    protected void setVipText() {
        if (SPUtils.isVip()) {
            // For VIP users the switch follows the stored ad flag; non-VIP users always see it
            // deselected.
            vipKg.setSelected(SPUtils.getAd());
            long time = SPUtils.getUser().time;
            // The expiry date is added only when the stored time is above 1000, so a stored 0
            // shows just the plain label.
            if (time > 1000)
                vip.setText("会员中心   到期时间:" + DataUtils.timeToData(time, "yyyy-MM-dd"));
            else vip.setText("会员中心");
        } else {
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
        // The link text is linkified each time setVipText runs.
        TextView linkTv = findViewById(R.id.linkTv);
        Linkify.addLinks(linkTv, Linkify.ALL);
    }

    @Override
    protected void login() {
        // When already logged in this does nothing.
        if (!SPUtils.isLogin())
            new LoginDialog(getActivity()).myShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        vivo();
    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }
}
