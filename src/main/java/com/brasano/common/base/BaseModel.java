/*
 * Sends form-encoded POST requests with OkHttp and hands the parsed result to a StringCallback on
 * the main thread. request builds the body and enqueues the call; the response is parsed on
 * OkHttp's background thread using a type found by reflection on the callback, then deliver runs
 * on the main looper and picks success or failure. The client, Gson and handler are shared by all
 * instances.
 */
package com.brasano.common.base;

import android.os.Handler;
import android.os.Looper;

import com.brasano.common.R;
import com.brasano.common.api.httpUtil.HttpBean.ResponseBean;
import com.brasano.common.api.httpUtil.callback.StringCallback;
import com.brasano.common.utils.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络模型：以表单 POST 到服务器，结果在主线程交给回调
 */
public class BaseModel {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public void request(String url, Map<String, String> params, StringCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are left out of the form.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        // 服务器地址取自设置 api_base_url
        Request request = new Request.Builder().url(Utils.getString(R.string.api_base_url) + url).post(body.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFail("", Utils.getString(R.string.network_error)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBean<?> bean = null;
                try {
                    // Any read or parse error leaves bean null, which deliver reports as a network
                    // error.
                    bean = gson.fromJson(response.body().string(), responseType(callback));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                // Copied to a final local because the lambda cannot capture bean, which is
                // reassigned.
                ResponseBean<?> result = bean;
                handler.post(() -> deliver(result, callback));
            }
        });
    }

    private static void deliver(ResponseBean<?> bean, StringCallback callback) {
        if (bean == null) {
            callback.onFail("", Utils.getString(R.string.network_error));
        } else if ("0001".equals(bean.getCode())) {
            callback.onSuccess(bean);
        } else {
            callback.onFail(bean.getCode(), bean.getMessage());
        }
    }

    /**
     * data 按回调 handleSuccess 的参数类型解析，如 ResponseBean&lt;LoginBean&gt;
     */
    private static Type responseType(StringCallback callback) {
        // getDeclaredMethods sees only the callback's own class, so handleSuccess must be declared
        // there; its generic parameter type, such as ResponseBean<LoginBean>, lets Gson build data
        // as that type.
        for (Method method : callback.getClass().getDeclaredMethods()) {
            if (method.getName().equals("handleSuccess") && method.getParameterTypes().length == 1) {
                return method.getGenericParameterTypes()[0];
            }
        }
        // Fallback when no such method exists: data is parsed without a target type.
        return ResponseBean.class;
    }
}
