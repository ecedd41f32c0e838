/*
 * Loads VIP plans and places orders. vipList records in the caller's PayType which payment ways
 * the server allows, then returns the parsed plans. order asks for a WeChat or Alipay order for
 * one plan. It returns either the WeChat fields or the Alipay order string through
 * PayTypeListener.
 */
package com.yc.basis.http.response;

import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** VIP plans and orders. */
public class HttpVip {
    /**
     * order calls weChat or aliPay on success and error on any failure.
     */
    public interface PayTypeListener {
        void weChat(WeChatPayEntity entity);

        void aliPay(String orderInfo);

        void error();
    }

    /** Which payment ways the server has switched on. */
    public static class PayType {
        public boolean isWxPay, isZfbPay;
    }

    /** Fills payType; success gets the List of VipEntity. */
    public static void vipList(PayType payType, BaseHttpListener listener) {
        HttpCommon.post("vip-list", new HttpBody().add("token", SPUtils.getToken()), listener::error, o -> {
            // A way is enabled only when its value is exactly 1; a missing key gives 0, which
            // hides that way.
            payType.isWxPay = o.optInt("wxPay") == 1;
            payType.isZfbPay = o.optInt("zfbPay") == 1;
            // getJSONArray and getString throw when a key is missing, turning the whole reply into
            // a data-error failure instead of a partial list.
            JSONArray data = o.getJSONArray("data");
            List<VipEntity> list = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject p = data.getJSONObject(i);
                VipEntity e = new VipEntity();
                e.id = p.getString("id");
                e.name = p.getString("name");
                e.zfbMoney = p.getString("zfbMoney");
                e.wxMoney = p.getString("wxMoney");
                list.add(e);
            }
            listener.success(list);
        });
    }

    public static void order(String vipId, boolean weChat, PayTypeListener listener) {
        HttpBody body = new HttpBody().add("token", SPUtils.getToken()).add("vipId", vipId)
                .add("payType", weChat ? "wx" : "zfb");
        // The error text is dropped; HttpCommon.post has already toasted it.
        HttpCommon.post("vip-order", body, m -> listener.error(), o -> {
            // For Alipay, data is the order string itself, not an object.
            if (!weChat) {
                listener.aliPay(o.getString("data"));
                return;
            }
            JSONObject d = o.getJSONObject("data");
            WeChatPayEntity e = new WeChatPayEntity();
            e.appid = d.getString("appid");
            e.partnerid = d.getString("partnerid");
            e.prepayid = d.getString("prepayid");
            // The reply key is package, which is a Java keyword, so the field is named
            // packageValue.
            e.packageValue = d.getString("package");
            e.noncestr = d.getString("noncestr");
            e.timestamp = d.getString("timestamp");
            e.sign = d.getString("sign");
            listener.weChat(e);
        });
    }
}
