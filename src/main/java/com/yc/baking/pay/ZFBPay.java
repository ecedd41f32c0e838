/*
 * Starts an Alipay payment on a background thread and reports the outcome on EventBus as a
 * PayEntity. startAlipay stores the activity and order string in static fields, then starts
 * payRunnable, which reads them, calls PayTask.payV2 and passes the result map to mHandler. The
 * handler posts "支付成功" only for status 9000 and "支付失败" for every other status.
 */
package com.yc.baking.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 支付宝
 */
public class ZFBPay {
    private static Activity myActivity;
    //支付宝订单信息
    private static String orderInfo = "";

    /**
     * Message code that tells handleMessage the message carries a payV2 result map.
     */
    private static final int SDK_PAY_FLAG = 1001;

    /**
     * 调起支付宝进行支付
     */
    public static void startAlipay(Activity activity, String orderInfo2) {
        myActivity = activity;
        orderInfo = orderInfo2;
        // payV2 blocks until the Alipay flow returns, so it runs on its own thread rather than the
        // caller's.
        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    private static Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(myActivity);
            // 调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Created without a Looper argument, so handleMessage runs on the looper of the thread that
     * first initializes ZFBPay.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new PayEntity("支付成功"));
                    } else {
                        // 其他值都按支付失败处理
                        EventBus.getDefault().post(new PayEntity("支付失败"));
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
}
