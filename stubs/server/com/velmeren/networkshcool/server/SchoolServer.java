/*
 * Stand-in of the app's backend server, for tests and runs on this machine: a small HTTP server
 * that answers the app's endpoints under both of its roots (…/gateway/ and …/home/). Every answer
 * is the envelope {"result", "msg", "data"}, but for the follow QR code, a PNG image; an endpoint
 * that needs login answers HTTP 302 to a missing or stale token. The state lives in memory, seeded
 * from stubs/server-data.json.
 * It is also the object storage that upload tokens point at: a PUT of /{bucket}/{key} with a
 * security token that may write the key stores the bytes (OBS requests, path-style, and those of
 * the COS stand-in), a GET returns them.
 */
package com.velmeren.networkshcool.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public final class SchoolServer {

    /** The seed data, relative to the project's directory. */
    public static final String DATA_FILE = "stubs/server-data.json";
    /** Where the document server's whiteboard page is served, and its file, relative to the project's directory. */
    public static final String WHITEBOARD_PAGE = "/static/whiteboard/index.html";
    public static final String WHITEBOARD_FILE = "stubs/whiteboard/index.html";
    /** The live room's questionnaire page (TKLiveConstants.getLiveFormUrl with the version "webform"). */
    public static final String WEB_FORM_PAGE = "/static/webform/index.html";
    public static final String WEB_FORM_FILE = "stubs/webform/index.html";
    /** The live room's help page of agreements and policies (WebViewUtil.onHelpWebInit), and its file. */
    public static final String HELP_PAGE = "/static/help/index.html";
    public static final String HELP_FILE = "stubs/help/index.html";
    /** The classroom's Go board page on the room's web host (WeiQiWebViewUtil), and its file. */
    public static final String GO_PAGE = "/static/wei_qi/index.html";
    public static final String GO_FILE = "stubs/wei_qi/index.html";
    /** The app's setting that points it at a server root; its port is the one to listen on. */
    public static final String BASE_PROPERTY = "networkschool.api.base";

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final long startedAt = System.currentTimeMillis() / 1000;

    private final JsonObject serverInfo;
    private final JsonObject config;
    private final JsonArray countries;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> companies = new ArrayList<>();
    private final List<JsonObject> lessons = new ArrayList<>();
    private final List<JsonObject> notices = new ArrayList<>();
    private final JsonArray lessonTemplates;
    private final List<JsonObject> todos = new ArrayList<>();
    private final JsonObject storage;
    /** "bucket/key" → the object's bytes. */
    private final Map<String, byte[]> objects = new HashMap<>();
    /** The files recorded by resource/getFileInfo. */
    private final List<JsonObject> files = new ArrayList<>();
    /** Security token of an upload token → the object key prefix it may write, and until when. */
    private final Map<String, Grant> grants = new HashMap<>();
    private final List<JsonObject> suggestions = new ArrayList<>();
    /** The Appoint tab's class packages, each with its lessons to book, and the teachers who can be booked. */
    private final List<JsonObject> appointPackages = new ArrayList<>();
    private final Map<String, JsonObject> appointTeachers = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> classPackages = new ArrayList<>();
    private final List<JsonObject> courses = new ArrayList<>();
    private final List<JsonObject> leaves = new ArrayList<>();
    /** What a teacher rates a student on after a lesson. */
    private final JsonArray remarkConfig;
    /** "lesson serial/student id" → the teacher's remark of that student. */
    private final Map<String, JsonArray> remarks = new HashMap<>();
    /** The cloud disk's folders (type_id 1) and files (2): a user's own ("owner"), or a company's shared ones. */
    private final List<JsonObject> diskItems = new ArrayList<>();
    /** Homework ({id, serial, teacher, students, title, content, resources, is_draft, ...}) and the students' submissions. */
    private final List<JsonObject> homeworks = new ArrayList<>();
    private final List<JsonObject> submissions = new ArrayList<>();
    private final List<JsonObject> expressions = new ArrayList<>();
    private int nextHomeworkId;
    private final JsonObject cloudDisk;
    /** A live course's material files ({id, course_id, filename, size, uploadtime}); their bytes are objects "course/{id}". */
    private final List<JsonObject> courseFiles = new ArrayList<>();
    /** The organisations' test papers, each question with its answer and score. */
    private final List<JsonObject> papers = new ArrayList<>();
    /** The tests given in lessons, each with its students' records ("records"). */
    private final List<JsonObject> exams = new ArrayList<>();
    private int nextDiskId;
    /** The last code sent to each account, usable once. */
    private final Map<String, String> codes = new HashMap<>();
    /** The codes that a check has just accepted, each usable once more by the step after it. */
    private final Map<String, String> checkedCodes = new HashMap<>();
    /** Token → the user it was given to and the identity it is signed in as. */
    private final Map<String, Session> sessions = new HashMap<>();
    /** The settings' screens: the notification switches of a new user, and each user's own. */
    private final JsonObject noticeConfig;
    private final Map<String, JsonObject> noticeConfigs = new HashMap<>();
    /** The app's latest version that the version check offers: version, content and its package's file. */
    private final JsonObject appVersion;
    /** The classroom's settings for every room (switches, limits) and its lines. */
    private final JsonObject classroom;

    // ---- recorded courses' player and the video service (state) ----
    /** The recorded courses' sections (asset, length, completion rule, intro, materials), by id. */
    private JsonObject recordedSections;
    /** The video service's media by asset id: title, length in seconds, heights of its clarities. */
    private JsonObject vodMedia;
    /** Where a user left a recorded section ("user/section"): play_duration (s), play_schedule (%). */
    private final Map<String, JsonObject> sectionProgress = new HashMap<>();
    /** Where a user left a video of the video service ("user/asset/type"): its endTime in seconds. */
    private final Map<String, Long> vodProgress = new HashMap<>();
    /** The play logs the players reported (their parameters). */
    private final List<Map<String, String>> playLogs = new ArrayList<>();
    /** The cloud player's players by id (company, settings) and its packages of videos by id. */
    private JsonObject vodPlayers, vodPackages;
    /** Where a user left a package ("user/package"): the video and its endTime in seconds. */
    private final Map<String, JsonObject> packageProgress = new HashMap<>();
    /** The bullet comments of each video, the seed's and those sent. */
    private final Map<String, JsonArray> barrage = new HashMap<>();
    /** The live rooms' sign-ins, by serial, sign-in id and user. */
    private final Map<String, JsonObject> signIns = new LinkedHashMap<>();
    /** The live rooms' questionnaire answers, by serial, form, form number and user. */
    private final Map<String, JsonObject> formAnswers = new LinkedHashMap<>();

    private static final class Session {
        final String userId;
        final String identity;

        Session(String userId, String identity) {
            this.userId = userId;
            this.identity = identity;
        }
    }

    private static final class Grant {
        final String keyPrefix;
        final long expires;

        Grant(String keyPrefix, long expires) {
            this.keyPrefix = keyPrefix;
            this.expires = expires;
        }
    }

    /** An answer: HTTP status, the envelope's result, msg and data, and a token to hand out. */
    private static final class Reply {
        int status = 200;
        int result;
        String msg = "";
        JsonElement data = JsonNull.INSTANCE;
        String token;
        /** A PNG image sent as it is, in place of the envelope. */
        byte[] png;
    }

    private SchoolServer(int port, Path dataFile) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        serverInfo = seed.getAsJsonObject("server_info");
        config = seed.getAsJsonObject("config");
        countries = seed.getAsJsonArray("countries");
        storage = seed.getAsJsonObject("storage");
        remarkConfig = seed.getAsJsonArray("remark_config");
        for (JsonElement e : seed.getAsJsonArray("remarks")) {
            JsonObject r = e.getAsJsonObject();
            remarks.put(str(r, "lesson") + "/" + str(r, "student"), r.getAsJsonArray("remark"));
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.put(str(e.getAsJsonObject(), "userid"), e.getAsJsonObject());
        }
        seed.getAsJsonArray("companies").forEach(e -> companies.add(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            long start = startedAt + lesson.get("start_offset").getAsLong() * 60;
            lesson.addProperty("starttime", start);
            lesson.addProperty("endtime", start + lesson.get("duration").getAsLong() * 60);
            lessons.add(lesson);
        }
        lessonTemplates = seed.getAsJsonArray("lesson_templates");
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject notice = e.getAsJsonObject();
            notice.addProperty("create_time", startedAt - notice.get("minutes_ago").getAsLong() * 60);
            notices.add(notice);
        }
        for (JsonElement e : seed.getAsJsonArray("todos")) {
            JsonObject todo = e.getAsJsonObject();
            todo.addProperty("date", LocalDate.now().plusDays(todo.get("day_offset").getAsLong()).toString());
            todos.add(todo);
        }
        noticeConfig = seed.getAsJsonObject("notice_config");
        appVersion = seed.getAsJsonObject("app_version");
        classroom = seed.getAsJsonObject("classroom");
        objects.put(appPackageKey(), ("Package of version " + str(appVersion, "version")).getBytes(StandardCharsets.UTF_8));
        seed.getAsJsonArray("orders").forEach(e -> orders.add(e.getAsJsonObject()));
        seed.getAsJsonArray("class_packages").forEach(e -> classPackages.add(e.getAsJsonObject()));
        seed.getAsJsonArray("courses").forEach(e -> courses.add(e.getAsJsonObject()));
        seedPlayer(seed);
        for (JsonElement e : seed.getAsJsonArray("leaves")) {
            JsonObject leave = e.getAsJsonObject();
            JsonObject lesson = filter(lessons, l -> l.get("id").equals(leave.get("lesson_id")), null).get(0);
            leave.addProperty("start_time", lesson.get("starttime").getAsLong() - 3600);
            leave.addProperty("end_time", lesson.get("endtime").getAsLong() + 3600);
            leave.addProperty("create_time", lesson.get("starttime").getAsLong() - 86400);
            leaves.add(leave);
        }
        for (JsonElement e : seed.getAsJsonArray("homeworks")) {
            JsonObject hw = e.getAsJsonObject();
            hw.addProperty("create_time", startedAt - hw.get("minutes_ago").getAsLong() * 60);
            homeworks.add(hw);
            nextHomeworkId = Math.max(nextHomeworkId, hw.get("id").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("homework_submissions")) {
            JsonObject record = e.getAsJsonObject();
            record.addProperty("seq", submissions.size() + 1);
            record.addProperty("submit_time", startedAt - record.get("minutes_ago").getAsLong() * 60);
            record.add("remark", JsonNull.INSTANCE);
            submissions.add(record);
        }
        seed.getAsJsonArray("homework_expressions").forEach(e -> expressions.add(e.getAsJsonObject()));
        cloudDisk = seed.getAsJsonObject("cloud_disk");
        cloudDisk.getAsJsonArray("items").forEach(e -> diskItems.add(e.getAsJsonObject()));
        diskItems.forEach(o -> nextDiskId = Math.max(nextDiskId, num(str(o, "id"), 0)));
        // A seeded file's bytes ("text") are an object of this storage, at "disk/{id}".
        diskItems.stream().filter(o -> o.has("text")).forEach(o -> objects.put(str(storage, "bucket") + "/disk/" + str(o, "id"),
                o.remove("text").getAsString().getBytes(StandardCharsets.UTF_8)));
        seed.getAsJsonArray("papers").forEach(e -> papers.add(e.getAsJsonObject()));
        for (JsonElement e : seed.getAsJsonArray("course_files")) {
            JsonObject file = e.getAsJsonObject();
            objects.put(str(storage, "bucket") + "/course/" + str(file, "id"), file.remove("text").getAsString().getBytes(StandardCharsets.UTF_8));
            courseFiles.add(file);
        }
        for (JsonElement e : seed.getAsJsonArray("exams")) {
            JsonObject exam = e.getAsJsonObject();
            exam.addProperty("starttime", startedAt + exam.get("start_offset").getAsLong() * 60);
            exam.addProperty("endtime", startedAt + (exam.get("start_offset").getAsLong() + exam.get("duration").getAsLong()) * 60);
            exams.add(exam);
        }
        JsonObject appoints = seed.getAsJsonObject("appoints");
        appoints.getAsJsonArray("teachers").forEach(e -> appointTeachers.put(str(e.getAsJsonObject(), "userid"), e.getAsJsonObject()));
        appoints.getAsJsonArray("packages").forEach(e -> appointPackages.add(e.getAsJsonObject()));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port, seeded from {@link #DATA_FILE}. */
    public static SchoolServer start(int port) throws IOException {
        return new SchoolServer(port, Path.of(DATA_FILE));
    }

    /** Starts a server on the port of the app's setting {@link #BASE_PROPERTY}. */
    public static SchoolServer start() throws IOException {
        return start(configuredPort());
    }

    /** The port of the server root that the setting names (18080 when it is not set). */
    public static int configuredPort() {
        return URI.create(System.getProperty(BASE_PROPERTY, "http://127.0.0.1:18080/")).getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * The last code that account/code or account/code2 made for the account and that is not used
     * yet, or null. The account is written as the app sends it: "localecode-mobile" or the e-mail.
     */
    public synchronized String lastCode(String account) {
        return codes.get(account.trim().toLowerCase(Locale.ROOT));
    }

    /** The feedback sent so far (POST suggestion): user, identity, type and content of each. */
    public synchronized List<JsonObject> suggestions() {
        List<JsonObject> list = new ArrayList<>();
        suggestions.forEach(o -> list.add(o.deepCopy()));
        return list;
    }

    /** The teacher's remark of a student of a lesson (by serial), or null. */
    public synchronized JsonArray remarkOf(String serial, String studentId) {
        JsonArray remark = remarks.get(serial + "/" + studentId);
        return remark == null ? null : remark.deepCopy();
    }

    /** The lessons as the server holds them now, created ones included. */
    public synchronized List<JsonObject> lessons() {
        List<JsonObject> list = new ArrayList<>();
        lessons.forEach(o -> list.add(o.deepCopy()));
        return list;
    }

    /** The Appoint tab's class packages as the server holds them now, with their lessons. */
    public synchronized List<JsonObject> appointPackages() {
        List<JsonObject> list = new ArrayList<>();
        appointPackages.forEach(o -> list.add(o.deepCopy()));
        return list;
    }

    // ---- read back by the tests of the to-do tab and the settings' screens ----

    /** The to-dos as the server holds them now: each with its status (0 open, 1 handled). */
    public synchronized List<JsonObject> todos() {
        List<JsonObject> list = new ArrayList<>();
        todos.forEach(o -> list.add(o.deepCopy()));
        return list;
    }

    /** The user as the server holds them now (their settings included), or null. */
    public synchronized JsonObject user(String userId) {
        JsonObject user = users.get(userId);
        return user == null ? null : user.deepCopy();
    }

    /** A user's notification switches as the server holds them now. */
    public synchronized JsonObject noticeConfig(String userId) {
        return noticeConfigOf(userId).deepCopy();
    }

    /** The version that the version check offers, with its content, as the server holds it now. */
    public synchronized JsonObject appVersion() {
        return appVersion.deepCopy();
    }

    /** The app's settings as the server holds them: remove_account (1 offers the account's removal) and the support phone. */
    public synchronized JsonObject config() {
        return config.deepCopy();
    }

    /** Runs the server alone until the process ends. */
    public static void main(String[] args) throws IOException {
        SchoolServer server = args.length > 0 ? start(Integer.parseInt(args[0])) : start();
        System.out.println("school server on http://127.0.0.1:" + server.port() + "/");
    }

    // ---- recorded courses' player and the video service ----

    private void seedPlayer(JsonObject seed) {
        recordedSections = seed.getAsJsonObject("recorded_sections");
        vodMedia = seed.getAsJsonObject("vod_media");
        vodPlayers = seed.getAsJsonObject("vod_players");
        vodPackages = seed.getAsJsonObject("vod_packages");
        for (String asset : vodMedia.keySet()) {
            JsonObject media = vodMedia.getAsJsonObject(asset);
            barrage.put(asset, media.has("barrage") ? media.getAsJsonArray("barrage").deepCopy() : new JsonArray());
        }
    }

    /**
     * A recorded section's detail for its player (GET course/record/{course}-{section}), with where
     * the user left it; POST with play_duration (s) and play_schedule (%) keeps where they are.
     */
    private Reply recordedSection(Session session, String call, Map<String, String> query) {
        String[] ids = call.substring(call.lastIndexOf('/') + 1).split("-");
        JsonObject course = courseOf(session, ids[0]);
        JsonObject section = recordedSections.has(ids[1]) ? recordedSections.getAsJsonObject(ids[1]) : null;
        if (course == null || section == null || !str(section, "course").equals(str(course, "id"))) {
            return fail(1, "This section does not exist");
        }
        String key = session.userId + "/" + ids[1];
        if (call.startsWith("POST ")) {
            int duration = num(query.get("play_duration"), -1);
            int schedule = num(query.get("play_schedule"), -1);
            if (duration < 0 || schedule < 0 || schedule > 100) {
                return fail(1, "Invalid progress");
            }
            JsonObject progress = new JsonObject();
            progress.addProperty("play_duration", duration);
            progress.addProperty("play_schedule", schedule);
            sectionProgress.put(key, progress);
            return ok(new JsonObject());
        }
        // The chapter that holds the section, and the section after it in the course's order.
        JsonObject chapter = null;
        JsonObject next = null;
        boolean found = false;
        for (JsonElement c : course.getAsJsonArray("catalogue")) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("children")) {
                JsonObject s = e.getAsJsonObject();
                if (found && next == null) {
                    next = s;
                }
                if (str(s, "id").equals(ids[1])) {
                    found = true;
                    chapter = c.getAsJsonObject();
                }
            }
        }
        JsonObject progress = sectionProgress.get(key);
        int playDuration = progress == null ? 0 : progress.get("play_duration").getAsInt();
        int playSchedule = progress == null ? 0 : progress.get("play_schedule").getAsInt();
        int complete = section.get("complete_schedule").getAsInt();
        JsonObject d = new JsonObject();
        d.addProperty("id", Integer.parseInt(ids[1]));
        d.addProperty("name", chapter == null ? "" : childName(chapter, ids[1]));
        d.addProperty("cover", "");
        d.add("introduce", section.get("introduce"));
        d.add("asset_id", section.get("asset_id"));
        d.addProperty("play_duration", playDuration);
        d.addProperty("play_schedule", playSchedule);
        d.addProperty("status", playSchedule >= complete ? 3 : progress != null ? 2 : 1);
        JsonObject config = new JsonObject();
        config.add("section_no_speed_play", section.get("no_speed_play"));
        config.add("section_no_drag", section.get("no_drag"));
        d.add("player_config", config);
        if (next == null) {
            d.add("next_section", JsonNull.INSTANCE);
        } else {
            JsonObject n = new JsonObject();
            n.addProperty("id", next.get("id").getAsInt());
            n.add("name", next.get("name"));
            d.add("next_section", n);
        }
        d.addProperty("tk_company_id", "1");
        d.add("resources", section.get("resources").deepCopy());
        d.add("unlock_way", section.get("unlock_way"));
        d.addProperty("complete_schedule", complete);
        d.addProperty("fid", chapter == null ? 0 : chapter.get("id").getAsInt());
        d.add("duration", section.get("duration"));
        JsonObject set = new JsonObject();
        set.addProperty("show_number", 1);
        set.addProperty("show_cover", 0);
        d.add("catalogue_set", set);
        return ok(d);
    }

    private static String childName(JsonObject chapter, String id) {
        for (JsonElement e : chapter.getAsJsonArray("children")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /**
     * The video service (…/vod/clientapi/): GET media/{asset} answers the asset's media: its
     * address, one address per clarity (their length in the "duration" parameter, which the video
     * SDK's stand-in reads), and that it may play and is not encrypted.
     */
    private void vodService(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring("/vod/clientapi/".length());
        String call = exchange.getRequestMethod() + " " + route;
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        // A POST's parameters come as a form.
        query.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Reply reply;
        String company = exchange.getRequestHeaders().getFirst("companyId");
        synchronized (this) {
            if (call.equals("GET media/valid")) {
                reply = vodValid(query, company);
            } else if (call.matches("GET video/package/[^/]+")) {
                reply = vodPackage(route.substring("video/package/".length()));
            } else if (call.matches("GET video/promote/[^/]+")) {
                reply = ok(vodPart(route.substring("video/promote/".length()), "ad", new JsonObject()));
            } else if (call.matches("GET video/[^/]+/dot")) {
                reply = ok(vodPart(route.split("/")[1], "dots", new JsonArray()));
            } else if (call.matches("GET video/problem/[^/]+/index")) {
                reply = ok(vodPart(route.split("/")[2], "questions", new JsonArray()));
            } else if (call.matches("GET video/[^/]+/subtitles")) {
                reply = vodSubtitles(route.split("/")[1]);
            } else if (call.matches("GET video/[^/]+/barrage")) {
                JsonObject page = new JsonObject();
                page.add("data", barrage.getOrDefault(route.split("/")[1], new JsonArray()));
                reply = ok(page);
            } else if (call.matches("POST video/[^/]+/barrage")) {
                JsonArray list = barrage.get(route.split("/")[1]);
                if (list == null || query.get("content") == null || query.get("content").isBlank()) {
                    reply = fail(1, "Invalid bullet comment");
                } else {
                    JsonObject d = new JsonObject();
                    d.addProperty("content", query.get("content"));
                    d.addProperty("timePoint", num(query.get("timePoint"), 0));
                    d.addProperty("userName", query.get("userName"));
                    list.add(d);
                    reply = ok(d);
                }
            } else if (call.equals("POST PlayLog/report")) {
                playLogs.add(new HashMap<>(query));
                reply = ok(new JsonObject());
            } else if (call.equals("GET playLog") && "1".equals(query.get("type"))) {
                JsonObject d = packageProgress.get(query.get("user_id") + "/" + query.get("package_id"));
                reply = ok(d == null ? new JsonObject() : d);
            } else if (call.matches("GET media/[^/]+")) {
                reply = vodMediaInfo(route.substring("media/".length()));
            } else if (call.matches("GET video/courseware/[^/]+")) {
                reply = vodCourseware(route.substring("video/courseware/".length()));
            } else if (call.equals("GET playLog")) {
                Long end = vodProgress.get(query.get("user_id") + "/" + query.get("asset_id") + "/" + query.get("type"));
                JsonObject d = new JsonObject();
                d.addProperty("assetId", query.get("asset_id"));
                d.addProperty("endTime", end == null ? 0 : end);
                reply = ok(d);
            } else if (call.equals("POST playLog/reportEnd")) {
                long end = num(query.get("endTime"), -1);
                if (end < 0 || !vodMedia.has(String.valueOf(query.get("assetId")))) {
                    reply = fail(1, "Invalid progress");
                } else {
                    vodProgress.put(query.get("userId") + "/" + query.get("assetId") + "/" + query.get("type"), end);
                    if ("1".equals(query.get("type"))) {
                        JsonObject d = new JsonObject();
                        d.addProperty("assetId", query.get("assetId"));
                        d.addProperty("endTime", end);
                        packageProgress.put(query.get("userId") + "/" + query.get("packageId"), d);
                    }
                    reply = ok(new JsonObject());
                }
            } else if (call.equals("GET reportPlayLog")) {
                playLogs.add(new HashMap<>(query));
                reply = ok(new JsonObject());
            } else {
                reply = fail(404, "Not found");
                reply.status = 404;
            }
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("result", reply.result);
        envelope.addProperty("msg", reply.msg);
        envelope.add("data", reply.data);
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The courseware slides of a video, in the order of their times (an unknown video has none). */
    private Reply vodCourseware(String asset) {
        JsonArray list = new JsonArray();
        JsonObject media = vodMedia.has(asset) ? vodMedia.getAsJsonObject(asset) : null;
        if (media != null && media.has("courseware")) {
            for (JsonElement e : media.getAsJsonArray("courseware")) {
                JsonObject slide = e.getAsJsonObject().deepCopy();
                slide.addProperty("url", selfUrl() + "/vod/files/" + str(slide, "url"));
                list.add(slide);
            }
        }
        JsonObject d = new JsonObject();
        d.add("titleList", list);
        return ok(d);
    }

    /** Where the user left the video of the video service (type 2: one asset), in seconds, or null. */
    public synchronized Long vodEndTime(String userId, String assetId) {
        return vodProgress.get(userId + "/" + assetId + "/2");
    }

    /** The play logs reported so far. */
    public synchronized List<Map<String, String>> playLogs() {
        return new ArrayList<>(playLogs);
    }

    /**
     * The player's ids checked: the player must be the company's, and the package or the asset
     * must be there; the answer holds the player's settings.
     */
    private Reply vodValid(Map<String, String> query, String company) {
        JsonObject player = vodPlayers.has(String.valueOf(query.get("player_id")))
                ? vodPlayers.getAsJsonObject(query.get("player_id")) : null;
        if (player == null || !str(player, "company_id").equals(company)) {
            return fail(2, "This player does not exist");
        }
        String pkg = query.get("package_id");
        if (pkg != null ? !vodPackages.has(pkg) : !vodMedia.has(String.valueOf(query.get("asset_id")))) {
            return fail(3, pkg != null ? "This package does not exist" : "This media does not exist");
        }
        JsonObject d = new JsonObject();
        d.add("player", player.get("config"));
        return ok(d);
    }

    /** A package's videos (asset, title, length) and its title and description. */
    private Reply vodPackage(String id) {
        if (!vodPackages.has(id)) {
            return fail(3, "This package does not exist");
        }
        JsonObject pkg = vodPackages.getAsJsonObject(id);
        JsonArray videos = new JsonArray();
        for (JsonElement e : pkg.getAsJsonArray("videos")) {
            JsonObject media = vodMedia.getAsJsonObject(e.getAsString());
            JsonObject v = new JsonObject();
            v.add("assetId", e);
            v.add("title", media.get("title"));
            v.add("duration", media.get("duration"));
            videos.add(v);
        }
        JsonObject bean = new JsonObject();
        bean.add("title", pkg.get("title"));
        bean.add("describe", pkg.get("describe"));
        JsonObject d = new JsonObject();
        d.add("videoList", videos);
        d.add("packageBean", bean);
        return ok(d);
    }

    /** A part of a video's seed (its ad, dots or questions), with its page addresses on this server. */
    private JsonElement vodPart(String asset, String part, JsonElement none) {
        JsonObject media = vodMedia.has(asset) ? vodMedia.getAsJsonObject(asset) : null;
        if (media == null || !media.has(part)) {
            return none;
        }
        String json = media.get(part).toString().replace("{self}", selfUrl());
        return JsonParser.parseString(json);
    }

    /** A video's subtitle files, one per language, the first the default. */
    private Reply vodSubtitles(String asset) {
        JsonArray list = new JsonArray();
        JsonObject media = vodMedia.has(asset) ? vodMedia.getAsJsonObject(asset) : null;
        if (media != null && media.has("subtitles")) {
            for (String lang : media.getAsJsonObject("subtitles").keySet()) {
                JsonObject s = new JsonObject();
                s.addProperty("lang", lang);
                s.addProperty("isDefault", list.size() == 0 ? "1" : "0");
                s.addProperty("filePath", selfUrl() + "/vod/subtitles/" + asset + "/" + lang + ".srt");
                list.add(s);
            }
        }
        return ok(list);
    }

    /** GET /vod/subtitles/{asset}/{lang}.srt: the seed's lines of the language as an SRT file. */
    private void vodSubtitleFile(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        JsonArray lines = null;
        synchronized (this) {
            JsonObject media = parts.length == 5 && vodMedia.has(parts[3]) ? vodMedia.getAsJsonObject(parts[3]) : null;
            String lang = parts.length == 5 ? parts[4].replaceFirst("\\.srt$", "") : "";
            if (media != null && media.has("subtitles") && media.getAsJsonObject("subtitles").has(lang)) {
                lines = media.getAsJsonObject("subtitles").getAsJsonArray(lang);
            }
        }
        StringBuilder srt = new StringBuilder();
        for (int i = 0; lines != null && i < lines.size(); i++) {
            JsonArray line = lines.get(i).getAsJsonArray();
            srt.append(i + 1).append('\n').append(srtTime(line.get(0).getAsLong())).append(" --> ")
                    .append(srtTime(line.get(1).getAsLong())).append('\n').append(line.get(2).getAsString()).append("\n\n");
        }
        byte[] bytes = srt.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(lines == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String srtTime(long ms) {
        return String.format("%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    /** The bullet comments of a video so far. */
    public synchronized JsonArray barrage(String asset) {
        return barrage.get(asset).deepCopy();
    }

    private Reply vodMediaInfo(String asset) {
        if (!vodMedia.has(asset)) {
            return fail(1, "This media does not exist");
        }
        JsonObject media = vodMedia.getAsJsonObject(asset);
        String duration = str(media, "duration");
        String base = selfUrl() + "/vod/files/" + asset;
        JsonObject d = new JsonObject();
        d.addProperty("assetId", asset);
        d.addProperty("id", asset);
        d.add("videoTitle", media.get("title"));
        d.addProperty("playState", media.has("forbidden") ? "1" : "0");
        d.addProperty("transcodingType", 0);
        d.addProperty("nomarlAddress", base + ".mp4?duration=" + duration);
        d.addProperty("signParams", "duration=" + duration);
        JsonObject encrypt = new JsonObject();
        encrypt.addProperty("encryptStatus", media.has("password") ? "1" : "0");
        encrypt.addProperty("encryptPass", media.has("password") ? str(media, "password") : "");
        d.add("encryptInfo", encrypt);
        JsonArray list = new JsonArray();
        for (JsonElement h : media.getAsJsonArray("heights")) {
            JsonObject v = new JsonObject();
            v.add("height", h);
            v.addProperty("quality", h.getAsString() + "P");
            v.addProperty("playUrl", base + "_" + h.getAsString() + ".mp4");
            v.addProperty("signParams", "duration=" + duration);
            list.add(v);
        }
        d.add("videoList", list);
        return ok(d);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/vod/clientapi/")) {
            vodService(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith("/vod/subtitles/")) {
            vodSubtitleFile(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith("/" + str(storage, "bucket") + "/")) {
            objectStore(exchange, exchange.getRequestURI().getPath().substring(1));
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith("/ClientAPI/getupdateinfo")) {
            versionCheck(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().equals("/ClientAPI/systemtime")) {
            JsonObject time = new JsonObject();
            time.addProperty("result", 0);
            time.addProperty("time", System.currentTimeMillis() / 1000);
            sendJson(exchange, time);
            return;
        }
        if (exchange.getRequestURI().getPath().equals("/ClientAPI/getFastReplyMsg")) {
            fastReplies(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().equals(WHITEBOARD_PAGE) || exchange.getRequestURI().getPath().equals(GO_PAGE)) {
            page(exchange, exchange.getRequestURI().getPath().equals(GO_PAGE) ? GO_FILE : WHITEBOARD_FILE);
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith("/upload/") && exchange.getRequestMethod().equals("GET")) {
            objectStore(exchange, exchange.getRequestURI().getPath().substring(1));
            return;
        }
        if (exchange.getRequestURI().getPath().equals("/ClientAPI/upload")) {
            voiceUpload(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith("/record/")) {
            recording(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().equals("/ClientAPI/checkroom")) {
            checkRoom(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().matches("/ClientAPI/(getroomfile|getCatalogV2|bandDucument|bandDucumentV2|setFileName|delBandDucumentV2|uploaddocument)")) {
            roomFiles(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().matches("/ClientAPI/(workOrderQuestion|subWorkOrder)")) {
            workOrder(exchange, exchange.getRequestURI().getPath().endsWith("subWorkOrder"));
            return;
        }
        if (exchange.getRequestURI().getPath().matches("/ClientAPI/(getWebFormVersion|answerReview|submitForm)")) {
            webForm(exchange, exchange.getRequestURI().getPath().substring("/ClientAPI/".length()));
            return;
        }
        if (exchange.getRequestURI().getPath().equals(WEB_FORM_PAGE)) {
            byte[] bytes = Files.readAllBytes(Path.of(WEB_FORM_FILE));
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        if (exchange.getRequestURI().getPath().equals(HELP_PAGE)) {
            byte[] bytes = Files.readAllBytes(Path.of(HELP_FILE));
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        if (exchange.getRequestURI().getPath().equals("/ClientAPI/signIn")) {
            signIn(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().matches("/ClientAPI/(qaList|askQuestion)")) {
            liveQuestions(exchange, exchange.getRequestURI().getPath().endsWith("askQuestion"));
            return;
        }
        if (exchange.getRequestURI().getPath().equals("/ClientAPI/grabRedPacket")
                || exchange.getRequestURI().getPath().equals("/ClientAPI/getPacketStatus")) {
            redPacket(exchange, exchange.getRequestURI().getPath().endsWith("grabRedPacket"));
            return;
        }
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String route = path.replaceFirst("^/(gateway|home)/", "");
            if (route.equals(path)) {
                reply = fail(404, "Not found");
                reply.status = 404;
            } else {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                JsonObject body = body(exchange.getRequestBody());
                String token = token(exchange.getRequestHeaders().getFirst("Authorization"));
                synchronized (this) {
                    reply = route(exchange.getRequestMethod() + " " + route, query, body, token);
                }
            }
        } catch (RuntimeException e) {
            reply = fail(500, "Server error: " + e);
            reply.status = 500;
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("result", reply.result);
        envelope.addProperty("msg", reply.msg);
        envelope.add("data", reply.data);
        byte[] bytes = reply.png != null ? reply.png : GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.png != null ? "image/png" : "application/json; charset=UTF-8");
        if (reply.token != null) {
            exchange.getResponseHeaders().set("Authorization", reply.token);
        }
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply route(String call, Map<String, String> query, JsonObject body, String token) {
        switch (call) {
            case "POST account/code2":
                return sendCode(str(body, "account"));
            case "GET countrycode":
                return ok(countries.deepCopy());
            case "GET server/info":
                return ok(serverInfo.deepCopy());
            case "POST login":
                return login(body);
            case "PUT pwd/forgot":
                return forgotPassword(body);
            default:
                break;
        }
        Session session = token == null ? null : sessions.get(token);
        if (session == null) {
            Reply reply = fail(302, "Please log in again");
            reply.status = 302;
            return reply;
        }
        JsonObject user = users.get(session.userId);
        switch (call) {
            case "GET account/code":
                int type = num(query.get("type"), 1);
                return str(user, type == 2 ? "email" : "mobile") == null
                        ? fail(1, "No phone number or e-mail address to send the code to")
                        : sendCode(account(user, type));
            case "POST verify":
                return verify(user, body);
            case "PUT user/changeLoginIdentity":
                return changeIdentity(user, token, str(body, "identity"));
            case "PUT pwd/update":
                return updatePassword(user, body);
            case "PUT account":
                return changeAccount(user, body, false);
            case "POST account/bind":
                return changeAccount(user, body, true);
            case "POST account/unbind":
                return unbind(user, body);
            case "GET logout":
                sessions.remove(token);
                return ok(new JsonObject());
            case "GET server/getTmpToken":
            case "GET im/token":
                return tmpToken(session);
            case "GET user":
                return ok(userInfo(user));
            case "GET user/homepage":
                return ok(homepage(user, session.identity));
            case "GET user/company/all":
                return ok(userCompanies(user));
            case "GET lesson/latest":
                return ok(latestLessons(session));
            case "POST user/company":
                return createCompany(user, str(body, "companyname"));
            case "GET course":
                return ok(page(courseList(session, query), query));
            case "GET course/record/homepage":
                return ok(courseList(session, Map.of("type", "1", "state", "2")));
            case "GET student/leave":
                return leaveList(session, query);
            case "GET student/leave/course":
                return ok(leaveCourses(session));
            case "POST student/leave":
                return askLeave(session, body);
            case "GET lesson/beforeAndAfterToday":
                return ok(lessonDates(session));
            case "GET user/notice/new":
                return unreadNotices(session);
            case "GET user/notice":
                return noticeList(session, query);
            case "POST user/notice":
                return readNotices(session, body);
            case "GET course/all":
                return ok(taughtCourses(session));
            case "GET lesson/template":
                return ok(lessonTemplates.deepCopy());
            case "POST lesson":
                return createLesson(user, body);
            case "POST resource/token":
                return uploadToken(user, body);
            case "POST resource/getFileInfo":
                return fileInfo(session, body);
            case "GET user/todo/aggByTab":
                return todoCount(session);
            case "GET user/todo/course":
                return todoCourses(session);
            case "GET user/todo":
                return todoList(session, query);
            case "POST user/todo":
                return updateTodos(session, body);
            // ---- the settings' screens ----
            case "PUT user/lang":
                return changeLanguage(user, body);
            case "GET user/notice/config":
                return ok(noticeConfigOf(session.userId).deepCopy());
            case "POST user/notice/config":
                return setNoticeSwitch(session.userId, body);
            // ---- end of the settings' screens ----
            case "POST suggestion":
                return suggest(session, body);
            case "GET wechat/qrcode":
                return followQrCode(query.get("token"));
            case "GET user/order":
                return ok(userOrders(session));
            case "GET user/order/consume":
                return ok(classPackages(session));
            case "PUT user":
                return updateUser(user, body);
            case "GET resource/mine":
                return diskList(user, query, true);
            case "GET resource":
                return diskList(user, query, false);
            case "GET resource/filesize":
                return ok(cloudDisk.get("filesize").deepCopy());
            case "POST resource/dir":
                return newDiskFolder(user, query);
            case "DELETE resource":
                return deleteDiskItems(user, body);
            case "POST resource/file":
                return addDiskFiles(user, query, body);
            case "GET homework":
                return homeworkList(session, query);
            case "POST homework":
                return publishHomework(session, body);
            case "GET student":
                return studentsToChoose(session, query);
            default:
                if (call.matches("(GET|POST|DELETE) homework/.+")) {
                    return homework(session, user, call, query, body);
                }
                if (call.startsWith("GET room/")) {
                    return room(user, session, call.substring("GET room/".length()));
                }
                if (call.matches("GET lesson/[^/]+/record")) {
                    return records(session, call.split("/")[1]);
                }
                if (call.matches("POST lesson/[^/]+/record/activate")) {
                    return activateRecords(session, call.split("/")[1], body);
                }
                if (call.matches("GET lesson/[^/]+/files")) {
                    return lessonFiles(session, call.split("/")[1]);
                }
                if (call.startsWith("GET user/order/consume/")) {
                    return lessonRecords(session, call.substring("GET user/order/consume/".length()), query);
                }
                if (call.matches("(GET|POST|DELETE) appoint(/.*)?")) {
                    return appoint(session, call, query, body);
                }
                if (call.contains(" exam/")) {
                    return exam(session, call, query, body);
                }
                if (call.matches("GET lesson/[^/]+/student") && !query.containsKey("page")) {
                    return lessonStudents(session, call.split("/")[1]);
                }
                if (call.matches("(GET|POST|DELETE) lesson/[^/]+/(room|student|remarkConfig|remark(/[^/]+)?|report)|(DELETE|PUT) lesson/[^/]+")) {
                    return lessonCall(user, session, call, query, body);
                }
                break;
        }
        String[] parts = call.split("/");
        if (call.matches("(GET|POST) course/record/\\d+-\\d+")) {
            return recordedSection(session, call, query);
        }
        if (call.startsWith("GET course/record/") && parts.length >= 3 && parts[2].matches("\\d+")) {
            JsonObject course = courseOf(session, parts[2]);
            if (course == null) {
                return fail(1, "This course does not exist");
            }
            return parts.length == 4 && parts[3].equals("list") ? ok(course.get("catalogue").deepCopy())
                    : parts.length == 3 ? ok(courseDetail(course)) : fail(1, "Not found");
        }
        if (call.matches("GET student/leave/\\d+")) {
            JsonObject leave = filter(leaves, l -> str(l, "user").equals(session.userId) && str(l, "id").equals(parts[2]), null)
                    .stream().findFirst().orElse(null);
            return leave == null ? fail(1, "This leave request does not exist") : ok(leaveInfo(leave));
        }
        if (call.matches("GET student/leave/course/\\d+/lesson")) {
            return ok(lessonsOfLeave(session, parts[3], num(query.get("start_time"), 0), num(query.get("end_time"), 0)));
        }
        if (call.matches("GET course/\\d+/(lesson|file)")) {
            return courseTab(session, parts[1], parts[2], query);
        }
        if (call.matches("GET course/\\d+")) {
            JsonObject course = courseOf(session, parts[1]);
            if (course == null) {
                return fail(1, "This course does not exist");
            }
            JsonObject detail = new JsonObject();
            for (String key : new String[] {"id", "name", "schedule", "intro"}) {
                detail.add(key, course.get(key));
            }
            detail.addProperty("type_name", "1".equals(str(course, "type")) ? "Recorded" : "Live");
            detail.add("teacher_name", users.get(str(course, "teacher")).get("username"));
            return ok(detail);
        }
        if (call.startsWith("GET lesson/") && parts.length == 2 && parts[1].matches("\\d{4}-\\d{2}-\\d{2}")) {
            return ok(lessonsOfDay(session, LocalDate.parse(parts[1])));
        }
        if (call.startsWith("GET lesson/") && parts.length == 2 && parts[1].matches("\\d{4}-\\d{2}")) {
            return ok(lessonMonth(session, parts[1]));
        }
        Reply reply = fail(404, "Not found");
        reply.status = 404;
        return reply;
    }

    // ---- account and login ----

    private Reply sendCode(String account) {
        if (account == null || account.isBlank()) {
            return fail(1, "Enter a phone number or an e-mail address");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        codes.put(account.trim().toLowerCase(Locale.ROOT), code);
        // What an SMS or mail gateway would deliver to the user.
        System.out.println("school server: code " + code + " sent to " + account);
        return ok(new JsonObject());
    }

    /** Uses the code sent to the account once; true if it is the one that was sent. */
    private boolean useCode(String account, String code) {
        if (account == null || code == null || !codes.remove(account.trim().toLowerCase(Locale.ROOT), code.trim())) {
            return false;
        }
        checkedCodes.put(account.trim().toLowerCase(Locale.ROOT), code.trim());
        return true;
    }

    /** Uses the code sent to the account, or the one that a check has just accepted, once. */
    private boolean useCheckedCode(String account, String code) {
        return account != null && code != null && (checkedCodes.remove(account.trim().toLowerCase(Locale.ROOT), code.trim())
                || codes.remove(account.trim().toLowerCase(Locale.ROOT), code.trim()));
    }

    /** The account as the app writes it for the type: 1 "localecode-mobile", 2 the e-mail. */
    private static String account(JsonObject user, int type) {
        return type == 2 ? str(user, "email") : str(user, "localecode") + "-" + str(user, "mobile");
    }

    /** The user of the account: an e-mail for type 2, else a mobile, with or without "localecode-". */
    private JsonObject findUser(int type, String account) {
        if (account == null) {
            return null;
        }
        String given = account.trim();
        for (JsonObject user : users.values()) {
            boolean match = type == 2 ? given.equalsIgnoreCase(str(user, "email"))
                    : given.equals(account(user, 1)) || given.equals(str(user, "mobile"));
            if (match) {
                return user;
            }
        }
        return null;
    }

    /** Checks a password (mode 2) or the code sent to the user's phone or e-mail (mode 1). */
    private Reply check(JsonObject user, int mode, int type, String given, String account) {
        if (given == null || given.isEmpty()) {
            return fail(1, "Enter the password or the code");
        }
        if (mode == 2) {
            return given.equals(str(user, "password")) ? null : fail(1, "Wrong password");
        }
        if (mode == 1) {
            return useCode(account(user, type), given) || useCode(account, given)
                    ? null : fail(1, "Wrong or expired verification code");
        }
        return fail(1, "Unknown login mode");
    }

    private Reply login(JsonObject body) {
        String account = str(body, "account");
        int type = num(str(body, "type"), account != null && account.contains("@") ? 2 : 1);
        JsonObject user = findUser(type, account);
        if (user == null) {
            return fail(1, "This account does not exist");
        }
        Reply failed = check(user, num(str(body, "mode"), 0), type, str(body, "pwd_or_code"), account);
        if (failed != null) {
            return failed;
        }
        String token = newToken(user, str(user, "current_identity"));
        JsonObject data = identityData(user, token);
        for (String key : new String[] {"userid", "username", "avatar", "locale", "localecode", "mobile", "email", "force_pwd"}) {
            data.add(key, user.get(key));
        }
        Reply reply = ok(data);
        reply.token = token;
        return reply;
    }

    private Reply verify(JsonObject user, JsonObject body) {
        Reply failed = check(user, num(str(body, "mode"), 0), num(str(body, "type"), 1), str(body, "pwd_or_code"), null);
        return failed != null ? failed : ok(new JsonObject());
    }

    /** Like check, for the step after one: the password (mode 2), or a code sent or just accepted. */
    private Reply recheck(JsonObject user, int mode, int type, String given) {
        if (mode == 1) {
            return useCheckedCode(account(user, type), given) ? null : fail(1, "Wrong or expired verification code");
        }
        return check(user, mode, type, given, null);
    }

    /** A new password for the account, with the code sent to it (not logged in). */
    private Reply forgotPassword(JsonObject body) {
        String account = str(body, "account");
        int type = num(str(body, "type"), account != null && account.contains("@") ? 2 : 1);
        JsonObject user = findUser(type, account);
        if (user == null) {
            return fail(1, "This account does not exist");
        }
        Reply failed = recheck(user, 1, type, str(body, "code"));
        return failed != null ? failed : setPassword(user, str(body, "pwd"));
    }

    /** A new password for the logged-in user, with the old one (mode 2) or a code (mode 1). */
    private Reply updatePassword(JsonObject user, JsonObject body) {
        Reply failed = recheck(user, num(str(body, "mode"), 0), num(str(body, "type"), 1), str(body, "pwd_or_code"));
        return failed != null ? failed : setPassword(user, str(body, "pwd"));
    }

    private Reply setPassword(JsonObject user, String pwd) {
        if (pwd == null || pwd.isEmpty()) {
            return fail(1, "Enter the new password");
        }
        user.addProperty("password", pwd);
        return ok(new JsonObject());
    }

    /**
     * A new phone number ("localecode-mobile", type 1) or e-mail (type 2) with the code sent to
     * it; a change also proves the user by the password or code of pwd_or_code.
     */
    private Reply changeAccount(JsonObject user, JsonObject body, boolean bind) {
        int type = num(str(body, "type"), 1);
        String account = str(body, "account");
        if (!bind) {
            Reply failed = recheck(user, num(str(body, "mode"), 0), type, str(body, "pwd_or_code"));
            if (failed != null) {
                return failed;
            }
        }
        if (account == null || (type == 1 && !account.contains("-"))) {
            return fail(1, "Enter a phone number or an e-mail address");
        }
        JsonObject other = findUser(type, account);
        if (other != null && other != user) {
            return fail(1, "This account belongs to another user");
        }
        if (!useCode(account, str(body, "code"))) {
            return fail(1, "Wrong or expired verification code");
        }
        if (type == 2) {
            user.addProperty("email", account.trim());
        } else {
            user.addProperty("localecode", account.substring(0, account.indexOf('-')).trim());
            user.addProperty("mobile", account.substring(account.indexOf('-') + 1).trim());
        }
        return ok(new JsonObject());
    }

    /** Removes the phone number (type 1) or e-mail (type 2), when the user keeps the other. */
    private Reply unbind(JsonObject user, JsonObject body) {
        int type = num(str(body, "type"), 1);
        Reply failed = check(user, num(str(body, "mode"), 0), type, str(body, "pwd_or_code"), null);
        if (failed != null) {
            return failed;
        }
        if (str(user, type == 2 ? "mobile" : "email") == null) {
            return fail(1, "Keep a phone number or an e-mail address to log in with");
        }
        user.add(type == 2 ? "email" : "mobile", JsonNull.INSTANCE);
        return ok(new JsonObject());
    }

    private Reply changeIdentity(JsonObject user, String oldToken, String identity) {
        boolean mine = false;
        for (JsonElement e : user.getAsJsonArray("identitys")) {
            mine |= e.getAsString().equals(identity);
        }
        if (!mine) {
            return fail(1, "This identity is not yours");
        }
        user.addProperty("current_identity", identity);
        sessions.remove(oldToken);
        String token = newToken(user, identity);
        Reply reply = ok(identityData(user, token));
        reply.token = token;
        return reply;
    }

    private Reply tmpToken(Session session) {
        String token = randomToken();
        sessions.put(token, session);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("userid", session.userId);
        return ok(data);
    }

    private String newToken(JsonObject user, String identity) {
        String token = randomToken();
        sessions.put(token, new Session(str(user, "userid"), identity == null ? "" : identity));
        return token;
    }

    private String randomToken() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append(Character.forDigit(random.nextInt(16), 16));
        }
        return token.toString();
    }

    private static JsonObject identityData(JsonObject user, String token) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("current_identity", user.get("current_identity"));
        data.add("identitys", user.get("identitys").deepCopy());
        return data;
    }

    // ---- the user ----

    private JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        String email = str(user, "email");
        info.addProperty("account", str(user, "mobile") != null ? account(user, 1) : email);
        for (String key : new String[] {"avatar", "locale", "mobile", "userid", "username", "email", "force_pwd", "is_create_company", "qrcode"}) {
            info.add(key, user.get(key));
        }
        JsonObject company = null;
        for (JsonObject c : companies) {
            if (user.get("my_company").isJsonPrimitive() && c.get("id").getAsInt() == user.get("my_company").getAsInt()) {
                company = new JsonObject();
                company.add("id", c.get("id"));
                company.add("name", c.get("companyname"));
                for (String key : new String[] {"balance", "is_recharge", "is_abroad", "currency"}) {
                    company.add(key, c.get(key));
                }
            }
        }
        info.add("my_company", company == null ? JsonNull.INSTANCE : company);
        return info;
    }

    private JsonObject homepage(JsonObject user, String identity) {
        List<JsonObject> mine = lessonsOf(str(user, "userid"), identity);
        JsonObject ext = new JsonObject();
        ext.addProperty("courses", String.valueOf(mine.stream().map(l -> l.get("course_id").getAsInt()).distinct().count()));
        ext.add("cups", user.get("cups"));
        ext.add("flowers", user.get("flowers"));
        JsonArray identities = new JsonArray();
        user.getAsJsonArray("identitys").forEach(i -> identities.add(i.getAsString()));
        ext.add("identitys", identities);
        ext.add("config", config.deepCopy());
        JsonArray stat = new JsonArray();
        JsonObject lessonCount = new JsonObject();
        lessonCount.addProperty("type", 1);
        // The recorded (type 1) courses among them; the Mine tab counts the rest as live.
        lessonCount.addProperty("number", mine.stream().filter(l -> l.has("course_type") && l.get("course_type").getAsInt() == 1)
                .map(l -> l.get("course_id").getAsInt()).distinct().count());
        stat.add(lessonCount);
        ext.add("course_stat", stat);
        return ext;
    }

    private JsonArray userCompanies(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject c : companies) {
            JsonArray members = new JsonArray();
            boolean mine = false;
            for (JsonElement e : c.getAsJsonArray("members")) {
                JsonObject member = users.get(str(e.getAsJsonObject(), "userid"));
                mine |= member == user;
                JsonObject m = new JsonObject();
                m.add("avatar", member.get("avatar"));
                m.add("nickname", member.get("username"));
                m.add("sex", member.get("sex"));
                m.add("userroleid", e.getAsJsonObject().get("userroleid"));
                members.add(m);
            }
            if (mine) {
                JsonObject company = new JsonObject();
                company.add("id", c.get("id"));
                company.add("companyname", c.get("companyname"));
                company.add("config", c.has("config") ? c.get("config").deepCopy() : JsonNull.INSTANCE);
                company.add("user_list", members);
                list.add(company);
            }
        }
        return list;
    }

    // ---- the main menu ----

    /** The user's lessons: taught as a teacher (7), attended as a student (8), both when unset. */
    private List<JsonObject> lessonsOf(String userId, String identity) {
        return filter(lessons, l -> {
            boolean teaches = str(l, "teacher").equals(userId);
            boolean attends = l.getAsJsonArray("students").contains(new JsonPrimitive(userId));
            return "7".equals(identity) ? teaches : "8".equals(identity) ? attends : teaches || attends;
        }, Comparator.comparingLong(l -> l.get("starttime").getAsLong()));
    }

    /** The lessons going on now or still to come, the soonest first. */
    private JsonArray latestLessons(Session session) {
        long now = System.currentTimeMillis() / 1000;
        JsonArray list = new JsonArray();
        for (JsonObject l : lessonsOf(session.userId, session.identity)) {
            if (l.get("endtime").getAsLong() > now) {
                JsonObject lesson = new JsonObject();
                for (String key : new String[] {"id", "serial", "roomname", "starttime", "endtime", "course_id", "coursename", "company_id"}) {
                    lesson.add(key, l.get(key));
                }
                list.add(lesson);
            }
        }
        return list;
    }

    /**
     * The classroom of one of the user's lessons, by the lesson's id or serial: its room number,
     * password and type, and its state (0 to come, 1 going on, 2 over).
     */
    private Reply room(JsonObject user, Session session, String serial) {
        JsonObject l = lessonOf(session, serial);
        if (l == null) {
            return fail(4007, "The room does not exist");
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject room = new JsonObject();
        room.add("room_id", l.get("serial"));
        room.addProperty("pwd", l.has("pwd") ? str(l, "pwd") : "");
        room.addProperty("roomtype", l.has("roomtype") ? str(l, "roomtype") : "0");
        room.addProperty("state", now < l.get("starttime").getAsLong() ? "0" : now < l.get("endtime").getAsLong() ? "1" : "2");
        room.add("nickname", user.get("username"));
        room.add("name", l.get("roomname"));
        for (String key : new String[] {"starttime", "endtime", "company_id"}) {
            room.add(key, l.get(key));
        }
        return ok(room);
    }

    /** The recordings of one of the user's lessons, by the lesson's id or serial. */
    private Reply records(Session session, String serial) {
        JsonObject l = lessonOf(session, serial);
        if (l == null) {
            return fail(4007, "The room does not exist");
        }
        JsonArray list = new JsonArray();
        if (l.has("records")) {
            for (JsonElement e : l.getAsJsonArray("records")) {
                JsonObject record = e.getAsJsonObject().deepCopy();
                record.remove("recording");
                record.add("title", l.get("roomname"));
                record.add("room_id", l.get("serial"));
                list.add(record);
            }
        }
        return ok(list);
    }

    /** Activates the named recordings (state 10, or 12 once confirmed) of one of the user's lessons: they play back (0). */
    private Reply activateRecords(Session session, String serial, JsonObject body) {
        JsonObject l = lessonOf(session, serial);
        if (l == null || !l.has("records")) {
            return fail(4007, "The room does not exist");
        }
        for (JsonElement name : body.has("records") ? body.getAsJsonArray("records") : new JsonArray()) {
            JsonObject record = l.getAsJsonArray("records").asList().stream().map(JsonElement::getAsJsonObject)
                    .filter(r -> r.get("name").equals(name)).findFirst().orElse(null);
            if (record == null || (record.get("state").getAsInt() != 10 && record.get("state").getAsInt() != 12)) {
                return fail(1, "This recording cannot be activated");
            }
            record.addProperty("state", 0);
        }
        return ok(JsonNull.INSTANCE);
    }

    /** The cloud-disk files that one of the user's lessons is configured with ("lesson_config"), each at its address in this storage. */
    private Reply lessonFiles(Session session, String serial) {
        JsonObject l = lessonOf(session, serial);
        if (l == null) {
            return fail(4007, "The room does not exist");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : l.has("lesson_config") ? l.getAsJsonObject("lesson_config").getAsJsonArray("files") : new JsonArray()) {
            String id = str(e.getAsJsonObject(), "id");
            for (JsonObject item : filter(diskItems, o -> id.equals(str(o, "id")), null)) {
                String url = item.has("url") ? str(item, "url") : selfUrl() + "/" + str(storage, "bucket") + "/disk/" + id;
                JsonObject file = new JsonObject();
                file.addProperty("fileid", num(id, 0));
                file.add("filename", item.get("name"));
                file.addProperty("download_url", url);
                file.addProperty("preview_url", url);
                file.add("attr", e.getAsJsonObject().get("attr"));
                list.add(file);
            }
        }
        return ok(list);
    }

    private JsonObject lessonOf(Session session, String serial) {
        for (JsonObject l : lessonsOf(session.userId, session.identity)) {
            if (serial.equals(str(l, "id")) || serial.equals(str(l, "serial"))) {
                return l;
            }
        }
        return null;
    }

    // ---- a lesson's detail, students, remarks and report ----

    /** The calls on one of the user's lessons, by its id or serial; the changes are the teacher's alone. */
    private Reply lessonCall(JsonObject user, Session session, String call, Map<String, String> query, JsonObject body) {
        String[] parts = call.split("[ /]");
        JsonObject l = lessonOf(session, parts[2]);
        if (l == null) {
            return fail(4007, "The room does not exist");
        }
        String what = parts[0] + (parts.length > 3 ? " " + parts[3] : "");
        boolean teaches = str(l, "teacher").equals(session.userId);
        if (!teaches && !what.startsWith("GET")) {
            return fail(1, "Only the lesson's teacher can do this");
        }
        switch (what) {
            case "GET room":
                return ok(lessonDetail(user, l));
            case "GET student":
                JsonArray list = new JsonArray();
                for (JsonElement id : l.getAsJsonArray("students")) {
                    JsonObject student = users.get(id.getAsString());
                    JsonObject row = new JsonObject();
                    row.add("id", id);
                    row.add("nickname", student.get("username"));
                    row.add("http_avatar", student.get("avatar"));
                    row.addProperty("is_remark", remarks.containsKey(str(l, "serial") + "/" + id.getAsString()) ? 1 : 0);
                    row.addProperty("is_listen", false);
                    row.addProperty("attendance", 1);
                    list.add(row);
                }
                return ok(page(list, query));
            case "GET remarkConfig":
                return ok(remarkConfig.deepCopy());
            case "GET remark":
                JsonArray remark = remarks.get(str(l, "serial") + "/" + parts[4]);
                return ok(remark == null ? new JsonArray() : remark.deepCopy());
            case "POST remark":
                if (!body.has("students") || !body.has("remark")) {
                    return fail(1, "Choose the students and write the remark");
                }
                for (JsonElement id : body.getAsJsonArray("students")) {
                    if (!l.getAsJsonArray("students").contains(new JsonPrimitive(id.getAsString()))) {
                        return fail(1, "Not a student of this lesson");
                    }
                    remarks.put(str(l, "serial") + "/" + id.getAsString(), body.getAsJsonArray("remark").deepCopy());
                }
                return ok(JsonNull.INSTANCE);
            case "DELETE remark":
                remarks.remove(str(l, "serial") + "/" + parts[4]);
                return ok(JsonNull.INSTANCE);
            case "DELETE student":
                for (JsonElement id : body.has("students") ? body.getAsJsonArray("students") : new JsonArray()) {
                    l.getAsJsonArray("students").remove(new JsonPrimitive(id.getAsString()));
                }
                return ok(JsonNull.INSTANCE);
            case "DELETE":
                lessons.remove(l);
                return ok(JsonNull.INSTANCE);
            case "PUT":
                // The edit's name and times, kept as a new lesson's are.
                long start = body.has("starttime") ? body.get("starttime").getAsLong() : 0;
                long end = body.has("endtime") ? body.get("endtime").getAsLong() : 0;
                if (str(body, "name") == null || str(body, "name").isBlank() || start <= 0 || end < start) {
                    return fail(1, "Enter the lesson's name, start and duration");
                }
                l.addProperty("roomname", str(body, "name").trim());
                l.addProperty("starttime", start);
                l.addProperty("endtime", end);
                return ok(JsonNull.INSTANCE);
            case "GET report":
                return teaches ? fail(1, "The report is a student's") : ok(report(user, l));
            default:
                return fail(404, "Not found");
        }
    }

    /** A lesson as its detail screen shows it: state 1 to come, 2 on, 4 over; the remark switch and items. */
    private JsonObject lessonDetail(JsonObject user, JsonObject l) {
        long now = System.currentTimeMillis() / 1000, start = l.get("starttime").getAsLong(), end = l.get("endtime").getAsLong();
        JsonObject d = new JsonObject();
        for (String key : new String[] {"serial", "roomname", "starttime", "endtime", "company_id", "lesson_config"}) {
            d.add(key, l.get(key));
        }
        d.add("room_id", l.get("serial"));
        d.addProperty("roomtype", l.has("roomtype") ? str(l, "roomtype") : "0");
        d.addProperty("pwd", l.has("pwd") ? str(l, "pwd") : "");
        d.addProperty("state", now < start ? "1" : now < end ? "2" : "4");
        d.addProperty("show_record", l.has("records") ? 1 : 0);
        d.add("nickname", user.get("username"));
        d.addProperty("type_name", str(l, "coursename"));
        d.addProperty("times", (end - start) / 60 + " min");
        d.addProperty("student_num", String.valueOf(l.getAsJsonArray("students").size()));
        JsonObject course = new JsonObject();
        course.add("name", l.get("coursename"));
        d.add("course", course);
        JsonObject teacherUser = users.get(str(l, "teacher"));
        // The user who looks at the lesson, whom its Join takes into the room.
        JsonObject viewer = new JsonObject();
        viewer.add("userid", user.get("userid"));
        viewer.add("nickname", user.get("username"));
        d.add("user", viewer);
        JsonObject teacher = new JsonObject();
        teacher.add("name", teacherUser.get("username"));
        teacher.addProperty("type", "1");
        teacher.add("avatar", teacherUser.get("avatar"));
        JsonArray teachers = new JsonArray();
        teachers.add(teacher);
        d.add("teachers", teachers);
        JsonObject remark = new JsonObject();
        remark.addProperty("switch", 1);
        remark.add("remarks", remarkConfig.deepCopy());
        d.add("lesson_remark", remark);
        d.add("homeworks", new JsonArray());
        return d;
    }

    /** The signed-in student's report of a lesson: its minutes in class (seeded per student), cups and the teacher's remark. */
    private JsonObject report(JsonObject user, JsonObject l) {
        JsonObject r = new JsonObject();
        for (String key : new String[] {"id", "roomname", "starttime", "endtime", "company_id"}) {
            r.add(key, l.get(key));
        }
        r.add("companyid", l.get("company_id"));
        r.add("live_serial", l.get("serial"));
        r.add("teacher_id", l.get("teacher"));
        r.addProperty("intro", l.has("intro") ? str(l, "intro") : "");
        String id = str(user, "userid");
        JsonObject attendance = l.has("attendance") && l.getAsJsonObject("attendance").has(id)
                ? l.getAsJsonObject("attendance").getAsJsonObject(id) : new JsonObject();
        JsonObject performance = new JsonObject();
        for (String key : new String[] {"classroom_time", "early_time", "late_time", "leave_time", "time"}) {
            performance.addProperty(key, attendance.has(key) ? attendance.get(key).getAsInt() : 0);
        }
        performance.addProperty("total_time", (l.get("endtime").getAsLong() - l.get("starttime").getAsLong()) / 60);
        performance.add("rooms", new JsonArray());
        performance.add("time_line", new JsonArray());
        r.add("performance", performance);
        JsonArray remark = remarks.get(str(l, "serial") + "/" + id);
        r.add("remark", remark == null ? new JsonArray() : remark.deepCopy());
        JsonObject info = new JsonObject();
        info.add("id", user.get("userid"));
        info.add("nickname", user.get("username"));
        info.add("avatar", user.get("avatar"));
        info.addProperty("cups", num(str(user, "cups"), 0));
        info.add("student", new JsonArray());
        info.addProperty("surpass", "");
        r.add("userinfo", info);
        return r;
    }

    /** A new organisation of the user's, who teaches in it; a user makes one at most. */
    private Reply createCompany(JsonObject user, String name) {
        if (name == null || name.isBlank()) {
            return fail(1, "Enter the name of the organisation");
        }
        if (user.get("is_create_company").getAsInt() == 0) {
            return fail(1, "You cannot create an organisation");
        }
        JsonObject company = new JsonObject();
        company.addProperty("id", companies.stream().mapToInt(c -> c.get("id").getAsInt()).max().orElse(0) + 1);
        company.addProperty("companyname", name.trim());
        company.addProperty("balance", "0.00");
        company.addProperty("is_recharge", 0);
        company.addProperty("is_abroad", 0);
        company.addProperty("currency", "CNY");
        JsonArray members = new JsonArray();
        JsonObject member = new JsonObject();
        member.add("userid", user.get("userid"));
        member.addProperty("userroleid", 7);
        members.add(member);
        company.add("members", members);
        companies.add(company);
        user.add("my_company", company.get("id"));
        user.addProperty("is_create_company", 0);
        return ok(new JsonObject());
    }

    /** The courses the user teaches or attends, filtered by type and state when given. */
    private List<JsonObject> coursesOf(Session session, Map<String, String> query) {
        return filter(courses, c -> {
            boolean teaches = str(c, "teacher").equals(session.userId);
            boolean attends = c.getAsJsonArray("students").contains(new JsonPrimitive(session.userId));
            boolean mine = "7".equals(session.identity) ? teaches : "8".equals(session.identity) ? attends : teaches || attends;
            return mine && (query.get("type") == null || query.get("type").equals(str(c, "type")))
                    && (query.get("state") == null || query.get("state").equals(str(c, "state")));
        }, null);
    }

    private JsonObject courseOf(Session session, String id) {
        for (JsonObject c : coursesOf(session, Map.of())) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    private JsonArray courseList(Session session, Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonObject c : coursesOf(session, query)) {
            JsonObject course = new JsonObject();
            for (String key : new String[] {"id", "name", "type", "state", "cover", "period", "schedule"}) {
                course.add(key, c.get(key));
            }
            list.add(course);
        }
        return list;
    }

    /** A recorded course with the number of its chapters and sections. */
    private static JsonObject courseDetail(JsonObject c) {
        JsonObject detail = new JsonObject();
        for (String key : new String[] {"id", "name", "cover", "intro", "period", "schedule"}) {
            detail.add(key, c.get(key));
        }
        detail.addProperty("introduce", str(c, "intro"));
        detail.addProperty("state", c.get("state").getAsInt());
        detail.add("lasttime_section", JsonNull.INSTANCE);
        JsonArray chapters = c.getAsJsonArray("catalogue");
        JsonObject stat = new JsonObject();
        stat.addProperty("chapters", chapters.size());
        int sections = 0;
        for (JsonElement chapter : chapters) {
            sections += chapter.getAsJsonObject().getAsJsonArray("children").size();
        }
        stat.addProperty("sections", sections);
        detail.add("catalogue_stat", stat);
        detail.addProperty("resources_count", 0);
        JsonObject set = new JsonObject();
        set.addProperty("show_number", 1);
        set.addProperty("show_cover", 0);
        detail.add("catalogue_set", set);
        return detail;
    }

    /** The student's lessons of the course that start between the two times (seconds). */
    private JsonArray lessonsOfLeave(Session session, String courseId, long from, long to) {
        JsonArray list = new JsonArray();
        for (JsonObject l : lessonsOf(session.userId, "8")) {
            long start = l.get("starttime").getAsLong();
            if (str(l, "course_id").equals(courseId) && start >= from && start <= to) {
                JsonObject lesson = new JsonObject();
                lesson.add("id", l.get("id"));
                lesson.add("roomname", l.get("roomname"));
                lesson.addProperty("starttime", String.valueOf(start));
                lesson.addProperty("endtime", str(l, "endtime"));
                lesson.addProperty("new_starttime", "");
                lesson.addProperty("new_endtime", "");
                list.add(lesson);
            }
        }
        return list;
    }

    private JsonObject leaveInfo(JsonObject leave) {
        JsonObject info = new JsonObject();
        for (String key : new String[] {"id", "course_id", "remark"}) {
            info.add(key, leave.get(key));
        }
        for (String key : new String[] {"start_time", "end_time"}) {
            info.addProperty(key, str(leave, key));
        }
        info.addProperty("create_time", java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
                .format(java.time.Instant.ofEpochSecond(leave.get("create_time").getAsLong()).atZone(java.time.ZoneId.systemDefault())));
        JsonObject course = new JsonObject();
        course.add("id", leave.get("course_id"));
        for (JsonObject l : lessons) {
            if (l.get("course_id").equals(leave.get("course_id"))) {
                course.add("name", l.get("coursename"));
            }
        }
        info.add("courseInfo", course);
        Session student = new Session(str(leave, "user"), "8");
        JsonArray rooms = lessonsOfLeave(student, str(leave, "course_id"),
                leave.get("start_time").getAsLong(), leave.get("end_time").getAsLong());
        info.addProperty("room_count", rooms.size());
        info.add("stuName", JsonNull.INSTANCE);
        info.add("rooms", rooms);
        return info;
    }

    /** The student's leave requests, the newest first, a page at a time. */
    private Reply leaveList(Session session, Map<String, String> query) {
        JsonArray list = new JsonArray();
        filter(leaves, l -> str(l, "user").equals(session.userId), Comparator.comparingLong(l -> -l.get("create_time").getAsLong()))
                .forEach(l -> list.add(leaveInfo(l)));
        return ok(page(list, query));
    }

    /** The courses of the student's lessons, with the number of leaves asked in each. */
    private JsonArray leaveCourses(Session session) {
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (JsonObject l : lessonsOf(session.userId, "8")) {
            JsonObject course = byId.computeIfAbsent(str(l, "course_id"), id -> new JsonObject());
            course.add("id", l.get("course_id"));
            course.add("name", l.get("coursename"));
            course.add("company_id", l.get("company_id"));
            course.addProperty("is_appoint", 0);
            course.addProperty("type", 0);
            course.addProperty("leaves_count", filter(leaves, v -> str(v, "user").equals(session.userId)
                    && str(v, "course_id").equals(str(l, "course_id")), null).size());
        }
        JsonArray list = new JsonArray();
        byId.values().forEach(list::add);
        return list;
    }

    /** A leave from the course's lessons between start_time and end_time; one lesson at least. */
    private Reply askLeave(Session session, JsonObject body) {
        String courseId = str(body, "course_id");
        long from = num(str(body, "start_time"), 0), to = num(str(body, "end_time"), 0);
        if (courseId == null || to <= from) {
            return fail(1, "Choose the course and the time of the leave");
        }
        if (lessonsOfLeave(session, courseId, from, to).isEmpty()) {
            return fail(1, "There is no lesson of the course in this time");
        }
        JsonObject leave = new JsonObject();
        leave.addProperty("id", leaves.stream().mapToInt(l -> l.get("id").getAsInt()).max().orElse(0) + 1);
        leave.addProperty("user", session.userId);
        leave.addProperty("course_id", num(courseId, 0));
        leave.addProperty("start_time", from);
        leave.addProperty("end_time", to);
        leave.addProperty("remark", str(body, "remark") == null ? "" : str(body, "remark"));
        leave.addProperty("create_time", System.currentTimeMillis() / 1000);
        leaves.add(leave);
        return ok(new JsonObject());
    }

    private static LocalDate dayOf(JsonObject lesson) {
        return java.time.Instant.ofEpochSecond(lesson.get("starttime").getAsLong())
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    /** The days from a week before today to a month after it on which the user has lessons. */
    private JsonArray lessonDates(Session session) {
        LocalDate today = LocalDate.now();
        java.util.TreeSet<String> days = new java.util.TreeSet<>();
        for (JsonObject l : lessonsOf(session.userId, session.identity)) {
            LocalDate day = dayOf(l);
            if (!day.isBefore(today.minusDays(7)) && !day.isAfter(today.plusDays(30))) {
                days.add(day.toString());
            }
        }
        JsonArray list = new JsonArray();
        days.forEach(list::add);
        return list;
    }

    /** The live courses the user teaches, that a new lesson can belong to: {id, name}. */
    private JsonArray taughtCourses(Session session) {
        JsonArray list = new JsonArray();
        for (JsonObject c : filter(courses, c -> "0".equals(str(c, "type")) && session.userId.equals(str(c, "teacher")), null)) {
            JsonObject course = new JsonObject();
            course.add("id", c.get("id"));
            course.add("name", c.get("name"));
            list.add(course);
        }
        return list;
    }

    /** A lesson the user teaches, of the course or the template; answers {id: its serial}. */
    private Reply createLesson(JsonObject user, JsonObject body) {
        String name = str(body, "name");
        long start = body.has("starttime") ? body.get("starttime").getAsLong() : 0;
        long end = body.has("endtime") ? body.get("endtime").getAsLong() : 0;
        if (name == null || name.isBlank() || start <= 0 || end < start) {
            return fail(1, "Enter the lesson's name, start and duration");
        }
        JsonObject course = body.has("course_id")
                ? filter(courses, c -> c.get("id").getAsInt() == body.get("course_id").getAsInt(), null).stream().findFirst().orElse(null)
                : null;
        if (body.has("course_id") && (course == null || !str(user, "userid").equals(str(course, "teacher")))) {
            return fail(1, "This course does not exist");
        }
        int id = lessons.stream().mapToInt(l -> l.get("id").getAsInt()).max().orElse(500) + 1;
        JsonObject lesson = new JsonObject();
        lesson.addProperty("id", id);
        lesson.addProperty("serial", String.valueOf(880000 + id));
        lesson.addProperty("roomname", name.trim());
        // A lesson of a template alone has course 0, with no name.
        lesson.add("course_id", course == null ? new JsonPrimitive(0) : course.get("id"));
        lesson.add("coursename", course == null ? new JsonPrimitive("") : course.get("name"));
        lesson.add("template_id", body.has("template_id") ? body.get("template_id") : JsonNull.INSTANCE);
        JsonElement company = user.get("my_company");
        for (JsonObject l : lessons) {
            if (course != null && course.get("id").equals(l.get("course_id"))) {
                company = l.get("company_id");
            }
        }
        lesson.add("company_id", company);
        lesson.add("teacher", user.get("userid"));
        lesson.add("students", new JsonArray());
        lesson.addProperty("starttime", start);
        lesson.addProperty("endtime", end);
        lessons.add(lesson);
        JsonObject data = new JsonObject();
        data.add("id", lesson.get("serial"));
        return ok(data);
    }

    /** The days of the month ("yyyy-MM") on which the user has lessons, with how many: {date, count}. */
    private JsonArray lessonMonth(Session session, String month) {
        java.util.TreeMap<String, Integer> days = new java.util.TreeMap<>();
        for (JsonObject l : lessonsOf(session.userId, session.identity)) {
            String day = dayOf(l).toString();
            if (day.startsWith(month + "-")) {
                days.merge(day, 1, Integer::sum);
            }
        }
        JsonArray list = new JsonArray();
        days.forEach((day, count) -> {
            JsonObject o = new JsonObject();
            o.addProperty("date", day);
            o.addProperty("count", count);
            list.add(o);
        });
        return list;
    }

    /** The user's lessons of the day, the earliest first, with their teacher and state (1 to come, 2 on, 3 over). */
    private JsonArray lessonsOfDay(Session session, LocalDate day) {
        long now = System.currentTimeMillis() / 1000;
        JsonArray list = new JsonArray();
        for (JsonObject l : lessonsOf(session.userId, session.identity)) {
            if (!dayOf(l).equals(day)) {
                continue;
            }
            JsonObject lesson = new JsonObject();
            for (String key : new String[] {"serial", "roomname", "starttime", "endtime", "company_id"}) {
                lesson.add(key, l.get(key));
            }
            lesson.add("room_id", l.get("serial"));
            lesson.addProperty("roomtype", l.has("roomtype") ? str(l, "roomtype") : "0");
            lesson.addProperty("type_name", str(l, "coursename"));
            long start = l.get("starttime").getAsLong(), end = l.get("endtime").getAsLong();
            lesson.addProperty("state", now < start ? "1" : now < end ? "2" : "3");
            lesson.addProperty("student_num", String.valueOf(l.getAsJsonArray("students").size()));
            JsonObject detail = lessonDetail(users.get(session.userId), l);
            lesson.add("lesson_remark", detail.get("lesson_remark"));
            lesson.add("teachers", detail.get("teachers"));
            lesson.add("user", detail.get("user"));
            list.add(lesson);
        }
        return list;
    }

    private Reply unreadNotices(Session session) {
        JsonObject data = new JsonObject();
        data.addProperty("count", filter(notices, n -> str(n, "user").equals(session.userId)
                && n.get("is_read").getAsInt() == 0, null).size());
        return ok(data);
    }

    /** The user's notices, the newest first, a page at a time. */
    private Reply noticeList(Session session, Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonObject n : filter(notices, o -> str(o, "user").equals(session.userId),
                Comparator.comparingLong(o -> -o.get("create_time").getAsLong()))) {
            JsonObject notice = new JsonObject();
            for (String key : new String[] {"id", "title", "content", "create_time", "type", "is_read"}) {
                notice.add(key, n.get(key));
            }
            notice.add("extras", n.has("leave_id") ? leaveExtras(n.get("leave_id")) : n.get("extras"));
            list.add(notice);
        }
        return ok(page(list, query));
    }

    /** What a leave notice tells of its leave request: the leave, its course, student and lessons. */
    private JsonObject leaveExtras(JsonElement leaveId) {
        JsonObject leave = filter(leaves, l -> l.get("id").equals(leaveId), null).get(0);
        JsonObject info = leaveInfo(leave);
        JsonObject extras = new JsonObject();
        JsonObject about = new JsonObject();
        for (String key : new String[] {"id", "start_time", "end_time", "remark"}) {
            about.addProperty(key, str(info, key));
        }
        extras.add("leave", about);
        extras.add("course", info.get("courseInfo"));
        JsonObject student = new JsonObject();
        student.add("nickname", users.get(str(leave, "user")).get("username"));
        extras.add("student", student);
        extras.add("room", info.get("rooms"));
        return extras;
    }

    /** Marks the notices of the ids as read, or all of the user's when no id is given. */
    private Reply readNotices(Session session, JsonObject body) {
        JsonArray ids = body.has("id") && body.get("id").isJsonArray() ? body.getAsJsonArray("id") : new JsonArray();
        for (JsonObject n : notices) {
            if (str(n, "user").equals(session.userId) && (ids.isEmpty() || ids.contains(n.get("id")))) {
                n.addProperty("is_read", 1);
            }
        }
        return ok(new JsonObject());
    }

    private Predicate<JsonObject> todoOf(Session session) {
        return t -> str(t, "user").equals(session.userId)
                && (session.identity.isEmpty() || str(t, "identity").equals(session.identity));
    }

    /** The open to-dos in all (total) and by type, the tabs of the to-do screen. */
    private Reply todoCount(Session session) {
        List<JsonObject> open = filter(todos, todoOf(session).and(t -> t.get("status").getAsInt() == 0), null);
        JsonObject data = new JsonObject();
        data.addProperty("total", open.size());
        JsonArray tabs = new JsonArray();
        for (int type = 1; type <= 4; type++) {
            int t = type;
            JsonObject tab = new JsonObject();
            tab.addProperty("type", type);
            tab.addProperty("num", open.stream().filter(o -> o.get("type").getAsInt() == t).count());
            tabs.add(tab);
        }
        data.add("tabs", tabs);
        return ok(data);
    }

    /** The to-dos filtered by type, status (0 open, 1 done), course_id and a date range. */
    private Reply todoList(Session session, Map<String, String> query) {
        Predicate<JsonObject> keep = todoOf(session);
        if (query.get("type") != null) {
            keep = keep.and(t -> List.of(query.get("type").split(",")).contains(str(t, "type")));
        }
        if (query.get("status") != null) {
            keep = keep.and(t -> str(t, "status").equals(query.get("status")));
        }
        if (query.get("course_id") != null) {
            keep = keep.and(t -> str(t, "course_id").equals(query.get("course_id")));
        }
        if (query.get("start_date") != null) {
            keep = keep.and(t -> str(t, "date").compareTo(query.get("start_date")) >= 0);
        }
        if (query.get("end_date") != null) {
            keep = keep.and(t -> str(t, "date").compareTo(query.get("end_date")) <= 0);
        }
        List<JsonObject> list = filter(todos, keep, Comparator.comparing(t -> str(t, "date")));
        JsonArray items = new JsonArray();
        for (JsonObject t : list) {
            JsonObject item = new JsonObject();
            for (String key : new String[] {"id", "type", "state", "status", "source", "title", "text", "desc", "course_id", "date"}) {
                item.add(key, t.get(key));
            }
            item.add("extra", todoExtra(t));
            items.add(item);
        }
        JsonObject page = page(items, query);
        page.addProperty("affect_num", list.stream().filter(t -> t.get("state").getAsInt() == 0).count());
        return ok(page);
    }

    /**
     * What a to-do's row opens: its lesson (room_id is the lesson's serial, its times, its school's
     * cloud-disk setting), the homework of the lesson for a homework to-do, the test for a test to-do.
     */
    private JsonObject todoExtra(JsonObject todo) {
        JsonObject extra = new JsonObject();
        JsonObject lesson = filter(lessons, l -> l.get("id").equals(todo.get("lesson_id")), null).stream().findFirst().orElse(null);
        if (lesson == null) {
            return extra;
        }
        extra.add("lesson_id", lesson.get("id"));
        extra.add("room_id", lesson.get("serial"));
        extra.add("roomname", lesson.get("roomname"));
        extra.add("company_id", lesson.get("company_id"));
        extra.add("starttime", lesson.get("starttime"));
        extra.add("endtime", lesson.get("endtime"));
        JsonObject config = new JsonObject();
        for (JsonObject c : companies) {
            if (c.get("id").equals(lesson.get("company_id"))) {
                config.add("network_disk", c.getAsJsonObject("config").get("network_disk"));
            }
        }
        extra.add("config", config);
        int type = todo.get("type").getAsInt();
        extra.addProperty("homework_id", 0);
        if (type == 2) {
            for (JsonObject h : homeworks) {
                if (str(h, "serial").equals(str(lesson, "serial"))) {
                    extra.add("homework_id", h.get("id"));
                }
            }
        }
        if (type == 4) {
            for (JsonObject e : exams) {
                if (e.get("lesson_id").equals(lesson.get("id"))) {
                    JsonObject exam = new JsonObject();
                    exam.add("id", e.get("id"));
                    extra.add("exam", exam);
                }
            }
        }
        return extra;
    }

    /** The courses that the user's to-dos belong to, by which the to-do list is filtered. */
    private Reply todoCourses(Session session) {
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject t : filter(todos, todoOf(session), null)) {
            for (JsonObject l : lessons) {
                if (l.get("id").equals(t.get("lesson_id")) && !seen.contains(str(l, "course_id"))) {
                    seen.add(str(l, "course_id"));
                    JsonObject course = new JsonObject();
                    course.add("id", l.get("course_id"));
                    course.add("name", l.get("coursename"));
                    list.add(course);
                }
            }
        }
        return ok(list);
    }

    /** Sets the status (0 open, 1 handled) of the user's to-dos of the ids. */
    private Reply updateTodos(Session session, JsonObject body) {
        if (!body.has("ids") || !body.get("ids").isJsonArray() || !body.has("status")) {
            return fail(1, "Choose the to-dos and their status");
        }
        JsonArray ids = body.getAsJsonArray("ids");
        int status = body.get("status").getAsInt();
        for (JsonObject t : filter(todos, todoOf(session), null)) {
            if (ids.contains(t.get("id"))) {
                t.addProperty("status", status);
            }
        }
        return ok(new JsonObject());
    }

    // ---- the settings' screens: language, notification switches, version check ----

    /** Keeps the language that the user chose for the app ("lang", as the app's requests name it). */
    private Reply changeLanguage(JsonObject user, JsonObject body) {
        String lang = str(body, "lang");
        if (lang == null || lang.isBlank()) {
            return fail(1, "Choose a language");
        }
        user.addProperty("lang", lang);
        return ok(new JsonObject());
    }

    /** A user's notification switches: the seed's "notice_config" until the user changes one. */
    private JsonObject noticeConfigOf(String userId) {
        return noticeConfigs.computeIfAbsent(userId, id -> noticeConfig.deepCopy());
    }

    /** Sets one switch: key "part.name" (as "course.later"), value "1" on or "0" off. */
    private Reply setNoticeSwitch(String userId, JsonObject body) {
        String key = str(body, "key");
        String value = str(body, "value");
        String[] path = key == null ? new String[0] : key.split("\\.");
        JsonObject config = noticeConfigOf(userId);
        if (path.length != 2 || !config.has(path[0]) || !config.getAsJsonObject(path[0]).has(path[1])
                || !("0".equals(value) || "1".equals(value))) {
            return fail(1, "No such notification switch");
        }
        config.getAsJsonObject(path[0]).addProperty(path[1], Integer.parseInt(value));
        return ok(new JsonObject());
    }

    /**
     * The version check (a form POST of companydomain, source, type and version, outside the two
     * API roots): {"result": 0, version, content, url of the package} when the seed's "app_version"
     * is newer than the app's version, {"result": 1} when it is not.
     */
    private void versionCheck(HttpExchange exchange) throws IOException {
        Map<String, String> form = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        synchronized (this) {
            if (newer(str(appVersion, "version"), form.getOrDefault("version", ""))) {
                answer.addProperty("result", 0);
                answer.add("version", appVersion.get("version"));
                answer.add("content", appVersion.get("content"));
                answer.addProperty("url", "http://127.0.0.1:" + port() + "/" + appPackageKey());
            } else {
                answer.addProperty("result", 1);
            }
        }
        sendJson(exchange, answer);
    }

    /**
     * The classroom's courseware, form POSTs of the document server's ClientAPI: the room's files
     * (getroomfile; uploaddocument adds one, delBandDucumentV2 takes one away), the catalogue of
     * folders and files, the personal one (isself 2, the user's own) or the public one (isself 1),
     * a page at a time and searched by keyword (getCatalogV2), files and folders of it bound to the
     * room (bandDucument, bandDucumentV2) and a file renamed (setFileName). The catalogue and each
     * room's files are kept in the classroom's seed ("catalog", "roomfiles").
     */
    private void roomFiles(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring("/ClientAPI/".length());
        byte[] raw = exchange.getRequestBody().readAllBytes();
        JsonObject answer = new JsonObject();
        synchronized (this) {
            JsonArray catalog = classroom.getAsJsonArray("catalog");
            JsonObject rooms = classroom.getAsJsonObject("roomfiles");
            if (call.equals("uploaddocument")) {
                String form = new String(raw, StandardCharsets.ISO_8859_1);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(form);
                String serial = part(form, "serial");
                if (!rooms.has(serial) || !name.find()) {
                    answer.addProperty("result", 4007);
                } else {
                    String filename = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    JsonObject file = new JsonObject();
                    file.addProperty("fileid", "u" + (100 + rooms.getAsJsonArray(serial).size()) + serial);
                    file.addProperty("filename", filename);
                    file.addProperty("filetype", filename.substring(filename.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
                    file.addProperty("pagenum", 1);
                    file.addProperty("swfpath", "/upload/" + serial + "/" + filename);
                    file.addProperty("filecategory", 0);
                    file.addProperty("data_type", "1");
                    file.addProperty("uploadthirduserid", part(form, "userid"));
                    file.addProperty("uploadtime", LocalDate.now().toString());
                    rooms.getAsJsonArray(serial).add(file);
                    objects.put("upload/" + serial + "/" + filename, filePart(form, "filedata"));
                    answer = file.deepCopy();
                    answer.addProperty("result", 0);
                }
            } else {
                Map<String, String> form = query(new String(raw, StandardCharsets.UTF_8));
                String serial = form.getOrDefault("serial", "");
                JsonArray roomFiles = rooms.getAsJsonArray(serial);
                switch (call) {
                    case "getroomfile":
                        answer.addProperty("result", roomFiles == null ? 4007 : 0);
                        if (roomFiles != null) {
                            answer.add("roomfile", roomFiles.deepCopy());
                        }
                        break;
                    case "getCatalogV2":
                        catalogPage(answer, catalog, form);
                        break;
                    case "setFileName":
                        // The catalogue's file and the room files made of it or uploaded under that id.
                        List<JsonObject> renamed = new ArrayList<>();
                        JsonObject listed = entry(catalog, "id", form.get("fileid"));
                        if (listed != null) {
                            listed.addProperty("name", form.getOrDefault("filename", ""));
                            renamed.add(listed);
                        }
                        for (Map.Entry<String, JsonElement> r : rooms.entrySet()) {
                            JsonObject file = entry(r.getValue().getAsJsonArray(), "fileid", form.get("fileid"));
                            if (file != null) {
                                file.addProperty("filename", form.getOrDefault("filename", ""));
                                renamed.add(file);
                            }
                        }
                        answer.addProperty("code", renamed.isEmpty() ? 4 : 0);
                        break;
                    case "delBandDucumentV2":
                        String id = form.containsKey("fileid") ? form.get("fileid") : form.getOrDefault("catalogId", "");
                        JsonObject gone = roomFiles == null ? null : entry(roomFiles, "fileid", id);
                        if (gone != null) {
                            roomFiles.remove(gone);
                        }
                        answer.addProperty("code", gone == null ? 4 : 0);
                        break;
                    default:
                        // bandDucument(V2): each fileids[..] file, and each file of each catalogs[..] folder.
                        List<String> ids = new ArrayList<>();
                        for (Map.Entry<String, String> e : form.entrySet()) {
                            if (e.getKey().startsWith("catalogs") && !e.getKey().endsWith("[companyid]")) {
                                for (JsonElement c : catalog) {
                                    if (e.getValue().equals(str(c.getAsJsonObject(), "pid")) && !"dir".equals(str(c.getAsJsonObject(), "type"))) {
                                        ids.add(str(c.getAsJsonObject(), "id"));
                                    }
                                }
                            } else if (e.getKey().startsWith("fileids") && !e.getKey().endsWith("[companyid]")) {
                                ids.add(e.getValue());
                            }
                        }
                        for (String fileId : ids) {
                            JsonObject c = entry(catalog, "id", fileId);
                            if (roomFiles != null && c != null && entry(roomFiles, "fileid", fileId) == null) {
                                JsonObject file = new JsonObject();
                                file.addProperty("fileid", fileId);
                                file.add("filename", c.get("name"));
                                file.add("filetype", c.get("filetype"));
                                file.add("pagenum", c.get("pagenum"));
                                file.addProperty("swfpath", "/catalog/" + fileId);
                                file.addProperty("filecategory", 1);
                                file.addProperty("data_type", "1");
                                file.add("companyid", c.get("companyid"));
                                file.addProperty("uploadthirduserid", str(c, "owner"));
                                roomFiles.add(file);
                            }
                        }
                        answer.addProperty("code", roomFiles == null ? 4 : 0);
                        break;
                }
            }
        }
        sendJson(exchange, answer);
    }

    /** A page of the catalogue: a folder's entries (pid), or by keyword those of the whole catalogue, folders first. */
    private static void catalogPage(JsonObject answer, JsonArray catalog, Map<String, String> form) {
        boolean own = "2".equals(form.get("isself"));
        String keyword = form.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
        String pid = form.getOrDefault("pid", "").isEmpty() ? "0" : form.get("pid");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : catalog) {
            JsonObject c = e.getAsJsonObject();
            boolean mine = own ? form.getOrDefault("userid", "").equals(str(c, "owner")) : str(c, "owner").isEmpty();
            boolean place = keyword.isEmpty() ? pid.equals(str(c, "pid")) : str(c, "name").toLowerCase(Locale.ROOT).contains(keyword);
            if (mine && place && str(c, "companyid").equals(form.getOrDefault("companyid", ""))) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparing((JsonObject c) -> !"dir".equals(str(c, "type"))));
        int from = Math.min(num(form.get("index"), 0), found.size());
        int to = Math.min(from + num(form.get("pagesize"), 15), found.size());
        JsonArray data = new JsonArray();
        for (JsonObject c : found.subList(from, to)) {
            boolean dir = "dir".equals(str(c, "type"));
            JsonObject d = new JsonObject();
            d.add("id", c.get("id"));
            d.add("fileid", c.get("id"));
            d.add("pid", c.get("pid"));
            d.add("name", c.get("name"));
            d.add("title", c.get("name"));
            d.addProperty("type", dir ? "dir" : "file");
            d.addProperty("data_type", dir ? "2" : "1");
            d.add("filetype", c.get("filetype"));
            d.add("pagenum", c.get("pagenum"));
            d.add("companyid", c.get("companyid"));
            d.addProperty("fileprop", 0);
            int inside = 0;
            for (JsonElement x : catalog) {
                inside += str(c, "id").equals(str(x.getAsJsonObject(), "pid")) ? 1 : 0;
            }
            d.addProperty("fileCount", String.valueOf(inside));
            data.add(d);
        }
        answer.addProperty("code", 0);
        answer.add("data", data);
        answer.addProperty("index", String.valueOf(to));
        answer.addProperty("isLastPage", to >= found.size() ? 1 : 0);
        answer.addProperty("fileCount", found.size());
    }

    private static JsonObject entry(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && value != null && value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The bytes of a file field of a multipart form (read as ISO-8859-1), or null. */
    private static byte[] filePart(String form, String name) {
        int at = form.indexOf("name=\"" + name + "\"; filename=");
        if (at < 0) {
            return null;
        }
        int start = form.indexOf("\r\n\r\n", at) + 4;
        int end = form.indexOf("\r\n" + form.substring(0, form.indexOf("\r\n")), start);
        return form.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The bytes that an upload of the classroom keeps under the key ("upload/{serial}/{name}", "workorder/{id}/{name}"), or null. */
    public synchronized byte[] stored(String key) {
        return objects.get(key);
    }

    /** The problem reports sent ({id, serial, userid, nickname, subRole, questionid, content, ..., attachment}). */
    public synchronized List<JsonObject> workOrders() {
        List<JsonObject> list = new ArrayList<>();
        classroom.getAsJsonArray("work_orders").forEach(e -> list.add(e.getAsJsonObject().deepCopy()));
        return list;
    }

    /**
     * The problem report of the classroom. workOrderQuestion, a form POST of type (1, the
     * teacher's own problems; 2, a student's) and companyid: the seed's problems of that type
     * ({questionid, title, thirdid, child}). subWorkOrder, a multipart POST of the room's serial,
     * the ticked questionid list and/or the content, the sender (userid, nickname, subRole,
     * teaInfo, stuInfo, studentUserid), roomInfo and the screenshot workorder_attachment: the
     * report is kept, with its attachment's bytes. Result -1 with code 5207 and the time of the
     * next report when the same user reported in the room less than the seed's report_interval
     * seconds ago, with code 5208 once the user has sent report_max reports in the room within a
     * day; -1 with
     * a message when the room is unknown or the report has neither problems nor text.
     */
    private void workOrder(HttpExchange exchange, boolean submit) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        JsonObject answer = new JsonObject();
        synchronized (this) {
            if (!submit) {
                Map<String, String> form = query(new String(raw, StandardCharsets.UTF_8));
                JsonArray list = classroom.getAsJsonObject("work_order_questions").getAsJsonArray(form.getOrDefault("type", ""));
                answer.addProperty("result", list == null ? -1 : 0);
                answer.add("data", list == null ? new JsonArray() : list.deepCopy());
            } else {
                String form = new String(raw, StandardCharsets.ISO_8859_1);
                JsonObject order = new JsonObject();
                for (String key : new String[] {"serial", "userid", "nickname", "subRole", "content", "studentUserid", "teaInfo", "stuInfo", "roomInfo", "companyid"}) {
                    String value = new String(part(form, key).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    if (!value.isEmpty()) {
                        order.addProperty(key, value);
                    }
                }
                JsonArray questions = new JsonArray();
                java.util.regex.Matcher q = java.util.regex.Pattern.compile("name=\"questionid(?:\\[[^\\]]*\\])?\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)").matcher(form);
                while (q.find()) {
                    questions.add(q.group(1));
                }
                order.add("questionid", questions);
                JsonArray orders = classroom.getAsJsonArray("work_orders");
                String serial = str(order, "serial");
                String user = str(order, "userid");
                long now = System.currentTimeMillis() / 1000;
                long first = Long.MAX_VALUE;
                long last = 0;
                int sent = 0;
                for (JsonElement e : orders) {
                    JsonObject o = e.getAsJsonObject();
                    if (str(o, "serial").equals(serial) && str(o, "userid").equals(user) && now - o.get("time").getAsLong() < 86400) {
                        sent++;
                        first = Math.min(first, o.get("time").getAsLong());
                        last = Math.max(last, o.get("time").getAsLong());
                    }
                }
                boolean many = sent >= classroom.get("report_max").getAsInt();
                long interval = classroom.get("report_interval").getAsLong();
                JsonObject data = new JsonObject();
                if (filter(lessons, x -> str(x, "serial").equals(serial), null).isEmpty()) {
                    answer.addProperty("result", -1);
                    answer.addProperty("message", "The room is not known");
                } else if (questions.size() == 0 && !order.has("content")) {
                    answer.addProperty("result", -1);
                    answer.addProperty("message", "Describe the problem");
                } else if (many || now - last < interval) {
                    answer.addProperty("result", -1);
                    data.addProperty("code", many ? 5208 : 5207);
                    data.addProperty("time", LocalDateTime.now().plusSeconds((many ? first + 86400 : last + interval) - now).withNano(0).toLocalTime().toString());
                    answer.add("data", data);
                } else {
                    String id = String.valueOf(orders.size() + 1);
                    order.addProperty("id", id);
                    order.addProperty("time", now);
                    byte[] shot = filePart(form, "workorder_attachment");
                    if (shot != null) {
                        java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"workorder_attachment\"; filename=\"([^\"]*)\"").matcher(form);
                        name.find();
                        order.addProperty("attachment", "workorder/" + id + "/" + name.group(1));
                        objects.put(str(order, "attachment"), shot);
                    }
                    orders.add(order);
                    answer.addProperty("result", 0);
                    data.addProperty("id", id);
                    answer.add("data", data);
                }
            }
        }
        sendJson(exchange, answer);
    }

    /**
     * The voice answer's recording, a multipart POST of companyid, serial, userid, nickname, source
     * and the file filedata: kept at "upload/{serial}/voice/{userid}/{file}", whose address comes
     * back as data.objectUrl; 4007 when no lesson has the serial or the file is missing.
     */
    private void voiceUpload(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"filedata\"; filename=\"([^\"/]*)\"").matcher(form);
        JsonObject answer = new JsonObject();
        synchronized (this) {
            String serial = part(form, "serial");
            if (filter(lessons, x -> str(x, "serial").equals(serial), null).isEmpty() || !name.find()) {
                answer.addProperty("result", 4007);
            } else {
                String key = "upload/" + serial + "/voice/" + part(form, "userid") + "/" + name.group(1);
                objects.put(key, filePart(form, "filedata"));
                JsonObject data = new JsonObject();
                data.addProperty("objectUrl", selfUrl() + "/" + key);
                answer.addProperty("result", 0);
                answer.add("data", data);
            }
        }
        sendJson(exchange, answer);
    }

    /** The value of a plain field of a multipart form. */
    private static String part(String form, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"" + name + "\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)").matcher(form);
        return m.find() ? m.group(1) : "";
    }

    /**
     * The classroom's room check, a form POST of the join's serial, password, userrole and userid:
     * 4007 when no lesson has the serial, 4008 when the lesson's password is another, 4112 when
     * the role may not join (playback, or teacher for a user who is not the lesson's teacher);
     * else the room's settings (the lesson's, with the classroom's switches and limits of the seed)
     * and its lines.
     */
    private void checkRoom(HttpExchange exchange) throws IOException {
        Map<String, String> form = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        synchronized (this) {
            JsonObject l = filter(lessons, x -> str(x, "serial").equals(form.getOrDefault("serial", "")), null)
                    .stream().findFirst().orElse(null);
            String role = form.getOrDefault("userrole", "");
            if (l == null) {
                answer.addProperty("result", 4007);
            } else if (!(l.has("pwd") ? str(l, "pwd") : "").equals(form.getOrDefault("password", ""))) {
                answer.addProperty("result", 4008);
            } else if (role.equals("-1") || role.equals("0") && !str(l, "teacher").equals(form.getOrDefault("userid", ""))) {
                answer.addProperty("result", 4112);
            } else {
                answer.addProperty("result", 0);
                answer.add("room", classroomOf(l));
                answer.add("lines", classroom.get("lines"));
            }
        }
        sendJson(exchange, answer);
    }

    /** The room of a lesson: the classroom's switches and limits of the seed, with the lesson's own. */
    private JsonObject classroomOf(JsonObject l) {
        JsonObject room = classroom.getAsJsonObject("settings").deepCopy();
        room.add("serial", l.get("serial"));
        room.add("roomname", l.get("roomname"));
        room.addProperty("roomtype", l.has("roomtype") ? num(str(l, "roomtype"), 0) : 0);
        if (l.has("largeclass")) {
            room.add("largeclass", l.get("largeclass"));
        }
        room.add("companyid", l.get("company_id"));
        room.add("starttime", l.get("starttime"));
        room.add("endtime", l.get("endtime"));
        if (l.has("chairmancontrol")) {
            room.add("chairmancontrol", l.get("chairmancontrol"));
        }
        if (l.has("pullurl")) {
            // A live room's pull stream addresses (by format), on this server.
            JsonObject pull = new JsonObject();
            for (Map.Entry<String, JsonElement> e : l.getAsJsonObject("pullurl").entrySet()) {
                pull.addProperty(e.getKey(), selfUrl() + e.getValue().getAsString());
            }
            room.add("pullurl", pull);
        }
        return room;
    }

    /**
     * A lesson's recording, at its record's url: the lesson's room and lines, the recording's first
     * and last moments (starttime, endtime in ms, the lesson's start and its "duration" in seconds
     * later) and the room's messages recorded ("messages": ts in ms, id, name, data, fromid), as the
     * seed keeps them; result 4007 when no record has the url.
     */
    private void recording(HttpExchange exchange) throws IOException {
        String url = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 4007);
        synchronized (this) {
            for (JsonObject l : filter(lessons, x -> x.has("records"), null)) {
                for (JsonElement e : l.getAsJsonArray("records")) {
                    JsonObject record = e.getAsJsonObject();
                    if (!url.equals(str(record, "url")) || !record.has("recording")) {
                        continue;
                    }
                    JsonObject recording = record.getAsJsonObject("recording");
                    long start = l.get("starttime").getAsLong() * 1000;
                    JsonArray messages = new JsonArray();
                    for (JsonElement m : recording.getAsJsonArray("messages")) {
                        JsonObject message = m.getAsJsonObject().deepCopy();
                        message.addProperty("ts", start + message.remove("at").getAsLong() * 1000);
                        message.addProperty("data", message.get("data").toString());
                        messages.add(message);
                    }
                    answer.addProperty("result", 0);
                    answer.add("room", classroomOf(l));
                    answer.add("lines", classroom.get("lines"));
                    answer.addProperty("starttime", start);
                    answer.addProperty("endtime", start + recording.get("duration").getAsLong() * 1000);
                    answer.add("messages", messages);
                }
            }
        }
        sendJson(exchange, answer);
    }

    /**
     * A live room's sign-in, a form POST of serial, signinid, userid, userroleid and username: the
     * user is signed in once to that sign-in of the room (a second one is kept as the first). Result
     * 0, or 1 without a serial, sign-in id or user.
     */
    private void signIn(HttpExchange exchange) throws IOException {
        Map<String, String> form = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        synchronized (this) {
            String key = form.getOrDefault("serial", "") + "/" + form.getOrDefault("signinid", "") + "/" + form.getOrDefault("userid", "");
            if (key.startsWith("/") || key.contains("//") || key.endsWith("/")) {
                answer.addProperty("result", 1);
            } else {
                if (!signIns.containsKey(key)) {
                    JsonObject sign = new JsonObject();
                    form.forEach(sign::addProperty);
                    sign.addProperty("time", System.currentTimeMillis() / 1000);
                    signIns.put(key, sign);
                }
                answer.addProperty("result", 0);
            }
        }
        sendJson(exchange, answer);
    }

    /**
     * A live room's questionnaire: getWebFormVersion gives the version of the form pages (data, the
     * folder of WEB_FORM_PAGE); submitForm, a form POST of companyid, formid, form_number, userid,
     * serial, lang and the answers (answer[i] or answer[i][j]), keeps the user's first answers to
     * that form of the room; answerReview (formid, form_number, userid, serial) tells whether the
     * form is open (publish_status 1) and whether the user has answered it (has_answer "1" or "0").
     */
    private void webForm(HttpExchange exchange, String call) throws IOException {
        Map<String, String> form = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        synchronized (this) {
            String key = form.getOrDefault("serial", "") + "/" + form.getOrDefault("formid", "") + "/"
                    + form.getOrDefault("form_number", "") + "/" + form.getOrDefault("userid", "");
            if (call.equals("getWebFormVersion")) {
                answer.addProperty("data", WEB_FORM_PAGE.split("/")[2]);
            } else if (call.equals("submitForm")) {
                if (!formAnswers.containsKey(key)) {
                    JsonObject given = new JsonObject();
                    form.forEach(given::addProperty);
                    formAnswers.put(key, given);
                }
            } else {
                JsonObject data = new JsonObject();
                data.addProperty("publish_status", "1");
                data.addProperty("has_answer", formAnswers.containsKey(key) ? "1" : "0");
                answer.add("data", data);
            }
        }
        sendJson(exchange, answer);
    }

    /**
     * A live room's Q&A (the classroom seed's live_questions, and those asked), form POSTs:
     * askQuestion (serial, userId, userRoleId, userName, content, type 1 a text or 2 a picture's
     * path) keeps the question, not published yet, and gives it back (data); result 1 without a
     * serial, a user or a content. qaList (serial, pageNum, and userId for the user's own questions
     * or isPublish 1 for the published ones) gives a page of 20 of them with their answers
     * (replyList): page 1 the newest, each page in the order asked (listOrder 0, pageListOrder 1).
     */
    private void liveQuestions(HttpExchange exchange, boolean ask) throws IOException {
        Map<String, String> form = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        synchronized (this) {
            JsonArray questions = classroom.getAsJsonArray("live_questions");
            String serial = form.getOrDefault("serial", "");
            if (ask) {
                if (serial.isEmpty() || form.getOrDefault("userId", "").isEmpty() || form.getOrDefault("content", "").isEmpty()) {
                    answer.addProperty("result", 1);
                } else {
                    JsonObject question = new JsonObject();
                    question.addProperty("id", String.valueOf(questions.size() + 1));
                    for (String key : new String[]{"serial", "userId", "userName", "content"}) {
                        question.addProperty(key, form.getOrDefault(key, ""));
                    }
                    question.addProperty("userRoleId", num(form.get("userRoleId"), 2));
                    question.addProperty("type", num(form.get("type"), 1));
                    question.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
                    question.addProperty("isPublish", 0);
                    question.add("replyList", new JsonArray());
                    questions.add(question);
                    answer.addProperty("result", 0);
                    answer.add("data", question.deepCopy());
                }
            } else {
                List<JsonObject> listed = new ArrayList<>();
                for (JsonElement e : questions) {
                    JsonObject q = e.getAsJsonObject();
                    if (str(q, "serial").equals(serial) && (!form.containsKey("userId") || str(q, "userId").equals(form.get("userId")))
                            && (!"1".equals(form.get("isPublish")) || q.get("isPublish").getAsInt() == 1)) {
                        listed.add(q.deepCopy());
                    }
                }
                int page = Math.max(1, num(form.get("pageNum"), 1));
                JsonArray data = new JsonArray();
                listed.subList(Math.max(0, listed.size() - 20 * page), Math.max(0, listed.size() - 20 * (page - 1))).forEach(data::add);
                answer.addProperty("result", 0);
                answer.add("data", data);
            }
        }
        sendJson(exchange, answer);
    }

    /** A teacher (on the teacher's console, not in this app) answers a live room's question: the answer goes under it and the question is published. */
    public synchronized void answerQuestion(String questionId, String userName, String content) {
        for (JsonElement e : classroom.getAsJsonArray("live_questions")) {
            JsonObject question = e.getAsJsonObject();
            if (str(question, "id").equals(questionId)) {
                JsonObject reply = new JsonObject();
                reply.addProperty("questionId", questionId);
                reply.addProperty("userName", userName);
                reply.addProperty("content", content);
                reply.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
                question.getAsJsonArray("replyList").add(reply);
                question.addProperty("isPublish", 1);
            }
        }
    }

    /** The live rooms' questions so far, the seed's and those asked. */
    public synchronized List<JsonObject> liveQuestions() {
        List<JsonObject> list = new ArrayList<>();
        classroom.getAsJsonArray("live_questions").forEach(e -> list.add(e.getAsJsonObject().deepCopy()));
        return list;
    }

    /** The questionnaires' answers so far, each with its form's fields. */
    public synchronized List<JsonObject> formAnswers() {
        return new ArrayList<>(formAnswers.values());
    }

    /** The live rooms' sign-ins so far, each with its form's fields and its time. */
    public synchronized List<JsonObject> signIns() {
        return new ArrayList<>(signIns.values());
    }

    /**
     * A classroom red packet (the seed's classroom red_packets, by packetId and serial), grabbed or
     * looked at by a form POST of packetId, userId, userName and serial. A grab takes the next
     * share (the total split evenly, the last share with the rest) once per user. The answer: status
     * 1 when the user holds a share (receivedNum, its amount), 2 when all shares are gone, 0 when
     * the user has none yet; packetNum and totalNum of the packet; data, the grabs (creatTime,
     * userName, packetNum as the amount, userId), for a grab or a look with queryList 1. Result 1
     * when no packet of the room has the id.
     */
    private void redPacket(HttpExchange exchange, boolean grab) throws IOException {
        Map<String, String> form = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        synchronized (this) {
            JsonObject packet = null;
            for (JsonElement e : classroom.getAsJsonArray("red_packets")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "packetId").equals(form.getOrDefault("packetId", "")) && str(p, "serial").equals(form.getOrDefault("serial", ""))) {
                    packet = p;
                }
            }
            if (packet == null) {
                answer.addProperty("result", 1);
            } else {
                if (!packet.has("grabs")) {
                    packet.add("grabs", new JsonArray());
                }
                JsonArray grabs = packet.getAsJsonArray("grabs");
                int shares = packet.get("packetNum").getAsInt();
                int total = packet.get("totalNum").getAsInt();
                String user = form.getOrDefault("userId", "");
                JsonObject mine = null;
                int given = 0;
                for (JsonElement e : grabs) {
                    given += num(str(e.getAsJsonObject(), "packetNum"), 0);
                    if (str(e.getAsJsonObject(), "userId").equals(user)) {
                        mine = e.getAsJsonObject();
                    }
                }
                if (grab && mine == null && grabs.size() < shares) {
                    mine = new JsonObject();
                    mine.addProperty("creatTime", String.valueOf(System.currentTimeMillis() / 1000));
                    mine.addProperty("userName", form.getOrDefault("userName", ""));
                    mine.addProperty("packetNum", String.valueOf(grabs.size() == shares - 1 ? total - given : total / shares));
                    mine.addProperty("userId", user);
                    grabs.add(mine);
                }
                answer.addProperty("result", 0);
                answer.addProperty("status", mine != null ? 1 : grabs.size() >= shares ? 2 : 0);
                answer.addProperty("receivedNum", mine == null ? 0 : num(str(mine, "packetNum"), 0));
                answer.addProperty("packetNum", shares);
                answer.addProperty("totalNum", total);
                answer.add("data", grab || "1".equals(form.get("queryList")) ? grabs.deepCopy() : new JsonArray());
            }
        }
        sendJson(exchange, answer);
    }

    /**
     * The classroom chat's quick replies, a form POST of the room's serial and a themeid: the
     * entries under that theme of the seed's tree (themeid 0, or none, the first level), in their
     * order, each a category (it has entries of its own, fetched by its themeid) or a reply to send.
     */
    private void fastReplies(HttpExchange exchange) throws IOException {
        Map<String, String> form = query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String theme = form.getOrDefault("themeid", "0");
        JsonArray level = classroom.getAsJsonArray("fast_replies");
        if (!theme.isEmpty() && !theme.equals("0")) {
            level = fastReplyChildren(level, theme);
        }
        JsonObject answer = new JsonObject();
        if (level == null) {
            answer.addProperty("result", 4007);
        } else {
            JsonArray data = new JsonArray();
            for (JsonElement e : level) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("themeid", entry.get("themeid"));
                item.add("content", entry.get("content"));
                item.addProperty("category", entry.has("children"));
                data.add(item);
            }
            answer.addProperty("result", 0);
            answer.add("data", data);
        }
        sendJson(exchange, answer);
    }

    /** The entries of the category with the themeid, searched at every depth of the tree; null if none. */
    private static JsonArray fastReplyChildren(JsonArray level, String theme) {
        for (JsonElement e : level) {
            JsonObject entry = e.getAsJsonObject();
            if (!entry.has("children")) {
                continue;
            }
            if (str(entry, "themeid").equals(theme)) {
                return entry.getAsJsonArray("children");
            }
            JsonArray found = fastReplyChildren(entry.getAsJsonArray("children"), theme);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A page of the document server or the room's web host: the file {@link #WHITEBOARD_FILE} or {@link #GO_FILE}. */
    private void page(HttpExchange exchange, String file) throws IOException {
        byte[] bytes = Files.readAllBytes(Path.of(file));
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Where the offered package lies in the object storage. */
    private String appPackageKey() {
        return str(storage, "bucket") + "/app/" + str(appVersion, "file");
    }

    /** Whether version a ("2.25.3") is later than b, part by part as numbers. */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i], 0) : 0;
            int q = i < y.length ? num(y[i], 0) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    // ---- homework ----

    private boolean teaches(Session session) {
        return "7".equals(session.identity);
    }

    private JsonObject homeworkOf(String id) {
        return filter(homeworks, h -> str(h, "id").equals(id), null).stream().findFirst().orElse(null);
    }

    /** A student's submissions of the homework, the oldest first. */
    private List<JsonObject> submissionsOf(String homeworkId, String student) {
        return filter(submissions, r -> str(r, "homework_id").equals(homeworkId) && str(r, "student").equals(student),
                Comparator.comparingLong(r -> r.get("seq").getAsLong()));
    }

    /**
     * A student's status: "0" draft, "1" not submitted, "2" waiting for a remark, "3" remarked,
     * "4" to be done again.
     */
    private String studentStatus(String homeworkId, String student) {
        List<JsonObject> records = submissionsOf(homeworkId, student);
        if (records.isEmpty()) {
            return "1";
        }
        JsonObject last = records.get(records.size() - 1);
        if (last.get("is_draft").getAsInt() == 1) {
            return "0";
        }
        JsonElement remark = last.get("remark");
        return remark == null || remark.isJsonNull() ? "2" : remark.getAsJsonObject().get("is_pass").getAsInt() == 1 ? "3" : "4";
    }

    private static boolean submitted(String status) {
        return status.equals("2") || status.equals("3") || status.equals("4");
    }

    /** Media as the app sends them (its own entries, or the uploads' url and name): {id, url, type, duration}. */
    private static JsonArray resources(JsonObject body) {
        JsonArray list = new JsonArray();
        if (body.has("resources") && body.get("resources").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("resources")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject res = new JsonObject();
                String url = str(r, "url");
                res.addProperty("id", str(r, "id"));
                res.addProperty("url", url);
                res.addProperty("type", r.has("type") ? str(r, "type")
                        : String.valueOf(r.has("name") ? str(r, "name") : url).replaceAll(".*\\.", "").toLowerCase(Locale.ROOT));
                res.addProperty("duration", r.has("duration") ? r.get("duration").getAsLong() : 0);
                list.add(res);
            }
        }
        return list;
    }

    private JsonObject person(String userId) {
        JsonObject user = users.get(userId);
        JsonObject p = new JsonObject();
        p.add("name", user.get("username"));
        p.add("avatar", user.get("avatar"));
        return p;
    }

    /** The session's homework by the tab: state "1" waits for the user (a draft to the teacher), "2" is done (published). */
    private Reply homeworkList(Session session, Map<String, String> query) {
        String state = query.getOrDefault("state", "0");
        JsonArray list = new JsonArray();
        for (JsonObject h : filter(homeworks, h -> teaches(session) ? str(h, "teacher").equals(session.userId)
                : h.get("is_draft").getAsInt() == 0 && h.getAsJsonArray("students").contains(new JsonPrimitive(session.userId)),
                Comparator.comparingLong(h -> -h.get("create_time").getAsLong()))) {
            String hid = str(h, "id");
            int submits = 0;
            int unremarks = 0;
            for (JsonElement st : h.getAsJsonArray("students")) {
                String status = studentStatus(hid, st.getAsString());
                submits += submitted(status) ? 1 : 0;
                unremarks += status.equals("2") ? 1 : 0;
            }
            String status = teaches(session) ? (h.get("is_draft").getAsInt() == 1 ? "0" : "1") : studentStatus(hid, session.userId);
            boolean done = teaches(session) ? status.equals("1") : status.equals("2") || status.equals("3");
            if (state.equals("1") && done || state.equals("2") && !done) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", hid);
            item.add("serial", h.get("serial"));
            item.addProperty("student_id", teaches(session) ? null : session.userId);
            item.add("title", h.get("title"));
            item.addProperty("status", status);
            item.addProperty("time_status", 2);
            item.add("create_time", h.get("create_time"));
            List<JsonObject> mine = submissionsOf(hid, session.userId);
            item.addProperty("submit_time", mine.isEmpty() ? null : str(mine.get(mine.size() - 1), "submit_time"));
            item.addProperty("submits", submits);
            item.addProperty("unsubmits", h.getAsJsonArray("students").size() - submits);
            item.addProperty("unremarks", unremarks);
            item.addProperty("files", h.getAsJsonArray("resources").size());
            list.add(item);
        }
        return ok(page(list, query));
    }

    /** Publishes a homework for a lesson the teacher gives, or saves it as a draft; a draft's id edits it. */
    private Reply publishHomework(Session session, JsonObject body) {
        String serial = str(body, "serial");
        JsonObject lesson = filter(lessons, l -> str(l, "serial").equals(serial) && str(l, "teacher").equals(session.userId), null)
                .stream().findFirst().orElse(null);
        if (!teaches(session) || lesson == null) {
            return fail(1, "This lesson is not yours");
        }
        if (str(body, "title") == null || str(body, "title").isBlank()) {
            return fail(1, "The homework needs a title");
        }
        JsonObject hw = str(body, "id") == null || str(body, "id").isEmpty() ? null : homeworkOf(str(body, "id"));
        if (hw != null && hw.get("is_draft").getAsInt() == 0) {
            return fail(1, "This homework is published already");
        }
        if (hw == null) {
            hw = new JsonObject();
            hw.addProperty("id", String.valueOf(++nextHomeworkId));
            hw.addProperty("create_time", System.currentTimeMillis() / 1000);
            homeworks.add(hw);
        }
        JsonArray students = new JsonArray();
        if (body.has("students") && body.get("students").isJsonArray() && !body.getAsJsonArray("students").isEmpty()) {
            body.getAsJsonArray("students").forEach(e -> students.add(e.getAsString()));
        } else {
            lesson.getAsJsonArray("students").forEach(students::add);
        }
        hw.addProperty("serial", serial);
        hw.addProperty("teacher", session.userId);
        hw.add("company_id", lesson.get("company_id"));
        hw.add("students", students);
        hw.addProperty("title", str(body, "title"));
        hw.addProperty("content", String.valueOf(str(body, "content") == null ? "" : str(body, "content")));
        hw.add("resources", resources(body));
        hw.addProperty("is_draft", num(str(body, "is_draft"), 0));
        hw.addProperty("is_remark", 1);
        return ok(teacherDetail(hw));
    }

    private static JsonObject teacherDetail(JsonObject h) {
        JsonObject d = new JsonObject();
        for (String key : new String[] {"id", "serial", "title", "content", "resources", "is_remark", "create_time"}) {
            d.add(key, h.get(key).deepCopy());
        }
        return d;
    }

    /** Calls on one homework (homework/{id}/...) or on one submission (homework/{record}/remark, homework/remark/{record}). */
    private Reply homework(Session session, JsonObject user, String call, Map<String, String> query, JsonObject body) {
        String[] parts = call.split(" ")[1].split("/");
        String method = call.split(" ")[0];
        if (parts[1].equals("remark") && parts.length == 3 || parts.length == 3 && parts[2].equals("remark")) {
            String recordId = parts[1].equals("remark") ? parts[2] : parts[1];
            JsonObject record = filter(submissions, r -> str(r, "id").equals(recordId), null).stream().findFirst().orElse(null);
            JsonObject hw = record == null ? null : homeworkOf(str(record, "homework_id"));
            if (hw == null || !str(hw, "teacher").equals(session.userId)) {
                return fail(1, "This submission does not exist");
            }
            if (method.equals("DELETE")) {
                record.add("remark", JsonNull.INSTANCE);
                return ok(JsonNull.INSTANCE);
            }
            JsonObject remark = new JsonObject();
            remark.addProperty("rank", num(str(body, "rank"), 0));
            remark.addProperty("content", String.valueOf(str(body, "content") == null ? "" : str(body, "content")));
            remark.add("resources", resources(body));
            remark.add("teacher", person(session.userId));
            remark.addProperty("is_pass", num(str(body, "is_pass"), 1));
            record.add("remark", remark);
            if (num(str(body, "useful_expressions"), 0) == 1 && !remark.get("content").getAsString().isEmpty()) {
                JsonObject expression = new JsonObject();
                expression.addProperty("id", expressions.size() + 1);
                expression.addProperty("user", session.userId);
                expression.add("expression", remark.get("content"));
                expressions.add(expression);
            }
            return ok(JsonNull.INSTANCE);
        }
        JsonObject hw = homeworkOf(parts[1]);
        boolean mine = hw != null && (str(hw, "teacher").equals(session.userId)
                || hw.get("is_draft").getAsInt() == 0 && hw.getAsJsonArray("students").contains(new JsonPrimitive(session.userId)));
        if (!mine) {
            return fail(1, "This homework does not exist");
        }
        String hid = str(hw, "id");
        String sub = call.substring(call.indexOf(' ') + 1 + ("homework/" + hid).length());
        boolean teacher = str(hw, "teacher").equals(session.userId);
        switch (method + " " + sub) {
            case "GET ":
                return teacher ? ok(teacherDetail(hw)) : fail(1, "This homework does not exist");
            case "DELETE ":
                if (!teacher) {
                    return fail(1, "This homework does not exist");
                }
                homeworks.remove(hw);
                submissions.removeIf(r -> str(r, "homework_id").equals(hid));
                return ok(JsonNull.INSTANCE);
            case "GET /students": {
                JsonArray list = new JsonArray();
                for (JsonElement st : teacher ? hw.getAsJsonArray("students") : new JsonArray()) {
                    String status = studentStatus(hid, st.getAsString());
                    if (submitted(status) != (num(query.get("submitted"), 1) == 1)) {
                        continue;
                    }
                    JsonObject item = person(st.getAsString());
                    item.addProperty("id", st.getAsString());
                    item.addProperty("status", num(status, 1));
                    List<JsonObject> records = submissionsOf(hid, st.getAsString());
                    item.addProperty("submit_time", records.isEmpty() ? 0 : records.get(records.size() - 1).get("submit_time").getAsLong());
                    list.add(item);
                }
                return ok(list);
            }
            case "POST /remind": {
                JsonArray students = body.has("students") ? body.getAsJsonArray("students") : hw.getAsJsonArray("students");
                for (JsonElement st : students) {
                    if (teacher && hw.getAsJsonArray("students").contains(new JsonPrimitive(st.getAsString()))
                            && !submitted(studentStatus(hid, st.getAsString()))) {
                        JsonObject notice = new JsonObject();
                        notice.addProperty("id", notices.stream().mapToInt(n -> n.get("id").getAsInt()).max().orElse(0) + 1);
                        notice.addProperty("user", st.getAsString());
                        notice.addProperty("title", "Homework reminder");
                        notice.addProperty("content", str(hw, "title"));
                        notice.addProperty("type", 1);
                        notice.addProperty("is_read", 0);
                        notice.addProperty("create_time", System.currentTimeMillis() / 1000);
                        notices.add(notice);
                    }
                }
                return teacher ? ok(JsonNull.INSTANCE) : fail(1, "This homework does not exist");
            }
            case "POST /submit":
            case "DELETE /submit": {
                List<JsonObject> records = submissionsOf(hid, session.userId);
                JsonObject last = records.isEmpty() ? null : records.get(records.size() - 1);
                boolean open = last != null && (last.get("is_draft").getAsInt() == 1 || last.get("remark").isJsonNull());
                if (teacher) {
                    return fail(1, "Only a student hands homework in");
                }
                if (method.equals("DELETE")) {
                    if (!open) {
                        return fail(1, "Nothing to take back");
                    }
                    submissions.remove(last);
                    return ok(JsonNull.INSTANCE);
                }
                String status = studentStatus(hid, session.userId);
                if (status.equals("2") || status.equals("3")) {
                    return fail(1, "This homework is handed in already");
                }
                JsonObject record = status.equals("0") ? last : new JsonObject();
                if (record != last) {
                    record.addProperty("id", "r" + hid + "-" + session.userId + "-" + (records.size() + 1));
                    record.addProperty("seq", submissions.size() + 1);
                    record.addProperty("homework_id", hid);
                    record.addProperty("student", session.userId);
                    record.add("remark", JsonNull.INSTANCE);
                    submissions.add(record);
                }
                record.addProperty("content", String.valueOf(str(body, "content") == null ? "" : str(body, "content")));
                record.add("resources", resources(body));
                record.addProperty("is_draft", num(str(body, "is_draft"), 0));
                record.addProperty("submit_time", System.currentTimeMillis() / 1000);
                return ok(JsonNull.INSTANCE);
            }
            case "GET /expressions": {
                JsonArray list = new JsonArray();
                filter(expressions, e -> !e.has("user") || str(e, "user").equals(session.userId), null).forEach(e -> {
                    JsonObject x = new JsonObject();
                    x.add("id", e.get("id"));
                    x.add("expression", e.get("expression"));
                    list.add(x);
                });
                return ok(list);
            }
            case "GET /share": {
                JsonObject share = new JsonObject();
                share.addProperty("url", selfUrl() + "/home/homework/" + hid + "/share");
                return ok(share);
            }
            default:
                break;
        }
        if (parts.length == 4 && parts[2].equals("student") && method.equals("GET")) {
            // A student sees only their own answer, whichever id the screen sends.
            String student = teacher ? parts[3] : session.userId;
            if (!hw.getAsJsonArray("students").contains(new JsonPrimitive(student))) {
                return fail(1, "This student has no such homework");
            }
            JsonObject d = new JsonObject();
            d.addProperty("status", studentStatus(hid, student));
            d.addProperty("company_id", str(hw, "company_id"));
            d.add("student", person(student));
            JsonArray records = new JsonArray();
            for (JsonObject r : submissionsOf(hid, student)) {
                if (teacher && r.get("is_draft").getAsInt() == 1) {
                    continue;
                }
                JsonObject rec = new JsonObject();
                for (String key : new String[] {"id", "content", "resources", "submit_time", "is_draft", "remark"}) {
                    rec.add(key, r.get(key).deepCopy());
                }
                records.add(rec);
            }
            d.add("records", records);
            for (String key : new String[] {"title", "content", "resources"}) {
                d.add(key, hw.get(key).deepCopy());
            }
            return ok(d);
        }
        return fail(1, "Not found");
    }

    // ---- uploads and the object storage ----

    /** The address of this server, on the host of the app's setting. */
    private String selfUrl() {
        return "http://" + URI.create(System.getProperty(BASE_PROPERTY, "http://127.0.0.1:18080/")).getHost() + ":" + port();
    }

    /** The storage of the user's company (its own, else the first it belongs to): "hwcloud" (OBS) or "qcloud" (COS). */
    private String storageType(JsonObject user) {
        String company = str(user, "my_company");
        for (int i = 0; company == null && i < companies.size(); i++) {
            for (JsonElement m : companies.get(i).getAsJsonArray("members")) {
                if (str(m.getAsJsonObject(), "userid").equals(str(user, "userid"))) {
                    company = str(companies.get(i), "id");
                }
            }
        }
        JsonObject types = storage.getAsJsonObject("company_types");
        return company != null && types.has(company) ? str(types, company) : "hwcloud";
    }

    /** Temporary keys to write one new object, "{directory}/{fileName}.{ext}", into the bucket. */
    private Reply uploadToken(JsonObject user, JsonObject body) {
        String directory = str(body, "directory");
        if (directory == null || directory.isBlank()) {
            return fail(1, "Choose the directory to upload to");
        }
        long now = System.currentTimeMillis() / 1000;
        long expires = now + storage.get("minutes").getAsLong() * 60;
        String fileName = randomToken();
        String securityToken = randomToken();
        grants.put(securityToken, new Grant(directory + "/" + fileName + ".", expires));
        JsonObject credentials = new JsonObject();
        credentials.addProperty("tmpSecretId", randomToken());
        credentials.addProperty("tmpSecretKey", randomToken());
        credentials.addProperty("sessionToken", securityToken);
        JsonObject data = new JsonObject();
        data.add("bucket", storage.get("bucket"));
        data.add("region", storage.get("region"));
        data.add("credentials", credentials);
        data.addProperty("requestId", randomToken());
        data.addProperty("startTime", now);
        data.addProperty("expiredTime", expires);
        data.addProperty("expiration", Instant.ofEpochSecond(expires).toString());
        data.addProperty("expires_at", Instant.ofEpochSecond(expires).toString());
        data.add("access", credentials.get("tmpSecretId"));
        data.add("secret", credentials.get("tmpSecretKey"));
        data.addProperty("securitytoken", securityToken);
        data.addProperty("endpoint", selfUrl());
        data.addProperty("is_cname", false);
        JsonObject token = new JsonObject();
        token.add("data", data);
        token.addProperty("fileName", fileName);
        token.addProperty("host", selfUrl() + "/" + str(storage, "bucket"));
        token.addProperty("type", storageType(user));
        token.addProperty("directory", directory);
        return ok(token);
    }

    /** Records each uploaded object of {files:[{file_name, file_path, file_size}]} as a file; answers them with ids. */
    private Reply fileInfo(Session session, JsonObject body) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : body.has("files") && body.get("files").isJsonArray() ? body.getAsJsonArray("files") : new JsonArray()) {
            String path = str(e.getAsJsonObject(), "file_path");
            byte[] bytes = uploaded(path);
            if (bytes == null) {
                return fail(1, "This file was not uploaded: " + path);
            }
            JsonObject file = new JsonObject();
            file.addProperty("id", String.valueOf(files.size() + 1));
            file.add("name", e.getAsJsonObject().get("file_name"));
            file.addProperty("path", path);
            file.addProperty("size", bytes.length);
            file.addProperty("type", path.substring(path.lastIndexOf('.') + 1));
            file.addProperty("userid", session.userId);
            files.add(file);
            answer.add(file.deepCopy());
        }
        return ok(answer);
    }

    /** PUT stores the bytes if a security token of the request may write the key (else 403); GET returns them. */
    private void objectStore(HttpExchange exchange, String name) throws IOException {
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String key = name.substring(name.indexOf('/') + 1);
        String securityToken = null;
        for (String header : new String[] {"x-obs-security-token", "x-amz-security-token", "x-cos-security-token"}) {
            securityToken = securityToken != null ? securityToken : exchange.getRequestHeaders().getFirst(header);
        }
        int status;
        synchronized (this) {
            Grant grant = securityToken == null ? null : grants.get(securityToken);
            if (exchange.getRequestMethod().equals("PUT")) {
                status = grant != null && grant.expires > System.currentTimeMillis() / 1000 && key.startsWith(grant.keyPrefix) ? 200 : 403;
                if (status == 200) {
                    objects.put(name, bytes);
                }
                bytes = new byte[0];
            } else {
                bytes = exchange.getRequestMethod().equals("GET") ? objects.get(name) : null;
                status = bytes == null ? 404 : 200;
            }
        }
        exchange.sendResponseHeaders(status, bytes == null || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    /** Answers 200 with the JSON of answer. */
    private static void sendJson(HttpExchange exchange, Object answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- the Mine tab ----

    /** Keeps the user's feedback: a type from 1 to 4 and a text. */
    private Reply suggest(Session session, JsonObject body) {
        int type = num(str(body, "type"), 0);
        String content = str(body, "content");
        if (type < 1 || type > 4 || content == null || content.isBlank()) {
            return fail(1, "Choose the kind of feedback and describe it");
        }
        JsonObject suggestion = new JsonObject();
        suggestion.addProperty("user", session.userId);
        suggestion.addProperty("identity", session.identity);
        suggestion.addProperty("type", type);
        suggestion.addProperty("content", content.trim());
        suggestions.add(suggestion);
        return ok(new JsonPrimitive(""));
    }

    /**
     * The QR code that follows the school's official account for the user of the token in the
     * query, what the messaging platform would make: a 25 by 25 grid of 8-pixel modules, black
     * where a bit of the SHA-256 of "follow:" and the user id is set.
     */
    private Reply followQrCode(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null) {
            Reply reply = fail(302, "Please log in again");
            reply.status = 302;
            return reply;
        }
        byte[] bits;
        try {
            bits = MessageDigest.getInstance("SHA-256").digest(("follow:" + session.userId).getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        int modules = 25;
        int scale = 8;
        BufferedImage image = new BufferedImage(modules * scale, modules * scale, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < modules * scale; y++) {
            for (int x = 0; x < modules * scale; x++) {
                int bit = ((y / scale) * modules + x / scale) % (bits.length * 8);
                boolean dark = (bits[bit / 8] >> (bit % 8) & 1) == 1;
                image.setRGB(x, y, dark ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Reply reply = new Reply();
        reply.png = out.toByteArray();
        return reply;
    }

    private JsonArray userOrders(Session session) {
        JsonArray list = new JsonArray();
        for (JsonObject o : filter(orders, o -> str(o, "user").equals(session.userId), null)) {
            JsonObject order = o.deepCopy();
            order.remove("user");
            list.add(order);
        }
        return list;
    }

    /** The user's class packages: lessons bought, given, consumed by the records, and left. */
    private JsonArray classPackages(Session session) {
        JsonArray list = new JsonArray();
        for (JsonObject p : filter(classPackages, p -> str(p, "user").equals(session.userId), null)) {
            double consumed = 0;
            for (JsonElement r : p.getAsJsonArray("records")) {
                consumed += Double.parseDouble(str(r.getAsJsonObject(), "consume_lessons"));
            }
            JsonObject item = new JsonObject();
            item.add("class_package_id", p.get("id"));
            item.add("title", p.get("title"));
            item.add("buy_lessons", p.get("buy_lessons"));
            item.add("give_lessons", p.get("give_lessons"));
            item.addProperty("consume_lessons", consumed);
            double left = p.get("buy_lessons").getAsInt() + p.get("give_lessons").getAsInt() - consumed;
            item.addProperty("left_lessons", left == Math.rint(left) ? String.valueOf((long) left) : String.valueOf(left));
            list.add(item);
        }
        return list;
    }

    /** A page of the lessons that consumed the user's class package, with each lesson's name and times. */
    private Reply lessonRecords(Session session, String packageId, Map<String, String> query) {
        JsonArray list = new JsonArray();
        for (JsonObject p : filter(classPackages, p -> str(p, "user").equals(session.userId) && str(p, "id").equals(packageId), null)) {
            for (JsonElement e : p.getAsJsonArray("records")) {
                JsonObject record = e.getAsJsonObject().deepCopy();
                for (JsonObject l : lessons) {
                    if (l.get("id").equals(record.get("lesson_id"))) {
                        record.add("room_id", l.get("id"));
                        record.add("room_name", l.get("roomname"));
                        record.add("course_name", l.get("coursename"));
                        record.add("starttime", l.get("starttime"));
                        record.add("endtime", l.get("endtime"));
                        record.addProperty("start_lesson_time", java.time.Instant.ofEpochSecond(l.get("starttime").getAsLong())
                                .atZone(java.time.ZoneId.systemDefault()).toLocalTime().withNano(0).toString());
                    }
                }
                record.remove("lesson_id");
                list.add(record);
            }
        }
        return ok(page(list, query));
    }

    // ---- the Appoint tab: class packages booked lesson by lesson ----

    /** A package's state: 3 past its end day, 2 with no lesson left to book or booked, else 1. */
    private static int appointState(JsonObject pkg) {
        if (LocalDate.now().plusDays(pkg.get("end_day_offset").getAsLong()).isBefore(LocalDate.now())) {
            return 3;
        }
        return countLessons(pkg, 1) + countLessons(pkg, 2) == 0 ? 2 : 1;
    }

    private static int countLessons(JsonObject pkg, int... statuses) {
        int n = 0;
        for (JsonElement e : pkg.getAsJsonArray("lessons")) {
            for (int status : statuses) {
                n += e.getAsJsonObject().get("status").getAsInt() == status ? 1 : 0;
            }
        }
        return n;
    }

    /** A lesson's start and end (epoch seconds): the held lesson's for a seeded one, else the booked day and times. */
    private long[] appointTimes(JsonObject lesson) {
        if (lesson.has("serial")) {
            JsonObject held = filter(lessons, l -> str(l, "serial").equals(str(lesson, "serial")), null).get(0);
            return new long[] {held.get("starttime").getAsLong(), held.get("endtime").getAsLong()};
        }
        if (lesson.has("starttime")) {
            return new long[] {lesson.get("starttime").getAsLong(), lesson.get("endtime").getAsLong()};
        }
        if (lesson.has("day_offset")) {
            LocalDate day = LocalDate.now().plusDays(lesson.get("day_offset").getAsLong());
            return new long[] {epoch(day, str(lesson, "from")), epoch(day, str(lesson, "to"))};
        }
        return null;
    }

    private static long epoch(LocalDate day, String time) {
        return day.atTime(java.time.LocalTime.parse(time)).toEpochSecond(zone());
    }

    private static String clock(long epochSecond) {
        return LocalDateTime.ofEpochSecond(epochSecond, 0, zone()).toLocalTime().format(java.time.format.DateTimeFormatter.ofPattern("HH:mm"));
    }

    private JsonObject appointTeacher(String userId) {
        JsonObject user = users.get(userId);
        JsonObject t = appointTeachers.get(userId);
        JsonObject teacher = new JsonObject();
        teacher.addProperty("userid", num(userId, 0));
        teacher.add("name", user.get("username"));
        teacher.add("avatar", user.get("avatar"));
        teacher.addProperty("is_intro", t != null && !str(t, "introduce").isEmpty() ? 1 : 0);
        teacher.addProperty("is_video", t != null && !str(t, "video").isEmpty() ? 1 : 0);
        return teacher;
    }

    /** A package as the app reads it: its counts, state and lessons. */
    private JsonObject appointInfo(JsonObject pkg) {
        JsonObject info = new JsonObject();
        for (String key : new String[] {"id", "duration", "cover", "name", "introduce"}) {
            info.add(key, pkg.get(key));
        }
        info.addProperty("buy_num", pkg.getAsJsonArray("lessons").size());
        info.addProperty("appoints", countLessons(pkg, 2));
        info.addProperty("unappoints", countLessons(pkg, 1));
        info.addProperty("consumes", countLessons(pkg, 3, 4));
        info.addProperty("expires", countLessons(pkg, 5));
        info.addProperty("is_make", 0);
        info.addProperty("end_time", LocalDate.now().plusDays(pkg.get("end_day_offset").getAsLong()).toString());
        info.addProperty("state", appointState(pkg));
        JsonObject classpackage = new JsonObject();
        classpackage.add("id", pkg.get("classpackage_id"));
        classpackage.add("consume_type", pkg.get("consume_type"));
        info.add("classpackage", classpackage);
        JsonArray list = new JsonArray();
        int number = 0;
        for (JsonElement e : pkg.getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", lesson.get("id"));
            row.addProperty("room_id", lesson.has("serial") ? num(str(lesson, "serial"), 0) : 0);
            row.addProperty("number", ++number);
            row.add("status", lesson.get("status"));
            row.add("name", lesson.get("name"));
            long[] times = appointTimes(lesson);
            row.addProperty("starttime", times == null ? "" : String.valueOf(times[0]));
            row.addProperty("endtime", times == null ? "" : String.valueOf(times[1]));
            row.addProperty("start_lesson_time", times == null ? ""
                    : LocalDateTime.ofEpochSecond(times[0], 0, zone()).toLocalDate() + " " + clock(times[0]) + "-" + clock(times[1]));
            row.add("teacher", lesson.has("teacher") ? appointTeacher(str(lesson, "teacher")) : JsonNull.INSTANCE);
            row.addProperty("is_cancel", lesson.has("is_cancel") ? lesson.get("is_cancel").getAsInt() : 0);
            list.add(row);
        }
        info.add("lessons", list);
        return info;
    }

    /** The teacher's times of a day for a package: slots of its duration (consume type 1), or half hours from 08:00 to 20:00 (2); status 1 is free. */
    private List<JsonObject> freeTimes(JsonObject pkg, String teacherId, LocalDate day) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject t = appointTeachers.get(teacherId);
        if (t == null || day.isBefore(LocalDate.now())) {
            return list;
        }
        List<long[]> busy = new ArrayList<>();
        for (JsonObject p : appointPackages) {
            for (JsonElement e : p.getAsJsonArray("lessons")) {
                JsonObject lesson = e.getAsJsonObject();
                long[] times = appointTimes(lesson);
                if (teacherId.equals(str(lesson, "teacher")) && times != null && lesson.get("status").getAsInt() != 1) {
                    busy.add(times);
                }
            }
        }
        long now = Instant.now().getEpochSecond();
        List<long[]> free = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("free")) {
            free.add(new long[] {epoch(day, e.getAsJsonArray().get(0).getAsString()), epoch(day, e.getAsJsonArray().get(1).getAsString())});
        }
        boolean fixed = pkg.get("consume_type").getAsInt() == 1;
        long step = (fixed ? pkg.get("duration").getAsLong() : 30) * 60;
        List<long[]> slots = new ArrayList<>();
        if (fixed) {
            for (long[] range : free) {
                for (long from = range[0]; from + step <= range[1]; from += step) {
                    slots.add(new long[] {from, from + step});
                }
            }
        } else {
            for (long from = epoch(day, "08:00"); from + step <= epoch(day, "20:00"); from += step) {
                slots.add(new long[] {from, from + step});
            }
        }
        for (long[] slot : slots) {
            boolean ok = slot[0] > now && free.stream().anyMatch(r -> r[0] <= slot[0] && slot[1] <= r[1])
                    && busy.stream().noneMatch(b -> b[0] < slot[1] && slot[0] < b[1]);
            if (fixed && !ok) {
                continue;
            }
            JsonObject time = new JsonObject();
            time.addProperty("from_time", clock(slot[0]));
            time.addProperty("to_time", clock(slot[1]));
            time.addProperty("status", ok ? 1 : 0);
            list.add(time);
        }
        return list;
    }

    /** A day as the app writes it, "yyyy-M-d", or null. */
    private static LocalDate appointDay(String text) {
        String[] parts = text == null ? new String[0] : text.trim().split("-");
        try {
            return parts.length == 3 ? LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Reply appoint(Session session, String call, Map<String, String> query, JsonObject body) {
        String[] parts = call.split(" ")[1].split("/");
        if (call.equals("GET appoint")) {
            int state = num(query.get("state"), 1);
            List<JsonObject> mine = filter(appointPackages, p -> str(p, "user").equals(session.userId)
                    && (state == 1) == (appointState(p) == 1), null);
            JsonArray list = new JsonArray();
            mine.forEach(p -> list.add(appointInfo(p)));
            JsonObject page = page(list, query);
            page.addProperty("per_page", Math.max(1, num(query.get("rows"), 10)));
            page.addProperty("current_page", Math.max(1, num(query.get("page"), 1)));
            return ok(page);
        }
        JsonObject pkg = parts.length < 2 ? null : filter(appointPackages, p -> str(p, "user").equals(session.userId)
                && str(p, "id").equals(parts[1]), null).stream().findFirst().orElse(null);
        if (pkg == null) {
            return fail(1, "This class package does not exist");
        }
        if (call.startsWith("GET ") && parts.length == 2) {
            return ok(appointInfo(pkg));
        }
        if (call.startsWith("GET ") && parts.length >= 3 && parts[2].equals("teacher")) {
            if (parts.length == 3) {
                String name = query.getOrDefault("name", "").trim().toLowerCase(Locale.ROOT);
                JsonArray list = new JsonArray();
                for (JsonElement id : pkg.getAsJsonArray("teachers")) {
                    JsonObject teacher = appointTeacher(id.getAsString());
                    if (str(teacher, "name").toLowerCase(Locale.ROOT).contains(name)) {
                        list.add(teacher);
                    }
                }
                return ok(page(list, query));
            }
            if (!pkg.getAsJsonArray("teachers").contains(new JsonPrimitive(parts[3]))) {
                return fail(1, "This teacher does not teach this class package");
            }
            if (parts.length == 4) {
                JsonObject t = appointTeachers.get(parts[3]);
                JsonObject detail = new JsonObject();
                detail.add("introduce", t.get("introduce"));
                JsonObject video = new JsonObject();
                video.add("download_url", str(t, "video").isEmpty() ? JsonNull.INSTANCE : t.get("video"));
                detail.add("video", video);
                return ok(detail);
            }
            LocalDate day = appointDay(query.get("date"));
            if (parts.length == 5 && parts[4].equals("freetime") && day != null) {
                JsonArray list = new JsonArray();
                freeTimes(pkg, parts[3], day).forEach(list::add);
                return ok(list);
            }
            return fail(1, "Give the day as yyyy-M-d");
        }
        if (call.startsWith("POST ") && parts.length == 2) {
            return bookAppoint(pkg, body);
        }
        if (call.startsWith("DELETE ") && parts.length == 4 && parts[2].equals("class")) {
            JsonObject lesson = appointLesson(pkg, parts[3]);
            if (lesson == null || lesson.get("status").getAsInt() != 2 || (lesson.has("is_cancel") && lesson.get("is_cancel").getAsInt() == 0)) {
                return fail(1, "This lesson cannot be cancelled");
            }
            lesson.addProperty("status", 1);
            for (String key : new String[] {"teacher", "starttime", "endtime", "is_cancel", "day_offset", "from", "to"}) {
                lesson.remove(key);
            }
            return ok(JsonNull.INSTANCE);
        }
        Reply reply = fail(404, "Not found");
        reply.status = 404;
        return reply;
    }

    private static JsonObject appointLesson(JsonObject pkg, String id) {
        for (JsonElement e : pkg.getAsJsonArray("lessons")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Books a lesson of the package with one of its teachers, at free times of the day: one slot, or (consume type 2) free half hours side by side. */
    private Reply bookAppoint(JsonObject pkg, JsonObject body) {
        JsonObject lesson = appointLesson(pkg, String.valueOf(str(body, "lesson_id")));
        if (appointState(pkg) != 1 || lesson == null || lesson.get("status").getAsInt() != 1) {
            return fail(1, "This lesson cannot be booked");
        }
        String teacher = str(body, "teacher_id");
        if (teacher == null || !pkg.getAsJsonArray("teachers").contains(new JsonPrimitive(teacher))) {
            return fail(1, "Choose a teacher of this class package");
        }
        String from = str(body, "start_time");
        String to = str(body, "end_time");
        LocalDate day = appointDay(str(body, "start_date"));
        if (from == null || from.isBlank() || to == null || to.isBlank() || day == null) {
            return fail(1, "Choose a day and a time");
        }
        List<JsonObject> chosen = filter(freeTimes(pkg, teacher, day), t -> str(t, "from_time").compareTo(from) >= 0
                && str(t, "to_time").compareTo(to) <= 0, null);
        long start = epoch(day, from);
        long end = epoch(day, to);
        boolean fixed = pkg.get("consume_type").getAsInt() == 1;
        long cells = fixed ? 1 : (end - start) / 1800;
        if (end <= start || chosen.size() != cells || chosen.stream().anyMatch(t -> t.get("status").getAsInt() != 1)
                || !str(chosen.get(0), "from_time").equals(from) || !str(chosen.get(chosen.size() - 1), "to_time").equals(to)) {
            return fail(1, "This time is not free");
        }
        lesson.addProperty("status", 2);
        lesson.addProperty("teacher", teacher);
        lesson.addProperty("starttime", start);
        lesson.addProperty("endtime", end);
        lesson.addProperty("is_cancel", 1);
        JsonObject booked = new JsonObject();
        booked.add("id", lesson.get("id"));
        booked.addProperty("starttime", start);
        booked.addProperty("endtime", end);
        return ok(booked);
    }

    // ---- the user's profile and cloud disk ----

    /** The object that an upload stored under the path, or null. */
    private byte[] uploaded(String path) {
        return path == null ? null : objects.get(str(storage, "bucket") + "/" + path);
    }

    /** New name and, when given, the avatar: the path of an uploaded image, kept as its address. */
    private Reply updateUser(JsonObject user, JsonObject body) {
        String name = str(body, "username");
        String avatar = str(body, "avatar");
        if (name == null || name.isBlank()) {
            return fail(1, "Enter a name");
        }
        if (avatar != null && uploaded(avatar) == null) {
            return fail(1, "This file was not uploaded: " + avatar);
        }
        user.addProperty("username", name.trim());
        if (avatar != null) {
            user.addProperty("avatar", selfUrl() + "/" + str(storage, "bucket") + "/" + avatar);
        }
        return ok(new JsonPrimitive(""));
    }

    private boolean ownDiskItem(JsonObject user, JsonObject item) {
        return str(user, "userid").equals(str(item, "owner"));
    }

    /**
     * A page of the user's own disk (mine) or of the company's shared one: the folder dir_id (0 the
     * root), or, with keywords, every name that holds them; folders first, newest first or by
     * "name asc" / "name desc".
     */
    private Reply diskList(JsonObject user, Map<String, String> query, boolean mine) {
        String keywords = query.getOrDefault("keywords", "").toLowerCase(Locale.ROOT);
        String dir = String.valueOf(num(query.get("dir_id"), 0));
        String company = String.valueOf(num(query.get("company_id"), 0));
        Comparator<JsonObject> order = Comparator.comparing(o -> o.get("type_id").getAsInt());
        String sort = query.getOrDefault("sort", "");
        Comparator<JsonObject> byName = Comparator.comparing(o -> str(o, "name").toLowerCase(Locale.ROOT));
        order = order.thenComparing(sort.equals("name asc") ? byName : sort.equals("name desc") ? byName.reversed()
                : Comparator.comparing((JsonObject o) -> num(str(o, "id"), 0)).reversed());
        List<JsonObject> list = filter(diskItems, o -> (mine ? ownDiskItem(user, o)
                        : str(o, "owner") == null && company.equals(str(o, "company_id")))
                && (keywords.isEmpty() ? dir.equals(str(o, "pid")) : str(o, "name").toLowerCase(Locale.ROOT).contains(keywords)),
                order);
        int page = Math.max(1, num(query.get("page"), 1));
        int size = Math.max(1, num(query.get("pagesize"), 20));
        JsonArray data = new JsonArray();
        list.stream().skip((long) (page - 1) * size).limit(size).forEach(o -> data.add(o.deepCopy()));
        JsonObject result = new JsonObject();
        result.addProperty("current_page", page);
        result.add("data", data);
        return ok(result);
    }

    private JsonObject newDiskItem(JsonObject user, Map<String, String> query, String pid, int typeId, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(++nextDiskId));
        item.addProperty("owner", str(user, "userid"));
        item.addProperty("company_id", String.valueOf(num(query.get("company_id"), 0)));
        item.addProperty("pid", pid);
        item.addProperty("type_id", typeId);
        item.addProperty("status", 1);
        item.addProperty("name", name);
        diskItems.add(item);
        return item;
    }

    /** Whether the id is the root ("0") or one of the user's own folders. */
    private boolean ownFolder(JsonObject user, String id) {
        return id.equals("0") || diskItems.stream().anyMatch(o -> ownDiskItem(user, o)
                && id.equals(str(o, "id")) && o.get("type_id").getAsInt() == 1);
    }

    private Reply newDiskFolder(JsonObject user, Map<String, String> query) {
        String title = query.get("catalog_title");
        String pid = String.valueOf(num(query.get("pid"), 0));
        if (title == null || title.isBlank()) {
            return fail(1, "Enter the folder's name");
        }
        if (!ownFolder(user, pid)) {
            return fail(1, "No such folder");
        }
        newDiskItem(user, query, pid, 1, title.trim());
        return ok(new JsonObject());
    }

    /** Deletes the user's own items of the ids, a folder with all that it holds. */
    private Reply deleteDiskItems(JsonObject user, JsonObject body) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : body.has("ids") && body.get("ids").isJsonArray() ? body.getAsJsonArray("ids") : new JsonArray()) {
            String id = str(e.getAsJsonObject(), "id");
            if (diskItems.stream().noneMatch(o -> ownDiskItem(user, o) && str(o, "id").equals(id))) {
                return fail(1, "No such file or folder");
            }
            ids.add(id);
        }
        for (int i = 0; i < ids.size(); i++) {
            String id = ids.get(i);
            diskItems.stream().filter(o -> id.equals(str(o, "pid"))).forEach(o -> ids.add(str(o, "id")));
        }
        diskItems.removeIf(o -> ids.contains(str(o, "id")));
        return ok(new JsonObject());
    }

    /** Records uploaded files, by their addresses in this storage, in the user's folder dir_id. */
    private Reply addDiskFiles(JsonObject user, Map<String, String> query, JsonObject body) {
        String dir = String.valueOf(num(str(body, "dir_id"), 0));
        if (!ownFolder(user, dir)) {
            return fail(1, "No such folder");
        }
        String prefix = selfUrl() + "/" + str(storage, "bucket") + "/";
        JsonArray files = body.has("files") && body.get("files").isJsonArray() ? body.getAsJsonArray("files") : new JsonArray();
        for (JsonElement e : files) {
            String url = str(e.getAsJsonObject(), "url");
            if (url == null || !url.startsWith(prefix) || uploaded(url.substring(prefix.length())) == null) {
                return fail(1, "This file was not uploaded: " + url);
            }
        }
        for (JsonElement e : files) {
            String url = str(e.getAsJsonObject(), "url");
            String name = str(e.getAsJsonObject(), "name");
            JsonObject item = newDiskItem(user, query, dir, 2, name);
            item.addProperty("type", name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
            item.addProperty("size", uploaded(url.substring(prefix.length())).length);
            item.addProperty("url", url);
        }
        return ok(new JsonObject());
    }

    // ---- helpers ----

    // ---- tests (exams) ----

    private static final java.time.format.DateTimeFormatter DATETIME = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** The exam/... calls: papers, tests of a teacher or a student, and a student's answers. */
    private Reply exam(Session session, String call, Map<String, String> query, JsonObject body) {
        String[] parts = call.split("[ /]");
        boolean teacher = "7".equals(session.identity);
        switch (call) {
            case "GET exam/paper":
                JsonObject lesson = lessonOf(session, String.valueOf(query.get("lesson_id")));
                if (!teacher || lesson == null) {
                    return fail(1, "This lesson does not exist");
                }
                List<JsonElement> list = new ArrayList<>();
                filter(papers, p -> str(p, "company_id").equals(str(lesson, "company_id")), null).forEach(p -> list.add(paperInfo(p)));
                return ok(page(list, query));
            case "GET exam/test/teacher":
            case "GET exam/test/student":
                if (teacher != call.endsWith("teacher")) {
                    return fail(1, "Not allowed");
                }
                List<JsonElement> tests = new ArrayList<>();
                for (JsonObject exam : exams) {
                    JsonObject record = recordOf(exam, session.userId);
                    if ((teacher ? str(exam, "teacher").equals(session.userId) : record != null)
                            && (query.getOrDefault("status", "").isEmpty() || query.get("status").equals(String.valueOf(examStatus(exam))))) {
                        tests.add(examItem(exam, teacher ? null : record));
                    }
                }
                return ok(page(tests, query));
            case "POST exam/test":
                return teacher ? assignExam(session, body) : fail(1, "Not allowed");
            case "POST exam/test/start":
            case "POST exam/test/submit":
                JsonObject exam = examOf(session, str(body, "exam_test_id"));
                JsonObject record = exam == null ? null : recordOf(exam, session.userId);
                if (record == null || teacher) {
                    return fail(1, "This test does not exist");
                }
                if (examStatus(exam) != 1) {
                    return fail(1, "The test is not open");
                }
                int status = record.get("status").getAsInt();
                if (call.endsWith("start")) {
                    if (status > 1) {
                        return fail(1, "The test has been handed in");
                    }
                    record.addProperty("status", 1);
                    return ok(new JsonObject());
                }
                return status == 1 ? ok(submit(exam, record, body.get("answers"))) : fail(1, "The test is not started or handed in");
            case "DELETE exam/test":
                List<JsonObject> gone = new ArrayList<>();
                for (JsonElement id : body.has("id") ? body.getAsJsonArray("id") : new JsonArray()) {
                    JsonObject e = teacher ? examOf(session, id.getAsString()) : null;
                    if (e == null) {
                        return fail(1, "This test does not exist");
                    }
                    if (e.getAsJsonArray("records").asList().stream().anyMatch(r -> r.getAsJsonObject().get("status").getAsInt() >= 2)) {
                        return fail(1, "Students have handed this test in");
                    }
                    gone.add(e);
                }
                exams.removeAll(gone);
                return ok(new JsonPrimitive(""));
            default:
                break;
        }
        JsonObject exam = parts.length >= 4 ? examOf(session, parts[3]) : null;
        if (exam == null) {
            return fail(1, "This test does not exist");
        }
        if (call.matches("GET exam/test/\\d+")) {
            JsonObject item = examItem(exam, teacher ? null : recordOf(exam, session.userId));
            JsonArray info = new JsonArray();
            for (JsonElement r : exam.getAsJsonArray("records")) {
                JsonObject student = new JsonObject();
                student.addProperty("id", num(str(r.getAsJsonObject(), "student"), 0));
                student.add("nickname", users.get(str(r.getAsJsonObject(), "student")).get("username"));
                info.add(student);
            }
            item.add("students_info", info);
            return ok(item);
        }
        if (!teacher) {
            return fail(1, "Not allowed");
        }
        if (call.matches("GET exam/test/\\d+/student")) {
            List<String> wanted = List.of(query.getOrDefault("status", "").split(","));
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement r : exam.getAsJsonArray("records")) {
                if (wanted.contains(str(r.getAsJsonObject(), "status"))) {
                    rows.add(examItem(exam, r.getAsJsonObject()));
                }
            }
            return ok(page(rows, query));
        }
        if (call.matches("PUT exam/test/\\d+")) {
            return setExam(exam, body);
        }
        return fail(1, "Not found");
    }

    /** The test of the id that the user teaches or sits, or null. */
    private JsonObject examOf(Session session, String id) {
        for (JsonObject exam : exams) {
            if (str(exam, "id").equals(id) && (str(exam, "teacher").equals(session.userId) || recordOf(exam, session.userId) != null)) {
                return exam;
            }
        }
        return null;
    }

    private static JsonObject recordOf(JsonObject exam, String userId) {
        for (JsonElement r : exam.getAsJsonArray("records")) {
            if (str(r.getAsJsonObject(), "student").equals(userId)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** 0 not begun, 1 going on, 2 ended. */
    private static int examStatus(JsonObject exam) {
        long now = System.currentTimeMillis() / 1000;
        return now < exam.get("starttime").getAsLong() ? 0 : now < exam.get("endtime").getAsLong() ? 1 : 2;
    }

    private JsonObject paperOf(JsonObject exam) {
        return filter(papers, p -> p.get("id").equals(exam.get("paper_id")), null).get(0);
    }

    /** A paper's summary: its question types with their counts, total score and pass line. */
    private static JsonObject paperInfo(JsonObject paper) {
        JsonObject info = new JsonObject();
        for (String key : new String[] {"id", "title", "category_id", "category_text", "passing_line", "create_time"}) {
            info.add(key, paper.get(key));
        }
        Map<Integer, Integer> types = new LinkedHashMap<>();
        int total = 0;
        for (JsonElement q : paper.getAsJsonArray("questions")) {
            types.merge(q.getAsJsonObject().get("base_type").getAsInt(), 1, Integer::sum);
            total += q.getAsJsonObject().get("score").getAsInt();
        }
        JsonArray questionTypes = new JsonArray();
        types.forEach((type, count) -> {
            JsonObject t = new JsonObject();
            t.addProperty("base_type", type);
            t.addProperty("total", count);
            questionTypes.add(t);
        });
        info.addProperty("total_score", total);
        info.addProperty("questions_type_number", types.size());
        info.addProperty("questions_number", paper.getAsJsonArray("questions").size());
        info.add("question_type", questionTypes);
        return info;
    }

    /** A test as the lists and the detail give it; with a student's record, that student's state. */
    private JsonObject examItem(JsonObject exam, JsonObject record) {
        JsonObject item = new JsonObject();
        for (String key : new String[] {"id", "title", "intro", "lesson_id", "starttime", "endtime"}) {
            item.add(key, exam.get(key));
        }
        item.addProperty("start_datetime", DATETIME.format(LocalDateTime.ofEpochSecond(exam.get("starttime").getAsLong(), 0, zone())));
        item.addProperty("end_datetime", DATETIME.format(LocalDateTime.ofEpochSecond(exam.get("endtime").getAsLong(), 0, zone())));
        item.addProperty("status", examStatus(exam));
        item.add("teacher_name", users.get(str(exam, "teacher")).get("username"));
        JsonObject l = filter(lessons, x -> x.get("id").equals(exam.get("lesson_id")), null).get(0);
        JsonObject lesson = new JsonObject();
        lesson.add("id", l.get("id"));
        lesson.add("roomname", l.get("roomname"));
        item.add("lesson", lesson);
        JsonObject paper = paperInfo(paperOf(exam));
        item.add("paper", paper);
        JsonArray records = exam.getAsJsonArray("records");
        item.addProperty("students", records.size());
        item.addProperty("submits", (int) records.asList().stream().filter(r -> r.getAsJsonObject().get("status").getAsInt() >= 2).count());
        item.addProperty("source", 1);
        item.addProperty("is_listen", false);
        if (record != null) {
            String userId = str(record, "student");
            int status = record.get("status").getAsInt();
            JsonObject student = new JsonObject();
            student.addProperty("id", num(userId, 0));
            student.add("nickname", users.get(userId).get("username"));
            student.add("avatar", users.get(userId).get("avatar"));
            item.add("student", student);
            item.add("student_id", student.get("id"));
            item.addProperty("student_status", status);
            item.addProperty("is_submit", status >= 2 ? 1 : 0);
            long submitted = record.has("submit_time") ? record.get("submit_time").getAsLong() : 0;
            item.addProperty("submit_time", submitted);
            item.addProperty("submit_time_text", submitted == 0 ? "" : DATETIME.format(LocalDateTime.ofEpochSecond(submitted, 0, zone())));
            int score = record.has("score") ? record.get("score").getAsInt() : 0;
            item.addProperty("score", String.valueOf(score));
            item.addProperty("accuracy", record.has("accuracy") ? str(record, "accuracy") + "%" : "");
            item.addProperty("res", score >= paper.get("passing_line").getAsInt() ? 1 : 0);
        } else {
            item.addProperty("student_status", 0);
            item.addProperty("is_submit", 0);
        }
        return item;
    }

    private static java.time.ZoneOffset zone() {
        return java.time.ZoneId.systemDefault().getRules().getOffset(Instant.now());
    }

    private static long seconds(String datetime) {
        return LocalDateTime.parse(datetime.trim(), DATETIME).toEpochSecond(zone());
    }

    /**
     * Scores the answers (one a question, in the paper's order; empty is unanswered) against the
     * paper's: {questions_number_all, correct_number, incorrect_number, unanswered_number,
     * correct_percentage}. A paper with short-answer questions (type 7) waits for grading (4);
     * otherwise the test is graded (5).
     */
    private JsonObject submit(JsonObject exam, JsonObject record, JsonElement answers) {
        JsonArray given = answers != null && answers.isJsonArray() ? answers.getAsJsonArray() : new JsonArray();
        JsonArray questions = paperOf(exam).getAsJsonArray("questions");
        int correct = 0, unanswered = 0, score = 0;
        boolean manual = false;
        for (int i = 0; i < questions.size(); i++) {
            JsonObject q = questions.get(i).getAsJsonObject();
            String answer = i < given.size() && !given.get(i).isJsonNull() ? given.get(i).getAsString().trim() : "";
            manual |= q.get("base_type").getAsInt() == 7;
            if (answer.isEmpty()) {
                unanswered++;
            } else if (answer.equalsIgnoreCase(str(q, "answer"))) {
                correct++;
                score += q.get("score").getAsInt();
            }
        }
        float percentage = questions.size() == 0 ? 0 : Math.round(correct * 1000f / questions.size()) / 10f;
        record.addProperty("status", manual ? 4 : 5);
        record.addProperty("score", score);
        record.addProperty("accuracy", percentage);
        record.addProperty("submit_time", System.currentTimeMillis() / 1000);
        record.add("answers", given);
        JsonObject result = new JsonObject();
        result.addProperty("questions_number_all", questions.size());
        result.addProperty("correct_number", correct);
        result.addProperty("incorrect_number", questions.size() - correct - unanswered);
        result.addProperty("unanswered_number", unanswered);
        result.addProperty("correct_percentage", percentage);
        return result;
    }

    /** A new test of a paper in one of the teacher's lessons, for some of its students. */
    private Reply assignExam(Session session, JsonObject body) {
        JsonObject lesson = lessonOf(session, String.valueOf(str(body, "lesson_id")));
        if (lesson == null) {
            return fail(1, "This lesson does not exist");
        }
        List<JsonObject> paper = filter(papers, p -> str(p, "id").equals(str(body, "paper_id")) && str(p, "company_id").equals(str(lesson, "company_id")), null);
        if (paper.isEmpty()) {
            return fail(1, "This paper does not exist");
        }
        JsonArray records = new JsonArray();
        for (JsonElement id : body.has("student_ids") ? body.getAsJsonArray("student_ids") : new JsonArray()) {
            String student = String.valueOf(id.getAsLong());
            if (!lesson.getAsJsonArray("students").contains(new JsonPrimitive(student))) {
                return fail(1, "A student is not in the lesson");
            }
            JsonObject record = new JsonObject();
            record.addProperty("student", student);
            record.addProperty("status", 0);
            records.add(record);
        }
        if (records.isEmpty()) {
            return fail(1, "Choose the students");
        }
        JsonObject exam = new JsonObject();
        exam.addProperty("id", exams.stream().mapToInt(e -> e.get("id").getAsInt()).max().orElse(90) + 1);
        exam.add("lesson_id", lesson.get("id"));
        exam.add("paper_id", paper.get(0).get("id"));
        exam.addProperty("teacher", session.userId);
        exam.add("records", records);
        Reply reply = setExam(exam, body);
        if (reply.result == 0) {
            exams.add(exam);
            JsonObject data = new JsonObject();
            data.add("id", exam.get("id"));
            reply.data = data;
        }
        return reply;
    }

    /** Sets a test's title, intro and times from the body; the end must follow the start. */
    private static Reply setExam(JsonObject exam, JsonObject body) {
        String title = str(body, "title");
        long start, end;
        try {
            start = seconds(str(body, "start_datetime"));
            end = seconds(str(body, "end_datetime"));
        } catch (RuntimeException e) {
            return fail(1, "Give the start and end as yyyy-MM-dd HH:mm:ss");
        }
        if (title == null || title.isBlank() || end <= start) {
            return fail(1, "Give a title and an end after the start");
        }
        exam.addProperty("title", title.trim());
        exam.addProperty("intro", str(body, "intro") == null ? "" : str(body, "intro"));
        exam.addProperty("starttime", start);
        exam.addProperty("endtime", end);
        return ok(new JsonObject());
    }

    /** The students of one of the user's lessons, by its id or serial. */
    private Reply lessonStudents(Session session, String serial) {
        JsonObject lesson = lessonOf(session, serial);
        if (lesson == null) {
            return fail(4007, "The room does not exist");
        }
        JsonArray list = new JsonArray();
        for (JsonElement id : lesson.getAsJsonArray("students")) {
            JsonObject user = users.get(id.getAsString());
            JsonObject student = new JsonObject();
            student.addProperty("id", num(id.getAsString(), 0));
            student.add("name", user.get("username"));
            student.add("nickname", user.get("username"));
            student.add("http_avatar", user.get("avatar"));
            list.add(student);
        }
        return ok(list);
    }

    private static Reply ok(JsonElement data) {
        Reply reply = new Reply();
        reply.data = data;
        return reply;
    }

    private static Reply fail(int result, String msg) {
        Reply reply = new Reply();
        reply.result = result;
        reply.msg = msg;
        return reply;
    }

    private static List<JsonObject> filter(List<JsonObject> all, Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all) {
            if (keep.test(o)) {
                list.add(o);
            }
        }
        if (order != null) {
            list.sort(order);
        }
        return list;
    }

    // ---- the students a homework can go to ----

    /** A page of the students of the lesson (query lesson_id, its serial) whose name holds the query's name, if any. */
    private Reply studentsToChoose(Session session, Map<String, String> query) {
        Reply all = lessonStudents(session, query.get("lesson_id") == null ? "" : query.get("lesson_id"));
        if (all.result != 0) {
            return all;
        }
        String name = query.get("name") == null ? "" : query.get("name").trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonElement e : all.data.getAsJsonArray()) {
            if (str(e.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(name)) {
                list.add(e);
            }
        }
        return ok(page(list, query));
    }

    // ---- a live course's tabs: its lessons and its materials ----

    /** A page of the course's lessons ("lesson", of the state given, if any) or of its material files ("file"). */
    private Reply courseTab(Session session, String courseId, String tab, Map<String, String> query) {
        if (courseOf(session, courseId) == null) {
            return fail(1, "This course does not exist");
        }
        JsonArray list = new JsonArray();
        if (tab.equals("file")) {
            for (JsonObject f : filter(courseFiles, f -> str(f, "course_id").equals(courseId), null)) {
                JsonObject file = new JsonObject();
                for (String key : new String[] {"filename", "size", "uploadtime"}) {
                    file.add(key, f.get(key));
                }
                String url = selfUrl() + "/" + str(storage, "bucket") + "/course/" + str(f, "id");
                file.addProperty("downloadpath", url);
                file.addProperty("preview_url", url);
                list.add(file);
            }
            return ok(page(list, query));
        }
        long now = System.currentTimeMillis() / 1000;
        java.time.format.DateTimeFormatter day = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        java.time.format.DateTimeFormatter time = java.time.format.DateTimeFormatter.ofPattern("HH:mm");
        String state = query.get("state");
        for (JsonObject l : lessonsOf(session.userId, session.identity)) {
            long start = l.get("starttime").getAsLong(), end = l.get("endtime").getAsLong();
            String lessonState = now < start ? "1" : now < end ? "2" : "3";
            if (!str(l, "course_id").equals(courseId) || (state != null && !state.isEmpty() && !state.equals(lessonState))) {
                continue;
            }
            JsonObject lesson = new JsonObject();
            for (String key : new String[] {"serial", "roomname", "starttime", "endtime", "company_id"}) {
                lesson.add(key, l.get(key));
            }
            lesson.addProperty("type_name", str(l, "coursename"));
            lesson.addProperty("state", lessonState);
            java.time.ZoneId zone = java.time.ZoneId.systemDefault();
            lesson.addProperty("start_to_end_time", day.format(Instant.ofEpochSecond(start).atZone(zone))
                    + "-" + time.format(Instant.ofEpochSecond(end).atZone(zone)));
            list.add(lesson);
        }
        return ok(page(list, query));
    }

    /** One page of the list by the query's page (from 1) and rows: {total, last_page, data}. */
    private static JsonObject page(Iterable<? extends JsonElement> all, Map<String, String> query) {
        List<JsonElement> list = new ArrayList<>();
        all.forEach(e -> list.add(e.deepCopy()));
        int rows = Math.max(1, num(query.get("rows"), 10));
        int page = Math.max(1, num(query.get("page"), 1));
        JsonArray data = new JsonArray();
        list.stream().skip((long) (page - 1) * rows).limit(rows).forEach(data::add);
        JsonObject result = new JsonObject();
        result.addProperty("total", list.size());
        result.addProperty("last_page", Math.max(1, (list.size() + rows - 1) / rows));
        result.add("data", data);
        return result;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(String s, int otherwise) {
        try {
            return s == null ? otherwise : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The token of an Authorization header, bare or as "Bearer <token>". */
    private static String token(String header) {
        if (header == null || header.isBlank()) {
            return null;
        }
        String token = header.trim();
        return token.regionMatches(true, 0, "Bearer ", 0, 7) ? token.substring(7).trim() : token;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static JsonObject body(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
