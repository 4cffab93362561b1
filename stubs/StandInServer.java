// Stand-in for the app's PHP back end (not in this repository): answers the calls the client makes,
// keeps its data in memory, writes the mails it would send to an outbox.
// Run: java stubs/StandInServer.java [port]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {
    public final List<String> outbox = new CopyOnWriteArrayList<>();

    private static final class User { String password, email, contact, fullname; }

    private static final class Case {
        String type, fullname, age, dress, acAdd, location, dat, special, usr, imgName, image, gender, heightFt, heightIn;
        int solved;
    }

    private final Map<String, User> users = new HashMap<>();
    private final List<Case> cases = new ArrayList<>();
    private final Map<String, String> images = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService pool;

    private StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.server.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("http://127.0.0.1:" + s.port() + "/lostnfound");
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String answer, contentType;
            if (ex.getRequestURI().getPath().endsWith("/downloadImg.php")) {
                synchronized (this) { answer = images.getOrDefault(body.trim(), ""); }
                contentType = "text/plain; charset=utf-8";
            } else {
                answer = call(parseForm(body));
                contentType = "application/json; charset=utf-8";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) ex.getResponseBody().write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    public synchronized String call(Map<String, String> f) {
        switch (get(f, "page_key")) {
            case "Register": return register(f);
            case "Login": {
                User u = user(get(f, "username"));
                return u != null && u.password.equals(get(f, "password"))
                        ? obj("success", "1", "message", "Login Successful")
                        : obj("success", "0", "message", "Invalid Username or Password");
            }
            case "EditPassword": {
                User u = user(get(f, "username"));
                if (u == null) return obj("success", "0", "message", "No such user");
                u.password = get(f, "password");
                return obj("success", "1", "message", "Password Changed Successfully");
            }
            case "OneTimePassword": return oneTimePassword(f);
            case "VerifyOTP": {
                String key = get(f, "User").toLowerCase(Locale.ROOT);
                if (!get(f, "OTP").equals(codes.get(key))) return obj("match", "0", "message", "Wrong code");
                codes.remove(key);
                return obj("match", "1", "message", "Code accepted");
            }
            case "ReportDetails": {
                long solved = cases.stream().filter(c -> c.solved == 1).count();
                return obj("repo", String.valueOf(cases.size()), "solv", String.valueOf(solved));
            }
            case "RegisterMissing": return registerCase(f, "missing");
            case "RegisterFound": return registerCase(f, "found");
            case "LoadForUnsolved": return loadList(0, 0);
            case "LoadForSolved": return loadList(1, 0);
            case "LoadMoreForUnsolved": return loadList(0, offset(f));
            case "LoadMoreForSolved": return loadList(1, offset(f));
            case "FoundInCity": return inCity("found", f);
            case "MissingInCity": return inCity("missing", f);
            case "FoundQuery": return byUser("found", get(f, "username"));
            case "MissingQuery": return byUser("missing", get(f, "username"));
            case "ChangeStatus": return changeStatus(f);
            case "GetUserContactDetail": return contactDetail(f);
            default: return obj("success", "0", "message", "Unknown request");
        }
    }

    private static String get(Map<String, String> f, String name) {
        String v = f.get(name);
        return v == null ? "" : v;
    }

    private User user(String name) { return users.get(name.toLowerCase(Locale.ROOT)); }

    private static int offset(Map<String, String> f) {
        try {
            return Math.max(0, Integer.parseInt(get(f, "count").trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String register(Map<String, String> f) {
        String name = get(f, "username");
        if (user(name) != null) return obj("success", "0", "message", "Username already exists");
        User u = new User();
        u.password = get(f, "password");
        u.email = get(f, "email");
        u.contact = get(f, "contact");
        u.fullname = get(f, "fullname");
        users.put(name.toLowerCase(Locale.ROOT), u);
        return obj("success", "1", "message", "Registration Successful");
    }

    private String oneTimePassword(Map<String, String> f) {
        User u = user(get(f, "User"));
        if (u == null || !u.email.equalsIgnoreCase(get(f, "Email"))) {
            return obj("match", "0", "message", "Username and E-Mail do not match");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(get(f, "User").toLowerCase(Locale.ROOT), code);
        mail(u.email, "One Time Password", "Your one time password is " + code);
        return obj("match", "1", "message", "One Time Password sent to your E-Mail");
    }

    private String registerCase(Map<String, String> f, String type) {
        Case c = new Case();
        c.type = type;
        c.fullname = get(f, "fullname");
        c.age = get(f, "age");
        c.dress = get(f, "dress");
        c.acAdd = type.equals("missing") ? get(f, "acAdd") : "";
        c.location = get(f, "Location_Missing");
        c.dat = get(f, "dat");
        c.special = get(f, "special");
        c.usr = get(f, "usr");
        c.imgName = get(f, "img_name");
        c.image = get(f, "imageString");
        c.gender = get(f, "gender");
        c.heightFt = get(f, "height_ft");
        c.heightIn = get(f, "height_in");
        cases.add(c);
        images.put(c.imgName, c.image);
        return obj("success", "1", "message", "Case Registered");
    }

    private String loadList(int solved, int from) {
        List<String> items = new ArrayList<>();
        List<Case> list = cases.stream().filter(c -> c.type.equals("missing") && c.solved == solved).toList();
        for (int i = from; i < list.size() && i < from + 10; i++) {
            Case c = list.get(i);
            items.add(obj("name", c.fullname, "age", c.age, "location", c.location, "date", c.dat,
                    "casetype", "MISSING", "image", c.image, "gender", c.gender));
        }
        return "[" + String.join(",", items) + "]";
    }

    private String inCity(String type, Map<String, String> f) {
        String city = get(f, "city");
        List<Case> list = cases.stream().filter(c -> c.type.equals(type) && c.location.equalsIgnoreCase(city)).toList();
        int from = offset(f);
        List<String> items = new ArrayList<>();
        for (int i = from; i < list.size() && i < from + 20; i++) items.add(detail(list.get(i)));
        return items.isEmpty() ? "" : "[" + String.join(",", items) + "]";
    }

    private String byUser(String type, String username) {
        List<String> items = new ArrayList<>();
        for (Case c : cases) {
            if (c.type.equals(type) && c.usr.equalsIgnoreCase(username)) items.add(detail(c));
        }
        return "[" + String.join(",", items) + "]";
    }

    private static String detail(Case c) {
        String base = obj("name", c.fullname, "age", c.age, "dress", c.dress, "location", c.location, "date", c.dat,
                "special", c.special, "solved", String.valueOf(c.solved), "image_name", c.imgName, "image", c.image,
                "gender", c.gender);
        if (!c.type.equals("missing")) return base;
        return base.substring(0, base.length() - 1) + ",\"address\":\"" + esc(c.acAdd) + "\"}";
    }

    private Case find(Map<String, String> f, String solved) {
        for (Case c : cases) {
            if (c.type.equalsIgnoreCase(get(f, "type")) && c.fullname.equalsIgnoreCase(get(f, "name"))
                    && c.age.equalsIgnoreCase(get(f, "age")) && c.location.equalsIgnoreCase(get(f, "location"))
                    && (solved == null || String.valueOf(c.solved).equals(solved))) return c;
        }
        return null;
    }

    private String changeStatus(Map<String, String> f) {
        Case c = find(f, get(f, "solved").trim());
        if (c == null) return obj("res", "0");
        c.solved = 1 - c.solved;
        return obj("res", "1");
    }

    private String contactDetail(Map<String, String> f) {
        Case c = find(f, null);
        User filer = c == null ? null : user(c.usr);
        if (filer == null) return obj("result", "0", "message", "No such case");
        String name = get(f, "rqstUser");
        User r = user(name);
        String reach = r == null ? "the user " + name
                : r.fullname + " (user " + name + "), e-mail " + r.email + ", contact " + r.contact;
        mail(filer.email, "Someone knows this person",
                "Someone has information about " + c.fullname + " (age " + c.age + ", " + c.location
                        + "), whose " + c.type + " case you filed.\nYou can reach " + reach + ".");
        return obj("result", "1", "message", "The filer of this case has been notified through E-Mail");
    }

    private void mail(String to, String subject, String body) {
        outbox.add("To: " + to + "\nSubject: " + subject + "\n\n" + body);
    }

    private static String obj(String... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            if (i > 0) sb.append(',');
            sb.append('"').append(esc(kv[i])).append("\":\"").append(esc(kv[i + 1])).append('"');
        }
        return sb.append('}').toString();
    }

    private static String esc(String s) {
        StringBuilder sb = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch == '\n') sb.append("\\n");
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.toString();
    }
}
