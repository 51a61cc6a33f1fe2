/*
 * Callbacks reporting a download's saved file, its progress, or a failure message.
 */
package com.pelmevik.xkt.download;

import java.io.File;

public interface DownloadListener {
    void onFinish(File file); // 下载成功

    void onProgress(int progress); // 下载进度

    void onFailed(String msg); // 下载失败
}
