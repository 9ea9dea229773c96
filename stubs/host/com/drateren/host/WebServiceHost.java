package com.drateren.host;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.x509.X509V1CertificateGenerator;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;

/**
 * Stands in for the vendor's web service (accounts, monitor data uploads, logbook, push
 * registration, firmware): HTTPS on 127.0.0.1 with a certificate made at start. It serves each
 * exchange on its own thread, as a server does, keeps what it is sent and answers from that state.
 */
public class WebServiceHost {

    public static class User {
        public final String userName, password, fullName;
        User(String userName, String password, String fullName) {
            this.userName = userName; this.password = password; this.fullName = fullName;
        }
    }

    public static class Part {
        public final String fileName;
        public final byte[] data;
        Part(String fileName, byte[] data) { this.fileName = fileName; this.data = data; }
        public String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    /** One request as received: its user is the one its token belongs to, or null. */
    public static class Request {
        public final String path, user;
        public final Map<String, String> query, headers;
        public final JsonObject json;
        public final Map<String, Part> parts;
        Request(String path, String user, Map<String, String> query, Map<String, String> headers, JsonObject json, Map<String, Part> parts) {
            this.path = path; this.user = user; this.query = query; this.headers = headers; this.json = json; this.parts = parts;
        }
    }

    public static class Firmware {
        public final int type, hwVersion, major, minor;
        public final byte[] image;
        Firmware(int type, int hwVersion, int major, int minor, byte[] image) {
            this.type = type; this.hwVersion = hwVersion; this.major = major; this.minor = minor; this.image = image;
        }
        int build() { return (major << 8) | minor; }
        public String fileName() { return String.format("FW_%d_%d_%d_%d.bin", type, hwVersion, major, minor); }
    }

    static final String FIRMWARE_PATH = "/Firmware/";
    static final Set<String> AUTHENTICATED = new HashSet<>(Arrays.asList("/api/Mobile/PostScaleInfo",
            "/api/Mobile/AlarmData", "/api/Mobile/ProfileData", "/api/Mobile/DeviceParameters",
            "/api/Logbook/AddLogBookEntry", "/api/Mobile/RegisterGcm"));

    public final Set<String> registrationCodes = ConcurrentHashMap.newKeySet();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** token -> user name */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final List<Request> received = new CopyOnWriteArrayList<>();
    /** serial number -> last scale info */
    public final Map<String, JsonObject> scales = new ConcurrentHashMap<>();
    /** "scaleId|dateTime" -> reading */
    public final Map<String, JsonObject> alarms = new ConcurrentHashMap<>(), intervals = new ConcurrentHashMap<>();
    /** scale id -> device parameters by name (without the leading underscore) */
    public final Map<String, JsonObject> parameters = new ConcurrentHashMap<>();
    /** user name -> push registration id */
    public final Map<String, String> pushIds = new ConcurrentHashMap<>();
    public final List<Firmware> firmware = new CopyOnWriteArrayList<>();

    private final HttpsServer server;
    /** Plain HTTP file server for the firmware images (devices fetch them over http). */
    private final HttpServer files;
    private final X509Certificate certificate;

    private WebServiceHost() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        X509V1CertificateGenerator cert = new X509V1CertificateGenerator();
        X500Principal name = new X500Principal("CN=127.0.0.1");
        long now = System.currentTimeMillis();
        cert.setSerialNumber(BigInteger.valueOf(now));
        cert.setIssuerDN(name);
        cert.setSubjectDN(name);
        cert.setNotBefore(new Date(now - 86400000L));
        cert.setNotAfter(new Date(now + 365 * 86400000L));
        cert.setPublicKey(keys.getPublic());
        cert.setSignatureAlgorithm("SHA256withRSA");
        certificate = cert.generate(keys.getPrivate());
        char[] password = "host".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("host", keys.getPrivate(), password, new Certificate[]{certificate});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext(FIRMWARE_PATH, this::handle);
        files.setExecutor(Executors.newCachedThreadPool());
    }

    public static WebServiceHost start() throws Exception {
        WebServiceHost host = new WebServiceHost();
        host.server.start();
        host.files.start();
        return host;
    }

    /** Starts the host, makes this JVM trust it and points the app's pref_serverUrl at it. */
    public static WebServiceHost startFor(Context context) throws Exception {
        WebServiceHost host = start();
        host.trust();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_serverUrl", host.address()).commit();
        return host;
    }

    public void stop() { server.stop(0); files.stop(0); }

    public int port() { return server.getAddress().getPort(); }

    /** The value for pref_serverUrl. */
    public String address() { return "127.0.0.1:" + port(); }

    /** Makes HttpsURLConnection in this JVM trust this server's certificate for 127.0.0.1. */
    public void trust() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("host", certificate);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> "127.0.0.1".equals(host));
    }

    public void addUser(String userName, String password, String fullName) {
        users.put(userName, new User(userName, password, fullName));
    }

    public Firmware addFirmware(int type, int hwVersion, int major, int minor, byte[] image) {
        Firmware f = new Firmware(type, hwVersion, major, minor, image);
        firmware.add(f);
        return f;
    }

    public List<Request> received(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : received) if (r.path.equals(path)) list.add(r);
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if ("GET".equals(ex.getRequestMethod()) && path.startsWith(FIRMWARE_PATH)) {
            for (Firmware f : firmware) {
                if (path.equals(FIRMWARE_PATH + f.fileName())) {
                    send(ex, 200, "application/octet-stream", f.image);
                    return;
                }
            }
            send(ex, 404, "text/plain", "Not found".getBytes());
            return;
        }
        Map<String, String> headers = new HashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        String type = headers.getOrDefault("content-type", "");
        String user = null;
        if (AUTHENTICATED.contains(path)) {
            String token = headers.get("x-sb-authentication-token");
            String auth = headers.getOrDefault("authorization", "");
            if (token == null && auth.startsWith("Bearer ")) token = auth.substring(7);
            user = token == null ? null : tokens.get(token);
            if (user == null) {
                send(ex, 401, reply(false, "Invalid or missing token"));
                return;
            }
        }
        JsonObject answer;
        try {
            boolean multipart = type.startsWith("multipart/");
            String text = new String(body, StandardCharsets.UTF_8);
            Request request = new Request(path, user, query(ex.getRequestURI().getRawQuery()), headers,
                    multipart || text.trim().isEmpty() ? null : JsonParser.parseString(text).getAsJsonObject(),
                    multipart ? multipart(body, type.substring(type.indexOf("boundary=") + 9)) : Collections.emptyMap());
            received.add(request);
            answer = answer(request, "http://127.0.0.1:" + files.getAddress().getPort());
        } catch (RuntimeException e) {
            send(ex, 400, reply(false, "Bad request: " + e));
            return;
        }
        send(ex, answer == null ? 404 : 200, answer == null ? reply(false, "Not found") : answer);
    }

    private JsonObject answer(Request r, String base) {
        JsonObject j = r.json;
        switch (r.path) {
            case "/api/Mobile/Login":
            case "/Account/LoginByPhone": {
                User u = users.get(str(j, "UserName"));
                if (u == null || !u.password.equals(str(j, "Password"))) return reply(false, "Invalid user name or password");
                String token = UUID.randomUUID().toString();
                tokens.put(token, u.userName);
                JsonObject o = reply(true, u.fullName);
                o.addProperty("authenticationToken", token);
                return o;
            }
            case "/Account/RegisterByPhone": {
                String name = str(j, "UserName"), password = str(j, "Password");
                if (!registrationCodes.contains(str(j, "CollectorSerialNumber"))) return reply(false, "Unknown registration code");
                if (empty(name) || empty(password) || !password.equals(str(j, "ConfirmPassword"))) return reply(false, "Invalid user name or password");
                if (users.putIfAbsent(name, new User(name, password, str(j, "FullName"))) != null) return reply(false, "User already registered");
                return reply(true, "Account created for " + str(j, "FullName"));
            }
            case "/UploadFiles/DiagnosticData": {
                Part p = r.parts.get("uploadedfile");
                if (p == null) throw new IllegalArgumentException("no file");
                return reply(true, p.data.length + " bytes received");
            }
            case "/api/Mobile/PostScaleInfo": {
                String serial = str(j, "serialNumber");
                if (empty(serial)) return reply(false, "No serial number");
                scales.put(serial, j);
                return reply(true, "Scale " + serial + " saved");
            }
            case "/api/Mobile/AlarmData":
                return readings(j.getAsJsonArray("alarmData"), alarms, "alarms");
            case "/api/Mobile/ProfileData":
                return readings(j.getAsJsonArray("profileData"), intervals, "intervals");
            case "/api/Mobile/DeviceParameters": {
                String scale = str(j, "ScaleId");
                if (!scales.containsKey(scale)) return reply(false, "Unknown scale " + scale);
                JsonObject p = parameters.computeIfAbsent(scale, k -> new JsonObject());
                int n = 0;
                for (Map.Entry<String, JsonElement> e : j.entrySet()) {
                    if (e.getKey().startsWith("_")) { p.add(e.getKey().substring(1), e.getValue()); n++; }
                }
                return reply(true, n + " parameters saved");
            }
            case "/api/Logbook/AddLogBookEntry": {
                Part entry = r.parts.get("entryText");
                String id = r.query.get("id");
                if (entry == null || empty(id)) return reply(false, "No entry");
                int count = 0;
                for (Request q : received(r.path)) if (id.equals(q.query.get("id"))) count++;
                return reply(true, "Entry " + count + " added for " + id);
            }
            case "/api/Mobile/RegisterGcm": {
                String id = str(j, "RegistrationId");
                if (empty(id) || !r.user.equals(str(j, "UserName"))) return reply(false, "Invalid registration");
                pushIds.put(r.user, id);
                return reply(true, "Registered with " + str(j, "ServiceName"));
            }
            case "/api/Firmware/CheckNewFirmware": {
                int type = j.get("type").getAsInt(), hw = j.get("hwVersion").getAsInt();
                int build = (j.get("major").getAsInt() << 8) | j.get("minor").getAsInt();
                Firmware best = null;
                for (Firmware f : firmware) {
                    if (f.type == type && f.hwVersion == hw && f.build() > build && (best == null || f.build() > best.build())) best = f;
                }
                if (best == null) return reply(false, "No new firmware");
                JsonObject info = new JsonObject();
                info.addProperty("releaseNotes", String.format("Version %d.%d", best.major, best.minor));
                info.addProperty("downloadUrl", base + FIRMWARE_PATH + best.fileName());
                info.addProperty("imageFile", best.fileName());
                info.addProperty("major", best.major);
                info.addProperty("minor", best.minor);
                info.addProperty("hwVersion", best.hwVersion);
                info.addProperty("type", best.type);
                info.addProperty("md5Hash", hex("MD5", best.image).toUpperCase());
                info.addProperty("sha256", hex("SHA-256", best.image));
                info.addProperty("imageSize", best.image.length);
                JsonObject o = reply(true, String.format("Firmware %d.%d is available", best.major, best.minor));
                o.add("info", info);
                return o;
            }
            default:
                return null;
        }
    }

    /** Stores readings by scale and time once all their scales are known. */
    private JsonObject readings(JsonArray items, Map<String, JsonObject> store, String what) {
        if (items == null) return reply(false, "No " + what);
        for (JsonElement e : items) {
            String scale = str(e.getAsJsonObject(), "scaleId"), time = str(e.getAsJsonObject(), "dateTime");
            if (!scales.containsKey(scale)) return reply(false, "Unknown scale " + scale);
            if (time == null || !time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")) return reply(false, "Bad time " + time);
        }
        int added = 0;
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (store.put(str(o, "scaleId") + "|" + str(o, "dateTime"), o) == null) added++;
        }
        return reply(true, String.format("%d %s received, %d new", items.size(), what, added));
    }

    private static Map<String, Part> multipart(byte[] body, String boundary) {
        Map<String, Part> parts = new HashMap<>();
        String all = new String(body, StandardCharsets.ISO_8859_1), delimiter = "--" + boundary;
        int start = all.indexOf(delimiter);
        while (start >= 0) {
            int next = all.indexOf("\r\n" + delimiter, start + delimiter.length());
            if (next < 0) break;
            String section = all.substring(start + delimiter.length() + 2, next);
            int split = section.indexOf("\r\n\r\n");
            String head = section.substring(0, split);
            String name = attribute(head, "name"), file = attribute(head, "filename");
            parts.put(name, new Part(file, section.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1)));
            start = next + 2;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String s) { return s == null || s.isEmpty(); }

    private static JsonObject reply(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonObject json) throws IOException {
        send(ex, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }
}
