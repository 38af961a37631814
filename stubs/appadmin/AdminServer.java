// Stand-in for the app's admin server (appAdmin/index.php/api) on 127.0.0.1: it records the
// setdownload and setuser posts and answers getapps from apps.json beside it. The app's URLs stay
// as written: the JVM's http.proxyHost and http.proxyPort point them here.
package appadmin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdminServer {
    /** What setdownload and setuser received, by endpoint. */
    public final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();
    private final HttpServer server;

    public AdminServer() throws IOException {
        received.put("setdownload", new CopyOnWriteArrayList<>());
        received.put("setuser", new CopyOnWriteArrayList<>());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/appAdmin/index.php/api/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JSONObject answer = new JSONObject();
        int status = 200;
        try {
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            if (endpoint.equals("getapps")) {
                JSONArray apps = new JSONArray();
                JSONArray all = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/appadmin/apps.json")), StandardCharsets.UTF_8));
                for (int i = 0; i < all.length(); i++) {
                    if (!all.getJSONObject(i).getString("aId").equals(request.optString("aId"))) {
                        apps.put(all.getJSONObject(i));
                    }
                }
                answer.put("apps", apps);
            } else if (received.containsKey(endpoint)) {
                received.get(endpoint).add(request);
                answer.put("status", true).put(endpoint, received.get(endpoint).size());
            } else {
                status = 404;
            }
        } catch (Exception e) {
            status = 400;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }
}
