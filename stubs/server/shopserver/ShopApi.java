// Stands in for the shop's API server: the actions behind "?mode=api&action=NAME", answered from the
// seed catalogue (shop-data.json) and the users, addresses, orders and contact messages kept in memory.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

final class ShopApi {

    static final int PAGE_SIZE = 6;
    static final String CATALOGUE_DATE = "2026-01-10T09:00:00Z";
    static final List<String> ADDRESS = List.of("first_name", "last_name", "company", "address_1", "address_2",
            "city", "postcode", "state", "country", "phone", "email");
    static final Pattern ORDER_PARAM = Pattern.compile("products\\[(\\d+)\\]\\[([^\\]]*)\\](?:\\[([^\\]]*)\\])?");

    static final class Data {
        Map<String, Map<String, String>> labels;
        List<Category> categories;
        List<Product> products;
        List<Currency> currencies;
        List<String> slider_colors;
        List<Map<String, String>> branches;
        List<User> users;
    }

    static final class Category {
        int id, ar_id;
        String en, ar;
    }

    static final class Product {
        int id, images;
        String en, ar, desc_en, desc_ar, color, regular_price, sale_price;
        boolean in_stock;
        List<Integer> categories;
        List<String> sizes, lengths;
    }

    static final class Currency {
        String name, symbol, description;
        double rate;
    }

    static final class User {
        String id, login, password, email, first_name, last_name, gender, country, phone;
        // billing_* and shipping_* address fields
        Map<String, String> meta = new LinkedHashMap<>();
    }

    static final class Order {
        String userId;
        Map<String, Object> json;
        List<Map<String, Object>> lines = new ArrayList<>();
    }

    private final Data data;
    private final Map<String, int[]> imageColours = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Map<String, String>> messages = new ArrayList<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private int nextUserId = 1, nextOrderId = 5001, nextLineId = 1;

    ShopApi(String json) {
        data = gson.fromJson(json, Data.class);
        for (User u : data.users) {
            addUser(u, u.password);
        }
        for (Product pr : data.products) {
            for (int n = 1; n <= pr.images; n++) {
                imageColours.put(pr.id + "-" + n, rgb(pr.color, n - 1));
            }
        }
        for (int n = 1; n <= data.slider_colors.size(); n++) {
            imageColours.put("slide-" + n, rgb(data.slider_colors.get(n - 1), 0));
        }
    }

    synchronized String answer(String action, Map<String, String> p, String images) {
        return gson.toJson(act(action == null ? "" : action, p, images));
    }

    /** The colour of a placeholder image that the answers name ("101-2", "slide-1"), or null. */
    int[] imageColour(String name) {
        return imageColours.get(name);
    }

    private Object act(String action, Map<String, String> p, String img) {
        boolean en = "en".equalsIgnoreCase(p.get("lang"));
        switch (action) {
            case "products":
                return products(p, data.products, en, img);
            case "products_by_category":
                return products(p, inCategory(category(toInt(p.get("category_id")))), en, img);
            case "get_product":
                return getProduct(p, en, img);
            case "get_related_products":
                return obj("products", inCategory(categoryNamed(p.get("product_category"))).stream()
                        .map(pr -> productJson(pr, en, img)).collect(Collectors.toList()));
            case "categories":
                return obj("success", 1, "data", data.categories.stream().map(c -> obj("cat_ID", String.valueOf(en ? c.id : c.ar_id),
                        "name", en ? c.en : c.ar, "count", String.valueOf(inCategory(c).size()))).collect(Collectors.toList()));
            case "currencies":
                return obj("success", 1, "data", data.currencies, "slider_images", IntStream.rangeClosed(1, data.slider_colors.size())
                        .mapToObj(n -> img + "slide-" + n + ".png").collect(Collectors.toList()));
            case "branches":
                return obj("success", 1, "data", data.branches);
            case "login":
                return login(p);
            case "signup":
                return signup(p);
            case "forget_password": {
                User u = byLoginOrEmail(p.get("username"));
                return u == null ? error("Invalid username or email.")
                        : success("A link to reset your password has been sent to " + u.email);
            }
            case "update_profile":
                return updateProfile(p);
            case "change_password":
                return changePassword(p);
            case "update_account":
                return updateAccount(p);
            case "my_account": {
                User u = user(p.get("user_id"));
                return u == null ? error("User not found.") : obj("user_data", u.meta.entrySet().stream()
                        .collect(Collectors.toMap(Map.Entry::getKey, e -> List.of(e.getValue()), (a, b) -> a, LinkedHashMap::new)));
            }
            case "save_order":
                return saveOrder(p);
            case "getorders":
                return obj("orders", orders.stream().filter(o -> o.userId.equals(p.get("user_id")))
                        .map(o -> o.json).sorted((a, b) -> (int) b.get("id") - (int) a.get("id")).collect(Collectors.toList()));
            case "get_order":
                return getOrder(p, img);
            case "contact_us":
                return contactUs(p);
            default:
                return error("Unknown action: " + action);
        }
    }

    // ---- catalogue ----

    private Object products(Map<String, String> p, List<Product> all, boolean en, String img) {
        int page = Math.max(1, toInt(p.get("page")));
        Map<String, Object> answer = obj("success", 1);
        String currency = p.get("currency");
        for (Currency c : data.currencies) {
            if (c.name.equalsIgnoreCase(currency)) {
                answer.put(currency, c.rate);
            }
        }
        answer.put("data", obj("products", all.stream().skip((page - 1) * PAGE_SIZE).limit(PAGE_SIZE)
                .map(pr -> productJson(pr, en, img)).collect(Collectors.toList())));
        return answer;
    }

    private Object getProduct(Map<String, String> p, boolean en, String img) {
        Product pr = product(toInt(p.get("product_id")));
        if (pr == null) {
            return error("Product not found.");
        }
        List<Object> related = new ArrayList<>();
        for (Product r : inCategory(category(pr.categories.get(0)))) {
            if (r != pr) {
                // The whole product, which a tap opens, with the related grid's own fields.
                Map<String, Object> entry = productJson(r, en, img);
                entry.putAll(obj("image", img + r.id + "-1.png", "regular_price", r.regular_price, "sales_price", r.sale_price));
                related.add(entry);
            }
        }
        return obj("success", 1, "data", obj("product", productJson(pr, en, img), "related_products", related));
    }

    /** A product as the grid, the details screen and the related list read it; prices are in SAR. */
    private Map<String, Object> productJson(Product pr, boolean en, String img) {
        String title = en ? pr.en : pr.ar;
        List<Object> images = new ArrayList<>();
        for (int n = 1; n <= pr.images; n++) {
            images.add(obj("id", pr.id * 10 + n, "created_at", CATALOGUE_DATE, "updated_at", CATALOGUE_DATE,
                    "src", img + pr.id + "-" + n + ".png", "title", title, "alt", title, "position", n - 1));
        }
        // The app opens the custom measurement form for the first length.
        List<String> lengths = new ArrayList<>(List.of(label("custom_length", en)));
        lengths.addAll(pr.lengths);
        List<Object> variations = new ArrayList<>();
        for (int i = 0; i < lengths.size(); i++) {
            variations.add(obj("id", String.valueOf(pr.id * 100 + i), "regular_price", pr.regular_price,
                    "sale_price", pr.sale_price, "attributes", List.of(obj("name", label("length", en), "option", lengths.get(i)))));
        }
        return obj("id", pr.id, "title", title, "description", en ? nz(pr.desc_en) : nz(pr.desc_ar), "price", price(pr),
                "in_stock", pr.in_stock, "featured_src", img + pr.id + "-1.png",
                "categories", pr.categories.stream().map(id -> en ? category(id).en : category(id).ar).collect(Collectors.toList()),
                "images", images, "attributes", List.of(obj("name", label("size", en), "options", pr.sizes)),
                "variations", variations);
    }

    private Product product(int id) {
        return data.products.stream().filter(pr -> pr.id == id).findFirst().orElse(null);
    }

    /** A category by its English or its Arabic id. */
    private Category category(int id) {
        return data.categories.stream().filter(c -> c.id == id || c.ar_id == id).findFirst().orElse(null);
    }

    private Category categoryNamed(String name) {
        return data.categories.stream().filter(c -> c.en.equalsIgnoreCase(name) || c.ar.equals(name)).findFirst().orElse(null);
    }

    private List<Product> inCategory(Category c) {
        return data.products.stream().filter(pr -> c != null && pr.categories.contains(c.id)).collect(Collectors.toList());
    }

    private static String price(Product pr) {
        return pr.sale_price.isEmpty() ? pr.regular_price : pr.sale_price;
    }

    private String label(String key, boolean en) {
        return data.labels.get(key).get(en ? "en" : "ar");
    }

    /** "#rrggbb", lightened by steps of a sixth towards white. */
    private static int[] rgb(String hex, int lighter) {
        int[] c = new int[3];
        for (int i = 0; i < 3; i++) {
            int v = Integer.parseInt(hex.substring(1 + 2 * i, 3 + 2 * i), 16);
            c[i] = v + (255 - v) * lighter / 6;
        }
        return c;
    }

    // ---- accounts ----

    private User addUser(User u, String password) {
        u.id = String.valueOf(nextUserId++);
        u.password = password == null ? null : hash(password);
        users.add(u);
        return u;
    }

    private Object login(Map<String, String> p) {
        User u = byLoginOrEmail(p.get("username"));
        if ("social".equals(p.get("login_type"))) {
            // The sign-in service vouched for the account: find it by user name or email, or create it.
            if (u == null) {
                u = byLoginOrEmail(p.get("user_email"));
            }
            if (u == null) {
                u = profile(new User(), p);
                u.login = p.getOrDefault("username", "");
                u.email = p.getOrDefault("user_email", "");
                addUser(u, null);
            }
        } else if (u == null || u.password == null || !u.password.equals(hash(p.getOrDefault("password", "")))) {
            return error("Invalid username or password.");
        }
        return obj("success", 1, "message", "Login successful",
                "data", obj("data", obj("ID", u.id, "user_login", u.login, "user_pass", nz(u.password), "user_email", nz(u.email))),
                "user_info", obj("first_name", nz(u.first_name), "last_name", nz(u.last_name), "gender", nz(u.gender),
                        "country", nz(u.country), "phone", nz(u.phone)));
    }

    private Object signup(Map<String, String> p) {
        String login = p.getOrDefault("user_name", "").trim(), email = p.getOrDefault("user_email", "").trim();
        if (login.isEmpty() || email.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
            return error("User name, email and password are required.");
        }
        if (byLoginOrEmail(login) != null) {
            return error("Sorry, that username already exists!");
        }
        if (byLoginOrEmail(email) != null) {
            return error("Sorry, that email address is already used!");
        }
        User u = profile(new User(), p);
        u.login = login;
        u.email = email;
        addUser(u, p.get("password"));
        return success("Registration successful, you can now log in.");
    }

    private Object updateProfile(Map<String, String> p) {
        User u = user(p.get("user_id"));
        String email = p.getOrDefault("email", "").trim();
        User other = byLoginOrEmail(email);
        if (u == null) {
            return error("User not found.");
        }
        if (other != null && other != u) {
            return error("Sorry, that email address is already used!");
        }
        profile(u, p);
        if (!email.isEmpty()) {
            u.email = email;
        }
        return success("Profile updated successfully.");
    }

    /** Takes the profile fields the request carries; gender comes as "1" / "0" from the profile screen. */
    private static User profile(User u, Map<String, String> p) {
        u.first_name = p.getOrDefault("first_name", u.first_name);
        u.last_name = p.getOrDefault("last_name", u.last_name);
        u.country = p.getOrDefault("country", u.country);
        u.phone = p.getOrDefault("phone", u.phone);
        String g = p.getOrDefault("gender", u.gender);
        u.gender = "1".equals(g) || "male".equalsIgnoreCase(g) ? "Male" : "0".equals(g) || "female".equalsIgnoreCase(g) ? "Female" : g;
        return u;
    }

    private Object changePassword(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) {
            return error("User not found.");
        }
        if (u.password == null || !u.password.equals(hash(p.getOrDefault("old_password", "")))) {
            return error("Your old password is not correct.");
        }
        u.password = hash(p.get("password"));
        return success("Password changed successfully.");
    }

    private Object updateAccount(Map<String, String> p) {
        User u = user(p.get("user_id"));
        String type = "billing".equals(p.get("type")) ? "billing" : "shipping";
        if (u == null) {
            return error("User not found.");
        }
        // A shipping address has no phone or email.
        for (String field : type.equals("billing") ? ADDRESS : ADDRESS.subList(0, 9)) {
            u.meta.put(type + "_" + field, p.getOrDefault(type + "_" + field, ""));
        }
        return success(type.equals("billing") ? "Billing address saved." : "Shipping address saved.");
    }

    private User user(String id) {
        return users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    private User byLoginOrEmail(String name) {
        return name == null || name.trim().isEmpty() ? null : users.stream()
                .filter(u -> name.trim().equalsIgnoreCase(u.login) || name.trim().equalsIgnoreCase(u.email)).findFirst().orElse(null);
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            return "$sha256$" + String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- orders and messages ----

    private Object saveOrder(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) {
            return error("Please log in to place an order.");
        }
        // products[ID][quantity|size|color] and products[ID][SIZE][chest_size|...] for a custom size
        Map<Integer, Map<String, String>> items = new TreeMap<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            Matcher m = ORDER_PARAM.matcher(e.getKey());
            // The app sends "null" for a choice that was not made.
            if (m.matches() && !e.getValue().equals("null")) {
                items.computeIfAbsent(Integer.parseInt(m.group(1)), k -> new LinkedHashMap<>())
                        .put(m.group(3) == null ? m.group(2) : m.group(3), e.getValue());
            }
        }
        if (items.isEmpty()) {
            return error("Your cart is empty.");
        }
        Order o = new Order();
        double total = 0;
        for (Map.Entry<Integer, Map<String, String>> e : items.entrySet()) {
            Product pr = product(e.getKey());
            int quantity = toInt(e.getValue().remove("quantity"));
            if (pr == null || quantity < 1) {
                return error("Invalid product or quantity in the order.");
            }
            if (!pr.in_stock) {
                return error(pr.en + " is out of stock.");
            }
            double unit = Double.parseDouble(price(pr));
            total += unit * quantity;
            o.lines.add(obj("id", 0, "product_id", pr.id, "name", pr.en, "price", money(unit), "quantity", quantity,
                    "subtotal", money(unit * quantity), "meta", e.getValue()));
        }
        for (Map<String, Object> line : o.lines) {
            line.put("id", nextLineId++);
        }
        int id = nextOrderId++;
        String transaction = p.getOrDefault("transaction_id", "");
        boolean paid = p.containsKey("is_payment_method") && !transaction.isEmpty();
        o.userId = u.id;
        o.json = obj("id", id, "order_number", String.valueOf(id),
                "created_at", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(),
                "status", paid ? "processing" : "pending", "total", money(total), "note", "",
                "payment_details", obj("method_id", paid ? p.get("is_payment_method") : "cod",
                        "method_title", paid ? "Credit Card (HyperPay)" : "Cash on Delivery", "paid", paid,
                        "transaction_id", transaction));
        orders.add(o);
        return obj("success", 1, "message", "Your order has been placed.", "order_id", id);
    }

    private Object getOrder(Map<String, String> p, String img) {
        for (Order o : orders) {
            if (o.json.get("order_number").equals(p.get("order_id"))) {
                Map<String, Object> order = new LinkedHashMap<>(o.json);
                order.put("line_items", o.lines.stream().map(line -> {
                    Map<String, Object> item = new LinkedHashMap<>(line);
                    item.put("img", img + line.get("product_id") + "-1.png");
                    return item;
                }).collect(Collectors.toList()));
                return obj("order", order);
            }
        }
        return error("Order not found.");
    }

    private Object contactUs(Map<String, String> p) {
        if (p.getOrDefault("email", "").isEmpty() || p.getOrDefault("message", "").isEmpty()) {
            return error("Please give your email and a message.");
        }
        messages.add(Map.of("subject", p.getOrDefault("subject", ""), "name", p.getOrDefault("name", ""),
                "email", p.get("email"), "message", p.get("message")));
        return obj("success", 1, "message", "Thank you, your message has been sent.", "id", messages.size());
    }

    // ---- helpers ----

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static Object success(String message) {
        return obj("success", 1, "message", message);
    }

    private static Object error(String message) {
        return obj("error", 1, "message", message);
    }

    private static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
