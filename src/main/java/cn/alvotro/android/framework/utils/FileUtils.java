/*
 * Walks a directory tree recursively to delete it or to sum the sizes of its files, and formats a
 * byte count for display in binary units of 1024.
 */
package cn.alvotro.android.framework.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 级联删除：先删除目录下的所有文件和子目录，再删除目录本身（也可以传入单个文件）
     */
    public static void deleteFolderCascade(File folder) {
        if (folder == null || !folder.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so a file skips the loop and is deleted
        // directly.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderCascade(child);
            }
        }
        // Children are deleted first because a directory can only be deleted once it is empty; a
        // failed delete is ignored.
        folder.delete();
    }

    /**
     * 目录（含子目录）下所有文件的字节数之和，不存在时为 0
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * 格式化大小：不足 1KB 显示字节数（如 512B），其余保留两位小数，如 1.50KB、2.00MB、1.25GB
     */
    public static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        if (size < 1024) {
            // Values under 1024 are rounded to whole bytes, for example 512.6 gives 513B.
            return new BigDecimal(size).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "B";
        }
        double value = size / 1024;
        int unit = 0;
        // Divides until the value is below 1024 or the unit reaches TB. For example, 1572864 gives
        // 1536 KB, then 1.5 MB, printed as 1.50MB; anything beyond TB stays in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value = value / 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
