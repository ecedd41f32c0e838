/*
 * Robolectric tests for the account flows: the login dialog's four choices, phone login with each
 * input check in turn, the VIP centre from logged out through a failed payment, and the Me page
 * redrawing for a VIP and after logout. They run against the server set up by `ServerBase`; SMS
 * codes are read from its console output.
 */
package com.yc.baking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.yc.baking.dialog.LoginDialog;
import com.yc.baking.ui.LoginActivity;
import com.yc.baking.ui.MainActivity;
import com.yc.baking.ui.VipActivity;
import com.yc.baking.ui.fragment.MeFragment;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login dialog, phone login and its checks, the VIP centre and the Me page. */
public class AccountTest extends ServerBase {
    /**
     * Flags of the `LoginEventEntity` posts received while this test is registered.
     */
    private final List<String> logins = new ArrayList<>();
    /**
     * Never cleared, so output from every `smsCode` call accumulates; each call's pattern includes
     * the phone number to tell codes apart.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @Subscribe
    public void onLogin(LoginEventEntity e) {
        logins.add(e.flag);
    }

    /** The code the stub server printed for this phone, read from its console. */
    private String smsCode(String phone, Runnable send) throws Exception {
        // `System.out` is redirected into `console` while `send` runs and restored in `finally`,
        // even when the wait fails.
        PrintStream old = System.out;
        System.setOut(new PrintStream(console, true, "UTF-8"));
        try {
            send.run();
            // Matches a six-digit code printed next to this phone number.
            Pattern p = Pattern.compile("sms code for " + phone + ": (\\d{6})");
            assertTrue(waitFor(() -> p.matcher(console.toString()).find()));
            // A fresh matcher is needed to read the group, because the one inside the wait lambda
            // is not kept.
            Matcher m = p.matcher(console.toString());
            m.find();
            return m.group(1);
        } finally {
            System.setOut(old);
        }
    }

    /**
     * Compares against the latest toast only, so an earlier toast with the same text can still
     * satisfy it unless `ShadowToast` is reset.
     */
    private static boolean toasted(String text) throws InterruptedException {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The dialog is opened once for each of the four buttons, and each click must dismiss it.
     * Across the four clicks, only `LoginActivity` is started, and exactly two login events
     * arrive, the first with flag "0".
     */
    @Test
    public void loginDialogOffersWeChatPhoneQqAndCancel() {
        EventBus.getDefault().register(this);
        Activity host = Robolectric.setupActivity(Activity.class);
        int[] choices = {R.id.iv_login_wx, R.id.iv_login_sj, R.id.iv_login_qq, R.id.iv_dialog_cancel};
        for (int id : choices) {
            LoginDialog.login(host);
            ShadowDialog.getLatestDialog().findViewById(id).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals(2, logins.size());
        assertEquals("0", logins.get(0));
        EventBus.getDefault().unregister(this);
    }

    /**
     * The checks are met one at a time. A 10-digit number is rejected. An 11-digit number sends a
     * code and turns the send button into a disabled countdown ending in "S". A five-digit code,
     * the real one minus its first digit, fails the format check. A well-formed code then fails
     * the agreement check.
     */
    @Test
    public void phoneLoginChecksInputThenLogsIn() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        EditText phone = a.findViewById(R.id.et_login_phone), code = a.findViewById(R.id.et_login_yzm);
        TextView send = a.findViewById(R.id.tv_login_send), xy = a.findViewById(R.id.tv_login_xy), login = a.findViewById(R.id.tv_login_dl);
        phone.setText("1380000111");
        send.performClick();
        assertTrue(toasted("请输入正确的手机号"));
        phone.setText("13800001111");
        String sms = smsCode("13800001111", send::performClick);
        assertTrue(toasted("发送成功"));
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().endsWith("S"));
        code.setText(sms.substring(1));
        login.performClick();
        assertTrue(toasted("请输入正确的验证码"));
        code.setText(sms);
        login.performClick();
        assertTrue(toasted("请先阅读和同意协议"));
        ((Spanned) xy.getText()).getSpans(0, xy.length(), ClickableSpan.class)[1].onClick(xy);
        assertTrue(nextActivity().getDataString().endsWith("/privacy"));
        // A plain click on the agreement text satisfies the check, since the next login gets past
        // it to the server.
        xy.performClick();
        // Picks a well-formed code that differs from the real one, so the server rejects it and no
        // token is stored.
        code.setText(sms.equals("000000") ? "111111" : "000000");
        login.performClick();
        assertTrue(toasted("验证码错误"));
        assertFalse(SPUtils.isLogin());
        code.setText(sms);
        login.performClick();
        assertTrue(waitFor(a::isFinishing));
        // The new user's name is "用户" followed by the last four digits of the phone, "1111".
        assertEquals("用户1111", SPUtils.getUser().name);
    }

    /**
     * Logged out, the VIP centre shows `LoginDialog`. The test then logs in directly through
     * `HttpCommon` with a listener that ignores results, and opens the screen again.
     */
    @Test
    public void vipCentreListsPlansAndPaymentsEndUnpaid() throws Exception {
        VipActivity logedOut = Robolectric.setupActivity(VipActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        BaseHttpListener none = new BaseHttpListener() {
            public void success(Object o) {
            }

            public void error(String msg) {
            }
        };
        String sms = smsCode("13900002222", () -> HttpCommon.sms("13900002222", none));
        HttpCommon.mobileLogin("13900002222", sms, none);
        assertTrue(waitFor(SPUtils::isLogin));
        VipActivity a = Robolectric.setupActivity(VipActivity.class);
        GridView plans = a.findViewById(R.id.gv_vip);
        // The plan grid fills asynchronously and must show three plans before any item is clicked.
        assertTrue(waitFor(() -> plans.getAdapter().getCount() == 3));
        assertEquals("未开通会员", ((TextView) a.findViewById(R.id.tv_vip_time)).getText().toString());
        plans.performItemClick(plans.getChildAt(2), 2, 2);
        // Runs the main-looper work queued by the item click, so the selection is drawn before it
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only the clicked plan is selected; plan 0 loses its selection.
        assertTrue(plans.getChildAt(2).findViewById(R.id.ll_vip_item).isSelected());
        assertFalse(plans.getChildAt(0).findViewById(R.id.ll_vip_item).isSelected());
        a.findViewById(R.id.tv_vip_zfb).performClick();
        assertTrue(toasted("支付失败"));
        // Clears the first failure toast, so the second `toasted` can only match a toast from the
        // WeChat button.
        ShadowToast.reset();
        a.findViewById(R.id.tv_vip_wx).performClick();
        assertTrue(toasted("支付失败"));
        // The screen shows a success toast when a login event with flag "1" is posted.
        EventBus.getDefault().post(new LoginEventEntity("1"));
        assertTrue(toasted("登录成功"));
    }

    /**
     * Logged out, the page shows the not-logged-in name and a click on `login` opens
     * `LoginDialog`. After the inherited `login(true)`, `vivo` is called by hand because no event
     * is posted. The page then shows the user and an expiry date, and a `vipKg` click turns ads
     * off from their default on. The `vip` row opens `VipActivity`, and clicking `login` while
     * logged in logs out and resets both texts.
     */
    @Test
    public void mePageShowsUserVipAndLogsOut() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        MeFragment me = MainTest.fragment(main, MeFragment.class);
        TextView name = me.findViewById(R.id.userName), login = me.findViewById(R.id.login);
        assertEquals("未登录", name.getText().toString());
        login.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        login(true);
        me.vivo();
        assertEquals("测试", name.getText().toString());
        assertTrue(((TextView) me.findViewById(R.id.vip)).getText().toString().contains("到期时间:2030-03-"));
        me.findViewById(R.id.vipKg).performClick();
        assertFalse(SPUtils.getAd());
        assertTrue(((TextView) me.findViewById(R.id.linkTv)).getUrls().length > 0);
        me.findViewById(R.id.vip).performClick();
        assertEquals(VipActivity.class.getName(), nextActivity().getComponent().getClassName());
        login.performClick();
        assertEquals("未登录", name.getText().toString());
        assertEquals("登录", login.getText().toString());
    }
}
