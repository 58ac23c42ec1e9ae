/*
 * Stand-in for the app's whole backend, on one local HTTP port: the API server (`method` calls at
 * /app), the IM server (/im), the area-list download (/basicdata/arealist), the Qiniu form-upload
 * host (/qiniu/upload), the file host (/files/) and the PC page of the scan login (/scanlogin).
 * State is kept in memory, seeded from stubs/server/seed.json and stubs/server/files/.
 * Run: java -cp <classes>:<gson>:<zxing> stubserver.StandInServer [port]   (default 127.0.0.1:8090)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import stubserver.Methods.ApiError;
import stubserver.State.Attachment;
import stubserver.State.Homework;
import stubserver.State.Resource;
import stubserver.State.Step;
import stubserver.State.User;

public class StandInServer {

    static final long TEN_MINUTES = 10 * 60 * 1000L;
    private static final String QINIU_AK = "standin-ak";
    private static final String QINIU_SECRET = "standin-secret";

    private static class Code {
        final String code;
        final long until;

        Code(String code, long until) {
            this.code = code;
            this.until = until;
        }
    }

    private static class Ticket {
        String state = "waiting", bizType, bizId, userName;
        long userId;
    }

    private static class Part {
        String filename;
        byte[] data;
    }

    private interface Call {
        Object run();
    }

    private HttpServer http;
    private ExecutorService executor;
    State state;
    private Methods methods;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Long> tokens = new HashMap<>();          // token -> userId
    private final Map<String, Code> codes = new HashMap<>();           // mobile or mobile@clazsId -> code
    private final Map<String, String> lastCodes = new HashMap<>();     // mobile -> last code sent
    final Map<String, Long> verified = new HashMap<>();                // mobile@clazsId -> valid until
    private final Map<String, Long> upTokens = new HashMap<>();        // Qiniu token -> deadline (s)
    private final Map<String, byte[]> files = new HashMap<>();         // key -> bytes
    private final Map<String, Ticket> tickets = new LinkedHashMap<>(); // scan tickets

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stand-in backend on " + s.baseUrl() + "  (app " + s.baseUrl() + "/app, scan login page "
                + s.baseUrl() + "/scanlogin)");
        System.out.println("Demo login: " + s.state.demo.get("loginName") + " / " + s.state.demo.get("password"));
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with a fresh copy of the seed. */
    public static StandInServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        Path dir = seedDir();
        s.state = State.load(new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8), s.filesUrl());
        s.loadFiles(dir.resolve("files"));
        s.methods = new Methods(s);
        s.http.createContext("/app", ex -> s.api(ex, false));
        s.http.createContext("/im", ex -> s.api(ex, true));
        s.http.createContext("/basicdata/arealist", s::areaList);
        s.http.createContext("/qiniu/upload", s::qiniuUpload);
        s.http.createContext("/files/", s::serveFile);
        s.http.createContext("/scanlogin", s::scanLogin);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    // ---- read accessors for tests ----

    /** The last SMS code sent to this mobile (login, password reset or class sign-up), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /** A copy of the user record (all fields: password md5, profile, aui, imTokenInfo, clazsIds), or null. */
    public synchronized JsonObject user(String loginNameOrMobile) {
        for (User u : state.users) {
            if (loginNameOrMobile.equals(u.loginName) || loginNameOrMobile.equals(u.mobilePhone)) {
                return gson.toJsonTree(u).getAsJsonObject();
            }
        }
        return null;
    }

    /** A copy of a step with everything recorded on it (votes, answers, comments, sign-ins, homework answers), or null. */
    public synchronized JsonObject step(String stepId) {
        Step s = state.step(stepId);
        return s == null ? null : gson.toJsonTree(s).getAsJsonObject();
    }

    /** Copies of the `operate.addRecord` usage records, oldest first (request parameters plus userId, time). */
    public synchronized List<Map<String, String>> usageRecords() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : state.usageRecords) list.add(new LinkedHashMap<>(r));
        return list;
    }

    /** Copies of the stored feedback entries (userId, content, time), oldest first. */
    public synchronized List<Map<String, String>> feedback() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> r : state.feedback) list.add(new LinkedHashMap<>(r));
        return list;
    }

    /** The bytes stored under a file key (seeded or uploaded), or null. */
    public synchronized byte[] file(String key) {
        byte[] b = files.get(key);
        return b == null ? null : b.clone();
    }

    /** Opens a scan-login ticket as the PC page does; returns its id. */
    public synchronized String openScanTicket() {
        String id = Long.toString(Math.abs(random.nextLong()), 36);
        tickets.put(id, new Ticket());
        return id;
    }

    /** The QR text of a ticket: the URL the app's scan-login request is sent to. */
    public String scanConfirmUrl(String ticket) {
        return baseUrl() + "/scanlogin/confirm?ticket=" + ticket;
    }

    /** {"state","bizType","bizId","userName"} of a ticket, or null. */
    public synchronized JsonObject scanTicket(String ticket) {
        Ticket t = tickets.get(ticket);
        if (t == null) return null;
        return gson.toJsonTree(Methods.map("state", t.state, "bizType", t.bizType, "bizId", t.bizId,
                "userName", t.userName)).getAsJsonObject();
    }

    // ---- used by Methods ----

    String filesUrl() {
        return baseUrl() + "/files/";
    }

    String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.userId);
        return token;
    }

    User userOfToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : state.user(id);
    }

    Object sendCode(String mobile, String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, new Code(code, System.currentTimeMillis() + TEN_MINUTES));
        lastCodes.put(mobile, code);
        System.out.println("SMS " + mobile + " " + code);
        return null;
    }

    void checkCode(String key, String code) {
        Code c = codes.get(key);
        if (c == null || c.until < System.currentTimeMillis() || !c.code.equals(code)) {
            throw new ApiError(111106, "验证码错误或已过期");
        }
        codes.remove(key);
    }

    Object qiniuToken() {
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = base64("{\"scope\":\"faceshow\",\"deadline\":" + deadline + "}");
        String token = QINIU_AK + ":" + sign(policy) + ":" + policy;
        upTokens.values().removeIf(d -> d * 1000 < System.currentTimeMillis());
        upTokens.put(token, deadline);
        return Methods.map("token", token, "host", filesUrl());
    }

    /** A new file attachment for a stored key (resType and ext from the name, URLs on the file host). */
    Attachment attachment(String key, String name) {
        Attachment a = new Attachment();
        a.resId = state.nextId++;
        a.resName = name;
        a.ext = State.ext(name);
        a.resType = State.resType(a.ext);
        a.resKey = key;
        a.previewUrl = a.downloadUrl = a.resThumb = filesUrl() + key;
        return a;
    }

    // ---- /app and /im ----

    private void api(HttpExchange ex, boolean im) throws IOException {
        Map<String, String> p = params(ex);
        String body = envelope(() -> methods.call(im, p));
        System.out.println((im ? "IM  " : "APP ") + p.get("method") + " -> " + body.substring(0, Math.min(body.length(), 160)));
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs a call under the lock and wraps its result as {"code":0,"message":"ok","data":…} or an error. */
    private String envelope(Call call) {
        Map<String, Object> reply = new LinkedHashMap<>();
        synchronized (this) {
            try {
                Object data = call.run();
                reply.put("code", 0);
                reply.put("message", "ok");
                if (data instanceof Methods.Top) {
                    reply.putAll((Methods.Top) data);
                } else if (data != null) {
                    reply.put("data", data);
                }
            } catch (ApiError e) {
                reply.put("code", e.code);
                reply.put("message", e.getMessage());
                reply.put("error", Methods.map("code", e.code, "message", e.getMessage()));
            }
            return gson.toJson(reply);
        }
    }

    // ---- 5.1 area list ----

    private void areaList(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        String body = envelope(() -> {
            if (userOfToken(p.get("token")) == null) throw new ApiError(102, "登录已失效，请重新登录");
            return state.areas;
        });
        send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // ---- 5.2 Qiniu form upload ----

    private void qiniuUpload(HttpExchange ex) throws IOException {
        Map<String, Part> parts = multipart(ex);
        String text;
        int status;
        synchronized (this) {
            Part file = parts.get("file");
            Part crc = parts.get("crc32");
            if (!validUpToken(parts.get("token") == null ? null : new String(parts.get("token").data, StandardCharsets.UTF_8))) {
                status = 401;
                text = "{\"error\":\"invalid token\"}";
            } else if (file == null) {
                status = 400;
                text = "{\"error\":\"file is required\"}";
            } else if (crc != null && !new String(crc.data, StandardCharsets.UTF_8).trim().equals(String.valueOf(crc32(file.data)))) {
                status = 406;
                text = "{\"error\":\"crc32 not match\"}";
            } else {
                // Without a key field, this stub names the file with a random hex string plus the
                // upload's extension. Qiniu instead, when neither a key nor a saveKey in the
                // policy is given, names the object by its hash.
                String key = parts.get("key") != null ? new String(parts.get("key").data, StandardCharsets.UTF_8) : newKey(file.filename);
                // Any file already stored under this key is silently replaced. Qiniu, given a
                // policy whose scope names only the bucket, rejects different content under an
                // existing key instead of overwriting it.
                files.put(key, file.data);
                status = 200;
                // The hash returned here is the lowercase hex SHA-1 of the bytes. Qiniu's hash
                // field carries its own etag encoding instead, so a client gets a different string
                // for the same file than it would from Qiniu.
                text = gson.toJson(Methods.map("key", key, "hash", sha1(file.data)));
                System.out.println("UPLOAD " + key + " (" + file.data.length + " bytes)");
            }
        }
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        send(ex, status, "application/json", text.getBytes(StandardCharsets.UTF_8));
    }

    private boolean validUpToken(String token) {
        String[] parts = token == null ? new String[0] : token.split(":");
        // A token passes here only if it was issued by qiniuToken in this run and is still held in
        // upTokens, its HMAC-SHA1 signature matches, and its deadline has not passed. Qiniu itself
        // accepts any token signed with the account's secret key until its deadline. Qiniu also
        // checks the policy's scope against the bucket and key, which this stub never looks at.
        if (parts.length != 3 || !sign(parts[2]).equals(parts[1]) || !upTokens.containsKey(token)) return false;
        try {
            JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[2]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            return policy.get("deadline").getAsLong() * 1000 > System.currentTimeMillis();
        } catch (RuntimeException e) {
            return false;
        }
    }

    private String newKey(String filename) {
        String ext = State.ext(filename);
        return UUID.randomUUID().toString().replace("-", "") + (ext.isEmpty() ? "" : "." + ext);
    }

    // ---- 5.3 files ----

    private void serveFile(HttpExchange ex) throws IOException {
        String key = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
        byte[] data = file(key);
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("no such file: " + key).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, contentType(State.ext(key)), data);
        }
    }

    private static String contentType(String ext) {
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "pdf": return "application/pdf";
            case "mp4": return "video/mp4";
            case "html": case "htm": return "text/html; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "apk": return "application/vnd.android.package-archive";
            default: return "application/octet-stream";
        }
    }

    // ---- 5.4 scan login ----

    private void scanLogin(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = params(ex);
        switch (path) {
            case "/scanlogin":
            case "/scanlogin/":
                send(ex, 200, "text/html; charset=utf-8", scanPage(p.get("ticket")).getBytes(StandardCharsets.UTF_8));
                break;
            case "/scanlogin/qr.png":
                byte[] png;
                synchronized (this) {
                    png = tickets.containsKey(p.get("ticket")) ? qrPng(scanConfirmUrl(p.get("ticket"))) : null;
                }
                if (png == null) send(ex, 404, "text/plain", "no such ticket".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/png", png);
                break;
            case "/scanlogin/state":
                JsonObject t = scanTicket(String.valueOf(p.get("ticket")));
                send(ex, t == null ? 404 : 200, "application/json; charset=utf-8",
                        (t == null ? "{\"error\":\"no such ticket\"}" : gson.toJson(t)).getBytes(StandardCharsets.UTF_8));
                break;
            case "/scanlogin/confirm":
                String body = envelope(() -> confirm(p));
                System.out.println("SCAN confirm -> " + body);
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
                break;
            case "/scanlogin/upload":
                scanUpload(ex);
                break;
            default:
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private synchronized String scanPage(String ticket) {
        Ticket t = ticket == null ? null : tickets.get(ticket);
        if (t == null) {
            ticket = openScanTicket();
            t = tickets.get(ticket);
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>扫码登录</title></head><body>");
        if (t.state.equals("waiting")) {
            html.append("<h2>请用手机扫描二维码登录</h2><img src=\"/scanlogin/qr.png?ticket=").append(ticket).append("\">")
                    .append("<p>").append(esc(scanConfirmUrl(ticket))).append("</p><p id=\"state\">状态: waiting</p>")
                    .append("<script>setInterval(function(){fetch('/scanlogin/state?ticket=").append(ticket)
                    .append("').then(function(r){return r.json();}).then(function(s){document.getElementById('state').textContent='状态: '+s.state;")
                    .append("if(s.state==='confirmed'){location.href='/scanlogin?ticket=").append(ticket).append("';}});},2000);</script>");
        } else if (t.bizType.equals("homework")) {
            Step s = state.step(t.bizId);
            html.append("<h2>").append(esc(t.userName)).append(" 已登录</h2><p>作业: ").append(esc(s.interactName)).append("</p><ul>");
            Homework h = s.userHomeworks.get(String.valueOf(t.userId));
            if (h != null) for (Attachment a : h.attachmentInfos2) html.append("<li>").append(esc(a.resName)).append("</li>");
            html.append("</ul><form method=\"post\" action=\"/scanlogin/upload\" enctype=\"multipart/form-data\">")
                    .append("<input type=\"hidden\" name=\"ticket\" value=\"").append(ticket).append("\">")
                    .append("<input type=\"file\" name=\"file\"> <input type=\"submit\" value=\"上传附件\"></form>");
        } else {
            String[] res = resource(t.bizId);
            html.append("<h2>").append(esc(t.userName)).append(" 已登录</h2><p>资源: ").append(esc(res[0]))
                    .append("</p><p><a href=\"").append(esc(res[1])).append("\">下载</a></p>");
        }
        return html.append("</body></html>").toString();
    }

    private Object confirm(Map<String, String> p) {
        Ticket t = tickets.get(String.valueOf(p.get("ticket")));
        if (t == null || !t.state.equals("waiting")) throw new ApiError(103, "二维码已失效");
        User u = userOfToken(p.get("userToken"));
        if (u == null || !String.valueOf(u.userId).equals(p.get("userId"))) throw new ApiError(102, "登录已失效，请重新登录");
        JsonObject cross;
        try {
            cross = JsonParser.parseString(Methods.req(p, "crossJson")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(100, "参数错误 crossJson");
        }
        JsonElement type = cross.get("bizType");
        JsonElement id = cross.get("bizId");
        if (type == null || !type.isJsonPrimitive() || id == null || !id.isJsonPrimitive()
                || !(type.getAsString().equals("homework") || type.getAsString().equals("resource"))) {
            throw new ApiError(100, "参数错误 crossJson");
        }
        if (type.getAsString().equals("homework")) {
            Step s = state.step(id.getAsString());
            if (s == null || !s.interactType.equals("8") || !u.clazsIds.contains(s.clazsId)) throw new ApiError(103, "作业不存在");
        } else if (resource(id.getAsString()) == null) {
            throw new ApiError(103, "资源不存在");
        }
        t.state = "confirmed";
        t.userId = u.userId;
        t.userName = u.realName;
        t.bizType = type.getAsString();
        t.bizId = id.getAsString();
        return null;
    }

    /** {name, download URL} of a resource id or of any file attachment the server knows by resId; else null. */
    private String[] resource(String id) {
        List<Attachment> known = new ArrayList<>();
        for (Resource r : state.resources) {
            if (r.id.equals(id)) return new String[]{r.name, "1".equals(r.type) ? r.url : r.ai.downloadUrl};
            if (r.ai != null) known.add(r.ai);
        }
        for (Step s : state.steps) {
            List<Homework> hs = new ArrayList<>(s.userHomeworks.values());
            if (s.homework != null) hs.add(s.homework);
            for (Homework h : hs) {
                known.addAll(h.attachmentInfos);
                known.addAll(h.attachmentInfos2);
            }
        }
        for (Attachment a : known) if (String.valueOf(a.resId).equals(id)) return new String[]{a.resName, a.downloadUrl};
        return null;
    }

    private void scanUpload(HttpExchange ex) throws IOException {
        Map<String, Part> parts = multipart(ex);
        String ticket = parts.get("ticket") == null ? "" : new String(parts.get("ticket").data, StandardCharsets.UTF_8);
        Part file = parts.get("file");
        String error = null;
        synchronized (this) {
            Ticket t = tickets.get(ticket);
            Step s = t == null || !"homework".equals(t.bizType) ? null : state.step(t.bizId);
            Homework h = s == null ? null : s.userHomeworks.get(String.valueOf(t.userId));
            if (s == null || !t.state.equals("confirmed")) {
                error = "登录未确认";
            } else if (file == null || file.filename == null || file.filename.isEmpty()) {
                error = "请选择文件";
            } else if (h != null && h.assess != null && !h.assess.isEmpty()) {
                error = "作业已批阅，不能修改";
            } else {
                if (h == null) {
                    h = new Homework();
                    h.title = h.description = h.assess = "";
                    h.finishStatus = "0";
                    s.userHomeworks.put(String.valueOf(t.userId), h);
                }
                String key = newKey(file.filename);
                files.put(key, file.data);
                h.attachmentInfos2.add(attachment(key, file.filename));
                System.out.println("SCAN upload " + file.filename + " -> step " + s.stepId + " user " + t.userId);
            }
        }
        if (error != null) {
            send(ex, 400, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>"
                    + error + "</p><a href=\"/scanlogin?ticket=" + esc(ticket) + "\">返回</a></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().set("Location", "/scanlogin?ticket=" + ticket);
        send(ex, 303, "text/plain", new byte[0]);
    }

    private static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            return png(img);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- seed ----

    /** stubs/server: -Dstubserver.dir, else found above the classes directory, else relative to the working dir. */
    private static Path seedDir() {
        String prop = System.getProperty("stubserver.dir");
        if (prop != null) return Paths.get(prop);
        try {
            Path p = Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; p != null; p = p.getParent()) {
                if (Files.exists(p.resolve("stubs/server/seed.json"))) return p.resolve("stubs/server");
            }
        } catch (URISyntaxException | RuntimeException ignored) {
            // fall back to the working directory
        }
        return Paths.get("stubs/server");
    }

    private void loadFiles(Path dir) throws IOException {
        File[] list = dir.toFile().listFiles();
        if (list != null) {
            for (File f : list) if (f.isFile()) files.put(f.getName(), Files.readAllBytes(f.toPath()));
        }
        for (State.Image im : state.images) {
            BufferedImage img = new BufferedImage(im.width, im.height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(im.color));
            g.fillRect(0, 0, im.width, im.height);
            g.setColor(Color.WHITE);
            g.fillOval(im.width / 4, im.height / 4, im.width / 2, im.height / 2);
            g.dispose();
            files.put(im.key, png(img));
        }
    }

    // ---- HTTP helpers ----

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(readAll(ex), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Fields of a multipart/form-data body by name. */
    private static Map<String, Part> multipart(HttpExchange ex) throws IOException {
        Map<String, Part> parts = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
        String body = new String(readAll(ex), StandardCharsets.ISO_8859_1);
        for (String chunk : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = chunk.substring(0, headEnd);
            String content = chunk.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = headerParam(head, "name");
            if (name == null) continue;
            Part part = new Part();
            part.filename = headerParam(head, "filename");
            part.data = content.getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name, part);
        }
        return parts;
    }

    private static String headerParam(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        return ex.getRequestBody().readAllBytes();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String base64(String s) {
        return Base64.getUrlEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(data)) hex.append(String.format("%02x", x));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
