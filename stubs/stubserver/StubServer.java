// Stand-in backend (test server, not app code): answers every host name the app calls, on 127.0.0.1:443, in its own JVM.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The app's backend, kept in memory for one run.
 *
 * <pre>
 * Start:  java -cp &lt;project class path&gt; stubserver.StubServer &lt;dir&gt;, from the repository root
 *         &lt;dir&gt; is made by `bash build/stub-server.sh setup &lt;dir&gt;` (server.jks, trust.jks, hosts).
 *         HTTPS on 127.0.0.1:443 (every host name in the hosts file), the push socket
 *         wss://push.example/ws/getPushMsg on 127.0.0.2:443 (the hosts file sends push.example there).
 *         Seed: stubs/stubserver/seed.json.
 * Local calls (any host name, e.g. https://app.example/stub/...):
 *         /stub/push?user=USER_ID&amp;title=..&amp;body=..[&amp;type=45&amp;plan=..&amp;carCode=..&amp;custom=..]
 *             queues a push message for that user (sent at once if connected).
 *         /stub/sms?tel=TEL  the last SMS code made for that phone (also in the log: "SMS code for TEL: CODE").
 *         /stub/rows?model=N  every row the server holds for model N.
 * Requests: par / param / q are decrypted as ParamEncryptor encrypts (plain JSON is taken too).
 * Answers are plain JSON in one envelope that serves both ApiResponse and ApiResponse2:
 *         {status, code, desc, msg1, data, total, time}.
 * </pre>
 */
public final class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Tables tables = new Tables();
    static Push push;

    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> pendingPays = new ConcurrentHashMap<>();
    private static final AtomicInteger seq = new AtomicInteger(1);
    private static final SecureRandom random = new SecureRandom();

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        JsonObject seed;
        try (InputStream in = new FileInputStream("stubs/stubserver/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        tables.load(seed);

        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(new File(dir, "server.jks"))) {
            ks.load(in, "stubpass".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "stubpass".toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);

        // the addresses the hosts file gives (build/stub-server.sh setup): the app's hosts and push.example
        String ip = "127.0.0.1", pushIp = "127.0.0.2";
        for (String line : java.nio.file.Files.readAllLines(new File(dir, "hosts").toPath())) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2 && parts[1].equals("app.example")) ip = parts[0];
            if (parts.length == 2 && parts[1].equals("push.example")) pushIp = parts[0];
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        push = new Push(new InetSocketAddress(pushIp, 443), ssl);
        push.start();
        System.out.println("stub server: listening on https://" + ip + ":443");
    }

    // ---- HTTP plumbing ----

    /** One request: its host, path, parameters (query string, form or multipart text parts) and uploaded files. */
    static final class Req {
        String host;
        String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> fileData = new HashMap<>();

        String get(String key) {
            String v = p.get(key);
            return v == null ? "" : v;
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            Req req = new Req();
            req.host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            // the raw target: "//file/upLoadTruck" would parse as a URI with authority "file"
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            req.path = (q < 0 ? target : target.substring(0, q)).replaceAll("/{2,}", "/");
            req.p.putAll(queryParams(q < 0 ? null : target.substring(q + 1)));
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), req);
            } else if (body.length > 0) {
                req.p.putAll(queryParams(new String(body, StandardCharsets.ISO_8859_1)));
            }
            System.out.println(ex.getRequestMethod() + " " + req.host + req.path + " " + req.p.keySet());
            Object answer = route(req);
            byte[] out;
            String contentType;
            if (answer instanceof byte[]) {
                out = (byte[]) answer;
                contentType = req.path.endsWith(".png") ? "image/png" : req.path.matches(".*\\.jpe?g$") ? "image/jpeg" : "application/octet-stream";
            } else if (answer instanceof String) {
                out = ((String) answer).getBytes(StandardCharsets.UTF_8);
                contentType = "text/html; charset=utf-8";
            } else if (answer == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            } else {
                out = GSON.toJson((JsonElement) answer).getBytes(StandardCharsets.UTF_8);
                contentType = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Throwable t) {
            t.printStackTrace(System.out);
            try {
                byte[] out = GSON.toJson(fail("服务器错误: " + t)).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, out.length);
                ex.getResponseBody().write(out);
            } catch (Exception ignored) {
                // the client has gone
            }
        } finally {
            ex.close();
        }
    }

    static Map<String, String> queryParams(String query) {
        Map<String, String> out = new HashMap<>();
        if (query == null) return out;
        if (query.contains("?")) query = query.substring(query.indexOf('?') + 1);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void multipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (file.find()) {
                    req.fileNames.put(name.group(1), file.group(1));
                    req.fileData.put(name.group(1), content);
                } else {
                    req.p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- envelopes ----

    /** The envelope both response families read: ApiResponse (code/desc/data) and ApiResponse2 (status/total/data). */
    static JsonObject env(boolean status, int code, String desc, JsonElement data, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        o.addProperty("msg1", desc);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("total", total);
        o.addProperty("time", now());
        return o;
    }

    /** ApiResponse: success is code > 0 for most callers (a few read code 0). */
    static JsonObject a1(int code, String desc, JsonElement data) {
        return env(code >= 0, code, desc, data, code > 0 ? 1 : 0);
    }

    /** ApiResponse2 success: list branch when total > 0, empty branch when 0. */
    static JsonObject a2(int total, JsonElement data) {
        return env(true, 1, "ok", data, total);
    }

    static JsonObject fail(String desc) {
        return env(false, -1, desc, null, 0);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The decrypted JSON of the first of these parameters that is present (or {}). */
    static JsonElement payload(Req req, String... names) {
        for (String n : names) {
            if (!req.get(n).isEmpty()) return new JsonParser().parse(Crypto.decrypt(req.get(n)));
        }
        return new JsonObject();
    }

    static JsonObject par(Req req) {
        JsonElement e = payload(req, "par", "param", "q");
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String s(JsonObject o, String key) {
        String v = o == null ? null : Tables.text(o.get(key));
        return v == null ? "" : v;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], Tables.toJson(kv[i + 1]));
        return o;
    }

    static String number(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", seq.getAndIncrement() % 1000);
    }

    // ---- sessions and SMS ----

    static String sendSms(String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        System.out.println("SMS code for " + tel + ": " + code);
        return code;
    }

    /** Whether dotted version a is above b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d > 0;
        }
        return false;
    }

    static boolean smsOk(String tel, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(tel));
    }

    /** Whether pars name a signing (txSN) still pending and carry the SMS code sent to its phone. */
    static boolean payCodeOk(JsonObject pars) {
        JsonObject pending = pendingPays.get(s(pars, "txSN"));
        return pending != null && smsOk(s(pending, "ACCOUNT_PHONE"), s(pars, "SMSValidationCode"));
    }

    /** The user row of the request's token, or null. */
    static JsonObject sessionUser(Req req) {
        String id = sessions.get(req.get("token"));
        return id == null ? null : tables.first(6, "USER_ID", id);
    }

    /** Logs a user in: the row the app keeps (user + its company and role), token in desc. */
    static JsonObject login(JsonObject user) {
        if (user == null) return a1(-1, "用户不存在", null);
        if ("0".equals(s(user, "USER_FLAG"))) return a1(-1, "账号已停用", null);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(user, "USER_ID"));
        JsonObject row = user.deepCopy();
        row.remove("USER_PWD");
        JsonObject group = tables.first(7, "GROUP_ID", user.get("GROUP_ID"));
        for (String k : new String[]{"GROUP_NAME", "GROUP_TYPE", "GROUP_TEL", "GROUP_ADDRESS", "CHECK_STATUS"}) {
            if (group != null && group.has(k)) row.add(k, group.get(k));
        }
        JsonObject role = tables.first(1, "ROLE_ID", user.get("ROLE_ID"));
        if (role != null) row.add("ROLE_NAME", role.get("ROLE_NAME"));
        if (!row.has("ROLE_TYPE")) row.add("ROLE_TYPE", user.get("ROLE_ID"));
        JsonArray data = new JsonArray();
        data.add(row);
        JsonObject answer = a1(1, token, data);
        answer.add("nextSecret", JsonNull.INSTANCE);
        return answer;
    }

    // ---- routing ----

    static Object route(Req req) throws Exception {
        String path = req.path;
        switch (path) {
            // generic table API
            case "/app/query":
            case "/app/querynu": return query(par(req));
            case "/app/queries": {
                JsonObject all = par(req);
                JsonObject data = new JsonObject();
                // each answer as its JSON text, which the caller parses on its own
                for (Map.Entry<String, JsonElement> e : all.entrySet()) data.addProperty(e.getKey(), query(e.getValue().getAsJsonObject()).toString());
                return a2(data.size(), data);
            }
            case "/app/upsert":
            case "/app/upsertnu": {
                JsonObject qb = par(req);
                List<JsonObject> rows = orderStatus(qb, tables.upsert(qb));
                return a2(rows.size(), pks(rows));
            }
            case "/app/upsertnd": {
                JsonObject qb = par(req);
                int before = tables.table(qb.get("modelID").getAsInt()).rows.size();
                List<JsonObject> rows = orderStatus(qb, tables.upsert(qb));
                boolean inserted = tables.table(qb.get("modelID").getAsInt()).rows.size() > before;
                return a2(inserted ? 0 : rows.size(), rows.isEmpty() ? new JsonObject() : rows.get(0).get("pk"));
            }
            case "/app/upserts": {
                int n = 0;
                for (JsonElement qb : payload(req, "par", "q").getAsJsonArray()) n += orderStatus(qb.getAsJsonObject(), tables.upsert(qb.getAsJsonObject())).size();
                return a2(n, new JsonArray());
            }
            case "/app/doOperate": return doOperate(par(req));

            // uploads and files
            case "/app/upLoad": {
                String path1 = store(req, "upload/" + req.get("id"));
                return path1 == null ? a1(-1, "没有文件", null) : a1(1, path1, new JsonPrimitive(path1));
            }
            case "/file/upLoadTruck":
            case "/file/upLoadDriver":
            case "/file/upLoadBusinessLicense": return ocr(req, path);

            // login, SMS, WeChat
            case "/app/getSmsCode": sendSms(req.get("tel")); return a1(1, "验证码已发送", null);
            case "/app/checkSmsCode": {
                if (!smsOk(req.get("tel"), req.get("smsCode"))) return a1(-1, "验证码错误", null);
                JsonObject user = tables.first(6, "USER_TEL", req.get("tel"));
                return a1(1, "验证成功", user == null ? null : user.get("pk"));
            }
            case "/app/doLoginSms":
                if (!smsOk(req.get("tel"), req.get("smsCode"))) return a1(-1, "验证码错误", null);
                return login(tables.first(6, "USER_TEL", req.get("tel")));
            case "/app/doLogin": {
                JsonObject user = tables.first(6, "USER_NAME", req.get("un"));
                if (user == null) user = tables.first(6, "USER_TEL", req.get("un"));
                if (user == null || !s(user, "USER_PWD").equals(req.get("pwd"))) return a1(-1, "用户名或密码错误", null);
                return login(user);
            }
            case "/app/checkLoginDriver":
                return sessionUser(req) == null ? env(false, -999, "登录已失效，请重新登录", null, 0) : a2(1, new JsonPrimitive("ok"));
            case "/AppWechatLoginDriver/unionidLogin": {
                JsonObject user = tables.first(6, "USER_WX_UNIONID", req.get("unionid"));
                return user == null ? a1(2, "请绑定手机号", null) : login(user);
            }
            case "/AppWechatLoginDriver/doWechatSmsLogin": {
                if (!smsOk(req.get("tel"), req.get("smsCode"))) return a1(-1, "验证码错误", null);
                JsonObject user = tables.first(6, "USER_TEL", req.get("tel"));
                if (user != null) {
                    tables.update(6, user, "USER_WX_OPENID", req.get("openid"));
                    tables.update(6, user, "USER_WX_UNIONID", req.get("unionid"));
                }
                return login(user);
            }
            case "/AppWechatLoginDriver/appWechatBinding": {
                JsonObject user = sessionUser(req);
                if (user == null) user = tables.first(6, "USER_TEL", req.get("tel"));
                if (user == null) return a1(-1, "用户不存在", null);
                tables.update(6, user, "USER_WX_OPENID", req.get("appid"));
                tables.update(6, user, "USER_WX_UNIONID", req.get("unionid"));
                return a1(1, "绑定成功", null);
            }
            case "/app/electionRegisterCustom": {
                if (!smsOk(req.get("tel"), req.get("enCode"))) return a1(-1, "验证码错误", null);
                JsonObject row = tables.insert(33, obj("CUSTOM_MOBILE", req.get("tel"), "CUSTOM_ALIAS", req.get("customAlias"),
                        "CAR_CODE", req.get("carNum"), "CREATE_TIME", now()));
                JsonArray data = new JsonArray();
                data.add(row);
                return a1(1, "电子开卡成功！", data);
            }
            case "/user/add": return userAdd(par(req));
            case "/user/update": return userUpdate(par(req));

            // plans, orders, settlement
            case "/logistics/plan/order/getPlanNum": return a2(1, new JsonPrimitive(number("JH")));
            case "/logistics/plan/order/add": return orderAdd(par(req));
            case "/logistics/plan/order/finish": {
                JsonObject p = par(req);
                JsonObject order = tables.first(420, "order_id", p.get("o"));
                if (order == null) return fail("运单不存在");
                // the settled weights and amounts come as typed text: kept as numbers; the bank payment is what the settlement paid
                setAll(420, order, "order_pay_type", p.get("pt"), "bank_card_num", p.get("b"), "cash_price", Tables.numeric(p.get("bm")),
                        "goods_weight", Tables.numeric(p.get("l")), "goods_unload_weight", Tables.numeric(p.get("unload")),
                        "append_pay_money", Tables.numeric(p.get("a")),
                        "status_id_pri", 4, "status_id_p", 2, "finish_time", now(), "finish_user_alias", userAlias(p.get("user")));
                setAll(420, order, "total_price", freight(order));
                return a2(1, order.deepCopy());
            }
            case "/logistics/plan/order/settleAccounts": {
                JsonObject p = par(req);
                JsonObject order = tables.first(420, "order_id", p.get("order"));
                if (order == null) return fail("运单不存在");
                setAll(420, order, "order_card_code", p.get("code"), "card_price", p.get("card"), "bank_card_num", p.get("bank"),
                        "cash_price", p.get("pay"), "bank_serial_num", p.get("num"), "bank_pay_img", p.get("img"),
                        "status_id_pri", 4, "status_id_p", 2, "finish_time", now(), "finish_user_alias", p.get("name"));
                return a2(1, order.deepCopy());
            }
            case "/logistics/finance/getIndexData": {
                JsonObject p = par(req);
                String g = s(p, "group");
                JsonObject account = tables.first(44, "GROUP_ID", g);
                int finished = tables.find(420, "order_group_id_ref", g, "status_id_pri", 4).size();
                int all = tables.find(420, "order_group_id_ref", g).size() - tables.find(420, "order_group_id_ref", g, "status_id_pri", 5).size();
                return a2(1, obj("balance", account == null ? 0 : Tables.number(account.get("BALANCE_AMOUNT")),
                        "etc", account == null ? 0 : Tables.number(account.get("ETC_BALANCE")),
                        "card", tables.find(52, "GROUP_ID", g).size(), "finish", finished, "unfinish", all - finished));
            }

            // cars, drivers and cards of the company
            case "/app/logistics/car/groupBindingCar": return bindCar(par(req));
            case "/app/logistics/driver/groupBindingDriver": return bindDriver(par(req));
            case "/app/logistics/groupBindCard": return bindCard(par(req));
            case "/app/logistics/groupRemoveCard": {
                JsonObject p = par(req);
                JsonObject card = tables.first(52, "CARD_ID", p.get("c"), "GROUP_ID", p.get("g"));
                if (card == null || !s(card, "CARD_PASSWORD").equals(s(p, "p"))) return fail("卡片不存在或密码不正确");
                setAll(52, card, "GROUP_ID", 1, "GROUP_NAME", "", "CARD_GROUP_TYPE", 0); // GROUP_ID 1: no company holds it
                for (JsonObject z : tables.find(481, "CARD_ID", p.get("c"))) tables.table(481).rows.remove(z);
                return a2(1, new JsonArray());
            }
            case "/app/logistics/card/carRemoveCard": {
                JsonObject p = par(req);
                JsonObject card = tables.first(52, "CARD_ID", p.get("card"));
                if (card != null) setAll(52, card, "CARD_BIND_CAR", "", "CARD_BIND_CAR_ID", 0);
                for (JsonObject car : tables.find(284, "MANAGER_ID", p.get("manager"))) {
                    setAll(284, car, "BINDING_CARD_ID", 0, "BINDING_CARD_CODE", "", "CARD_CODE", "");
                }
                return a2(0, new JsonArray());
            }

            // locations and tracks
            case "/app/location/pushAppLocation": {
                JsonObject p = par(req);
                JsonObject user = tables.first(6, "USER_ID", p.get("id"));
                if (user != null) setAll(6, user, "USER_LAT", p.get("lat"), "USER_LON", p.get("lon"), "USER_CITY", p.get("city"));
                return a1(1, "ok", null);
            }
            case "/app/logistics/driver/getTrack": {
                JsonObject p = par(req);
                JsonArray points = new JsonArray();
                for (JsonObject order : tables.find(420, "custom_id_ref", p.get("custom"))) trackOf(order, points, true);
                return a2(points.size(), points);
            }
            case "/car/track/nearWeek": {
                JsonArray points = new JsonArray();
                for (JsonObject order : tables.find(420, "CAR_ID", req.get("carId"))) trackOf(order, points, false);
                JsonObject car = tables.first(284, "CAR_ID", req.get("carId"));
                if (points.size() == 0 && car != null && car.has("CAR_LAT")) {
                    points.add(obj("lat", Tables.number(car.get("CAR_LAT")), "lon", Tables.number(car.get("CAR_LON"))));
                }
                return a2(0, points);
            }
            case "/app/location/getCarLocation": {
                JsonObject p = par(req);
                JsonObject car = tables.first(284, "CAR_CODE", s(p, "code"), "CAR_VIN", s(p, "vin"), "PLATE_COLOR", p.get("plateColor"));
                if (car == null) return fail("没有找到该车辆，请核对车牌号、车架号和车牌颜色");
                if (!car.has("CAR_LAT")) return fail("该车辆暂无位置信息");
                return a2(1, obj("vno", s(car, "CAR_CODE"), "time", s(car, "CAR_LOCATION_TIME"), "adr", s(car, "CAR_ADDRESS"),
                        "lat", Tables.number(car.get("CAR_LAT")), "lon", Tables.number(car.get("CAR_LON"))));
            }
            case "/location/getCarLocation": {
                JsonArray list = new JsonArray();
                for (JsonObject car : tables.find(284, "GROUP_ID", req.get("g"), "DELETE_FLAG", 1)) {
                    if (!car.has("CAR_LAT")) continue;
                    list.add(obj("carid", car.get("CAR_ID"), "cod", s(car, "CAR_CODE"), "lat", Tables.number(car.get("CAR_LAT")),
                            "lon", Tables.number(car.get("CAR_LON")), "pro", "", "city", "", "cou", "", "adr", s(car, "CAR_ADDRESS"),
                            "spd", "0", "drc", "0", "tim", s(car, "CAR_LOCATION_TIME")));
                }
                return a2(0, list);
            }
            case "/ext/getData": return extData(par(req));

            // payments and recharge
            case "/EtcRechargeDriver/doRecharge": return doRecharge(par(req));
            case "/third/cpcnPay": {
                JsonObject pars = par(req).getAsJsonObject("pars");
                if (!payCodeOk(pars)) return fail("验证码错误");
                return a2(1, new JsonPrimitive(String.valueOf(seq.getAndIncrement() + 1000)));
            }
            case "/pay/doCardRecharge": return cardRecharge(par(req));
            case "/pay/doZhEtcRecharge": return zhEtcRecharge(par(req));
            case "/EtcDriver/EtcRecgarge": return etcRecharge(par(req));
            case "/EtcDriver/getAndroidPayPageInfo": return etcPayPage(par(req));

            // ETC invoices
            case "/app/billing/findtaxnum": {
                JsonObject group = tables.first(7, "GROUP_ID", par(req).get("gId"));
                int ok = "app.server.example".equals(req.host) ? 0 : 1;
                if (group == null) return a1(ok, "未设置", null);
                return a1(ok, "ok", obj("companyName", s(group, "GROUP_NAME"), "taxNum", s(group, "CREDIT_CODE"),
                        "addr", s(group, "GROUP_ADDRESS"), "tel", s(group, "GROUP_TEL"), "account", s(group, "GROUP_BANK_ACCOUNT"),
                        "bank", s(group, "GROUP_BANK")));
            }
            case "/app/billing/sendsms": sendSms(s(par(req), "mobile")); return a1(1, "验证码已发送", null);
            case "/app/billing/manualbillingsms": sendSms(s(par(req), "mobile")); return a1(0, "验证码已发送", null);
            case "/app/billing/individualbilling":
            case "/app/billing/manualbilling": {
                JsonObject p = par(req);
                if (!smsOk(s(p, "mobile"), s(p, "smsCode"))) return a1(-1, "验证码错误", null);
                p.addProperty("applyDate", now());
                p.addProperty("status", 2);
                p.add("taxpayerCode", p.get("taxplayerCode"));
                p.add("waybillNum", p.get("num"));
                p.add("totalTaxAmount", p.get("fee"));
                p.addProperty("invoiceType", path.endsWith("manualbilling") ? 1 : 0);
                tables.insert(9002, p);
                return a1(path.endsWith("individualbilling") ? 1 : 0, "开票申请已提交", null);
            }
            case "/app/billing/findetc": return a2(1, new JsonArray());
            case "/app/billing/findbilling": {
                // the company's applications (status 2) or issued invoices (status 3), newest first, in the date range
                JsonObject p = par(req);
                String begin = s(p, "beginTime"), end = s(p, "endTime");
                List<JsonObject> rows = new java.util.ArrayList<>();
                for (JsonObject row : tables.find(9002, "logisticsID", p.get("gId"), "status", p.get("status"))) {
                    String day = s(row, "applyDate").length() >= 10 ? s(row, "applyDate").substring(0, 10) : s(row, "applyDate");
                    if (!begin.isEmpty() && day.compareTo(begin) < 0 || !end.isEmpty() && day.compareTo(end) > 0) continue;
                    JsonObject r = row.deepCopy();
                    if (Tables.number(row.get("status")) == 3 && !r.has("invoice")) {
                        JsonArray invoice = new JsonArray();
                        invoice.add("https://" + req.host + "/app/billing/invoice?id=" + row.getAsJsonObject("pk").get("1"));
                        r.add("invoice", invoice);
                    }
                    rows.add(0, r);
                }
                int size = p.has("pageSize") ? p.get("pageSize").getAsInt() : 10;
                int index = p.has("pageIndex") ? p.get("pageIndex").getAsInt() : 1;
                return a2(rows.size(), Tables.array(Tables.page(rows, (index - 1) * size, size)));
            }
            case "/app/billing/invoice": {
                JsonObject row = tables.first(9002, "pk", obj("1", Integer.parseInt(req.get("id"))));
                if (row == null) return null;
                return "<html><body><h3>增值税电子发票</h3><p>" + s(row, "companyName") + "</p><p>" + s(row, "plateNum")
                        + "</p><p>" + s(row, "totalTaxAmount") + "</p></body></html>";
            }

            // app update (the caller is missing in the sources; this path is the stand-in's choice)
            case "/app/getVersion": {
                // the newest release (stand-in model 9004: APP_VERSION, APP_PATH, APP_DESC[, terminal_type]) for the request's terminal
                JsonObject newest = null;
                for (JsonObject v : tables.find(9004)) {
                    if (v.has("terminal_type") && !s(v, "terminal_type").equals(req.get("terminal_type"))) continue;
                    if (newest == null || newer(s(v, "APP_VERSION"), s(newest, "APP_VERSION"))) newest = v;
                }
                JsonArray rows = new JsonArray();
                if (newest != null) {
                    JsonObject row = newest.deepCopy();
                    row.remove("pk");  // the app reads the row as text values only
                    rows.add(row);
                }
                return a1(0, "ok", obj("modelID", 0, "totalRows", rows.size(), "length", rows.size(), "rowList", rows));
            }

            // WeChat's own servers
            case "/sns/oauth2/access_token":
                // WeChat's endpoint checks the appid, secret and code, and also returns a
                // refresh_token; this one checks nothing and builds the token, openid and unionid
                // from whatever code arrives, so code X gives token-X, openid-X and unionid-X.
                return obj("access_token", "token-" + req.get("code"), "expires_in", 7200, "openid", "openid-" + req.get("code"),
                        "scope", "snsapi_userinfo", "unionid", "unionid-" + req.get("code"));
            case "/sns/userinfo": {
                // WeChat's answer also carries sex, province, city, country and head image fields;
                // this one carries only openid, unionid and a fixed nickname, and gets the code
                // back by stripping the token- prefix.
                String code = req.get("access_token").replaceFirst("^token-", "");
                return obj("openid", "openid-" + code, "unionid", "unionid-" + code, "nickname", "微信用户");
            }

            // local calls
            case "/stub/push": {
                push.queue(req.get("user"), Push.message(req.get("type").isEmpty() ? 45 : Integer.parseInt(req.get("type")),
                        req.get("title"), req.get("body"), req.p.get("plan"), req.p.get("carCode"), req.p.get("custom")));
                return a1(1, "queued", null);
            }
            case "/stub/sms": return a1(1, smsCodes.containsKey(req.get("tel")) ? smsCodes.get(req.get("tel")) : "", null);
            case "/stub/rows": {
                // what the server holds: every row of one model, for a test's look
                Tables.Table t = tables.table(Integer.parseInt(req.get("model")));
                synchronized (tables) {
                    return a2(t.rows.size(), Tables.array(t.rows).deepCopy());
                }
            }
            default:
                if (files.containsKey(path.substring(1))) return files.get(path.substring(1));
                if (path.startsWith("/logistics/plan/order/orderTrack")) return "<html><body>运单 " + req.get("num") + "</body></html>";
                return null;
        }
    }

    // ---- generic table API ----

    static JsonObject query(JsonObject qb) {
        int model = qb.get("modelID").getAsInt();
        if (model == 424) return homeStats(qb);
        if (model == 461) dailyPlans(qb);
        Tables.Result r = tables.query(qb);
        JsonObject answer = a2(r.total, Tables.array(r.rows));
        answer.addProperty("code", r.total > 0 ? 1 : 0);
        return answer;
    }

    /** Model 424: {plans, way_cars} of the company. */
    private static JsonObject homeStats(JsonObject qb) {
        String g = "";
        for (JsonElement f : qb.getAsJsonArray("filters")) {
            if ("group_id_ref".equals(s(f.getAsJsonObject(), "name"))) g = s(f.getAsJsonObject(), "objVal");
        }
        JsonArray rows = new JsonArray();
        rows.add(obj("plans", tables.find(415, "group_id_ref", g, "plan_use_flag", 1).size(),
                "way_cars", tables.find(420, "order_group_id_ref", g, "status_id_p", 1).size()));
        return a2(1, rows);
    }

    /**
     * Model 461: today's row of each plan being dispatched (415, plan_status 1) of the asking user's company, with its waybills
     * (420), made afresh per query.
     */
    private static void dailyPlans(JsonObject qb) {
        String today = now().substring(0, 10);
        JsonElement group = qb.has("user") ? qb.getAsJsonObject("user").getAsJsonObject("group").get("id") : null;
        synchronized (tables) {
            tables.table(461).rows.clear();
            for (JsonObject plan : tables.find(415, "plan_use_flag", 1, "plan_status", 1, "group_id_ref", group)) {
                int todayNum = 0, totalNum = 0, todayFinish = 0, totalFinish = 0;
                double used = 0;
                for (JsonObject o : tables.find(420, "plan_id_ref", plan.get("plan_id_pri"))) {
                    if ("5".equals(s(o, "status_id_pri"))) continue;
                    boolean isToday = s(o, "create_time").startsWith(today), done = "4".equals(s(o, "status_id_pri"));
                    totalNum++;
                    if (isToday) todayNum++;
                    if (done) totalFinish++;
                    if (done && isToday) todayFinish++;
                    used += s(o, "goods_weight").isEmpty() ? 0 : Double.parseDouble(s(o, "goods_weight"));
                }
                double weight = s(plan, "goods_weight").isEmpty() ? 0 : Double.parseDouble(s(plan, "goods_weight"));
                tables.insert(461, obj("date_id", Integer.parseInt(today.replace("-", "")), "plan_id_ref", plan.get("plan_id_pri"),
                        "plan_num", s(plan, "plan_num"), "plan_name", s(plan, "plan_name"), "goods_unit", s(plan, "goods_unit"),
                        "over_weight", weight - used, "today_num", todayNum, "total_num", totalNum,
                        "today_finish", todayFinish, "total_finish", totalFinish, "group_id_ref", plan.get("group_id_ref")));
            }
        }
    }

    /**
     * A waybill (420) whose order_status_ref is written gets the status the lists and the detail read too:
     * status_id_p 1 in transit, 2 arrived (order status 3 to settle, 4 settled: the settlement lists ask for both),
     * else the order status; and its unload user's name, its unloaded weight (typed text) as a number and its freight.
     */
    private static List<JsonObject> orderStatus(JsonObject qb, List<JsonObject> rows) {
        if (qb.get("modelID").getAsInt() != 420 || !qb.toString().contains("\"order_status_ref\"")) return rows;
        for (JsonObject row : rows) {
            if (!row.has("order_status_ref") || row.get("order_status_ref").isJsonNull()) continue;
            int status = (int) Tables.number(row.get("order_status_ref"));
            setAll(420, row, "status_id_p", status == 3 || status == 4 ? 2 : status);
            if (status == 3 && row.has("unload_user_ref")) setAll(420, row, "unload_user_alias", userAlias(row.get("unload_user_ref")));
            if (status == 3) setAll(420, row, "goods_unload_weight", Tables.numeric(row.get("goods_unload_weight")), "total_price", freight(row));
        }
        return rows;
    }

    private static JsonArray pks(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r.get("pk"));
        return a;
    }

    /**
     * ApiRequest: data.id = model, data.datas = columns ({name or id, value, type}); operation 2 updates the row
     * given by "pk", else a query. Type -1 with an empty value sorts descending; "a#b" is a range.
     * Answer: ApiResponse with ModelData, code = rows found (0 = none), values as text.
     */
    static JsonObject doOperate(JsonObject req) {
        JsonObject data = req.getAsJsonObject("data");
        int model = data.get("id").getAsInt();
        Tables.Table t = tables.table(model);
        boolean update = "2".equals(s(req, "operation"));
        JsonArray filters = new JsonArray();
        JsonArray sets = new JsonArray();
        if (data.has("datas") && data.get("datas").isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray("datas")) {
                JsonObject c = e.getAsJsonObject();
                String col = null;
                for (String k : new String[]{"name", "key", "id", "colID", "colName"}) {
                    if (col == null && c.has(k) && !c.get(k).isJsonNull()) col = Tables.text(c.get(k));
                }
                if (col == null) continue;
                if (t.aliases.containsKey(col)) col = t.aliases.get(col);
                String value = c.has("value") ? s(c, "value") : c.has("val") ? s(c, "val") : s(c, "objVal");
                if (update && !col.equals("pk")) {
                    sets.add(obj("name", col, "objVal", value, "link", "$upsert"));
                } else if ("-1".equals(s(c, "type")) && value.isEmpty()) {
                    filters.add(obj("name", col, "link", "AND", "sorting", -1));
                } else if (value.contains("#")) {
                    filters.add(obj("name", col, "expr", ">=", "objVal", value.split("#", 2)[0], "link", "AND"));
                    filters.add(obj("name", col, "expr", "<=", "objVal", value.split("#", 2)[1], "link", "AND"));
                } else {
                    filters.add(obj("name", col, "expr", "=", "objVal", value, "link", "AND"));
                }
            }
        }
        if (model == 6 && filters.size() == 0) filters.add(obj("name", "USER_ID", "expr", "=", "objVal", req.get("user"), "link", ""));
        JsonObject qb = obj("modelID", model, "start", data.has("start") ? data.get("start") : 0, "length", data.has("length") ? data.get("length") : -1);
        filters.addAll(sets);
        qb.add("filters", filters);
        if (update) {
            int n = tables.upsert(qb).size();
            return a1(n, n > 0 ? "修改成功" : "没有找到记录", null);
        }
        Tables.Result r = tables.query(qb);
        JsonArray rows = new JsonArray();
        for (JsonObject row : r.rows) {
            JsonObject text = new JsonObject();
            for (Map.Entry<String, JsonElement> e : row.entrySet()) text.addProperty(e.getKey(), Tables.text(e.getValue()));
            rows.add(text);
        }
        return a1(rows.size(), rows.size() > 0 ? "ok" : "暂无数据", obj("modelID", model, "totalRows", r.total, "length", rows.size(), "rowList", rows));
    }

    /** Sets col, value, col, value, ... on a stored row; null values are skipped. */
    static void setAll(int model, JsonObject row, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null && !(kv[i + 1] instanceof JsonNull)) tables.update(model, row, (String) kv[i], kv[i + 1]);
        }
    }

    // ---- uploads and OCR ----

    /** Keeps the uploaded file under folder/; returns its path (served back at https://<any host>/<path>). */
    static String store(Req req, String folder) {
        if (req.fileData.isEmpty()) return null;
        String field = req.fileData.containsKey("file") ? "file" : req.fileData.keySet().iterator().next();
        String name = req.fileNames.get(field).replaceAll("[^\\w.\\-\\u4e00-\\u9fa5]", "_");
        String path = folder + "/" + seq.getAndIncrement() + "_" + name;
        files.put(path, req.fileData.get(field));
        return path;
    }

    /** OCR: what the file name holds (plate, VIN, ID number, licence class, name), the rest empty. */
    static JsonObject ocr(Req req, String path) {
        String url = store(req, "ocr");
        if (url == null) return a1(-1, "没有文件", null);
        String name = req.fileNames.values().iterator().next();
        String plate = find(name, "[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}");
        String chinese = find(name.replace(plate, ""), "[\\u4e00-\\u9fa5]{2,}");
        if (path.endsWith("upLoadTruck")) {
            // AddCarActivity (api.host.example) reads code 0, the other callers code > 0
            int code = "api.host.example".equals(req.host) ? 0 : 1;
            return a1(code, url, obj("plate_num", plate, "vin", find(name, "[A-HJ-NPR-Z0-9]{17}"), "owner", chinese, "addr", "",
                    "issue_date", find(name, "(19|20)\\d{6}"), "engine_num", "", "url", url));
        }
        if (path.endsWith("upLoadDriver")) {
            return a1(1, url, obj("name", chinese, "sex", "", "addr", "", "issue_date", "", "start_date", "",
                    "num", find(name, "\\d{17}[\\dX]"), "vehicle_type", find(name, "[ABC][12]"), "url", url));
        }
        return a1(1, url, obj("name", chinese, "person", "", "address", "", "reg_num", find(name, "[0-9A-Z]{18}"),
                "establish_date", "", "valid_period", "", "business", ""));
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group() : "";
    }

    // ---- users ----

    static JsonObject userAdd(JsonObject p) {
        if (!s(p, "c").isEmpty() && !smsOk(s(p, "p"), s(p, "c"))) return fail("验证码错误");
        if (tables.first(6, "USER_TEL", s(p, "p"), "USER_FLAG", 1) != null) return fail("该手机号已存在");
        JsonObject role = tables.first(1, "ROLE_ID", p.get("r"));
        JsonObject row = tables.insert(6, obj("USER_NAME", s(p, "p"), "USER_TEL", s(p, "p"), "USER_ALIAS", s(p, "a"),
                "USER_PWD", "123456", "ROLE_ID", Tables.number(p.get("r")), "ROLE_NAME", role == null ? "" : s(role, "ROLE_NAME"),
                "GROUP_ID", Tables.number(p.get("g")), "USER_IMAGE_PATH", s(p, "hi"), "USER_FLAG", 1, "USER_CREATE_TIME", now()));
        return a2(1, row.get("pk"));
    }

    static JsonObject userUpdate(JsonObject p) {
        JsonObject user = tables.first(6, "USER_ID", p.get("u"));  // u: the edited user, uu: the operator
        if (user == null) return fail("用户不存在");
        if (!s(p, "p").isEmpty()) {
            if (!smsOk(s(p, "p"), s(p, "c"))) return fail("验证码错误");
            setAll(6, user, "USER_TEL", s(p, "p"));
        }
        setAll(6, user, "USER_ALIAS", p.get("a"), "USER_IMAGE_PATH", p.get("hi"));
        return a2(1, user.get("pk"));
    }

    private static String userAlias(JsonElement user) {
        JsonObject row = user == null || user.isJsonNull() ? null : tables.first(6, "USER_ID", user.isJsonObject() ? user.getAsJsonObject().get("id") : user);
        return row == null ? "" : s(row, "USER_ALIAS");
    }

    // ---- orders ----

    /**
     * A waybill (420) from a plan (415). By QR (AllotAffirm {custom, plan, user, append, code, before}): the driver-App customer's
     * driver and car (customer 33), code is the fuel card. By hand (AffirmMessage {load, unload, weight, price, phone, code, goods,
     * driver, pay, cardPrice, card, payPrice, bank, group, car, plan, orderCar, user}): the chosen addresses, car (code: its plate)
     * and typed driver name; price is the freight. The waybill's addresses are views of its address rows (seed: 420 derive).
     */
    static JsonObject orderAdd(JsonObject p) {
        JsonObject plan = tables.first(415, "plan_id_pri", p.get("plan"));
        if (plan == null) return fail("计划不存在");
        tables.derive(tables.table(415));
        JsonObject o = new JsonObject();
        String[][] fromPlan = {{"plan_id_pri", "plan_id_ref"}, {"plan_name", "plan_name"}, {"plan_num", "plan_num"},
                {"plan_goods_name", "order_goods_name"}, {"type_name", "goods_type_name"}, {"goods_unit", "goods_unit"},
                {"goods_weight", "goods_weight"}, {"goods_price", "order_goods_price"}, {"transport_price", "order_price"},
                {"append_pay_money", "append_pay_money"}, {"plan_card_money", "card_price"}, {"good_gap_type", "order_good_gap_type"},
                {"good_gap", "order_good_gap"}, {"good_gap_percent", "order_good_gap_percent"}, {"good_rise_type", "order_rise_type"},
                {"good_rise_weight", "order_rise_weight"}, {"good_rise_percent", "order_rise_percent"}, {"good_rise_price", "order_rise_price"},
                {"good_rise_pay_weight", "order_rise_pay_weight"}, {"load_address_ref", "load_address_ref"},
                {"unload_address_ref", "unload_address_ref"}, {"group_id_ref", "order_group_id_ref"}};
        for (String[] c : fromPlan) {
            if (plan.has(c[0])) o.add(c[1], plan.get(c[0]).deepCopy());
        }
        boolean byQr = p.has("custom");
        JsonObject driver = byQr ? tables.first(285, "driver_custom_id", p.get("custom")) : null;
        if (driver != null) {
            o.add("custom_id_ref", driver.get("driver_custom_id"));
            o.addProperty("name", s(driver, "DRIVER_NAME"));
            o.addProperty("driver_name", s(driver, "DRIVER_NAME"));
            o.addProperty("driver_tel", s(driver, "DRIVER_TEL"));
        }
        JsonObject customer = byQr ? tables.first(33, "CUSTOM_ID", p.get("custom")) : null;
        JsonObject car = p.has("car") ? tables.first(284, "CAR_ID", p.get("car")) : null;
        String plate = s(customer, "CAR_CODE"); // by QR: the customer's car; by hand: the picked car, or the typed plate
        if (plate.isEmpty()) plate = car != null ? s(car, "CAR_CODE") : byQr ? "" : s(p, "code");
        if (!plate.isEmpty() && (car == null || !s(car, "CAR_CODE").equals(plate))) {
            car = tables.first(284, "CAR_CODE", plate, "GROUP_ID", plan.get("group_id_ref"), "DELETE_FLAG", 1);
        }
        if (!plate.isEmpty()) o.addProperty("CAR_CODE", plate);
        if (car != null) {
            o.add("CAR_ID", car.get("CAR_ID"));
            o.addProperty("car_type_name", s(car, "TYPE_NAME"));
            o.addProperty("TYPE_NAME", s(car, "TYPE_NAME"));
            setAll(284, car, "TRUCK_STATUS", 1);
        }
        String[][] fromRequest = {{"custom", "custom_id_ref"}, {"append", "append_pay_money"}, {"before", "before_pay_price"},
                {"weight", "goods_weight"}, {"price", "total_price"}, {"phone", "driver_tel"}, {"driver", "name"}, {"driver", "driver_name"},
                {"goods", "order_goods_name"}, {"pay", "order_pay_type"}, {"cardPrice", "card_price"}, {byQr ? "code" : "card", "order_card_code"},
                {"payPrice", "cash_price"}, {"bank", "bank_card_num"}, {"group", "order_group_id_ref"}, {"load", "load_address_ref"},
                {"unload", "unload_address_ref"}};
        List<String> amounts = Arrays.asList("append", "before", "weight", "price", "cardPrice", "payPrice"); // typed text kept as numbers
        for (String[] c : fromRequest) {
            if (p.has(c[0]) && !s(p, c[0]).isEmpty()) o.add(c[1], amounts.contains(c[0]) ? Tables.numeric(p.get(c[0])) : p.get(c[0]).deepCopy());
        }
        if (!o.has("total_price")) o.addProperty("total_price", freight(o));
        o.addProperty("plan_order_num", number("YD"));
        o.addProperty("status_id_pri", 1);
        o.addProperty("status_id_p", 1);
        o.addProperty("order_use_flag", 1);
        o.addProperty("create_time", now());
        o.addProperty("load_time", now());
        o.addProperty("create_user_alias", userAlias(p.get("user")));
        if (o.has("order_price")) o.add("old_price", o.get("order_price"));
        JsonObject row = tables.insert(420, o);
        System.out.println("order " + s(row, "plan_order_num") + " for plan " + s(plan, "plan_id_pri"));
        return a2(1, new JsonPrimitive(s(row, "plan_order_num")));
    }

    /**
     * A waybill's freight, by the rule its settlement screen shows: the settled weight (the unloaded weight; when more was
     * unloaded than loaded, the load less the rise not paid for) times the freight price, less the goods price of the loss beyond
     * its allowance (a weight, type 1, or a share of the load, type 2). Before unloading, the load times the freight price.
     */
    static double freight(JsonObject o) {
        double load = Tables.number(o.get("goods_weight"));
        double unload = o.has("goods_unload_weight") ? Tables.number(o.get("goods_unload_weight")) : load;
        double settled = unload <= load ? unload : load - Tables.number(o.get("order_rise_pay_weight"));
        double loss = Math.max(0, load - unload), gap = Tables.number(o.get("order_good_gap"));
        String type = s(o, "order_good_gap_type");
        double over = type.equals("1") ? loss - gap : type.equals("2") ? loss - load * Tables.number(o.get("order_good_gap_percent")) / 100 : 0;
        double deduction = loss <= gap ? 0 : Math.max(0, over) * Tables.number(o.get("order_goods_price"));
        return Math.round((settled * Tables.number(o.get("order_price")) - deduction) * 100) / 100.0;
    }

    private static void trackOf(JsonObject order, JsonArray points, boolean asText) {
        for (JsonObject t : tables.find(430, "plan_order_id_ref", order.get("order_id"))) {
            if (Tables.number(t.get("lat")) == 0) continue;
            if (asText) points.add(obj("lat", s(t, "lat"), "lon", s(t, "lon")));
            else points.add(obj("lat", Tables.number(t.get("lat")), "lon", Tables.number(t.get("lon"))));
        }
    }

    // ---- cars, drivers, cards ----

    /** AddCarActivity / AddVehicleActivity: a company car (284, seen as 283 too), updated when the plate exists. */
    static JsonObject bindCar(JsonObject p) {
        JsonObject type = tables.first(294, "TYPE_ID", p.get("type"));
        JsonObject brand = tables.first(23, "BRAND_ID", p.get("brand"));
        JsonObject car = tables.first(284, "CAR_CODE", s(p, "code"), "GROUP_ID", p.get("group"), "DELETE_FLAG", 1);
        if (car == null) {
            car = tables.insert(284, obj("CAR_CODE", s(p, "code"), "GROUP_ID", Tables.number(p.get("group")), "DELETE_FLAG", 1,
                    "TRUCK_STATUS", 2, "FLEET_ID", 0, "CREATE_TIME", now()));
            setAll(284, car, "CAR_ID_REF", car.get("CAR_ID"), "MANAGER_ID", car.get("CAR_ID"));
        }
        setAll(284, car, "CAR_VIN", p.get("vin"), "CAR_ENGINE_CODE", p.get("engine"), "CAR_LICENCE", p.get("archives"),
                "CAR_MASTER", p.get("master"), "CAR_IDIMAGE", p.get("idImage"), "CAR_IMAGE", p.get("idImage"),
                "CAR_TYPE", p.get("type"), "TYPE_ID", p.get("type"), "TYPE_NAME", type == null ? null : type.get("TYPE_NAME"),
                "CAR_BRAND", p.get("brand"), "BRAND_ID", p.get("brand"), "BRAND_NAME", brand == null ? null : brand.get("BRAND_NAME"),
                "CAR_REGIST_TIME", p.get("regist"), "BINDING_TYPE", p.has("binding") ? p.get("binding") : new JsonPrimitive(1),
                "CAR_MOBILE", p.get("phone"), "vclWnrNm", p.get("driver"), "UPDATE_TIME", now());
        return a2(0, car.get("pk"));
    }

    /** AddDriversActivity: a company driver (285, seen as 282 too). */
    static JsonObject bindDriver(JsonObject p) {
        JsonObject type = tables.first(293, "TYPE_ID", p.get("type"));
        JsonObject d = tables.first(285, "DRIVER_IDENTITY", s(p, "num"), "GROUP_ID", p.get("group"), "delete_flag", 1);
        if (d == null) {
            d = tables.insert(285, obj("DRIVER_IDENTITY", s(p, "num"), "GROUP_ID", Tables.number(p.get("group")),
                    "group_id", Tables.number(p.get("group")), "delete_flag", 1, "bind_status", 1, "CREATE_TIME", now()));
            // not yet linked to a driver-App account (driver_custom_id 0): DriversDetailsActivity links it by QR
            setAll(285, d, "driver_id", d.get("DRIVER_ID"), "group_driver_id", d.get("DRIVER_ID"), "driver_custom_id", 0);
        }
        setAll(285, d, "DRIVER_NAME", p.get("name"), "DRIVER_SEX", p.get("sex"), "DRVIER_TYPE", type == null ? p.get("type") : type.get("TYPE_NAME"),
                "TYPE_ID", p.get("type"), "TYPE_NAME", type == null ? null : type.get("TYPE_NAME"), "DRIVER_BIRTHDAY", p.get("birthday"),
                "DRIVER_ADDRESS", p.get("address"), "DRIVER_TIME", p.get("first"), "DRIVER_EXPIRE", p.get("expire"),
                "DRIVER_IMAGE", p.get("image"), "DRIVER_LICENCE", p.get("num"));
        return a2(1, d.get("pk"));
    }

    /** groupBindCard {u, g, gn, c (card number) or e (encrypted number from a QR code), p (password)}: binds a card no one holds. */
    static JsonObject bindCard(JsonObject p) {
        JsonObject card = !s(p, "c").isEmpty() ? tables.first(52, "CARD_CODE", s(p, "c")) : tables.first(52, "CARD_ENCODE", s(p, "e"));
        if (card == null || !s(card, "CARD_PASSWORD").equals(s(p, "p"))) return fail("卡片不存在或密码不正确");
        if (s(card, "GROUP_ID").equals(s(p, "g"))) return fail("该卡已绑定本企业");
        if (Tables.number(card.get("CUSTOM_ID")) != 0) {
            // a driver holds the card: the request waits for the driver's consent in the driver App (stand-in model 9005)
            JsonObject request = tables.insert(9005, obj("CARD_ID", card.get("CARD_ID"), "CUSTOM_ID", card.get("CUSTOM_ID"),
                    "GROUP_ID", Tables.number(p.get("g")), "APPLY_TIME", now()));
            return env(true, 1, "已申请绑定，等待司机同意", request.get("pk"), 1);
        }
        JsonObject group = tables.first(7, "GROUP_ID", p.get("g"));
        setAll(52, card, "GROUP_ID", Tables.number(p.get("g")), "GROUP_NAME", group == null ? s(p, "gn") : s(group, "GROUP_NAME"),
                "CARD_GROUP_TYPE", 1, "UPDATE_TIME", now());
        if ("105".equals(s(card, "CARD_CLASS"))) {
            tables.insert(481, obj("CARD_ID", card.get("CARD_ID"), "ETC_CARD_CODE", s(card, "CARD_CODE"), "CARD_CLASS", 105,
                    "CARD_STATUS", card.get("CARD_STATUS"), "CARD_BALANCE_AMOUNT", card.get("CARD_BALANCE_AMOUNT"),
                    "ETC_BALANCE_AMT", card.get("ETC_BALANCE_AMT"), "CARD_BIND_CAR", s(card, "CARD_BIND_CAR"),
                    "CARD_CAR_CODE", s(card, "CARD_BIND_CAR"), "CARD_GROUP_NAME", s(card, "GROUP_NAME"), "CARD_GROUP_ID", card.get("GROUP_ID"),
                    "GROUP_ID", card.get("GROUP_ID")));
        }
        return a2(1, card.get("pk"));
    }

    // ---- payments ----

    /** consumeType 1: bank-card signing (SMS to the card's phone, desc = txSN); 2: bank-card pay for BOC ETC cards; 3: WeChat pay. */
    static JsonObject doRecharge(JsonObject p) {
        JsonObject pars = p.has("pars") && p.get("pars").isJsonObject() ? p.getAsJsonObject("pars") : new JsonObject();
        switch (s(p, "consumeType")) {
            case "1": {
                String txSN = number("TX");
                pendingPays.put(txSN, pars);
                sendSms(s(pars, "ACCOUNT_PHONE"));
                return env(true, 1, txSN, null, 0);
            }
            case "2": {
                // a bank-card payment for BOC ETC cards: amount is the total, shared out over the cards in payCard
                if (!payCodeOk(pars)) return fail("验证码错误");
                String[] ids = s(p, "payCard").split(",");
                double each = Tables.number(p.get("amount")) / ids.length;
                for (String id : ids) etcCardRecharged(id.trim(), each, "银行卡");
                return env(true, 1, "充值成功", new JsonPrimitive("充值成功"), 1);
            }
            case "3":
                return a2(1, obj("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid", number("wx"), "package1", "Sign=WXPay",
                        "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "sign", "STUB"));
            default:
                return fail("不支持的支付方式");
        }
    }

    /** Card recharge from the company account: amount per card for each id in incomeCard; 316 detail rows. */
    static JsonObject cardRecharge(JsonObject t) {
        String[] cards = s(t, "incomeCard").split(",");
        double amount = Tables.number(t.get("amount"));
        JsonObject account = tables.first(44, "GROUP_ID", t.get("operatorGroupID"));
        if (account == null) return a1(-1, "企业账户不存在", null);
        double balance = Tables.number(account.get("BALANCE_AMOUNT"));
        if (balance < amount * cards.length) return a1(-1, "账户余额不足", null);
        setAll(44, account, "BALANCE_AMOUNT", balance - amount * cards.length);
        JsonArray done = new JsonArray();
        for (String id : cards) {
            JsonObject card = tables.first(52, "CARD_ID", id.trim());
            if (card == null) continue;
            double before = Tables.number(card.get("CARD_BALANCE_AMOUNT"));
            setAll(52, card, "CARD_BALANCE_AMOUNT", String.format("%.2f", before + amount));
            tables.insert(316, obj("GROUP_ID", account.get("GROUP_ID"), "RECHARGE_CARD_ID", card.get("CARD_ID"), "RECHARGE_CARD_CODE", s(card, "CARD_CODE"),
                    "CARD_RECHAGER_AMOUNT", amount, "GROUP_RECHAGER_AWARD", 0, "CARD_RECHARGE_BEFORE_BALANCE", before,
                    "CARD_RECHAGRE_AFTER_BALANCE", before + amount, "PAY_TYPE_NAME", "账户余额", "RECHARGE_CODE", number("CZ"),
                    "RECHARGE_TIME", now(), "RECHAGER_DATE", Integer.parseInt(now().substring(0, 10).replace("-", "")), "RECHARGE_STATUS", 7, "RECHARGE_STATUS_NAME", "成功",
                    "RECHARGE_USER_NAME", s(t, "operator"), "DELETE_FLAG", 1));
            done.add(s(card, "CARD_CODE") + " 充值 " + amount + " 元成功");
        }
        return a1(1, "充值成功", done);
    }

    /** ZhEtc recharge from the company ETC balance: pars {amount: "a,a", cardID: "id,id", pwd}. */
    static JsonObject zhEtcRecharge(JsonObject t) {
        JsonObject pars = t.getAsJsonObject("pars");
        JsonObject account = tables.first(44, "GROUP_ID", t.get("operatorGroupID"));
        if (account == null || !s(account, "ACCOUNT_PASSWD").equals(s(pars, "pwd"))) return a1(-1, "支付密码错误", null);
        String[] amounts = s(pars, "amount").split(",");
        String[] ids = s(pars, "cardID").split(",");
        double sum = 0;
        for (String a : amounts) sum += Double.parseDouble(a.trim());
        double balance = Tables.number(account.get("ETC_BALANCE"));
        if (balance < sum) return a1(-1, "ETC余额不足", null);
        setAll(44, account, "ETC_BALANCE", balance - sum);
        for (int i = 0; i < ids.length && i < amounts.length; i++) {
            double a = Double.parseDouble(amounts[i].trim());
            etcCardRecharged(ids[i].trim(), a, "ETC余额");
        }
        return a1(1, "充值成功", new JsonPrimitive("充值成功"));
    }

    /** The UnionPay page of an ETC load (TradeInfo in param): paying makes the card's pending order (86) of that amount. */
    static String etcPayPage(JsonObject t) {
        String card = s(t, "incomeCard");
        JsonObject c = tables.first(52, "CARD_CODE", card);
        tables.insert(86, obj("CARD_NUM", card, "CARD_ID", c != null ? c.get("CARD_ID") : card, "ORDER_AMOUNT", Tables.number(t.get("amount")),
                "ORDER_STATUS", "1", "STATUS_NAME", "待圈存", "ORDER_TIME", now(), "RECHARGE_CODE", number("ETC"), "CARD_BALANCE", ""));
        return "<html><body><h3>银联支付（测试）</h3><a href=\"http://www.freightapp.example/\">支付完成</a></body></html>";
    }

    /** A BOC ETC card's balance rises by amount (481 and 52), with its recharge record (86, seen in the card's records). */
    static void etcCardRecharged(String cardId, double amount, String payType) {
        double before = 0;
        String code = "";
        for (int model : new int[]{481, 52}) {
            JsonObject card = tables.first(model, "CARD_ID", cardId);
            if (card == null) continue;
            before = Tables.number(card.get("ETC_BALANCE_AMT"));
            if (model == 52) code = s(card, "CARD_CODE");
            setAll(model, card, "ETC_BALANCE_AMT", before + amount);
        }
        tables.insert(86, obj("CARD_ID", cardId, "CARD_NUM", code, "ORDER_AMOUNT", amount, "ORDER_STATUS", "2", "STATUS_NAME", "充值成功",
                "PAY_TYPE_NAME", payType, "ORDER_TIME", now(), "RECHARGE_CODE", number("ZH"), "CARD_BALANCE", String.format("%.2f", before + amount)));
    }

    /**
     * ETC card load: dealType 1 takes the card's records (desc: the number of its pending order, the load's terminal
     * serial), 5 answers the card-write values of the pending order (data: date and time, desc: MAC2), 6 confirms the write.
     */
    static JsonObject etcRecharge(JsonObject t) {
        String card = s(t, "incomeCard");
        List<JsonObject> pending = tables.find(86, "CARD_NUM", card, "ORDER_STATUS", "1");
        switch (s(t, "dealType")) {
            case "1": return a1(1, pending.isEmpty() ? "0" : s(pending.get(0), "ORDER_ID"), null);
            case "5": {
                if (pending.isEmpty()) return a1(-1, "没有待圈存的订单", null);
                String mac = String.format("%08X", random.nextInt());
                return a1(1, mac, new JsonPrimitive(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
            }
            case "6": {
                String balance = s(t.getAsJsonObject("pars"), "CARD_BALANCE");
                for (JsonObject o : pending) {
                    setAll(86, o, "ORDER_STATUS", "2", "STATUS_NAME", "已圈存", "CARD_BALANCE", balance);
                }
                JsonObject c = tables.first(52, "CARD_CODE", card);
                if (c != null) setAll(52, c, "ETC_BALANCE_AMT", balance);
                return a1(1, "圈存成功", null);
            }
            default: return a1(-1, "不支持的操作", null);
        }
    }

    // ---- third-party data services ----

    static JsonObject extData(JsonObject p) {
        JsonObject item = p.has("item") && p.get("item").isJsonObject() ? p.getAsJsonObject("item") : new JsonObject();
        if ("queryIllegal".equals(s(p, "name"))) {
            // the plate's violations (stand-in model 9003: vclN, time, location, reason, fines, penaltyPoint); info as JSON text
            JsonArray info = new JsonArray();
            double fines = 0, points = 0;
            for (JsonObject v : tables.find(9003, "vclN", s(item, "vclN"))) {
                info.add(v);
                fines += Tables.number(v.get("fines"));
                points += Tables.number(v.get("penaltyPoint"));
            }
            return a2(0, obj("times", info.size(), "integralTotal", (int) points, "fineTotal", (int) fines, "info", info.toString()));
        }
        JsonObject car = tables.first(284, "CAR_CODE", s(item, "vclN"));
        if ("vQueryTransport".equals(s(p, "name"))) {
            // road-transport permit: the number held for the car (ROAD_TRANSPORT_NO), "" when none
            return a2(0, obj("vclN", s(item, "vclN"), "licenseNo", s(car, "ROAD_TRANSPORT_NO")));
        }
        // the car's licence data: the add-car form's brand, type, owner, phone and VIN; the rest under the licence query's own
        // names (the form's contact, the seed's data)
        JsonObject data = new JsonObject();
        String[][] licence = {{"vbrndCdNm", "BRAND_NAME"}, {"vclTpNm", "TYPE_NAME"}, {"cmpNm", "CAR_MASTER"}, {"vclWnrPhn", "CAR_MOBILE"},
                {"vin", "CAR_VIN"}, {"vclWnrNm"}, {"areaName"}, {"prdCdNm"}, {"serviceName"}, {"servicePhone"}, {"vclTn"}, {"ldTn"},
                {"vclDrwTn"}, {"vclLng"}, {"vclWdt"}, {"vclHgt"}, {"boxLng"}, {"boxWdt"}, {"boxHgt"}};
        for (String[] k : licence) data.addProperty(k[0], s(car, k[k.length - 1]));
        return a2(0, data);
    }
}
