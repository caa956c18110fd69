/*
 * Sets up one shared Retrofit client for network services. getInstance creates the single
 * ApiClient on first use. Its constructor builds an OkHttp client with 30-second connect, read and
 * write timeouts. getRetrofit then wraps that client in a Retrofit built on first use, with Gson
 * conversion and RxJava 2 call adapters, pointed at the base URL stored in preferences.
 */
package com.galmenex.rephoto.Utils;

import android.util.Log;

import prefs.SpUtils;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

public class ApiClient {
    /**
     * Read once when the class is initialized, so a BASEURL value saved to preferences later does
     * not reach the Retrofit instance.
     */
    private static final String baseUrl = SpUtils.getString("BASEURL");
    private OkHttpClient httpClient;
    private Retrofit retrofit;
    private static ApiClient instance;

    private Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient).build();
        }
        return retrofit;
    }

    private ApiClient() {
        httpClient = createHttpClient();

    }

    /**
     * If building throws, the exception is logged and null is returned, so httpClient holds null.
     */
    private OkHttpClient createHttpClient() {
        OkHttpClient okHttpClient = null;
        try {
            // 使用系统默认的证书与主机名校验
            okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();

        } catch (Exception e) {
            Log.i("yyk", "create https client execption:" + e.toString());
        }
        return okHttpClient;
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Goes through the singleton rather than this object, so every call shares one Retrofit and
     * its OkHttp client.
     */
    public <T> T create(Class<T> c) {
        return ApiClient.getInstance().getRetrofit().create(c);
    }
}
