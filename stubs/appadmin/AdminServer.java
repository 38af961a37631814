// Stand-in for the app's admin server (appAdmin/index.php/api) on 127.0.0.1: it records the
// setdownload and setuser posts and answers getapps from apps.json beside it. It speaks HTTPS only,
// as appstats.example with the key in admin.p12 beside it, which the JVM is set to trust. The app's
// URLs stay as written: the JVM's https.proxyHost and https.proxyPort point them at a tunnel here.
package appadmin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class AdminServer {
    /** What setdownload and setuser received, by endpoint. */
    public final Map<String, List<JSONObject>> received = new ConcurrentHashMap<>();
    private final HttpsServer server;
    private final ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());

    public AdminServer() throws Exception {
        received.put("setdownload", new CopyOnWriteArrayList<>());
        received.put("setuser", new CopyOnWriteArrayList<>());
        char[] password = "appadmin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(Files.newInputStream(Paths.get("stubs/appadmin/admin.p12")), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/appAdmin/index.php/api/", this::handle);
        server.start();
        new Thread(this::tunnel).start();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + proxy.getLocalPort());
    }

    public void stop() throws IOException {
        server.stop(0);
        proxy.close();
    }

    /** Answers each CONNECT and then passes the connection's bytes to and from the HTTPS server. */
    private void tunnel() {
        try {
            while (true) {
                Socket client = proxy.accept();
                Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                InputStream in = client.getInputStream();
                for (int tail = 0; tail != 0x0d0a0d0a; ) {
                    int b = in.read();
                    if (b < 0) {
                        throw new EOFException();
                    }
                    tail = tail << 8 | b;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pipe(client, target);
                pipe(target, client);
            }
        } catch (IOException e) {
            // The proxy socket was closed by stop().
        }
    }

    private static void pipe(Socket from, Socket to) {
        new Thread(() -> {
            try (Socket a = from; Socket b = to) {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException e) {
                // The other direction closed both sockets.
            }
        }).start();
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
