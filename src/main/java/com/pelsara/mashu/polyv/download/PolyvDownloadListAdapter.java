/*
 * Backs the download list with an in-memory list of tasks. Each row shows the title and a
 * percentage derived from the two counters, and its delete button removes the task from the
 * database, from the list and from the notification area. The notification service is bound in the
 * constructor but its reference arrives later, so a deletion made before the bind completes skips
 * the notification step.
 */
package com.pelsara.mashu.polyv.download;

import android.content.Context;
import android.content.ServiceConnection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelsara.mashu.R;

import java.util.LinkedList;

/**
 * 下载列表：每行一个下载任务（标题、进度、删除按钮）。创建时绑定下载通知服务，
 * 列表所在的 Activity 退出时用 getSerConn() 解绑。
 */
public class PolyvDownloadListAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<PolyvDownloadInfo> data;
    private PolyvDBservice service;
    private PolyvDLNotificationService downloadService;
    private ServiceConnection serConn;

    // listView: 行由 getView 的 parent 取得，这里不另存
    public PolyvDownloadListAdapter(Context context, LinkedList<PolyvDownloadInfo> data, ListView listView) {
        this.context = context;
        // The list is kept by reference, so deletions here also change the caller's list.
        this.data = data;
        this.service = new PolyvDBservice(context);
        // 绑定下载服务，删除任务时去掉它的通知
        serConn = PolyvDLNotificationService.bindDownloadService(context, new PolyvDLNotificationService.BindListener() {
            @Override
            public void bindSuccess(PolyvDLNotificationService p_downloadService) {
                downloadService = p_downloadService;
            }
        });
    }

    public ServiceConnection getSerConn() {
        return serConn;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and their views cached in a ViewHolder tag; recycled rows reuse
        // the holder and only receive new contents.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.polyv_download_list_item, parent, false);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.download_item_title);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_item_progress);
            holder.tv_percent = (TextView) convertView.findViewById(R.id.download_item_percent);
            holder.btn_delete = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PolyvDownloadInfo info = data.get(position);
        // 总数未知（尚未下载完成）时进度为 0
        int progress = info.getTotal() > 0 ? (int) (info.getPercent() * 100 / info.getTotal()) : 0;
        holder.tv_title.setText(info.getTitle());
        // Example: 512 of 2048 gives 512*100/2048 = 25. The multiplication is done in long, and
        // the cast to int happens only after the division.
        holder.progressBar.setProgress(progress);
        holder.tv_percent.setText(context.getString(R.string.download_item_percent, progress));
        // 删除按钮的显示与否由编辑模式（MyDownloadActivity）决定，这里不改
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set each time a row is filled, so a recycled row deletes the
                // task it now shows, not the one it showed before.
                deleteTask(info);
            }
        });
        return convertView;
    }

    /**
     * 删除任务：数据库记录、列表中的行和它的通知
     */
    private void deleteTask(PolyvDownloadInfo info) {
        // The database row goes first, then the list entry. data.remove matches by equals, which
        // this class inherits from Object, so it removes this exact object.
        service.deleteDownloadFile(info);
        data.remove(info);
        if (downloadService != null) {
            downloadService.cancelNF(PolyvDLNotificationService.getId(info.getVid(), info.getBitrate(), info.getSpeed()));
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        TextView tv_title;
        ProgressBar progressBar;
        TextView tv_percent;
        public ImageView btn_delete;
    }
}
