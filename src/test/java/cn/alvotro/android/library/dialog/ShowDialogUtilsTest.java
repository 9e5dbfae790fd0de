/*
 * Tests the ShowDialogUtils factories. It checks the tips dialogs' titles, messages and button
 * layouts for one, two and three buttons, the one-button dialogs that close on confirm, the edit
 * dialog's length counter and emoji filter, and the progress dialogs. Button clicks are recorded
 * by index in a shared list, and dialogs are read as the latest shown after the main looper is
 * idled.
 */
package cn.alvotro.android.library.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tips, edit and progress dialogs of ShowDialogUtils. */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogUtilsTest {

    private Activity activity;
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private List<ButtonBean> buttons(int n) {
        List<ButtonBean> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // A final copy of the loop index, because the lambda cannot capture i, which keeps
            // changing.
            final int index = i;
            ButtonBean b = new ButtonBean();
            b.setText("b" + i);
            // Each button records its own index, so the list's order shows which buttons were
            // clicked.
            b.setOnClickListener(v -> clicks.add(index));
            list.add(b);
        }
        return list;
    }

    private Dialog show(CommonTipsDialog d) {
        d.showDialog();
        // Idles the main looper so any posted show has run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tipsDialogsLayOutButtonsAndHandOnClicks() {
        // one button: the left view alone, no divider
        Dialog d = show(ShowDialogUtils.createHintDialog(activity, "hint?", buttons(1)));
        assertEquals("提示", ((TextView) d.findViewById(R.id.tv_common_tips_title_text)).getText().toString());
        assertEquals("hint?", ((TextView) d.findViewById(R.id.tv_common_tips_content)).getText().toString());
        TextView left = d.findViewById(R.id.tv_common_tips_buttons_horizontal_left);
        assertEquals("b0", left.getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.tv_common_tips_buttons_horizontal_right).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.iv_common_tips_buttons_horizontal_line).getVisibility());
        left.performClick();

        // two buttons: button 1 is the right view
        d = show(ShowDialogUtils.createWarningDialog(activity, "warn", buttons(2)));
        assertEquals("警告", ((TextView) d.findViewById(R.id.tv_common_tips_title_text)).getText().toString());
        TextView right = d.findViewById(R.id.tv_common_tips_buttons_horizontal_right);
        assertEquals("b1", right.getText().toString());
        right.performClick();

        // three buttons: stacked, a line between each
        d = show(ShowDialogUtils.createErrorDialog(activity, "err", buttons(3)));
        assertEquals(View.GONE, d.findViewById(R.id.ll_common_tips_buttons_horizontal).getVisibility());
        LinearLayout vertical = d.findViewById(R.id.ll_common_tips_buttons_vertical);
        // 3 buttons plus 2 lines make 5 children, with b2 as the last one, child 4.
        assertEquals(5, vertical.getChildCount());
        assertEquals("b2", ((TextView) vertical.getChildAt(4)).getText().toString());
        vertical.getChildAt(4).performClick();

        // One click in each layout (the left of one, the right of two, the last of three) gives 0,
        // 1, 2.
        assertEquals(Arrays.asList(0, 1, 2), clicks);
    }

    @Test
    public void oneButtonDialogsCloseOnConfirm() {
        // Made from a message alone, the error dialog also gets a single confirm button, unlike
        // the three-button form above.
        CommonTipsDialog[] all = {ShowDialogUtils.createAlertDialog(activity, "a"),
                ShowDialogUtils.createInfoDialog(activity, "i"), ShowDialogUtils.createErrorDialog(activity, "e")};
        for (CommonTipsDialog tips : all) {
            TextView confirm = show(tips).findViewById(R.id.tv_common_tips_buttons_horizontal_left);
            assertEquals("确定", confirm.getText().toString());
            // Clicking confirm must dismiss each dialog, though the test supplies no listener.
            assertTrue(tips.isShowing());
            confirm.performClick();
            assertFalse(tips.isShowing());
        }
    }

    @Test
    public void editDialogCountsPastMaximumAndRefusesEmoji() {
        CommonEditDialog edit = ShowDialogUtils.createEditDialog(activity, "t", "s", "hint", 3, buttons(2));
        edit.showDialog(true);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText et = d.findViewById(R.id.et_common_edit_etittext);
        TextView number = d.findViewById(R.id.tv_common_edit_number);

        et.setText("abcde");
        assertEquals(View.VISIBLE, number.getVisibility());
        // With a maximum of 3 and 5 characters, the counter shows 3 - 5 = -2 once over the limit.
        assertEquals("-2", number.getText().toString());
        et.setText("ab");
        // At or under the limit the counter is INVISIBLE, which still keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, number.getVisibility());

        et.setSelection(2);
        // A surrogate-pair emoji inserted at the end is removed again: the text stays ab and a
        // toast is shown.
        et.getText().insert(2, "\uD83D\uDE00");
        assertEquals("ab", edit.getUserEditText());
        assertEquals("您输入的符号不支持!", ShadowToast.getTextOfLatestToast());

        // pasted over a longer selection: only the pasted emoji goes
        et.setText("abcdef");
        et.setSelection(1, 5);
        // Replacing bcde with the emoji leaves af, because the replaced characters don't come
        // back, and the cursor stays at 1, where the emoji went.
        et.getText().replace(1, 5, "\uD83D\uDE00");
        assertEquals("af", edit.getUserEditText());
        assertEquals(1, et.getSelectionStart());
    }

    @Test
    public void loadingDeletingAndWorkingDialogsShow() {
        WorkingProgressDialog loading = ShowDialogUtils.createLoadingDialog(activity);
        loading.show();
        assertEquals("加载中…", ((TextView) loading.findViewById(R.id.pw_working_dialog_msg)).getText().toString());
        // The loading dialog shows its fixed message and has a progress view.
        assertNotNull(loading.findViewById(R.id.pw_loading_dialog_progress));

        WorkingProgressDialog deleting = ShowDialogUtils.createDeletingDialog(activity);
        deleting.show();
        assertTrue(deleting.isShowing());

        TextBean message = new TextBean();
        message.setText("saving");
        WorkingProgressDialog working = ShowDialogUtils.createWorkingDialog(activity, message, R.color.black, false, false);
        working.show();
        assertEquals("saving", ((TextView) working.findViewById(R.id.pw_working_dialog_msg)).getText().toString());
        // not cancelable: back leaves it open
        working.onBackPressed();
        assertTrue(working.isShowing());
    }
}
