/*
 * A replacement of the delivery backend that the app talks to, for running and testing here.
 * One JDK HTTP server (com.sun.net.httpserver) answers the API host's paths, the optimizer (ALGO)
 * host's paths, the staging call completeRunnerActiveDeliveries and the packages page, all on one
 * port of 127.0.0.1. Its start data comes from a JSON file (stubs/backend/data.json by default) and
 * lives in memory only; its optional min_app_version makes login and me tell older apps "your app is
 * not updated". The contract it follows is the one that BridgeNetworkImpl calls.
 * No SMS and no payment leaves this machine: SMS codes and invitations are written to System.out,
 * and delivery packages can't be bought here; only addPackage, called by a test, adds one.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    static final DateTimeFormatter TF = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final Gson GSON = new Gson();
    static final String[] CLIENT_KEYS = {"client_name", "client_phone", "client_city", "client_street", "client_building",
            "client_entry", "client_floor", "client_apartment", "comment", "pack_num"};
    static final String[] POINT_KEYS = {"name", "username", "logo", "phone", "mail", "address", "contact", "city", "street",
            "building", "latitude", "longitude"};

    private final List<JsonObject> managers, branches, rests, runners, requests, orders, feedback, cities, areas, windows;
    private final JsonArray questions;
    private final List<JsonObject> invitations = new ArrayList<>();
    private final Map<String, Integer> sessions = new HashMap<>(); // sid -> manager id
    private final Map<Integer, String> current = new HashMap<>(); // manager id -> its newest sid
    private final Map<String, String> smsCodes = new HashMap<>(); // normalised phone -> last code
    private final SecureRandom random = new SecureRandom();
    private int lastLoginId;
    private final int minAppVersion;
    private HttpServer server;
    private ExecutorService executor;

    static class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Req {
        String path, type = "";
        byte[] raw;
        String cookie;
        Map<String, String> form = new HashMap<>();

        String p(String k) {
            return form.getOrDefault(k, "");
        }
    }

    static class Reply {
        int code = 200;
        String type = "application/json; charset=utf-8", body, cookie;

        Reply(String body) {
            this.body = body;
        }
    }

    public BackendServer() throws IOException {
        this("stubs/backend/data.json");
    }

    public BackendServer(String dataPath) throws IOException {
        JsonObject d = JsonParser.parseString(Files.readString(Paths.get(dataPath))).getAsJsonObject();
        managers = list(d, "managers");
        branches = list(d, "branches");
        rests = list(d, "rests");
        runners = list(d, "runners");
        requests = list(d, "runner_requests");
        orders = list(d, "orders");
        feedback = list(d, "feedback");
        cities = list(d, "cities");
        areas = list(d, "areas");
        windows = list(d, "time_windows");
        questions = d.has("feedback_questions") ? d.getAsJsonArray("feedback_questions") : new JsonArray();
        minAppVersion = d.has("min_app_version") ? d.get("min_app_version").getAsInt() : 0;
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject o : orders) {
            stamp(o, "creation_time", "creation_min", now);
            stamp(o, "order_ready", "ready_min", now);
            stamp(o, "took_it_time", "took_min", now);
            stamp(o, "delivered_time", "delivered_min", now);
        }
        for (JsonObject f : feedback) stamp(f, "delivered_time", "delivered_min", now);
        for (JsonObject m : managers) m.addProperty("orders_left", 0); // packages are bought, never given
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Test-only: records a bought delivery package for the manager with this phone. */
    public synchronized void addPackage(String managerPhone, int deliveries) {
        JsonObject m = managerByPhone(managerPhone);
        if (m == null) throw new IllegalArgumentException("no manager with phone " + managerPhone);
        m.addProperty("orders_left", n(m, "orders_left") + deliveries);
    }

    /** Test-only: the last SMS code made for this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(norm(phone));
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 1 ? args[1] : "stubs/backend/data.json");
        s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend replacement on http://127.0.0.1:" + s.getPort() + "/");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Req q = new Req();
            // repeated slashes are folded; note the JDK server itself answers 400 to a path that starts with "//"
            q.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            q.raw = ex.getRequestBody().readAllBytes();
            q.cookie = ex.getRequestHeaders().getFirst("Cookie");
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            q.type = ct == null ? "" : ct;
            if (!q.type.contains("json") && !q.type.contains("multipart")) form(new String(q.raw, StandardCharsets.UTF_8), q.form);
            if (ex.getRequestURI().getRawQuery() != null) form(ex.getRequestURI().getRawQuery(), q.form);
            synchronized (this) {
                r = route(q);
            }
        } catch (Err e) {
            r = err(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            r = err(500, "server error");
        }
        byte[] out = r.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", r.type);
        if (r.cookie != null) ex.getResponseHeaders().add("Set-Cookie", r.cookie);
        ex.sendResponseHeaders(r.code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply route(Req q) {
        if (q.form.containsKey("app_version") && toInt(q.p("app_version")) < minAppVersion) return ok("your app is not updated", null);
        switch (q.path) {
            case "/manager/login": {
                JsonObject m = managerByPhone(q.p("username"));
                // the app's phone sign-in, verified by the phone's code, always sends "1"
                if (m == null || !pw(m).equals(q.p("password")) && !"1".equals(q.p("password")))
                    throw new Err(401, "wrong username or password");
                return loginReply(m, "logged in successfully");
            }
            case "/manager/registerAndCreateFirstPickupPoint": return register(json(q).getAsJsonObject());
            case "/manager/logout": {
                String sid = sid(q.cookie);
                Integer id = sid == null ? null : sessions.remove(sid);
                if (id != null && sid.equals(current.get(id))) current.remove(id);
                return ok("logged out", null);
            }
            case "/runner/sendMishlohaAuthSms": {
                if (norm(q.p("phone")).isEmpty()) throw new Err(400, "phone is missing");
                String code = String.format("%06d", random.nextInt(1_000_000));
                smsCodes.put(norm(q.p("phone")), code);
                System.out.println("[backend] SMS code for " + q.p("phone") + ": " + code + " (not sent, no SMS leaves this machine)");
                return ok("sms sent", null);
            }
            case "/runner/confirmMishlohaAuthSms": {
                String code = smsCodes.get(norm(q.p("phone")));
                if (code == null || !code.equals(q.p("sms_code").trim())) throw new Err(400, "wrong code");
                smsCodes.remove(norm(q.p("phone")));
                return ok("phone verified", null);
            }
            case "/manager/uploadCsv": return uploadCsv(q);
            case "/optimizeFleet": return optimizeFleet(json(q).getAsJsonObject());
            case "/route/optimizeRoute":
            case "/route/optimizeOnDemandRoute": return optimizeRoute(json(q).getAsJsonArray());
            case "/completeRunnerActiveDeliveries": return completeDeliveries(json(q).getAsJsonObject());
            case "/packages":
            case "/packages/": return packagesPage(toInt(q.p("branch_id")));
        }
        JsonObject m = session(q.cookie);
        JsonObject b = byId(branches, n(m, "connected_branch_id"));
        int bid = n(b, "id");
        switch (q.path) {
            case "/manager/me": {
                JsonObject o = loginData(m);
                o.addProperty("pushy_token", s(m, "pushy_token"));
                o.addProperty("sum_waiting", count(bid, 0, 0));
                o.addProperty("sum_assigned", count(bid, 1, 2));
                o.addProperty("password_changed", n(m, "password_changed"));
                return ok("ok", o);
            }
            case "/manager/updateManagerPushyToken":
                m.addProperty("pushy_token", q.p("pushy_token"));
                return ok("token updated", null);
            case "/manager/changePassword":
                if (!pw(m).equals(q.p("old_password"))) throw new Err(400, "wrong password");
                if (q.p("new_password").isEmpty()) throw new Err(400, "new password is missing");
                m.addProperty("password", q.p("new_password"));
                m.addProperty("password_changed", 1);
                return ok("password changed", null);
            case "/manager/getManagerBranches":
            case "/rest/getRestActiveBranches": {
                JsonArray a = new JsonArray();
                for (JsonObject br : branchesOf(m)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", n(br, "id"));
                    o.addProperty("display_name", s(br, "display_name"));
                    o.addProperty("sum_orders", count(n(br, "id"), 0, 2));
                    o.addProperty("logo_url", s(br, "logo_url"));
                    o.addProperty("type", n(br, "type"));
                    a.add(o);
                }
                if (q.path.equals("/manager/getManagerBranches")) { // the picker's id 0 means sign out
                    JsonObject o = new JsonObject();
                    o.addProperty("id", 0);
                    o.addProperty("display_name", "Sign out");
                    o.addProperty("sum_orders", 0);
                    a.add(o);
                }
                return ok("branches", a);
            }
            case "/manager/updateManagerConnectedBranchId": {
                JsonObject br = branchOf(m, toInt(q.p("branch_id")));
                m.addProperty("connected_branch_id", n(br, "id"));
                JsonObject o = new JsonObject();
                o.addProperty("id", n(br, "id"));
                branchInfo(o, br, m);
                return ok("branch changed", o);
            }
            case "/manager/getOrders": return ok("orders", getOrders(q, b));
            case "/rest/createOrderSetClient": return createOrder(q, m, b);
            case "/manager/updateOrderAndClient": return updateOrder(q, m);
            case "/order/removeOrder": return removeOrder(q, m);
            case "/order/updateOrdersBranchId": {
                JsonObject o = orderOf(m, toInt(q.p("order_id")));
                JsonObject br = branchOf(m, toInt(q.p("branch_id")));
                o.addProperty("branch_id", n(br, "id"));
                return ok("branch updated", null);
            }
            case "/order/getOrderClientsRank": {
                JsonObject o = orderOf(m, toInt(q.p("order_id")));
                JsonObject r = new JsonObject();
                r.addProperty("order_id", n(o, "id"));
                r.addProperty("client_rank", 0);
                for (JsonObject f : feedback) if (n(f, "order_id") == n(o, "id")) r.addProperty("client_rank", n(f, "client_rank"));
                return ok("rank", r);
            }
            case "/client/getClientDetails": return ok("client", client(m, q.p("client_phone")));
            case "/rest/getCities": {
                JsonArray a = new JsonArray();
                for (JsonObject c : cities) a.add(c.deepCopy());
                return ok("cities", a);
            }
            case "/manager/getRunners": return ok("runners", getRunners(q, m));
            case "/manager/getBranchRunners": {
                JsonArray a = new JsonArray();
                for (JsonObject r : runnersOf(m)) a.add(runnerRow(r, 0));
                return ok("runners", a);
            }
            case "/manager/getRunnerRequests": {
                JsonArray a = new JsonArray();
                for (JsonObject r : requests) {
                    if (n(r, "manager_id") != n(m, "id")) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("runner_id", s(r, "id"));
                    o.addProperty("runner_name", s(r, "name"));
                    o.addProperty("phone", s(r, "phone"));
                    o.addProperty("username", s(r, "username"));
                    a.add(o);
                }
                return ok("runner requests", a);
            }
            case "/manager/confirmRunner": {
                JsonObject r = requestOf(m, toInt(q.p("runner_id")));
                requests.remove(r);
                JsonObject o = new JsonObject();
                o.addProperty("id", nextId(runners));
                o.addProperty("manager_id", n(m, "id"));
                o.addProperty("connected_branch_id", bid);
                for (String k : new String[]{"name", "phone", "username"}) o.addProperty(k, s(r, k));
                o.addProperty("profile_pic", "");
                o.addProperty("status", 0);
                o.addProperty("latitude", d(b, "latitude"));
                o.addProperty("longitude", d(b, "longitude"));
                runners.add(o);
                return ok("runner confirmed", null);
            }
            case "/manager/deleteRunner":
                requests.remove(requestOf(m, toInt(q.p("runner_id"))));
                return ok("runner request deleted", null);
            case "/manager/deleteBranchRunner": {
                JsonObject r = runnerOf(m, q.p("runner_id"));
                for (JsonObject o : orders) if (n(o, "runner_id") == n(r, "id") && n(o, "status") == 2) throw new Err(409, "delivery locked");
                for (JsonObject o : orders) if (n(o, "runner_id") == n(r, "id") && n(o, "status") == 1) uncouple(o);
                runners.remove(r);
                return ok("runner deleted", null);
            }
            case "/manager/updateRunnerStatus":
                runnerOf(m, q.p("runner_id")).addProperty("status", toInt(q.p("status")));
                return ok("status updated", null);
            case "/manager/sendRunnerInvitationSms": {
                if (q.p("phone").isEmpty()) throw new Err(400, "phone is missing");
                JsonObject o = new JsonObject();
                o.addProperty("manager_id", n(m, "id"));
                o.addProperty("phone", q.p("phone"));
                o.addProperty("name", q.p("name"));
                o.addProperty("dial_code", q.p("dial_code"));
                invitations.add(o);
                System.out.println("[backend] runner invitation to " + q.p("dial_code") + " " + q.p("phone") + ": " + q.p("name") + " (not sent)");
                return ok("invitation sent", null);
            }
            case "/manager/getRunnerPath": {
                JsonObject r = runnerOf(m, q.p("runner_id"));
                List<int[]> steps = steps(r);
                addNew(steps, r, ids(q.p("order_id_array")));
                if (steps.isEmpty()) return ok("runner is free", new JsonArray());
                return ok("runner path", timed(build(steps), start(r)));
            }
            case "/manager/coupleManually": return assign(q, m, q.p("couple_or_calc"), "coupled successfully");
            case "/manager/changePath": return assign(q, m, q.p("change_or_calc"), "path changed");
            case "/path/optimizePath": {
                JsonObject r = runnerOf(m, q.p("runner_id"));
                List<int[]> steps = steps(r);
                addNew(steps, r, ids(q.p("order_id_array")));
                return ok("path optimized", timed(optimize(build(steps), start(r)), start(r)));
            }
            case "/manager/getAlgoSuggestion": return ok("suggestions", suggestions(m, orderOf(m, toInt(q.p("order_id")))));
            case "/manager/getMobileDashboardData": {
                JsonObject o = new JsonObject();
                o.addProperty("algo_active", n(b, "algo_active") == 1);
                o.addProperty("sum_waiting", count(bid, 0, 0));
                o.addProperty("sum_assigned", count(bid, 1, 2));
                o.addProperty("sum_rests", restsOf(bid).size());
                int sum = 0, pending = 0;
                for (JsonObject r : runnersOf(m)) if (n(r, "connected_branch_id") == bid) sum++;
                for (JsonObject r : requests) if (n(r, "manager_id") == n(m, "id")) pending++;
                o.addProperty("sum_runners", sum);
                o.addProperty("sum_pending_runners", pending);
                return ok("dashboard", o);
            }
            case "/manager/getBranchOrderHourAvg": return ok("charts", charts(bid));
            case "/manager/getBranchFeedbacks": return ok("feedbacks", feedbacks(bid, toInt(q.p("page_point"))));
            case "/manager/getPickupPoints": {
                String search = q.p("search").toLowerCase();
                List<JsonObject> hit = new ArrayList<>();
                for (JsonObject p : restsOf(bid)) {
                    if (search.isEmpty() || (s(p, "name") + " " + s(p, "address") + " " + s(p, "city") + " " + s(p, "street")).toLowerCase().contains(search)) hit.add(p);
                }
                JsonArray a = new JsonArray();
                for (JsonObject p : page(hit, toInt(q.p("page_point")), 15)) a.add(point(p));
                return ok("pickup points", a);
            }
            case "/manager/getBranchRests": {
                JsonArray a = new JsonArray();
                for (JsonObject p : restsOf(bid)) a.add(point(p));
                return ok("rests", a);
            }
            case "/rest/createPickupPoint": {
                JsonObject br = q.p("branch_id").isEmpty() ? b : branchOf(m, toInt(q.p("branch_id")));
                if (q.p("name").isEmpty()) throw new Err(400, "name is missing");
                JsonObject p = new JsonObject();
                p.addProperty("id", nextId(rests));
                p.addProperty("branch_id", n(br, "id"));
                setPoint(p, q);
                rests.add(p);
                JsonObject o = new JsonObject();
                o.addProperty("id", n(p, "id"));
                return ok("pickup point created", o);
            }
            case "/rest/updatePickupPoint": {
                JsonObject p = byId(rests, toInt(q.p("rest_id")));
                if (p == null || !holds(m, "branch_ids", n(p, "branch_id"))) throw new Err(404, "pickup point not found");
                setPoint(p, q);
                return ok("pickup point updated", null);
            }
            case "/manager/getSettings": {
                JsonObject o = new JsonObject();
                o.addProperty("algoActive", n(b, "algo_active"));
                o.addProperty("pushOnNewDelivery", n(m, "push_on_new_delivery"));
                o.addProperty("pushOnAutoAssign", n(m, "push_on_auto_assign"));
                o.addProperty("receive_orders", n(b, "receive_orders"));
                return ok("settings", o);
            }
            case "/manager/updatePushOnNewDelivery":
                m.addProperty("push_on_new_delivery", toInt(q.p("notify")));
                return ok("updated successfully", null);
            case "/manager/updatePushOnAutoAssign":
                m.addProperty("push_on_auto_assign", toInt(q.p("notify")));
                return ok("updated successfully", null);
            case "/manager/updateAlgoStatus":
                b.addProperty("algo_active", toInt(q.p("status")));
                return ok("updated successfully", null);
            case "/manager/updateBranchReceiveOrders":
                b.addProperty("receive_orders", toInt(q.p("enabled")));
                return ok("updated successfully", null);
            case "/manager/getAlgoProps": {
                JsonObject o = new JsonObject();
                o.addProperty("max_path_nodes", 22);
                o.addProperty("active", n(b, "algo_active"));
                return ok("algo props", o);
            }
            case "/manager/release": return ok("released", null);
            case "/manager/createSubscription": throw new Err(402, "unpaid: delivery packages can't be bought here");
            default: throw new Err(404, "not found");
        }
    }

    // ---- session ----

    private JsonObject session(String cookie) {
        String sid = sid(cookie);
        Integer id = sid == null ? null : sessions.get(sid);
        if (id == null) throw new Err(401, "you are not logged in");
        if (!sid.equals(current.get(id))) throw new Err(401, "another connection recognized");
        return byId(managers, id);
    }

    /** Takes sid=... out of a Cookie header that may also carry Path=/HttpOnly text. */
    static String sid(String cookie) {
        if (cookie == null) return null;
        for (String part : cookie.split("[;,]")) {
            part = part.trim();
            if (part.startsWith("sid=") && part.length() > 4) return part.substring(4);
        }
        return null;
    }

    private Reply loginReply(JsonObject m, String msg) {
        String sid = hex(random, 16);
        sessions.put(sid, n(m, "id"));
        current.put(n(m, "id"), sid);
        lastLoginId = n(m, "id");
        Reply r = ok(msg, loginData(m));
        r.cookie = "sid=" + sid + "; Path=/; HttpOnly";
        return r;
    }

    /** This many random bytes, as lowercase hex. */
    static String hex(SecureRandom random, int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private JsonObject loginData(JsonObject m) {
        JsonObject b = byId(branches, n(m, "connected_branch_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", s(m, "id"));
        o.addProperty("branch_manager_id", s(m, "id"));
        o.addProperty("branch_id", s(b, "id"));
        o.addProperty("connected_branch_id", n(b, "id"));
        o.addProperty("network_impl", "bridge");
        o.addProperty("m_name", s(m, "m_name"));
        o.addProperty("user_id", n(m, "user_id"));
        o.addProperty("sum_branches", branchesOf(m).size());
        o.addProperty("orders_left", n(m, "orders_left"));
        o.addProperty("payment_check", 1);
        branchInfo(o, b, m);
        JsonArray a = new JsonArray();
        for (JsonObject x : areas) {
            if (n(x, "branch_id") != n(b, "id")) continue;
            JsonObject y = new JsonObject();
            y.addProperty("id", n(x, "id"));
            y.addProperty("name", s(x, "name"));
            a.add(y);
        }
        o.add("area", a);
        JsonArray w = new JsonArray();
        for (JsonObject x : windows) w.add(x.deepCopy());
        o.add("time_window", w);
        return o;
    }

    private static void branchInfo(JsonObject o, JsonObject b, JsonObject m) {
        o.addProperty("type", n(b, "type"));
        o.addProperty("latitude", d(b, "latitude"));
        o.addProperty("longitude", d(b, "longitude"));
        o.addProperty("logo_url", s(b, "logo_url"));
        o.addProperty("display_name", s(b, "display_name"));
        o.addProperty("country", s(m, "country"));
        o.addProperty("country_code", s(m, "country_code"));
    }

    private Reply register(JsonObject rb) {
        String phone = first(rb, "username", "phone_number");
        if (norm(phone).isEmpty()) throw new Err(400, "username is missing");
        if (managerByPhone(phone) != null) throw new Err(409, "user already exists");
        String name = (s(rb, "first_name") + " " + s(rb, "last_name")).trim();
        if (name.isEmpty()) name = first(rb, "name", "m_name", "username");
        JsonObject b = new JsonObject();
        b.addProperty("id", nextId(branches));
        String display = first(rb, "business_name", "display_name");
        b.addProperty("display_name", display.isEmpty() ? name : display);
        b.addProperty("type", 1);
        b.addProperty("latitude", rb.has("latitude") ? d(rb, "latitude") : 32.0853);
        b.addProperty("longitude", rb.has("longitude") ? d(rb, "longitude") : 34.7818);
        b.addProperty("logo_url", "");
        b.addProperty("algo_active", 0);
        b.addProperty("receive_orders", 1);
        branches.add(b);
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId(managers));
        m.addProperty("phone", phone);
        m.addProperty("password", s(rb, "password").isEmpty() ? "1" : s(rb, "password"));
        m.addProperty("m_name", name);
        m.addProperty("user_id", 1000 + n(m, "id"));
        m.addProperty("country", s(rb, "country"));
        m.addProperty("country_code", s(rb, "dial_code"));
        JsonArray ids = new JsonArray();
        ids.add(n(b, "id"));
        m.add("branch_ids", ids);
        m.addProperty("connected_branch_id", n(b, "id"));
        m.addProperty("pushy_token", "");
        m.addProperty("password_changed", 0);
        m.addProperty("push_on_new_delivery", 1);
        m.addProperty("push_on_auto_assign", 1);
        m.addProperty("orders_left", 0);
        managers.add(m);
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId(rests));
        p.addProperty("branch_id", n(b, "id"));
        for (String k : POINT_KEYS) p.addProperty(k, s(rb, k));
        p.addProperty("name", s(b, "display_name"));
        p.addProperty("phone", phone);
        p.addProperty("latitude", d(b, "latitude"));
        p.addProperty("longitude", d(b, "longitude"));
        rests.add(p);
        return loginReply(m, "registered successfully");
    }

    // ---- orders ----

    private JsonArray getOrders(Req q, JsonObject b) {
        Set<Integer> st = ids(q.p("status_array")), tw = ids(q.p("time_window")), ar = ids(q.p("area"));
        String search = q.p("search").toLowerCase(), from = day(q.p("start_date")), to = day(q.p("end_date"));
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject o : orders) {
            if (n(o, "branch_id") != n(b, "id")) continue;
            if (!st.isEmpty() && !st.contains(n(o, "status"))) continue;
            if (!search.isEmpty() && !has(o, "client_name", search) && !has(o, "client_phone", search) && !s(o, "id").contains(search)) continue;
            if (!has(o, "client_city", q.p("client_city")) || !has(o, "client_street", q.p("client_street"))) continue;
            if (!has(byId(rests, n(o, "rest_id")), "name", q.p("rest_name"))) continue;
            if (!q.p("runner_id").isEmpty() && n(o, "runner_id") != toInt(q.p("runner_id"))) continue;
            String created = s(o, "creation_time").length() >= 10 ? s(o, "creation_time").substring(0, 10) : "";
            if ((from != null && created.compareTo(from) < 0) || (to != null && created.compareTo(to) > 0)) continue;
            if (!tw.isEmpty() && !tw.contains(n(o, "time_window_id"))) continue;
            if (!ar.isEmpty() && !ar.contains(n(o, "area_id"))) continue;
            hit.add(o);
        }
        hit.sort(Comparator.comparingInt((JsonObject o) -> n(o, "id")).reversed());
        Map<Integer, Map<String, JsonObject>> paths = new HashMap<>();
        JsonArray a = new JsonArray();
        for (JsonObject o : page(hit, toInt(q.p("page")), n(b, "type") == 2 ? 150 : 15)) a.add(orderRow(o, hit.size(), paths, b));
        return a;
    }

    private JsonObject orderRow(JsonObject o, int total, Map<Integer, Map<String, JsonObject>> paths, JsonObject b) {
        JsonObject rest = byId(rests, n(o, "rest_id")), run = byId(runners, n(o, "runner_id"));
        int status = n(o, "status");
        LocalDateTime now = LocalDateTime.now();
        JsonObject r = new JsonObject();
        r.addProperty("order_id", n(o, "id"));
        r.addProperty("status", status);
        r.addProperty("runner_id", n(o, "runner_id"));
        r.addProperty("rest_id", n(o, "rest_id"));
        r.addProperty("sum_orders", total);
        for (String k : CLIENT_KEYS) r.addProperty(k, s(o, k));
        r.addProperty("client_latitude", d(o, "client_latitude"));
        r.addProperty("client_longitude", d(o, "client_longitude"));
        r.addProperty("rest_name", s(rest, "name"));
        r.addProperty("rest_phone", s(rest, "phone"));
        for (String k : new String[]{"creation_time", "order_ready", "took_it_time", "delivered_time"}) r.addProperty(k, s(o, k));
        r.addProperty("rest_approve", o.has("rest_approve") ? n(o, "rest_approve") : 1);
        r.addProperty("rest_waits_for_cook_time", 0);
        r.addProperty("wrong_address", n(o, "wrong_address"));
        r.addProperty("runner_name", s(run, "name"));
        r.addProperty("runner_phone", s(run, "phone"));
        r.addProperty("runner_image_url", s(run, "profile_pic"));
        r.addProperty("area", s(byId(areas, n(o, "area_id")), "name"));
        for (String k : new String[]{"comax_id", "max_time_to_suplly", "min_time_to_suplly", "suplly_status", "algo_runner"}) r.addProperty(k, "");
        r.addProperty("algo_is_on", s(b, "algo_active"));
        r.addProperty("cook_time", "10");
        String restEta = s(o, "order_ready"), clientEta = "", minutes = "", etaTime = "future";
        int gap = 0;
        if ((status == 1 || status == 2) && run != null) {
            Map<String, JsonObject> path = paths.computeIfAbsent(n(run, "id"), k -> {
                Map<String, JsonObject> byKey = new HashMap<>();
                for (JsonElement e : timed(build(steps(run)), start(run))) {
                    JsonObject x = e.getAsJsonObject();
                    byKey.put(s(x, "order_id") + "-" + n(x, "type"), x);
                }
                return byKey;
            });
            JsonObject pick = path.get(n(o, "id") + "-1"), drop = path.get(n(o, "id") + "-2");
            if (status == 2) restEta = s(o, "took_it_time");
            else if (pick != null) {
                restEta = s(pick, "arrival_time");
                LocalDateTime arrive = time(restEta), ready = time(s(o, "order_ready"));
                if (arrive != null && ready != null) {
                    gap = (int) Math.abs(Duration.between(ready, arrive).toMinutes());
                    etaTime = arrive.isAfter(ready) ? "future" : "past";
                }
            }
            if (drop != null) clientEta = s(drop, "arrival_time");
            LocalDateTime c = time(clientEta);
            if (c != null) minutes = "" + Math.abs(Duration.between(now, c).toMinutes());
        } else if (status >= 3) {
            restEta = s(o, "took_it_time");
            clientEta = s(o, "delivered_time");
            LocalDateTime c = time(clientEta), made = time(s(o, "creation_time"));
            if (c != null && made != null) minutes = "" + Math.abs(Duration.between(made, c).toMinutes());
        }
        LocalDateTime c = time(clientEta);
        r.addProperty("rest_eta", restEta);
        r.addProperty("rest_approved_eta", restEta);
        r.addProperty("client_eta", clientEta);
        r.addProperty("eta_gap", gap);
        r.addProperty("eta_time", etaTime);
        r.addProperty("time", c == null || c.isAfter(now) ? "future" : "past");
        r.addProperty("client_minutes_to_eta", minutes);
        r.add("runners", new JsonArray());
        return r;
    }

    private Reply createOrder(Req q, JsonObject m, JsonObject b) {
        JsonObject br = q.p("branch_id").isEmpty() ? b : branchOf(m, toInt(q.p("branch_id")));
        JsonObject rest = byId(rests, toInt(q.p("rest_id")));
        if (rest == null || n(rest, "branch_id") != n(br, "id")) rest = restsOf(n(br, "id")).isEmpty() ? null : restsOf(n(br, "id")).get(0);
        if (rest == null) throw new Err(400, "the branch has no pickup point");
        usePackages(m, 1);
        JsonObject o = newOrder(br, rest, q.p("client_name"), q.p("client_phone"), q.p("client_city"), q.p("client_street"), q.p("client_comment"));
        for (String k : new String[]{"client_building", "client_entry", "client_floor", "client_apartment"}) o.addProperty(k, q.p(k));
        o.addProperty("pack_num", q.p("order_num_of_package"));
        if (toDouble(q.p("client_latitude")) != 0) {
            o.addProperty("client_latitude", toDouble(q.p("client_latitude")));
            o.addProperty("client_longitude", toDouble(q.p("client_longitude")));
        }
        JsonObject r = new JsonObject();
        r.addProperty("order_id", n(o, "id"));
        return ok("Create order successfully", r);
    }

    private JsonObject newOrder(JsonObject br, JsonObject rest, String name, String phone, String city, String street, String comment) {
        LocalDateTime now = LocalDateTime.now();
        int id = nextId(orders), clientId = 0;
        for (JsonObject x : orders) if (!norm(phone).isEmpty() && norm(s(x, "client_phone")).equals(norm(phone))) clientId = n(x, "client_id");
        if (clientId == 0) for (JsonObject x : orders) clientId = Math.max(clientId, n(x, "client_id") + 1);
        clientId = Math.max(clientId, 1);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("branch_id", n(br, "id"));
        o.addProperty("rest_id", n(rest, "id"));
        o.addProperty("status", 0);
        o.addProperty("runner_id", 0);
        o.addProperty("client_id", clientId);
        o.addProperty("client_name", name);
        o.addProperty("client_phone", phone);
        o.addProperty("client_city", city);
        o.addProperty("client_street", street);
        for (String k : new String[]{"client_building", "client_entry", "client_floor", "client_apartment"}) o.addProperty(k, "0");
        o.addProperty("comment", comment);
        o.addProperty("pack_num", "1");
        // no geocoding here: a drop-off without coordinates is placed near its pickup point
        o.addProperty("client_latitude", Math.round((d(rest, "latitude") + 0.004 * (id % 5 - 2)) * 1e6) / 1e6);
        o.addProperty("client_longitude", Math.round((d(rest, "longitude") + 0.004 * (id % 3 - 1)) * 1e6) / 1e6);
        for (JsonObject a : areas) if (n(a, "branch_id") == n(br, "id") && !o.has("area_id")) o.addProperty("area_id", n(a, "id"));
        String hm = now.toString().substring(11, 16);
        for (JsonObject w : windows) if (hm.compareTo(s(w, "start")) >= 0 && hm.compareTo(s(w, "end")) < 0) o.addProperty("time_window_id", n(w, "id"));
        o.addProperty("creation_time", now.format(TF));
        o.addProperty("order_ready", now.plusMinutes(15).format(TF));
        o.addProperty("took_it_time", "");
        o.addProperty("delivered_time", "");
        orders.add(o);
        return o;
    }

    private Reply uploadCsv(Req q) {
        Integer id = sid(q.cookie) == null ? null : sessions.get(sid(q.cookie));
        JsonObject m = byId(managers, id != null ? id : lastLoginId); // the app sends no Cookie here
        if (m == null) throw new Err(401, "you are not logged in");
        JsonObject b = byId(branches, n(m, "connected_branch_id"));
        if (restsOf(n(b, "id")).isEmpty()) throw new Err(400, "the branch has no pickup point");
        List<String> cols = List.of("first_name", "last_name", "phone", "city", "street", "notes");
        List<List<String>> rows = new ArrayList<>();
        for (String line : filePart(q).split("\r?\n")) {
            line = line.replace("\uFEFF", "");
            if (line.trim().isEmpty()) continue;
            List<String> f = csvLine(line);
            if (f.contains("phone")) cols = f;
            else rows.add(f);
        }
        usePackages(m, rows.size());
        for (List<String> f : rows) {
            Map<String, String> v = new HashMap<>();
            for (int i = 0; i < f.size() && i < cols.size(); i++) v.put(cols.get(i).toLowerCase(), f.get(i));
            newOrder(b, restsOf(n(b, "id")).get(0), (v.getOrDefault("first_name", "") + " " + v.getOrDefault("last_name", "")).trim(),
                    v.getOrDefault("phone", ""), v.getOrDefault("city", ""), v.getOrDefault("street", ""), v.getOrDefault("notes", ""));
        }
        JsonObject r = new JsonObject();
        r.addProperty("count", rows.size());
        return ok("file uploaded", r);
    }

    private void usePackages(JsonObject m, int deliveries) {
        if (n(m, "orders_left") < deliveries) throw new Err(402, "no deliveries left: a delivery package is needed");
        m.addProperty("orders_left", n(m, "orders_left") - deliveries);
    }

    private Reply updateOrder(Req q, JsonObject m) {
        JsonObject o = orderOf(m, toInt(q.p("order_id")));
        if (n(o, "status") == 2) throw new Err(409, "runner is on the way to this client");
        for (String k : new String[]{"client_name", "client_phone", "client_city", "client_street", "client_building", "client_entry",
                "client_apartment", "client_floor", "order_ready"}) {
            if (q.form.containsKey(k) && !q.p(k).equals("null")) o.addProperty(k, q.p(k));
        }
        if (q.form.containsKey("client_comment")) o.addProperty("comment", q.p("client_comment"));
        if (q.form.containsKey("order_num_of_package")) o.addProperty("pack_num", q.p("order_num_of_package"));
        if (toDouble(q.p("client_latitude")) != 0) {
            o.addProperty("client_latitude", toDouble(q.p("client_latitude")));
            o.addProperty("client_longitude", toDouble(q.p("client_longitude")));
        }
        if (q.form.containsKey("wrong_address")) o.addProperty("wrong_address", toInt(q.p("wrong_address")));
        if (toInt(q.p("address_approved")) == 1) o.addProperty("wrong_address", 0);
        return ok(n(o, "status") == 3 ? "details updated but order is already completed" : "updated successfully", null);
    }

    private Reply removeOrder(Req q, JsonObject m) {
        JsonObject o = orderOf(m, toInt(q.p("order_id")));
        int status = n(o, "status");
        if (status != toInt(q.p("status"))) return ok("status changed", null);
        if (status == 2 || status == 3) return ok("delivery locked", null);
        if (toInt(q.p("cancel_status")) == 4) {
            uncouple(o);
            o.addProperty("status", 4);
            o.addProperty("delivered_time", LocalDateTime.now().format(TF));
            if (!q.p("comment").isEmpty()) o.addProperty("comment", q.p("comment"));
            return ok("order has been canceled successfully", null);
        }
        uncouple(o);
        o.addProperty("delivered_time", "");
        return ok("order has been canceled successfully", null); // the app tells a reset by its cancel_status 0
    }

    private void uncouple(JsonObject o) {
        o.addProperty("status", 0);
        o.addProperty("runner_id", 0);
    }

    private JsonObject client(JsonObject m, String phone) {
        JsonObject last = null;
        int num = 0;
        for (JsonObject o : orders) {
            if (norm(phone).isEmpty() || !norm(s(o, "client_phone")).equals(norm(phone)) || !holds(m, "branch_ids", n(o, "branch_id"))) continue;
            last = o;
            num++;
        }
        if (last == null) throw new Err(404, "client not found");
        JsonObject c = new JsonObject();
        c.addProperty("id", s(last, "client_id"));
        c.addProperty("name", s(last, "client_name"));
        c.addProperty("phone", s(last, "client_phone"));
        c.addProperty("city", s(last, "client_city"));
        c.addProperty("street", s(last, "client_street"));
        c.addProperty("building", s(last, "client_building"));
        c.addProperty("entry", s(last, "client_entry"));
        c.addProperty("floor", n(last, "client_floor"));
        c.addProperty("apartment", n(last, "client_apartment"));
        c.addProperty("latitude", d(last, "client_latitude"));
        c.addProperty("longitude", d(last, "client_longitude"));
        c.addProperty("comment", s(last, "comment"));
        c.addProperty("num_orders", num);
        c.addProperty("rest_id", n(last, "rest_id"));
        c.addProperty("associated_api_order_id", "");
        c.addProperty("full_address", address(last));
        return c;
    }

    // ---- runners and paths ----

    private JsonArray getRunners(Req q, JsonObject m) {
        String search = q.p("search").toLowerCase();
        if (search.equals(s(m, "id"))) search = ""; // the map screen sends branch_manager_id as search
        int connected = 0;
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject r : runnersOf(m)) {
            if (n(r, "status") == 1) connected++;
            if (q.p("status").equals("connected") && n(r, "status") != 1) continue;
            if (!search.isEmpty() && !has(r, "name", search) && !has(r, "phone", search)) continue;
            hit.add(r);
        }
        JsonArray a = new JsonArray();
        for (JsonObject r : page(hit, toInt(q.p("page_point")), 15)) a.add(runnerRow(r, connected));
        return a;
    }

    private JsonObject runnerRow(JsonObject r, int connected) {
        int active = 0, lock = 0;
        for (JsonObject o : orders) {
            if (n(o, "runner_id") != n(r, "id") || n(o, "status") < 1 || n(o, "status") > 2) continue;
            active++;
            if (n(o, "status") == 2) lock = 1;
        }
        JsonObject o = new JsonObject();
        o.addProperty("runner_id", s(r, "id"));
        o.addProperty("runner_name", s(r, "name"));
        o.addProperty("phone", s(r, "phone"));
        o.addProperty("username", s(r, "username"));
        o.addProperty("profile_pic", s(r, "profile_pic"));
        o.addProperty("latitude", d(r, "latitude"));
        o.addProperty("longitude", d(r, "longitude"));
        o.addProperty("status", n(r, "status"));
        o.addProperty("path_lock", lock);
        o.addProperty("path_complete", active);
        o.addProperty("sum_connected", connected);
        o.addProperty("connected_branch_id", n(r, "connected_branch_id"));
        return o;
    }

    /** The runner's stored stop order, less stops no longer his, plus his coupled orders' missing stops. */
    private List<int[]> steps(JsonObject r) {
        List<int[]> out = new ArrayList<>();
        Set<Integer> mine = new LinkedHashSet<>();
        for (JsonObject o : orders) if (n(o, "runner_id") == n(r, "id") && (n(o, "status") == 1 || n(o, "status") == 2)) mine.add(n(o, "id"));
        if (r.has("path")) for (JsonElement e : r.getAsJsonArray("path")) {
            int[] st = {n(e.getAsJsonObject(), "type"), n(e.getAsJsonObject(), "order_id")};
            if (mine.contains(st[1]) && indexOf(out, st[0], st[1]) < 0) out.add(st);
        }
        for (int id : mine) {
            if (indexOf(out, 1, id) < 0) out.add(0, new int[]{1, id});
            if (indexOf(out, 2, id) < 0) out.add(new int[]{2, id});
        }
        return out;
    }

    /** Appends pickup and drop-off of orders that are new to the runner's path (for a coupling preview). */
    private void addNew(List<int[]> steps, JsonObject r, Set<Integer> ids) {
        for (int id : ids) {
            JsonObject o = byId(orders, id);
            if (o == null) throw new Err(404, "order not found");
            if (indexOf(steps, 1, id) >= 0 || indexOf(steps, 2, id) >= 0) continue;
            if (n(o, "status") != 0) throw new Err(409, "status changed");
            steps.add(new int[]{1, id});
            steps.add(new int[]{2, id});
        }
    }

    private static int indexOf(List<int[]> steps, int type, int id) {
        for (int i = 0; i < steps.size(); i++) if (steps.get(i)[0] == type && steps.get(i)[1] == id) return i;
        return -1;
    }

    /** coupleManually and changePath: "calc" answers the timed path, anything else stores it. */
    private Reply assign(Req q, JsonObject m, String mode, String doneMsg) {
        JsonObject r = runnerOf(m, q.p("runner_id"));
        List<int[]> steps = new ArrayList<>();
        JsonElement po = parse(q.p("path_order"));
        if (po != null && po.isJsonObject()) {
            List<String> keys = new ArrayList<>(po.getAsJsonObject().keySet());
            keys.sort(Comparator.comparingInt(BackendServer::toInt));
            for (String k : keys) {
                JsonObject st = po.getAsJsonObject().getAsJsonObject(k);
                steps.add(new int[]{n(st, "type"), n(st, "order_id")});
            }
        }
        if (steps.isEmpty()) throw new Err(400, "path_order is missing");
        Set<Integer> ids = new LinkedHashSet<>(ids(q.p("order_id_array")));
        for (int[] st : steps) ids.add(st[1]);
        for (int id : ids) {
            JsonObject o = orderOf(m, id);
            if (n(o, "status") >= 3) throw new Err(409, "status changed");
            if (n(o, "status") == 2 && n(o, "runner_id") != n(r, "id")) return ok("delivery locked", null);
            if (indexOf(steps, 1, id) < 0 && n(o, "status") < 2) steps.add(0, new int[]{1, id});
            if (indexOf(steps, 2, id) < 0) steps.add(new int[]{2, id});
        }
        for (int[] st : steps) if (st[0] == 2 && indexOf(steps, 1, st[1]) > indexOf(steps, 2, st[1])) return ok("illegal path", null);
        JsonArray nodes = timed(build(steps), start(r));
        if (mode.equals("calc")) return ok("path calculated", nodes);
        if (q.form.containsKey("couple_or_calc") && n(r, "status") != 1 && !q.p("is_forced").equals("1")) return ok("Unable to assign: the runner is not logged in", null);
        for (int id : ids) {
            JsonObject o = byId(orders, id);
            if (n(o, "status") == 0) o.addProperty("status", 1);
            o.addProperty("runner_id", n(r, "id"));
        }
        store(r, steps);
        return ok(doneMsg, nodes);
    }

    private void store(JsonObject r, List<int[]> steps) {
        JsonArray a = new JsonArray();
        for (int[] st : steps) {
            JsonObject o = new JsonObject();
            o.addProperty("type", st[0]);
            o.addProperty("order_id", st[1]);
            a.add(o);
        }
        r.add("path", a);
    }

    private List<JsonObject> build(List<int[]> steps) {
        List<JsonObject> out = new ArrayList<>();
        for (int[] st : steps) out.add(node(byId(orders, st[1]), st[0]));
        return out;
    }

    /** One RunnerPathDetails stop: type 1 pickup at the order's restaurant, type 2 drop-off at its client. */
    private JsonObject node(JsonObject o, int type) {
        JsonObject rest = byId(rests, n(o, "rest_id"));
        JsonObject x = new JsonObject();
        x.addProperty("path_id", n(o, "id") + "-" + type);
        x.addProperty("order_id", s(o, "id"));
        x.addProperty("type", type);
        x.addProperty("rest_id", n(o, "rest_id"));
        x.addProperty("order_status", n(o, "status"));
        x.addProperty("runner_id", n(o, "runner_id"));
        x.addProperty("client_id", n(o, "client_id"));
        x.addProperty("branch_id", n(o, "branch_id"));
        x.addProperty("max_time_to_deliver", 45);
        x.addProperty("cook_time", 10);
        x.addProperty("rest_name", s(rest, "name"));
        x.addProperty("client_name", s(o, "client_name"));
        x.addProperty("name", type == 1 ? s(rest, "name") : s(o, "client_name"));
        x.addProperty("street", type == 1 ? s(rest, "street") : s(o, "client_street"));
        x.addProperty("address", type == 1 ? s(rest, "address") : address(o));
        x.addProperty("client_address", address(o));
        x.addProperty("order_ready", s(o, "order_ready"));
        x.addProperty("str_order_ready", s(o, "order_ready"));
        x.addProperty("creation_time", s(o, "creation_time"));
        x.addProperty("str_creation_time", s(o, "creation_time"));
        x.addProperty("contracted", "");
        x.addProperty("latitude", type == 1 ? d(rest, "latitude") : d(o, "client_latitude"));
        x.addProperty("longitude", type == 1 ? d(rest, "longitude") : d(o, "client_longitude"));
        x.add("contractedPath", new JsonArray());
        return x;
    }

    /** Walks the stops from the start point at 30 km/h, 2 minutes per stop, waiting at a pickup until the order is ready. */
    private JsonArray timed(List<JsonObject> nodes, double[] pos) {
        LocalDateTime now = LocalDateTime.now(), t = now;
        double lat = pos[0], lon = pos[1];
        JsonArray a = new JsonArray();
        for (JsonObject x : nodes) {
            LocalDateTime arrive;
            JsonObject o = byId(orders, toInt(s(x, "order_id")));
            if (n(x, "type") == 1 && n(x, "order_status") >= 2) {
                arrive = o != null && time(s(o, "took_it_time")) != null ? time(s(o, "took_it_time")) : now; // picked up already
            } else {
                t = t.plusMinutes(travel(lat, lon, d(x, "latitude"), d(x, "longitude")));
                lat = d(x, "latitude");
                lon = d(x, "longitude");
                arrive = t;
                LocalDateTime ready = time(s(x, "order_ready"));
                if (n(x, "type") == 1 && ready != null && ready.isAfter(t)) t = ready;
                t = t.plusMinutes(2);
            }
            LocalDateTime made = time(s(x, "creation_time"));
            LocalDateTime due = n(x, "type") == 1 ? time(s(x, "order_ready")) : made == null ? null : made.plusMinutes(45);
            int est = (int) Math.max(0, Duration.between(now, arrive).toMinutes());
            x.addProperty("arrival_time", arrive.format(TF));
            x.addProperty("estimated_time", est);
            x.addProperty("finish_estimated_time", t.format(TF));
            x.addProperty("str_finish_estimated_time", t.format(TF));
            x.addProperty("client_minutes_to_eta", n(x, "type") == 2 ? est : 0);
            x.addProperty("time", due != null && arrive.isAfter(due) ? "past" : "future");
            a.add(x);
        }
        return a;
    }

    /** Nearest neighbour from the start point; a drop-off only after its pickup; done pickups stay first. */
    private static List<JsonObject> optimize(List<JsonObject> nodes, double[] pos) {
        List<JsonObject> left = new ArrayList<>(), out = new ArrayList<>();
        for (JsonObject x : nodes) (n(x, "type") == 1 && n(x, "order_status") >= 2 ? out : left).add(x);
        double lat = pos[0], lon = pos[1];
        while (!left.isEmpty()) {
            JsonObject best = null;
            double bestKm = Double.MAX_VALUE;
            for (JsonObject x : left) {
                boolean waiting = false;
                for (JsonObject y : left) if (n(x, "type") == 2 && n(y, "type") == 1 && s(y, "order_id").equals(s(x, "order_id"))) waiting = true;
                double km = km(lat, lon, d(x, "latitude"), d(x, "longitude"));
                if (!waiting && km < bestKm) {
                    best = x;
                    bestKm = km;
                }
            }
            if (best == null) best = left.get(0);
            left.remove(best);
            out.add(best);
            lat = d(best, "latitude");
            lon = d(best, "longitude");
        }
        return out;
    }

    private double[] start(JsonObject r) {
        if (d(r, "latitude") != 0) return new double[]{d(r, "latitude"), d(r, "longitude")};
        JsonObject b = byId(branches, n(r, "connected_branch_id"));
        return new double[]{d(b, "latitude"), d(b, "longitude")};
    }

    private Reply optimizeRoute(JsonArray in) {
        List<JsonObject> nodes = new ArrayList<>();
        double[] pos = null;
        for (JsonElement e : in) {
            JsonObject x = e.getAsJsonObject(), o = byId(orders, n(x, "order_id"));
            JsonObject node = o != null ? node(o, n(x, "type")) : x.deepCopy();
            node.addProperty("order_id", s(x, "order_id"));
            nodes.add(node);
            JsonObject r = byId(runners, n(x, "runner_id"));
            if (pos == null && r != null) pos = start(r);
        }
        if (pos == null) pos = nodes.isEmpty() ? new double[2] : new double[]{d(nodes.get(0), "latitude"), d(nodes.get(0), "longitude")};
        return new Reply(GSON.toJson(timed(optimize(nodes, pos), pos)));
    }

    private Reply optimizeFleet(JsonObject body) {
        List<Integer> orderIds = new ArrayList<>(), runnerIds = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            boolean isRunners = e.getKey().toLowerCase().contains("runner") || (!e.getKey().toLowerCase().contains("order") && !orderIds.isEmpty());
            for (JsonElement v : e.getValue().getAsJsonArray()) (isRunners ? runnerIds : orderIds).add(toInt(v.getAsString()));
        }
        Map<Integer, List<int[]>> plans = new HashMap<>();
        Set<Integer> changed = new LinkedHashSet<>();
        for (int id : orderIds) {
            JsonObject o = byId(orders, id), best = null;
            if (o == null || n(o, "status") != 0) continue;
            JsonObject rest = byId(rests, n(o, "rest_id"));
            double bestKm = Double.MAX_VALUE;
            for (int rid : runnerIds) {
                JsonObject r = byId(runners, rid);
                if (r == null) continue;
                List<int[]> plan = plans.computeIfAbsent(rid, k -> steps(r));
                double km = km(start(r)[0], start(r)[1], d(rest, "latitude"), d(rest, "longitude")) + plan.size();
                if (km < bestKm) {
                    best = r;
                    bestKm = km;
                }
            }
            if (best == null) continue;
            o.addProperty("status", 1);
            o.addProperty("runner_id", n(best, "id"));
            changed.add(n(best, "id"));
            plans.get(n(best, "id")).add(new int[]{1, id});
            plans.get(n(best, "id")).add(new int[]{2, id});
        }
        JsonArray out = new JsonArray();
        for (int rid : changed) {
            JsonObject r = byId(runners, rid);
            List<JsonObject> nodes = optimize(build(plans.get(rid)), start(r));
            List<int[]> steps = new ArrayList<>();
            for (JsonObject x : nodes) steps.add(new int[]{n(x, "type"), toInt(s(x, "order_id"))});
            store(r, steps);
            JsonObject p = new JsonObject();
            p.addProperty("runner_id", rid);
            p.add("nodes", timed(nodes, start(r)));
            out.add(p);
        }
        return new Reply(GSON.toJson(out));
    }

    private Reply completeDeliveries(JsonObject body) {
        int runner = 0, branch = 0;
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) continue;
            if (e.getKey().toLowerCase().contains("runner")) runner = toInt(e.getValue().getAsString());
            else if (e.getKey().toLowerCase().contains("branch")) branch = toInt(e.getValue().getAsString());
        }
        if (runner == 0) throw new Err(400, "runner id is missing");
        String now = LocalDateTime.now().format(TF);
        int done = 0;
        for (JsonObject o : orders) {
            if (n(o, "runner_id") != runner || n(o, "status") < 1 || n(o, "status") > 2 || (branch != 0 && n(o, "branch_id") != branch)) continue;
            if (s(o, "took_it_time").isEmpty()) o.addProperty("took_it_time", now);
            o.addProperty("delivered_time", now);
            o.addProperty("status", 3);
            done++;
        }
        Reply r = new Reply("completed " + done + " deliveries");
        r.type = "text/plain; charset=utf-8";
        return r;
    }

    private JsonArray suggestions(JsonObject m, JsonObject o) {
        if (n(o, "status") != 0) throw new Err(409, "status changed");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : runnersOf(m)) {
            if (n(r, "status") != 1 || n(r, "connected_branch_id") != n(o, "branch_id")) continue;
            JsonArray before = timed(build(steps(r)), start(r));
            List<int[]> steps = steps(r);
            steps.add(new int[]{1, n(o, "id")});
            steps.add(new int[]{2, n(o, "id")});
            JsonArray nodes = timed(optimize(build(steps), start(r)), start(r));
            int weight = 0, original = 0;
            boolean late = false;
            for (JsonElement e : nodes) {
                weight = Math.max(weight, n(e.getAsJsonObject(), "estimated_time"));
                if (s(e.getAsJsonObject(), "order_id").equals(s(o, "id")) && n(e.getAsJsonObject(), "type") == 1)
                    late = s(e.getAsJsonObject(), "time").equals("past");
            }
            for (JsonElement e : before) original = Math.max(original, n(e.getAsJsonObject(), "estimated_time"));
            JsonObject path = new JsonObject();
            path.addProperty("runner_id", n(r, "id"));
            path.add("nodes", nodes);
            JsonObject x = new JsonObject();
            x.add("path", path);
            x.addProperty("weight", weight);
            x.addProperty("order_id", n(o, "id"));
            x.addProperty("runner_id", n(r, "id"));
            x.addProperty("runner_name", s(r, "name"));
            x.addProperty("runner_phone", s(r, "phone"));
            x.addProperty("time_left", weight);
            x.addProperty("runner_latitude", d(r, "latitude"));
            x.addProperty("runner_longitude", d(r, "longitude"));
            x.addProperty("profile_pic", s(r, "profile_pic"));
            x.addProperty("originalPathDuration", original);
            x.addProperty("arriveAfterOrderReady", late);
            out.add(x);
        }
        out.sort(Comparator.comparingInt(x -> n(x, "weight")));
        JsonArray a = new JsonArray();
        out.forEach(a::add);
        return a;
    }

    // ---- dashboard, feedback, pickup points, packages ----

    private JsonObject charts(int bid) {
        JsonArray daily = new JsonArray(), pickup = new JsonArray(), dropoff = new JsonArray(), missed = new JsonArray();
        LocalDateTime today = LocalDateTime.now();
        for (int i = 6; i >= 0; i--) {
            String day = today.minusDays(i).format(TF).substring(0, 10), label = day.substring(8, 10) + "/" + day.substring(5, 7);
            int all = 0, canceled = 0, nPick = 0, nDrop = 0;
            long pickSum = 0, dropSum = 0;
            for (JsonObject o : orders) {
                if (n(o, "branch_id") != bid || !s(o, "creation_time").startsWith(day)) continue;
                all++;
                if (n(o, "status") == 4) canceled++;
                LocalDateTime ready = time(s(o, "order_ready")), took = time(s(o, "took_it_time")), done = time(s(o, "delivered_time"));
                if (n(o, "status") != 3 || ready == null || took == null || done == null) continue;
                pickSum += Duration.between(ready, took).toMinutes();
                nPick++;
                JsonObject rest = byId(rests, n(o, "rest_id"));
                long drive = travel(d(rest, "latitude"), d(rest, "longitude"), d(o, "client_latitude"), d(o, "client_longitude"));
                dropSum += Duration.between(took, done).toMinutes() - drive;
                nDrop++;
            }
            daily.add(point(label, all));
            pickup.add(point(label, nPick == 0 ? 0 : (int) (pickSum / nPick)));
            dropoff.add(point(label, nDrop == 0 ? 0 : (int) (dropSum / nDrop)));
            missed.add(point(label, canceled));
        }
        JsonObject o = new JsonObject();
        o.add("branchDailyOrderAvg", daily);
        o.add("pickupDeviationAvg", pickup);
        o.add("dropoffDeviationAvg", dropoff);
        o.add("missedOrders", missed);
        return o;
    }

    private static JsonObject point(String label, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("Dates", label);
        o.addProperty("count", count);
        return o;
    }

    private JsonArray feedbacks(int bid, int from) {
        List<JsonObject> hit = new ArrayList<>();
        for (JsonObject f : feedback) if (n(f, "branch_id") == bid) hit.add(f);
        hit.sort(Comparator.comparing((JsonObject f) -> s(f, "delivered_time")).reversed());
        String[] names = {"first", "second", "third"};
        JsonArray a = new JsonArray();
        for (JsonObject f : page(hit, from, 10)) {
            JsonObject o = new JsonObject();
            o.addProperty("order_id", n(f, "order_id"));
            o.addProperty("date", s(f, "delivered_time").substring(0, 10));
            for (String k : new String[]{"delivered_time", "client_name", "client_phone", "runner_name", "rest_name", "client_is_runner_pro", "client_remark"})
                o.addProperty(k, s(f, k));
            JsonArray ans = f.has("answers") ? f.getAsJsonArray("answers") : new JsonArray();
            for (int i = 0; i < 3; i++) {
                o.addProperty("feedback_" + names[i] + "_question", i < questions.size() ? questions.get(i).getAsString() : "");
                o.addProperty("feedback_" + names[i] + "_answer", i < ans.size() ? ans.get(i).getAsString() : "0");
            }
            o.addProperty("tracker_viewed", n(f, "tracker_viewed"));
            o.addProperty("client_rank", n(f, "client_rank"));
            a.add(o);
        }
        return a;
    }

    private static JsonObject point(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n(p, "id"));
        for (String k : POINT_KEYS) o.addProperty(k, s(p, k));
        o.addProperty("latitude", d(p, "latitude"));
        o.addProperty("longitude", d(p, "longitude"));
        return o;
    }

    private static void setPoint(JsonObject p, Req q) {
        for (String k : POINT_KEYS) if (q.form.containsKey(k) && !q.p(k).equals("null")) p.addProperty(k, q.p(k));
        p.addProperty("latitude", toDouble(s(p, "latitude")));
        p.addProperty("longitude", toDouble(s(p, "longitude")));
        if (!q.p("password").isEmpty()) p.addProperty("password", q.p("password"));
    }

    private Reply packagesPage(int branchId) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Delivery packages</title></head><body>");
        h.append("<h1>Delivery packages</h1><p>Branch ").append(branchId).append(": unpaid.</p>");
        h.append("<p>These packages can't be bought here: this is a local replacement of the backend, it takes no payment and adds no deliveries.</p><ul>");
        for (int size : new int[]{50, 250, 500, 1000}) h.append("<li>").append(size).append(" deliveries (not for sale here)</li>");
        Reply r = new Reply(h.append("</ul></body></html>").toString());
        r.type = "text/html; charset=utf-8";
        return r;
    }

    // ---- lookups ----

    private JsonObject managerByPhone(String phone) {
        for (JsonObject m : managers) if (!norm(phone).isEmpty() && norm(s(m, "phone")).equals(norm(phone))) return m;
        return null;
    }

    private List<JsonObject> branchesOf(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : branches) if (holds(m, "branch_ids", n(b, "id"))) out.add(b);
        return out;
    }

    private JsonObject branchOf(JsonObject m, int id) {
        if (!holds(m, "branch_ids", id)) throw new Err(404, "branch not found");
        return byId(branches, id);
    }

    private List<JsonObject> restsOf(int bid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rests) if (n(p, "branch_id") == bid) out.add(p);
        return out;
    }

    private List<JsonObject> runnersOf(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : runners) if (n(r, "manager_id") == n(m, "id")) out.add(r);
        return out;
    }

    private JsonObject runnerOf(JsonObject m, String id) {
        JsonObject r = byId(runners, toInt(id));
        if (r == null || n(r, "manager_id") != n(m, "id")) throw new Err(404, "runner not found");
        return r;
    }

    private JsonObject requestOf(JsonObject m, int id) {
        JsonObject r = byId(requests, id);
        if (r == null || n(r, "manager_id") != n(m, "id")) throw new Err(404, "runner request not found");
        return r;
    }

    private JsonObject orderOf(JsonObject m, int id) {
        JsonObject o = byId(orders, id);
        if (o == null || !holds(m, "branch_ids", n(o, "branch_id"))) throw new Err(404, "order not found");
        return o;
    }

    private int count(int bid, int lo, int hi) {
        int c = 0;
        for (JsonObject o : orders) if (n(o, "branch_id") == bid && n(o, "status") >= lo && n(o, "status") <= hi) c++;
        return c;
    }

    // ---- small helpers ----

    private static Reply ok(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        if (data != null) o.add("data", data);
        return new Reply(GSON.toJson(o));
    }

    private static Reply err(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        Reply r = new Reply(GSON.toJson(o));
        r.code = code;
        return r;
    }

    private static List<JsonObject> list(JsonObject d, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (d.has(key)) for (JsonElement e : d.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    private static <T> List<T> page(List<T> all, int from, int size) {
        from = Math.max(0, from);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int n(JsonObject o, String k) {
        return toInt(s(o, k));
    }

    /** True when the array o[k] holds the number v. */
    static boolean holds(JsonObject o, String k, int v) {
        if (o == null || !o.has(k)) return false;
        for (JsonElement e : o.getAsJsonArray(k)) if (toInt(e.getAsString()) == v) return true;
        return false;
    }

    static double d(JsonObject o, String k) {
        return toDouble(s(o, k));
    }

    static int toInt(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double toDouble(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject byId(List<JsonObject> l, int id) {
        for (JsonObject o : l) if (n(o, "id") == id) return o;
        return null;
    }

    private static int nextId(List<JsonObject> l) {
        int max = 0;
        for (JsonObject o : l) max = Math.max(max, n(o, "id"));
        return max + 1;
    }

    private static String pw(JsonObject m) {
        return s(m, "password").isEmpty() ? "1" : s(m, "password");
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (!s(o, k).isEmpty()) return s(o, k);
        return "";
    }

    private static boolean has(JsonObject o, String k, String needle) {
        return needle.isEmpty() || s(o, k).toLowerCase().contains(needle.toLowerCase());
    }

    private static String address(JsonObject o) {
        return (s(o, "client_street") + " " + s(o, "client_building")).trim() + ", " + s(o, "client_city");
    }

    /** Digits only, leading zeros dropped, so "052-123 4567" and "521234567" match "0521234567". */
    static String norm(String phone) {
        return phone.replaceAll("\\D", "").replaceFirst("^0+", "");
    }

    private static void stamp(JsonObject o, String key, String offsetKey, LocalDateTime now) {
        if (!o.has(key)) o.addProperty(key, o.has(offsetKey) ? now.plusMinutes(n(o, offsetKey)).format(TF) : "");
    }

    static LocalDateTime time(String v) {
        try {
            return LocalDateTime.parse(v, TF);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A filter date as yyyy-MM-dd; takes yyyy-MM-dd... or dd/MM/yyyy (also with - or .), else null. */
    static String day(String v) {
        if (v.matches("\\d{4}-\\d{2}-\\d{2}.*")) return v.substring(0, 10);
        Matcher m = Pattern.compile("(\\d{1,2})[/.-](\\d{1,2})[/.-](\\d{2,4}).*").matcher(v);
        if (!m.matches()) return null;
        String y = m.group(3).length() == 2 ? "20" + m.group(3) : m.group(3);
        return String.format("%s-%02d-%02d", y, toInt(m.group(2)), toInt(m.group(1)));
    }

    /** The ids in a JSON-in-form value like {"0":"3","1":"7"} or [3,7]; empty for anything else. */
    static Set<Integer> ids(String v) {
        Set<Integer> out = new LinkedHashSet<>();
        JsonElement e = parse(v);
        Iterable<JsonElement> values = e == null ? List.of() : e.isJsonObject() ? e.getAsJsonObject().asMap().values() : e.isJsonArray() ? e.getAsJsonArray() : List.of();
        for (JsonElement x : values) if (x.isJsonPrimitive()) out.add(toInt(x.getAsString()));
        return out;
    }

    static JsonElement parse(String v) {
        try {
            return JsonParser.parseString(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonElement json(Req q) {
        JsonElement e = parse(new String(q.raw, StandardCharsets.UTF_8));
        if (e == null || e.isJsonNull()) throw new Err(400, "a JSON body is needed");
        return e;
    }

    private static void form(String body, Map<String, String> out) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The content of the multipart part named "file". */
    private static String filePart(Req q) {
        int i = q.type.indexOf("boundary=");
        if (i < 0) throw new Err(400, "file is missing");
        String boundary = "--" + q.type.substring(i + 9).split(";")[0].replace("\"", "").trim();
        for (String part : new String(q.raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0 || !part.substring(0, h).contains("name=\"file\"")) continue;
            String c = part.substring(h + 4);
            if (c.endsWith("\r\n")) c = c.substring(0, c.length() - 2);
            return new String(c.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        throw new Err(400, "file is missing");
    }

    private static List<String> csvLine(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') sb.append(line.charAt(++i));
            else if (c == '"') quoted = !quoted;
            else if (c == ',' && !quoted) {
                out.add(sb.toString().trim());
                sb.setLength(0);
            } else sb.append(c);
        }
        out.add(sb.toString().trim());
        return out;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Minutes of driving at 30 km/h. */
    private static long travel(double lat1, double lon1, double lat2, double lon2) {
        return (long) Math.ceil(km(lat1, lon1, lat2, lon2) * 2);
    }
}
