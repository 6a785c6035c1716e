/*
 * Stand-in for the app's backend server (not available): answers the calls of HttpRequestApi (and
 * the few ApiPaths the newer screens call) the way the app's models read them, written from the
 * app's side. Content comes from backend/data.json; accounts, sessions, SMS codes, favourites,
 * comments, feedback, view and online counts live in memory for the run.
 *
 * Alone:  mvn -q test-compile exec:java -Dexec.mainClass=backend.MovieServer -Dexec.classpathScope=test -Dserver.port=8080
 *         (the port is args[0], else the system property server.port, else 8080; -Dexec.args would also reach
 *         the pom's aapt execution, so with it run exec:java as a second mvn call after test-compile)
 * Tests:  MovieServer server = MovieServer.start(0);
 *         System.setProperty("api.base.url", server.baseUrl());  ...  server.lastSmsCode(phone);  server.stop();
 */
package backend;

import com.galvavan.movie.common.config.ApiPaths;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

/**
 * All request handlers run while holding this object's lock, so the JSON db, sessions, SMS codes,
 * favourites and feedback are changed by one request at a time. The log list has its own lock
 * because log() is also called outside handlers.
 */
public class MovieServer {
    /** The app's keys: Md5Util.signKey, and the key LoginActicity hands to DesEncryptor. */
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    public static final String DES_KEY = "YOUR_DES_KEY";
    /** The product description page; ProductDestailActivity builds its address by hand on the shop host (shop.base.url). */
    static final String PRODUCT_CONTENT_PATH = "store/app/productcontent";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Built once when the class loads; every image path and every video path serves these same
     * bytes.
     */
    private static final byte[] IMAGE = placeholderImage();
    private static final byte[] VIDEO = sampleVideo();

    /** An answer with a non-200 status and a message. */
    static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    interface Handler {
        JsonElement handle(Req r);
    }

    /** One request: query and form fields together, uploaded files, the caller's address and the answer's message. */
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String remote = "";
        String msg = "ok";

        /**
         * An absent field reads as "", and values are trimmed, so a blank field counts as missing
         * in need().
         */
        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        String need(String key) {
            String v = get(key);
            if (v.isEmpty()) throw new ApiError(400, "missing " + key);
            return v;
        }

        /**
         * An empty field gives def. Text that is not a number, or one beyond int range, answers
         * 400 instead of failing the request with 500.
         */
        int num(String key, int def) {
            String v = get(key);
            try {
                return v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "bad " + key + ": " + v);
            }
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> api = new HashMap<>();
    private final JsonObject db;
    /**
     * Maps a cookie to the user object held in db itself, so change() edits the stored account
     * directly. Sessions are never removed.
     */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /**
     * Keeps one code per phone; sending again replaces the earlier code.
     */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private final List<JsonObject> favs = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Shared by user ids ("u1000", "u1001", ...) and the avatar URL's ?v= suffix, so neither value
     * repeats within a run.
     */
    private int nextId = 1000;
    /**
     * serve() reads this outside the lock, so volatile makes a change visible to the pool threads.
     */
    private volatile boolean unavailable;

    public static void main(String[] args) throws Exception {
        // The port comes from args[0], else the server.port property, else 8080. Text that is not
        // a number fails at startup.
        MovieServer server = start(Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "8080")));
        server.log("MovieServer listening on " + server.baseUrl());
        // The pool threads are daemons, so this wait is what keeps the JVM running.
        Thread.currentThread().join();
    }

    /** Starts on 127.0.0.1 at that port (0: a free one). */
    public static MovieServer start(int port) throws IOException {
        return new MovieServer(port);
    }

    public String baseUrl() {
        // Uses the port actually bound, so after start(0) this shows the port the system chose.
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code sent to that phone and not used yet, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Everything the server wrote to its log (stdout) so far. */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The feedback received so far, as JSON objects {user, content, channel, platform, time}. */
    public synchronized List<String> feedback() {
        List<String> out = new ArrayList<>();
        for (JsonObject f : feedback) out.add(f.toString());
        return out;
    }

    /** While set, every request answers 503, as a failing host does; content and sessions stay. */
    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    /** Adds an item (a JSON object as in data.json) to a table, for tests that need more content, e.g. several pages. */
    public synchronized void addContent(String table, String json) {
        // The table must already be an array in data.json, because the item is appended to it as
        // it stands.
        db.getAsJsonArray(table).add(JsonParser.parseString(json));
    }

    private void log(String line) {
        synchronized (log) {
            log.add(line);
        }
        System.out.println("[server] " + line);
    }

    private MovieServer(int port) throws IOException {
        // Reads the resource on each construction, so every server starts from the file's content,
        // and nothing it changes is written back.
        try (InputStreamReader in = new InputStreamReader(MovieServer.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Routes are registered before the server starts, so no request can find the map empty.
        routes();
        // Listens on loopback only. A backlog of 0 lets the system pick the default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        // Daemon threads do not keep the JVM alive once main or a test ends.
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "movie-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    // ---------------------------------------------------------------- the endpoints

    private void routes() {
        // Keys are compared with the request path after serve() strips its leading slashes, so an
        // ApiPaths value must have no leading slash to be reached.
        api.put(ApiPaths.INDEX_PATH, r -> index());
        api.put(ApiPaths.VIDEO_LIST_PATH, r -> movieList(r));
        api.put(ApiPaths.MOVIE_LIST_PATH, r -> movieList(r));
        api.put(ApiPaths.NEWS_LIST_PATH, r -> {
            String type = r.need("movietype");
            // Newest first, filtered by the item's movietype, 10 per page unless pagesize says
            // otherwise.
            return page(select(newest(news("news")), n -> s(n, "movietype").equals(type), this::newsItem), r, 10);
        });
        api.put(ApiPaths.MOVIE_DETAIL_PATH, r -> movieDetails(r));
        api.put(ApiPaths.MOVIE_VOD_PATH, r -> videos(r));
        api.put(ApiPaths.COMMENT_LIST_BY_MOVIE_PATH, r -> {
            String type = r.need("type"), id = r.need("id");
            // Comments are stored under the movie's own movietype, so asking with any movie type
            // code finds the same comments.
            String kind = kind(type, needItem(type, id));
            // Comments are appended as they are posted, so reversing the list puts the newest
            // first.
            return page(select(reversed(table("comments")), c -> s(c, "type").equals(kind) && s(c, "id").equals(id), this::commentItem), r, 10);
        });
        api.put(ApiPaths.ACTOR_LIST_PATH, r -> {
            String type = r.need("movietype");
            return page(select(table("actors"), a -> s(a, "movietype").equals(type), this::actorItem), r, 10);
        });
        api.put(ApiPaths.ACTOR_INFO_PATH, r -> starDetails(r));
        api.put(ApiPaths.ACTOR_POSTER_PATH, r -> posters("actor", needId("actors", r.need("actor_id")), r));
        api.put(ApiPaths.MOVIE_POSTER_LIST_PATH, r -> posters("movie", needId("movies", r.need("id")), r));
        api.put(ApiPaths.POSTER_ALL_TYPES_PATH, r -> atlas(r));
        api.put(ApiPaths.ACTOR_NEWS_LIST_PATH, r -> {
            String id = s(needId("actors", r.need("actor_id")), "id");
            return page(select(newest(news("news")), n -> ids(n, "actors").contains(id), n -> pick(n, "id", "title", "img_heng")), r, 10);
        });
        api.put(ApiPaths.MOVIE_NEWS_LIST_PATH, r -> {
            List<String> movies = family(needId("movies", r.need("id")));
            return page(select(newest(news("news")), n -> !Collections.disjoint(ids(n, "movies"), movies), n -> pick(n, "id", "title", "img_heng")), r, 10);
        });
        api.put(ApiPaths.ACTOR_VIDEO_PATH, r -> {
            String id = s(needId("actors", r.need("actor_id")), "id");
            return page(select(movies("3"), m -> ids(m, "actors").contains(id), m -> pick(m, "id", "title", "img_heng")), r, 10);
        });
        api.put(ApiPaths.SEARCH_PATH, r -> search(r));
        api.put(ApiPaths.ACTIVITY_OFFER_PATH, r -> recruit());
        api.put(ApiPaths.ACTIVITY_LIST_PATH, r -> {
            JsonObject o = new JsonObject();
            o.add("list", arr(select(newest(news("activity")), n -> true, this::newsItem)));
            return o;
        });
        // Live status is "0" before the show, "1" on air and "2" ended. This list holds only ended
        // shows.
        api.put(ApiPaths.LIVE_LIST_PATH, r -> page(select(table("live"), l -> s(l, "status").equals("2"), this::liveItem), r, 10));
        api.put(ApiPaths.LIVE_STARTED_LIST_PATH, r -> {
            // Shows on air come first, then those not yet started.
            List<JsonElement> list = select(table("live"), l -> s(l, "status").equals("1"), this::liveItem);
            list.addAll(select(table("live"), l -> s(l, "status").equals("0"), this::liveItem));
            JsonObject o = new JsonObject();
            o.add("list", arr(list));
            return o;
        });
        api.put(ApiPaths.LIVE_INFO_PATH, r -> liveDetails(needId("live", r.need("id"))));
        api.put(ApiPaths.LIVE_VOD_PATH, r -> liveVod(r));
        api.put(ApiPaths.LIVE_SET_ONLINE_PATH, r -> {
            // Whoever asks is watching: each ask counts one more viewer.
            JsonObject live = needId("live", r.need("liveId"));
            // online_people must hold an integer string. Anything else throws outside ApiError and
            // answers 500.
            live.addProperty("online_people", String.valueOf(Integer.parseInt(s(live, "online_people")) + 1));
            return pick(live, "online_people:onlinePeople");
        });
        // accounts
        api.put(ApiPaths.SMS_CODE_GET_PATH, r -> sendSmsCode(r));
        api.put(ApiPaths.REGISTER_PATH, r -> register(r));
        api.put(ApiPaths.LOGIN_PATH, r -> {
            // Both fields arrive DES-encrypted. A bad cipher text answers 400 before any account
            // is looked at.
            String name = decrypt(r.need("loginname")), password = decrypt(r.need("password"));
            for (JsonObject u : table("users")) {
                // The account can be named by user name or phone. Accounts with an empty password,
                // as platform sign-ins create, never match here.
                if ((s(u, "username").equals(name) || s(u, "phone").equals(name)) && !s(u, "password").isEmpty() && s(u, "password").equals(password)) {
                    r.msg = "Logged in";
                    return session(u, r);
                }
            }
            throw new ApiError(401, "Wrong account or password");
        });
        api.put(ApiPaths.LOGIN_BY_OPENID_PATH, r -> threeLogin(r));
        api.put(ApiPaths.APP_INFO_PATH, r -> {
            JsonObject u = user(r);
            JsonObject o = pick(u, "username", "nickname", "headurl", "phone", "word");
            // This is true once the user name has been changed, since it can be changed only once.
            o.addProperty("updateUserNameMax", u.has("renamed"));
            // Sent as the string "true" or "false", not as a JSON boolean.
            o.addProperty("issetPass", String.valueOf(!s(u, "password").isEmpty()));
            return o;
        });
        api.put(ApiPaths.UPDATE_NICKNAME_PATH, r -> change(r, "nickname", r.need("nickname")));
        // The sign may be empty, which clears it.
        api.put(ApiPaths.UPDATE_SIGN_PATH, r -> change(r, "word", r.get("sign")));
        api.put(ApiPaths.UPDATE_USERNAME_PATH, r -> {
            JsonObject u = user(r);
            String name = r.need("username");
            // Both checks run before "renamed" is set, so a refused rename leaves the one allowed
            // change unused.
            if (u.has("renamed")) throw new ApiError(400, "The user name can be changed only once");
            JsonObject owner = userBy("username", name);
            if (owner != null && owner != u) throw new ApiError(400, "User name taken");
            u.addProperty("renamed", true);
            return change(r, "username", name);
        });
        api.put(ApiPaths.UPDATE_PASSWORD_PATH, r -> {
            JsonObject u = user(r);
            String now = s(u, "password"), next = r.need("newPassword");
            // An account without a password (a platform sign-in) may set one without giving a
            // current password.
            if (!now.isEmpty() && !now.equals(r.get("password"))) throw new ApiError(400, "The current password is wrong");
            return change(r, "password", next);
        });
        api.put(ApiPaths.RESET_PASSWORD_PATH, r -> {
            // Forgotten password: no session, the code sent to the account's phone stands for it.
            String phone = phone(r.need("phone")), password = r.need("password");
            JsonObject u = userBy("phone", phone);
            if (u == null) throw new ApiError(404, "No account has this phone");
            // The code is checked last, so an unknown phone or a missing field leaves it usable. A
            // wrong code leaves it stored too.
            useSmsCode(phone, r.need("smsCode"));
            u.addProperty("password", password);
            r.msg = "Password reset";
            return new JsonObject();
        });
        api.put(ApiPaths.BIND_PHONE_PATH, r -> {
            JsonObject u = user(r);
            String phone = phone(r.need("loginPhone"));
            JsonObject owner = userBy("phone", phone);
            if (owner != null && owner != u) throw new ApiError(400, "Phone bound to another account");
            // Taken only after the ownership check; a refused phone keeps its code.
            useSmsCode(phone, r.need("smsCode"));
            return change(r, "phone", phone);
        });
        api.put(ApiPaths.UPLOAD_AVATAR_PATH, r -> {
            JsonObject u = user(r);
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) throw new ApiError(400, "missing file");
            avatars.put(s(u, "id"), file);
            // The ?v= suffix changes on each upload, so each new picture gets a different address.
            // The avatar path ignores the query. {base} is replaced when the answer is sent.
            return change(r, "headurl", "{base}/avatar/" + s(u, "id") + "?v=" + (nextId++));
        });
        api.put(ApiPaths.FEEDBACK_PATH, r -> {
            // A session is optional here; anonymous feedback has an empty user.
            JsonObject u = sessions.get(r.get("xkuc"));
            JsonObject f = new JsonObject();
            f.addProperty("user", u == null ? "" : s(u, "id"));
            f.addProperty("content", r.need("content"));
            f.addProperty("channel", r.get("channel"));
            f.addProperty("platform", r.get("platform"));
            f.addProperty("time", now());
            feedback.add(f);
            log("feedback: " + f);
            r.msg = "Thank you for your feedback";
            return new JsonObject();
        });
        // per user
        api.put(ApiPaths.COMMENT_ADD_PATH, r -> {
            JsonObject u = user(r);
            String type = r.need("type"), id = r.need("id"), content = r.need("content");
            JsonObject c = new JsonObject();
            c.addProperty("type", kind(type, needItem(type, id)));
            c.addProperty("id", id);
            c.addProperty("user", s(u, "id"));
            c.addProperty("content", content);
            c.addProperty("addtime", now());
            db.getAsJsonArray("comments").add(c);
            r.msg = "Comment posted";
            return commentItem(c);
        });
        api.put(ApiPaths.MY_COMMENT_LIST_PATH, r -> {
            String me = s(user(r), "id");
            return page(select(reversed(table("comments")), c -> s(c, "user").equals(me), c -> {
                JsonObject item = item(s(c, "type"), s(c, "id"));
                JsonObject o = pick(c, "id:cm_mapping_id", "type:cm_type", "content:cm_content", "addtime:cm_addtime");
                o.addProperty("title", item == null ? "" : title(item));
                // "1" when the item is gone or has no status of its own.
                o.addProperty("status", item == null || !item.has("status") ? "1" : s(item, "status"));
                return o;
            }), r, 10);
        });
        api.put(ApiPaths.ADD_FAVS_PATH, r -> {
            JsonObject fav = fav(r);
            // JsonObject equality compares the user, type and mapping_id fields, so the same item
            // cannot be added twice by one user.
            if (findFav(fav) != null) throw new ApiError(400, "Already in your favourites");
            favs.add(fav);
            r.msg = "Added to favourites";
            return fav;
        });
        api.put(ApiPaths.DEL_FAVS_PATH, r -> {
            JsonObject fav = findFav(fav(r));
            if (fav == null) throw new ApiError(404, "Not in your favourites");
            favs.remove(fav);
            r.msg = "Removed from favourites";
            return new JsonObject();
        });
        api.put(ApiPaths.GET_FAVS_PATH, r -> {
            String me = s(user(r), "id"), type = r.get("type");
            List<JsonObject> mine = new ArrayList<>(favs);
            Collections.reverse(mine);
            // An empty type or "all" lists every kind. Otherwise only favourites stored under that
            // kind are listed, and movies are stored under their own movietype.
            return page(select(mine, f -> s(f, "user").equals(me) && (type.isEmpty() || type.equals("all") || type.equals(s(f, "type"))), f -> {
                JsonObject item = item(s(f, "type"), s(f, "mapping_id"));
                JsonObject o = pick(f, "mapping_id", "type");
                // title() and img() give "" when the item no longer exists.
                o.addProperty("title", title(item));
                o.addProperty("duration", s(item, "duration"));
                o.addProperty("img_heng", img(item));
                return o;
            }), r, 10);
        });
        // store
        api.put(ApiPaths.STORE_INDEX_PATH, r -> {
            JsonObject o = new JsonObject();
            o.add("category", arr(select(table("categories"), c -> s(c, "parent").isEmpty(), this::category)));
            o.add("app_ew_home_store", arr(Collections.singletonList(storeBlock())));
            return o;
        });
        // Every product needs a boolean "recommend", or the request fails with 500.
        api.put(ApiPaths.STORE_RECOMMEND_PATH, r -> page(select(table("products"), p -> p.get("recommend").getAsBoolean(), this::productItem), r, 10));
        api.put(ApiPaths.STORE_TOPIC_PATH, r -> {
            List<String> products = ids(needId("topics", r.need("topicId")), "products");
            return page(select(table("products"), p -> products.contains(s(p, "id")), this::productItem), r, 10);
        });
        api.put(ApiPaths.STORE_SEARCH_CATEGORY_PATH, r -> {
            String id = s(needId("categories", r.need("categoryId")), "id");
            // Matches the category itself or a direct child of it, not deeper levels.
            return page(select(table("products"), p -> s(p, "category").equals(id) || s(byId("categories", s(p, "category")), "parent").equals(id), this::productItem), r, 10);
        });
        api.put(ApiPaths.STORE_SEARCH_LIST_PATH, r -> {
            String word = r.need("keyword");
            return page(select(table("products"), p -> matches(s(p, "title"), word), this::productItem), r, 10);
        });
        api.put(ApiPaths.STORE_INFO_PATH, r -> productDetails(r));
    }

    // ---------------------------------------------------------------- content

    private JsonElement index() {
        JsonObject home = db.getAsJsonObject("home");
        JsonArray focus = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("focus")) {
            String type = s(e.getAsJsonObject(), "type"), id = s(e.getAsJsonObject(), "id");
            // Any focus type other than news, actor or live is looked up among movies.
            JsonObject item = needId(type.equals("news") ? "news" : type.equals("actor") ? "actors" : type.equals("live") ? "live" : "movies", id);
            JsonObject o = pick(item, "id");
            o.addProperty("type", type);
            o.addProperty("img", img(item));
            o.addProperty("web_url", type.equals("news") ? newsUrl(id) : "");
            focus.add(o);
        }
        JsonArray fresh = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("new")) {
            JsonObject m = needId("movies", e.getAsString());
            JsonObject o = pick(m, "id", "title", "img_shu:img", "movietype");
            o.addProperty("subtitle", names(m));
            fresh.add(o);
        }
        // Hot news: the most read; star gossip: the stars of the latest news about stars.
        List<JsonObject> hot = news("news");
        // Most-read first. browser must hold integer strings.
        hot.sort((a, b) -> Integer.parseInt(s(b, "browser")) - Integer.parseInt(s(a, "browser")));
        JsonArray gossip = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject n : newest(news("news"))) {
            for (String actorId : ids(n, "actors")) {
                // Keeps at most 5 distinct stars, taken in the order of the newest news.
                if (seen.contains(actorId) || seen.size() >= 5) continue;
                seen.add(actorId);
                JsonObject a = needId("actors", actorId);
                JsonObject o = pick(a, "id", "name:title", "pic:img");
                o.addProperty("1", s(n, "title"));
                gossip.add(o);
            }
        }
        JsonObject list = new JsonObject();
        list.add("app_ew_home_focus", focus);
        list.add("app_ew_home_offer", new JsonArray());
        list.add("app_ew_home_new", fresh);
        list.add("app_ew_home_trailer", new JsonArray());
        // Only the 5 most-read news items.
        list.add("app_ew_home_news", arr(select(hot.subList(0, Math.min(5, hot.size())), n -> true, this::newsItem)));
        list.add("app_ew_home_actor", gossip);
        list.add("app_ew_home_store", arr(Collections.singletonList(storeBlock())));
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private JsonElement movieList(Req r) {
        String type = r.need("movietype");
        return page(select(movies(type), m -> true, this::movieItem), r, 10);
    }

    /** The search pages read a null body as "nothing matches", so no match answers JSON null. */
    private JsonElement search(Req r) {
        String word = r.need("keyword"), type = r.need("type");
        JsonObject found;
        switch (type) {
            case "1": // films, cartoons and series; each item tells its own type
                found = page(select(table("movies"), m -> !s(m, "movietype").equals("3") && matches(s(m, "title"), word), this::movieItem), r, 10);
                break;
            case "3":
                found = page(select(movies("3"), m -> matches(s(m, "title"), word), this::movieItem), r, 10);
                break;
            case "5":
                found = page(select(newest(table("news")), n -> matches(s(n, "title"), word), this::newsItem), r, 10);
                break;
            case "6":
                found = page(select(table("actors"), a -> matches(s(a, "name"), word), this::actorItem), r, 10);
                break;
            default:
                throw new ApiError(400, "unknown search type " + type);
        }
        // The whole HTTP body becomes the literal null; serve() skips the status wrapper for it.
        return s(found, "total").equals("0") ? JsonNull.INSTANCE : found;
    }

    private JsonElement movieDetails(Req r) {
        JsonObject m = needId("movies", r.need("id"));
        String id = s(m, "id");
        List<String> family = family(m);
        JsonObject o = pick(m, "title", "status", "pubdate", "buy", "description", "maoyan_rating_num", "douban_rating_num", "detail_wish_count", "detail_num");
        o.addProperty("collect", collected(r, s(m, "movietype"), id));
        o.add("share", share(s(m, "title"), s(m, "img_heng"), s(m, "description"), s(m, "movietype"), id));
        List<JsonElement> posters = select(table("posters"), p -> s(p, "movie").equals(id), this::posterItem);
        // 6 posters here, while totalPosters counts them all.
        o.add("aboutPosters", arr(posters.subList(0, Math.min(6, posters.size()))));
        o.addProperty("totalPosters", String.valueOf(posters.size()));
        o.add("aboutMovies", arr(select(movies("3"), v -> family.contains(s(v, "movie")) && !s(v, "id").equals(id), v -> pick(v, "id", "title", "img_heng:img_heng_top"))));
        List<JsonElement> news = select(newest(news("news")), n -> !Collections.disjoint(ids(n, "movies"), family), n -> pick(n, "id", "title", "img_heng"));
        o.add("aboutNews", arr(news.subList(0, Math.min(5, news.size()))));
        o.addProperty("totalNews", String.valueOf(news.size()));
        return o;
    }

    private JsonElement starDetails(Req r) {
        JsonObject a = needId("actors", r.need("actor_id"));
        String id = s(a, "id");
        JsonObject info = pick(a, "id", "name", "introduction", "illustrate");
        info.addProperty("collect", collected(r, "6", id));
        info.add("share", share(s(a, "name"), s(a, "pic"), s(a, "introduction"), "6", id));
        JsonObject o = new JsonObject();
        o.add("info", info);
        List<JsonElement> posters = select(table("posters"), p -> s(p, "actor").equals(id), this::posterItem);
        o.add("poster_actor", arr(posters.subList(0, Math.min(5, posters.size()))));
        o.addProperty("poster_total", String.valueOf(posters.size()));
        List<JsonElement> videos = select(movies("3"), v -> ids(v, "actors").contains(id), v -> pick(v, "id", "title", "img_heng", "img_heng:img_heng_top"));
        o.add("video_actor", arr(videos.subList(0, Math.min(4, videos.size()))));
        o.addProperty("video_total", String.valueOf(videos.size()));
        List<JsonElement> news = select(newest(news("news")), n -> ids(n, "actors").contains(id), n -> pick(n, "id", "title", "img_heng"));
        o.add("news_actor", arr(news.subList(0, Math.min(3, news.size()))));
        o.addProperty("news_total", String.valueOf(news.size()));
        // Other stars: those who played in the same films
        List<String> costars = new ArrayList<>();
        for (JsonObject m : table("movies")) {
            // Gathers everyone in those films, the star included and repeats allowed; the filter
            // below drops the star.
            if (ids(m, "actors").contains(id)) costars.addAll(ids(m, "actors"));
        }
        o.add("other_actor", arr(select(table("actors"), x -> costars.contains(s(x, "id")) && !s(x, "id").equals(id), x -> pick(x, "id", "name", "pic:img"))));
        return o;
    }

    /** Posters of a movie or an actor; type "0" (or none) all of them, else that kind. */
    private JsonElement posters(String owner, JsonObject of, Req r) {
        String kind = r.get("type");
        // Posters page 12 to a page.
        return page(select(table("posters"), p -> s(p, owner).equals(s(of, "id")) && (kind.isEmpty() || kind.equals("0") || kind.equals(s(p, "kind"))), this::posterItem), r, 12);
    }

    private JsonElement atlas(Req r) {
        String type = r.need("type");
        if (!type.equals("2") && !type.equals("6")) throw new ApiError(400, "unknown poster owner type " + type);
        String owner = type.equals("2") ? "movie" : "actor";
        String id = s(needId(type.equals("2") ? "movies" : "actors", r.need("id")), "id");
        JsonObject o = new JsonObject();
        // The two arrays are read in step; an empty kind means every poster.
        String[] names = {"data_all", "data_hb", "data_jz", "data_xz", "data_other"};
        String[] kinds = {"", "1", "2", "3", "4"};
        for (int i = 0; i < names.length; i++) {
            String kind = kinds[i];
            JsonObject d = new JsonObject();
            d.add("list", arr(select(table("posters"), p -> s(p, owner).equals(id) && (kind.isEmpty() || kind.equals(s(p, "kind"))), this::posterItem)));
            o.add(names[i], d);
        }
        return o;
    }

    private JsonElement recruit() {
        JsonObject list = new JsonObject();
        list.add("offer", arr(select(newest(news("offer")), n -> true, this::newsItem)));
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (JsonObject n : newest(news("activity"))) {
            byCategory.computeIfAbsent(s(n, "category"), k -> new JsonArray()).add(newsItem(n));
        }
        JsonArray show = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byCategory.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("category_name", e.getKey());
            c.add("activity", e.getValue());
            show.add(c);
        }
        list.add("show", show);
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** A signed request: sign is the MD5 hex of the video id followed by the app's sign key. */
    private static void checkSign(Req r, String field) {
        // The hex comparison ignores case. For vid "42" the sign must be the MD5 of "42" followed
        // by SIGN_KEY.
        if (!md5(r.need(field) + SIGN_KEY).equalsIgnoreCase(r.need("sign"))) throw new ApiError(403, "bad sign");
    }

    /** The play addresses of a recorded video (a show's replay by its vid; a film or video by its id, the only one the app knows). */
    private JsonElement videos(Req r) {
        checkSign(r, "vid");
        String vid = r.get("vid");
        JsonObject found = null;
        // A live replay needs a non-empty vid. Later matches replace earlier ones, so a movie
        // match takes precedence over a show.
        for (JsonObject l : table("live")) if (s(l, "backVid").equals(vid) && !vid.isEmpty()) found = l;
        for (JsonObject m : table("movies")) if (s(m, "vid").equals(vid) || s(m, "id").equals(vid)) found = m;
        if (found == null) throw new ApiError(404, "no video " + vid);
        JsonObject url = new JsonObject();
        url.addProperty("url", s(found, "vod_mp4"));
        JsonObject mp4 = new JsonObject();
        mp4.add("list", arr(Collections.singletonList(url)));
        JsonObject cdn = new JsonObject();
        cdn.add("mp4", mp4);
        JsonObject video = new JsonObject();
        video.add("cdns", arr(Collections.singletonList(cdn)));
        JsonObject o = new JsonObject();
        o.addProperty("pic", img(found));
        o.add("videos", arr(Collections.singletonList(video)));
        return o;
    }

    private JsonElement liveDetails(JsonObject live) {
        boolean ended = s(live, "status").equals("2");
        JsonObject o = pick(live, "title", "online_people:onlinePeople", "title:shareTilte", "img:shareImg", "desc:shareDesc", "liveVid", "backVid");
        // status must hold an integer string; it is sent as a number here and as a string in the
        // list items.
        o.addProperty("status", Integer.parseInt(s(live, "status")));
        o.addProperty("shareUrl", shareUrl("7", s(live, "id")));
        // Only an ended show has a replay id.
        o.addProperty("backId", ended ? s(live, "id") : "");
        o.add("stars", arr(select(table("actors"), a -> ids(live, "actors").contains(s(a, "id")), a -> pick(a, "pic:img", "name"))));
        return o;
    }

    private JsonElement liveVod(Req r) {
        checkSign(r, "liveVid");
        JsonObject live = needId("live", r.need("liveId"));
        if (!s(live, "liveVid").equals(r.get("liveVid"))) throw new ApiError(400, "liveVid does not belong to show " + s(live, "id"));
        JsonArray videos = new JsonArray();
        String status = s(live, "status");
        // Only a show on air gets a play address. A show not yet started or already ended answers
        // 200 with an empty videos list and the message.
        if (status.equals("1")) {
            videos.add(pick(live, "vod_mp4:playUrl"));
        } else {
            r.msg = status.equals("0") ? "The show has not started yet" : "The show has ended; watch the replay";
        }
        JsonObject o = pick(live, "title");
        o.add("videos", videos);
        return o;
    }

    private JsonObject category(JsonObject c) {
        JsonObject o = pick(c, "id", "showName", "imageUrl");
        // Children are gathered recursively, to any depth. Top-level categories have an empty
        // parent.
        o.add("child", arr(select(table("categories"), x -> s(x, "parent").equals(s(c, "id")), this::category)));
        return o;
    }

    /** The store selection: the first topic with its products, the others as past topics. */
    private JsonObject storeBlock() {
        List<JsonObject> topics = table("topics");
        // data.json needs at least one topic. The first topic is shown with its products, and the
        // others follow as a list.
        JsonObject top = pick(topics.get(0), "img", "id", "title", "subtitle");
        List<String> products = ids(topics.get(0), "products");
        top.add("product", arr(select(table("products"), p -> products.contains(s(p, "id")), p -> pick(p, "img", "title", "price", "id", "productId"))));
        JsonObject o = new JsonObject();
        o.add("top", top);
        o.add("list", arr(select(topics.subList(1, topics.size()), t -> true, t -> pick(t, "img", "title", "subtitle", "id"))));
        return o;
    }

    private JsonElement productDetails(Req r) {
        String id = r.get("id"), productId = r.get("productId");
        if (id.isEmpty() && productId.isEmpty()) throw new ApiError(400, "missing id");
        JsonObject p = null;
        for (JsonObject x : table("products")) {
            // Either id narrows the search when given. If several products match, the last one
            // wins.
            if ((id.isEmpty() || s(x, "id").equals(id)) && (productId.isEmpty() || s(x, "productId").equals(productId))) p = x;
        }
        if (p == null) throw new ApiError(404, "no product " + id + "/" + productId);
        // The first SKU is the default shown; every product needs at least one.
        JsonObject sku = p.getAsJsonArray("productSku").get(0).getAsJsonObject();
        JsonObject def = pick(p, "title", "price", "webUrl");
        def.addProperty("smallImg", s(sku, "smallImg"));
        def.addProperty("keyName", s(sku, "keyName"));
        def.add("images", sku.get("images"));
        JsonObject share = pick(p, "title", "img", "title:desc");
        share.addProperty("url", shareUrl("product", s(p, "id")));
        JsonObject o = new JsonObject();
        o.add("share", share);
        o.add("default", def);
        o.add("skuAttr", p.get("skuAttr"));
        o.add("productSku", p.get("productSku"));
        return o;
    }

    // ---------------------------------------------------------------- accounts

    private JsonElement sendSmsCode(Req r) {
        String phone = phone(r.need("phone")), act = r.get("act");
        if (act.equals("register") && userBy("phone", phone) != null) throw new ApiError(400, "Phone already registered");
        // Always six digits with leading zeros, e.g. 4217 becomes "004217".
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + " (" + act + "): your code is " + code);
        r.msg = "Code sent";
        return new JsonObject();
    }

    private JsonElement register(Req r) {
        String phone = phone(r.need("phone")), name = r.need("username"), password = r.need("password"), code = r.need("smsCode");
        // Both checks run before the code is used, so a refused registration keeps it.
        if (userBy("phone", phone) != null) throw new ApiError(400, "Phone already registered");
        if (userBy("username", name) != null) throw new ApiError(400, "User name taken");
        useSmsCode(phone, code);
        JsonObject u = new JsonObject();
        u.addProperty("id", "u" + (nextId++));
        u.addProperty("username", name);
        u.addProperty("password", password);
        u.addProperty("phone", phone);
        u.addProperty("nickname", name);
        u.addProperty("word", "");
        u.addProperty("headurl", "{base}/img/avatar.png");
        db.getAsJsonArray("users").add(u);
        r.msg = "Registered";
        return session(u, r);
    }

    /** Finds or creates the user of that platform identity; the token is the DES-encrypted access token. */
    private JsonElement threeLogin(Req r) {
        String openid = r.need("openid"), site = r.need("site");
        // The token must decrypt to non-empty text. Its value is not compared with anything.
        if (decrypt(r.need("token")).isEmpty()) throw new ApiError(401, "invalid token");
        for (JsonObject u : table("users")) {
            // A platform identity is the openid and site pair; the same openid on another site
            // makes a new account.
            if (s(u, "openid").equals(openid) && s(u, "site").equals(site)) return session(u, r);
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", "u" + (nextId++));
        // Built from the new id, e.g. site "qq" and id "u1003" give "qq_u1003".
        u.addProperty("username", site + "_" + s(u, "id"));
        u.addProperty("password", "");
        u.addProperty("phone", "");
        // The last 4 characters of the openid, or all of it when shorter.
        u.addProperty("nickname", site + " user " + openid.substring(Math.max(0, openid.length() - 4)));
        u.addProperty("word", "");
        u.addProperty("headurl", "{base}/img/avatar.png");
        u.addProperty("openid", openid);
        u.addProperty("site", site);
        db.getAsJsonArray("users").add(u);
        return session(u, r);
    }

    /** A new cookie for that user: the app sends it back as xkuc. */
    private JsonObject session(JsonObject u, Req r) {
        // 32 hex characters.
        String cookie = UUID.randomUUID().toString().replace("-", "");
        sessions.put(cookie, u);
        JsonObject o = new JsonObject();
        o.addProperty("user_token", s(u, "id"));
        // 30 days ahead, in seconds since the epoch. The server itself keeps the session for the
        // whole run.
        o.addProperty("expire_time", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 24 * 3600));
        o.addProperty("client_ip", r.remote);
        o.addProperty("setCookie", cookie);
        return o;
    }

    private JsonObject user(Req r) {
        JsonObject u = sessions.get(r.get("xkuc"));
        if (u == null) throw new ApiError(401, "Please log in");
        return u;
    }

    private JsonElement change(Req r, String field, String value) {
        JsonObject u = user(r);
        u.addProperty(field, value);
        r.msg = "Saved";
        return pick(u, field);
    }

    private JsonObject userBy(String field, String value) {
        for (JsonObject u : table("users")) if (s(u, field).equals(value)) return u;
        return null;
    }

    private static String phone(String phone) {
        // Exactly 11 digits starting with 1.
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "Invalid phone number");
        return phone;
    }

    private void useSmsCode(String phone, String code) {
        if (!code.equals(smsCodes.get(phone))) throw new ApiError(400, "Wrong verification code");
        // A code works once; a new one must be sent for the next check.
        smsCodes.remove(phone);
    }

    /** Undoes DesEncryptor.encrypt: DES/CBC/PKCS5, the key's first 8 bytes as key and IV, Base64 with line breaks. */
    private static String decrypt(String value) {
        try {
            byte[] key = DES_KEY.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // DESKeySpec reads the first 8 key bytes, so a key shorter than 8 bytes fails and
            // answers 400. The IV is the same 8 bytes.
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(Arrays.copyOf(key, 8)));
            // The MIME decoder skips the line breaks the app's Base64 puts in.
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ApiError(400, "cannot decrypt the credentials");
        }
    }

    private JsonObject fav(Req r) {
        JsonObject u = user(r);
        String type = r.need("type"), id = r.need("mapping_id");
        JsonObject f = new JsonObject();
        f.addProperty("user", s(u, "id"));
        // Stored under the movie's own movietype, as comments are, so any movie type code finds
        // the same favourite.
        f.addProperty("type", kind(type, needItem(type, id)));
        f.addProperty("mapping_id", id);
        return f;
    }

    private JsonObject findFav(JsonObject f) {
        for (JsonObject x : favs) if (x.equals(f)) return x;
        return null;
    }

    /** "1" when the caller (xkuc, if any) has the item among the favourites. */
    private String collected(Req r, String type, String id) {
        JsonObject u = sessions.get(r.get("xkuc"));
        // "0" without a valid session, rather than 401, since detail pages are open to anyone.
        if (u == null) return "0";
        JsonObject f = new JsonObject();
        f.addProperty("user", s(u, "id"));
        f.addProperty("type", type);
        f.addProperty("mapping_id", id);
        return findFav(f) == null ? "0" : "1";
    }

    // ---------------------------------------------------------------- items as the models read them

    private JsonElement movieItem(JsonObject m) {
        JsonObject o = pick(m, "id", "title", "movietype:type", "img_shu", "img_heng", "img_heng:img_heng_top", "vod_mp4", "playcount", "duration");
        // Every item plays the same sample, so every item reports its length (4096).
        o.addProperty("size", String.valueOf(VIDEO.length));
        o.add("share", share(s(m, "title"), s(m, "img_heng"), s(m, "description"), s(m, "movietype"), s(m, "id")));
        return o;
    }

    private JsonElement newsItem(JsonObject n) {
        JsonObject o = pick(n, "id", "id:news_id", "news_type", "title", "short_title", "img_heng", "img_heng:app_img", "app_add_date", "browser");
        o.add("app_imgs", n.has("app_imgs") ? n.get("app_imgs") : arr(Collections.singletonList(n.get("img_heng"))));
        // News comments are those stored under type "5".
        o.addProperty("comment_count", String.valueOf(select(table("comments"), c -> s(c, "type").equals("5") && s(c, "id").equals(s(n, "id")), c -> c).size()));
        o.addProperty("web_url", newsUrl(s(n, "id")));
        return o;
    }

    private JsonElement actorItem(JsonObject a) {
        return pick(a, "id", "name", "pic");
    }

    private JsonElement posterItem(JsonObject p) {
        // One poster image is copied under every name the models read.
        return pick(p, "id", "desc", "img:img_fang", "img:img_fang_big", "img:img_heng", "img:img_heng_top", "img:url");
    }

    private JsonElement productItem(JsonObject p) {
        return pick(p, "id", "productId", "title", "img", "price", "userPrice");
    }

    private JsonElement liveItem(JsonObject l) {
        return pick(l, "id", "title", "img", "online_people");
    }

    private JsonElement commentItem(JsonObject c) {
        JsonObject u = byId("users", s(c, "user"));
        JsonObject o = pick(c, "content", "addtime");
        o.addProperty("nickname", s(u, "nickname"));
        o.addProperty("avatar", s(u, "headurl"));
        return o;
    }

    private static JsonObject share(String title, String img, String content, String type, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("img", img);
        o.addProperty("content", content);
        o.addProperty("url", shareUrl(type, id));
        return o;
    }

    private static String shareUrl(String type, String id) {
        // {base} is replaced with the caller's host when the answer is sent.
        return "{base}/" + ApiPaths.SHARE_DOWNLOAD_PATH + "?type=" + type + "&id=" + id;
    }

    private static String newsUrl(String id) {
        return "{base}/" + ApiPaths.NEWS_INFO_PATH + "?id=" + id;
    }

    // ---------------------------------------------------------------- lookups and paging

    private List<JsonObject> table(String name) {
        List<JsonObject> out = new ArrayList<>();
        // A fresh list each call: sorting or reversing it leaves db's order alone. The objects are
        // shared, though, so edits to them change db.
        for (JsonElement e : db.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private List<JsonObject> movies(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : table("movies")) if (s(m, "movietype").equals(type)) out.add(m);
        return out;
    }

    private List<JsonObject> news(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : table("news")) if (s(n, "kind").equals(kind)) out.add(n);
        return out;
    }

    private static List<JsonObject> newest(List<JsonObject> news) {
        // Compares the date text, which orders correctly only while every date has the same
        // zero-padded "yyyy-MM-dd ..." form. Sorts in place, newest first.
        news.sort((a, b) -> s(b, "app_add_date").compareTo(s(a, "app_add_date")));
        return news;
    }

    private static List<JsonObject> reversed(List<JsonObject> list) {
        Collections.reverse(list);
        return list;
    }

    /** A movie and the one it belongs to (for a short video), for related videos and news. */
    private static List<String> family(JsonObject m) {
        List<String> ids = new ArrayList<>(Collections.singletonList(s(m, "id")));
        if (!s(m, "movie").isEmpty()) ids.add(s(m, "movie"));
        return ids;
    }

    private JsonObject byId(String table, String id) {
        for (JsonObject o : table(table)) if (s(o, "id").equals(id)) return o;
        return null;
    }

    private JsonObject needId(String table, String id) {
        JsonObject o = byId(table, id);
        if (o == null) throw new ApiError(404, "Not found: " + table + " " + id);
        return o;
    }

    /** Items by the app's type codes: 1 film, 2 cartoon, 3 video, 4 series, 5 news, 6 star, 7 live show. */
    private JsonObject item(String type, String id) {
        switch (type) {
            case "1": case "2": case "3": case "4": return byId("movies", id);
            case "5": return byId("news", id);
            case "6": return byId("actors", id);
            case "7": return byId("live", id);
            default: throw new ApiError(400, "unknown type " + type);
        }
    }

    private JsonObject needItem(String type, String id) {
        JsonObject o = item(type, id);
        if (o == null) throw new ApiError(404, "Not found: type " + type + " id " + id);
        return o;
    }

    /** The type an item is kept under: a movie's own movietype, whatever movie type the caller named. */
    private static String kind(String type, JsonObject item) {
        // Movie codes 1–4 collapse to the item's own movietype; other codes stay as given.
        return Arrays.asList("1", "2", "3", "4").contains(type) ? s(item, "movietype") : type;
    }

    private static String title(JsonObject item) {
        return item == null ? "" : item.has("title") ? s(item, "title") : s(item, "name");
    }

    private static String img(JsonObject item) {
        if (item == null) return "";
        // The first non-empty of img_heng, img and pic.
        for (String k : new String[] {"img_heng", "img", "pic"}) if (!s(item, k).isEmpty()) return s(item, k);
        return "";
    }

    private String names(JsonObject m) {
        StringBuilder sb = new StringBuilder();
        // An actor id missing from the actors table answers 404 for the whole request.
        for (String id : ids(m, "actors")) sb.append(sb.length() > 0 ? ", " : "").append(s(needId("actors", id), "name"));
        return sb.toString();
    }

    private static boolean matches(String text, String word) {
        // Case-insensitive substring match; need() has already refused an empty word.
        return text.toLowerCase().contains(word.toLowerCase());
    }

    private static List<JsonElement> select(List<JsonObject> from, Predicate<JsonObject> keep, Function<JsonObject, ? extends JsonElement> as) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonObject o : from) if (keep.test(o)) out.add(as.apply(o));
        return out;
    }

    /** One page ("page" from 1, "pagesize") of the items, with maxPage and total computed from the count. */
    private static JsonObject page(List<JsonElement> items, Req r, int defaultSize) {
        // E.g. with 23 items and pagesize 10: maxPage is 3, page 3 holds items 20–22, and page 4
        // gives an empty list, not an error.
        int page = r.num("page", 1), size = r.num("pagesize", defaultSize);
        if (page < 1 || size < 1) throw new ApiError(400, "bad page or pagesize");
        // Computed as long so a large page times pagesize cannot wrap around to a negative index.
        long from = (long) (page - 1) * size;
        JsonObject o = new JsonObject();
        o.addProperty("maxPage", String.valueOf((items.size() + size - 1) / size));
        o.addProperty("total", String.valueOf(items.size()));
        o.add("list", arr(from >= items.size() ? Collections.emptyList() : items.subList((int) from, (int) Math.min(items.size(), from + size))));
        return o;
    }

    private static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // A missing object, missing key or JSON null all read as "".
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static List<String> ids(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        // An absent key gives an empty list.
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    /** Copies fields; "from:to" copies a field under the model's name for it. */
    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            // E.g. "img_shu:img" copies img_shu under the name img. A field the source lacks is
            // copied as "".
            String[] ft = k.split(":");
            o.addProperty(ft.length > 1 ? ft[1] : ft[0], s(from, ft[0]));
        }
        return o;
    }

    private static String now() {
        // Local time of the server's JVM.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String md5(String value) {
        try {
            StringBuilder sb = new StringBuilder();
            // 32 lowercase hex digits.
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        // The path excludes the query; leading slashes are stripped so it can be compared with the
        // route keys.
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        String host = ex.getRequestHeaders().getFirst("Host");
        // URLs in answers use the address the caller used, so they work from wherever the request
        // came. Without a Host header, the loopback address is used.
        String base = host == null ? baseUrl().replaceFirst("/$", "") : "http://" + host;
        try {
            // Checked first, so images, video and pages fail too while the flag is set.
            if (unavailable) {
                log(ex.getRequestMethod() + " /" + path + " -> 503 unavailable");
                send(ex, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("img/")) {
                send(ex, 200, "image/png", IMAGE);
            } else if (path.startsWith("video/")) {
                sendVideo(ex);
            } else if (path.startsWith("avatar/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = avatars.get(path.substring("avatar/".length()));
                }
                // The type is chosen from the first bytes: PNG and JPEG signatures, anything else
                // as octet-stream.
                if (bytes == null) send(ex, 404, "text/plain", "no such avatar".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, bytes.length > 3 && bytes[0] == (byte) 0x89 && bytes[1] == 'P' ? "image/png" : bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8 ? "image/jpeg" : "application/octet-stream", bytes);
            } else if (path.equals(ApiPaths.NEWS_INFO_PATH)) {
                newsPage(ex, parse(ex), base);
            } else if (path.equals(PRODUCT_CONTENT_PATH)) {
                productPage(ex, parse(ex));
            } else {
                Handler h = api.get(path);
                JsonObject answer = new JsonObject();
                // An unknown endpoint is the only API answer with HTTP 404 rather than 200.
                if (h == null) {
                    log(ex.getRequestMethod() + " /" + path + " -> no such endpoint");
                    answer.addProperty("status", 404);
                    answer.addProperty("msg", "no such endpoint: " + path);
                    send(ex, 404, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Req r = parse(ex);
                JsonElement data = null;
                int status = 200;
                try {
                    // Handlers change shared state, so they run one at a time under this lock.
                    synchronized (this) {
                        data = h.handle(r);
                    }
                } catch (ApiError e) {
                    status = e.status;
                    r.msg = e.getMessage();
                }
                log(ex.getRequestMethod() + " /" + path + " " + r.params.keySet() + " -> " + status + " " + r.msg);
                answer.addProperty("status", status);
                answer.addProperty("msg", r.msg);
                if (data != null) answer.add("data", data);
                // {base} is replaced across the whole JSON text, in every nested field.
                String body = data != null && data.isJsonNull() ? "null" : GSON.toJson(answer).replace("{base}", base);
                // Always HTTP 200; the app reads success or failure from the body's status.
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            log("error on /" + path + ": " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            // Closed in every case, including after an early return.
            ex.close();
        }
    }

    /** The news item as a page for the app's WebView; each view counts. */
    private void newsPage(HttpExchange ex, Req r, String base) throws IOException {
        String id = r.get("id");
        JsonObject n;
        synchronized (this) {
            n = byId("news", id);
            // Counts the view under the lock, so the API's browser figures see it. browser must
            // hold an integer string.
            if (n != null) n.addProperty("browser", String.valueOf(Integer.parseInt(s(n, "browser")) + 1));
        }
        int code = id.isEmpty() ? 400 : n == null ? 404 : 200;
        log("GET /" + ApiPaths.NEWS_INFO_PATH + "?id=" + id + " -> " + code);
        String body = code == 200
                ? "<h1>" + html(s(n, "title")) + "</h1>\n<p><small>" + html(s(n, "app_add_date")) + "</small></p>\n<img src=\"" + html(s(n, "img_heng").replace("{base}", base)) + "\" width=\"100%\">\n<p>" + html(s(n, "text")) + "</p>"
                : "<h1>" + (code == 400 ? "Missing id" : "No such news item: " + html(id)) + "</h1>";
        sendPage(ex, code, code == 200 ? s(n, "title") : "Not found", body);
    }

    /** The product's description page, which the product screen's WebView loads from the shop host. */
    private void productPage(HttpExchange ex, Req r) throws IOException {
        String id = r.get("productId");
        JsonObject p = null;
        synchronized (this) {
            for (JsonObject x : table("products")) if (s(x, "productId").equals(id)) p = x;
        }
        log("GET /" + PRODUCT_CONTENT_PATH + "?productId=" + id + " -> " + (p == null ? 404 : 200));
        if (p == null) sendPage(ex, 404, "Not found", "<h1>No such product: " + html(id) + "</h1>");
        else sendPage(ex, 200, s(p, "title"), "<h1>" + html(s(p, "title")) + "</h1>\n<p>￥" + html(s(p, "price")) + "</p>\n<p>" + html(s(p, "description")) + "</p>");
    }

    private static void sendPage(HttpExchange ex, int code, String title, String body) throws IOException {
        String page = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + html(title) + "</title></head>\n<body>\n" + body + "\n</body></html>\n";
        send(ex, code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String s) {
        // '&' is replaced first so the entities added after it are not escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The sample video, whole or from "Range: bytes=N-" (or N-M) on, as the download manager resumes. */
    private void sendVideo(HttpExchange ex) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int len = VIDEO.length, start = 0, end = len - 1, code = 200;
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null) {
            // Accepts "bytes=N-", "bytes=N-M" and "bytes=-K" (the last K bytes). With 4096 bytes,
            // "bytes=-500" gives 3596–4095, "bytes=4000-5000" is cut to 4000–4095, and
            // "bytes=5000-" answers 416.
            Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
            boolean ok = m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty());
            if (ok) {
                if (m.group(1).isEmpty()) {
                    start = Math.max(0, len - Integer.parseInt(m.group(2)));
                } else {
                    start = Integer.parseInt(m.group(1));
                    if (!m.group(2).isEmpty()) end = Math.min(end, Integer.parseInt(m.group(2)));
                }
                ok = start < len && start <= end;
            }
            if (!ok) {
                // A refused range states the full length, as a 416 answer should.
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        }
        // copyOfRange's end is exclusive, hence end + 1.
        send(ex, code, "video/mp4", Arrays.copyOfRange(VIDEO, start, end + 1));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            // HEAD reports the length the body would have, but sends no body.
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        // For HttpExchange, -1 means no body, while 0 would mean a chunked body of unknown length.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query and form fields (url-encoded or multipart, whose files are kept apart). */
    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
        // Query fields are read first, so a form field with the same name replaces them.
        fields(ex.getRequestURI().getRawQuery(), r);
        byte[] body = readAll(ex);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // With no Content-Type, any body is ignored and only the query counts.
        if (type == null) return r;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            fields(new String(body, StandardCharsets.UTF_8), r);
        } else if (type.startsWith("multipart/form-data")) {
            // The boundary may be quoted, and parameters may follow it after ';'.
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (b.find()) multipart(body, b.group(1), r);
        }
        return r;
    }

    private static void fields(String encoded, Req r) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                r.params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                throw new ApiError(400, "bad form field " + pair);
            }
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        // ISO-8859-1 maps each character to one byte, so the delimiter matches the raw body bytes.
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // The look-behind keeps "filename=" from being read as the part's name.
        Pattern name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            // Skips the delimiter and the CRLF after it.
            int start = at + delim.length + 2;
            int next = indexOf(body, delim, start);
            int head = indexOf(body, headEnd, start);
            // The closing "--boundary--" has no delimiter after it, so the loop ends there.
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            // head + 4 skips the blank line after the headers; next - 2 drops the CRLF before the
            // next delimiter.
            byte[] content = Arrays.copyOfRange(body, head + 4, next - 2);
            Matcher m = name.matcher(headers);
            if (m.find()) {
                // A part with a filename goes to files even when the file is empty; other parts
                // become fields.
                if (headers.contains("filename=")) r.files.put(m.group(1), content);
                else r.params.put(m.group(1), new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at the end of the body, which ends the loop.
        for (int n; (n = ex.getRequestBody().read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One plain 160x90 PNG for every image field. */
    private static byte[] placeholderImage() {
        // 160x90 in one colour.
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, 0x8FA3BF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A few KB served as the video of every item: an MP4 "ftyp" box followed by a "free" box of filler. */
    private static byte[] sampleVideo() {
        ByteBuffer b = ByteBuffer.allocate(4096);
        // The ftyp box is 24 bytes: 4 for size, 4 for "ftyp", 4 for the major brand, 4 for the
        // version and 8 for two compatible brands.
        b.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isommp41".getBytes(StandardCharsets.US_ASCII));
        // The free box's size, 4096 - 24 = 4072, covers the rest of the buffer, so the file's
        // boxes add up to its length.
        b.putInt(4096 - 24).put("free".getBytes(StandardCharsets.US_ASCII));
        while (b.hasRemaining()) b.put((byte) b.position());
        return b.array();
    }
}
