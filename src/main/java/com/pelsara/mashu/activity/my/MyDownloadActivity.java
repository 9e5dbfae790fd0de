/*
 * Lists downloaded videos natively rather than in a web page. It reads download records from
 * PolyvDBservice, gives them to a PolyvDownloadListAdapter that also holds the ListView, and lets
 * the title-bar icon and text toggle an edit mode that shows or hides each row's delete button. On
 * destroy it unbinds the service connection that the adapter exposes.
 */
package com.pelsara.mashu.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsara.mashu.R;
import com.pelsara.mashu.activity.BaseActivity;
import com.pelsara.mashu.polyv.download.PolyvDBservice;
import com.pelsara.mashu.polyv.download.PolyvDownloadInfo;
import com.pelsara.mashu.polyv.download.PolyvDownloadListAdapter;

import java.util.LinkedList;

public class MyDownloadActivity extends BaseActivity {

    private TextView emptyView;
    private LinkedList<PolyvDownloadInfo> infos;
    private ListView list;
    private PolyvDBservice service;

    private Button btn_downloadall;
    private ImageView  common_top_left_iv,common_top_right_iv;
    private TextView common_top_right_tv;
    private boolean isStop = false;

    private PolyvDownloadListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加载布局
        setContentView(R.layout.activity_my_download);
        list = (ListView) findViewById(R.id.list);
        emptyView = (TextView) findViewById(R.id.emptyView);
        // When the adapter has no rows, the list shows emptyView in its place.
        list.setEmptyView(emptyView);

        // Must run after the list has been found, because the adapter is constructed with the list
        // itself.
        initData();

        // 返回
        common_top_left_iv = (ImageView) findViewById(R.id.common_top_left_iv);
        common_top_left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityWithAnim();
            }
        });

        common_top_right_iv = (ImageView) findViewById(R.id.common_top_right_iv);
        common_top_right_tv = (TextView) findViewById(R.id.common_top_right_tv);
        // 编辑
        common_top_right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                common_top_right_iv.setVisibility(View.GONE);
                common_top_right_tv.setVisibility(View.VISIBLE);

                // Only rows currently attached as child views are changed: with 20 records and 5
                // rows on screen, the loop touches 5 delete buttons, and rows laid out later keep
                // whatever visibility the adapter gives them.
                if (list != null && list.getChildCount() > 0) {
                    for (int i = 0; i < list.getChildCount(); i++) {
                        ImageView btn_delete;
                        if (list.getChildAt(i).getTag() instanceof PolyvDownloadListAdapter.ViewHolder) {
                            PolyvDownloadListAdapter.ViewHolder holder = (PolyvDownloadListAdapter.ViewHolder) list.getChildAt(i).getTag();
                            btn_delete = holder.btn_delete;
                        } else {
                            // Fallback for a row whose tag is not the adapter's ViewHolder: the
                            // delete button is looked up by id instead.
                            btn_delete = (ImageView) list.getChildAt(i).findViewById(R.id.delete);
                        }

                        btn_delete.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // 完成编辑
        common_top_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the edit handler: the icon comes back, the text hides, and every visible
                // delete button is hidden again.
                common_top_right_iv.setVisibility(View.VISIBLE);
                common_top_right_tv.setVisibility(View.GONE);

                if (list != null && list.getChildCount() > 0) {
                    for (int i = 0; i < list.getChildCount(); i++) {
                        ImageView btn_delete;
                        if (list.getChildAt(i).getTag() instanceof PolyvDownloadListAdapter.ViewHolder) {
                            PolyvDownloadListAdapter.ViewHolder holder = (PolyvDownloadListAdapter.ViewHolder) list.getChildAt(i).getTag();
                            btn_delete = holder.btn_delete;
                        } else {
                            btn_delete = (ImageView) list.getChildAt(i).findViewById(R.id.delete);
                        }

                        btn_delete.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * 初始化ListView数据
     */
    private void initData() {
        // The records are loaded once, at creation; the adapter works on this same list object.
        service = new PolyvDBservice(this);

        // 从数据库获取数据infos
        infos = service.getDownloadFiles();
        adapter = new PolyvDownloadListAdapter(this, infos, list);
        list.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds whatever connection the adapter reports, so the adapter must have bound it
        // before this activity is destroyed.
        unbindService(adapter.getSerConn());
    }

}
