/*
 * Phone-number login with an SMS code. initView builds the agreement sentence. initData turns its
 * two document titles into coloured, clickable links and resets the stored agreement flag. The
 * send button checks the number, requests a code with HttpCommon.sms and, on success, starts a
 * 60-second countdown that keeps the button disabled. Login needs an 11-character phone, a
 * 6-character code and the agreement flag set in SPUtils. It then calls HttpCommon.mobileLogin and
 * closes the screen on success.
 */
package com.yc.baking.ui;

import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.baking.R;
import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

/**
 * 登陆
 */
public class LoginActivity extends BasisBaseActivity {
    private EditText phone, yzm;
    private TextView send, xy;

    /**
     * Assigned only after a successful SMS request, so it is null until then; onDestroy checks for
     * that.
     */
    private CountDownTimer timer;
    private String agreement = "用户协议";
    private String privacy = "隐私政策";
    private String value;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.et_login_phone);
        yzm = findViewById(R.id.et_login_yzm);

        send = findViewById(R.id.tv_login_send);
        xy = findViewById(R.id.tv_login_xy);

        value = "我已阅读并同意" + getString(R.string.app_name) + agreement + "与" + privacy;

        send.setOnClickListener(this);
        xy.setOnClickListener(this);
        findViewById(R.id.tv_login_dl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Link offsets come from indexOf on the built sentence. Example: the prefix "我已阅读并同意" has
        // 7 characters. With an app name of n characters, the agreement link covers [7+n, 11+n)
        // and, after "与", the privacy link covers [12+n, 16+n).
        int first = value.indexOf(agreement);

        int last = value.indexOf(privacy);

        SpannableString spannable = new SpannableString(value);

        ClickableSpan agreementSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // Disabling xy while a link is tapped keeps the same tap from also reaching xy's
                // click listener, which toggles agreement; xy is re-enabled 200 ms later.
                xy.setEnabled(false);
                BasisInfo.startXY();
                xy.postDelayed(() -> {
                    xy.setEnabled(true);
                }, 200);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline; the colour comes from the ForegroundColorSpans
                // set below.
                ds.setUnderlineText(false);
            }


        };

        ClickableSpan privacySpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                xy.setEnabled(false);
                BasisInfo.startZC();
                xy.postDelayed(() -> {
                    xy.setEnabled(true);
                }, 200);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }


        };

        spannable.setSpan(agreementSpan, first, agreement.length() + first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannable.setSpan(privacySpan, last, privacy.length() + last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 指定自己想要的颜色
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)),
                first, agreement.length() + first, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 指定自己想要的颜色
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)),
                last, privacy.length() + last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        xy.setText(spannable);


        // Replaces the background colour LinkMovementMethod draws behind a pressed link.
        xy.setHighlightColor(getResources().getColor(R.color.color_00000000));

        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        xy.setMovementMethod(LinkMovementMethod.getInstance());

        // The agreement is cleared each time this screen initializes, so the user has to tick it
        // again; the icon below reflects the stored value.
        SPUtils.setAgree(false);

        if (SPUtils.getAgree()) {
            DrawableUtil.drawableLeft(xy, R.drawable.login_y);
        } else {
            DrawableUtil.drawableLeft(xy, R.drawable.login_n);
        }
    }

    private void time() {
        // Counts down 60 s in 1 s steps; onTick shows the remaining whole seconds, so 59,998 ms
        // left shows "59S". onFinish re-enables the button and restores "获取".
        timer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long l) {
                send.setEnabled(false);
                send.setText(l / 1000 + "S");
            }

            @Override
            public void onFinish() {
                send.setEnabled(true);
                send.setText("获取");
            }
        };

        timer.start();
    }


    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops later ticks from updating views of a destroyed activity.
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_send://发送验证码
                // Only the length is checked, so any 11-character input passes.
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }

                showLoadLayout();

                HttpCommon.sms(phone.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object o) {
                        // The countdown starts only after the server accepts the request; on error
                        // only the loading layout is removed.
                        time();
                        Toaster.toast("发送成功");
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String msg) {
                        removeLoadLayout();
                    }
                });
                break;
            case R.id.tv_login_xy:
                if (SPUtils.getAgree()) {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_n);
                    SPUtils.setAgree(false);
                } else {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_y);
                    SPUtils.setAgree(true);
                }

                break;

            case R.id.tv_login_dl:
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                if (yzm.getText().toString().length() != 6) {
                    Toaster.toast("请输入正确的验证码");
                    return;
                }

                // Agreement is checked after both format checks, so a bad phone or code is
                // reported first.
                if (!SPUtils.getAgree()) {
                    Toaster.toast("请先阅读和同意协议");
                    return;
                }

                showLoadLayout();

                HttpCommon.mobileLogin(phone.getText().toString(), yzm.getText().toString(),
                        new BaseHttpListener() {
                            @Override
                            public void success(Object o) {
                                Toaster.toast("登录成功");
                                // On success the screen closes; on error only the loading layout
                                // is removed, and the inputs stay as they are.
                                finish();
                                removeLoadLayout();
                            }

                            @Override
                            public void error(String msg) {
                                removeLoadLayout();
                            }
                        });
                break;
        }
    }
}
