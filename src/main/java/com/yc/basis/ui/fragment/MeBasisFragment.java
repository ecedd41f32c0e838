/*
 * Base for the profile page. `initView` looks up the shared views, routes clicks on `login`, `vip`
 * and `vipKg` to `baseClick`, and registers with EventBus; `onDestroyView` unregisters. `vivo`
 * redraws the page by calling the subclass's `setUser` and then `setVipText`. It runs once in
 * `initData`, again for each `LoginEventEntity` delivered on the main thread, and again after a
 * logout from `baseClick`.
 */
package com.yc.basis.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Me page base: user, log in/out, VIP centre row, ad switch (VIP only), contact links. */
public abstract class MeBasisFragment extends BaseFragment {
    /**
     * Null until `initView` has run, so subclasses may touch these views only from `initView`
     * onward.
     */
    protected ImageView userPhoto, vipKg;
    protected TextView userName, login, vip;

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();

    @Override
    protected int setLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        userPhoto = findViewById(R.id.userPhoto);
        userName = findViewById(R.id.userName);
        login = findViewById(R.id.login);
        vip = findViewById(R.id.vip);
        vipKg = findViewById(R.id.vipKg);
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
        vipKg.setOnClickListener(this);
        // Paired with the unregister in `onDestroyView`, so events stop reaching a page whose
        // views are gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        vivo();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void vivo() {
        setUser();
        setVipText();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEventEntity e) {
        vivo();
    }

    @Override
    public void baseClick(View v) {
        // Views are matched by identity, in order. `vip` opens the VIP screen. `login` calls the
        // subclass `login` when there is no token; otherwise it clears token and user and redraws.
        // Any other click reaches the ad branch. A non-VIP user gets the toast and the setting
        // stays as it is. A VIP flips the stored flag: from the default true to false, after which
        // `vipKg` shows unselected.
        if (v == vip) startVipActivity();
        else if (v == login && !SPUtils.isLogin()) login();
        else if (v == login) {
            SPUtils.logout();
            vivo();
        } else if (!SPUtils.isVip()) Toaster.toast("开通会员后可关闭广告");
        else {
            SPUtils.setAd(!SPUtils.getAd());
            vipKg.setSelected(SPUtils.getAd());
        }
    }
}
