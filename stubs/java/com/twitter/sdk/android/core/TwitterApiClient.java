// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterApiClient (not the real library).
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Builds callback-style services: interfaces whose methods carry a {@code @GET} path, {@code @Query}
 * and {@code @QueryMap} parameters and end with a {@link Callback}. Each call is a GET against the
 * base URL (the {@code rio2016.server} setting, or Twitter's own address), parsed with Gson into the
 * Callback's type argument and delivered on the main thread.
 */
public class TwitterApiClient {

    private static final String DEFAULT_BASE_URL = "https://api.twitter.com/";

    private static OkHttpClient sHttpClient;

    private final Session mSession;
    private final Map<Class<?>, Object> mServices = new HashMap<>();
    private final Gson mGson = new Gson();

    /**
     * The session is stored but never read, so requests go out unsigned, while Twitter Kit's
     * client signs each request with the session's OAuth credentials.
     */
    public TwitterApiClient(Session session) {
        mSession = session;
    }

    @SuppressWarnings("unchecked")
    protected <T> T getService(Class<T> service) {
        Object instance = mServices.get(service);
        if (instance == null) {
            instance = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new ServiceHandler());
            mServices.put(service, instance);
        }
        return (T) instance;
    }

    static String baseUrl() {
        return System.getProperty("rio2016.server", DEFAULT_BASE_URL);
    }

    static synchronized OkHttpClient httpClient() {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient();
        }
        return sHttpClient;
    }

    static <T> void postSuccess(final Callback<T> callback, final Result<T> result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(result);
            }
        });
    }

    static void postFailure(final Callback<?> callback, final TwitterException exception) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failure(exception);
            }
        });
    }

    private class ServiceHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }

            GET get = method.getAnnotation(GET.class);
            HttpUrl.Builder url = HttpUrl.parse(baseUrl()).resolve(get.value()).newBuilder();

            Annotation[][] annotations = method.getParameterAnnotations();
            int last = args.length - 1;
            for (int i = 0; i < last; i++) {
                if (args[i] == null) {
                    continue;
                }
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof Query) {
                        Query query = (Query) annotation;
                        addQuery(url, query.value(), args[i], query.encoded());
                    } else if (annotation instanceof QueryMap) {
                        QueryMap queryMap = (QueryMap) annotation;
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) args[i]).entrySet()) {
                            if (entry.getValue() != null) {
                                addQuery(url, String.valueOf(entry.getKey()), entry.getValue(), queryMap.encoded());
                            }
                        }
                    }
                }
            }

            @SuppressWarnings("unchecked")
            Callback<Object> callback = (Callback<Object>) args[last];
            Type dataType = ((ParameterizedType) method.getGenericParameterTypes()[last]).getActualTypeArguments()[0];
            enqueue(url.build(), dataType, callback);
            return null;
        }

        private void addQuery(HttpUrl.Builder url, String name, Object value, boolean encoded) {
            if (encoded) {
                url.addEncodedQueryParameter(name, String.valueOf(value));
            } else {
                url.addQueryParameter(name, String.valueOf(value));
            }
        }

        private void enqueue(HttpUrl url, final Type dataType, final Callback<Object> callback) {
            Request request = new Request.Builder().url(url).get().build();
            httpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postFailure(callback, new TwitterException(e.getMessage(), e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        // A non-2xx answer becomes a plain TwitterException with the status and
                        // body as its message, whereas Twitter Kit reports it as a
                        // TwitterApiException carrying the parsed API errors.
                        postFailure(callback, new TwitterException("HTTP " + response.code() + ": " + body));
                        return;
                    }
                    Object data;
                    try {
                        data = mGson.fromJson(body, dataType);
                    } catch (RuntimeException e) {
                        postFailure(callback, new TwitterException(e.getMessage(), e));
                        return;
                    }
                    // The Result gets a null response here, while Twitter Kit's Result carries the
                    // HTTP response the data came from.
                    postSuccess(callback, new Result<>(data, null));
                }
            });
        }
    }
}
