/*
 * Callbacks for bothDialog: ensure is called on confirm and cancel on cancel.
 */
package cn.alvotro.android.framework.dialog.interfaces;

public interface BothDialogOK {
    public void ensure();

    public void cancel();
}
