/*
 * Stand-in for the Polyv video cloud SDK's com.easefun.polyvsdk.PolyvDownloaderErrorReason (the SDK is
 * not available): why a download failed.
 */
package com.easefun.polyvsdk;

public enum PolyvDownloaderErrorReason {
    /** 服务器没有给出文件（应答不是 200） */
    RESPONSE_ERROR,
    /** 连接、读取或写入文件出错 */
    IO_ERROR
}
