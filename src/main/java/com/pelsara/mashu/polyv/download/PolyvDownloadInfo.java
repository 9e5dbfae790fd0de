/*
 * Holds one download task. vid, duration, filesize and bitrate are fixed at construction; speed,
 * title, first image and the two counters are set afterwards, as PolyvDBservice does when it
 * rebuilds rows.
 */
package com.pelsara.mashu.polyv.download;

/**
 * 一条视频下载任务：视频id、码率和速度确定一条任务，percent/total 为已下载和总字节数。
 */
public class PolyvDownloadInfo {

    private String vid;
    private String duration;
    private long filesize;
    private int bitrate;
    private String title;
    /**
     * Part of the task's identity together with vid and bitrate, yet set after construction, so it
     * must be set before the task is stored or looked up.
     */
    private String speed;
    private String firstImage;
    /**
     * The amount downloaded, in the same unit as total. The list divides it by total, e.g. 512 of
     * 2048 shows 25.
     */
    private long percent;
    /**
     * While this is zero, the list shows 0 progress instead of dividing by it.
     */
    private long total;

    public PolyvDownloadInfo(String vid, String duration, long filesize, int bitrate) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
    }

    public String getVid() {
        return vid;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getFirstImage() {
        return firstImage;
    }

    public void setFirstImage(String firstImage) {
        this.firstImage = firstImage;
    }

    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "PolyvDownloadInfo [vid=" + vid + ", duration=" + duration + ", filesize=" + filesize
                + ", bitrate=" + bitrate + ", title=" + title + ", speed=" + speed + ", firstImage="
                + firstImage + ", percent=" + percent + ", total=" + total + "]";
    }
}
