// Stand-in for the app's PHP backend (signin2/member/updateappuser/loadcompany/selectcompany/signup2/uploadnew); run on its own, not part of the app.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Backend {
    static class User {
        String id, password, fullName, email, company, firebaseId, deviceId, code;
        boolean activated;
    }

    static final Properties SETTINGS = new Properties();
    static final List<String[]> COMPANIES = new ArrayList<>();
    static final Map<String, User> USERS = new ConcurrentHashMap<>();
    static int port;

    public static void main(String[] args) throws Exception {
        port = Integer.parseInt(args[0]);
        try (FileReader in = new FileReader("stubs/server/backend.properties", StandardCharsets.UTF_8)) {
            SETTINGS.load(in);
        }
        for (String line : Files.readAllLines(Path.of("stubs/server/companies.tsv"))) {
            if (!line.isBlank() && !line.startsWith("#")) COMPANIES.add(line.split("\t"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        System.out.println("Backend listening on http://127.0.0.1:" + port);
    }

    static void handle(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        System.out.println(ex.getRequestMethod() + " " + path);
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String secretError = SETTINGS.getProperty("secret").equals(q.get("secret")) ? null : "Forbidden";
            switch (path) {
                case "/mccdata/loginmobile/signup2.php" -> send(ex, 200, str(signup(q)));
                case "/mccdata/loginmobile/activate.php" -> {
                    User u = USERS.get(String.valueOf(q.get("userid")));
                    if (u != null && u.code.equals(q.get("code"))) {
                        u.activated = true;
                        send(ex, 200, str("Activated"));
                    } else send(ex, 404, str("Not Found"));
                }
                case "/mccdata/loginmobile/signin2.php" -> {
                    String error = credentialError(q);
                    User u = USERS.get(String.valueOf(q.get("userid")));
                    send(ex, 200, str(error != null ? error : !u.activated ? "Not Activated" : u.fullName));
                }
                case "/mccdata/loginmobile/member.php" -> {
                    User u = USERS.get(String.valueOf(q.get("userid")));
                    boolean ok = "selected".equals(q.get("Action")) && credentialError(q) == null;
                    send(ex, 200, ok ? "[" + obj("userid", u.id, "fullname", u.fullName, "email", u.email,
                            "companyname", u.company, "firebaseid", u.firebaseId, "deviceid", u.deviceId) + "]" : "[]");
                }
                case "/mccdata/updateappuser.php" -> {
                    User u = USERS.get(String.valueOf(q.get("userid")));
                    if (u != null) {
                        u.firebaseId = q.get("firebaseid");
                        u.deviceId = q.get("deviceid");
                    }
                    send(ex, 200, str(u != null ? "Updated" : "Not Found"));
                }
                case "/mccdata/loadcompany.php" -> {
                    List<String> names = new ArrayList<>();
                    for (String[] c : COMPANIES) names.add(obj("companyname", c[0]));
                    send(ex, secretError == null ? 200 : 403, secretError == null ? "[" + String.join(",", names) + "]" : str(secretError));
                }
                case "/mccdata/loginmobile/selectcompany.php" -> {
                    String found = "[]";
                    for (String[] c : COMPANIES) {
                        if (!c[0].equals(q.get("companyname"))) continue;
                        String o = obj("companyname", c[0], "companyid", c[1], "ownername", c[2], "serverpath", c[3],
                                "imagepath", c[4], "adminemail", c[5], "companylogo", c[6]);
                        found = "[" + o.substring(0, o.length() - 1) + ",\"noofusers\":" + Integer.parseInt(c[7].trim()) + "}]";
                        break;
                    }
                    send(ex, secretError == null ? 200 : 403, secretError == null ? found : str(secretError));
                }
                case "/mccdata/uploadnew.php" -> {
                    if (secretError != null) send(ex, 403, str(secretError));
                    else if (!"POST".equals(ex.getRequestMethod())) send(ex, 405, str("Use POST"));
                    else upload(ex, q);
                }
                default -> send(ex, 404, str("Not Found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, str("Error")); } catch (Exception ignored) { ex.close(); }
        }
    }

    static String signup(Map<String, String> q) throws Exception {
        String id = q.get("UserID"), pass = q.get("Password");
        if (!"Register".equals(q.get("Action")) || id == null || id.isEmpty() || pass == null || pass.isEmpty()) return "Error";
        String plain = decrypt(pass, "signup");
        if (plain == null) return "Error";
        User u = new User();
        u.id = id;
        u.password = plain;
        u.fullName = q.get("FullName");
        u.email = q.get("Email");
        u.company = q.get("companyname");
        u.firebaseId = q.get("firebaseid");
        u.deviceId = q.get("deviceid");
        byte[] random = new byte[8];
        new SecureRandom().nextBytes(random);
        u.code = hex(random);
        if (USERS.putIfAbsent(id, u) != null) return "MailInUse";
        System.out.println("Confirmation link for " + id + ": http://127.0.0.1:" + port
                + "/mccdata/loginmobile/activate.php?userid=" + URLEncoder.encode(id, StandardCharsets.UTF_8) + "&code=" + u.code);
        System.out.flush();
        return "Mail";
    }

    /** Null when userid/userpass/pypassword match a kept user, else the answer to give. */
    static String credentialError(Map<String, String> q) throws Exception {
        String id = q.get("userid"), pass = q.get("userpass"), mac = q.get("pypassword");
        if (id == null || pass == null || mac == null) return "Error";
        String plain = decrypt(pass, "login");
        if (plain == null) return "Error";
        User u = USERS.get(id);
        if (u == null || !u.password.equals(plain) || !hmac(u.password).equals(mac)) return "Not Found";
        return null;
    }

    static void upload(HttpExchange ex, Map<String, String> q) throws Exception {
        String location = q.get("location"), name = q.get("imagename");
        Path root = Path.of(SETTINGS.getProperty("uploads")).toAbsolutePath().normalize();
        Path target = location == null || name == null || name.isEmpty() ? root : root.resolve(location).resolve(name).normalize();
        if (!target.startsWith(root) || target.equals(root)) {
            send(ex, 400, str("Bad location"));
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        Files.createDirectories(target.getParent());
        Files.write(target, body);
        send(ex, 200, str("Uploaded"));
    }

    /** AES/CBC/PKCS5Padding with the "<prefix>.key"/"<prefix>.iv" settings; null when the text does not decrypt. */
    static String decrypt(String base64, String prefix) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(utf8(SETTINGS.getProperty(prefix + ".key")), "AES"),
                    new IvParameterSpec(utf8(SETTINGS.getProperty(prefix + ".iv"))));
            return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(utf8(SETTINGS.getProperty("hmac.key")), "HmacSHA256"));
        return hex(mac.doFinal(utf8(text)));
    }

    static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A JSON object of string values from alternating keys and values. */
    static String obj(String... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) sb.append(i == 0 ? "" : ",").append(str(kv[i])).append(':').append(str(kv[i + 1]));
        return sb.append('}').toString();
    }

    static String str(String s) {
        if (s == null) s = "";
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    static void send(HttpExchange ex, int status, String json) throws Exception {
        byte[] body = utf8(json);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
