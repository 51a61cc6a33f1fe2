/*
 * Retrofit API whose single call GETs downloadapp, relative to the base URL, as a raw response
 * body.
 */
package com.pelmevik.xkt.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface DownloadService {
    @GET("downloadapp")
    Call<ResponseBody> downloadApp();
}
