/*
 * Stand-in for the rental backend the app calls at https://rental.example (also the image host
 * http://img.example, the user agreement page and the log sink
 * http://203.0.113.10:8805/ErrorReport.ashx). A JDK HTTP server on a loopback port, which the app
 * reaches through the JVM's http.proxyHost/http.proxyPort, and the same routes over TLS behind a
 * CONNECT tunnel on another loopback port, which https.proxyHost/https.proxyPort name; requests
 * are routed by path alone. The TLS certificate, for rental.example, is made once by the JDK's
 * keytool; tls() gives the context that trusts it. State is in memory (State), seeded from
 * /seed.json.
 */
package rentalstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class RentalServer {

    /** One server call: the parameters of the query and the body, and any uploaded files. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();

        Req(String path) {
            this.path = path;
        }

        /** The parameter's value, trimmed, or "" when it is missing. */
        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }
    }

    /** A refused call: the reply is {"code": code, "message": message}. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Route {
        Object handle(Req r) throws Exception;
    }

    private final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private HttpServer server;
    private HttpsServer secure;
    private ServerSocket tunnel;
    private ExecutorService executor;
    private static SSLContext tls;

    public RentalServer() throws IOException {
        state = State.load();
        new Members(state).register(routes);
        new Rentals(state).register(routes);
        routes.put("/ErrorReport.ashx", this::logUpload);
        routes.put("/jsp/common/userAgreement.jsp", r -> AGREEMENT);
    }

    /** The user agreement page (IConfig.AGREEMENT). */
    static final String AGREEMENT = "<html><head><meta charset=\"UTF-8\"><title>用户协议</title></head><body>"
            + "<h3>用户协议</h3><p>会员须年满18周岁，持有效驾驶证，完成身份认证并缴纳押金后方可租车。</p>"
            + "<p>用车费用按订单的计费方式结算，还车后从余额或所选支付方式中扣除。</p>"
            + "<p>用车期间的交通违章及车辆损坏由会员承担。</p></body></html>";

    public State state() {
        return state;
    }

    public RentalServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        secure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        secure.setHttpsConfigurator(new HttpsConfigurator(tls()));
        secure.createContext("/", this::serve);
        secure.setExecutor(executor);
        secure.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::acceptTunnels);
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The port of the CONNECT tunnel to the TLS server: the https.proxyPort. */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        server.stop(0);
        secure.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    /** Server and client side of the stand-in's TLS: its key and certificate for rental.example, trusted. */
    public static synchronized SSLContext tls() throws IOException {
        if (tls == null) {
            char[] pass = "rentalstub".toCharArray();
            File file = File.createTempFile("rentalstub", ".p12");
            try {
                file.delete();
                Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                        "-genkeypair", "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", "rentalstub",
                        "-alias", "rental", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=rental.example", "-ext", "SAN=dns:rental.example")
                        .redirectErrorStream(true).start();
                try (InputStream said = keytool.getInputStream()) {
                    while (said.read() >= 0) {
                        // its messages are not shown
                    }
                }
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
                KeyStore store = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(file)) {
                    store.load(in, pass);
                }
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(store, pass);
                TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trust.init(store);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
                tls = context;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            } finally {
                file.delete();
            }
        }
        return tls;
    }

    /** The https proxy: each connection's CONNECT head is answered, then its bytes go to and from the TLS server. */
    private void acceptTunnels() {
        while (true) {
            Socket client;
            try {
                client = tunnel.accept();
            } catch (IOException closed) {
                return;
            }
            daemon(() -> {
                try {
                    InputStream in = client.getInputStream();
                    int ends = 0;
                    while (ends < 4) { // the head ends with an empty line: \r\n\r\n
                        int b = in.read();
                        if (b < 0) {
                            throw new IOException("no CONNECT head");
                        }
                        ends = b == (ends % 2 == 0 ? '\r' : '\n') ? ends + 1 : b == '\r' ? 1 : 0;
                    }
                    Socket target = new Socket(InetAddress.getLoopbackAddress(), secure.getAddress().getPort());
                    client.setTcpNoDelay(true); // the TLS records go on at once, not batched
                    target.setTcpNoDelay(true);
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    daemon(() -> pipe(target, client));
                    pipe(client, target);
                } catch (IOException e) {
                    close(client);
                }
            });
        }
    }

    /** The tunnel's threads are its own, so that none is refused while the server stops. */
    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "rentalstub-tunnel");
        thread.setDaemon(true);
        thread.start();
    }

    /** Copies from one socket to the other until either ends, then closes both. */
    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            close(from);
            close(to);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws IOException {
        RentalServer s = new RentalServer().start();
        System.out.println(s.port());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Route route = routes.get(path);
            Req req = route == null ? null : read(ex, path);
            Object reply = null;
            synchronized (state) {
                if (ex.getRequestMethod().equals("GET") && (path.startsWith("/images/") || path.startsWith("/upload/"))) {
                    reply = state.files.get(path.substring(1));
                } else if (route != null) {
                    try {
                        reply = route.handle(req);
                    } catch (Fail f) {
                        reply = Json.fail(f.code, f.getMessage());
                    }
                }
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof byte[]) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", (byte[]) reply);
            } else if (reply instanceof String) {
                send(ex, 200, (path.endsWith(".jsp") ? "text/html" : "text/plain") + "; charset=UTF-8",
                        ((String) reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Reads the query string and a form, multipart or JSON body into one Req. */
    private static Req read(HttpExchange ex, String path) throws IOException {
        Req req = new Req(path);
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, ex.getRequestHeaders().getFirst("Content-Type"), req);
        } else if (type.contains("json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                JsonObject o = json.getAsJsonObject();
                for (String k : o.keySet()) {
                    req.params.put(k, o.get(k).isJsonNull() ? "" : o.get(k).getAsString());
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req.params);
        }
        return req;
    }

    static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The log sink: stores the uploaded log text and answers "1". */
    private Object logUpload(Req r) {
        State.LogUpload log = new State.LogUpload();
        log.idc = r.p("idc");
        log.type = r.p("Type");
        List<byte[]> texts = new ArrayList<>(r.files.values());
        if (texts.isEmpty()) return "0";
        log.text = new String(texts.get(0), StandardCharsets.UTF_8);
        state.logs.add(log);
        return "1";
    }
}
