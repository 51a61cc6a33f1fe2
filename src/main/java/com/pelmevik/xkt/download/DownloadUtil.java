/*
 * Downloads one file and saves it, reporting progress, failure and completion on the main thread.
 * downloadFile builds a Retrofit client for the given base URL and asks DownloadService for the
 * body. On a good response, a plain thread streams the body through ProgressInputStream into
 * FileUtil.writeFile at savePath. Each chunk read posts a running byte count to the listener
 * through a main-looper Handler, and the resulting file or null is posted the same way. The one
 * shared instance has no fields, so calls share no state.
 */
package com.pelmevik.xkt.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 下载文件: 通过DownloadService取得文件, 写入savePath, 在主线程回调进度与结果
 */
public class DownloadUtil {

    private static final DownloadUtil instance = new DownloadUtil();

    private DownloadUtil() {
    }

    public static DownloadUtil getInstance() {
        return instance;
    }

    public void downloadFile(String baseUrl, String fileName, final String savePath, final DownloadListener listener) {
        // Created per call and bound to the main looper, so every post from the worker thread or
        // from the stream reaches the listener on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Retrofit.Builder()
                .baseUrl(baseUrl)
                .build()
                .create(DownloadService.class)
                .downloadApp()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        // A non-2xx status or a missing body fails at once with the HTTP code, for
                        // example "下载失败:404", and no file is written.
                        if (!response.isSuccessful() || response.body() == null) {
                            listener.onFailed("下载失败:" + response.code());
                            return;
                        }
                        // 写文件放到子线程, 回调切回主线程
                        new Thread() {
                            @Override
                            public void run() {
                                // writeFile drains the wrapped stream, so the progress callbacks
                                // are posted during this call; a null result is reported as a
                                // failed download.
                                final File file = FileUtil.writeFile(savePath, new ProgressInputStream(response.body().byteStream(), handler, listener));
                                // Posted from the same thread after every progress post, so the
                                // main looper delivers onFinish or onFailed after the last
                                // onProgress.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (file == null) {
                                            listener.onFailed("下载失败");
                                        } else {
                                            listener.onFinish(file);
                                        }
                                    }
                                });
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network errors and other exceptions land here; the message may be null
                        // and is passed on as it is.
                        listener.onFailed(t.getMessage());
                    }
                });
    }

    // 统计已写入的字节数并回调onProgress
    private static class ProgressInputStream extends FilterInputStream {
        private final Handler handler;
        private final DownloadListener listener;
        /**
         * Running total over all reads of this stream, in bytes rather than a percentage, so a
         * listener that wants a fraction needs the total length from elsewhere.
         */
        private int written = 0;

        ProgressInputStream(InputStream in, Handler handler, DownloadListener listener) {
            super(in);
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            // Only positive counts are added; -1 at end of stream and 0 post nothing. Example:
            // reads of 8192 and then 4000 bytes post 8192 and then 12192.
            int n = super.read(b, off, len);
            if (n > 0) {
                written += n;
                // Copied to a final local because the Runnable runs later, when written may
                // already have grown.
                final int progress = written;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(progress);
                    }
                });
            }
            return n;
        }
    }
}
