/*
 * Shows a bottom sheet dialog with an optional title, a list of text items and a cancel button.
 * The Builder collects the settings, and show creates the fragment, storing the title and items in
 * its arguments Bundle and the click listener in a field. onCreateView then reads them back into
 * the layout. Clicking an item dismisses the sheet and reports the item's position; clicking
 * cancel only dismisses it.
 */
package cn.alvotro.android.library.actionsheet;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 底部弹出的选择框：标题、选项列表和取消。
 * 用法：build(fragmentManager).setChoice(..).setTitle(..).setTag(..).setItems(..).setOnItemClickListener(..).show()
 */
public class AndroidActionSheetFragment extends DialogFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * These are the Bundle keys written in Builder.show and read back in onCreateView.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_ITEMS = "items";

    /** 选项点击监听 */
    private OnItemClickListener mOnItemClickListener;

    public static Builder build(FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 removes the dialog's title bar, since the layout draws its
        // own title view.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_actionsheet, container, false);

        TextView titleTv = (TextView) view.findViewById(R.id.pop_title);
        String title = getArguments().getString(ARG_TITLE);
        // A null or empty title hides the title view instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }

        ListView listView = (ListView) view.findViewById(R.id.pop_listview);
        // Each item is shown in the pop_desp view of adapter_pop. setItems must be called before
        // show, because ArrayAdapter needs a non-null array.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.adapter_pop, R.id.pop_desp,
                getArguments().getStringArray(ARG_ITEMS)));
        listView.setOnItemClickListener(this);

        view.findViewById(R.id.pop_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 贴在屏幕底部，铺满宽度
        Window window = getDialog().getWindow();
        // This runs in onStart, once the dialog and its window exist. The transparent background
        // lets the layout's own background show instead of the dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 取消
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The sheet closes first, then the listener gets the index into the items array; for
        // example, tapping the second item passes 1.
        dismiss();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position);
        }
    }

    /**
     * 选项点击监听，position 为 setItems 中的下标
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class Builder {

        /** 选项的展示方式：ITEM 为列表 */
        public enum CHOICE {
            ITEM
        }

        /**
         * This is the manager that show adds the fragment to.
         */
        private FragmentManager mFragmentManager;
        private CHOICE mChoice = CHOICE.ITEM;
        private String mTitle;
        private String mTag;
        private String[] mItems;
        private OnItemClickListener mOnItemClickListener;

        public Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setChoice(CHOICE choice) {
            mChoice = choice;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setItems(String[] items) {
            mItems = items;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new fragment from the builder's current values, so one builder can
         * show the sheet again.
         */
        public AndroidActionSheetFragment show() {
            Bundle args = new Bundle();
            args.putString(ARG_TITLE, mTitle);
            args.putStringArray(ARG_ITEMS, mItems);
            AndroidActionSheetFragment fragment = new AndroidActionSheetFragment();
            fragment.setArguments(args);
            // The listener is kept only in this field, not in the arguments Bundle.
            fragment.mOnItemClickListener = mOnItemClickListener;
            // mTag becomes the fragment's tag in the manager, where findFragmentByTag can look it
            // up; show commits the transaction asynchronously.
            fragment.show(mFragmentManager, mTag);
            return fragment;
        }
    }
}
