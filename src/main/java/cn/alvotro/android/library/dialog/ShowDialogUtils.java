/*
 * Static factory methods that build preconfigured dialogs. The tips dialogs (hint, warning, error)
 * each make a title TextBean holding a localized title string and a message TextBean, both in
 * text_size_small and black. These go through a CommonTipsDialog.Builder chain with the matching
 * icon, ending in build(context). The edit dialogs fill TextBean and EdittextBean objects for a
 * CommonEditDialog.Builder, and the progress dialogs construct a WorkingProgressDialog and then
 * set its two cancel flags. The two-argument alert, info and error methods add one confirm button
 * that closes its own dialog, and each stores its result in a static field that the next call
 * overwrites.
 */
package cn.alvotro.android.library.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 类功能描述：显示弹窗的工具
 */
public class ShowDialogUtils {

    /**
     * 弹出的警告框
     */
    private static CommonTipsDialog mAlertDialog = null;

    /**
     * 弹出的信息框
     */
    private static CommonTipsDialog mInfoDialog = null;

    /**
     * 弹出的错误框
     */
    private static CommonTipsDialog mErrorDialog = null;


    /**
     * 调用这个方法请先确保你真的要实现个性化的对话框
     * @param context 上下文
     * @param titleText 标题的设置参数
     * @param titleDrawable 标题栏的图标
     * @param titleBackgroudColorId 标题栏的颜色
     * @param tipsText 信息区域的设置参数
     * @param tipsBackgroudColorId 信息区域背景色
     * @param buttons 功能按钮的设置参数
     * @param cancelable 能否点返回键来撤销对话框
     * @param canceledOnTouchOutside 能否通过触摸对话框以外的部分来撤销对话框
     * @return dialog
     */
    @SuppressWarnings("unused")
    public static CommonTipsDialog createCustomDialog(Context context, TextBean titleText,
                                         Drawable titleDrawable, int titleBackgroudColorId, TextBean tipsText,
                                         int tipsBackgroudColorId, List<ButtonBean> buttons, boolean cancelable,
                                         boolean canceledOnTouchOutside) {

        // Every builder setter is called here, so nothing falls back to a preset. The two
        // background ints go to the builder unchanged, without the getColor lookup the other
        // overloads do.
        CommonTipsDialog.Builder builder = new CommonTipsDialog.Builder();

        // Each setter returns the builder, so the chain configures one instance and build(context)
        // produces the dialog. context is used only at this step, so this method reads no
        // resources itself.
        return builder.setTitleText(titleText)
                .setTitleDrawable(titleDrawable)
                .setTitleBackgroudColor(titleBackgroudColorId)
                .setTipsContent(tipsText)
                .setTipsBackgroudColor(tipsBackgroudColorId)
                .setButtons(buttons)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .build(context);
    }

    /**
     * 创建一个默认的带有疑问图标的对话框
     * @param context 上下文
     * @param tipsContent 信息内容
     * @param buttons 按钮参数设置
     * @return dialog
     */
    public static CommonTipsDialog createHintDialog(Context context, String tipsContent, List<ButtonBean> buttons) {

        // getDimension returns a pixel value and getColor a resolved color, so the bean carries
        // final values rather than resource IDs; the message bean below is styled the same way.
        TextBean titleText = new TextBean();
        titleText.setText(context.getResources().getString(R.string.dialog_hint_title));
        titleText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        titleText.setTextColor(context.getResources().getColor(R.color.black));

        // tipsContent is stored as given, with no null or empty check here.
        TextBean tipsText = new TextBean();
        tipsText.setText(tipsContent);
        tipsText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        tipsText.setTextColor(context.getResources().getColor(R.color.black));

        CommonTipsDialog.Builder builder = new CommonTipsDialog.Builder();

        // This short overload sets no tips background, so that part keeps the builder's default,
        // and the title background is fixed to white. With cancelable true and
        // canceledOnTouchOutside false, the back key closes the dialog but a tap outside it does
        // not.
        return builder.setTitleText(titleText)
                .setTitleDrawable(context.getResources().getDrawable(R.drawable.common_tips_title_icon_ask))
                .setTipsContent(tipsText)
                .setTitleBackgroudColor(context.getResources().getColor(R.color.white))
                .setButtons(buttons)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build(context);
    }

    /**
     * 创建一个默认的带有疑问图标的对话框
     * @param context 上下文
     * @param tipsContent 信息信息
     * @param titleBackgroudColor 标题背景颜色
     * @param tipsBackgroudColor 内容背景颜色
     * @param buttons 按钮参数设置
     * @param cancelable 能否点返回键来撤销对话框
     * @param canceledOnTouchOutside 能否通过触摸对话框以外的部分来撤销对话框
     * @return dialog
     */
    public static CommonTipsDialog createHintDialog(Context context, String tipsContent, int titleBackgroudColor, int tipsBackgroudColor, List<ButtonBean> buttons, boolean cancelable, boolean canceledOnTouchOutside) {

        // Styling is the same as in the short hint overload; only the two background colors and
        // the two cancel flags come from the caller.
        TextBean titleText = new TextBean();
        titleText.setText(context.getResources().getString(R.string.dialog_hint_title));
        titleText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        titleText.setTextColor(context.getResources().getColor(R.color.black));

        TextBean tipsText = new TextBean();
        tipsText.setText(tipsContent);
        tipsText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        tipsText.setTextColor(context.getResources().getColor(R.color.black));

        CommonTipsDialog.Builder builder = new CommonTipsDialog.Builder();

        // titleBackgroudColor and tipsBackgroudColor are color resource IDs, each resolved through
        // getColor before it reaches the builder. An ID that names no color resource makes
        // getColor throw Resources.NotFoundException.
        return builder.setTitleText(titleText)
                .setTitleDrawable(context.getResources().getDrawable(R.drawable.common_tips_title_icon_ask))
                .setTipsContent(tipsText)
                .setTitleBackgroudColor(context.getResources().getColor(titleBackgroudColor))
                .setTipsBackgroudColor(context.getResources().getColor(tipsBackgroudColor))
                .setButtons(buttons)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .build(context);
    }

    /**
     * 创建一个默认的带有警告图标的对话框
     * @param context 上下文
     * @param tipsContent 信息信息
     * @param buttons 按钮参数设置
     * @return dialog
     */
    public static CommonTipsDialog createWarningDialog(Context context, String tipsContent, List<ButtonBean> buttons) {

        // The warning preset differs from the hint preset only in the dialog_warning_title string
        // and the warning icon; the text styling is identical.
        TextBean titleText = new TextBean();
        titleText.setText(context.getResources().getString(R.string.dialog_warning_title));
        titleText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        titleText.setTextColor(context.getResources().getColor(R.color.black));

        TextBean tipsText = new TextBean();
        tipsText.setText(tipsContent);
        tipsText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        tipsText.setTextColor(context.getResources().getColor(R.color.black));

        CommonTipsDialog.Builder builder = new CommonTipsDialog.Builder();

        // The title background is fixed to white and no tips background is set. The back key
        // closes the dialog; an outside touch does not.
        return builder.setTitleText(titleText)
                .setTitleDrawable(context.getResources().getDrawable(R.drawable.common_tips_title_icon_warning))
                .setTipsContent(tipsText)
                .setTitleBackgroudColor(context.getResources().getColor(R.color.white))
                .setButtons(buttons)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build(context);
    }

    /**
     * 创建一个默认的带有警告图标的对话框
     * @param context 上下文
     * @param titleBackgroudColor 标题背景颜色
     * @param tipsBackgroudColor 内容背景颜色
     * @param tipsContent 信息信息
     * @param buttons 按钮参数设置
     * @param cancelable 能否点返回键来撤销对话框
     * @param canceledOnTouchOutside 能否通过触摸对话框以外的部分来撤销对话框
     * @return dialog
     */
    public static CommonTipsDialog createWarningDialog(Context context, String tipsContent, int titleBackgroudColor, int tipsBackgroudColor, List<ButtonBean> buttons, boolean cancelable, boolean canceledOnTouchOutside) {

        // This is the same warning title and message as the short overload; the caller chooses the
        // colors and the cancel behaviour.
        TextBean titleText = new TextBean();
        titleText.setText(context.getResources().getString(R.string.dialog_warning_title));
        titleText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        titleText.setTextColor(context.getResources().getColor(R.color.black));

        TextBean tipsText = new TextBean();
        tipsText.setText(tipsContent);
        tipsText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        tipsText.setTextColor(context.getResources().getColor(R.color.black));

        CommonTipsDialog.Builder builder = new CommonTipsDialog.Builder();

        // Both color arguments are resource IDs resolved here, as in the matching hint overload,
        // so passing an already resolved ARGB value would be looked up as an ID.
        return builder.setTitleText(titleText)
                .setTitleDrawable(context.getResources().getDrawable(R.drawable.common_tips_title_icon_warning))
                .setTipsContent(tipsText)
                .setTitleBackgroudColor(context.getResources().getColor(titleBackgroudColor))
                .setTipsBackgroudColor(context.getResources().getColor(tipsBackgroudColor))
                .setButtons(buttons)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .build(context);
    }

    /**
     * 创建一个默认的带有错误图标的对话框
     * @param context 上下文
     * @param tipsContent 信息信息
     * @param buttons 按钮参数设置
     * @return dialog
     */
    public static CommonTipsDialog createErrorDialog(Context context, String tipsContent, List<ButtonBean> buttons) {

        // The error preset uses dialog_error_title and the error icon; otherwise it is built
        // exactly like the hint and warning presets.
        TextBean titleText = new TextBean();
        titleText.setText(context.getResources().getString(R.string.dialog_error_title));
        titleText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        titleText.setTextColor(context.getResources().getColor(R.color.black));

        TextBean tipsText = new TextBean();
        tipsText.setText(tipsContent);
        tipsText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        tipsText.setTextColor(context.getResources().getColor(R.color.black));

        CommonTipsDialog.Builder builder = new CommonTipsDialog.Builder();

        // The title background is white with no tips background, back key cancellation is enabled
        // and outside-touch cancellation is disabled, as in the other short presets.
        return builder.setTitleText(titleText)
                .setTitleDrawable(context.getResources().getDrawable(R.drawable.common_tips_title_icon_error))
                .setTipsContent(tipsText)
                .setTitleBackgroudColor(context.getResources().getColor(R.color.white))
                .setButtons(buttons)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build(context);
    }

    /**
     * 创建一个默认的带有错误图标的对话框
     * @param tipsContent 信息的内容
     * @param titleBackgroudColor 标题背景颜色
     * @param tipsBackgroudColor 内容背景颜色
     * @param buttons 按钮参数设置
     * @param cancelable 能否点返回键来撤销对话框
     * @param canceledOnTouchOutside 能否通过触摸对话框以外的部分来撤销对话框
     * @return dialog
     */
    public static CommonTipsDialog createErrorDialog(Context context, String tipsContent, int titleBackgroudColor, int tipsBackgroudColor, List<ButtonBean> buttons, boolean cancelable, boolean canceledOnTouchOutside) {

        // Only the title string and icon separate this from the seven-argument hint and warning
        // overloads.
        TextBean titleText = new TextBean();
        titleText.setText(context.getResources().getString(R.string.dialog_error_title));
        titleText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        titleText.setTextColor(context.getResources().getColor(R.color.black));

        TextBean tipsText = new TextBean();
        tipsText.setText(tipsContent);
        tipsText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        tipsText.setTextColor(context.getResources().getColor(R.color.black));

        CommonTipsDialog.Builder builder = new CommonTipsDialog.Builder();

        // The background arguments are color resource IDs resolved through getColor, so an invalid
        // ID fails here, before build is reached.
        return builder.setTitleText(titleText)
                .setTitleDrawable(context.getResources().getDrawable(R.drawable.common_tips_title_icon_error))
                .setTipsContent(tipsText)
                .setTitleBackgroudColor(context.getResources().getColor(titleBackgroudColor))
                .setTipsBackgroudColor(context.getResources().getColor(tipsBackgroudColor))
                .setButtons(buttons)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .build(context);
    }

    /**
     * 创建一个默认的带输入框的对话框
     * @param context 上下文
     * @param title 标题内容
     * @param subtitle 副标题内容
     * @param editHint 编辑框的提示文字
     * @param buttons 按钮参数设置
     * @return dialog
     */
    public static CommonEditDialog createEditDialog(Context context, String title, String subtitle, String editHint, List<ButtonBean> buttons) {

        // Only text is set on the title and subtitle beans; no size or color is assigned here,
        // unlike the tips dialogs.
        TextBean titleText = new TextBean();
        titleText.setText(title);

        TextBean subtitleText = new TextBean();
        subtitleText.setText(subtitle);

        // Only the hint is filled in, so the maximum length and input type stay at whatever
        // EdittextBean holds by default.
        EdittextBean editTextBean = new EdittextBean();
        editTextBean.setHintText(editHint);

        CommonEditDialog.Builder builder = new CommonEditDialog.Builder();

        // The back key cancels the dialog and an outside touch does not, as in the short tips
        // presets.
        return builder.setTitleText(titleText)
                .setSubtitleText(subtitleText)
                .setEditText(editTextBean)
                .setButtons(buttons)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build(context);
    }

    /**
     * 创建一个默认的带输入框的对话框
     * @param context 上下文
     * @param title 标题内容
     * @param subtitle 副标题内容
     * @param editHint 编辑框的提示文字
     * @param editTextMaxWords 编辑框的最大的文本长度
     * @param buttons 按钮参数设置
     * @return dialog
     */
    public static CommonEditDialog createEditDialog(Context context, String title, String subtitle, String editHint, int editTextMaxWords, List<ButtonBean> buttons) {

        TextBean titleText = new TextBean();
        titleText.setText(title);

        TextBean subtitleText = new TextBean();
        subtitleText.setText(subtitle);

        EdittextBean editTextBean = new EdittextBean();
        editTextBean.setHintText(editHint);
        // editTextMaxWords is passed to the bean with no range check in this method.
        editTextBean.setEditTextMaxWords(editTextMaxWords);

        CommonEditDialog.Builder builder = new CommonEditDialog.Builder();

        return builder.setTitleText(titleText)
                .setSubtitleText(subtitleText)
                .setEditText(editTextBean)
                .setButtons(buttons)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build(context);
    }

    /**
     * 创建一个默认的带输入框的对话框
     * @param context 上下文
     * @param title 标题内容
     * @param subtitle 副标题内容
     * @param editHint 编辑框的提示文字
     * @param editTextMaxWords 编辑框的最大的文本长度
     * @param inputType 输入文字的类型 详见{@link EdittextBean}
     * @param buttons 按钮参数设置
     * @param cancelable 能否点返回键来撤销对话框
     * @param canceledOnTouchOutside 能否通过触摸对话框以外的部分来撤销对话框
     * @return dialog
     */
    public static CommonEditDialog createEditDialog(Context context, String title, String subtitle, String editHint, int editTextMaxWords, int inputType, List<ButtonBean> buttons, boolean cancelable, boolean canceledOnTouchOutside) {

        TextBean titleText = new TextBean();
        titleText.setText(title);

        TextBean subtitleText = new TextBean();
        subtitleText.setText(subtitle);

        EdittextBean editTextBean = new EdittextBean();
        editTextBean.setHintText(editHint);
        editTextBean.setEditTextMaxWords(editTextMaxWords);
        // inputType goes to the bean unchanged; which values it accepts is decided by
        // EdittextBean.
        editTextBean.setEditTextInputType(inputType);

        CommonEditDialog.Builder builder = new CommonEditDialog.Builder();

        // This overload alone lets the caller set both cancel flags for an edit dialog.
        return builder.setTitleText(titleText)
                .setSubtitleText(subtitleText)
                .setEditText(editTextBean)
                .setButtons(buttons)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(canceledOnTouchOutside)
                .build(context);
    }


    /**
     * This builds a warning-styled dialog with a single confirm button that closes it. The dialog
     * is also kept in the static mAlertDialog.
     */
    public static CommonTipsDialog createAlertDialog(Context context, String tipsContent) {

        // The title and message match createWarningDialog; the difference is the built-in confirm
        // button, which replaces any caller-supplied buttons.
        TextBean titleText = new TextBean();
        titleText.setText(context.getResources().getString(R.string.dialog_warning_title));
        titleText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        titleText.setTextColor(context.getResources().getColor(R.color.black));

        TextBean tipsText = new TextBean();
        tipsText.setText(tipsContent);
        tipsText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        tipsText.setTextColor(context.getResources().getColor(R.color.black));

        // The one-element array lets the anonymous listener, which may capture only effectively
        // final locals, reach the dialog that is built after the listener exists. The slot stays
        // null until the assignment below fills it.
        final CommonTipsDialog[] alertDialog = new CommonTipsDialog[1];
        ButtonBean buttonBean = new ButtonBean();
        // The button label is the localized confirm string, and it is the only entry in the list
        // handed to the builder.
        buttonBean.setText(context.getResources().getString(R.string.confirm));
        buttonBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog this button belongs to, even when createAlertDialog has been
                // called again since.
                alertDialog[0].dissmissDialog();
            }
        });
        List<ButtonBean> buttons = new ArrayList<>();
        buttons.add(buttonBean);

        CommonTipsDialog.Builder builder = new CommonTipsDialog.Builder();

        // Assigned before returning, so the button already reaches its dialog by the time the
        // caller can show this one and its button can be pressed.
        mAlertDialog = alertDialog[0] = builder.setTitleText(titleText)
                .setTitleDrawable(context.getResources().getDrawable(R.drawable.common_tips_title_icon_warning))
                .setTipsContent(tipsText)
                .setTitleBackgroudColor(context.getResources().getColor(R.color.white))
                .setButtons(buttons)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build(context);

        // The returned dialog is the same instance now held in mAlertDialog. A later call replaces
        // that field, so the field refers only to the most recent alert dialog.
        return mAlertDialog;
    }


    /**
     * This builds a hint-styled dialog with a single confirm button that closes it. The dialog is
     * also kept in the static mInfoDialog.
     */
    public static CommonTipsDialog createInfoDialog(Context context, String tipsContent) {

        // This mirrors createAlertDialog but uses the hint title and the question icon.
        TextBean titleText = new TextBean();
        titleText.setText(context.getResources().getString(R.string.dialog_hint_title));
        titleText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        titleText.setTextColor(context.getResources().getColor(R.color.black));

        TextBean tipsText = new TextBean();
        tipsText.setText(tipsContent);
        tipsText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        tipsText.setTextColor(context.getResources().getColor(R.color.black));

        // The same one-slot array pattern as createAlertDialog: the listener reads the slot only
        // on click, and by then the assignment below has filled it.
        final CommonTipsDialog[] infoDialog = new CommonTipsDialog[1];
        ButtonBean buttonBean = new ButtonBean();
        buttonBean.setText(context.getResources().getString(R.string.confirm));
        buttonBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog this button belongs to, even when createInfoDialog has been
                // called again since.
                infoDialog[0].dissmissDialog();
            }
        });
        List<ButtonBean> buttons = new ArrayList<>();
        buttons.add(buttonBean);

        CommonTipsDialog.Builder builder = new CommonTipsDialog.Builder();

        // The dialog is stored both in the local slot used by the button and in mInfoDialog; the
        // field is overwritten on each call.
        mInfoDialog = infoDialog[0] = builder.setTitleText(titleText)
                .setTitleDrawable(context.getResources().getDrawable(R.drawable.common_tips_title_icon_ask))
                .setTipsContent(tipsText)
                .setTitleBackgroudColor(context.getResources().getColor(R.color.white))
                .setButtons(buttons)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build(context);
        // The returned dialog is the instance now in mInfoDialog.
        return mInfoDialog;
    }


    /**
     * Builds an error-styled dialog with a single confirm button that closes it, overloading the
     * three- and seven-argument createErrorDialog. Each result is stored in mErrorDialog,
     * replacing the previous one.
     */
    public static CommonTipsDialog createErrorDialog(Context context, String tipsContent) {

        TextBean titleText = new TextBean();
        titleText.setText(context.getResources().getString(R.string.dialog_error_title));
        titleText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        titleText.setTextColor(context.getResources().getColor(R.color.black));

        TextBean tipsText = new TextBean();
        tipsText.setText(tipsContent);
        tipsText.setTextSize(context.getResources().getDimension(R.dimen.text_size_small));
        tipsText.setTextColor(context.getResources().getColor(R.color.black));

        // The slot is filled by the assignment below before the button can be clicked, so the
        // listener never sees null once the dialog is shown.
        final CommonTipsDialog[] errorDialog = new CommonTipsDialog[1];
        ButtonBean buttonBean = new ButtonBean();
        buttonBean.setText(context.getResources().getString(R.string.confirm));
        buttonBean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog this button belongs to, even when a later two-argument error
                // dialog has been created since.
                errorDialog[0].dissmissDialog();
            }
        });
        List<ButtonBean> buttons = new ArrayList<>();
        buttons.add(buttonBean);

        CommonTipsDialog.Builder builder = new CommonTipsDialog.Builder();

        // The dialog is written to both the listener's slot and mErrorDialog in one chained
        // assignment.
        mErrorDialog = errorDialog[0] = builder.setTitleText(titleText)
                .setTitleDrawable(context.getResources().getDrawable(R.drawable.common_tips_title_icon_error))
                .setTipsContent(tipsText)
                .setTitleBackgroudColor(context.getResources().getColor(R.color.white))
                .setButtons(buttons)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build(context);
        // The returned dialog is the instance now held in mErrorDialog.
        return mErrorDialog;
    }

    /**
     * 创建正在删除dialog
     * @param context context
     * @return dialog
     */
    public static WorkingProgressDialog createDeletingDialog(Context context) {
        // WorkingProgressDialog.onCreate fills the message and wheel only for part_loading_dialog,
        // so this deleting layout is shown exactly as inflated.
        WorkingProgressDialog dialog = new WorkingProgressDialog(context,
                R.layout.part_deleting_dialog);
        // Neither the back key nor an outside touch closes this dialog, so the caller must dismiss
        // it when the work ends.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * 创建自定义删除dialog
     * @param context context
     * @param cancelable 在此传入false，不允许点击手机回退键
     * @param canceledOnTouchOutside 在此传入false，不命中悬浮控件之外取消，否则取消
     * @return dialog
     */
    public static WorkingProgressDialog createDeletingDialog(Context context, boolean cancelable,
                                                             boolean canceledOnTouchOutside) {
        WorkingProgressDialog dialog = new WorkingProgressDialog(context,
                R.layout.part_deleting_dialog);
        // The caller's flags replace the fixed false/false of the no-flag overload.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        return dialog;
    }

    /**
     * 创建加载dialog
     * @param context context
     * @return dialog
     */
    public static WorkingProgressDialog createLoadingDialog(Context context) {
        // The two-argument constructor gives the localized loading text as the message and leaves
        // the bar color at -1, so onCreate draws the bar in white.
        WorkingProgressDialog dialog = new WorkingProgressDialog(context,
                R.layout.part_loading_dialog);
        // The back key cancels the dialog; an outside touch does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * 创建自定义加载dialog
     * @param context context
     * @param cancelable 在此传入false，不允许点击手机回退键
     * @param canceledOnTouchOutside 在此传入false，不命中悬浮控件之外取消，否则取消
     * @return dialog
     */
    public static WorkingProgressDialog createLoadingDialog(Context context, boolean cancelable,
                                                            boolean canceledOnTouchOutside) {
        WorkingProgressDialog dialog = new WorkingProgressDialog(context,
                R.layout.part_loading_dialog);
        // Same loading setup as above, with both cancel flags taken from the caller.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        return dialog;
    }

    /**
     * 正在工作中的Dialog
     * @param context context
     * @param message 提示文字
     * @param barColorId 进度条颜色
     * @param cancelable 在此传入false，不允许点击手机回退键
     * @param canceledOnTouchOutside 在此传入false，不命中悬浮控件之外取消，否则取消
     * @return dialog
     */
    public static WorkingProgressDialog createWorkingDialog(Context context, TextBean message,
        int barColorId, boolean cancelable, boolean canceledOnTouchOutside) {
        // message must not be null, because onCreate reads it without a check. barColorId is a
        // color resource ID, and a negative value makes onCreate use white.
        WorkingProgressDialog dialog = new WorkingProgressDialog(context, message, barColorId);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        return dialog;
    }

}
