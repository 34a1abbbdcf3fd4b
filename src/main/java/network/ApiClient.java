/*
 * Builds the service lazily and rebuilds it whenever the configured base URL differs from the one
 * it was built with. Requests go through the returned interface in one of two ways: as enqueued
 * calls, whose callbacks land on the main thread, or as observables combined with applySchedulers.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.callalin.network.SneakerService;

import java.util.concurrent.TimeUnit;

import config.UrlConfig;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The app's one Retrofit client for SneakerService at UrlConfig.baseUrl.
 */
public class ApiClient {
    private static SneakerService service;
    /**
     * The base URL the current service was built with, compared on each getApi call to detect a
     * change.
     */
    private static String serviceBaseUrl;

    /**
     * Synchronized, so two threads asking at once after a URL change share one rebuilt client.
     */
    public static synchronized SneakerService getApi() {
        if (service == null || !UrlConfig.baseUrl.equals(serviceBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            serviceBaseUrl = UrlConfig.baseUrl;
            // Retrofit rejects a base URL whose path doesn't end in '/', so a changed
            // UrlConfig.baseUrl must keep that form or this build throws.
            service = new Retrofit.Builder()
                    .baseUrl(serviceBaseUrl)
                    .client(client)
                    // Callbacks on the main thread, as Retrofit does on a device (it cannot tell it is on Android here).
                    .callbackExecutor(runnable -> new Handler(Looper.getMainLooper()).post(runnable))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(com.callalin.util.GsonUtil.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(SneakerService.class);
        }
        return service;
    }

    /** Runs the request on the io threads and delivers its result, success or not, on the main thread. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
