// A stand-in for the app's HTTP server, which can't be had here; it exists for local runs and tests
// only and is not a product feature.
package com.calvevia.dietaqua.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ServerStandIn {
    public static final int PORT = 8089;

    public static class User {
        public String id = "", name = "", mobile = "", address = "", role = "0", dealerId = "", latitude = "", longitude = "";
    }

    public static class Item {
        public String id = "", name = "";
    }

    public static class Line {
        public String itemId = "";
        public int qty;
    }

    public static class Order {
        public String id = "", userId = "", date = "", time = "", status = "Pending", pin = "", closedTime = "";
        public List<Line> lines = new ArrayList<>();
    }

    public static class Registration {
        public String id = "", name = "", email = "", mob = "", address1 = "", address2 = "", pincode = "",
                latitude = "", longitude = "", dealermobno = "";
    }

    public static class Token {
        public String userId = "", deviceName = "", token = "";
    }

    static class Seed {
        List<User> users = new ArrayList<>();
        List<Item> items = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Registration> registrations = new ArrayList<>();
    }

    /** Query parameters; a missing key reads as "". */
    static class Params extends HashMap<String, String> {
        private static final long serialVersionUID = 1L;

        @Override
        public String get(Object key) {
            return getOrDefault(key, "");
        }
    }

    public final List<User> users = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Registration> registrations = new ArrayList<>();
    public final Map<String, Token> tokens = new LinkedHashMap<>();

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d/M/uuuu");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);
    private static final DateTimeFormatter CLOSED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS");
    private static final Map<String, String> STATUS_BY_TYPE = Map.of("1", "Pending", "2", "Delivered", "3", "Cancelled");

    private final Map<String, String> currentCodes = new HashMap<>();
    private final Random random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private int nextUserId, nextOrderId, nextRegistrationId;
    private HttpServer server;

    public static ServerStandIn start(int port) throws IOException {
        ServerStandIn s = new ServerStandIn();
        s.loadSeed();
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::handle);
        s.server.setExecutor(null);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    /** The code issued to this number and not yet used, as an SMS would have brought it. */
    public synchronized String lastOtp(String mobile) {
        return currentCodes.get(mobile);
    }

    private void loadSeed() throws IOException {
        try (InputStream in = ServerStandIn.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found next to ServerStandIn");
            Seed seed = gson.fromJson(new InputStreamReader(in, UTF_8), Seed.class);
            users.addAll(seed.users);
            items.addAll(seed.items);
            orders.addAll(seed.orders);
            registrations.addAll(seed.registrations);
        }
        nextUserId = maxId(users.stream().map(u -> u.id)) + 1;
        nextOrderId = maxId(orders.stream().map(o -> o.id)) + 1;
        nextRegistrationId = maxId(registrations.stream().map(r -> r.id)) + 1;
    }

    private static int maxId(Stream<String> ids) {
        return ids.filter(s -> s.matches("\\d+")).mapToInt(Integer::parseInt).max().orElse(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            if (!"GET".equalsIgnoreCase(ex.getRequestMethod())) {
                code = 405;
                body = fail();
            } else {
                Params q = params(ex.getRequestURI().getRawQuery());
                String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
                synchronized (this) {
                    body = route(path, q);
                }
                if (body == null) {
                    code = 404;
                    body = fail();
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = fail();
        }
        byte[] bytes = gson.toJson(body).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Params params(String raw) {
        Params p = new Params();
        if (raw == null) return p;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8);
            p.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8).trim());
        }
        return p;
    }

    private Object route(String path, Params q) {
        switch (path) {
            case "app/login": return login(q);
            case "app/userRegistration": return register(q);
            case "app/userRegistrationList": return registrationList(q);
            case "app/convertToUser": return convertToUser(q);
            case "task/insertDeviceToken": return insertToken(q);
            case "dietaqua/getItemList": return itemList(q);
            case "dietaqua/placeOrder": return placeOrder(q);
            case "dietaqua/getUserOrderHistory": return userHistory(q);
            case "dietaqua/CancelOrder": return cancelOrder(q);
            case "dietaqua/getAdminOrderHistory": return adminHistory(q);
            case "dietaqua/getOrderCount": return orderCount(q);
            case "dietaqua/CompleteOrderDelivery": return completeDelivery(q);
            case "dietaqua/getDealer": return dealerOf(q);
            case "dietaqua/getDealerList": return dealerList(q);
            case "dietaqua/mapDealer": return mapDealer(q);
            default: return null;
        }
    }

    // ---- endpoints ----

    private Object login(Params q) {
        String mobile = q.get("username");
        User u = find(users, x -> x.mobile.equals(mobile));
        if (u == null || mobile.isEmpty()) return fail();
        if (q.get("typeID").equals("1")) {
            String c = fourDigits();
            currentCodes.put(mobile, c);
            System.out.println("SMS to " + mobile + ": your code is " + c);
            return ok();
        }
        String otp = q.get("otp");
        if (q.get("typeID").equals("2") && !otp.isEmpty() && otp.equals(currentCodes.get(mobile))) {
            currentCodes.remove(mobile);
            return obj("status", true, "data", obj("id", u.id, "role", u.role));
        }
        return fail();
    }

    private Object register(Params q) {
        Registration r = new Registration();
        r.name = q.get("name");
        r.email = q.get("email");
        r.mob = q.get("mob");
        r.address1 = q.get("address1");
        r.address2 = q.get("address2");
        r.pincode = q.get("pincode");
        r.latitude = q.get("latitude");
        r.longitude = q.get("longitude");
        r.dealermobno = q.get("dealermobno");
        if (r.name.isEmpty() || r.mob.isEmpty()) return fail();
        r.id = String.valueOf(nextRegistrationId++);
        registrations.add(r);
        return obj("status", true, "errormsg", obj("appUserID", r.id));
    }

    private boolean mayApprove(User admin, Registration r) {
        return admin.role.equals("2") || admin.role.equals("1") && admin.mobile.equals(r.dealermobno);
    }

    private Object registrationList(Params q) {
        User a = admin(q.get("userID"));
        if (a == null) return fail();
        String addr = q.get("addressLike");
        return data(registrations.stream()
                .filter(r -> mayApprove(a, r) && like(r.name, q.get("nameLike")) && like(r.mob, q.get("mobLike"))
                        && like(r.email, q.get("emailLike")) && (like(r.address1, addr) || like(r.address2, addr))
                        && like(r.pincode, q.get("pincodeLike")))
                .map(r -> obj("id", r.id, "name", r.name, "mob", r.mob)));
    }

    private Object convertToUser(Params q) {
        User a = admin(q.get("userID"));
        Registration r = find(registrations, x -> x.id.equals(q.get("appUserID")));
        if (a == null || r == null || !mayApprove(a, r)) return fail();
        if (find(users, x -> x.mobile.equals(r.mob)) != null) return fail();
        User dealer = find(users, d -> d.role.equals("1") && d.mobile.equals(r.dealermobno));
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.name = r.name;
        u.mobile = r.mob;
        u.address = Stream.of(r.address1, r.address2, r.pincode).filter(s -> !s.isEmpty()).collect(Collectors.joining(", "));
        u.role = "0";
        u.dealerId = dealer != null ? dealer.id : a.role.equals("1") ? a.id : "";
        u.latitude = r.latitude;
        u.longitude = r.longitude;
        registrations.remove(r);
        users.add(u);
        return ok();
    }

    private Object insertToken(Params q) {
        User u = user(q.get("userID"));
        if (u == null) return fail();
        Token t = new Token();
        t.userId = u.id;
        t.deviceName = q.get("deviceName");
        t.token = q.get("deviceToken");
        tokens.put(u.id, t);
        return ok();
    }

    private Object itemList(Params q) {
        if (user(q.get("userIdStr")) == null) return fail();
        return data(items.stream().map(i -> obj("productid", i.id, "itemname", i.name, "number", 0)));
    }

    private Object placeOrder(Params q) {
        User u = user(q.get("userIdStr"));
        String[] ids = q.get("productId").split("~"), qtys = q.get("qty").split("~");
        if (u == null || ids.length != qtys.length) return fail();
        Order o = new Order();
        for (int i = 0; i < ids.length; i++) {
            int n;
            try {
                n = Integer.parseInt(qtys[i].trim());
            } catch (NumberFormatException e) {
                return fail();
            }
            String itemId = ids[i].trim();
            if (n > 0 && find(items, it -> it.id.equals(itemId)) != null) {
                Line l = new Line();
                l.itemId = itemId;
                l.qty = n;
                o.lines.add(l);
            }
        }
        if (o.lines.isEmpty()) return fail();
        LocalDateTime now = LocalDateTime.now();
        o.id = String.valueOf(nextOrderId++);
        o.userId = u.id;
        o.date = now.format(DAY);
        o.time = now.format(TIME);
        o.status = "Pending";
        o.pin = fourDigits();
        o.closedTime = "";
        orders.add(o);
        return ok();
    }

    private Object userHistory(Params q) {
        User u = user(q.get("userIdStr"));
        if (u == null) return fail();
        List<Order> list = filtered(orders.stream().filter(o -> o.userId.equals(u.id)), q, false);
        if (list == null) return fail();
        return data(list.stream().map(o -> obj("orderid", o.id, "orderedDate", o.date, "orderStatus", o.status,
                "closeorderid", o.status.equals("Pending") ? o.pin : "",
                "items", o.lines.stream().map(l -> obj("productName", itemName(l), "qty", String.valueOf(l.qty)))
                        .collect(Collectors.toList()))));
    }

    private Object cancelOrder(Params q) {
        Order o = find(orders, x -> x.id.equals(q.get("orderid")));
        if (o == null || q.get("userid").isEmpty() || !o.userId.equals(q.get("userid")) || !o.status.equals("Pending")) {
            return fail();
        }
        o.status = "Cancelled";
        return ok();
    }

    private Object adminHistory(Params q) {
        User a = admin(q.get("userIdStr"));
        if (a == null) return fail();
        List<Order> list = filtered(orders.stream().filter(o -> sees(a, o, q.get("dealerid"))), q, true);
        if (list == null) return fail();
        return data(list.stream().map(o -> {
            User c = customer(o);
            return obj("orderid", o.id, "username", c.name, "phoneno", c.mobile, "address", c.address,
                    "orderedDate", o.date, "ordertime", o.time, "closedTime", o.closedTime, "orderStatus", o.status,
                    "langtitude", c.latitude, "longitude", c.longitude,
                    "productName", o.lines.stream().map(this::itemName).collect(Collectors.joining(", ")),
                    "qty", String.valueOf(o.lines.stream().mapToInt(l -> l.qty).sum()),
                    "items", o.lines.stream().map(l -> obj("qty", String.valueOf(l.qty), "productName", itemName(l)))
                            .collect(Collectors.toList()));
        }));
    }

    private Object orderCount(Params q) {
        User a = admin(q.get("userIdStr"));
        if (a == null) return fail();
        List<Order> seen = orders.stream().filter(o -> sees(a, o, "")).collect(Collectors.toList());
        return obj("status", true, "pending", count(seen, "Pending"), "delivered", count(seen, "Delivered"),
                "cancelled", count(seen, "Cancelled"));
    }

    private Object completeDelivery(Params q) {
        User a = admin(q.get("userid"));
        Order o = find(orders, x -> x.id.equals(q.get("orderid")));
        String pin = q.get("pin");
        if (a == null || o == null || !sees(a, o, "") || !o.status.equals("Pending") || pin.isEmpty() || !pin.equals(o.pin)) {
            return fail();
        }
        o.status = "Delivered";
        o.closedTime = LocalDateTime.now().format(CLOSED);
        return ok();
    }

    private Object dealerOf(Params q) {
        User u = user(q.get("userIdStr"));
        if (u == null) return fail();
        User d = dealer(u.dealerId);
        if (d == null) return data(Stream.empty());
        return data(Stream.of(obj("uname", u.name, "umobile", u.mobile, "phonenumber", d.mobile, "address", d.address)));
    }

    private Object dealerList(Params q) {
        if (user(q.get("userIdStr")) == null) return fail();
        return data(users.stream().filter(d -> d.role.equals("1")).map(d -> obj("id", d.id, "name", d.name, "mobile", d.mobile)));
    }

    private Object mapDealer(Params q) {
        User u = user(q.get("userIdStr"));
        User d = dealer(q.get("dealerIDStr"));
        if (u == null || d == null || !u.role.equals("0")) return fail();
        u.dealerId = d.id;
        return ok();
    }

    // ---- helpers ----

    /** Orders of the stream that pass the typeid/date/search filters, newest first; null on bad input. */
    private List<Order> filtered(Stream<Order> seen, Params q, boolean admin) {
        String from = q.get("fromdate"), till = q.get("tilldate"), type = q.get("typeid");
        LocalDate f = from.isEmpty() ? LocalDate.MIN : day(from);
        LocalDate t = till.isEmpty() ? LocalDate.MAX : day(till);
        String status = STATUS_BY_TYPE.get(type);
        if (f == null || t == null || !type.isEmpty() && status == null) return null;
        String s = q.get("search");
        return seen.filter(o -> !day(o.date).isBefore(f) && !day(o.date).isAfter(t))
                .filter(o -> status == null || o.status.equals(status))
                .filter(o -> like(o.id, s) || o.lines.stream().anyMatch(l -> like(itemName(l), s))
                        || admin && like(customer(o).name, s))
                .sorted(Comparator.comparing((Order o) -> LocalDateTime.of(day(o.date), LocalTime.parse(o.time, TIME)))
                        .thenComparing(o -> Long.parseLong(o.id)).reversed())
                .collect(Collectors.toList());
    }

    private boolean sees(User admin, Order o, String dealerId) {
        User c = user(o.userId);
        if (admin.role.equals("2")) return dealerId.isEmpty() || c != null && dealerId.equals(c.dealerId);
        return admin.role.equals("1") && c != null && admin.id.equals(c.dealerId);
    }

    private static LocalDate day(String s) {
        try {
            return LocalDate.parse(s.trim(), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean like(String field, String term) {
        return term.isEmpty() || field != null && field.toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT));
    }

    private static long count(List<Order> list, String status) {
        return list.stream().filter(o -> o.status.equals(status)).count();
    }

    private String fourDigits() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    private String itemName(Line l) {
        Item i = find(items, x -> x.id.equals(l.itemId));
        return i == null ? "" : i.name;
    }

    private User user(String id) {
        return id.isEmpty() ? null : find(users, u -> u.id.equals(id));
    }

    private User admin(String id) {
        User u = user(id);
        return u != null && (u.role.equals("1") || u.role.equals("2")) ? u : null;
    }

    private User dealer(String id) {
        User d = user(id);
        return d != null && d.role.equals("1") ? d : null;
    }

    private User customer(Order o) {
        User c = user(o.userId);
        return c != null ? c : new User();
    }

    private static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> data(Stream<?> rows) {
        return obj("status", true, "data", rows.collect(Collectors.toList()));
    }

    private static Map<String, Object> ok() {
        return obj("status", true);
    }

    private static Map<String, Object> fail() {
        return obj("status", false);
    }
}
