// Stands in for the outside servers the app calls: its browser API (BASE_URL: app/init, feedback/send) and VPN API
// (BASE_VPN_URL: data, app-configuration, purchase-temp/subscriton), the search suggestions of Google, Yandex, DuckDuckGo
// and Bing, the ad-block list hosts, the connectivity check (generate_204), the favicon service (google s2) and the
// Firebase Remote Config service (firebase:fetch).
// One JDK HTTP server on the loopback. The app comes here when the system property privacybrowser.server holds its URL
// (common_domain/ServerUrl.kt): the original host is the first path segment. Answers are computed from the request and
// the data files of stubs/server/data (read from the class path): vpn-servers.csv, suggestion-words.txt, adblock-rules.txt,
// remote-config.properties.
package stubs.server;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.RecordedPurchases;
import com.apps.fatal.common_domain.ServerUrlKt;
import com.apps.fatal.data.common.VpnAuthenticatorKt;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class LocalServer {
    private static LocalServer forApp;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final List<String[]> vpnServers = new ArrayList<>();
    private final List<String> words;
    private final String rules;
    private final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> remoteConfig = new ConcurrentHashMap<>();

    private LocalServer(HttpServer server) throws IOException {
        this.server = server;
        for (String line : dataLines("vpn-servers.csv")) vpnServers.add(line.split(",", 4));
        words = dataLines("suggestion-words.txt");
        rules = String.join("\n", dataLines("adblock-rules.txt")) + "\n";
    }

    /** Starts a server on the loopback at this port (0: a free one). */
    public static LocalServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LocalServer local = new LocalServer(http);
        http.createContext("/", local::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return local;
    }

    /** For tests: one server for this JVM, started on a free port, with the app pointed at it. */
    public static synchronized LocalServer startForApp() throws IOException {
        if (forApp == null) forApp = start(0);
        System.setProperty(ServerUrlKt.SERVER_PROPERTY, forApp.url());
        return forApp;
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The feedback received so far (topic, email, text), oldest first. */
    public List<Map<String, String>> feedback() {
        return Collections.unmodifiableList(new ArrayList<>(feedback));
    }

    /** The requests received so far ("GET /host/path"), oldest first. */
    public List<String> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** What the Remote Config service hands out from now on: the values of remote-config.properties, then [values]. */
    public void publishRemoteConfig(Map<String, String> values) throws IOException {
        remoteConfig.clear();
        for (String line : dataLines("remote-config.properties")) {
            String[] pair = line.split("=", 2);
            remoteConfig.put(pair[0].trim(), pair.length > 1 ? pair[1].trim() : "");
        }
        remoteConfig.putAll(values);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            requests.add(ex.getRequestMethod() + " " + path);
            switch (ex.getRequestMethod() + " " + path) {
                case "GET /browser-api.example/app/init":
                    json(ex, 200, clientInfo(ex));
                    break;
                case "POST /browser-api.example/feedback/send":
                    feedback(ex);
                    break;
                case "GET /vpn-api.example/api/data":
                    vpn(ex, Map.of("list", serverList(), "config", singBoxConfig()));
                    break;
                case "GET /vpn-api.example/api/app-configuration":
                    Map<String, Object> config = clientInfo(ex);
                    config.put("servers", vpnServers.size());
                    vpn(ex, config);
                    break;
                case "POST /vpn-api.example/api/purchase-temp/subscriton":
                    subscription(ex);
                    break;
                case "GET /suggestqueries.google.com/complete/search":
                    List<String> g = suggest(query.get("q"));
                    json(ex, 200, List.of(query.getOrDefault("q", ""), g, Collections.nCopies(g.size(), ""), List.of(),
                            Map.of("google:suggesttype", Collections.nCopies(g.size(), "QUERY"))));
                    break;
                case "GET /ya.ru/suggest/suggest-ya.cgi":
                    json(ex, 200, List.of(query.getOrDefault("part", ""), suggest(query.get("part"))));
                    break;
                case "GET /duckduckgo.com/ac/":
                    List<Map<String, String>> phrases = new ArrayList<>();
                    for (String s : suggest(query.get("q"))) phrases.add(Map.of("phrase", s));
                    json(ex, 200, phrases);
                    break;
                case "GET /www.bing.com/AS/Suggestions":
                    bing(ex, query.get("qry"));
                    break;
                case "GET /clients3.google.com/generate_204":
                    send(ex, 204, null, new byte[0]);
                    break;
                case "GET /www.google.com/s2/favicons":
                    favicon(ex, query.getOrDefault("domain", ""), query.getOrDefault("sz", "16"));
                    break;
                default:
                    // The fetch request's body is never read, and the state is only NO_TEMPLATE or
                    // UPDATE with every entry on each fetch, whereas the service can also answer
                    // NO_CHANGE or EMPTY_CONFIG.
                    if (ex.getRequestMethod().equals("POST")
                            && path.matches("/firebaseremoteconfig\\.googleapis\\.com/v1/projects/[^/]+/namespaces/firebase:fetch")) {
                        // the published template's entries; with none published the service answers NO_TEMPLATE
                        json(ex, 200, remoteConfig.isEmpty() ? Map.of("state", "NO_TEMPLATE")
                                : Map.of("state", "UPDATE", "entries", new LinkedHashMap<>(remoteConfig)));
                    } else if (ex.getRequestMethod().equals("GET") && path.endsWith(".txt")
                            && (path.startsWith("/adblock-rules.example/main/") || path.equals("/easylist.to/easylist/easylist.txt"))) {
                        // Every list name gets the same rules from adblock-rules.txt under its own
                        // title line, whereas the real list hosts serve each list's own rules.
                        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 4);
                        send(ex, 200, "text/plain; charset=utf-8", ("[Adblock Plus 2.0]\n! Title: " + name + "\n" + rules)
                                .getBytes(StandardCharsets.UTF_8));
                    } else {
                        json(ex, 404, Map.of("message", "Not found: " + path));
                    }
            }
        } catch (Exception e) {
            json(ex, 500, Map.of("message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> clientInfo(HttpExchange ex) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("package", ex.getRequestHeaders().getFirst("package"));
        info.put("app_version", ex.getRequestHeaders().getFirst("app-version"));
        return info;
    }

    private void feedback(HttpExchange ex) throws IOException {
        JsonObject body = gson.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        if (body == null || !body.has("topic") || !body.has("text")) {
            json(ex, 400, Map.of("message", "topic and text are required"));
            return;
        }
        Map<String, String> entry = new LinkedHashMap<>();
        for (String key : new String[] {"topic", "email", "text"}) {
            entry.put(key, body.has(key) ? body.get(key).getAsString() : "");
        }
        feedback.add(entry);
        json(ex, 200, Map.of("id", feedback.size()));
    }

    private List<Map<String, Object>> serverList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] s : vpnServers) {
            list.add(Map.of("id", Integer.parseInt(s[0]), "country", s[1], "title", s[2], "load", Integer.parseInt(s[3])));
        }
        return list;
    }

    /** A sing-box configuration (Base64, as the app stores it): a tun inbound, one outbound per server, a selector. */
    private String singBoxConfig() {
        List<Object> outbounds = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        for (String[] s : vpnServers) {
            String tag = s[1] + "-" + s[2];
            tags.add(tag);
            // No real VPN servers exist here: each server's outbound goes out directly.
            outbounds.add(Map.of("type", "direct", "tag", tag));
        }
        outbounds.add(0, Map.of("type", "selector", "tag", "proxy", "outbounds", tags));
        Map<String, Object> config = Map.of(
                "inbounds", List.of(Map.of("type", "tun", "tag", "tun-in", "address", List.of("172.19.0.1/30"),
                        "mtu", 9000, "auto_route", true)),
                "outbounds", outbounds,
                "route", Map.of("final", "proxy"));
        return Base64.getEncoder().encodeToString(gson.toJson(config).getBytes(StandardCharsets.UTF_8));
    }

    /** A token only for a purchase the Play Store stand-in holds; it runs until the end of the plan's billing period. */
    private void subscription(HttpExchange ex) throws Exception {
        JsonObject body = gson.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        String productId = body != null && body.has("product_id") ? body.get("product_id").getAsString() : "";
        String token = body != null && body.has("purchase_token") ? body.get("purchase_token").getAsString() : "";
        Purchase purchase = RecordedPurchases.find(productId, token);
        ProductDetails product = RecordedPurchases.product(productId);
        if (purchase == null || product.getSubscriptionOfferDetails() == null) {
            json(ex, 403, Map.of("message", "No subscription purchase of " + productId + " with this token"));
            return;
        }
        ProductDetails.SubscriptionOfferDetails offer = product.getSubscriptionOfferDetails().get(0);
        Period period = Period.parse(offer.getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod());
        long expires = Instant.ofEpochMilli(purchase.getPurchaseTime()).atZone(ZoneOffset.UTC).plus(period).toEpochSecond();
        vpn(ex, Map.of("coins", 0, "access_token", UUID.randomUUID().toString(), "vpn_plan_exp_date", expires,
                "vpn_plan_offer_id", offer.getOfferToken()));
    }

    /** A VPN API answer: its JSON, AES/CBC encrypted and Base64 encoded as VpnAuthenticator decodes it. */
    private void vpn(HttpExchange ex, Object answer) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(VpnAuthenticatorKt.google_api_key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(VpnAuthenticatorKt.iv.getBytes(StandardCharsets.UTF_8)));
        byte[] encrypted = cipher.doFinal(gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        send(ex, 200, "text/plain", Base64.getEncoder().encode(encrypted));
    }

    /** The phrases of the word list that start with the query (any case). */
    private List<String> suggest(String query) {
        // The search engines draw on their own query data; here only the phrases of
        // suggestion-words.txt that begin with the query come back, in the file's order.
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<String> result = new ArrayList<>();
        if (q.isEmpty()) return result;
        for (String w : words) {
            if (w.toLowerCase(Locale.ROOT).startsWith(q)) result.add(w);
        }
        return result;
    }

    /** Bing marks the completed part of each suggestion with U+E000 and U+E001. */
    private void bing(HttpExchange ex, String query) throws IOException {
        List<Map<String, String>> list = new ArrayList<>();
        int typed = query == null ? 0 : query.trim().length();
        for (String s : suggest(query)) {
            list.add(Map.of("q", s.substring(0, typed) + "\uE000" + s.substring(typed) + "\uE001"));
        }
        json(ex, 200, Map.of("s", list));
    }

    /** A square PNG of the asked size, coloured after the domain. */
    private void favicon(HttpExchange ex, String domain, String sz) throws IOException {
        // The Google service sends the site's own icon; here any domain gets a one-colour square
        // of sz pixels, held between 16 and 256, with status 200.
        int size = Math.max(16, Math.min(256, Integer.parseInt(sz)));
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((domain.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < size; x++) for (int y = 0; y < size; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    private void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The lines of a data file on the class path, without blank lines and # comments. */
    private static List<String> dataLines(String name) throws IOException {
        try (InputStream in = LocalServer.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) throw new IOException(name + " is not on the class path (stubs/server/data)");
            List<String> lines = new ArrayList<>();
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.isBlank() && !line.startsWith("#")) lines.add(line.trim());
            }
            return lines;
        }
    }
}
