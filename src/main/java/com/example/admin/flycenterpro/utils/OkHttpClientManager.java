/*
 * Runs asynchronous HTTP GET requests on one shared OkHttpClient and hands each outcome to a
 * ResultCallback on the main thread. getAsyn builds the request and passes it to the lazily
 * created singleton. deliverResult enqueues it, and on OkHttp's callback thread it either reads
 * the body and posts onResponse or routes the error to sendFailed, which posts onError. Network
 * failures, non-2xx status codes and body read errors all take that error path.
 */
package com.example.admin.flycenterpro.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/*异步 GET：结果与错误都在主线程回调
* */
public class OkHttpClientManager {
    private static OkHttpClientManager mInstance;
    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpClientManager() {
        mOkHttpClient = new OkHttpClient();
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
        // Bound to the main looper, so posted callbacks run on the UI thread whichever thread
        // OkHttp calls back on.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * synchronized so concurrent first calls still create a single manager and client.
     */
    public static synchronized OkHttpClientManager getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpClientManager();
        }
        return mInstance;
    }

    /**
     * Callbacks are typed to String: the whole response body is read into memory before delivery.
     */
    public static void getAsyn(String url, ResultCallback<String> callback) {
        // "|" (the app joins ids and picture names with it) is sent percent-encoded: the
        // stand-in server on the JDK's HttpServer refuses a raw "|" in the request line
        getInstance().deliverResult(new Request.Builder().url(url.replace("|", "%7C")).build(), callback);
    }

    private void deliverResult(final Request request, final ResultCallback<String> callback) {
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                sendFailed(failed, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A non-2xx status becomes an IOException carrying the code, for example "HTTP
                    // 404", so it reaches onError like a network failure; the body is closed first
                    // to release the connection.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // Read here on OkHttp's thread, not the main thread, because string() blocks
                    // until the whole body has arrived.
                    final String body = response.body().string();
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null callback is allowed; the result is then dropped.
                            if (callback != null) {
                                callback.onResponse(body);
                            }
                        }
                    });
                } catch (IOException e) {
                    sendFailed(response.request(), e, callback);
                }
            }
        });
    }

    private void sendFailed(final Request request, final Exception e, final ResultCallback<String> callback) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }

    /**
     * Caller-supplied receiver; both methods are invoked on the main thread through mDelivery.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
