/*
 * Holds the error message of a failed scan, set once by the constructor and only read afterwards.
 */
package cn.alvotro.android.library.zxing.bean;

/**
 * 扫码失败时发给回调handler的对象，带着要提示给用户的错误信息。
 */
public class ErrorBean {

    /** 错误信息 */
    private String errorMessage;

    public ErrorBean(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
