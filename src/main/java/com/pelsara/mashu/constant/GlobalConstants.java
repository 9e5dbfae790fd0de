package com.pelsara.mashu.constant;

/**
 * 全局常量
 */
public class GlobalConstants {

    /**
     * 自动更新下载的 APK 文件名，拼接在外部缓存目录后面，所以以路径分隔符开头
     */
    public static final String DOWNLOAD_APK_NAME = "/mashu_update.apk";

    /**
     * 应用临时文件（缓存）目录，相对于外部存储根目录；设置页的清理缓存与缓存大小都针对它
     */
    public static final String STORAGE_APP_TEMP = "mashu/temp";
}
