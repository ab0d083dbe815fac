// Stand-in for OkGo's GetRequest (com.lzy.okgo.request.GetRequest): a GET with OkGo's common headers
// and params (in the query), run through the configured okhttp3 client. execute() runs it on the
// calling thread; execute(callback) runs it in the background, tries a failed call again up to the
// retry count, converts the response there and reports success or error on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    private Call newCall() {
        OkGo okGo = OkGo.getInstance();
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> param : okGo.getCommonParams().urlParamsMap.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).get();
        for (Map.Entry<String, String> header : okGo.getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return okGo.getOkHttpClient().newCall(builder.build());
    }

    public okhttp3.Response execute() throws IOException {
        return newCall().execute();
    }

    public void execute(AbsCallback<T> callback) {
        enqueue(callback, 0);
    }

    private void enqueue(AbsCallback<T> callback, int retried) {
        newCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retried < OkGo.getInstance().getRetryCount()) {
                    enqueue(callback, retried + 1);
                } else {
                    deliver(() -> callback.b(Response.error(e, null)));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (response.code() == 404 || response.code() >= 500) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    T body = callback.convertResponse(response);
                    deliver(() -> callback.a(Response.success(body, response)));
                } catch (Throwable e) {
                    deliver(() -> callback.b(Response.error(e, response)));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(Runnable task) {
        OkGo.getInstance().getDelivery().post(task);
    }
}
