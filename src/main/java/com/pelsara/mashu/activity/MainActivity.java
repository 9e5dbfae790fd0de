/*
 * Runs the home screen: five tab-bar items mapped by index to five web-page fragments in a pager
 * that cannot be swiped, under a header whose title and buttons change with the selected tab.
 * onCreate builds the tab views, configures the headers, wires the clicks and then creates the
 * pager, in that order. A tab click moves the pager, and the pager's page-selected callback calls
 * viewpagerSwitch to restyle the tabs and swap the headers. Header clicks are routed in onClick by
 * the current tab's layout id together with the clicked view's id. The back key exits only when
 * pressed twice within 2000 ms.
 */
package com.pelsara.mashu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.alvotro.android.framework.dialog.ToastTools;
import cn.alvotro.android.framework.utils.ActivityUtils;
import cn.alvotro.android.library.zxing.activity.CaptureActivity;

import com.pelsara.mashu.MyApplication;
import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.infor.InforSearchActivity;
import com.pelsara.mashu.activity.login.LoginActivity;
import com.pelsara.mashu.activity.my.MyActivity;
import com.pelsara.mashu.activity.news.NewsExpressActivity;
import com.pelsara.mashu.activity.video.VideoSearchActivity;
import com.pelsara.mashu.adapter.MyFragmentPagerAdapter;
import com.pelsara.mashu.fragment.WebViewFragment;
import com.pelsara.mashu.handler.MainActivityHandler;
import com.pelsara.mashu.hybrid.jsscope.home.InforJsScope;
import com.pelsara.mashu.hybrid.jsscope.home.MainJsScope;
import com.pelsara.mashu.hybrid.jsscope.home.NewsJsScope;
import com.pelsara.mashu.hybrid.jsscope.home.StudfarmJsScope;
import com.pelsara.mashu.hybrid.jsscope.home.VideoJsScope;
import com.pelsara.mashu.layout.CommonTopLayout;
import com.pelsara.mashu.layout.HomeTbItemLayout;
import com.pelsara.mashu.layout.WebviewInnerTopLayout;
import com.pelsara.mashu.view.LazyViewPager;
import com.pelsara.mashu.view.NoScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type Main activity.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The five tabs share one index: tab i in homeTbItemLayoutBeens shows page i in
     * fragmentsList, and currentPage is that index.
     */
    private CommonTopLayout commonTopLayout;
    private WebviewInnerTopLayout webviewInnerTopLayout;
    private NoScrollViewPager home_content_viewpager;
    /**
     * The order of the adds in init sets each tab's index, so it must match the order of the
     * fragments added in initViewPager.
     */
    private List<HomeTbItemLayout> homeTbItemLayoutBeens = new ArrayList<HomeTbItemLayout>(5);
    /**
     * Set by tab clicks and by viewpagerSwitch; onClick reads it to decide which header actions
     * apply.
     */
    private int currentPage = 0;

    private int flag2;

    /**
     * Filled in initViewPager; entry i is the page for tab i.
     */
    ArrayList<WebViewFragment> fragmentsList;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Publishes this instance through a static field on MyApplication.
        MyApplication.mainActivity = this;
        setContentView(R.layout.activity_main);
        // init must run first because initValue and initListener use the views it creates.
        // initValue calls viewpagerSwitch(0) before initViewPager attaches the adapter, and
        // initViewPager then selects currentPage itself.
        init();
        initValue();
        initListener();
        initViewPager();

        // Assigned after the views are set up; onClick later passes getHandler() to
        // CaptureActivity when a scan starts.
        handler = new MainActivityHandler(this);
    }

    /**
     * Wraps the two header bars and builds one HomeTbItemLayout per tab from its container, image
     * and text ids plus its selected and unselected drawables.
     */
    private void init() {
        commonTopLayout = new CommonTopLayout(this);
        webviewInnerTopLayout = new WebviewInnerTopLayout(this);
        home_content_viewpager = (NoScrollViewPager) findViewById(R.id.home_content_viewpager);

        homeTbItemLayoutBeens.add(new HomeTbItemLayout(this, R.id.home_tb_home_layout, R.id.home_tb_home_image, R.id.home_tb_home_text, R.drawable.home_tb_home_on, R.drawable.home_tb_home_off));
        homeTbItemLayoutBeens.add(new HomeTbItemLayout(this, R.id.home_tb_video_layout, R.id.home_tb_video_image, R.id.home_tb_video_text, R.drawable.home_tb_video_on, R.drawable.home_tb_video_off));
        homeTbItemLayoutBeens.add(new HomeTbItemLayout(this, R.id.home_tb_infor_layout, R.id.home_tb_infor_image, R.id.home_tb_infor_text, R.drawable.home_tb_infor_on, R.drawable.home_tb_infor_off));
        homeTbItemLayoutBeens.add(new HomeTbItemLayout(this, R.id.home_tb_studfarm_layout, R.id.home_tb_studfarm_image, R.id.home_tb_studfarm_text, R.drawable.home_tb_studfarm_on, R.drawable.home_tb_studfarm_off));
        homeTbItemLayoutBeens.add(new HomeTbItemLayout(this, R.id.home_tb_news_layout, R.id.home_tb_news_image, R.id.home_tb_news_text, R.drawable.home_tb_news_on, R.drawable.home_tb_news_off));
    }

    private void initValue() {
        // Starts with the common header showing the user and scan icons, and with the header used
        // by the news tab hidden.
        commonTopLayout.layout.setVisibility(View.VISIBLE);

        commonTopLayout.leftIv.setImageResource(R.drawable.home_header_left_user);
        commonTopLayout.rightIv.setImageResource(R.drawable.home_header_right_scan);
        commonTopLayout.rightIv.setVisibility(View.VISIBLE);

        webviewInnerTopLayout.layout.setVisibility(View.GONE);

        // With swiping disabled, pages change only through the tab listeners and setCurrentItem
        // calls.
        home_content_viewpager.setNoScroll(true);

        viewpagerSwitch(0);
    }

    private void initListener() {
        commonTopLayout.leftIv.setOnClickListener(this);
        commonTopLayout.rightIv.setOnClickListener(this);

        webviewInnerTopLayout.leftIv.setOnClickListener(this);
        webviewInnerTopLayout.leftTv.setOnClickListener(this);
        webviewInnerTopLayout.rightIv.setOnClickListener(this);
        webviewInnerTopLayout.rightTv.setOnClickListener(this);


        // Each tab gets its own listener that holds its index, so clicking tab i selects page i.
        for (int i = 0; i < homeTbItemLayoutBeens.size(); i++) {
            homeTbItemLayoutBeens.get(i).homeTbItemLayout.setOnClickListener(new HomeTbLayoutOnClickListener(i));
        }
    }

    /**
     * The type Home tb layout on click listener.
     */
    public class HomeTbLayoutOnClickListener implements View.OnClickListener {
        private int index = 0;

        /**
         * Instantiates a new Home tb layout on click listener.
         *
         * @param i the tab index
         */
        public HomeTbLayoutOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Only the index is recorded here; restyling happens when the pager reports the page
            // change to onPageSelected, which calls viewpagerSwitch.
            currentPage = index;
            home_content_viewpager.setCurrentItem(index);
        }
    }


    /**
     * Each fragment loads a bundled HTML asset and is paired with the JS scope class for that
     * page. The add order must follow the tab order built in init.
     */
    private void initViewPager() {
        fragmentsList = new ArrayList<WebViewFragment>();

        //index
        fragmentsList.add(WebViewFragment.newInstance("file:///android_asset/html/views/home/main.html", MainJsScope.class));
        //video
        fragmentsList.add(WebViewFragment.newInstance("file:///android_asset/html/views/home/video.html", VideoJsScope.class));
        //infor
        fragmentsList.add(WebViewFragment.newInstance("file:///android_asset/html/views/home/infor.html", InforJsScope.class));
        //studfarm
        fragmentsList.add(WebViewFragment.newInstance("file:///android_asset/html/views/home/studfarm.html", StudfarmJsScope.class));
        //news
        fragmentsList.add(WebViewFragment.newInstance("file:///android_asset/html/views/home/news.html", NewsJsScope.class));

        home_content_viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        home_content_viewpager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // viewpagerSwitch calls setCurrentItem with the same position again and updates
                // currentPage, the tab styles and the header.
                viewpagerSwitch(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //第一次加载
        home_content_viewpager.setCurrentItem(currentPage);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Routes first on the current tab's layout id and then on the clicked view's id. For
        // example, the common header's right icon opens the scanner on tab 0 and
        // VideoSearchActivity on tab 1. The studfarm tab has no case, so header clicks there do
        // nothing. The inner header's text views have listeners but no case either.
        switch (homeTbItemLayoutBeens.get(currentPage).getLayoutId()) {
            case R.id.home_tb_home_layout:
                switch (v.getId()) {
                    case R.id.common_top_left_iv:
                        ActivityUtils.startActivity(MyApplication.mCurrentActivity,MyActivity.class, null);
                        break;
                    case R.id.common_top_right_iv:
                        // The scanner is configured through static setters before it is launched:
                        // its results go to this activity's handler, and it may also pick an
                        // image.
                        CaptureActivity.setCallbackHandler(getHandler(), 0);
                        CaptureActivity.setCanChoosePic(true);
                        ActivityUtils.startActivity(MyApplication.mCurrentActivity, CaptureActivity.class, null);
                        break;
                    default:
                        break;
                }
                break;

            case R.id.home_tb_video_layout:
                switch (v.getId()) {
                    case R.id.common_top_right_iv:
                        ActivityUtils.startActivity(MyApplication.mCurrentActivity, VideoSearchActivity.class, null);
                        break;
                    default:
                        break;
                }
                break;

            case R.id.home_tb_infor_layout:
                switch (v.getId()) {
                    case R.id.common_top_right_iv:
                        ActivityUtils.startActivity(MyApplication.mCurrentActivity, InforSearchActivity.class, null);
                        break;
                    default:
                        break;
                }
                break;

            case R.id.home_tb_news_layout:
                switch (v.getId()) {
                    case R.id.webview_inner_top_left_iv:
                        ActivityUtils.startActivity(MyApplication.mCurrentActivity, MyActivity.class, null);
                        break;
                    case R.id.webview_inner_top_right_iv:
                        // A user who is not logged in is sent to LoginActivity with the extra
                        // isPopup=true instead of NewsExpressActivity.
                        if (MyApplication.isLogin()) {
                            ActivityUtils.startActivity(MyApplication.mCurrentActivity, NewsExpressActivity.class, null);
                        } else {
                            Map<String, Serializable> exts = new HashMap<String, Serializable>();
                            exts.put("isPopup", true);
                            ActivityUtils.startActivity(MyApplication.mCurrentActivity,LoginActivity.class,exts);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Viewpager switch.
     *
     * @param pageNo the page no
     */
    public void viewpagerSwitch(int pageNo) {
        // Every tab is reset to unselected and both common-header icons are hidden first. Each tab
        // case then turns back on only the icons it needs. A pageNo at or above the tab count
        // leaves every tab unselected, hides both icons and keeps currentPage unchanged.
        int not_selected_color = getResources().getColor(R.color.home_tb_text_not_selectd_color);
        int selected_color = getResources().getColor(R.color.home_tb_text_selectd_color);
        for (HomeTbItemLayout bean : homeTbItemLayoutBeens) {
            bean.homeTbItemText.setTextColor(not_selected_color);
            bean.setImageOff();
        }
        commonTopLayout.leftIv.setVisibility(View.GONE);
        commonTopLayout.rightIv.setVisibility(View.GONE);

        if (pageNo < homeTbItemLayoutBeens.size()) {
            currentPage = pageNo;
            home_content_viewpager.setCurrentItem(pageNo);
            HomeTbItemLayout bean = homeTbItemLayoutBeens.get(pageNo);
            bean.homeTbItemText.setTextColor(selected_color);
            bean.setImageOn();
            // The header title copies the label of the selected tab.
            commonTopLayout.centerTv.setText(bean.homeTbItemText.getText());
            commonTopLayout.layout.setVisibility(View.VISIBLE);
            webviewInnerTopLayout.layout.setVisibility(View.GONE);

            switch (bean.getLayoutId()) {
                case R.id.home_tb_home_layout:
                    commonTopLayout.leftIv.setImageResource(R.drawable.home_header_left_user);
                    commonTopLayout.leftIv.setVisibility(View.VISIBLE);

                    commonTopLayout.rightIv.setImageResource(R.drawable.home_header_right_scan);
                    commonTopLayout.rightIv.setVisibility(View.VISIBLE);
                    break;
                case R.id.home_tb_video_layout:
                    commonTopLayout.rightIv.setImageResource(R.drawable.header_right_search_normal);
                    commonTopLayout.rightIv.setVisibility(View.VISIBLE);
                    break;
                case R.id.home_tb_infor_layout:
                    commonTopLayout.rightIv.setImageResource(R.drawable.header_right_search_normal);
                    commonTopLayout.rightIv.setVisibility(View.VISIBLE);
                    break;
                // The studfarm tab shows only the title, with no header icons.
                case R.id.home_tb_studfarm_layout:
                    break;
                // The news tab swaps to the inner header, with the user icon on the left and the
                // add icon on the right. That is why the news case in onClick matches the inner
                // header's view ids.
                case R.id.home_tb_news_layout:
                    commonTopLayout.layout.setVisibility(View.GONE);
                    webviewInnerTopLayout.layout.setVisibility(View.VISIBLE);

                    webviewInnerTopLayout.leftIv.setImageResource(R.drawable.home_header_left_user);
                    webviewInnerTopLayout.leftIv.setVisibility(View.VISIBLE);

                    webviewInnerTopLayout.rightIv.setImageResource(R.drawable.header_right_add_normal);
                    webviewInnerTopLayout.rightIv.setVisibility(View.VISIBLE);

                    webviewInnerTopLayout.centerTv.setText(bean.homeTbItemText.getText());
                    webviewInnerTopLayout.centerTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with mExitTime at 0, a press at 10000 ms shows the toast and stores 10000.
            // A second press at 11500 ms differs by 1500, which is not above 2000, so the app
            // finishes and the process exits.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastTools.toast8ShortTime(MyApplication.mCurrentActivity, getString(R.string.exit_click));
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Consuming the event stops the default back handling, so a single press does not
            // close the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code falls to the empty default branch, so results returned to this
        // activity are ignored.
        switch (requestCode) {
            default:
                break;
        }
    }
}
