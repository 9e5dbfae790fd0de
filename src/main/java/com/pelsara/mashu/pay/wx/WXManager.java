/*
 * Prepares both WeChat Pay steps. genProductArgs builds the signed XML order request, decodeXml
 * turns the XML reply into a flat map, and genPayReq signs the client-side pay request from the
 * returned prepay id. Both signing paths share genSign, which relies on the parameters being in a
 * TreeMap so they are joined in key order, with API_KEY appended last.
 */
package com.pelsara.mashu.pay.wx;

import android.util.Log;
import android.util.Xml;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.bean.PaymentOrderInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 微信支付：统一下单参数、返回 XML 解析、调起支付的请求。
 * APP_ID、商户号与 API 密钥由商户填入。
 */
public class WXManager {

    // 应用 APPID，与 PayActivity 注册的一致
    static final String APP_ID = "YOUR_WX_APP_ID";
    // 商户号
    static final String MCH_ID = "YOUR_WX_MCH_ID";
    // 商户 API 密钥
    static final String API_KEY = "YOUR_WX_API_KEY";

    /**
     * 统一下单的请求 XML（含 MD5 签名）
     *
     * @param order 订单
     * @param n     购买数量
     */
    public static String genProductArgs(PaymentOrderInfo order, int n) {
        // 金额：元 -> 分
        int totalFee = new BigDecimal(order.totalFee).multiply(new BigDecimal(100))
                .multiply(new BigDecimal(n)).intValue();

        // 按参数名 ASCII 排序
        Map<String, String> params = new TreeMap<>();
        params.put("appid", APP_ID);
        params.put("body", order.body);
        params.put("mch_id", MCH_ID);
        params.put("nonce_str", genNonceStr());
        params.put("notify_url", MyApplication.mCurrentApplication.getString(R.string.server_url) + "pay/wx/notify");
        params.put("out_trade_no", order.tradoNO);
        params.put("spbill_create_ip", "127.0.0.1");
        // total_fee holds the amount computed above in fen. Example: "12.50" times 100 times n = 2
        // gives 2500, and intValue drops any leftover fraction, so "0.015" with n = 1 gives 1.
        params.put("total_fee", String.valueOf(totalFee));
        params.put("trade_type", "APP");
        // The sign is computed before it is put, so it covers every other parameter but not
        // itself.
        params.put("sign", genSign(params));
        return toXml(params);
    }

    /**
     * 解析微信返回的 XML 为 Map
     */
    public static Map<String, String> decodeXml(String content) {
        Map<String, String> xml = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                // The root xml element is skipped, and each other start tag's text becomes one
                // entry; a repeated tag overwrites the earlier value. On a parse error, the
                // entries read so far are returned.
                if (event == XmlPullParser.START_TAG && !"xml".equals(nodeName)) {
                    xml.put(nodeName, parser.nextText());
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.e("MASHU", "decodeXml: ", e);
        }
        return xml;
    }

    /**
     * 调起微信支付的请求（含签名）
     */
    public static PayReq genPayReq(String prepayId) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = MCH_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        // The signed keys are these lowercase names, not the PayReq field names. TreeMap orders
        // them as appid, noncestr, package, partnerid, prepayid, timestamp.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", req.appId);
        params.put("noncestr", req.nonceStr);
        params.put("package", req.packageValue);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("timestamp", req.timeStamp);
        req.sign = genSign(params);
        return req;
    }

    private static String genNonceStr() {
        // Produces 32 hex characters: a random UUID with its dashes removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 签名：参数按名排序拼成 k=v&...&key=API_KEY，MD5 后转大写
     */
    private static String genSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // Example: {a=1, b=2} gives a=1&b=2&key= followed by the API key. The trailing & left by
        // the loop is what separates the last pair from key.
        sb.append("key=").append(API_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0..255, so -1 prints as FF, and
                // each byte always gives exactly two uppercase hex digits.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String toXml(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append('<').append(entry.getKey()).append('>');
            // & is escaped first so the & inside the later &lt; and &gt; entities is not escaped a
            // second time.
            sb.append(entry.getValue().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            sb.append("</").append(entry.getKey()).append('>');
        }
        sb.append("</xml>");
        return sb.toString();
    }
}
