/*
 * Calls the backend's four GET endpoints, each on a new thread, and hands the outcome to a
 * BaseObserver on the main thread. Every reply is a JSON envelope: code 0 means success, and then
 * its data field is parsed into the bean type asked for; any other code sends its message to
 * onFail.
 */
package com.rallalio.kazakh.net;

import android.os.*;

import com.google.gson.*;
import com.rallalio.kazakh.MyApplication;
import com.rallalio.mylibrary.bean.*;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.mylibrary.util.SPUtils;

import java.io.InputStreamReader;
import java.net.URL;

public class HttpEngine {

    public static void login(String code, BaseObserver<LoginResponse> observer) { get("login?code=" + code, LoginResponse.class, observer); }
    /**
     * With no token stored, string joining puts the text null into the query.
     */
    public static void getUserInfo(BaseObserver<UserInfoResponse> observer) { get("userInfo?token=" + SPUtils.getToken(MyApplication.context), UserInfoResponse.class, observer); }
    public static void getAgreementInfo(BaseObserver<AgreeMentResponse> observer) { get("agreement", AgreeMentResponse.class, observer); }
    public static void getCustomerService(BaseObserver<CustomerServiceResponse> observer) { get("customerService", CustomerServiceResponse.class, observer); }

    // The backend is at the setting kazakh.api.
    private static <T> void get(String path, Class<T> type, BaseObserver<T> observer) {
        new Thread(() -> {
            Runnable answer;
            try {
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(new InputStreamReader(new URL(System.getProperty("kazakh.api") + path).openStream(), "UTF-8"), JsonObject.class);
                // A missing data field parses to null; a data value that doesn't fit type throws,
                // and that reaches the catch below.
                T data = gson.fromJson(json.get("data"), type);
                // The callback is only chosen here; posting it to the main looper lets observers
                // touch views.
                answer = json.get("code").getAsInt() == 0 ? () -> observer.onSuccess(data) : () -> observer.onFail(json.get("message").getAsString());
            } catch (Exception e) {
                // Any failure (no connection, bad JSON, no code field) gives this fixed message
                // and drops the exception.
                answer = () -> observer.onFail("网络请求失败");
            }
            new Handler(Looper.getMainLooper()).post(answer);
        }).start();
    }
}
