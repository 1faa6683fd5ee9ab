// Stand-in for the app's API server (api.php on the real site, not reachable here) and for the host
// that serves its song files, images and .lrc lyrics. It answers the app's multipart POST (part
// "data" = Base64 of the JSON that MusicUtils.buildRequest builds) by "method_name", in the
// {"ONLINE_MP3": ...} shapes the app's tasks parse, computing every answer from the catalogue in
// standin/catalogue.json (read afresh by each start()) and from what earlier requests changed.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Runs an HTTP server on a free loopback port with three routes: multipart POSTs to /api.php, and
 * file reads under /media/ and /lrc/. An API request's "data" part is Base64-decoded, with
 * URL-safe characters first mapped back, and parsed as JSON. It is then routed by method name
 * while holding the server's lock, and the answer is wrapped under one top-level key; a runtime
 * failure instead gets a 400. The answers come from lists loaded once in the constructor. Views,
 * downloads, ratings, registration, verification and profile edits change those lists in place, so
 * the changes last until stop(). Reports, suggestions and verification ids are read back through
 * synchronized methods, and the two lists come back as copies.
 */
public final class StandInServer {

    /** Items per page; a page below 1 asks for everything. */
    public static final int PAGE_SIZE = 10;

    /** A stored report or suggestion: its request fields and the uploaded file, if any. */
    public record Stored(Map<String, String> fields, String fileName, byte[] file) {
    }

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9._-]+");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final JsonObject app;
    private final List<JsonObject> categories, artists, albums, songs, playlists, banners, users;
    private final List<Stored> reports = new ArrayList<>(), suggestions = new ArrayList<>();

    private StandInServer(HttpServer http, ExecutorService executor) throws IOException {
        this.http = http;
        this.executor = executor;
        this.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        JsonObject catalogue;
        try (InputStream in = resource("catalogue.json")) {
            catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        app = catalogue.getAsJsonObject("app");
        categories = list(catalogue, "categories");
        artists = list(catalogue, "artists");
        albums = list(catalogue, "albums");
        songs = list(catalogue, "songs");
        playlists = list(catalogue, "playlists");
        banners = list(catalogue, "banners");
        users = list(catalogue, "users");
    }

    /** Starts a server on a free loopback port. */
    public static StandInServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        StandInServer server = new StandInServer(http, executor);
        http.createContext("/api.php", server::handleApi);
        http.createContext("/media/", server::handleFile);
        http.createContext("/lrc/", server::handleFile);
        http.setExecutor(executor);
        http.start();
        return server;
    }

    /** The API address (the app's server_url setting). */
    public String apiUrl() {
        return base + "api.php";
    }

    /** The address every served file hangs under, ending in "/". */
    public String baseUrl() {
        return base;
    }

    /** The lyrics base (the app's lyrics_url setting): song id + ".lrc" is appended to it. */
    public String lyricsUrl() {
        return base + "lrc/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public synchronized List<Stored> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized List<Stored> suggestions() {
        return new ArrayList<>(suggestions);
    }

    /** The id of the verification link "mailed" to this address, or null for no such user. */
    public synchronized String verificationId(String email) {
        JsonObject user = userByEmail(email);
        return user == null ? null : s(user, "verification");
    }

    // ---- HTTP ----

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            Map<String, Part> parts = "POST".equals(exchange.getRequestMethod())
                    ? multipart(exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody().readAllBytes())
                    : Map.of();
            JsonElement answer;
            if (!parts.containsKey("data")) {
                answer = status("0", "No data");
            } else {
                String json = new String(Base64.getMimeDecoder().decode(parts.get("data").text().trim()
                        .replace('-', '+').replace('_', '/')), StandardCharsets.UTF_8);
                JsonObject request = JsonParser.parseString(json).getAsJsonObject();
                synchronized (this) {
                    answer = dispatch(s(request, "method_name"), request, parts);
                }
            }
            JsonObject root = new JsonObject();
            root.add("ONLINE_MP3", answer);
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", ("Bad request: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Serves /media/<file> from the shipped media and /lrc/<song id>.lrc for songs that have a lyric. */
    private void handleFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String resource = null;
        if (path.startsWith("/media/") && SAFE_NAME.matcher(name).matches()) {
            resource = "media/" + name;
        } else if (path.startsWith("/lrc/") && name.endsWith(".lrc")) {
            synchronized (this) {
                JsonObject song = find(songs, "id", name.substring(0, name.length() - 4));
                if (song != null && !s(song, "lrc").isEmpty()) {
                    resource = "lrc/" + s(song, "lrc");
                }
            }
        }
        InputStream in = resource == null ? null : resource(resource);
        if (in == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        try (in) {
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "text/plain; charset=utf-8";
            send(exchange, 200, type, in.readAllBytes());
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    private record Part(String fileName, byte[] bytes) {
        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** Splits a multipart/form-data body into its parts by name. */
    private static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            return parts;
        }
        // ISO-8859-1 maps every byte to one char, so file bytes survive the round trip
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(Pattern.quote("--" + boundary.group(1)))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = chunk.substring(0, split);
            String content = chunk.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                parts.put(name.group(1), new Part(file.find() ? file.group(1) : null, content.getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        return parts;
    }

    // ---- API ----

    private JsonElement dispatch(String method, JsonObject r, Map<String, Part> parts) {
        int page = page(r);
        return switch (method) {
            case "app_details" -> arr(Stream.of(appDetails()));
            case "home" -> home(s(r, "filter"));
            case "cat_list" -> page(categories.stream().map(this::categoryJson), page);
            case "cat_by_artist" -> arr(categories.stream()
                    .filter(c -> songsOf(name(s(r, "artist_name"))).anyMatch(song -> s(song, "cat_id").equals(s(c, "cid"))))
                    .map(this::categoryJson));
            case "album_list" -> page(albums.stream().map(this::albumJson), page);
            case "artist_album_list" -> page(albums.stream().filter(a -> s(a, "artist_id").equals(s(r, "artist_id"))).map(this::albumJson), page);
            case "artist_list" -> page(artists.stream().map(this::artistJson), page);
            case "all_songs", "latest" -> page(latest(songs.stream()).map(this::songJson), page);
            case "cat_songs" -> page(latest(songs.stream().filter(song -> s(song, "cat_id").equals(s(r, "cat_id")))).map(this::songJson), page);
            case "album_songs" -> page(latest(songs.stream().filter(song -> s(song, "album_id").equals(s(r, "album_id")))).map(this::songJson), page);
            case "playlist" -> page(playlists.stream().map(this::playlistJson), page);
            case "playlist_songs" -> page(songsByIds(find(playlists, "pid", s(r, "playlist_id"))).map(this::songJson), page);
            case "artist_name_songs" -> artistSongs(name(s(r, "artist_name")), s(r, "filter"), s(r, "sortby"), page);
            case "song_search" -> search(name(s(r, "search_text")).toLowerCase(Locale.ROOT), s(r, "search_type").toLowerCase(Locale.ROOT), page);
            case "single_song" -> withSong(r, "song_id", song -> arr(Stream.of(songJson(song, s(r, "device_id")))));
            case "song_artist_list" -> withSong(r, "song_id", song -> arr(artists.stream()
                    .filter(a -> artistNames(song).contains(s(a, "name").toLowerCase(Locale.ROOT))).map(this::artistJson)));
            case "song_view" -> withSong(r, "song_id", song -> count(song, "views", "total_views", "View counted"));
            case "song_download" -> withSong(r, "song_id", song -> count(song, "downloads", "total_download", "Download counted"));
            case "song_rating" -> withSong(r, "post_id", song -> rate(song, s(r, "device_id"), s(r, "rate")));
            case "song_report" -> withSong(r, "song_id", song -> store(reports, r, null, "Report submitted", "user_id", "song_id", "report"));
            case "song_suggest" -> s(r, "song_title").isBlank() ? status("0", "Please enter a song title")
                    : store(suggestions, r, parts.get("song_image"), "Thank you for your suggestion", "user_id", "song_title", "message");
            case "user_register" -> register(s(r, "name"), s(r, "email").trim(), s(r, "password"), s(r, "phone"));
            case "user_verification" -> verify(s(r, "verification"));
            case "user_login" -> login(s(r, "email").trim(), s(r, "password"));
            case "forgot_pass" -> userByEmail(s(r, "user_email").trim()) == null ? status("0", "Email not found")
                    : status("1", "Password sent to your email");
            case "user_profile" -> withUser(r, user -> arr(Stream.of(with(userJson(user), "success", "1"))));
            case "user_profile_update" -> withUser(r, user -> updateProfile(user, s(r, "name"), s(r, "email").trim(), s(r, "password"), s(r, "phone")));
            default -> status("0", "Unknown method " + method);
        };
    }

    private JsonObject appDetails() {
        JsonObject details = app.deepCopy();
        details.addProperty("app_logo", media(s(app, "app_logo")));
        return with(details, "success", "1");
    }

    /** Banners, then latest songs, artists and trending songs of the chosen languages, then playlists. */
    private JsonObject home(String filter) {
        List<String> languages = Arrays.stream(filter.split(",")).map(l -> l.trim().toLowerCase(Locale.ROOT))
                .filter(l -> !l.isEmpty()).collect(Collectors.toList());
        Predicate<JsonObject> chosen = song -> languages.isEmpty() || languages.contains(
                categoryName(s(song, "cat_id")).replace(" Songs", "").toLowerCase(Locale.ROOT));
        JsonObject home = new JsonObject();
        home.add("home_banner", arr(banners.stream().map(b -> {
            JsonObject banner = obj("bid", s(b, "bid"), "banner_title", s(b, "name"), "banner_image", media(s(b, "image")), "banner_url", s(b, "link"));
            banner.add("songs_list", arr(songsByIds(b).map(this::songJson)));
            return banner;
        })));
        home.add("latest_songs", page(latest(songs.stream().filter(chosen)).map(this::songJson), 1));
        home.add("artist_list", page(artists.stream().filter(a -> songsOf(s(a, "name")).anyMatch(chosen))
                .sorted(Comparator.comparingLong(a -> -artistViews(s(a, "name")))).map(this::artistJson), 1));
        home.add("trending_songs", page(byViews(songs.stream().filter(chosen)).map(this::songJson), 1));
        home.add("playlist", arr(playlists.stream().map(this::playlistJson)));
        return home;
    }

    /** An artist's songs: filter "All Songs" or a category name, sort "Trending" (views) or latest. */
    private JsonArray artistSongs(String artist, String filter, String sortBy, int page) {
        Stream<JsonObject> found = songsOf(artist).filter(song -> filter.isEmpty() || filter.equalsIgnoreCase("All Songs")
                || filter.equalsIgnoreCase(categoryName(s(song, "cat_id"))));
        return page(("Trending".equalsIgnoreCase(sortBy) ? byViews(found) : latest(found)).map(this::songJson), page);
    }

    /** Albums, artists and songs whose names hold the text; the type may narrow it to one of them. */
    private JsonObject search(String text, String type, int page) {
        boolean all = !type.contains("song") && !type.contains("artist") && !type.contains("album");
        JsonObject result = new JsonObject();
        result.add("search_album", all || type.contains("album") ? page(albums.stream()
                .filter(a -> has(s(a, "name"), text) || has(artistName(s(a, "artist_id")), text)).map(this::albumJson), page) : new JsonArray());
        result.add("search_artist", all || type.contains("artist") ? page(artists.stream()
                .filter(a -> has(s(a, "name"), text)).map(this::artistJson), page) : new JsonArray());
        result.add("search_songs", all || type.contains("song") ? page(latest(songs.stream()
                .filter(song -> has(s(song, "title"), text) || has(s(song, "artist"), text))).map(this::songJson), page) : new JsonArray());
        return result;
    }

    private JsonArray count(JsonObject song, String field, String key, String message) {
        song.addProperty(field, song.get(field).getAsLong() + 1);
        return arr(Stream.of(obj("success", "1", "msg", message, key, s(song, field))));
    }

    /** One rating per device and song; the answer carries the new average and count. */
    private JsonArray rate(JsonObject song, String device, String rate) {
        JsonObject ratings = song.getAsJsonObject("ratings");
        int value;
        try {
            value = (int) Math.round(Double.parseDouble(rate));
        } catch (NumberFormatException e) {
            value = 0;
        }
        String message;
        if (device.isBlank() || value < 1 || value > 5) {
            return status("0", "Invalid rating");
        } else if (ratings.has(device)) {
            message = "You have already rated this song";
        } else {
            ratings.addProperty(device, value);
            message = "Thank you for rating";
        }
        return arr(Stream.of(obj("success", "1", "msg", message, "rate_avg", average(song), "total_rate", String.valueOf(ratings.size()),
                "user_rate", s(ratings, device))));
    }

    private JsonArray store(List<Stored> into, JsonObject r, Part file, String message, String... keys) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String key : keys) {
            fields.put(key, s(r, key));
        }
        into.add(new Stored(fields, file == null ? null : file.fileName(), file == null ? null : file.bytes()));
        return status("1", message);
    }

    private JsonArray register(String name, String email, String password, String phone) {
        if (name.isBlank() || password.isEmpty()) {
            return status("0", "Please fill in name, email and password");
        } else if (!EMAIL.matcher(email).matches()) {
            return status("0", "Invalid email format");
        } else if (userByEmail(email) != null) {
            return status("0", "Email address already used");
        }
        String id = String.valueOf(users.stream().mapToInt(u -> Integer.parseInt(s(u, "id"))).max().orElse(0) + 1);
        JsonObject user = obj("id", id, "name", name.trim(), "email", email, "password", password, "phone", phone,
                "verification", "v" + id + UUID.randomUUID().toString().substring(0, 8));
        user.addProperty("verified", false);
        users.add(user);
        return status("1", "Registration successful, please verify your email address");
    }

    private JsonArray verify(String code) {
        JsonObject user = code.isEmpty() ? null : find(users, "verification", code);
        if (user == null) {
            return arr(Stream.of(obj("success", "0", "msg", "Invalid verification link", "email", "", "password", "")));
        }
        boolean already = user.get("verified").getAsBoolean();
        user.addProperty("verified", true);
        return arr(Stream.of(obj("success", "1", "msg", already ? "Already verified" : "Email verified successfully",
                "email", s(user, "email"), "password", s(user, "password"))));
    }

    private JsonArray login(String email, String password) {
        JsonObject user = userByEmail(email);
        if (user == null || !s(user, "password").equals(password)) {
            return status("0", "Email and password do not match");
        } else if (!user.get("verified").getAsBoolean()) {
            return status("0", "Your email is not verified, a verification link has been sent");
        }
        return arr(Stream.of(with(userJson(user), "success", "1", "msg", "Login successfully")));
    }

    private JsonArray updateProfile(JsonObject user, String name, String email, String password, String phone) {
        JsonObject owner = userByEmail(email);
        if (!EMAIL.matcher(email).matches()) {
            return status("0", "Invalid email format");
        } else if (owner != null && owner != user) {
            return status("0", "Email address already used");
        }
        with(user, "name", name.isBlank() ? s(user, "name") : name.trim(), "email", email, "phone", phone);
        if (!password.isEmpty()) {
            user.addProperty("password", password);
        }
        return status("1", "Profile updated");
    }

    // ---- answers from the catalogue ----

    private JsonObject songJson(JsonObject song) {
        return songJson(song, "");
    }

    private JsonObject songJson(JsonObject song, String device) {
        JsonObject ratings = song.getAsJsonObject("ratings");
        String image = media(s(song, "image"));
        JsonObject json = obj("id", s(song, "id"), "cat_id", s(song, "cat_id"), "category_name", categoryName(s(song, "cat_id")),
                "mp3_artist", s(song, "artist"), "mp3_title", s(song, "title"), "mp3_url", media(s(song, "file")),
                "mp3_description", s(song, "description"), "mp3_duration", s(song, "duration"),
                "mp3_thumbnail_b", image, "mp3_thumbnail_s", image, "total_rate", String.valueOf(ratings.size()),
                "rate_avg", average(song), "total_views", s(song, "views"), "total_download", s(song, "downloads"),
                "trending_position", String.valueOf(byViews(songs.stream()).collect(Collectors.toList()).indexOf(song) + 1),
                "album_id", s(song, "album_id"));
        if (!device.isEmpty()) {
            json.addProperty("user_rate", ratings.has(device) ? s(ratings, device) : "0");
        }
        return json;
    }

    private JsonObject categoryJson(JsonObject c) {
        return obj("cid", s(c, "cid"), "category_name", s(c, "name"), "category_image", media(s(c, "image")),
                "category_image_thumb", media(s(c, "image")));
    }

    private JsonObject albumJson(JsonObject a) {
        return obj("aid", s(a, "aid"), "album_name", s(a, "name"), "album_image", media(s(a, "image")),
                "album_image_thumb", media(s(a, "image")), "artist_id", s(a, "artist_id"), "artist_name", artistName(s(a, "artist_id")));
    }

    private JsonObject artistJson(JsonObject a) {
        return obj("id", s(a, "id"), "artist_name", s(a, "name"), "artist_image", media(s(a, "image")),
                "artist_image_thumb", media(s(a, "image")), "total_views", String.valueOf(artistViews(s(a, "name"))),
                "total_songs", String.valueOf(songsOf(s(a, "name")).count()));
    }

    private JsonObject playlistJson(JsonObject p) {
        return obj("pid", s(p, "pid"), "playlist_name", s(p, "name"), "playlist_image", media(s(p, "image")),
                "playlist_image_thumb", media(s(p, "image")));
    }

    private JsonObject userJson(JsonObject u) {
        return obj("user_id", s(u, "id"), "name", s(u, "name"), "email", s(u, "email"), "phone", s(u, "phone"));
    }

    private String average(JsonObject song) {
        JsonObject ratings = song.getAsJsonObject("ratings");
        double sum = ratings.entrySet().stream().mapToDouble(e -> e.getValue().getAsDouble()).sum();
        return String.valueOf(ratings.size() == 0 ? 0 : Math.round(sum / ratings.size()));
    }

    /** The lower-case names of a song's artists ("A, B" has two). */
    private static List<String> artistNames(JsonObject song) {
        return Arrays.stream(s(song, "artist").split(",")).map(a -> a.trim().toLowerCase(Locale.ROOT)).collect(Collectors.toList());
    }

    private Stream<JsonObject> songsOf(String artist) {
        return songs.stream().filter(song -> artistNames(song).contains(artist.trim().toLowerCase(Locale.ROOT)));
    }

    private long artistViews(String artist) {
        return songsOf(artist).mapToLong(song -> song.get("views").getAsLong()).sum();
    }

    private Stream<JsonObject> songsByIds(JsonObject holder) {
        if (holder == null) {
            return Stream.empty();
        }
        List<JsonObject> found = new ArrayList<>();
        holder.getAsJsonArray("songs").forEach(id -> {
            JsonObject song = find(songs, "id", id.getAsString());
            if (song != null) {
                found.add(song);
            }
        });
        return found.stream();
    }

    /** Newest (highest id) first. */
    private static Stream<JsonObject> latest(Stream<JsonObject> items) {
        return items.sorted(Comparator.comparingInt(song -> -Integer.parseInt(s(song, "id"))));
    }

    /** Most viewed first, then newest. */
    private static Stream<JsonObject> byViews(Stream<JsonObject> items) {
        return latest(items).sorted(Comparator.comparingLong(song -> -song.get("views").getAsLong()));
    }

    private String categoryName(String id) {
        JsonObject c = find(categories, "cid", id);
        return c == null ? "" : s(c, "name");
    }

    private String artistName(String id) {
        JsonObject a = find(artists, "id", id);
        return a == null ? "" : s(a, "name");
    }

    private JsonObject userByEmail(String email) {
        return users.stream().filter(u -> s(u, "email").equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    private JsonArray withSong(JsonObject r, String key, java.util.function.Function<JsonObject, JsonArray> answer) {
        JsonObject song = find(songs, "id", s(r, key));
        return song == null ? status("0", "Song not found") : answer.apply(song);
    }

    private JsonArray withUser(JsonObject r, java.util.function.Function<JsonObject, JsonArray> answer) {
        JsonObject user = find(users, "id", s(r, "user_id"));
        return user == null ? status("0", "User not found") : answer.apply(user);
    }

    private String media(String file) {
        return file.isEmpty() ? "" : base + "media/" + file;
    }

    // ---- small helpers ----

    private static InputStream resource(String name) {
        return StandInServer.class.getResourceAsStream("/standin/" + name);
    }

    private static List<JsonObject> list(JsonObject catalogue, String key) {
        List<JsonObject> items = new ArrayList<>();
        catalogue.getAsJsonArray(key).forEach(e -> items.add(e.getAsJsonObject()));
        return items;
    }

    private static JsonObject find(List<JsonObject> items, String key, String value) {
        return items.stream().filter(item -> s(item, key).equals(value)).findFirst().orElse(null);
    }

    /** A field as text; "" when missing. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The request's page; a missing or unreadable page means all items. */
    private static int page(JsonObject r) {
        try {
            return Integer.parseInt(s(r, "page").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Names and search texts arrive with spaces sent as %20. */
    private static String name(String value) {
        try {
            return URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            return value.replace("%20", " ").trim();
        }
    }

    private static boolean has(String value, String text) {
        return value.toLowerCase(Locale.ROOT).contains(text);
    }

    private static JsonArray page(Stream<JsonObject> items, int page) {
        return arr(page < 1 ? items : items.skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE));
    }

    private static JsonArray arr(Stream<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonObject obj(String... keysAndValues) {
        return with(new JsonObject(), keysAndValues);
    }

    private static JsonObject with(JsonObject o, String... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static JsonArray status(String success, String message) {
        return arr(Stream.of(obj("success", success, "msg", message)));
    }
}
