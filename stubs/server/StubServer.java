/*
 * Stand-in for the app's own server, which can't be had here: a small JDK-only HTTP server
 * (com.sun.net.httpserver) on 127.0.0.1. It serves what the app's calls need: the loading advert,
 * the version info and the APK file it names, partner lookup and binding to the logged-in user,
 * login by mobile and password issuing a session, and video info and files for the Polyv stand-in.
 * Its data are the small files under stubs/server/data; sessions and bindings live in memory.
 *
 * 启动: mvn -B -q compile && java -cp target/classes server.StubServer [port] [dataDir]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private final HttpServer httpServer;
    private final ExecutorService executor;
    private final File dataDir;

    /** 会话 S -> userId，登录时发放 */
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    /** userId -> 已绑定的合作方 id */
    private final Map<String, Set<String>> bindings = new ConcurrentHashMap<String, Set<String>>();

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        executor = Executors.newCachedThreadPool();
        httpServer.setExecutor(executor);
        httpServer.start();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18088;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        start(port, dataDir);
        System.out.println("StubServer: http://127.0.0.1:" + port + "/ data " + dataDir.getAbsolutePath());
    }

    public static StubServer start(int port, File dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        httpServer.stop(0);
        executor.shutdownNow();
    }

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            if ("/app/advert".equals(path)) {
                advert(ex);
            } else if ("/app/version".equals(path)) {
                version(ex);
            } else if (path.startsWith("/file/")) {
                sendFile(ex, new File(new File(dataDir, "files"), new File(path.substring(6)).getName()));
            } else if ("/user/login".equals(path)) {
                login(ex, p);
            } else if ("/partner/info".equals(path)) {
                partnerInfo(ex, p);
            } else if ("/partner/bind".equals(path)) {
                partnerBind(ex, p);
            } else if ("/video/info".equals(path)) {
                videoInfo(ex, p);
            } else if ("/video/file".equals(path)) {
                // 1 倍速是 VID_码率.mp4，其它速度是 VID_码率_速度.mp4
                String speed = "1.5x".equals(p.get("speed")) ? "_1.5x" : "";
                sendFile(ex, new File(new File(dataDir, "video"),
                        new File(p.get("vid") + "_" + p.get("bitrate") + speed + ".mp4").getName()));
            } else {
                sendText(ex, 404, "Not Found");
            }
        } catch (Exception e) {
            sendText(ex, 500, "Server Error: " + e);
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- 接口

    /** 开屏广告：advert.json 的 image 为 files 下的图片名，空则没有广告 */
    private void advert(HttpExchange ex) throws IOException {
        Map<String, Object> ad = readObject("advert.json");
        String image = str(ad.get("image"));
        Map<String, Object> r = ok();
        r.put("adUrl", image.isEmpty() ? "" : fileUrl(ex, image));
        sendJson(ex, r);
    }

    /** 最新版本：version.json 的 versionCode、versionName 和 files 下的 apk 文件名 */
    private void version(HttpExchange ex) throws IOException {
        Map<String, Object> v = readObject("version.json");
        Map<String, Object> r = ok();
        r.put("versionCode", str(v.get("versionCode")));
        r.put("versionName", str(v.get("versionName")));
        r.put("apkUrl", fileUrl(ex, str(v.get("apk"))));
        sendJson(ex, r);
    }

    /** 手机号 + 密码登录（users.json），成功时发放新的会话 S */
    private void login(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, Object> user = find(readList("users.json"), "mobile", p.get("mobile"));
        if (user == null || !str(user.get("password")).equals(p.get("password"))) {
            sendJson(ex, fail("手机号或密码错误"));
            return;
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, str(user.get("userId")));
        Map<String, Object> r = ok();
        r.put("message", "登录成功");
        r.put("S", session);
        r.put("userId", str(user.get("userId")));
        r.put("loginId", str(user.get("userId")));
        r.put("loginName", str(user.get("mobile")));
        r.put("userName", str(user.get("userName")));
        r.put("mobile", str(user.get("mobile")));
        sendJson(ex, r);
    }

    /** 按 partnerId 查合作方（partners.json） */
    private void partnerInfo(HttpExchange ex, Map<String, String> p) throws IOException {
        Map<String, Object> partner = find(readList("partners.json"), "partnerId", p.get("partnerId"));
        if (partner == null) {
            sendJson(ex, fail("该合作方不存在"));
            return;
        }
        Map<String, Object> r = ok();
        r.put("partnerId", str(partner.get("partnerId")));
        r.put("partnerName", str(partner.get("partnerName")));
        sendJson(ex, r);
    }

    /** 把合作方绑定到会话 S 的用户 */
    private void partnerBind(HttpExchange ex, Map<String, String> p) throws IOException {
        String userId = p.get("S") == null ? null : sessions.get(p.get("S"));
        if (userId == null) {
            sendJson(ex, fail("请先登录"));
            return;
        }
        Map<String, Object> partner = find(readList("partners.json"), "partnerId", p.get("partnerId"));
        if (partner == null) {
            sendJson(ex, fail("该合作方不存在"));
            return;
        }
        Set<String> bound = bindings.get(userId);
        if (bound == null) {
            bound = Collections.synchronizedSet(new HashSet<String>());
            bindings.put(userId, bound);
        }
        if (!bound.add(str(partner.get("partnerId")))) {
            sendJson(ex, fail("已绑定该合作方：" + str(partner.get("partnerName"))));
            return;
        }
        Map<String, Object> r = ok();
        r.put("message", "绑定成功：" + str(partner.get("partnerName")));
        sendJson(ex, r);
    }

    /**
     * 视频信息：video/VID.json 给出 vid、title、duration、firstImage（files 下的图片名）；
     * 码率数和每个码率的文件大小取自 video/VID_1.mp4、VID_2.mp4 ...，有 VID_1_1.5x.mp4 时另有 1.5 倍速
     */
    private void videoInfo(HttpExchange ex, Map<String, String> p) throws IOException {
        String vid = new File(String.valueOf(p.get("vid"))).getName();
        File json = new File(new File(dataDir, "video"), vid + ".json");
        if (!json.isFile()) {
            sendText(ex, 404, "Not Found");
            return;
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> v = (Map<String, Object>) Json.parse(readText(json));
        List<Object> sizes = new ArrayList<Object>();
        File f;
        while ((f = new File(new File(dataDir, "video"), vid + "_" + (sizes.size() + 1) + ".mp4")).isFile()) {
            sizes.add(f.length());
        }
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("vid", vid);
        r.put("title", str(v.get("title")));
        r.put("duration", str(v.get("duration")));
        r.put("dfNum", sizes.size());
        r.put("filesize", sizes);
        r.put("firstImage", str(v.get("firstImage")).isEmpty() ? "" : fileUrl(ex, str(v.get("firstImage"))));
        r.put("speeds", new File(new File(dataDir, "video"), vid + "_1_1.5x.mp4").isFile()
                ? Arrays.asList("1x", "1.5x") : Collections.singletonList("1x"));
        sendJson(ex, r);
    }

    // ---------------------------------------------------------------- 工具

    private static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("success", true);
        return r;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("success", false);
        r.put("message", message);
        return r;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> find(List<Object> list, String key, String value) {
        for (Object o : list) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (value != null && value.equals(str(m.get(key)))) {
                return m;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> readObject(String name) throws IOException {
        return (Map<String, Object>) Json.parse(readText(new File(dataDir, name)));
    }

    @SuppressWarnings("unchecked")
    private List<Object> readList(String name) throws IOException {
        return (List<Object>) Json.parse(readText(new File(dataDir, name)));
    }

    /** 对外地址按请求的 Host 拼出，与 app 所配的服务器地址一致 */
    private static String fileUrl(HttpExchange ex, String name) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        }
        return "http://" + host + "/file/" + name;
    }

    /** 查询串和（POST 时）表单体的参数，UTF-8 */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String readText(File f) throws IOException {
        InputStream in = new FileInputStream(f);
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static void sendJson(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** 文件原样发出，设 Content-Length；不存在时 404 */
    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            sendText(ex, 404, "Not Found");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, f.length());
        OutputStream out = ex.getResponseBody();
        InputStream in = new FileInputStream(f);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /** 数据文件用的最小 JSON：对象 -> Map，数组 -> List，数字 -> Long/Double */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json j = new Json(text);
            Object v = j.value();
            j.ws();
            if (j.i != text.length()) {
                throw new IllegalArgumentException("JSON: trailing text at " + j.i);
            }
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                do {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                } while (s.charAt(i++) == ',');
                check(s.charAt(i - 1) == '}');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<Object>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                do {
                    l.add(value());
                    ws();
                } while (s.charAt(i++) == ',');
                check(s.charAt(i - 1) == ']');
                return l;
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String num = s.substring(start, i);
            check(!num.isEmpty());
            return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : (Object) Double.valueOf(num);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            char c;
            while ((c = s.charAt(i++)) != '"') {
                if (c == '\\') {
                    c = s.charAt(i++);
                    switch (c) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u':
                            b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                            i += 4;
                            break;
                        default: b.append(c);
                    }
                } else {
                    b.append(c);
                }
            }
            return b.toString();
        }

        private void expect(char c) {
            check(s.charAt(i++) == c);
        }

        private void check(boolean ok) {
            if (!ok) {
                throw new IllegalArgumentException("JSON: unexpected text at " + (i - 1));
            }
        }

        static String write(Object o) {
            StringBuilder b = new StringBuilder();
            write(o, b);
            return b.toString();
        }

        private static void write(Object o, StringBuilder b) {
            if (o instanceof Map) {
                b.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                }
                b.append('}');
            } else if (o instanceof List) {
                b.append('[');
                boolean first = true;
                for (Object e : (List<?>) o) {
                    if (!first) {
                        b.append(',');
                    }
                    first = false;
                    write(e, b);
                }
                b.append(']');
            } else if (o instanceof String) {
                b.append('"');
                for (char c : ((String) o).toCharArray()) {
                    if (c == '"' || c == '\\') {
                        b.append('\\').append(c);
                    } else if (c < 0x20) {
                        b.append(String.format("\\u%04x", (int) c));
                    } else {
                        b.append(c);
                    }
                }
                b.append('"');
            } else {
                b.append(o);
            }
        }
    }
}
