// Stand-in for Digits' com.digits.sdk.android.Digits (not the real library).
package com.digits.sdk.android;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Phone sign-in without Digits' screens: it completes with the account whose phone number is the
 * {@code rio2016.digits.account} setting, as the server knows it. With the setting unset, or a phone
 * the server does not know, it fails. The callback runs on the main thread.
 */
public class Digits {

    private static final String ACCOUNT_PROPERTY = "rio2016.digits.account";
    private static final String DEFAULT_BASE_URL = "https://api.digits.com/";

    private static OkHttpClient sHttpClient;

    /**
     * themeResId, phoneNumber and emailCollection are ignored here, and the number comes from the
     * rio2016.digits.account property. The real Digits instead shows its verification screens in
     * that theme, prefilled with the given number, and asks for an e-mail when emailCollection is
     * true.
     */
    public static void authenticate(final AuthCallback callback, int themeResId, String phoneNumber,
            boolean emailCollection) {
        String phone = System.getProperty(ACCOUNT_PROPERTY);
        if (phone == null) {
            postFailure(callback, new DigitsException("No phone account is set"));
            return;
        }

        HttpUrl url = HttpUrl.parse(System.getProperty("rio2016.server", DEFAULT_BASE_URL))
                .resolve("/digits/accounts").newBuilder()
                .addQueryParameter("phone", phone)
                .build();
        httpClient().newCall(new Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(callback, new DigitsException(e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    postFailure(callback, new DigitsException("HTTP " + response.code() + ": " + body));
                    return;
                }
                final Account account;
                try {
                    account = new Gson().fromJson(body, Account.class);
                } catch (RuntimeException e) {
                    postFailure(callback, new DigitsException(e.getMessage(), e));
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(new DigitsSession(account.id, account.phoneNumber, new Email(account.email)),
                                account.phoneNumber);
                    }
                });
            }
        });
    }

    private static synchronized OkHttpClient httpClient() {
        if (sHttpClient == null) {
            sHttpClient = new OkHttpClient();
        }
        return sHttpClient;
    }

    private static void postFailure(final AuthCallback callback, final DigitsException exception) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failure(exception);
            }
        });
    }

    private static class Account {
        @SerializedName("id")
        long id;

        @SerializedName("phone_number")
        String phoneNumber;

        @SerializedName("email")
        String email;
    }
}
