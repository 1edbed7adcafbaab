// Stand-in for the Rx2 networking library (not served here): the calls AppApiHelper makes, doing
// real HTTP with OkHttp and real parsing with Gson. The observables run on the subscribing thread.
package com.rx2androidnetworking;

import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.androidnetworking.utils.ParseUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class Rx2AndroidNetworking {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static Rx2ANRequest post(String url) {
        return new Rx2ANRequest(url, false);
    }

    public static Rx2ANRequest upload(String url) {
        return new Rx2ANRequest(url, true);
    }

    /** Builder and request in one: build() hands back the same object. */
    public static class Rx2ANRequest {
        private final String url;
        private final boolean multipart;
        private final Headers.Builder headers = new Headers.Builder();
        private final FormBody.Builder form = new FormBody.Builder();
        private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
        private Object tag;
        private AnalyticsListener analyticsListener;
        private UploadProgressListener uploadProgressListener;

        Rx2ANRequest(String url, boolean multipart) {
            this.url = url;
            this.multipart = multipart;
        }

        private static Map<String, String> toMap(Object object) {
            return ParseUtil.getParserFactory().getStringMap(object);
        }

        public Rx2ANRequest addHeaders(Object object) {
            for (Map.Entry<String, String> e : toMap(object).entrySet()) headers.add(e.getKey(), e.getValue());
            return this;
        }

        public Rx2ANRequest addBodyParameter(Object object) {
            for (Map.Entry<String, String> e : toMap(object).entrySet()) form.add(e.getKey(), e.getValue());
            return this;
        }

        public Rx2ANRequest addMultipartParameter(Object object) {
            for (Map.Entry<String, String> e : toMap(object).entrySet()) parts.addFormDataPart(e.getKey(), e.getValue());
            return this;
        }

        public Rx2ANRequest addMultipartFile(String key, File file) {
            parts.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return this;
        }

        public Rx2ANRequest setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Rx2ANRequest build() {
            return this;
        }

        public Rx2ANRequest setAnalyticsListener(AnalyticsListener listener) {
            analyticsListener = listener;
            return this;
        }

        public Rx2ANRequest setUploadProgressListener(UploadProgressListener listener) {
            uploadProgressListener = listener;
            return this;
        }

        private String execute() throws IOException {
            long start = System.currentTimeMillis();
            RequestBody body = multipart ? parts.build() : form.build();
            Request request = new Request.Builder().url(url).tag(tag).headers(headers.build()).post(body).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                // Progress is reported once, as complete, after the response has arrived, unlike
                // the library, which reports it while the body is being written.
                if (uploadProgressListener != null) uploadProgressListener.onProgress(body.contentLength(), body.contentLength());
                String text = response.body().string();
                // isFromCache is always false here, while the library reports true for an answer
                // it served from its cache.
                if (analyticsListener != null) analyticsListener.onReceived(System.currentTimeMillis() - start,
                        body.contentLength(), text.getBytes("UTF-8").length, false);
                // A failed status comes out as a plain IOException here, not as the library's
                // ANError carrying the response's code and body.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + ": " + text);
                return text;
            }
        }

        public Observable<String> getStringObservable() {
            return Observable.fromCallable(this::execute);
        }

        public <T> Observable<T> getObjectObservable(Class<T> type) {
            return Observable.fromCallable(() -> new Gson().fromJson(execute(), type));
        }

        public Single<JSONObject> getJSONObjectSingle() {
            return Single.fromCallable(() -> new JSONObject(execute()));
        }
    }
}
