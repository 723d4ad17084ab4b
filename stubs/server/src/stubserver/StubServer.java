/*
 * Serves a JSON API and in-memory files over a loopback-only HttpServer, built from a seed JSON
 * read once at construction. The constructor turns each row's days_ago into a time, then fills the
 * files map with generated avatar and attachment PNGs, enterprise home pages and a zip for the
 * version's package, and only then starts the server. handle sends /files/ paths from that map
 * with a MIME type chosen by extension and passes every other path to route. route answers
 * captcha, login and version without a token and needs a token issued by login for the rest. Each
 * login attempt removes the captcha code it names, and changes such as passwords, replies and
 * uploads live only in this instance's fields.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 后端替身：只听本机回环端口的小 HTTP 服务，数据来自 seed.json，改动只留在本实例的内存里
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String JSON = "application/json;charset=utf-8";
    // 时间筛选（FilterTimePopUpWindow 的位置）：0 全部，1 今天，2 近7天，3 近30天，4 近90天，5 近365天
    private static final int[] DATE_DAYS = {0, 0, 6, 29, 89, 364};
    private static final String[] SHOP_TYPES = {"全部", "普货", "危货", "出租", "客运"};
    private static final String[] OFFICIAL_TYPES = {"全部", "相关政策", "整改通知"};
    private static final String[] MIME = {"png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "mp4", "video/mp4",
            "html", "text/html;charset=utf-8", "txt", "text/plain;charset=utf-8", "apk", "application/vnd.android.package-archive"};
    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"[^\"]*?(\\.\\w+)?\")?");

    private final HttpServer server;
    private final Seed seed;
    private final Map<Long, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();

    // seed.json 的结构；日期在种子里记为“几天前”，载入时换成时间；files 为附件名 -> 文本（.png 为颜色 RRGGBB）
    static class Seed {
        List<User> users;
        List<Shop> shops;
        List<Enterprise> enterprises;
        List<Official> officials;
        List<Report> reports;
        List<Feedback> feedback;
        Map<String, String> files, arguments;
        Version version;
    }

    static class Row { int id, days_ago; transient LocalDateTime time; }
    static class User { int id; String username, password, realname_status, avatar_color; }
    // tasks：月份 -> 各任务是否完成；checks：标准 -> 各项检查是否达标
    static class Shop extends Row { String name, type; Map<String, int[]> tasks, checks; }
    static class Enterprise extends Row { int type, status, home; String name, address; }
    static class Official extends Row { int type, status; String title, content, pub, admin; int[] shops, read = {}; List<String> files; }
    static class Report extends Row { int shop, read; String title, content; List<String> files; }
    static class Feedback extends Row { int official, shop, status; String title; List<Record> log; }
    static class Record extends Row { int type; String content; List<String> files; transient List<Map<String, Object>> fileList; }
    static class Version { String newest, update_info; int is_force_update; }

    private StubServer(int port, String seedPath) throws IOException {
        seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8), Seed.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        Stream.of(seed.enterprises, seed.officials, seed.reports).flatMap(List::stream).forEach(r -> r.time = at(r.days_ago, r.id));
        for (Feedback f : seed.feedback) {
            for (int i = 0; i < f.log.size(); i++) {
                Record r = f.log.get(i);
                r.time = at(r.days_ago, f.id).plusMinutes(40 * i);
                r.fileList = attachments(r.files);
            }
            f.time = f.log.get(0).time;
        }
        for (User u : seed.users) files.put("avatar/" + u.id + ".png", Png.solid(48, Integer.parseInt(u.avatar_color, 16)));
        for (Enterprise e : seed.enterprises) {
            if (e.home == 1) files.put("home/" + e.id + ".html", utf8("<html><head><meta charset=\"utf-8\"><title>" + e.name
                    + "</title></head><body><h2>" + e.name + "</h2><p>企业类型：" + SHOP_TYPES[e.type] + "</p><p>企业地址："
                    + e.address + "</p><p>入驻时间：" + e.time.format(DAY) + "</p></body></html>"));
        }
        for (Map.Entry<String, String> f : seed.files.entrySet()) {
            files.put("att/" + f.getKey(), f.getKey().endsWith(".png") ? Png.solid(64, Integer.parseInt(f.getValue(), 16)) : utf8(f.getValue()));
        }
        // 安装包：只含版本说明的 zip
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(utf8(seed.version.newest + "\n" + seed.version.update_info));
        }
        files.put(apkPath(), apk.toByteArray());
        server.start();
    }

    public static StubServer start(int port) {
        return start(port, System.getProperty("stubserver.seed", "stubs/server/seed.json"));
    }

    public static StubServer start(int port, String seedPath) {
        try {
            return new StubServer(port, seedPath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8090).url());
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // 该 key 对应的验证码，已用过或不存在时为 null
    public String captchaCode(long key) {
        return captchas.get(key);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] file = path.startsWith("/files/") ? files.get(path.substring(7)) : null;
        int mime = Arrays.asList(MIME).indexOf(path.substring(path.lastIndexOf('.') + 1));
        if (file != null) send(ex, 200, mime < 0 ? "application/octet-stream" : MIME[mime + 1], file);
        else if (path.startsWith("/files/")) send(ex, 404, JSON, utf8(GSON.toJson(res(404, "文件不存在", null))));
        else send(ex, 200, JSON, utf8(GSON.toJson(route(path.substring(1), ex))));
        ex.close();
    }

    private Object route(String api, HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        switch (api) {
            case "api/common/captcha":
                return captcha();
            case "api/user/login":
                return login(p);
            case "api/system/version":
                Version v = seed.version;
                if (compareVersions(v.newest, str(p, "user_version")) <= 0) return res(0, "已是最新版本", null);
                return ok(map("is_force_update", v.is_force_update, "update_info", v.update_info, "download_url", url() + "files/" + apkPath()));
        }
        User user = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
        if (user == null) return res(401, "请登录后操作", null);
        switch (api) {
            case "api/shop/lists":
                return ok(seed.shops.stream().filter(s -> (str(p, "type").isEmpty() || s.type.equals(str(p, "type"))) && s.name.contains(str(p, "keyword")))
                        .map(s -> map("id", s.id, "name", s.name)).collect(Collectors.toList()));
            case "api/shop/enterprise":
                return list(seed.enterprises, p, "type", e -> e.type, e -> e.status, e -> e.name, e -> map("name", e.name,
                        "status", String.valueOf(e.status), "status_text", e.status == 0 ? "待审核" : e.status == 10 ? "已通过" : "已拒绝",
                        "shop_type_text", SHOP_TYPES[e.type], "address", e.address, "entry_time", e.time.format(DAY),
                        "is_home", String.valueOf(e.home), "home_url", e.home == 1 ? url() + "files/home/" + e.id + ".html" : ""));
            case "api/official/lists":
                return list(seed.officials, p, "type", o -> o.type, o -> o.status, o -> o.title, o -> map("id", o.id, "title", o.title,
                        "status", o.status, "status_text", o.status == 1 ? "已发布" : "未发布", "type_text", OFFICIAL_TYPES[o.type],
                        "shop_name", o.pub, "createtime_text", o.time.format(MINUTE),
                        "is_feedback", seed.feedback.stream().anyMatch(f -> f.official == o.id) ? "1" : "0"));
            case "api/report/lists":
                return list(seed.reports, p, "shop_id", r -> r.shop, r -> r.read, r -> r.title, r -> map("id", r.id, "title", r.title,
                        "is_read", String.valueOf(r.read), "read_text", r.read == 1 ? "已读" : "未读",
                        "shop_name", find(seed.shops, r.shop).name, "create_time", r.time.format(MINUTE)));
            case "api/feedback/lists":
                return list(seed.feedback, p, "official_id", f -> f.official, f -> f.status, f -> f.title, f -> map("id", f.id, "title", f.title,
                        "status", String.valueOf(f.status), "status_text", f.status == 0 ? "待回复" : f.status == 1 ? "已完成" : "已拒绝",
                        "feed_shop_name", find(seed.shops, f.shop).name, "create_time", f.time.format(MINUTE), "is_reply", f.status == 0 ? 1 : 0));
            case "api/feedback/log": {
                Feedback f = find(seed.feedback, num(p, "feedback_id"));
                return f == null ? res(0, "内容不存在", null) : ok(page(f.log.stream(), p).map(r -> map("type", r.type, "content", r.content,
                        "create_time", r.time.format(MINUTE), "file_list", r.fileList)).collect(Collectors.toList()));
            }
            case "api/feedback/reply":
                return reply(p);
            case "api/official/detail": {
                Official o = find(seed.officials, num(p, "id"));
                return o == null ? res(0, "内容不存在", null) : ok(map("title", o.title, "type_text", OFFICIAL_TYPES[o.type],
                        "content", o.content, "shop_list", Arrays.stream(o.shops).mapToObj(id -> find(seed.shops, id).name).collect(Collectors.joining("、")),
                        "pub_shop_name", o.pub, "admin_name", o.admin, "status_text", o.status == 1 ? "已发布" : "未发布", "file_list", attachments(o.files)));
            }
            case "api/report/detail": {
                Report r = find(seed.reports, num(p, "id"));
                return r == null ? res(0, "内容不存在", null) : ok(map("title", r.title, "content", r.content, "file_list", attachments(r.files)));
            }
            case "api/index/charts":
                return charts(str(p, "type"), num(p, "shop_id"));
            case "api/user/changepwd":
                if (!user.password.equals(str(p, "old_pwd"))) return res(0, "旧密码错误", null);
                if (!str(p, "new_pwd").equals(str(p, "confirm_pwd"))) return res(0, "两次输入的新密码不一致", null);
                user.password = str(p, "new_pwd");
                return res(1, "修改成功", null);
            case "api/common/arguments":
                return ok(seed.arguments);
            case "api/common/upload":
                return upload(ex);
            default:
                return res(404, "接口不存在", null);
        }
    }

    private Object captcha() {
        long key = ThreadLocalRandom.current().nextLong(1_000_000_000L, 10_000_000_000L);
        String code = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
        captchas.put(key, code);
        return ok(map("captcha_key", key, "captcha", "data:image/png;base64," + Base64.getEncoder().encodeToString(Png.captcha(code))));
    }

    private Object login(Map<String, String> p) {
        String code = captchas.remove(number(p.get("captcha_key")));
        if (code == null || !code.equals(str(p, "captcha"))) return res(0, "验证码错误", null);
        User u = seed.users.stream().filter(x -> x.username.equals(str(p, "username")) && x.password.equals(str(p, "password"))).findFirst().orElse(null);
        if (u == null) return res(0, "用户名或密码错误", null);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return res(1, "登录成功", map("uid", u.id, "username", u.username, "avatar", url() + "files/avatar/" + u.id + ".png",
                "token", token, "realname_status", u.realname_status));
    }

    private Object reply(Map<String, String> p) throws IOException {
        Feedback f = find(seed.feedback, num(p, "feedback_id"));
        if (f == null) return res(0, "内容不存在", null);
        Record r = new Record();
        r.type = 1;
        r.content = str(p, "content");
        r.time = LocalDateTime.now();
        r.fileList = new ArrayList<>();
        for (String u : str(p, "file_path").split(",")) {
            if (!u.isEmpty()) r.fileList.add(map("name", URLDecoder.decode(u.substring(u.lastIndexOf('/') + 1), "UTF-8"), "url", u));
        }
        f.log.add(r);
        f.status = num(p, "status");
        return res(1, "回复成功", null);
    }

    // 四组：0 公文查阅，1 每月任务完成，2 各标准达标，3 达标合计；该类企业中，shopId 为 0 时取全部，否则只取该企业
    private Object charts(String type, int shopId) {
        List<Shop> shops = seed.shops.stream().filter(s -> s.type.equals(type) && (shopId == 0 || s.id == shopId)).collect(Collectors.toList());
        int read = 0, unread = 0;
        for (Official o : seed.officials) {
            for (int id : o.shops) {
                if (o.status != 1 || shops.stream().noneMatch(s -> s.id == id)) continue;
                if (Arrays.stream(o.read).anyMatch(r -> r == id)) read++;
                else unread++;
            }
        }
        Map<String, int[]> tasks = tally(shops, s -> s.tasks), checks = tally(shops, s -> s.checks);
        int met = checks.values().stream().mapToInt(c -> c[1]).sum(), unmet = checks.values().stream().mapToInt(c -> c[0]).sum();
        return ok(Arrays.asList(map("data", Arrays.asList(value("已查阅", read), value("未查阅", unread))),
                bars(tasks, "已完成", 1, "未完成", 0), bars(checks, "未达标", 0, "已达标", 1),
                map("data", Arrays.asList(value("已达标", met), value("未达标", unmet)))));
    }

    // 标题 -> {标记为 0 的个数, 标记为 1 的个数}，按种子中的先后
    private static Map<String, int[]> tally(List<Shop> shops, Function<Shop, Map<String, int[]>> records) {
        Map<String, int[]> out = new LinkedHashMap<>();
        for (Shop s : shops) {
            records.apply(s).forEach((title, flags) -> {
                int[] c = out.computeIfAbsent(title, k -> new int[2]);
                for (int flag : flags) c[flag]++;
            });
        }
        return out;
    }

    private static Map<String, Object> bars(Map<String, int[]> counts, String first, int i1, String second, int i2) {
        List<Object> groups = new ArrayList<>();
        int max = 0;
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            int[] c = e.getValue();
            groups.add(map("title", e.getKey(), "data", Arrays.asList(value(first, c[i1]), value(second, c[i2]))));
            max = Math.max(max, Math.max(c[0], c[1]));
        }
        // Y 轴 6 个刻度，步长取 1、2、5、10、20、50… 中五步能盖住最大值的最小者
        int step = 1;
        while (step * 5 < max) step = String.valueOf(step).startsWith("2") ? step / 2 * 5 : step * 2;
        List<String> nums = new ArrayList<>();
        for (int i = 0; i <= 5; i++) nums.add(String.valueOf(i * step));
        return map("data", groups, "nums", nums);
    }

    // 表单 file[] 的文件存入内存，以 files/upload/<alias_id>/<序号><扩展名> 提供下载；正文按 ISO-8859-1 逐字节当作字符切分
    private Object upload(HttpExchange ex) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), alias = "";
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<byte[], String> parts = new LinkedHashMap<>();
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher m = PART.matcher(part);
            if (head < 0 || !m.find()) continue;
            byte[] data = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (m.group(1).equals("alias_id")) alias = new String(data, StandardCharsets.UTF_8);
            if (m.group(1).equals("file[]")) parts.put(data, m.group(2) == null ? "" : m.group(2).toLowerCase());
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<byte[], String> part : parts.entrySet()) {
            String path = "upload/" + alias + "/" + uploads.incrementAndGet() + part.getValue();
            files.put(path, part.getKey());
            out.add(map("url", url() + "files/" + path));
        }
        return res(1, "上传成功", out);
    }

    // 分页列表：时间、关键词、key（0 为全部）与 status（99 为全部）筛选，新的在前
    private <T extends Row> Object list(List<T> rows, Map<String, String> p, String key, ToIntFunction<T> keyOf, ToIntFunction<T> statusOf,
                                        Function<T, String> title, Function<T, Object> item) {
        int date = num(p, "date"), k = num(p, key), status = num(p, "status");
        LocalDate from = date > 0 && date < DATE_DAYS.length ? LocalDate.now().minusDays(DATE_DAYS[date]) : LocalDate.MIN;
        return ok(page(rows.stream().filter(r -> !r.time.toLocalDate().isBefore(from) && title.apply(r).contains(str(p, "keywords"))
                && (k == 0 || keyOf.applyAsInt(r) == k) && (status == 99 || statusOf.applyAsInt(r) == status))
                .sorted(Comparator.comparing((T r) -> r.time).reversed()), p).map(item).collect(Collectors.toList()));
    }

    private static <T> Stream<T> page(Stream<T> rows, Map<String, String> p) {
        return rows.skip((Math.max(1, num(p, "page")) - 1L) * 10).limit(10);
    }

    private List<Map<String, Object>> attachments(List<String> names) throws IOException {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String n : names == null ? new ArrayList<String>() : names) {
            out.add(map("name", n, "url", url() + "files/att/" + URLEncoder.encode(n, "UTF-8").replace("+", "%20")));
        }
        return out;
    }

    private String apkPath() {
        return "apk/app-" + seed.version.newest + ".apk";
    }

    private static LocalDateTime at(int daysAgo, int id) {
        return LocalDate.now().minusDays(daysAgo).atTime(8, 0).plusMinutes(id * 97 % 540);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long d = number(i < x.length ? x[i] : "0") - number(i < y.length ? y[i] : "0");
            if (d != 0) return d > 0 ? 1 : -1;
        }
        return 0;
    }

    private static <T extends Row> T find(List<T> rows, int id) {
        return rows.stream().filter(r -> r.id == id).findFirst().orElse(null);
    }

    private static Map<String, Object> value(String title, int value) {
        return map("title", title, "value", value);
    }

    private static Map<String, Object> ok(Object data) {
        return res(1, "请求成功", data);
    }

    private static Map<String, Object> res(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // 查询串与 x-www-form-urlencoded 表单合在一起
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery(), body = "";
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        }
        Map<String, String> p = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private static String str(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private static int num(Map<String, String> p, String key) {
        return (int) number(p.get(key));
    }

    private static long number(String s) {
        try {
            return Long.parseLong(String.valueOf(s).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
