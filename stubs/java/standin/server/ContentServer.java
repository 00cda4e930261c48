/*
 * Stand-in for the book-content API and the app's own backend, for tests and the local run.
 *
 * One small HTTP server answers every URL that UriHelper builds: the content hosts
 * (api.zhuishushenqi.com, chapter2.zhuishushenqi.com, the cover images) and the backend
 * (api.sample-backend.example:8080). The app reaches it with no URL changed, through the JVM's
 * standard http.proxyHost/http.proxyPort (see useAsProxy); requests are routed on their path.
 * Every answer is computed on each request from the JSON and text files in stubs/data, or in the
 * directory named by the system property standin.data.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContentServer {

    /** Chapter links handed out by /mix-atoc, e.g. http://vip.zhuishushenqi.com/chapter/xh01/2?cv=1. */
    private static final String CHAPTER_LINK = "http://vip.zhuishushenqi.com/chapter/%s/%d?cv=1";
    private static final Pattern CHAPTER_LINK_PATTERN =
            Pattern.compile("http://vip\\.zhuishushenqi\\.com/chapter/([^/?#]+)/(\\d+)(\\?.*)?");
    private static final int DEFAULT_LIMIT = 20;
    private static final Object NOT_FOUND = new Object();

    // The data files' shapes (Gson fills the fields by name).
    static final class Book {
        String _id, title, author, gender, major, shortIntro, longIntro, cover, updated, contentType;
        int latelyFollower, wordCount;
        List<Chapter> chapters;
    }

    static final class Chapter {
        String title, text;
    }

    /** Selects books of gender (empty = all) and major (empty = all), sorted by sort, at most limit. */
    static final class Ranking {
        String _id, title, gender, major, sort;
        int limit;
    }

    static final class BookList {
        String _id, title, author, desc, cover;
        List<String> tags;
        List<Entry> books;
    }

    static final class Entry {
        String book, comment;
    }

    static final class Backend {
        Map<String, Object> version;
        Map<String, Integer> user;
    }

    private static final class User {
        final String userid, token;

        User(String userid, String token) {
            this.userid = userid;
            this.token = token;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Book> books;
    private final Map<String, Book> booksById = new HashMap<>();
    private final List<Ranking> rankings;
    private final List<BookList> bookLists;
    private final Map<String, List<JsonObject>> focus;
    private final Backend backend;
    private final Map<String, String> texts = new HashMap<>();
    private final byte[] placeholderPng;

    private volatile Integer newestVersionCode;
    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final List<Map<String, String>> adShows = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> adClicks = new CopyOnWriteArrayList<>();
    private final AtomicInteger registrations = new AtomicInteger();
    private final AtomicInteger validations = new AtomicInteger();
    private volatile boolean verbose;

    private final HttpServer server;
    private final ExecutorService executor;

    private ContentServer(int port, File dataDir) throws IOException {
        books = read(dataDir, "books.json", new TypeToken<List<Book>>() { }.getType());
        rankings = read(dataDir, "rankings.json", new TypeToken<List<Ranking>>() { }.getType());
        bookLists = read(dataDir, "booklists.json", new TypeToken<List<BookList>>() { }.getType());
        focus = read(dataDir, "focus.json", new TypeToken<Map<String, List<JsonObject>>>() { }.getType());
        backend = read(dataDir, "backend.json", Backend.class);
        File[] textFiles = new File(dataDir, "texts").listFiles();
        for (File f : textFiles == null ? new File[0] : textFiles) {
            String name = f.getName();
            if (name.endsWith(".txt")) {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                texts.put(name.substring(0, name.length() - 4), text.trim());
            }
        }
        // Fail at start, not on some later request, when the files do not fit together.
        for (Book b : books) {
            booksById.put(b._id, b);
            for (Chapter c : b.chapters) {
                if (!texts.containsKey(c.text)) {
                    throw new IllegalStateException("book " + b._id + " names a missing text " + c.text);
                }
            }
        }
        for (BookList l : bookLists) {
            for (Entry e : l.books) {
                if (!booksById.containsKey(e.book)) {
                    throw new IllegalStateException("book list " + l._id + " names a missing book " + e.book);
                }
            }
        }
        placeholderPng = makePng();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-content-server");
            t.setDaemon(true);
            return t;
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        // Started from a daemon thread, so that the server's dispatcher thread is a daemon too and
        // a JVM whose tests forget stop() can still exit.
        Thread starter = new Thread(server::start, "standin-content-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- public API ----

    /**
     * Starts a server on 127.0.0.1:port (0 picks a free port). Data comes from the directory in
     * the system property standin.data, else from stubs/data under the working directory.
     */
    public static ContentServer start(int port) {
        String dir = System.getProperty("standin.data");
        try {
            return new ContentServer(port, new File(dir != null && !dir.isEmpty() ? dir : "stubs/data"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Routes this JVM's plain-HTTP traffic through the server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    /** Stops the server and clears http.proxyHost and http.proxyPort. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Overrides the versioncode that /novelversion reports. */
    public void setNewestVersionCode(int code) {
        newestVersionCode = code;
    }

    /** The fields of each /adshow request so far, oldest first. */
    public List<Map<String, String>> getAdShows() {
        return Collections.unmodifiableList(new ArrayList<>(adShows));
    }

    /** The fields of each /adclick request so far, oldest first. */
    public List<Map<String, String>> getAdClicks() {
        return Collections.unmodifiableList(new ArrayList<>(adClicks));
    }

    /** The number of /reg requests answered, repeats for the same device included. */
    public int getRegistrationCount() {
        return registrations.get();
    }

    /** The number of /valid requests answered, unknown users included. */
    public int getValidationCount() {
        return validations.get();
    }

    public static void main(String[] args) throws InterruptedException {
        ContentServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        s.verbose = true;
        System.out.println("ContentServer listening on 127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String method = ex.getRequestMethod();
            if (verbose) {
                System.out.println(method + " " + uri);
            }
            String rawPath = uri.getRawPath() == null ? "" : uri.getRawPath();
            String path = decode(rawPath);
            String lower = path.toLowerCase();
            Map<String, String> q = parseForm(uri.getRawQuery());
            Object answer;
            if (path.equals("/reg") || path.equals("/valid") || path.equals("/adshow") || path.equals("/adclick")) {
                answer = "POST".equals(method) || "GET".equals(method) ? form(path, params(ex, q)) : NOT_FOUND;
            } else if (!"GET".equals(method)) {
                answer = NOT_FOUND;
            } else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.startsWith("/cover/")) {
                // Every image URL gets the same picture from makePng, whichever book or cover it
                // names, while the real image hosts send each book's own cover. A test therefore
                // cannot tell two covers apart by their bytes.
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, placeholderPng.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(placeholderPng);
                }
                return;
            } else {
                answer = route(path, rawPath, q);
            }
            send(ex, answer == NOT_FOUND ? 404 : 200, answer == NOT_FOUND ? map("ok", false) : answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, map("ok", false));
        } finally {
            ex.close();
        }
    }

    private Object route(String path, String rawPath, Map<String, String> q) {
        switch (path) {
            case "/book/by-categories":
                return byCategories(q);
            case "/book/auto-complete":
                return autoComplete(q.get("query"));
            case "/book/fuzzy-search":
                return fuzzySearch(q);
            case "/cats/lv2/statistics":
                return statistics();
            case "/book-list":
                return bookLists(q);
            case "/novelversion":
                return version();
            case "/novelfocus":
                return focusImages(q.get("cid"));
            default:
                break;
        }
        String id;
        if ((id = tail(path, "/book/")) != null) {
            Book b = booksById.get(id);
            return b == null ? NOT_FOUND : detail(b);
        }
        if ((id = tail(path, "/ranking/")) != null) {
            return ranking(id);
        }
        if ((id = tail(path, "/book-list/")) != null) {
            return bookList(id);
        }
        if ((id = tail(path, "/mix-atoc/")) != null) {
            return chapters(id);
        }
        // The whole chapter link is one encoded path segment, so it is cut from the raw path.
        if (rawPath.startsWith("/chapter/") && rawPath.indexOf('/', 9) < 0) {
            return chapter(decode(rawPath.substring(9)));
        }
        return NOT_FOUND;
    }

    /** The single path segment after prefix, or null when path has any other form. */
    private static String tail(String path, String prefix) {
        if (!path.startsWith(prefix)) {
            return null;
        }
        String rest = path.substring(prefix.length());
        return rest.isEmpty() || rest.contains("/") ? null : rest;
    }

    // ---- content API ----

    private Object byCategories(Map<String, String> q) {
        String type = q.get("type");
        List<Book> found = select(q.get("gender"), q.get("major"));
        if ("hot".equals(type) || "new".equals(type)) {
            found = sorted(found, type);
        }
        return map("books", briefs(page(found, q)), "total", found.size());
    }

    private Object statistics() {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String gender : new String[]{"male", "female"}) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Book b : books) {
                if (gender.equals(b.gender)) {
                    Integer c = counts.get(b.major);
                    counts.put(b.major, c == null ? 1 : c + 1);
                }
            }
            List<Object> cats = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                cats.add(map("name", e.getKey(), "bookCount", e.getValue()));
            }
            m.put(gender, cats);
        }
        m.put("press", new ArrayList<>());
        m.put("picture", new ArrayList<>());
        m.put("ok", true);
        return m;
    }

    private Object ranking(String id) {
        for (Ranking r : rankings) {
            if (r._id.equals(id)) {
                List<Book> found = sorted(select(r.gender, r.major), r.sort);
                if (r.limit > 0 && found.size() > r.limit) {
                    found = found.subList(0, r.limit);
                }
                return map("ranking", map("_id", r._id, "title", r.title, "books", briefs(found)), "ok", true);
            }
        }
        return NOT_FOUND;
    }

    private Object bookLists(Map<String, String> q) {
        String tag = q.get("tag");
        List<BookList> found = new ArrayList<>();
        for (BookList l : bookLists) {
            if (isEmpty(tag) || l.tags.contains(tag)) {
                found.add(l);
            }
        }
        List<Object> items = new ArrayList<>();
        for (BookList l : page(found, q)) {
            // A list without its own cover shows its first book's cover.
            String cover = l.cover != null ? l.cover : booksById.get(l.books.get(0).book).cover;
            items.add(map("_id", l._id, "title", l.title, "author", l.author, "desc", l.desc,
                    "bookCount", l.books.size(), "cover", cover));
        }
        return map("total", found.size(), "bookLists", items, "ok", true);
    }

    private Object bookList(String id) {
        for (BookList l : bookLists) {
            if (l._id.equals(id)) {
                List<Object> entries = new ArrayList<>();
                for (Entry e : l.books) {
                    entries.add(map("book", detail(booksById.get(e.book)), "comment", e.comment));
                }
                return map("bookList", map("_id", l._id, "title", l.title, "desc", l.desc, "author", l.author,
                        "books", entries), "ok", true);
            }
        }
        return NOT_FOUND;
    }

    private Object chapters(String bookId) {
        Book b = booksById.get(bookId);
        if (b == null) {
            return NOT_FOUND;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < b.chapters.size(); i++) {
            list.add(map("title", b.chapters.get(i).title, "link", String.format(CHAPTER_LINK, b._id, i + 1)));
        }
        return map("mixToc", map("book", b._id, "chapters", list), "ok", true);
    }

    private Object chapter(String link) {
        Matcher mt = CHAPTER_LINK_PATTERN.matcher(link);
        if (!mt.matches()) {
            return NOT_FOUND;
        }
        Book b = booksById.get(mt.group(1));
        int n = toInt(mt.group(2), 0);
        if (b == null || n < 1 || n > b.chapters.size()) {
            return NOT_FOUND;
        }
        Chapter c = b.chapters.get(n - 1);
        return map("ok", true, "chapter", map("title", c.title, "body", texts.get(c.text)));
    }

    private Object autoComplete(String query) {
        Set<String> words = new LinkedHashSet<>();
        for (Book b : isEmpty(query) ? Collections.<Book>emptyList() : books) {
            if (b.title.contains(query)) {
                words.add(b.title);
            }
            if (b.author.contains(query)) {
                words.add(b.author);
            }
        }
        return map("keywords", words, "ok", true);
    }

    private Object fuzzySearch(Map<String, String> q) {
        String query = q.get("query");
        List<Book> found = new ArrayList<>();
        for (Book b : isEmpty(query) ? Collections.<Book>emptyList() : books) {
            if (b.title.contains(query) || b.author.contains(query)) {
                found.add(b);
            }
        }
        return map("books", briefs(page(found, q)), "ok", true);
    }

    private List<Book> select(String gender, String major) {
        List<Book> found = new ArrayList<>();
        for (Book b : books) {
            if ((isEmpty(gender) || gender.equals(b.gender)) && (isEmpty(major) || major.equals(b.major))) {
                found.add(b);
            }
        }
        return found;
    }

    /** hot = most followers first, new = latest update first, words = longest first; else data order. */
    private static List<Book> sorted(List<Book> in, String sort) {
        List<Book> out = new ArrayList<>(in);
        if ("hot".equals(sort)) {
            out.sort(Comparator.comparingInt((Book b) -> b.latelyFollower).reversed());
        } else if ("new".equals(sort)) {
            out.sort(Comparator.comparing((Book b) -> b.updated).reversed());
        } else if ("words".equals(sort)) {
            out.sort(Comparator.comparingInt((Book b) -> b.wordCount).reversed());
        }
        return out;
    }

    /** The items from start (default 0), at most limit (default 20). */
    private static <T> List<T> page(List<T> all, Map<String, String> q) {
        int start = Math.max(0, toInt(q.get("start"), 0));
        int limit = Math.max(0, toInt(q.get("limit"), DEFAULT_LIMIT));
        return start >= all.size() ? new ArrayList<T>()
                : all.subList(start, (int) Math.min(all.size(), (long) start + limit));
    }

    private List<Object> briefs(List<Book> list) {
        List<Object> out = new ArrayList<>();
        for (Book b : list) {
            out.add(map("_id", b._id, "title", b.title, "author", b.author, "shortIntro", b.shortIntro,
                    "majorCate", b.major, "cover", b.cover, "latelyFollower", b.latelyFollower,
                    "lastChapter", lastChapter(b)));
        }
        return out;
    }

    private Map<String, Object> detail(Book b) {
        return map("_id", b._id, "title", b.title, "author", b.author, "majorCate", b.major, "gender", b.gender,
                "shortIntro", b.shortIntro, "longIntro", b.longIntro, "cover", b.cover,
                "latelyFollower", b.latelyFollower, "wordCount", b.wordCount, "updated", b.updated,
                "lastChapter", lastChapter(b), "chaptersCount", b.chapters.size(), "contentType", b.contentType);
    }

    /** The title of the book's last chapter, so the detail always agrees with the chapter list. */
    private static String lastChapter(Book b) {
        return b.chapters.isEmpty() ? "" : b.chapters.get(b.chapters.size() - 1).title;
    }

    // ---- backend ----

    private Object version() {
        Map<String, Object> m = new LinkedHashMap<>(backend.version);
        Integer code = newestVersionCode;
        m.put("versioncode", code != null ? code : ((Number) m.get("versioncode")).intValue());
        return m;
    }

    private Object focusImages(String cid) {
        List<Object> images = new ArrayList<>();
        List<JsonObject> list = cid == null ? null : focus.get(cid);
        for (JsonObject o : list == null ? Collections.<JsonObject>emptyList() : list) {
            Map<String, Object> img = new LinkedHashMap<>();
            for (String key : new String[]{"title", "path", "packageName", "data", "action"}) {
                // A fragment whose init params are a JSON string has its data written as an object
                // in the file; it is sent as that object's JSON text.
                JsonElement e = o.get(key);
                img.put(key, e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : gson.toJson(e));
            }
            images.add(img);
        }
        return map("images", images);
    }

    private Object form(String path, Map<String, String> p) {
        switch (path) {
            case "/reg":
                return register(p);
            case "/valid":
                return validate(p);
            case "/adshow":
                adShows.add(p);
                return map("ok", true);
            default:
                adClicks.add(p);
                return map("ok", true);
        }
    }

    /** One user per device_id: the same device gets the same user again. */
    private Object register(Map<String, String> p) {
        registrations.incrementAndGet();
        String device = p.get("device_id");
        if (isEmpty(device)) {
            return NOT_FOUND;
        }
        synchronized (usersByDevice) {
            User u = usersByDevice.get(device);
            if (u == null) {
                u = new User(String.valueOf(10001 + usersByDevice.size()), UUID.randomUUID().toString().replace("-", ""));
                usersByDevice.put(device, u);
                usersById.put(u.userid, u);
            }
            return logon(u);
        }
    }

    /** name is a userid handed out by /reg. */
    private Object validate(Map<String, String> p) {
        validations.incrementAndGet();
        synchronized (usersByDevice) {
            User u = usersById.get(p.get("name"));
            return u == null ? NOT_FOUND : logon(u);
        }
    }

    private Object logon(User u) {
        return map("status_code", 0, "userid", u.userid, "token", u.token, "enable_ad", backend.user.get("enable_ad"),
                "enable_novel_ad", backend.user.get("enable_novel_ad"), "imagepath", "");
    }

    // ---- helpers ----

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** The query fields merged with the body's form fields (or a flat JSON object's fields). */
    private Map<String, String> params(HttpExchange ex, Map<String, String> query) throws IOException {
        Map<String, String> p = new LinkedHashMap<>(query);
        String body = readBody(ex.getRequestBody()).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : gson.fromJson(body, JsonObject.class).entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
            }
        } else {
            p.putAll(parseForm(body));
        }
        return p;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static int toInt(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private <T> T read(File dir, String name, Type type) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(dir, name).toPath());
        return gson.fromJson(new String(bytes, StandardCharsets.UTF_8), type);
    }

    /** A 90x120 two-tone placeholder in the shape of a book cover. */
    private static byte[] makePng() throws IOException {
        BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x5B7DB1));
        g.fillRect(0, 0, 90, 120);
        g.setColor(new Color(0xDCE4F0));
        g.fillRect(8, 8, 74, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
