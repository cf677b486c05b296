package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the app's own web API: AppConts.getDomainString() + the endpoints of
 * Services/WebApiServices.java, written from the app's callers (WebApiServices, AppSharedVars and
 * the screens). All data comes from stubs/server/data.json; every change stays in memory (Store).
 *
 * Start alone: java -cp <classes>:<gson-2.10.1.jar> stubserver.ApiServer 8080 (0 = a free port).
 * It binds 127.0.0.1 only. The data file is -Dstubserver.data=<path>, else stubs/server/data.json
 * under the working directory, else the data.json found above the class location.
 *
 * Every request needs the header Authorization = Base64(password), no "Basic " prefix, as
 * WebApiServices sends it: GET with -Dstubserver.pwd (default the literal of _WebApiPwd), POST and
 * DELETE with -Dstubserver.forumPwd (default the literal of _WebApiPwdForForum); 401 otherwise.
 * Only GET photos/... (profile photos, loaded by Glide) needs none.
 * Replies are JSON, status 200 on success, 400 with {"message":"..."} when refused.
 *
 * Account endpoints (the shapes SignInUpActivity, ResetPassActivity and RestoreRemoveAdsActivity
 * are to use; the body and reply type is Objects/UserData, whose Password is never sent back):
 * - POST api/UserData, body UserData: register or sign in.
 *   AccountType 1 (e-mail): needs EmailAddress and Password, optional FirstName, LastName, Name,
 *   Gender, Token, UniqueKey. A new e-mail is registered (AccountID = EmailAddress); a known one
 *   is 400 "already registered". AccountType 2 or 3 (FB, Google): needs AccountID; a known
 *   account is returned (Token updated), an unknown one is registered.
 *   Reply 200 with the stored UserData (UserID set; Name = FirstName + " " + LastName if not given).
 * - GET api/UserData?username=<e-mail> (phase 1): reply 200 UserData
 *   {"EmailAddress":e,"AccountType":1,"Action":1} when an e-mail account exists (go on to phase 2),
 *   Action 0 when it does not (register with POST api/UserData).
 * - GET api/UserData?username=<e-mail>&code1=<Base64 NO_WRAP of the UTF-8 password>&code2=<UniqueKey,
 *   may be empty>&MobileType=1 (phase 2): reply 200 with the UserData when the password matches,
 *   else 400 with a message. (Base64 because escapeUrl neither encodes '&' nor keeps '#'.)
 * - POST api/PwdManager, body UserData with EmailAddress: 200 {"message":...} for a known e-mail
 *   account (no mail is actually sent), 400 {"message":...} otherwise.
 * - GET api/RemoveAds?mail=&code=: the purchase check, always 400 {"message":...}.
 * - DELETE api/UserData with Base64 headers UserID, AccountID, AccountType: deletes that user,
 *   their settings and photo (200, also when no such user is stored); 400 when the AccountID or
 *   AccountType does not match the stored user.
 */
public final class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final String getAuth;
    private final String postAuth;

    private ApiServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.getAuth = b64(System.getProperty("stubserver.pwd", "WEB_API_PASSWORD_PLACEHOLDER"));
        this.postAuth = b64(System.getProperty("stubserver.forumPwd", "WEB_API_FORUM_PASSWORD_PLACEHOLDER"));
    }

    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer server = new ApiServer(http, new Store(Store.dataPath()));
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The in-memory data, e.g. for a test to delete a fixture with store().deleteFixture(id). */
    public Store store() {
        return store;
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in web API on http://127.0.0.1:" + server.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String route = method + " " + path.toLowerCase(Locale.ROOT);
            if (route.startsWith("GET /photos/")) {
                byte[] image = store.photo(path.substring("/photos/".length()));
                sendBytes(ex, image == null ? 404 : 200, "image/jpeg", image == null ? new byte[0] : image);
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (!(method.equals("GET") ? getAuth : postAuth).equals(auth == null ? "" : auth.trim())) {
                send(ex, 401, message("Unauthorized"));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host) + "/";
            String device = ex.getRemoteAddress().getAddress().getHostAddress() + "|" + ex.getRequestHeaders().getFirst("User-Agent");
            synchronized (store) {
                body = switch (route) {
                    case "GET /api/datarequestfloptimized" -> store.dataRequest(q);
                    case "GET /api/fixturesdates" -> store.fixturesDates(q);
                    case "GET /api/personalnotifications" -> store.notifications(q);
                    case "POST /api/articlecomments" -> store.articleComment(object(text));
                    case "POST /api/livescore" -> store.predict(object(text), device);
                    case "POST /api/usersettings" -> store.saveSettings(object(text));
                    case "GET /api/usersettings" -> store.checkSettings(q);
                    case "POST /api/profilephoto" -> store.savePhoto(object(text), base);
                    case "POST /api/userdata" -> store.register(object(text));
                    case "GET /api/userdata" -> q.containsKey("code1") ? store.login(q) : store.lookup(q);
                    case "DELETE /api/userdata" -> store.deleteUser(header(ex, "UserID"), header(ex, "AccountID"), header(ex, "AccountType"));
                    case "POST /api/pwdmanager" -> store.resetPassword(object(text));
                    case "GET /api/removeads" -> throw new Store.Refused("No purchase was found for this account.");
                    default -> null;
                };
            }
            if (body == null) {
                status = 404;
                body = message("Not found");
            }
        } catch (Store.Refused | IllegalArgumentException | IllegalStateException | UnsupportedOperationException
                 | ClassCastException | JsonParseException e) {
            status = 400;
            body = message(e.getMessage() == null ? "Bad request" : e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = message(String.valueOf(e));
        }
        send(ex, status, body);
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static JsonObject object(String text) {
        JsonElement e = JsonParser.parseString(text);
        if (!e.isJsonObject()) throw new Store.Refused("A JSON object is expected");
        return e.getAsJsonObject();
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        if (v == null) throw new Store.Refused("Missing header " + name);
        return new String(Base64.getDecoder().decode(v.trim()), StandardCharsets.UTF_8);
    }

    /** Keys in lower case; values percent-decoded, '+' kept (escapeUrl does not encode it). */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(decode(k).toLowerCase(Locale.ROOT), decode(v));
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Non-ASCII characters are sent as \\uXXXX escapes, so the reply reads the same whatever
     * charset the client picks (POST replies lose the Content-Type charset on the app side).
     */
    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        String json = GSON.toJson(body);
        StringBuilder b = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 128) b.append(c);
            else b.append(String.format("\\u%04x", (int) c));
        }
        sendBytes(ex, status, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.US_ASCII));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }
}
