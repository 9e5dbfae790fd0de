/*
 * Checks WXManager's WeChat pay signing against an independent MD5 signer: the unified-order XML
 * from genProductArgs is parsed back with decodeXml and its sign is recomputed. It also checks
 * that an order body holding XML special characters comes back unchanged, and that the fee is
 * scaled. The prepay id from a sample reply is then turned into a PayReq, whose six signed fields
 * must produce its sign.
 */
package com.pelsara.mashu.pay.wx;

import static org.junit.Assert.*;

import com.pelsara.mashu.bean.PaymentOrderInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/** The WeChat unified-order XML and the pay request carry valid MD5 signs. */
@RunWith(RobolectricTestRunner.class)
public class WXManagerTest {

    /**
     * Sorts the keys with a TreeMap, skips "sign", joins the entries as key=value&, then appends
     * "key=" plus API_KEY. The result is hashed with MD5 over UTF-8 and written as uppercase hex;
     * for example, {b=2, a=1} is signed as "a=1&b=2&key=…".
     */
    private static String md5Sign(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((sb + "key=" + WXManager.API_KEY).getBytes("UTF-8"))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    @Test
    public void orderXmlAndPayReqSignsRoundTrip() throws Exception {
        PaymentOrderInfo order = new PaymentOrderInfo();
        order.tradoNO = "T400";
        // The '<' and '&' check that the body survives the trip through XML unchanged.
        order.body = "视频 <A&B>";
        order.totalFee = "1.5";
        Map<String, String> xml = WXManager.decodeXml(WXManager.genProductArgs(order, 2));
        assertEquals("T400", xml.get("out_trade_no"));
        assertEquals("视频 <A&B>", xml.get("body"));
        // The expected fee is 1.5 × 100 × 2 = 300, the order's amount scaled by 100 and by
        // genProductArgs' second argument.
        assertEquals("300", xml.get("total_fee"));
        assertEquals("APP", xml.get("trade_type"));
        // The decoded map includes every field sent, so this recomputes the sign over all of them.
        assertEquals(md5Sign(xml), xml.get("sign"));

        Map<String, String> reply = WXManager.decodeXml("<xml><return_code><![CDATA[SUCCESS]]></return_code>"
                + "<prepay_id><![CDATA[wx201]]></prepay_id></xml>");
        assertEquals("SUCCESS", reply.get("return_code"));
        PayReq req = WXManager.genPayReq(reply.get("prepay_id"));
        // These lowercase names are the keys the request is signed under; a wrong key or value
        // makes the sign check fail.
        Map<String, String> p = new TreeMap<>();
        p.put("appid", req.appId);
        p.put("noncestr", req.nonceStr);
        p.put("package", req.packageValue);
        p.put("partnerid", req.partnerId);
        p.put("prepayid", req.prepayId);
        p.put("timestamp", req.timeStamp);
        assertEquals("wx201", req.prepayId);
        assertEquals(md5Sign(p), req.sign);
    }
}
