/*
 * Stand-in for the app's own API server (ApiService), which can't be had here. A plain JDK HTTP
 * server on 127.0.0.1 and a free port: it loads the staff directory from directory.json beside it
 * and answers every endpoint of ApiService from that state, in the envelope that BaseResponse
 * reads. Tests and the README's start command run it in-process and point the app at url()
 * through the system property that BaseRemoteDataSource reads.
 */
package com.bradevik.hotelectric.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Reads directory.json once at start into in-memory maps of members, departments and levels keyed
 * by their ids, then serves requests on a loopback port; changes made through the endpoints stay
 * in memory and are not written back to the file. Each request goes through serve, which holds the
 * server's lock, so requests and the smsCode and setSafety calls take turns on the shared state.
 * In serve, a stored avatar path returns its PNG and an unknown path gets 404. Otherwise the query
 * string, plus any url-encoded form body, becomes one parameter map. An endpoint registered as
 * signed first resolves JINAN_TOKEN through tokens to the calling member, and only login fills
 * that map. An answer comes back as data with code 0 and message "success", and a Refusal as code
 * 1 with its message.
 */
public final class ApiServer {
    private static final String DATA_FILE = "stubs/server/directory.json";

    /** A refusal, answered with its message, which the app maps to what it tells the user. */
    private static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private interface Endpoint {
        Object answer(Map<String, String> query, JsonObject caller, HttpExchange exchange) throws IOException;
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, JsonObject> departments = new LinkedHashMap<>();
    private final Map<String, JsonObject> levels = new HashMap<>();
    private final Map<String, Endpoint> open = new HashMap<>();
    private final Map<String, Endpoint> signed = new HashMap<>();
    /** token to member ids; a member has one token at most. */
    private final Map<String, String> tokens = new HashMap<>();
    /** mobile to the code of the last SMS sent to it. */
    private final Map<String, String> codes = new HashMap<>();
    /** member ids to the ids of its favourites, with the time each was added. */
    private final Map<String, Map<String, String>> favors = new HashMap<>();
    /** member ids to its calls, newest first. */
    private final Map<String, List<JsonObject>> calls = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    private int callCount;

    private ApiServer() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), UTF_8)).getAsJsonObject();
        index("members", members);
        index("departments", departments);
        index("levels", levels);
        endpoints();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static ApiServer start() throws IOException {
        return new ApiServer();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The code of the last SMS sent to mobile, as its owner reads it on the phone. */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    /** Turns a safety switch on or off: "1" the SMS code at login, "3" the watermark. */
    public synchronized void setSafety(String ids, boolean on) {
        safetySwitch(ids).addProperty("istrue", on ? "1" : "0");
    }

    private void index(String name, Map<String, JsonObject> into) {
        for (JsonElement item : data.getAsJsonArray(name)) into.put(str(item.getAsJsonObject(), "ids"), item.getAsJsonObject());
    }

    private void endpoints() {
        open.put("/jinan/member/code", (q, me, ex) -> {
            String mobile = str(byMobile(q.get("mobile")), "mobile");
            codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return object("code", codes.get(mobile), "mobile", mobile);
        });
        open.put("/jinan/member/getDetailByMobile", (q, me, ex) -> card(byMobile(q.get("mobile")), null));
        open.put("/jinan/member/loginForMobilePassword", posted((q, me, ex) -> {
            if (safety("1")) checkCode(q.get("mobile"), q.get("code"));
            return login(q.get("mobile"), q.get("password"));
        }));
        open.put("/jinan/member/activeByMobile", (q, me, ex) -> {
            checkCode(q.get("mobile"), q.get("code"));
            return update(byMobile(q.get("mobile")), "flag", "actived");
        });
        open.put("/jinan/member/editPasswordByMobile", posted((q, me, ex) -> {
            checkCode(q.get("mobile"), q.get("code"));
            return update(byMobile(q.get("mobile")), "password", q.get("password"));
        }));
        open.put("/jinan/safety/safetyList", (q, me, ex) -> data.get("safety"));
        open.put("/jinan/visable/isDisplayReg", (q, me, ex) -> data.get("displayReg"));
        signed.put("/jinan/member/editPassword", posted((q, me, ex) -> {
            checkCode(str(me, "mobile"), q.get("code"));
            return update(me, "password", q.get("password"));
        }));
        signed.put("/jinan/member/editEmail", (q, me, ex) -> update(me, "email", q.get("email")));
        signed.put("/jinan/member/frozenSelf", (q, me, ex) -> {
            tokens.values().remove(str(me, "ids"));
            return update(me, "flag", "frozen");
        });
        signed.put("/jinan/member/editAvatar", (q, me, ex) -> {
            String name = str(me, "ids") + "-" + System.currentTimeMillis() + ".png";
            avatars.put(name, part(ex, "image"));
            me.addProperty("avatar", url() + "/jinan/avatar/" + name);
            return str(me, "avatar");
        });
        signed.put("/jinan/member/detail", (q, me, ex) ->
                q.containsKey("memberIds") ? card(member(q.get("memberIds")), me) : publicMember(me));
        signed.put("/jinan/memberfavor/favorList", (q, me, ex) -> {
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, String> favor : favorsOf(me).entrySet()) {
                JsonObject row = row(members.get(favor.getKey()), me);
                row.addProperty("favorids", favor.getKey());
                row.addProperty("favortime", favor.getValue());
                rows.add(row);
            }
            return rows;
        });
        signed.put("/jinan/memberfavor/favorAdd", (q, me, ex) -> {
            favorsOf(me).put(str(member(q.get("favorMemberIds")), "ids"), now());
            return "success";
        });
        signed.put("/jinan/memberfavor/favorDel", (q, me, ex) -> {
            favorsOf(me).remove(q.get("favorMemberIds"));
            return "success";
        });
        signed.put("/jinan/membercall/callAdd", (q, me, ex) -> {
            JsonObject dept = "dept".equals(q.get("callType")) ? department(q.get("calledIds")) : null;
            JsonObject call = dept != null ? object("name", str(dept, "names")) : row(member(q.get("calledIds")), me);
            call.addProperty("ids", "C" + (++callCount));
            call.addProperty("calltype", q.get("callType"));
            call.addProperty("calledids", dept != null ? str(dept, "ids") : q.get("calledIds"));
            call.addProperty("calledmobile", q.get("mobile"));
            call.addProperty("calltime", now());
            calls.computeIfAbsent(str(me, "ids"), k -> new ArrayList<>()).add(0, call);
            return "success";
        });
        signed.put("/jinan/membercall/callList", (q, me, ex) -> calls.getOrDefault(str(me, "ids"), new ArrayList<>()));
        signed.put("/jinan/departmentjinan/getTreeWithRoot", (q, me, ex) -> {
            for (JsonObject dept : departments.values()) {
                if (str(dept, "parentdepartmentids").equals("0")) return node(dept, me);
            }
            throw new Refusal("no such department");
        });
        signed.put("/jinan/member/memberList", (q, me, ex) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject member : members.values()) rows.add(row(member, me));
            return rows;
        });
        signed.put("/jinan/departmentjinan/detail", (q, me, ex) -> {
            JsonObject dept = department(q.get("deptId")).deepCopy();
            JsonArray phones = dept.remove("phones").getAsJsonArray();
            for (JsonElement phone : phones) phone.getAsJsonObject().addProperty("deptids", str(dept, "ids"));
            dept.add("deptPhoneList", phones);
            return dept;
        });
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/jinan/avatar/") && avatars.containsKey(path.substring(14))) {
            send(exchange, "image/png", avatars.get(path.substring(14)));
            return;
        }
        Endpoint endpoint = open.containsKey(path) ? open.get(path) : signed.get(path);
        if (endpoint == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")) {
            query.putAll(query(new String(readAll(exchange.getRequestBody()), UTF_8)));
        }
        JsonObject reply = new JsonObject();
        try {
            JsonObject caller = null;
            if (signed.containsKey(path)) {
                caller = members.get(tokens.get(query.get("JINAN_TOKEN")));
                if (caller == null) throw new Refusal("JINAN_TOKEN is invalid");
            }
            reply.add("data", gson.toJsonTree(endpoint.answer(query, caller, exchange)));
            reply.addProperty("code", 0);
            reply.addProperty("message", "success");
        } catch (Refusal refusal) {
            reply.addProperty("code", 1);
            reply.addProperty("message", refusal.getMessage());
        }
        send(exchange, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** An endpoint that takes a password: it answers a POST form only, so the password never rides in a URL. */
    private static Endpoint posted(Endpoint endpoint) {
        return (q, me, ex) -> {
            if (!"POST".equals(ex.getRequestMethod())) throw new Refusal("POST is required");
            return endpoint.answer(q, me, ex);
        };
    }

    /** The safety switch of these ids, or null. */
    private JsonObject safetySwitch(String ids) {
        for (JsonElement item : data.getAsJsonArray("safety")) {
            if (str(item.getAsJsonObject(), "ids").equals(ids)) return item.getAsJsonObject();
        }
        return null;
    }

    private boolean safety(String ids) {
        return str(safetySwitch(ids), "istrue").equals("1");
    }

    /** The server's own check that the caller holds the phone: the code must be the last one sent to it. */
    private void checkCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) throw new Refusal("code is invalid");
    }

    private JsonObject login(String mobile, String password) {
        JsonObject member = null;
        for (JsonObject candidate : members.values()) {
            if (str(candidate, "mobile").equals(mobile)) member = candidate;
        }
        if (member == null) throw new Refusal("member is null");
        if (!str(member, "flag").equals("actived")) throw new Refusal("member inactivated");
        if (!str(member, "password").equals(password)) throw new Refusal("password is invalid");
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.values().remove(str(member, "ids"));
        tokens.put(token, str(member, "ids"));
        JsonObject login = card(member, null);
        login.getAsJsonObject("member").addProperty("token", token);
        login.addProperty("token", token);
        return login;
    }

    /** A member with its department and level, and, for a viewer, whether it is the viewer's favourite. */
    private JsonObject card(JsonObject member, JsonObject viewer) {
        JsonObject dept = departments.get(str(member, "department"));
        JsonObject card = new JsonObject();
        card.add("member", publicMember(member));
        card.add("memberDept", dept);
        card.add("memberLevel", levels.get(str(member, "level")));
        card.addProperty("isFavor", isFavor(viewer, member));
        JsonObject parent = departments.get(str(dept, "parentdepartmentids"));
        if (parent != null) card.addProperty("parentDeptName", str(parent, "names"));
        return card;
    }

    private JsonObject publicMember(JsonObject member) {
        JsonObject out = member.deepCopy();
        out.remove("password");
        out.addProperty("deptids", out.remove("department").getAsString());
        out.addProperty("levelids", out.remove("level").getAsString());
        return out;
    }

    /** A member as the lists show it: with its department's and level's names and the viewer's favourite flag. */
    private JsonObject row(JsonObject member, JsonObject viewer) {
        JsonObject row = publicMember(member);
        JsonObject level = levels.get(str(member, "level"));
        row.addProperty("levelname", str(level, "name"));
        row.addProperty("levelnum", str(level, "num"));
        row.addProperty("deptname", str(departments.get(str(member, "department")), "names"));
        row.addProperty("isfavor", isFavor(viewer, member));
        return row;
    }

    /** A department of the tree with its sub-departments, then its members. */
    private JsonObject node(JsonObject dept, JsonObject viewer) {
        JsonArray children = new JsonArray();
        for (JsonObject child : departments.values()) {
            if (str(child, "parentdepartmentids").equals(str(dept, "ids"))) children.add(node(child, viewer));
        }
        for (JsonObject member : members.values()) {
            if (!str(member, "department").equals(str(dept, "ids"))) continue;
            JsonObject leaf = object("ids", str(member, "ids"), "name", str(member, "name"), "type", "member",
                    "telephone", str(member, "telephone"), "isFavor", isFavor(viewer, member), "mobile", str(member, "mobile"),
                    "sex", str(member, "sex"), "avatar", str(member, "avatar"));
            leaf.addProperty("levelNum", levels.get(str(member, "level")).get("num").getAsInt());
            leaf.add("children", new JsonArray());
            children.add(leaf);
        }
        JsonObject node = object("ids", str(dept, "ids"), "name", str(dept, "names"), "type", "dept",
                "telephone", str(dept, "telephone"), "isFavor", "0", "mobile", "", "sex", "", "avatar", "");
        node.addProperty("levelNum", 0);
        node.add("children", children);
        return node;
    }

    private JsonObject member(String ids) {
        if (ids == null || !members.containsKey(ids)) throw new Refusal("no such member");
        return members.get(ids);
    }

    /** The department of these ids, or the one that owns the phone line of these ids. */
    private JsonObject department(String ids) {
        for (JsonObject dept : departments.values()) {
            if (str(dept, "ids").equals(ids)) return dept;
            for (JsonElement phone : dept.getAsJsonArray("phones")) {
                if (str(phone.getAsJsonObject(), "ids").equals(ids)) return dept;
            }
        }
        throw new Refusal("no such department");
    }

    private JsonObject byMobile(String mobile) {
        for (JsonObject member : members.values()) {
            if (str(member, "mobile").equals(mobile)) return member;
        }
        throw new Refusal("no such member");
    }

    private Map<String, String> favorsOf(JsonObject member) {
        return favors.computeIfAbsent(str(member, "ids"), k -> new LinkedHashMap<>());
    }

    private String isFavor(JsonObject viewer, JsonObject member) {
        return viewer != null && favorsOf(viewer).containsKey(str(member, "ids")) ? "1" : "0";
    }

    private static String update(JsonObject member, String field, String value) {
        if (value == null) throw new Refusal(field + " is missing");
        member.addProperty(field, value);
        return "success";
    }

    /** The part of a multipart/form-data request body with the given name. */
    private static byte[] part(HttpExchange exchange, String name) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(readAll(exchange.getRequestBody()), ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                return part.substring(headersEnd + 4, part.length() - 2).getBytes(ISO_8859_1);
            }
        }
        throw new Refusal(name + " is missing");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static JsonObject object(String... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) object.addProperty(pairs[i], pairs[i + 1]);
        return object;
    }

    /** The field as a string, "" where the object or field is missing. */
    private static String str(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
