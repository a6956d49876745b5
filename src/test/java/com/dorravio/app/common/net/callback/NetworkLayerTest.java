/*
 * Tests the network callbacks by posting through OkGo to a local MockWebServer and letting the
 * app's own callback classes route each answer. Paged and Plain write one string per callback
 * method they receive into their calls list. Because delivery is asynchronous, each test waits
 * until that list is non-empty and then compares its first entry. setUp must run first: it starts
 * the server, logs in and opens the activity that Paged is bound to.
 */
package com.dorravio.app.common.net.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorravio.app.businss_wuliu.JobTest;
import com.dorravio.app.businss_wuliu.activity.home.MessageArrayActivity;
import com.dorravio.app.businss_wuliu.activity.person.LoginActivity;
import com.dorravio.app.businss_wuliu.push.PushService;
import com.dorravio.app.common.callback.ApiCallback;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.ActivityStack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileWriter;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The network layer's rules through its own classes: OkGo stand-in, envelopes, ParamEncryptor, callbacks, session. */
public class NetworkLayerTest extends JobTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets a fresh server whose
     * queued answers are served in enqueue order.
     */
    private final MockWebServer server = new MockWebServer();
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server.start();
        loginAsAdmin();
        screen = open(MessageArrayActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void anEncryptedQueryGetsItsEncryptedAnswerDecrypted() throws Exception {
        // The answer body is itself encrypted, so the "list 浙A12345" result shows the callback
        // decrypted it before parsing.
        server.enqueue(new MockResponse().setBody(ParamEncryptor.encrypt(
                "{\"status\":true,\"code\":1,\"desc\":\"ok\",\"total\":1,\"data\":[{\"CAR_CODE\":\"浙A12345\"}]}")));
        QueryBuilder query = SessionManager.getInstance().newRequest(420, true);
        query.where("car_code").like("浙A");

        Paged paged = new Paged(screen);
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post(server.url("/app/query").toString()).params("q", query.getQuery()).execute(paged);
        waitUntil(() -> !paged.calls.isEmpty());

        assertEquals("list 浙A12345", paged.calls.get(0));
        Map<String, String> form = form(server.takeRequest());
        String plain = ParamEncryptor.decrypt(form.get("q"));
        // The raw q field must not contain "car_code" while its decrypted form holds both the
        // condition and modelID 420, so the query goes over the wire encrypted only.
        assertTrue(plain, plain.contains("\"modelID\":420") && plain.contains("car_code") && !form.get("q").contains("car_code"));
        // The test never sets token or clientType itself, so these fields must be added somewhere
        // on the request path.
        assertEquals(UserSession.getToken(), form.get("token"));
        assertEquals("2", form.get("clientType"));
    }

    @Test
    public void envelopesReachTheirBranches() throws Exception {
        // In the ApiResponse2 family, status true with two rows reaches onListData and code 0 with
        // no rows reaches onEmptyData. Status false reaches onCodeError with its desc, except that
        // desc "数据解析失败" is swapped for the busy message. An HTTP 500 reaches onErrorMessage.
        assertEquals("list 2", paged(new MockResponse().setBody("{\"status\":true,\"code\":1,\"total\":2,\"data\":[{\"CAR_CODE\":\"a\"},{}]}")));
        assertEquals("empty", paged(new MockResponse().setBody("{\"status\":true,\"code\":0,\"total\":0,\"data\":[]}")));
        assertEquals("code -1 余额不足", paged(new MockResponse().setBody("{\"status\":false,\"code\":-1,\"desc\":\"余额不足\"}")));
        assertEquals("code -1 服务器繁忙，请稍后重试！", paged(new MockResponse().setBody("{\"status\":false,\"code\":-1,\"desc\":\"数据解析失败\"}")));
        assertEquals("error 服务器响应码404或500", paged(new MockResponse().setResponseCode(500)));

        // In the ApiResponse family, code 0 is success, code 1 goes to onCodeError and code -1
        // goes to onLocalError. This differs from ApiResponse2, where code 1 with status true
        // carries data.
        assertEquals("data 0 ok", plain(new MockResponse().setBody("{\"code\":0,\"desc\":\"ok\",\"data\":\"x\"}")));
        assertEquals("code 1 已上传", plain(new MockResponse().setBody("{\"code\":1,\"desc\":\"已上传\"}")));
        assertEquals("local -1 密码错误", plain(new MockResponse().setBody("{\"code\":-1,\"desc\":\"密码错误\"}")));

        String url = server.url("/app/query").toString();
        // Shutting the server down before posting makes the connection fail, which must give the
        // network-failure message rather than the 404/500 one.
        server.shutdown();
        Paged offline = new Paged(screen);
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post(url).params("q", "x").execute(offline);
        waitUntil(() -> !offline.calls.isEmpty());
        assertEquals("error 网络连接失败，请连接网络！", offline.calls.get(0));
    }

    @Test
    public void sessionCodesSendTheUserBackToLogin() throws Exception {
        // Each session code is checked through a different callback type: -999 through Paged, -998
        // through Plain, -996 through StatusDialogCallback.
        for (int code : new int[]{-999, -998, -996}) {
            // screens left open by earlier tests of this JVM would take the event first
            for (Activity open : ActivityStack.getInstance()) {
                EventBus.getDefault().unregister(open);
            }
            ActivityStack.getInstance().clear();
            // Logging in again is needed because the previous round ends with an empty token.
            loginAsAdmin();
            Activity activity = open(MessageArrayActivity.class);
            server.enqueue(new MockResponse().setBody("{\"status\":false,\"code\":" + code + ",\"desc\":\"登录已失效\"}"));
            // calls is re-pointed at whichever callback is used, so the emptiness check at the end
            // covers the callback actually used in this round.
            List<String> calls = new ArrayList<>();
            com.lzy.okgo.request.PostRequest request = OkGo.post(server.url("/app/checkLoginDriver").toString());
            if (code == -999) {
                Paged paged = new Paged(activity);
                calls = paged.calls;
                request.execute(paged);
            } else if (code == -998) {
                Plain plain = new Plain();
                calls = plain.calls;
                request.execute(plain);
            } else {
                // The anonymous class can only capture effectively final locals, and calls is
                // reassigned in the other branches.
                final List<String> dialogCalls = calls;
                request.execute(new StatusDialogCallback<ApiResponse2<String>>(activity, false) {
                    @Override
                    public void onDataSuccess(Response<ApiResponse2<String>> response, String msg) {
                        dialogCalls.add("data");
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        dialogCalls.add("code");
                    }
                });
            }

            // A one-element array lets the lambda hand back the Intent it found, since a lambda
            // cannot assign a local.
            Intent[] next = new Intent[1];
            waitUntil(() -> (next[0] = nextStarted(activity)) != null);
            // A session code must start the login screen, finish the current screen, clear the
            // token, stop PushService and call none of the callback's methods.
            assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
            assertTrue(activity.isFinishing());
            assertEquals("", UserSession.getToken());
            assertEquals(PushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
            assertTrue(calls.isEmpty());
        }
    }

    @Test
    public void aFileGoesUpAsMultipartWithItsFields() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crash.log");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("stack trace line");
        }
        // Code 1 is routed by the ApiResponse family to onCodeError, hence "code 1 …" below.
        server.enqueue(new MockResponse().setBody("{\"code\":1,\"desc\":\"upload/48/crash.log\"}"));

        Plain plain = new Plain();
        // Because one param is a File, the body is expected as multipart/form-data, with the file
        // part named by its file name.
        OkGo.<ApiResponse<String>>post(server.url("/app/upLoad").toString()).params("id", "48").params("file", file).execute(plain);
        waitUntil(() -> !plain.calls.isEmpty());

        assertEquals("code 1 upload/48/crash.log", plain.calls.get(0));
        RecordedRequest request = server.takeRequest();
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("name=\"file\"; filename=\"crash.log\"") && body.contains("stack trace line"));
        // The token field is expected in the multipart body too, although the test never adds it.
        assertTrue(body, body.contains("name=\"id\"") && body.contains("name=\"token\""));
    }

    /**
     * Posts a dummy q to /app/query, waits for the first callback and returns its recorded string.
     */
    private String paged(MockResponse response) {
        server.enqueue(response);
        Paged paged = new Paged(screen);
        OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post(server.url("/app/query").toString()).params("q", "x").execute(paged);
        waitUntil(() -> !paged.calls.isEmpty());
        return paged.calls.get(0);
    }

    private String plain(MockResponse response) {
        server.enqueue(response);
        Plain plain = new Plain();
        OkGo.<ApiResponse<String>>post(server.url("/app/doOperate").toString()).params("par", "x").execute(plain);
        waitUntil(() -> !plain.calls.isEmpty());
        return plain.calls.get(0);
    }

    /**
     * Expects a URL-encoded form body in which every pair contains "="; the limit of 2 keeps any
     * later "=" inside the value.
     */
    private static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    /** The ApiResponse2 family as the list screens use it. */
    static class Paged extends StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>> {
        final List<String> calls = new ArrayList<>();

        Paged(Activity activity) {
            super(activity, false);
        }

        @Override
        public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
            List<TypedMap<String, Object>> rows = response.body().getData();
            // With exactly one row the row's CAR_CODE is written, otherwise the row count, which
            // gives "list 浙A12345" in one test and "list 2" in the other.
            calls.add("list " + (rows.size() == 1 ? rows.get(0).getAllString("CAR_CODE") : String.valueOf(rows.size())));
        }

        @Override
        public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String msg) {
            calls.add("empty");
        }

        @Override
        public void onCodeError(int code, String msg) {
            calls.add("code " + code + " " + msg);
        }

        @Override
        public void onErrorMessage(String msg) {
            calls.add("error " + msg);
        }
    }

    /** The ApiResponse family (code dispatch). */
    static class Plain extends ApiCallback<ApiResponse<String>> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onDataSuccess(Response<ApiResponse<String>> response, String msg) {
            // msg holds the envelope's desc, so the code 0 answer records "data 0 ok".
            calls.add("data " + response.body().code + " " + msg);
        }

        @Override
        public void onLocalError(String msg) {
            // onLocalError carries no code, so the -1 in the label is written by hand to match the
            // -1 answers it is tested with.
            calls.add("local -1 " + msg);
        }

        @Override
        public void onErrorMessage(String msg) {
            calls.add("error " + msg);
        }

        @Override
        public void onCodeError(Response<ApiResponse<String>> response, String msg) {
            calls.add("code " + response.body().code + " " + msg);
        }
    }
}
