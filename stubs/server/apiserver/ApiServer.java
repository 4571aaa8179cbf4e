// Stands in for the app's HTTP API server: form POSTs answered with {code, message, data} JSON, state in memory.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern PAGE = Pattern.compile("/page/([\\w-]+)\\.html");
    private static final Pattern IMG = Pattern.compile("/img/([\\w-]+)\\.png");
    private static final Pattern COOKIE = Pattern.compile("(?:^|;)\\s*token=([^;]*)");

    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Function<Map<String, String>, JsonObject>> endpoints = new HashMap<>();
    private int recordIds;
    private HttpServer server;

    private static class User {
        String phone;
        String password;
        String tradePassword;
        double cash;
        double coin;
        double mined;
        boolean activated;
        boolean awardTaken;
        long cycleStart;
        List<JsonObject> miners = new ArrayList<>();
        List<JsonObject> records = new ArrayList<>();
    }

    // A refused request, answered with its code and reason
    private static class Refused extends RuntimeException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private ApiServer() {
        // All content, from the demo user and invite codes to prices, lists and settings, comes
        // from the bundled api-data.json resource, and every account, token, code and record lives
        // only in this object's maps, so all of it is lost when the server stops.
        InputStream in = ApiServer.class.getResourceAsStream("/apiserver/api-data.json");
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject demo = data.getAsJsonObject("demoUser");
        users.put(demo.get("phone").getAsString(), GSON.fromJson(demo, User.class));
        endpoints.put("/api/intsendmsg.html", this::sendCode);
        endpoints.put("/api/registerapi.html", this::register);
        endpoints.put("/api/loginapi.html", this::login);
        endpoints.put("/api/forgetpasswordapi.html", this::forgetPassword);
        endpoints.put("/api/versionupdate.html", this::version);
        endpoints.put("/api/usermsg.html", this::home);
        endpoints.put("/api/checksign.html", this::checkSign);
        endpoints.put("/register/newpersonaward.html", this::award);
        endpoints.put("/user/mycontent.html", this::me);
        endpoints.put("/profile/rentminepage.html", this::minerPage);
        endpoints.put("/profile/choicemine.html", this::rentMiner);
        endpoints.put("/trade/buypage.html", form -> tradePage(form, true));
        endpoints.put("/trade/sellpage.html", form -> tradePage(form, false));
        endpoints.put("/trade/tradebuy.html", form -> trade(form, true));
        endpoints.put("/trade/tradesell.html", form -> trade(form, false));
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        api.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api.server.createContext("/", api::handle);
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    // The code last sent to this phone, as its owner reads it from the SMS
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("API server listening on http://127.0.0.1:" + api.port() + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean get = "GET".equals(exchange.getRequestMethod());
        Function<Map<String, String>, JsonObject> endpoint = endpoints.get(path);
        Matcher page = PAGE.matcher(path);
        Matcher img = IMG.matcher(path);
        if ("POST".equals(exchange.getRequestMethod()) && endpoint != null) {
            Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            JsonObject answer;
            try {
                answer = endpoint.apply(form);
            } catch (Refused refused) {
                answer = reply(refused.code, refused.getMessage(), null);
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } else if (get && page.matches()) {
            // Each page here holds only its name, as title and heading; for the activate page, a
            // GET that carries a known token, in the query or else in the token cookie, marks that
            // user activated at once, with no real-name verification step, and the title then
            // reports the outcome.
            String title = page.group(1);
            if (title.equals("activate")) {
                User user = users.get(tokens.get(pageToken(exchange)));
                if (user != null) {
                    user.activated = true;
                }
                title = user != null ? "账户 " + user.phone + " 已激活" : "登录已失效，未能激活";
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h3>" + title + "</h3></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (get && img.matches()) {
            // Images are generated here as 32 by 32 solid-colour PNGs, the colour taken from the
            // low 24 bits of the name's hashCode, instead of stored pictures; the same name always
            // gives the same colour.
            send(exchange, 200, "image/png", png(img.group(1).hashCode() & 0xffffff, 32, 32));
        } else {
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject sendCode(Map<String, String> form) {
        String phone = field(form, "phone");
        refuse(!phone.matches("1\\d{10}"), "手机号格式不正确");
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        // The code is printed to standard output instead of being sent by SMS; lastCode returns it
        // for the same phone, and a later request for that phone replaces it.
        System.out.println("SMS " + phone + " " + code);
        return reply("0001", "验证码已发送", null);
    }

    private JsonObject register(Map<String, String> form) {
        String invite = field(form, "invite_code");
        String phone = field(form, "username");
        String password = field(form, "password");
        String tradePassword = field(form, "traspass");
        refuse(!field(form, "code").equals(codes.get(phone)), "验证码错误");
        refuse(!data.getAsJsonArray("inviteCodes").contains(new JsonPrimitive(invite)) && !users.containsKey(invite), "邀请码无效");
        refuse(users.containsKey(phone), "该手机号已注册");
        codes.remove(phone);
        users.put(phone, GSON.fromJson(obj("phone", phone, "password", password, "tradePassword", tradePassword), User.class));
        return reply("0001", "注册成功", null);
    }

    private JsonObject login(Map<String, String> form) {
        User user = users.get(field(form, "username"));
        refuse(user == null || !user.password.equals(field(form, "password")), "账号或密码错误");
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.phone);
        return reply("0001", "登录成功", obj("token", token));
    }

    private JsonObject forgetPassword(Map<String, String> form) {
        String phone = field(form, "phone");
        String password = field(form, "password");
        refuse(!users.containsKey(phone), "该手机号未注册");
        refuse(!field(form, "code").equals(codes.get(phone)), "验证码错误");
        codes.remove(phone);
        users.get(phone).password = password;
        return reply("0001", "密码已重置，请重新登录", null);
    }

    private JsonObject version(Map<String, String> form) {
        field(form, "type");
        return reply("0001", "获取成功", linked(data.get("version")));
    }

    private JsonObject home(Map<String, String> form) {
        User user = user(form);
        JsonArray wallet = linked(data.get("wallet")).getAsJsonArray();
        for (JsonElement e : wallet) {
            String balance = e.getAsJsonObject().remove("balance").getAsString();
            double value = balance.equals("cash") ? user.cash : balance.equals("coin") ? user.coin : user.mined;
            e.getAsJsonObject().addProperty("value", text(value));
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : user.records) {
            list.add(obj("username", user.phone, "number", r.get("number"), "status", r.get("status"), "buy", r.get("buy"), "url", r.get("url")));
        }
        return reply("0001", "获取成功", obj("banner", linked(data.get("banners")), "plan", plan(user), "wallet", wallet,
                "list", list, "news", linked(data.get("news")), "search_all", url(setting("recordsUrl"))));
    }

    // Share of the current mining cycle that has passed, 1 when full; 0 without a miner
    private double plan(User user) {
        if (user.miners.isEmpty()) {
            return 0;
        }
        double elapsed = (System.currentTimeMillis() - user.cycleStart) / 1000.0;
        return Math.min(1, elapsed / data.get("cycleSeconds").getAsDouble());
    }

    private JsonObject checkSign(Map<String, String> form) {
        User user = user(form);
        refuse(user.miners.isEmpty(), "您还没有租用矿机，请先租用矿机");
        double plan = plan(user);
        if (plan < 1) {
            return reply("0001", "挖矿中", "当前进度 " + (int) (plan * 100) + "%，满格后即可收取");
        }
        double total = 0;
        for (JsonObject miner : user.miners) {
            total += miner.get("output").getAsDouble();
        }
        user.coin = round(user.coin + total);
        user.mined = round(user.mined + total);
        user.cycleStart = System.currentTimeMillis();
        return reply("0001", "收取成功", "本次收取 " + text(total) + " " + setting("coinName"));
    }

    private JsonObject award(Map<String, String> form) {
        User user = user(form);
        refuse(user.awardTaken, "新人奖励已领取过");
        user.awardTaken = true;
        double amount = data.get("newUserAward").getAsDouble();
        user.coin = round(user.coin + amount);
        return reply("0001", "领取成功，获得 " + text(amount) + " " + setting("coinName"), null);
    }

    private JsonObject me(Map<String, String> form) {
        User user = user(form);
        JsonArray grades = data.getAsJsonArray("grades");
        String grade = grades.get(Math.min(user.miners.size(), grades.size() - 1)).getAsString();
        return reply("0001", "获取成功", obj("username", user.phone, "grade", grade, "meunlist", linked(data.get("menu"))));
    }

    private JsonObject minerPage(Map<String, String> form) {
        user(form);
        return reply("0001", "获取成功", obj("url", url(setting("rentRecordsUrl")), "list", linked(data.get("miners"))));
    }

    private JsonObject rentMiner(Map<String, String> form) {
        User user = user(form);
        String id = field(form, "car_id");
        refuse(!user.tradePassword.equals(field(form, "transpwd")), "交易密码错误");
        JsonObject miner = find("miners", "id", id, "矿机不存在");
        double price = miner.get("price").getAsDouble();
        refuse(price > user.cash, "余额不足");
        user.cash = round(user.cash - price);
        if (user.miners.isEmpty()) {
            user.cycleStart = System.currentTimeMillis();
        }
        user.miners.add(miner);
        return reply("0001", "租用成功：" + miner.get("name").getAsString(), null);
    }

    private JsonObject tradePage(Map<String, String> form, boolean buy) {
        User user = user(form);
        JsonArray list = new JsonArray();
        for (JsonObject r : user.records) {
            if (r.get("buy").getAsBoolean() == buy) {
                list.add(obj("name", r.get("name"), "number", r.get("number"), "status", r.get("status"), "url", r.get("url")));
            }
        }
        return reply("0001", "获取成功", obj("activate", user.activated,
                "isactivate_url", url(setting("activateUrl")) + "?token=" + form.get("token"),
                "hcg_wa", user.coin, "price", data.get("price").getAsDouble(),
                "url", url(setting("tradeRecordsUrl")), "area", data.get("areas"), "list", list));
    }

    private JsonObject trade(Map<String, String> form, boolean buy) {
        User user = user(form);
        String numberText = field(form, "number");
        String password = field(form, "jymm");
        refuse(!user.activated, "账户未激活，请先完成实名认证");
        refuse(!user.tradePassword.equals(password), "交易密码错误");
        JsonObject area = find("areas", "areaid", field(form, "areaid"), "交易区不存在");
        refuse(!numberText.matches("\\d+(\\.\\d+)?"), "数量格式不正确");
        double number = Double.parseDouble(numberText);
        double max = area.get("max").getAsDouble();
        double multiple = area.get("mulriple").getAsDouble();
        double times = multiple > 0 ? number / multiple : 0;
        refuse(number <= 0 || number < area.get("min").getAsDouble() || (max > 0 && number > max)
                || Math.abs(times - Math.rint(times)) > 1e-9, area.get("tip").getAsString());
        double amount = round(data.get("price").getAsDouble() * number);
        refuse(buy && amount > user.cash, "余额不足");
        refuse(!buy && number > user.coin, "可用" + setting("coinName") + "不足");
        user.cash = round(user.cash + (buy ? -amount : amount));
        user.coin = round(user.coin + (buy ? number : -number));
        user.records.add(0, obj("buy", buy, "name", area.get("areaname"), "number", text(number),
                "status", buy ? "买入完成" : "卖出完成", "url", url(setting("recordUrl")) + "?id=" + ++recordIds));
        return reply("0001", (buy ? "买入成功，支付 " : "卖出成功，收入 ") + text(amount), null);
    }

    private User user(Map<String, String> form) {
        User user = users.get(tokens.get(form.get("token")));
        if (user == null) {
            throw new Refused("0003", "登录已失效，请重新登录");
        }
        return user;
    }

    private static String field(Map<String, String> form, String name) {
        String value = form.get(name);
        refuse(value == null || value.trim().isEmpty(), "缺少参数：" + name);
        return value.trim();
    }

    private static void refuse(boolean refused, String reason) {
        if (refused) {
            throw new Refused("0002", reason);
        }
    }

    private JsonObject find(String list, String key, String value, String reason) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refused("0002", reason);
    }

    // A copy of data content whose img, menu_icon and url entries are made absolute
    private JsonElement linked(JsonElement content) {
        JsonElement copy = content.deepCopy();
        for (JsonElement e : copy.isJsonArray() ? copy.getAsJsonArray() : Collections.singletonList(copy)) {
            for (String key : new String[]{"img", "menu_icon", "url"}) {
                if (e.getAsJsonObject().has(key)) {
                    e.getAsJsonObject().addProperty(key, url(e.getAsJsonObject().get(key).getAsString()));
                }
            }
        }
        return copy;
    }

    // Relative paths in the data become urls on this server; empty stays empty
    private String url(String path) {
        return path.isEmpty() ? "" : "http://127.0.0.1:" + port() + "/" + path;
    }

    private String setting(String key) {
        return data.get(key).getAsString();
    }

    private static double round(double value) {
        return Math.round(value * 10000) / 10000.0;
    }

    private static String text(double value) {
        return BigDecimal.valueOf(round(value)).stripTrailingZeros().toPlainString();
    }

    private static JsonObject reply(String code, String message, Object data) {
        return obj("code", code, "message", message, "data", data);
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }

    // The token of a page request: from the query string, else from the "token" cookie
    private static String pageToken(HttpExchange exchange) throws UnsupportedEncodingException {
        String token = parseForm(exchange.getRequestURI().getRawQuery()).get("token");
        Matcher cookie = COOKIE.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
        return token != null ? token : cookie.find() ? URLDecoder.decode(cookie.group(1), "UTF-8") : null;
    }

    private static Map<String, String> parseForm(String text) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // A solid-colour RGB PNG: signature, IHDR, zlib-compressed rows (filter byte 0), IEND
    private static byte[] png(int rgb, int width, int height) throws IOException {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(rows)) {
            for (int y = 0; y < height; y++) {
                zip.write(0);
                for (int x = 0; x < width; x++) {
                    zip.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream png = new DataOutputStream(out);
        png.write(new byte[]{(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", rows.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream png, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        png.writeInt(body.length);
        png.write(name);
        png.write(body);
        png.writeInt((int) crc.getValue());
    }
}
