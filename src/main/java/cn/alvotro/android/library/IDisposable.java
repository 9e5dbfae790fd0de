/*
 * Contract for objects that release their held resources through dispose().
 */
package cn.alvotro.android.library;

public interface IDisposable {
    /**
     * 释放内存
     */
    void dispose();
}
