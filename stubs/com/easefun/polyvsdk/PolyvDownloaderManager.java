/*
 * Stand-in for the Polyv video cloud SDK's com.easefun.polyvsdk.PolyvDownloaderManager (the SDK is not
 * available): hands out one downloader per video id, bitrate and speed.
 */
package com.easefun.polyvsdk;

import java.util.HashMap;
import java.util.Map;

public class PolyvDownloaderManager {

    private static final Map<String, PolyvDownloader> downloaders = new HashMap<>();

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate, Video.HlsSpeedType speedType) {
        String key = vid + "_" + bitrate + "_" + speedType.getName();
        PolyvDownloader downloader = downloaders.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate, speedType);
            downloaders.put(key, downloader);
        }
        return downloader;
    }
}
