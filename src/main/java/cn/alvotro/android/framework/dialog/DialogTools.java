/*
 * Static helpers that build and show Android dialogs and pass button or item taps on to the
 * callback interfaces. The alert and list helpers build a fresh dialog on each call and show it at
 * once. The process dialog is instead kept in one static field, so a later call can find and close
 * it. showProcessDialog dismisses any earlier process dialog before making its own, so at most one
 * is tracked; callers close it with dismissProcessDialog.
 */
package cn.alvotro.android.framework.dialog;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import cn.alvotro.android.framework.R;
import cn.alvotro.android.framework.dialog.interfaces.BothDialogOK;
import cn.alvotro.android.framework.dialog.interfaces.SingleDialogOK;
import cn.alvotro.android.framework.dialog.interfaces.SingleSelectOK;

/** 对话框工具类。
 */
public class DialogTools {
    /**
     * Holds the process dialog while it is shown. A second showProcessDialog call first dismisses
     * the one before it.
     */
    private static Dialog myDialog;

    /**
     * 只有“确定”按钮的提示框。
     */
    public static android.app.AlertDialog.Builder singleDialog(Context context, String titleString, String contentString,
                                                               String sureBT, final SingleDialogOK dialogOK) {
        Builder dialog = new android.app.AlertDialog.Builder(context);
        dialog.setTitle(titleString);
        dialog.setMessage(contentString);
        dialog.setPositiveButton(sureBT, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialogOK.ensure();
            }
        });
        // Back key and outside taps cannot close it, so a user can leave only through the button,
        // and ensure runs each time they do.
        dialog.setCancelable(false);
        // create() builds a new AlertDialog on every call, so calling create().show() on the
        // returned builder shows a second copy.
        dialog.create().show();
        return dialog;
    }

    /**
     * “确定”和“取消”按钮的提示框。
     */
    public static Builder bothDialog(Context context, String titleString, String contentString,
                                     String sureBT, String cancleBT, final BothDialogOK dialogOK) {
        Builder dialog = new Builder(context);
        dialog.setTitle(titleString);
        dialog.setMessage(contentString);
        dialog.setPositiveButton(sureBT, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialogOK.ensure();
            }
        });
        // With cancelling off, cancel on the callback fires only from this negative button.
        dialog.setNegativeButton(cancleBT, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialogOK.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.create().show();
        return dialog;
    }

    /**
     * 自定义的对话框。
     */
    public static Dialog showProcessDialog(final Context context, String msg) {
        dismissProcessDialog();
        // Set the field before filling and showing the dialog, so dismissProcessDialog can reach
        // it even while it is still opening.
        myDialog = new Dialog(context, R.style.dialog);
        myDialog.setContentView(R.layout.process_dialog);
        // The process_dialog layout must hold a view with id dialog_text; otherwise findViewById
        // returns null and setText throws.
        TextView dialog_text = (TextView) myDialog.findViewById(R.id.dialog_text);
        dialog_text.setText(msg);
        myDialog.show();
        return myDialog;
    }

    /**
     * Does nothing if no process dialog is shown. The dialog is let go once dismissed, so it keeps
     * no finished activity.
     */
    public static void dismissProcessDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
            myDialog = null;
        }
    }

    /**
     * 单选对话框。
     */
    public static void singleSelectDialog(Context context, String title, String[] array, int select,
                                          final SingleSelectOK singleSelectOk) {
        // select is the index shown as already checked; a tap on any row reports that row's index
        // and closes the list.
        Dialog alertDialog = new AlertDialog.Builder(context).setTitle(title)
                .setSingleChoiceItems(array, select, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is autoboxed to an Integer because ensure takes an Object.
                        singleSelectOk.ensure(which);
                        dialog.dismiss();
                    }
                }).setNegativeButton(context.getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        alertDialog.show();
    }

    public static void simpleSelectDialog(Context context, String title, String[] array,
                                          final SingleSelectOK singleSelectOk) {
        // A plain list with no checked row: one tap reports its index at once, unlike
        // singleSelectDialog, which shows a preselected choice.
        new AlertDialog.Builder(context).setTitle(title).setItems(array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                singleSelectOk.ensure(i);
                dialogInterface.dismiss();
            }
        }).setNegativeButton(context.getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }
}
