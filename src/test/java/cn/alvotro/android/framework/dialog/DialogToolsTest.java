/*
 * Robolectric tests that open the framework's alert, selection, input popup and loading dialogs
 * through their public helpers and check that each reaches its callback. Every callback appends to
 * one shared list, so the list's final contents show which callbacks ran and in what order. The
 * main looper is idled after the helpers run, so any posted work has finished before the latest
 * dialog is read.
 */
package cn.alvotro.android.framework.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.alvotro.android.framework.R;
import cn.alvotro.android.framework.dialog.interfaces.BothDialogOK;
import cn.alvotro.android.framework.popup.PopupTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** DialogTools, PopupTools and LoadingDialog. */
@RunWith(RobolectricTestRunner.class)
public class DialogToolsTest {

    private Activity activity;
    /**
     * Holds both strings and boxed indexes from the callbacks; JUnit creates a fresh test instance
     * per test, so tests don't share it.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private AlertDialog latest() {
        // Runs pending main-thread work first, so a dialog shown by a posted task is the one
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void singleAndBothDialogsReachTheirCallbacks() {
        DialogTools.singleDialog(activity, "t", "msg", "OK", () -> calls.add("single"));
        AlertDialog single = latest();
        // Pressing the positive button must run the callback and, after idling, leave the dialog
        // dismissed.
        single.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(single.isShowing());

        BothDialogOK both = new BothDialogOK() {
            public void ensure() { calls.add("ensure"); }
            public void cancel() { calls.add("cancel"); }
        };
        DialogTools.bothDialog(activity, "t", "msg", "yes", "no", both);
        // The negative button is clicked first, so the expected list has cancel before ensure.
        latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        DialogTools.bothDialog(activity, "t", "msg", "yes", "no", both);
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("single", "cancel", "ensure"), calls);
    }

    @Test
    public void selectDialogsHandOnTheChosenIndex() {
        String[] items = {"a", "b", "c"};
        // Item 0 starts checked; clicking item 2 must report 2 and dismiss the dialog, and
        // calls::add boxes the int into the shared list.
        DialogTools.singleSelectDialog(activity, "t", items, 0, calls::add);
        AlertDialog single = latest();
        shadowOf(single).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(single.isShowing());

        DialogTools.simpleSelectDialog(activity, "t", items, calls::add);
        shadowOf(latest()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2, 1), calls);
    }

    @Test
    public void inputPopupIgnoresBlankAndHandsOnText() {
        PopupWindow w = PopupTools.showInputPopupWindow(activity, activity.getWindow().getDecorView(),
                "send", "hint", calls::add);
        EditText input = w.getContentView().findViewById(R.id.dialog_input);
        TextView ok = w.getContentView().findViewById(R.id.dialog_ok_btn);
        assertEquals("send", ok.getText().toString());
        // Whitespace-only input is ignored, with no callback and the popup left open; non-blank
        // input is passed on untrimmed, spaces included, and the popup closes.
        input.setText("   ");
        ok.performClick();
        assertTrue(calls.isEmpty());
        assertTrue(w.isShowing());
        input.setText(" hi ");
        ok.performClick();
        assertEquals(Arrays.asList(" hi "), calls);
        assertFalse(w.isShowing());
    }

    @Test
    public void loadingDialogShowsItsAnimation() {
        LoadingDialog loading = new LoadingDialog(activity);
        loading.show();
        assertTrue(loading.isShowing());
        // Once shown, the icon view must have an animation set.
        assertNotNull(loading.findViewById(R.id.iv_dialog).getAnimation());
    }
}
