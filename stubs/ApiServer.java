/*
 * Stand-in for the app's PHP server (EndPoints.For_ALL), which can't be had here: a small working
 * replacement that keeps its accounts and payments in memory. Run it as `java stubs/ApiServer.java`,
 * with its key store in the javax.net.ssl.keyStore settings; it serves HTTPS on 127.0.0.1 port 443
 * under /web/, reads the values that RestFullRequest sends in the
 * query string and answers in the JSON that the screens read ("success" is "1" or "0", always with
 * a "message"). stubs/hosts points the app's host name at this machine.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

public class ApiServer {
    /** Coins credited to the account whose referral code a new account gives. */
    static final int REFERRAL_COINS = 50;
    /** Coins to the rupee, the rate that MyEarnings shows. */
    static final int COINS_PER_RUPEE = 25;

    static class Account {
        String id, name, mobile, email, password, code, mode, payNumber;
        int coins;
        final List<String> payments = new ArrayList<>();

        String details() {
            return json("id", id, "name", name, "email", email, "coins", String.valueOf(coins), "code", code,
                    "mobile", mobile);
        }
    }

    private final List<Account> accounts = new ArrayList<>();
    private int transactions;

    public static void main(String[] args) throws Exception {
        start(443);
        System.out.println("Stand-in server on https://127.0.0.1/web/");
    }

    public static HttpServer start(int port) throws Exception {
        final ApiServer api = new ApiServer();
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/web/", exchange -> api.handle(exchange));
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring("/web/".length());
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(pair.substring(0, equals),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        String body;
        synchronized (this) {
            try {
                body = answer(page, values);
            } catch (RuntimeException e) {
                body = reply("0", "Invalid request");
            }
        }
        byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String page, Map<String, String> q) {
        switch (page) {
            case "registeration.php":
                return register(q.get("name"), q.get("mobile"), q.get("email"), q.get("password"),
                        q.getOrDefault("code", ""));
            case "login.php": {
                Account account = byLogin(q.get("login"), null);
                if (account == null || !account.password.equals(q.get("password"))) {
                    return reply("0", "Wrong mobile No., email or password");
                }
                return withList("Logged in", "logindetails", List.of(account.details()));
            }
            case "profile_update.php": {
                Account account = byId(q.get("user_id"));
                if (account == null) {
                    return reply("0", "Unknown user");
                }
                if (byLogin(q.get("mobile"), account) != null || byLogin(q.get("email"), account) != null) {
                    return reply("0", "Mobile No. or email already registered");
                }
                account.name = q.get("name");
                account.mobile = q.get("mobile");
                account.email = q.get("email");
                return withList("Profile updated", "logindetails", List.of(account.details()));
            }
            case "change_pwd.php": {
                Account account = byId(q.get("user_id"));
                if (account == null || !account.password.equals(q.get("old_password"))) {
                    return reply("0", "Old password is wrong");
                }
                account.password = q.get("new_password");
                return reply("1", "Password changed");
            }
            case "payment.php": {
                Account account = byId(q.get("user_id"));
                if (account == null) {
                    return reply("0", "Unknown user");
                }
                account.mode = q.get("mode");
                account.payNumber = q.get("mobile");
                return reply("1", "Payment mode saved: " + account.mode + " " + account.payNumber);
            }
            case "paid_status.php":
                return withdraw(byId(q.get("user_id")), Integer.parseInt(q.get("coins")));
            case "recent_payments.php": {
                Account account = byId(q.get("user_id"));
                if (account == null) {
                    return reply("0", "Unknown user");
                }
                return withList("Recent payments", "payments", account.payments);
            }
            default:
                return null;
        }
    }

    private String register(String name, String mobile, String email, String password, String code) {
        if (byLogin(mobile, null) != null || byLogin(email, null) != null) {
            return reply("0", "Mobile No. or email already registered");
        }
        Account referrer = null;
        for (Account account : accounts) {
            if (account.code.equals(code)) {
                referrer = account;
            }
        }
        if (!code.isEmpty() && referrer == null) {
            return reply("0", "Invalid referral code");
        }
        Account account = new Account();
        account.id = String.valueOf(accounts.size() + 1);
        account.code = "WE" + (1000 + accounts.size() + 1);
        account.name = name;
        account.mobile = mobile;
        account.email = email;
        account.password = password;
        accounts.add(account);
        if (referrer != null) {
            referrer.coins += REFERRAL_COINS;
        }
        return withList("Registered", "logindetails", List.of(account.details()));
    }

    private String withdraw(Account account, int coins) {
        if (account == null) {
            return reply("0", "Unknown user");
        }
        if (account.mode == null) {
            return reply("0", "Save a payment mode first");
        }
        if (coins <= 0 || coins > account.coins) {
            return reply("0", "Not enough coins");
        }
        account.coins -= coins;
        String money = String.valueOf(coins / COINS_PER_RUPEE);
        account.payments.add(0, json("money", money, "transactionid", "TXN" + (++transactions), "paytype",
                account.mode, "date", LocalDate.now().toString()));
        return reply("1", "Withdrawal of Rs " + money + " requested");
    }

    private Account byId(String id) {
        for (Account account : accounts) {
            if (account.id.equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** The account, other than the one left out, whose mobile No. or email is the given value. */
    private Account byLogin(String login, Account leftOut) {
        for (Account account : accounts) {
            if (account != leftOut && (account.mobile.equals(login) || account.email.equals(login))) {
                return account;
            }
        }
        return null;
    }

    static String reply(String success, String message) {
        return json("success", success, "message", message);
    }

    /** A success reply with a list of JSON objects under the given key. */
    static String withList(String message, String key, List<String> objects) {
        String head = reply("1", message);
        return head.substring(0, head.length() - 1) + "," + quote(key) + ":[" + String.join(",", objects) + "]}";
    }

    static String json(String... pairs) {
        StringBuilder out = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            out.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
        }
        return out.append('}').toString();
    }

    static String quote(String value) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.append('"').toString();
    }
}
