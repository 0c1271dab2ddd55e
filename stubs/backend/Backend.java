// Stand-in for the app's backend server, which can't be had here: the hosts mapi.seller.example,
// mapi.shop.example, the fenbelix Store base URL and the image hosts. The app's URLs stay as
// written; the JVM's proxy settings point them at this server (https ones through its CONNECT front
// to its HTTPS server, whose certificate seed/standin.p12 the test JVM trusts), which answers every
// request (whatever its host) by its path, with the envelope the app parses: {code, message, data,
// token}, 200 = success. It keeps its own data (seed in stubs/backend/seed/) and does the work,
// and serves the uploaded pictures, QR codes of the shared links, and placeholders for the seed's pictures.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** A path's work: reads the call, changes the data, returns what goes under "data". */
    public interface Route {
        Object handle(Call call);
    }

    /** A refusal with the app's own code (e.g. -100 token void, -114 shop sealed). */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path, its parameters (the JSON body, with the envelope's "data" merged in), its user. */
    public static class Call {
        public final String path;
        public final JsonObject params;
        public final Map<String, byte[]> files;
        public final String token;
        public JsonObject user;
        /** a token to send back in the envelope (login, register) */
        public String replyToken;
        /** the route's own words on what it did, the message of its success reply (none by default) */
        public String replyMessage;

        Call(String path, JsonObject params, Map<String, byte[]> files, String token) {
            this.path = path;
            this.params = params;
            this.files = files;
            this.token = token;
        }

        public String str(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public long num(String name, long def) {
            String s = str(name);
            if (s == null || s.isEmpty()) return def;
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String need(String name) {
            String s = str(name);
            if (s == null || s.trim().isEmpty()) throw new Fail(-1, "缺少参数 " + name);
            return s;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final Db db;
    final Map<String, Route> open = new HashMap<>();
    final Map<String, Route> authed = new HashMap<>();
    private HttpServer server;
    private HttpsServer https;
    private ServerSocket front;
    private final ExecutorService tunnels = Executors.newCachedThreadPool();
    private final java.util.List<String> served = new java.util.ArrayList<>();

    public Backend(Db db) {
        this.db = db;
        Routes.register(this);
    }

    /** A path anyone may call. */
    public void open(String path, Route route) {
        open.put(path, route);
    }

    /** A path that needs the token of a logged-in user. */
    public void authed(String path, Route route) {
        authed.put(path, route);
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one). */
    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::serve);
        https.setExecutor(server.getExecutor());
        https.start();
        front = new ServerSocket(0, 0, server.getAddress().getAddress());
        tunnels.execute(() -> {
            try {
                while (true) {
                    Socket client = front.accept();
                    tunnels.execute(() -> tunnel(client));
                }
            } catch (IOException e) {
                // stopped
            }
        });
        return this;
    }

    /**
     * The HTTPS server's key and self-signed certificate, seed/standin.p12 (made with keytool: an EC key,
     * the app's hosts as DNS names, valid 2000 to 2099), which the test JVM trusts (pom.xml).
     */
    static SSLContext tls() throws IOException {
        try {
            char[] password = "standin".toCharArray();
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(KeyStore.getInstance(new File(System.getProperty("backend.seed", "stubs/backend/seed"), "standin.p12"), password), password);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** One CONNECT: answers it, then relays the bytes both ways between the client and the HTTPS server. */
    void tunnel(Socket client) {
        try (Socket c = client; Socket s = new Socket("127.0.0.1", https.getAddress().getPort())) {
            c.setTcpNoDelay(true);
            s.setTcpNoDelay(true);
            InputStream in = c.getInputStream();
            // the CONNECT request, up to its blank line
            for (int n = 0; n < 4; ) {
                int b = in.read();
                if (b < 0) return;
                n = b == "\r\n".charAt(n % 2) ? n + 1 : b == '\r' ? 1 : 0;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            tunnels.execute(() -> {
                try {
                    in.transferTo(s.getOutputStream());
                    s.shutdownOutput();
                } catch (IOException e) {
                    // the other way closed the tunnel
                }
            });
            s.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException e) {
            // a closed end ends the tunnel
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Points every connection of this JVM (OkHttp 2 and 3, HttpURLConnection) at this server, so that
     * nothing leaves this machine: HTTP ones straight, HTTPS ones through the CONNECT front to its
     * HTTPS server. The client's own checks stay: the test JVM trusts only this server's certificate
     * (javax.net.ssl.trustStore in pom.xml), and a host that it doesn't name (the crash reporter's)
     * fails the hostname check.
     */
    public Backend asProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(front.getLocalPort()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    /** How many calls of a path this server has answered (a request log). */
    public synchronized int served(String path) {
        return java.util.Collections.frequency(served, path);
    }

    public void stop() {
        server.stop(0);
        https.stop(0);
        try {
            front.close();
        } catch (IOException e) {
            // closed already
        }
    }

    void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath().replaceAll("^/+", "");
            if (path.matches(".*\\.(jpg|jpeg|png|gif|webp)$")) {
                byte[] image = image(path);
                send(ex, 200, image[0] == (byte) 0xFF ? "image/jpeg" : "image/png", image);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<>();
            JsonObject params = parseParams(uri.getRawQuery(), body, type, files);
            String token = ex.getRequestHeaders().getFirst("token");
            if ((token == null || token.isEmpty()) && params.has("token")) token = params.get("token").getAsString();
            Call call = new Call(path, params, files, token);
            send(ex, 200, "application/json; charset=UTF-8", answer(call).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The envelope for one call. */
    public String answer(Call call) {
        JsonObject reply = new JsonObject();
        try {
            Route route = open.get(call.path);
            synchronized (db) {
                if (route == null) {
                    route = authed.get(call.path);
                    if (route == null) throw new Fail(404, "没有这个接口: " + call.path);
                    call.user = db.userByToken(call.token);
                    if (call.user == null) throw new Fail(-100, "登录已失效，请重新登录");
                }
                Object data = route.handle(call);
                synchronized (this) {
                    served.add(call.path);
                }
                reply.addProperty("code", 200);
                reply.addProperty("message", call.replyMessage == null ? "" : call.replyMessage);
                reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            }
        } catch (Fail f) {
            reply.addProperty("code", f.code);
            reply.addProperty("message", f.getMessage());
        }
        String token = call.replyToken != null ? call.replyToken : call.token;
        reply.addProperty("token", token == null ? "" : token);
        return GSON.toJson(reply);
    }

    static JsonObject parseParams(String query, byte[] body, String type, Map<String, byte[]> files) {
        JsonObject params = new JsonObject();
        if (query != null) form(query, params);
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type != null && type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
        } else if (text.startsWith("{")) {
            JsonObject json = new JsonParser().parse(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) params.add(e.getKey(), e.getValue());
        } else if (!text.isEmpty()) {
            form(text, params);
        }
        // the envelope's job payload: "data", an object or a JSON string of one
        JsonElement data = params.get("data");
        if (data != null && data.isJsonPrimitive() && data.getAsString().trim().startsWith("{")) {
            data = new JsonParser().parse(data.getAsString());
        }
        if (data != null && data.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) params.add(e.getKey(), e.getValue());
        }
        return params;
    }

    static void form(String text, JsonObject params) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            params.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Form fields go to params, file parts (those with a filename) to files. */
    static void multipart(byte[] body, String boundary, JsonObject params, Map<String, byte[]> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (file.find()) {
                files.put(name.group(1) + "/" + files.size() + "/" + file.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The picture at an image path: an upload's own bytes, the QR code of the link an item's, demand's
     * or shop's QR address stands for, else (the seed's pictures) a placeholder.
     */
    byte[] image(String path) {
        synchronized (db) {
            JsonObject upload = db.find("uploads", "url", Routes.IMAGE_HOST + path);
            if (upload != null) return java.util.Base64.getDecoder().decode(upload.get("data").getAsString());
        }
        String link = Routes.qrLink(path);
        return link != null ? qrPng(link) : placeholderPng(path);
    }

    /** A QR code of the text, black on white, as a PNG. */
    static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            int[] px = new int[matrix.getWidth() * matrix.getHeight()];
            for (int i = 0; i < px.length; i++) {
                px[i] = matrix.get(i % matrix.getWidth(), i / matrix.getWidth()) ? 0 : 0xFFFFFF;
            }
            return png(matrix.getWidth(), matrix.getHeight(), px);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A 64x64 PNG of one solid colour, the colour taken from the image's path so that images tell apart. */
    static byte[] placeholderPng(String path) {
        int[] px = new int[64 * 64];
        java.util.Arrays.fill(px, (path.hashCode() & 0x7f7f7f) + 0x404040);
        return png(64, 64, px);
    }

    /** An RGB PNG of w x h pixels (0xRRGGBB, row by row). */
    static byte[] png(int w, int h, int[] px) {
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                int rgb = px[y * w + x];
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        try {
            Deflater deflater = new Deflater();
            deflater.setInput(raw);
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Runs the stand-in on its own: java backend.Backend [port]. */
    public static void main(String[] args) throws IOException {
        Backend b = new Backend(Db.load()).start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in on 127.0.0.1:" + b.port() + ", its CONNECT front for HTTPS on port " + b.front.getLocalPort());
    }
}
