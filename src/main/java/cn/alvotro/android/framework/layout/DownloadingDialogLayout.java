/*
 * Wraps a styled dialog that cannot be cancelled and holds a progress bar and a text view; callers
 * construct it, call show(), then update the two public views.
 */
package cn.alvotro.android.framework.layout;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alvotro.android.framework.R;

public class DownloadingDialogLayout {

    /**
     * Both views stay null until show() runs, because they are looked up only after the dialog is
     * shown.
     */
    public ProgressBar progressBar;
    public TextView progressText;

    public Dialog dialog;

    public DownloadingDialogLayout(Activity activity){
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.downloading_dialog);
        dialog.setCancelable(false);
    }

    public void show(){
        dialog.show();
        progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
        progressText = (TextView) dialog.findViewById(R.id.progressText);
    }

}
