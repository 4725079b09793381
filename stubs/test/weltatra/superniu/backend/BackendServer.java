// Stand-in for the SDK's backend server: a JDK HttpServer on loopback, at the port of the
// manifest's NNCHANNEL_SERVER_URL. It checks the real-name request's sign against the app key and
// answers from real_names.txt, gives order ids, and keeps the reports in order for tests to read.
package weltatra.superniu.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import weltatra.superniu.android.niusdklib.config.ServerConfig;
import weltatra.superniu.android.niusdklib.utils.Md5Utils;

public class BackendServer {
    public static final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private static final String[] ORDER_FIELDS = {"uid", "cp_order_id", "amount"};
    private static final AtomicInteger orders = new AtomicInteger();
    private static final Map<String, Integer> ages = new HashMap<>();
    private static HttpServer server;
    private static String appKey;

    /**
     * Starts the server once; appKey is the key that signs the real-name check.
     */
    public static synchronized void start(String key) throws IOException {
        appKey = key;
        if (server != null) {
            return;
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("/real_names.txt")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] f = line.trim().split("\\s+");
                if (f.length == 2 && !f[0].startsWith("#")) {
                    ages.put(f[0], Integer.parseInt(f[1]));
                }
            }
        }
        int port = URI.create(ServerConfig.getInstance().getBaseUrl()).getPort();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/super/xiaomi_user_card.php", exchange -> answer(exchange, realName(form(exchange))));
        server.createContext("/super/create_order.php", exchange -> answer(exchange, order(form(exchange))));
        server.createContext("/super/report.php", exchange -> {
            reports.add(form(exchange));
            answer(exchange, "{\"code\":0,\"msg\":\"ok\"}");
        });
        server.start();
    }

    private static String realName(Map<String, String> f) {
        String sign = Md5Utils.md5(f.get("appid") + f.get("uid") + f.get("session") + f.get("timestamps") + appKey);
        if (!sign.equals(f.get("sign"))) {
            return "{\"code\":1,\"msg\":\"bad sign\"}";
        }
        Integer age = ages.get(f.get("uid"));
        return "{\"code\":0,\"data\":{\"verified\":" + (age != null) + ",\"age\":" + (age == null ? 0 : age) + "}}";
    }

    private static String order(Map<String, String> f) {
        for (String name : ORDER_FIELDS) {
            if (f.getOrDefault(name, "").isEmpty()) {
                return "{\"code\":1,\"msg\":\"missing " + name + "\"}";
            }
        }
        return "{\"code\":0,\"msg\":\"ok\",\"data\":{\"order_id\":\"NIU" + orders.incrementAndGet() + "\"}}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("&");
        while (body.hasNext()) {
            String[] pair = body.next().split("=", 2);
            form.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length < 2 ? "" : URLDecoder.decode(pair[1], "UTF-8"));
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
