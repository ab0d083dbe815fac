package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the messenger's HTTP side (part of the server stand-in): the file server on port
 * 7003 (files under its store, by path), and, reached through the JVM's HTTP proxy setting, the fixed
 * URLs of the app: the update mirrors (version and recommend-link XML, the package file), the site's
 * privacy policy and terms XML and help page, the feedback API, the crash-log upload, the online
 * purchase's pay page (which, standing in for billing, answers unpaid) and the partner's account check
 * for coins transferred to it. Requests are told apart by their Host and path; everything else is 404.
 * HTTPS URLs come through the JVM's HTTPS proxy setting as CONNECT host:443: the port answers 200 and
 * speaks TLS on that socket as the named host (the map geocoder, the pay page), with the key store
 * made at the first start (keytool; the client trusts the same file), and serves the request as the
 * others. The file server also serves each sticker pack's cover thumbnail, as a user asks for it.
 */
final class Web {

    /** an account's avatar as a viewer asks for it: VIEWER/avatar/ACC/ACC, kept once as avatar/ACC */
    private static final Pattern AVATAR = Pattern.compile("/\\d+/(avatar|avatarorigin)/(\\d+)/\\2");
    /** a sticker pack's cover thumbnail as a user asks for it: USER/stickercoverthumbnail/PACK */
    private static final Pattern COVER = Pattern.compile("/\\d+/stickercoverthumbnail/(\\d{1,9})");
    private static final Pattern PAPER = Pattern.compile("/files/xml/(privacypolicy|terms)_([a-z]{2}_[a-z]{2})\\.xml");

    private final MessengerServer server;
    private final HttpServer http;
    private final ServerSocket port;
    private final SSLContext tls;
    private final List<String> feedback = new ArrayList<>();
    private final List<String> crashLogs = new ArrayList<>();

    /** The release the update mirrors publish; the console's version command sets it. */
    private volatile String version = "1.0";
    private volatile int versionCode = 1;

    /** The key store of the geocoder's certificate, target/standin.p12 (run.sh's, or the build's); its password is "standin". */
    static File keyStore() {
        return new File("target", "standin.p12").getAbsoluteFile();
    }

    Web(MessengerServer server, InetSocketAddress address) throws IOException {
        this.server = server;
        try {
            tls = context();
        } catch (Exception e) {
            throw new IOException("no key store", e);
        }
        port = new ServerSocket();
        port.setReuseAddress(true);
        port.bind(address);
        // the requests themselves are served on a port of its own, which the listed port hands each connection to
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        Thread accept = new Thread(() -> {
            while (!port.isClosed()) {
                try {
                    Socket socket = port.accept();
                    start(() -> connection(socket));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "stand-in http");
        accept.setDaemon(true);
        accept.start();
    }

    void stop() {
        try {
            port.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
    }

    private static SSLContext context() throws Exception {
        File store = keyStore();
        if (!store.isFile()) {
            store.getParentFile().mkdirs();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "geocoder", "-keyalg", "EC", "-groupname", "secp256r1",
                    "-dname", "CN=maps.googleapis.com", "-ext", "SAN=dns:maps.googleapis.com,dns:pay.app.example", "-validity", "3650",
                    "-storetype", "PKCS12", "-storepass", "standin", "-keystore", store.getPath()).inheritIO().start();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store.toPath())) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "standin".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        // sets up the JDK's TLS tables now, while its own providers come first (a host may put another first later)
        context.createSSLEngine();
        return context;
    }

    private static void start(Runnable job) {
        Thread thread = new Thread(job, "stand-in http");
        thread.setDaemon(true);
        thread.start();
    }

    /** A connection to the listed port: a CONNECT opens a TLS tunnel; the others go on as they came. */
    private void connection(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String line = readLine(in);
            Socket client = socket;
            byte[] head = (line + "\r\n").getBytes(StandardCharsets.ISO_8859_1);
            if (line.startsWith("CONNECT ")) {
                while (!readLine(in).isEmpty()) {
                    // the proxy request's headers
                }
                server.log("http CONNECT " + line.split(" ")[1]);
                socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(socket, null, socket.getPort(), true);
                secure.setUseClientMode(false);
                client = secure;
                head = new byte[0];
            }
            Socket inner = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
            inner.getOutputStream().write(head);
            Socket from = client;
            start(() -> pipe(from, inner, false));
            pipe(inner, client, true);
        } catch (IOException e) {
            close(socket);
        }
    }

    /** Copies one way until the end; then ends the other side's output (or the whole of it). */
    private static void pipe(Socket from, Socket to, boolean closeBoth) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
        if (closeBoth) {
            close(from);
            close(to);
        } else {
            try {
                to.shutdownOutput();
            } catch (IOException ignored) {
            }
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("closed");
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = exchange.getRequestURI().getHost();
            }
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            byte[] body = readBody(exchange);
            server.log("http " + exchange.getRequestMethod() + " " + host + path);
            switch (host) {
                case "misc.primary-mirror.example":
                case "misc.backup-mirror.example":
                case "backup-mirror.example":
                    mirror(exchange, path);
                    return;
                case "app.example":
                    site(exchange, path);
                    return;
                case "pay.app.example":
                    if (path.equals("/paypal/rechargecoin/payment.aspx")) {
                        payment(exchange, exchange.getRequestURI().getQuery());
                        return;
                    }
                    break;
                case "maps.googleapis.com":
                    if (path.equals("/maps/api/geocode/json")) {
                        geocode(exchange, exchange.getRequestURI().getQuery());
                        return;
                    }
                    break;
                case "www.vendor.example":
                    if (path.equals("/api/cmd.aspx")) {
                        // the partner's account check: the account it was asked about exists there
                        String query = exchange.getRequestURI().getQuery();
                        boolean named = query != null && query.contains("mode=getaccountid") && query.matches(".*(^|&)username=[^&]+.*");
                        reply(exchange, 200, "text/plain", named ? "ok" : "notexist");
                        return;
                    }
                    break;
                case "report.vendor.example":
                    if (path.equals("/Uplog.ashx")) {
                        synchronized (crashLogs) {
                            crashLogs.add(new String(body, StandardCharsets.UTF_8));
                        }
                        reply(exchange, 200, "text/plain", "ok");
                        return;
                    }
                    break;
                default:
                    if (path.equals("/misapi/v1/feedback") && exchange.getRequestMethod().equals("POST")) {
                        feedback(exchange, new String(body, StandardCharsets.UTF_8).trim());
                        return;
                    }
                    if (host.equals("127.0.0.1")) {
                        file(exchange, path);
                        return;
                    }
                    break;
            }
            reply(exchange, 404, "text/plain", "not found");
        } finally {
            exchange.close();
        }
    }

    private void mirror(HttpExchange exchange, String path) throws IOException {
        switch (path) {
            case "/xml/androidversion.xml":
            case "/xml/androidtestversion.xml":
                reply(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<android>\n"
                        + "<version>" + version + "</version>\n"
                        + "<versioncode>" + versionCode + "</versioncode>\n"
                        + "<updatetype>0</updatetype>\n"
                        + "<url>http://misc.primary-mirror.example/apk/messenger-" + version + ".apk</url>\n"
                        + "<cn_url>http://misc.backup-mirror.example/apk/messenger-" + version + ".apk</cn_url>\n"
                        + "<description language=\"en_us\">Version " + version + ".</description>\n"
                        + "<description language=\"zh_tw\">Version " + version + ".</description>\n"
                        + "<minimum_amount>5000</minimum_amount>\n</android>\n");
                return;
            case "/xml/recommendlink.xml":
                reply(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<recommend>\n"
                        + "<url>http://app.example/download?ref=</url>\n<cn>http://app.example/download?lang=zh_cn&amp;ref=</cn>\n</recommend>\n");
                return;
            default:
                if (path.equals("/apk/messenger-" + version + ".apk")) {
                    packageFile(exchange);
                    return;
                }
                reply(exchange, 404, "text/plain", "not found");
        }
    }

    /** The geocoder's answer for latlng=LAT,LNG: the nearest known place's address. */
    private void geocode(HttpExchange exchange, String query) throws IOException {
        Matcher latlng = Pattern.compile("(^|&)latlng=(-?[0-9.]+),(-?[0-9.]+)(&|$)").matcher(query == null ? "" : query);
        if (!latlng.find()) {
            reply(exchange, 200, "application/json", "{\"results\":[],\"status\":\"INVALID_REQUEST\"}");
            return;
        }
        String address = server.state().nearestAddress(Double.parseDouble(latlng.group(2)), Double.parseDouble(latlng.group(3)));
        reply(exchange, 200, "application/json", address == null ? "{\"results\":[],\"status\":\"ZERO_RESULTS\"}"
                : "{\"results\":[{\"formatted_address\":\"" + address.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}],\"status\":\"OK\"}");
    }

    /** Offers this release on the update mirrors. */
    void offer(int code, String name) {
        version = name;
        versionCode = code;
    }

    /** The crash logs uploaded so far (the posted forms), oldest first. */
    List<String> crashLogs() {
        synchronized (crashLogs) {
            return new ArrayList<>(crashLogs);
        }
    }

    /** The offered release's package: an archive whose one entry names the package and its version. */
    private void packageFile(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("com.fenlerel.messenger " + versionCode + " " + version + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        exchange.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(200, bytes.size());
        try (OutputStream out = exchange.getResponseBody()) {
            bytes.writeTo(out);
        }
    }

    private void site(HttpExchange exchange, String path) throws IOException {
        Matcher paper = PAPER.matcher(path);
        if (paper.matches()) {
            boolean privacy = paper.group(1).equals("privacypolicy");
            String title = privacy ? "Privacy Policy" : "Terms of Service";
            String content = privacy
                    ? "We keep your account name, the profile you enter and your messages only to deliver them. "
                    + "Your password is stored for signing in and never shown to anyone."
                    : "By using the messenger you agree not to send unlawful content, not to misuse other "
                    + "people's accounts and to keep your password to yourself.";
            reply(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<paper>\n"
                    + "<announce>" + title + " (" + paper.group(2) + ")</announce>\n"
                    + "<title>" + title + "</title>\n<version>1</version>\n"
                    + "<content>" + content + "</content>\n</paper>\n");
            return;
        }
        if (path.equals("/home/help")) {
            reply(exchange, 200, "text/html", "<html><head><title>Help</title></head><body><h1>Help</h1>"
                    + "<p>Sign in with your account name and password. Forgot your password? Bind an e-mail address "
                    + "in your profile first; the sign-in screen can then mail you a code to set a new one.</p>"
                    + "<p>Questions or problems: send us feedback from this page.</p></body></html>");
            return;
        }
        reply(exchange, 404, "text/plain", "not found");
    }

    /**
     * The online purchase's pay page. As billing's stand-in it takes no payment: the purchase of the
     * token stays unpaid.
     */
    private void payment(HttpExchange exchange, String query) throws IOException {
        Matcher token = Pattern.compile("(^|&)rctoken=([0-9a-f]{32})(&|$)").matcher(query == null ? "" : query);
        String form = token.find() ? server.state().wallet.payment(token.group(2)) : null;
        if (form == null) {
            reply(exchange, 404, "text/html", "<html><body><p>No such purchase.</p></body></html>");
            return;
        }
        String[] fields = form.split(",");
        reply(exchange, 200, "text/html", "<html><head><title>Payment</title></head><body><p>Purchase " + fields[1] + " of "
                + fields[3] + " coins: unpaid. No payment service is available here.</p></body></html>");
    }

    /** The body is the report ("<info> <version> <model> Android <release> <text>"), enciphered with the app's key. */
    private void feedback(HttpExchange exchange, String body) throws IOException {
        if (body.isEmpty()) {
            reply(exchange, 400, "text/plain", "");
            return;
        }
        String text = Wire.decrypt(body, Wire.KEY);
        synchronized (feedback) {
            feedback.add(text);
        }
        server.log("feedback: " + text);
        reply(exchange, 200, "text/plain", "ok");
    }

    private void file(HttpExchange exchange, String path) throws IOException {
        Matcher avatar = AVATAR.matcher(path);
        if (avatar.matches()) {
            path = "/" + avatar.group(1) + "/" + avatar.group(2);
        }
        Matcher cover = COVER.matcher(path);
        File root = server.files().getCanonicalFile();
        File file = new File(root, URLDecoder.decode(path, StandardCharsets.UTF_8.name())).getCanonicalFile();
        byte[] bytes;
        if (cover.matches() && server.state().pack(Integer.parseInt(cover.group(1))) != null) {
            // the pack's thumbnail, as its store page shows it
            bytes = Pictures.png(Integer.parseInt(cover.group(1)), 0, 96);
        } else if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            reply(exchange, 404, "text/plain", "not found");
            return;
        } else {
            bytes = Files.readAllBytes(file.toPath());
        }
        exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toByteArray();
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
