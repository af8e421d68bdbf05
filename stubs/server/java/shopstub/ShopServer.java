// Stands in for the shop's PHP web service: every path of retrofit/ApiInterface under /webservice/,
// answering in the JSON the app's Gson models read, from an in-memory shop seeded from /shop-data.json.
package shopstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.mail.internet.MimeMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ShopServer {
    /** Rows per page for every paged call (index 1 is the first page). */
    public static final int PAGE = 15;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    static class Category { String category_id, parent_id, name, image; }
    static class Brand { String manufacturer_id, name, image; }
    static class OptionValue { String product_option_value_id, option_value_id, name, price; }
    static class Option { String product_option_id, option_id, type, name; List<OptionValue> values = new ArrayList<>(); }
    static class Product {
        String product_id, model, name, price, quantity, manufacturer_id, category_id, sold, date_added, image, description;
        List<String> images = new ArrayList<>();
        Option option;
    }
    static class Zone { String zone_id, name; }
    static class Country { String country_id, name; List<Zone> zones = new ArrayList<>(); }
    static class Customer {
        String customer_id, customer_group_id = "1", store_id = "0", language_id = "1", firstname, lastname, email,
                telephone, fax = "", password, salt = "", cart = "", wishlist = "", newsletter = "0", address_id = "0",
                ip = "", status = "1", safe = "0", token = "", code = "", date_added, custom_field = "";
    }
    static class Address {
        String address_id, customer_id, firstname, lastname, company, address_1, address_2, city, postcode, country_id, zone_id;
    }
    static class Review { String review_id, product_id, customer_id, author, text, rating, date_added; }
    static class Slide { String image; }
    static class Seed {
        List<Category> categories; List<Brand> brands; List<Product> products; List<Country> countries;
        List<Slide> sliders; List<Customer> customers; List<Address> addresses; List<Review> reviews;
    }
    static class CartLine { String cart_id, owner, product_id; OptionValue value; int quantity; }
    static class Order { String order_id, customer_id, date_added, total; List<Map<String, Object>> lines = new ArrayList<>(); }

    /** One request: query, form and JSON body parameters together (JSON wins, then form, then query). */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        JsonObject json = new JsonObject();

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return (int) Math.round(Double.parseDouble(s(k).trim()));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    final Seed db;
    final List<CartLine> cart = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, Set<String>> wishlists = new HashMap<>();
    final Set<String> sessions = new LinkedHashSet<>();
    int cartSerial = 0;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private HttpServer http;
    private MailServer mail;

    ShopServer() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
            if (in == null) throw new IllegalStateException("/shop-data.json is not on the class path");
            db = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Customer c : db.customers) setPassword(c, c.password);
        routes.put("menu.php", this::menu);
        routes.put("home.php", this::home);
        routes.put("category_filter.php", r -> category(r, true));
        routes.put("category_scroll.php", r -> category(r, false));
        routes.put("brand_product.php", r -> brandProducts(r, true));
        routes.put("brand_product_scroll.php", r -> brandProducts(r, false));
        routes.put("search.php", this::search);
        routes.put("bestselling.php", this::bestselling);
        routes.put("brand.php", r -> answer(true, "success", m("brand_arr", db.brands)));
        routes.put("test.php", this::product);
        routes.put("session_id.php", this::session);
        routes.put("reg.php", this::register);
        routes.put("login.php", this::login);
        routes.put("forgot_password.php", this::forgotPassword);
        routes.put("change_password.php", this::changePassword);
        routes.put("acc_info.php", this::accountInfo);
        routes.put("acc_info_update.php", this::accountUpdate);
        routes.put("cart_add.php", this::cartAdd);
        routes.put("cart_multi_add.php", this::cartMultiAdd);
        routes.put("cart_update.php", this::cartUpdate);
        routes.put("cart_delete.php", this::cartDelete);
        routes.put("cart_count.php", this::cartCount);
        routes.put("cart_total.php", this::cartTotal);
        routes.put("cart.php", this::cartView);
        routes.put("address.php", this::addresses);
        routes.put("address_add.php", this::addressAdd);
        routes.put("country.php", r -> answer(true, "success", m("address_arr", new ArrayList<>(), "country_arr", countries())));
        routes.put("state_by_country.php", this::states);
        routes.put("checkout.php", this::checkout);
        routes.put("order_history_list.php", this::orderList);
        routes.put("order_history_view.php", this::orderView);
        routes.put("review.php", this::reviews);
        routes.put("review_add.php", this::reviewAdd);
        routes.put("review_delete.php", this::reviewDelete);
        routes.put("wishlist.php", this::wishlist);
        routes.put("wishlist_add.php", this::wishlistAdd);
        routes.put("wishlist_delete.php", this::wishlistDelete);
    }

    /** Starts the web service on 127.0.0.1 (port 0 = any free port); forgot_password.php mails nothing. */
    public static ShopServer start(int port) {
        return start(port, null);
    }

    /** As start(port), with forgot_password.php mailing the reset code through the given SMTP server. */
    public static ShopServer start(int port, MailServer mail) {
        ShopServer shop = new ShopServer();
        shop.mail = mail;
        try {
            shop.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        shop.http.createContext("/webservice/", shop::serve);
        shop.http.start();
        return shop;
    }

    public String baseUrl() {
        InetSocketAddress a = http.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/webservice/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Until heal(), each call of this service (e.g. "cart.php") answers this HTTP status with no body; 0 drops the connection. */
    public synchronized void fail(String service, int status) {
        failures.put(service, status);
    }

    public synchronized void heal() {
        failures.clear();
    }

    public static void main(String[] args) {
        MailServer mail = MailServer.start(Integer.getInteger("smtp.port", 3025));
        ShopServer shop = start(Integer.getInteger("shop.port", 8080), mail);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            shop.stop();
            mail.stop();
        }));
        System.out.println("Shop web service: " + shop.baseUrl());
        System.out.println("SMTP server: " + mail.host() + ":" + mail.port());
        for (int seen = 0; ; ) {
            mail.waitFor(seen + 1, 60000);
            MimeMessage[] got = mail.received();
            for (; seen < got.length; seen++) System.out.println("Mail received: " + MailServer.summary(got[seen]));
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String service = path.substring(path.lastIndexOf('/') + 1);
        Integer failure;
        synchronized (this) {
            failure = failures.get(service);
        }
        if (failure != null) {
            if (failure != 0) ex.sendResponseHeaders(failure, -1);
            ex.close();
            return;
        }
        Function<Req, Object> handler = routes.get(service);
        int code = 200;
        String out;
        try {
            if (handler == null) {
                code = 404;
                out = GSON.toJson(answer(false, "No such service: " + path, null));
            } else {
                Req r = read(ex);
                synchronized (this) {
                    out = GSON.toJson(handler.apply(r));
                }
            }
        } catch (RuntimeException e) {
            code = 500;
            out = GSON.toJson(answer(false, e.toString(), null));
        }
        byte[] body = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
        }
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        if (type.contains("json")) {
            JsonElement e = GSON.fromJson(body, JsonElement.class);
            if (e != null && e.isJsonObject()) r.json = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : r.json.entrySet()) {
                if (en.getValue().isJsonPrimitive()) r.p.put(en.getKey(), en.getValue().getAsString());
                else if (en.getValue().isJsonNull()) r.p.remove(en.getKey());
            }
        } else if (type.contains("x-www-form-urlencoded")) {
            parseForm(body, r.p);
        }
        return r;
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    // ---- helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> answer(boolean ok, String message, Object data) {
        Map<String, Object> a = m("status", ok ? "true" : "false", "message", message);
        if (data != null) a.put("data", data);
        return a;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.4f", v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static String random(int length) {
        String chars = "0123456789abcdefghijklmnopqrstuv";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) b.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return b.toString();
    }

    static <T> String nextId(List<T> items, Function<T, String> id, int floor) {
        int max = floor;
        for (T t : items) max = Math.max(max, Integer.parseInt(id.apply(t)));
        return String.valueOf(max + 1);
    }

    static <T> List<Object> map(List<T> items, Function<T, Object> f) {
        return items.stream().map(f).collect(Collectors.toList());
    }

    static <T> List<T> page(List<T> items, int index) {
        int from = (Math.min(Math.max(index, 1), 100000) - 1) * PAGE;
        return new ArrayList<>(items.subList(Math.min(from, items.size()), Math.min(items.size(), from + PAGE)));
    }

    static String hash(String salt, String password) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setPassword(Customer c, String password) {
        c.salt = random(9);
        c.password = hash(c.salt, password);
    }

    Product product(String id) {
        return db.products.stream().filter(p -> p.product_id.equals(id)).findFirst().orElse(null);
    }

    Customer customer(String id) {
        return db.customers.stream().filter(c -> c.customer_id.equals(id)).findFirst().orElse(null);
    }

    Customer customerByEmail(String email) {
        return db.customers.stream().filter(c -> c.email.equalsIgnoreCase(email.trim())).findFirst().orElse(null);
    }

    Category category(String id) {
        return db.categories.stream().filter(c -> c.category_id.equals(id)).findFirst().orElse(null);
    }

    List<Category> children(String parentId) {
        return db.categories.stream().filter(c -> c.parent_id.equals(parentId)).collect(Collectors.toList());
    }

    String wished(String customerId, String productId) {
        Set<String> w = wishlists.get(customerId);
        return String.valueOf(w != null && w.contains(productId));
    }

    /** A product as the lists read it (Product_model). */
    Map<String, Object> item(Product p, String customerId) {
        return m("product_id", p.product_id, "name", p.name, "model", p.model, "price", p.price, "quantity", p.quantity,
                "image", p.image, "wishlist_status", wished(customerId, p.product_id));
    }

    List<Object> countries() {
        return map(db.countries, c -> m("country_id", c.country_id, "name", c.name));
    }

    // ---- catalogue ----

    Object menu(Req r) {
        return answer(true, "success", m("mani_categories", map(children("0"), top -> m("id", top.category_id, "name", top.name,
                "childern", map(children(top.category_id), mid -> m("id", mid.category_id, "name", mid.name,
                        "child", map(children(mid.category_id), low -> m("id", low.category_id, "name", low.name))))))));
    }

    Object home(Req r) {
        List<Product> latest = new ArrayList<>(db.products);
        latest.sort(Comparator.comparing((Product p) -> p.date_added).reversed());
        return answer(true, "success", m("slider_arr", db.sliders, "brand_arr", db.brands, "cat_arr", children("0"),
                "prod_arr", map(latest.subList(0, Math.min(8, latest.size())), p -> item(p, ""))));
    }

    Object bestselling(Req r) {
        List<Product> best = db.products.stream().filter(p -> Integer.parseInt(p.sold) > 0)
                .sorted(Comparator.comparing((Product p) -> Integer.parseInt(p.sold)).reversed()).limit(8).collect(Collectors.toList());
        return answer(!best.isEmpty(), best.isEmpty() ? "No product found." : "success", map(best, p -> item(p, "")));
    }

    /** category_filter/brand_product/search (first=true: page with breadcrumbs and total) and the *_scroll pages. */
    Object listing(Req r, List<Product> found, String breadcrumbs, boolean first) {
        Comparator<Product> by;
        switch (r.s("sort")) {
            case "pname": by = Comparator.comparing((Product p) -> p.name.toLowerCase(Locale.ROOT)); break;
            case "pprice": by = Comparator.comparingDouble((Product p) -> Double.parseDouble(p.price)); break;
            case "pmodel": by = Comparator.comparing((Product p) -> p.model.toLowerCase(Locale.ROOT)); break;
            default: by = Comparator.comparingInt((Product p) -> Integer.parseInt(p.product_id));
        }
        found.sort("DESC".equalsIgnoreCase(r.s("order")) ? by.reversed() : by);
        List<Object> rows = map(page(found, r.i("index", 1)), p -> item(p, r.s("customer_id")));
        if (first) {
            return answer(!rows.isEmpty(), rows.isEmpty() ? "No product found." : "success",
                    m("prod_arr", rows, "breadcrumbs", breadcrumbs, "total_row_count", String.valueOf(found.size())));
        }
        return answer(!rows.isEmpty(), rows.isEmpty() ? "No more products." : "success", m("prod_arr", rows));
    }

    Object category(Req r, boolean first) {
        Category c = category(r.s("cat_id"));
        if (c == null) return listing(r, new ArrayList<>(), "", first);
        Set<String> ids = new LinkedHashSet<>(Collections.singleton(c.category_id));
        for (List<String> level = new ArrayList<>(ids); !level.isEmpty(); ) {
            List<String> next = new ArrayList<>();
            for (String id : level) for (Category k : children(id)) next.add(k.category_id);
            ids.addAll(next);
            level = next;
        }
        String crumbs = c.name;
        for (Category up = category(c.parent_id); up != null; up = category(up.parent_id)) crumbs = up.name + "/" + crumbs;
        return listing(r, db.products.stream().filter(p -> ids.contains(p.category_id)).collect(Collectors.toList()), crumbs, first);
    }

    Object brandProducts(Req r, boolean first) {
        Brand b = db.brands.stream().filter(x -> x.manufacturer_id.equals(r.s("brand_id"))).findFirst().orElse(null);
        List<Product> found = db.products.stream().filter(p -> b != null && p.manufacturer_id.equals(b.manufacturer_id)).collect(Collectors.toList());
        return listing(r, found, b == null ? "" : "Brands/" + b.name, first);
    }

    Object search(Req r) {
        String key = r.s("key").trim().toLowerCase(Locale.ROOT);
        List<Product> found = db.products.stream().filter(p -> !key.isEmpty() && Arrays.stream(key.split("\\s+"))
                .allMatch(w -> (p.name + " " + p.model).toLowerCase(Locale.ROOT).contains(w))).collect(Collectors.toList());
        return listing(r, found, "Search/" + r.s("key").trim(), true);
    }

    Object product(Req r) {
        Product p = product(r.s("prod_id"));
        if (p == null) return answer(false, "No product found.", null);
        List<Review> rv = db.reviews.stream().filter(x -> x.product_id.equals(p.product_id)).collect(Collectors.toList());
        double avg = rv.stream().mapToInt(x -> Integer.parseInt(x.rating)).average().orElse(0);
        List<Object> options = p.option == null ? new ArrayList<>() : map(p.option.values, v -> m(
                "product_option_id", p.option.product_option_id, "product_option_value_id", v.product_option_value_id,
                "option_id", p.option.option_id, "option_value_id", v.option_value_id, "name", v.name, "price", v.price));
        return answer(true, "success", m("wishlist_status", wished(r.s("customer_id"), p.product_id),
                "prod_arr", Collections.singletonList(m("product_id", p.product_id, "name", p.name, "model", p.model,
                        "price", p.price, "quantity", p.quantity, "image", p.image, "description_html", p.description)),
                "img_arr", map(p.images, i -> m("image", i)), "option_arr", options,
                "review_count", String.valueOf(rv.size()), "rating_avg", String.format(Locale.ROOT, "%.1f", avg)));
    }

    // ---- customers ----

    Object session(Req r) {
        String id;
        do id = random(26); while (!sessions.add(id));
        return answer(true, "success", id);
    }

    Object register(Req r) {
        if (r.s("email").trim().isEmpty() || r.s("password").isEmpty()) return answer(false, "Email and password are required.", new ArrayList<>());
        if (customerByEmail(r.s("email")) != null) return answer(false, "Email already exist!", new ArrayList<>());
        Customer c = new Customer();
        c.customer_id = nextId(db.customers, x -> x.customer_id, 0);
        c.firstname = r.s("firstname");
        c.lastname = r.s("lastname");
        c.custom_field = r.s("custom_field");
        c.email = r.s("email").trim();
        c.telephone = r.s("telephone");
        c.date_added = now();
        setPassword(c, r.s("password"));
        db.customers.add(c);
        return answer(true, "Successfully registered!", Collections.singletonList(c));
    }

    Object login(Req r) {
        String key = r.s("email").trim();
        for (Customer c : db.customers) {
            boolean match = c.email.equalsIgnoreCase(key) || (!key.isEmpty() && c.telephone.equals(key));
            if (match && "1".equals(c.status) && c.password.equals(hash(c.salt, r.s("password"))))
                return answer(true, "Login successfully", Collections.singletonList(c));
        }
        return answer(false, "Invalid email or password.", new ArrayList<>());
    }

    Object forgotPassword(Req r) {
        Customer c = customerByEmail(r.s("email"));
        if (c == null) return answer(false, "Email not found.", null);
        c.code = random(10);
        if (mail != null) {
            mail.send("no-reply@shop.example", c.email, "Password reset",
                    "Dear " + c.firstname + ",\n\nA password reset was asked for your account.\nYour reset code is: " + c.code
                            + "\n\nIf you did not ask for it, ignore this e-mail.\n");
        }
        return answer(true, "A reset code has been sent to your e-mail.", null);
    }

    Object changePassword(Req r) {
        Customer c = customer(r.s("customer_id"));
        if (c == null || r.s("password").isEmpty()) return answer(false, "No customer found.", new ArrayList<>());
        setPassword(c, r.s("password"));
        c.code = "";
        return answer(true, "Password changed successfully.", Collections.singletonList(c));
    }

    static Map<String, Object> account(Customer c) {
        return m("account_details", m("firstname", c.firstname, "lastname", c.lastname, "email", c.email, "telephone", c.telephone));
    }

    Object accountInfo(Req r) {
        Customer c = customer(r.s("customer_id"));
        return c == null ? answer(false, "No customer found.", null) : answer(true, "success", account(c));
    }

    Object accountUpdate(Req r) {
        Customer c = customer(r.s("customer_id"));
        if (c == null) return answer(false, "No customer found.", null);
        Customer other = customerByEmail(r.s("email"));
        if (other != null && other != c) return answer(false, "Email already exist!", account(c));
        if (!r.s("firstname").isEmpty()) c.firstname = r.s("firstname");
        if (!r.s("lastname").isEmpty()) c.lastname = r.s("lastname");
        if (!r.s("email").trim().isEmpty()) c.email = r.s("email").trim();
        if (!r.s("telephone").isEmpty()) c.telephone = r.s("telephone");
        return answer(true, "Account updated successfully.", account(c));
    }

    // ---- addresses ----

    Object addresses(Req r) {
        Customer c = customer(r.s("customer_id"));
        List<Address> own = db.addresses.stream().filter(a -> c != null && a.customer_id.equals(c.customer_id)).collect(Collectors.toList());
        return answer(c != null, c == null ? "No customer found." : "success", m("address_arr", own, "country_arr", countries()));
    }

    Object addressAdd(Req r) {
        Customer c = customer(r.s("customer_id"));
        if (c == null) return answer(false, "No customer found.", null);
        Address a = new Address();
        a.address_id = nextId(db.addresses, x -> x.address_id, 0);
        a.customer_id = c.customer_id;
        a.firstname = r.s("firstname");
        a.lastname = r.s("lastname");
        a.company = r.s("company");
        a.address_1 = r.s("address_1");
        a.address_2 = r.s("address_2");
        a.city = r.s("city");
        a.postcode = r.s("postcode");
        a.country_id = r.s("country_id").isEmpty() ? "0" : r.s("country_id");
        a.zone_id = r.s("zone_id").isEmpty() ? "0" : r.s("zone_id");
        db.addresses.add(a);
        if ("0".equals(c.address_id)) c.address_id = a.address_id;
        return answer(true, "Address added successfully.", m("address_id", a.address_id));
    }

    Object states(Req r) {
        Country c = db.countries.stream().filter(x -> x.country_id.equals(r.s("country_id"))).findFirst().orElse(null);
        return answer(c != null, c == null ? "No state found." : "success", m("state_arr", c == null ? new ArrayList<>() : c.zones));
    }

    // ---- cart (a customer's, or without one the session's) ----

    static String owner(Req r) {
        if (!r.s("customer_id").isEmpty()) return "c:" + r.s("customer_id");
        return r.s("session_id").isEmpty() ? null : "s:" + r.s("session_id");
    }

    List<CartLine> lines(String owner) {
        return cart.stream().filter(l -> l.owner.equals(owner)).collect(Collectors.toList());
    }

    CartLine line(String cartId) {
        return cart.stream().filter(l -> l.cart_id.equals(cartId)).findFirst().orElse(null);
    }

    String price(CartLine l) {
        return l.value != null ? l.value.price : product(l.product_id).price;
    }

    static String optionName(Product p, OptionValue v) {
        return p.name + " - " + v.name;
    }

    void addLine(String owner, Product p, OptionValue v, int quantity) {
        CartLine l = new CartLine();
        l.cart_id = String.valueOf(++cartSerial);
        l.owner = owner;
        l.product_id = p.product_id;
        l.value = v;
        l.quantity = quantity;
        cart.add(l);
    }

    Object cartAdd(Req r) {
        String owner = owner(r);
        Product p = product(r.s("product_id"));
        int qty = r.i("quantity", 1);
        if (owner == null) return answer(false, "No customer or session id.", null);
        if (p == null) return answer(false, "No product found.", null);
        if (qty < 1) return answer(false, "Invalid quantity.", null);
        if (lines(owner).stream().anyMatch(l -> l.product_id.equals(p.product_id) && l.value == null))
            return answer(false, "Product already exist in cart.", null);
        addLine(owner, p, null, qty);
        return answer(true, "Inserted Successfully", null);
    }

    Object cartMultiAdd(Req r) {
        String owner = owner(r);
        Product p = product(r.s("product_id"));
        if (owner == null) return answer(false, "No customer or session id.", null);
        if (p == null || p.option == null) return answer(false, "No product found.", null);
        JsonArray picks = r.json.has("attachment") && r.json.get("attachment").isJsonArray() ? r.json.getAsJsonArray("attachment") : new JsonArray();
        int added = 0, present = 0;
        for (JsonElement e : picks) {
            JsonObject pick = e.getAsJsonObject();
            String valueId = pick.has("product_option_value_id") ? pick.get("product_option_value_id").getAsString() : "";
            OptionValue v = p.option.values.stream().filter(x -> x.product_option_value_id.equals(valueId)).findFirst().orElse(null);
            int qty = pick.has("quantity") ? (int) Math.round(pick.get("quantity").getAsDouble()) : 0;
            if (v == null || qty < 1) continue;
            if (lines(owner).stream().anyMatch(l -> l.value == v)) present++;
            else {
                addLine(owner, p, v, qty);
                added++;
            }
        }
        if (added > 0) return answer(true, "Inserted Successfully", null);
        return answer(false, present > 0 ? "Product already exist in cart." : "No option selected.", null);
    }

    Object cartUpdate(Req r) {
        CartLine l = line(r.s("cart_id"));
        int qty = r.i("quantity", 0);
        if (l == null) return answer(false, "No cart item found.", null);
        if (qty < 1) return answer(false, "Invalid quantity.", null);
        l.quantity = qty;
        return answer(true, "Updated Successfully", null);
    }

    Object cartDelete(Req r) {
        CartLine l = line(r.s("cart_id"));
        if (l == null) return answer(false, "No cart item found.", null);
        cart.remove(l);
        return answer(true, "Deleted Successfully", null);
    }

    Object cartCount(Req r) {
        String owner = owner(r);
        if (owner == null) return answer(false, "No customer or session id.", m("cart_count", "0"));
        return answer(true, "success", m("cart_count", String.valueOf(lines(owner).stream().mapToInt(l -> l.quantity).sum())));
    }

    Object cartTotal(Req r) {
        String owner = owner(r);
        if (owner == null) return answer(false, "No customer or session id.", m("grand_total", money(0), "total_qty", "0"));
        List<CartLine> ls = lines(owner);
        double total = ls.stream().mapToDouble(l -> l.quantity * Double.parseDouble(price(l))).sum();
        return answer(true, "success", m("grand_total", money(total), "total_qty", String.valueOf(ls.stream().mapToInt(l -> l.quantity).sum())));
    }

    Object cartView(Req r) {
        String owner = owner(r);
        if (owner == null) return answer(false, "No customer or session id.", m("cart_arr", new ArrayList<>()));
        List<Object> rows = map(lines(owner), l -> {
            Product p = product(l.product_id);
            List<Object> option = new ArrayList<>();
            if (l.value != null) option.add(m("product_option_id", p.option.product_option_id, "product_option_value_id", l.value.product_option_value_id,
                    "option_value_id", l.value.option_value_id, "option_id", p.option.option_id, "product_id", p.product_id,
                    "name", optionName(p, l.value), "price", l.value.price, "type", p.option.type));
            return m("cart_id", l.cart_id, "product_id", p.product_id, "product_name", p.name, "product_model", p.model,
                    "product_image", p.image, "quantity", String.valueOf(l.quantity), "unit_price", price(l),
                    "total", money(l.quantity * Double.parseDouble(price(l))), "option", option);
        });
        return answer(true, rows.isEmpty() ? "No product id found." : "success", m("cart_arr", rows));
    }

    // ---- orders ----

    Object checkout(Req r) {
        Customer c = customer(r.s("customer_id"));
        if (c == null) return answer(false, "Please login to continue.", null);
        List<CartLine> ls = lines("c:" + c.customer_id);
        if (ls.isEmpty()) return answer(false, "No product id found.", null);
        Order o = new Order();
        o.order_id = nextId(orders, x -> x.order_id, 1000);
        o.customer_id = c.customer_id;
        o.date_added = now();
        double total = 0;
        for (CartLine l : ls) {
            Product p = product(l.product_id);
            double price = Double.parseDouble(price(l));
            total += l.quantity * price;
            List<Object> options = new ArrayList<>();
            if (l.value != null) options.add(m("name", p.option.name, "value", optionName(p, l.value)));
            o.lines.add(m("product_id", p.product_id, "name", p.name, "model", p.model, "price", money(price),
                    "quantity", String.valueOf(l.quantity), "total", money(l.quantity * price), "image", p.image, "option_arr", options));
            p.quantity = String.valueOf(Math.max(0, Integer.parseInt(p.quantity) - l.quantity));
            p.sold = String.valueOf(Integer.parseInt(p.sold) + l.quantity);
        }
        o.total = money(total);
        orders.add(o);
        cart.removeAll(ls);
        return answer(true, "Order placed successfully.", m("order_id", o.order_id, "total", o.total));
    }

    Object orderList(Req r) {
        List<String> ids = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) if (orders.get(i).customer_id.equals(r.s("customer_id"))) ids.add(orders.get(i).order_id);
        List<String> rows = page(ids, r.i("index", 1));
        return answer(!rows.isEmpty(), rows.isEmpty() ? "No order found." : "success", rows);
    }

    Object orderView(Req r) {
        Order o = orders.stream().filter(x -> x.order_id.equals(r.s("order_id"))).findFirst().orElse(null);
        return o == null ? answer(false, "No order found.", new ArrayList<>()) : answer(true, "success", o.lines);
    }

    // ---- reviews ----

    Object reviews(Req r) {
        if (product(r.s("product_id")) == null) return answer(false, "No product found.", m("review_arr", new ArrayList<>()));
        List<Review> rv = db.reviews.stream().filter(x -> x.product_id.equals(r.s("product_id"))).collect(Collectors.toList());
        Collections.reverse(rv);
        return answer(true, "success", m("review_arr", page(rv, r.i("index", 1))));
    }

    Object reviewAdd(Req r) {
        Product p = product(r.s("product_id"));
        Customer c = customer(r.s("customer_id"));
        int rating = r.i("rating", 0);
        if (p == null) return answer(false, "No product found.", null);
        if (r.s("author").trim().isEmpty() || r.s("text").trim().isEmpty() || rating < 1 || rating > 5)
            return answer(false, "Name, review text and a rating from 1 to 5 are required.", null);
        if (c != null && db.reviews.stream().anyMatch(x -> x.product_id.equals(p.product_id) && x.customer_id.equals(c.customer_id)))
            return answer(false, "You have already reviewed this product.", null);
        Review v = new Review();
        v.review_id = nextId(db.reviews, x -> x.review_id, 0);
        v.product_id = p.product_id;
        v.customer_id = c == null ? "0" : c.customer_id;
        v.author = r.s("author").trim();
        v.text = r.s("text").trim();
        v.rating = String.valueOf(rating);
        v.date_added = now();
        db.reviews.add(v);
        return answer(true, "Thank you for your review.", m("review_id", v.review_id));
    }

    Object reviewDelete(Req r) {
        boolean removed = db.reviews.removeIf(x -> x.review_id.equals(r.s("review_id")));
        return answer(removed, removed ? "Review deleted successfully." : "No review found.", null);
    }

    // ---- wish list (customers only) ----

    Object wishAnswer(Customer c, boolean ok, String message) {
        String id = c == null ? "" : c.customer_id;
        List<Object> rows = new ArrayList<>();
        for (String pid : wishlists.getOrDefault(id, Collections.<String>emptySet())) rows.add(item(product(pid), id));
        return answer(ok, message, m("customer_id", id, "prod_arr", rows));
    }

    Object wishlist(Req r) {
        Customer c = customer(r.s("customer_id"));
        if (c == null) return wishAnswer(null, false, "Please login.");
        boolean empty = wishlists.getOrDefault(c.customer_id, Collections.<String>emptySet()).isEmpty();
        return wishAnswer(c, true, empty ? "No product found." : "success");
    }

    Object wishlistAdd(Req r) {
        Customer c = customer(r.s("customer_id"));
        Product p = product(r.s("product_id"));
        if (c == null) return wishAnswer(null, false, "Please login.");
        if (p == null) return wishAnswer(c, false, "No product found.");
        boolean added = wishlists.computeIfAbsent(c.customer_id, k -> new LinkedHashSet<>()).add(p.product_id);
        return wishAnswer(c, added, added ? "Inserted Successfully" : "Product already exist in wishlist.");
    }

    Object wishlistDelete(Req r) {
        Customer c = customer(r.s("customer_id"));
        if (c == null) return wishAnswer(null, false, "Please login.");
        Set<String> w = wishlists.get(c.customer_id);
        boolean removed = w != null && w.remove(r.s("product_id"));
        return wishAnswer(c, removed, removed ? "Delete Successfully" : "Product not in wishlist.");
    }
}
