/*
 * Signs a string with an RSA private key and returns the signature as a single Base64 line.
 */
package com.pelsara.mashu.pay.ali;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝 RSA 签名（SHA1WithRSA，PKCS8 私钥，Base64）
 */
public class Rsa {

    private static final String ALGORITHM = "RSA";
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * @param content    待签名内容
     * @param privateKey Base64 编码的 PKCS8 私钥
     * @return Base64 签名；私钥无法解析时返回空串，支付流程照常继续
     */
    public static String sign(String content, String privateKey) {
        try {
            // The key text is Base64-decoded into PKCS8 bytes. A malformed key makes
            // generatePrivate throw, which lands in the catch below.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(priKey);
            // Content is signed as UTF-8 bytes, so verification must use the same encoding.
            signature.update(content.getBytes(DEFAULT_CHARSET));

            byte[] signed = signature.sign();
            // NO_WRAP keeps the result on one line with no line breaks, so it can be appended to
            // the order string.
            return Base64.encodeToString(signed, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("MASHU", "sign: ", e);
        }
        return "";
    }
}
