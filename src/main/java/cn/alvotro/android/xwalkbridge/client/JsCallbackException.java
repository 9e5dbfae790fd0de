package cn.alvotro.android.xwalkbridge.client;

/**
 * JsCallback 不能再回调页面时抛出: 一次性回调被第二次调用, 或它的 XWalkView 已销毁
 */
public class JsCallbackException extends Exception {

    public JsCallbackException(String message) {
        super(message);
    }
}
