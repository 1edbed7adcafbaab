/*
 * Calls the API layer directly. It calls every ApiHelper method that returns an Observable by
 * reflection, builds requests with doNetWork and testApi and checks them against the server's
 * signature check, uploads a file, and checks both NetWorkUtils.post callbacks. A stored uuid and
 * token are set first, to check that calls attach them.
 */
package com.quadabex.bmrir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import apiserver.ApiServer;

import com.quadabex.bmrir.a.network.ApiHelper;
import com.quadabex.bmrir.a.network.model.BaseResponse;
import com.quadabex.bmrir.a.network.network2.NetWorkListenter;
import com.quadabex.bmrir.a.network.network2.NetWorkUtils;
import com.quadabex.bmrir.e.SPUtils;

import io.reactivex.Observable;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NetworkTest extends AppTestBase {

    private final ApiHelper api = MyApp.getApplication().mDataManager.getApiHelper();

    /**
     * The one parameter map passed to every method that takes an argument.
     */
    private static Map<String, String> params() {
        Map<String, String> map = new HashMap<>();
        map.put("bookId", "1001");
        return map;
    }

    /**
     * The most recent GetBookInfo request the server received.
     */
    private ApiServer.Received last() {
        List<ApiServer.Received> all = server.received("GetBookInfo");
        return all.get(all.size() - 1);
    }

    @Test
    public void everyCallIsSignedWithTheStoredUserAndReturnsItsModel() throws Exception {
        SPUtils.getInstance().putString("uuid", "u-1");
        SPUtils.getInstance().putString("token", "t-1");
        for (Method method : ApiHelper.class.getMethods()) {
            // Skips methods that do not return an Observable, and doNetWork, which also needs a
            // URL; the others get either no argument or the map.
            if (method.getReturnType() != Observable.class || method.getName().equals("doNetWork")) continue;
            Object answer = ((Observable<?>) (method.getParameterCount() == 0 ? method.invoke(api)
                    : method.invoke(api, params()))).blockingFirst();
            // Answers come either as raw JSON text or as a BaseResponse model. Both must carry
            // Code 0, and the method name is the failure message.
            if (answer instanceof String) assertEquals(method.getName(), 0, new JSONObject((String) answer).getInt("Code"));
            else assertEquals(method.getName(), 0, ((BaseResponse) answer).getCode());
        }
        // GetBookInfo is among the methods, so the last request shows the signing: bookId and uuid
        // as fields, token as a header, and the same sign in both places.
        ApiServer.Received got = last();
        assertEquals("1001", got.params.get("bookId"));
        assertEquals("u-1", got.params.get("uuid"));
        assertEquals("t-1", got.headers.get("token"));
        assertEquals(got.params.get("sign"), got.headers.get("sign"));
    }

    @Test
    public void doNetWorkAndTestApiCarryTheSameSignedRequestAndATamperedOneIsRefused() throws Exception {
        String url = "https://api.reader.example:9921/GetBookInfo";
        assertEquals(0, new JSONObject(api.doNetWork(params(), url).blockingFirst()).getInt("Code"));
        Map<String, String> sent = last().params;

        Request request = api.testApi(params(), url);
        FormBody form = (FormBody) request.body();
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < form.size(); i++) fields.put(form.name(i), form.value(i));
        // testApi builds the same field names that doNetWork sent.
        assertEquals(sent.keySet(), fields.keySet());
        assertEquals(4, request.headers().size());
        // Each of the four headers repeats the form field of the same name.
        for (String name : request.headers().names()) assertEquals(fields.get(name), request.header(name));
        OkHttpClient client = new OkHttpClient();
        // Sent by a plain OkHttpClient, the built request is accepted, so its signature stands on
        // its own.
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
        }

        FormBody.Builder tampered = new FormBody.Builder();
        // Changing only bookId to 1002 while keeping the old sign is refused with 403.
        for (int i = 0; i < form.size(); i++) tampered.add(form.name(i), form.name(i).equals("bookId") ? "1002" : form.value(i));
        try (Response response = client.newCall(request.newBuilder().post(tampered.build()).build()).execute()) {
            assertEquals(403, response.code());
        }
    }

    @Test
    public void uploadSendsTheFileAndReturnsTheServersJson() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        // "twelve bytes" is 12 bytes in UTF-8, which the server reports back as Size.
        Files.write(file.toPath(), "twelve bytes".getBytes("UTF-8"));
        JSONObject answer = api.doGetUploadFileApiCall(file).blockingGet();
        assertEquals(0, answer.getInt("Code"));
        assertEquals(12, answer.getJSONObject("Data").getInt("Size"));
        assertNotNull(server.received("Upload_file").get(0).headers.get("sign"));
    }

    @Test
    public void postAnswersOnTheMainThreadWithItsTagAndFailsWithItWhenTheServerIsDown() throws Exception {
        Map<String, Object> got = new HashMap<>();
        NetWorkListenter listener = new NetWorkListenter() {
            @Override
            public void success2(int tag, String json) {
                got.put("success", tag);
                got.put("main", Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void fail2(Throwable throwable, int tag) {
                got.put("fail", tag);
            }
        };
        // Tag 7 must come back in success2 on the main looper; waitFor runs that looper so the
        // callback can be delivered.
        NetWorkUtils.post(RuntimeEnvironment.getApplication(), "https://api.novel-reader.example:9921/CheckUpdateInfo", 7, listener);
        waitFor("success2", () -> got.containsKey("success"));
        assertEquals(7, got.get("success"));
        assertEquals(true, got.get("main"));
        assertTrue(server.received("CheckUpdateInfo").get(0).params.containsKey("sign"));

        // With the server down, the second post ends in fail2 with its tag 8.
        server.stop();
        NetWorkUtils.post(RuntimeEnvironment.getApplication(), params(), "https://api.novel-reader.example:9921/GetBookInfo", 8, listener);
        waitFor("fail2", () -> got.containsKey("fail"));
        assertEquals(8, got.get("fail"));
    }
}
