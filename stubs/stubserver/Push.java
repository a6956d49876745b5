// Stand-in backend (test server, not app code): the push socket wss://push.example/ws/getPushMsg (Java-WebSocket server).
package stubserver;

import com.google.gson.JsonObject;

import org.java_websocket.SSLSocketChannel2;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ByteChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;

/**
 * Takes the app's connection (?userId=..&roleId=..&clientType=11&token=..) and its heartbeats, and sends
 * each user what is queued for them: at once when connected, else when they connect.
 */
final class Push extends WebSocketServer {
    private final Map<String, List<String>> queued = new HashMap<>();
    private final Map<String, WebSocket> open = new HashMap<>();

    Push(InetSocketAddress address, SSLContext ssl) {
        super(address);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl) {
            @Override
            public ByteChannel wrapChannel(SocketChannel channel, SelectionKey key) throws IOException {
                // this version's TLS channel stalls in a TLS 1.3 handshake, so the socket speaks TLS 1.2
                SSLEngine engine = sslcontext.createSSLEngine();
                engine.setEnabledProtocols(new String[]{"TLSv1.2"});
                engine.setUseClientMode(false);
                return new SSLSocketChannel2(channel, engine, exec, key);
            }
        });
        setReuseAddr(true);
    }

    /** The message the app handles: code 1, data.context = {businessTypeCode, title, body, plan, carCode, custom}. */
    static String message(int type, String title, String body, String plan, String carCode, String custom) {
        JsonObject context = new JsonObject();
        context.addProperty("businessTypeCode", type);
        context.addProperty("title", title);
        context.addProperty("body", body);
        if (plan != null) context.addProperty("plan", plan);
        if (carCode != null) context.addProperty("carCode", carCode);
        if (custom != null) context.addProperty("custom", custom);
        JsonObject data = new JsonObject();
        data.addProperty("context", context.toString());
        JsonObject msg = new JsonObject();
        msg.addProperty("code", 1);
        msg.addProperty("time", StubServer.now());
        msg.addProperty("data", data.toString());
        return msg.toString();
    }

    /** Queues a text frame for a user; sends it now if the user is connected. */
    synchronized void queue(String userId, String text) {
        List<String> list = queued.get(userId);
        if (list == null) queued.put(userId, list = new ArrayList<>());
        list.add(text);
        flush(userId);
    }

    private synchronized void flush(String userId) {
        WebSocket conn = open.get(userId);
        List<String> list = queued.get(userId);
        if (conn == null || !conn.isOpen() || list == null) return;
        for (String text : list) conn.send(text);
        System.out.println("push: sent " + list.size() + " message(s) to user " + userId);
        list.clear();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String user = StubServer.queryParams(conn.getResourceDescriptor()).get("userId");
        System.out.println("push: user " + user + " connected");
        conn.setAttachment(user);
        synchronized (this) {
            open.put(user, conn);
        }
        flush(user);
    }

    @Override
    public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Object user = conn.getAttachment();
        if (user != null && open.get(user) == conn) open.remove(user);
    }

    /** Heartbeats ({"head": {...}}) need no answer; each one sends anything still queued. */
    @Override
    public void onMessage(WebSocket conn, String message) {
        if (conn.getAttachment() != null) flush((String) conn.getAttachment());
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.out.println("push: " + ex);
    }

    @Override
    public void onStart() {
        System.out.println("push: listening on wss://" + getAddress().getHostString() + ":" + getPort());
    }
}
