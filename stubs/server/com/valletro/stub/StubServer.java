// Stand-in for the app's back-end server (not to be had): a small HTTP server that the app reaches
// through the JVM's http/https proxy settings. It answers each endpoint from its state in memory,
// read at start from a JSON data file. The https endpoints arrive through CONNECT and are spoken
// over TLS with the certificate in target/stub-tls (made by resources.sh).
package com.valletro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer {
    /** One endpoint: the form parameters in, the JSON reply out. */
    public interface Handler {
        JSONObject handle(StubServer server, Map<String, String> params) throws Exception;
    }

    /** One download: the form parameters in, the file's bytes out (null when there is none). */
    public interface FileHandler {
        byte[] handle(StubServer server, Map<String, String> params) throws Exception;
    }

    public final JSONObject data;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, FileHandler> files = new HashMap<>();
    private final ServerSocket serverSocket;
    private SSLContext tls;

    public StubServer(int port, JSONObject data) throws IOException {
        this.data = data;
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        LoginApi.register(this);
        SharedApi.register(this);
        ExamApi.register(this);
        PracticeApi.register(this);
        MyApi.register(this);
        LiveApi.register(this);
        VoteApi.register(this);
        HomeApi.register(this);
        CourseApi.register(this);
        PartyApi.register(this);
        BranchApi.register(this);
        StudyApi.register(this);
        PartyTabApi.register(this);
        Thread thread = new Thread(this::acceptLoop, "stub-server");
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts the stand-in on a free port with the given data and points the JVM's proxies at it. */
    public static StubServer startForApp(JSONObject data) throws IOException {
        StubServer server = new StubServer(0, data);
        String port = String.valueOf(server.getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        return server;
    }

    public static void main(String[] args) throws Exception {
        new StubServer(Integer.parseInt(args[0]), readData(new File(args[1])));
        System.out.println("stub server on 127.0.0.1:" + args[0]);
        Thread.currentThread().join();
    }

    public static JSONObject readData(File file) throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public void onFile(String path, FileHandler handler) {
        files.put(path, handler);
    }

    // ---- helpers for the handlers ----

    public static JSONObject ok() throws Exception {
        return new JSONObject().put("returncode", "0");
    }

    public static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("returncode", "1").put("returnmsg", msg);
    }

    /** The array under this key of the data, made if absent. */
    public JSONArray list(String key) throws Exception {
        if (!data.has(key)) {
            data.put(key, new JSONArray());
        }
        return data.getJSONArray(key);
    }

    /** The first item of the array whose field has the value, or null. */
    public JSONObject find(String key, String field, String value) throws Exception {
        JSONArray array = list(key);
        for (int i = 0; i < array.length(); i++) {
            if (value != null && value.equals(array.getJSONObject(i).optString(field))) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /** The user that the request's token belongs to, or null. */
    public JSONObject user(Map<String, String> params) throws Exception {
        String memid = data.optJSONObject("tokens") == null ? null
                : data.getJSONObject("tokens").optString(params.get("token"), null);
        return memid == null ? null : find("users", "memid", memid);
    }

    public String issueToken(JSONObject user) throws Exception {
        if (!data.has("tokens")) {
            data.put("tokens", new JSONObject());
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        data.getJSONObject("tokens").put(token, user.getString("memid"));
        return token;
    }

    /** The page of the array that the request's page (from 1) and limit ask for. */
    public static JSONArray page(JSONArray all, Map<String, String> params) throws Exception {
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int limit = Integer.parseInt(params.getOrDefault("limit", "10"));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * limit; i < all.length() && i < page * limit; i++) {
            out.put(all.get(i));
        }
        return out;
    }

    // ---- HTTP ----

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread thread = new Thread(() -> serve(socket), "stub-conn");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String[] request = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            if ("CONNECT".equals(request[0])) {
                OutputStream out = s.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("UTF-8"));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls().getSocketFactory().createSocket(s, null, s.getPort(), false);
                ssl.setUseClientMode(false);
                InputStream sin = ssl.getInputStream();
                String[] inner = readLine(sin).split(" ");
                answer(inner[0], inner[1], readHeaders(sin), sin, ssl.getOutputStream());
                ssl.close();
            } else {
                answer(request[0], request[1], headers, in, s.getOutputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void answer(String method, String target, Map<String, String> headers, InputStream in,
            OutputStream out) throws Exception {
        String path = target.replaceFirst("^https?://[^/]*", "");
        String query = "";
        if (path.contains("?")) {
            query = path.substring(path.indexOf('?') + 1);
            path = path.substring(0, path.indexOf('?'));
        }
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
        byte[] body = new byte[length];
        for (int read = 0; read < length;) {
            read += in.read(body, read, length - read);
        }
        Map<String, String> params = parseForm(query);
        params.putAll(parseForm(new String(body, "UTF-8")));
        Handler handler = handlers.get(path);
        byte[] reply = null;
        String status = "200 OK";
        String type = "application/json; charset=utf-8";
        if (handler != null) {
            JSONObject json;
            synchronized (this) {
                json = handler.handle(this, params);
            }
            reply = json.toString().getBytes("UTF-8");
        } else if (files.containsKey(path)) {
            synchronized (this) {
                reply = files.get(path).handle(this, params);
            }
            type = "application/octet-stream";
        }
        if (reply == null) {
            status = "404 Not Found";
            reply = ("no such endpoint: " + path).getBytes("UTF-8");
        }
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: "
                + reply.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
        out.write(reply);
        out.flush();
    }

    private static Map<String, String> parseForm(String form) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        return headers;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("UTF-8");
    }

    private synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            KeyStore keyStore = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls/server.jks"))) {
                keyStore.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, "changeit".toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        }
        return tls;
    }
}
