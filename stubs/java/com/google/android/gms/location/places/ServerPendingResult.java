// Part of the Google Play services Places stand-in (not the real library): a result the stand-in server answers.
package com.google.android.gms.location.places;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Starts a GET at once and turns its JSON body into R when it answers. A body whose "status" is not
 * "OK" (or "ZERO_RESULTS"), an HTTP error or no answer gives R with a failed Status.
 */
final class ServerPendingResult<R> extends PendingResult<R> {

    private static final int STATUS_SUCCESS = 0;
    private static final int STATUS_NETWORK_ERROR = 7;
    private static final int STATUS_ERROR = 13;
    private static final int STATUS_INTERRUPTED = 14;
    private static final int STATUS_TIMEOUT = 15;

    private static OkHttpClient sHttpClient;

    interface Parser<R> {
        R parse(Status status, JsonObject body);
    }

    private final Parser<R> mParser;
    private final CountDownLatch mDone = new CountDownLatch(1);
    private R mResult;
    private ResultCallback<R> mCallback;

    ServerPendingResult(HttpUrl url, Parser<R> parser) {
        mParser = parser;
        httpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(mParser.parse(new Status(STATUS_NETWORK_ERROR, e.getMessage()), null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    finish(mParser.parse(new Status(STATUS_NETWORK_ERROR, "HTTP " + response.code()), null));
                    return;
                }
                R result;
                try {
                    JsonObject json = new JsonParser().parse(body).getAsJsonObject();
                    String status = json.get("status").getAsString();
                    if ("OK".equals(status) || "ZERO_RESULTS".equals(status)) {
                        result = mParser.parse(new Status(STATUS_SUCCESS, status), json);
                    } else {
                        result = mParser.parse(new Status(STATUS_ERROR, status), null);
                    }
                } catch (RuntimeException e) {
                    result = mParser.parse(new Status(STATUS_ERROR, e.getMessage()), null);
                }
                finish(result);
            }
        });
    }

    /**
     * Unlike the library, which reaches Places through Google Play services, this stub sends plain
     * HTTP GETs to this base; the rio2016.server system property, when set, replaces it for both
     * place routes.
     */
    static String baseUrl() {
        return System.getProperty("rio2016.server", "https://maps.googleapis.com/");
    }

    private static synchronized OkHttpClient httpClient() {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient();
        }
        return sHttpClient;
    }

    private void finish(R result) {
        ResultCallback<R> callback;
        synchronized (this) {
            mResult = result;
            callback = mCallback;
        }
        mDone.countDown();
        if (callback != null) {
            post(callback, result);
        }
    }

    @Override
    public void setResultCallback(ResultCallback<R> callback) {
        R result;
        synchronized (this) {
            result = mResult;
            if (result == null) {
                mCallback = callback;
                return;
            }
        }
        post(callback, result);
    }

    @Override
    public R await() {
        try {
            mDone.await();
        } catch (InterruptedException e) {
            return mParser.parse(new Status(STATUS_INTERRUPTED), null);
        }
        return mResult;
    }

    @Override
    public R await(long time, TimeUnit unit) {
        try {
            if (!mDone.await(time, unit)) {
                return mParser.parse(new Status(STATUS_TIMEOUT), null);
            }
        } catch (InterruptedException e) {
            return mParser.parse(new Status(STATUS_INTERRUPTED), null);
        }
        return mResult;
    }

    private void post(final ResultCallback<R> callback, final R result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
