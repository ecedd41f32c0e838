/*
 * Builds WeChat SDK requests for login and for payment, and sends each through a newly created and
 * registered API handle. When sendReq returns false, a failure event goes on the default EventBus
 * instead. The same subscribers then hear about a request that never left the app.
 */
package com.yc.baking.pay;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.WeChatPayEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat login and pay; a request that can't be sent (no WeChat app) ends as a failure event.
 */
public class WeChatPay {
    /** App-id placeholder. */
    public static final String APP_ID = "wx_app_id";

    /**
     * A new handle is created and the app id registered on every call, before the request is sent.
     */
    private static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);
        api.registerApp(APP_ID);
        return api;
    }

    public static void weChatLogin(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        if (!api(context).sendReq(req))
            EventBus.getDefault().post(new LoginEventEntity("0"));
    }

    public static void pay(Activity activity, WeChatPayEntity entity) {
        PayReq req = new PayReq();
        req.appId = entity.appid;
        req.partnerId = entity.partnerid;
        req.prepayId = entity.prepayid;
        req.packageValue = entity.packageValue;
        req.nonceStr = entity.noncestr;
        req.timeStamp = entity.timestamp;
        req.sign = entity.sign;
        // Each field is copied from the server order unchanged; a false return posts a PayEntity
        // with the failure text, which BasisVipActivity toasts.
        if (!api(activity).sendReq(req))
            EventBus.getDefault().post(new PayEntity("支付失败"));
    }
}
