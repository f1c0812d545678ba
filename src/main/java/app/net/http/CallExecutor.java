package app.net.http;

import app.music.core.util.ApiUrls;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Internal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs a GET request built by a RequestBuilder through OkHttp. Any failure (bad address, I/O,
 * a status other than 2xx, a body that does not parse) gives a response without a result.
 */
public class CallExecutor<T> {
    public RequestBuilder<T> builder;

    public CallExecutor(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public Call newCall() {
        HttpUrl.Builder url = HttpUrl.get(builder.url).newBuilder();
        for (Map.Entry<String, String> param : builder.params.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        OkHttpClient client = builder.client != null ? builder.client : ApiUrls.httpClient;
        // added leniently: Request.Builder.addHeader refuses the blank names of the hidden keys
        Headers.Builder headers = new Headers.Builder();
        for (Map.Entry<String, String> header : builder.headers.entrySet()) {
            Internal.instance.addLenient(headers, header.getKey(), header.getValue());
        }
        Request request = new Request.Builder().url(url.build()).headers(headers.build()).tag(builder.tag).build();
        return client.newCall(request);
    }

    public ApiResponse<String> executeForString() {
        try (Response response = newCall().execute()) {
            if (response.isSuccessful()) {
                return new ApiResponse<>(response.body().string());
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return new ApiResponse<>(null);
    }

    public ApiResponse<JSONObject> executeForJsonObject() {
        try {
            return new ApiResponse<>(new JSONObject(executeForString().result));
        } catch (Throwable e) {
            return new ApiResponse<>(null);
        }
    }

    public ApiResponse<JSONArray> executeForJsonArray() {
        try {
            return new ApiResponse<>(new JSONArray(executeForString().result));
        } catch (Throwable e) {
            return new ApiResponse<>(null);
        }
    }

    // runs the request in the background and hands its JSON object response to the callback there
    public void enqueue(final Callback callback) {
        ApiUrls.ioExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(executeForJsonObject());
            }
        });
    }

    // cancels the queued and running calls of the shared client that carry this tag
    public static void cancelTag(Object tag) {
        for (Call call : ApiUrls.httpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : ApiUrls.httpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public interface Callback {
        void onResponse(ApiResponse<JSONObject> response);
    }

    public static class RequestBuilder<T> {
        public String url;
        public Object tag;
        public OkHttpClient client;
        public Map<String, String> params = new LinkedHashMap<>();
        public Map<String, String> headers = new LinkedHashMap<>();

        public RequestBuilder(String url) {
            this.url = url;
        }

        public void addParam(String key, String value) {
            params.put(key, value);
        }

        public void addHeader(String key, String value) {
            headers.put(key, value);
        }
    }
}
