/*
 * Stand-in for the Polyv video cloud SDK's com.easefun.polyvsdk.PolyvDownloadProgressListener (the SDK
 * is not available). All calls arrive on the main thread.
 */
package com.easefun.polyvsdk;

public interface PolyvDownloadProgressListener {

    void onDownload(long current, long total);

    void onDownloadSuccess();

    void onDownloadFail(PolyvDownloaderErrorReason errorReason);
}
