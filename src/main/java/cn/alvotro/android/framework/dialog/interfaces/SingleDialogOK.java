/*
 * Callback that singleDialog calls when its only button is tapped.
 */
package cn.alvotro.android.framework.dialog.interfaces;

/**
 * 点击确定时要执行的方法。
 */
public interface SingleDialogOK {
    public void ensure();
}
