/*
 * A stand-in for Pushy's server, which can't be had here: just the two API calls that the Pushy SDK
 * makes when the app registers for pushes. The SDK speaks only HTTPS, so this is a JDK HttpsServer
 * on 127.0.0.1 with a self-signed certificate (SAN ip:127.0.0.1), made by the JDK's keytool under
 * target/ for each server (the tests start one in each Robolectric sandbox). It hands out random device tokens and keeps them in memory; it has no MQTT, so
 * no push reaches the app through it.
 *   POST /register      {sdk, app, appId, platform, androidId} -> a new {token, auth}
 *   POST /devices/auth  {sdk, token, auth, androidId}          -> {success} for a pair it issued
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class PushyServer {

    private static final char[] PASSWORD = "pushy-standin".toCharArray();

    private final Map<String, String> auths = new ConcurrentHashMap<>(); // token -> auth
    private final SecureRandom random = new SecureRandom();
    private final SSLContext ssl;
    private HttpsServer server;

    /** Makes a new certificate with keytool in this keystore file, replacing an earlier run's. */
    public PushyServer(File keystore) throws Exception {
        keystore.delete();
        keystore.getParentFile().mkdirs();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "pushy", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", keystore.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("keytool failed to make " + keystore);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(ks, PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(ks);
        ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), random);
    }

    /** Trusts this server's certificate (and only it), for a client such as HttpsURLConnection. */
    public SSLContext sslContext() {
        return ssl;
    }

    public void start(int port) throws IOException {
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply = new JsonObject();
        int code = 200;
        try {
            JsonObject q = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            switch (ex.getRequestMethod() + " " + ex.getRequestURI().getPath()) {
                case "POST /register": {
                    String token = BackendServer.hex(random, 11), auth = BackendServer.hex(random, 32);
                    auths.put(token, auth);
                    reply.addProperty("token", token);
                    reply.addProperty("auth", auth);
                    break;
                }
                case "POST /devices/auth": {
                    String auth = q.has("token") ? auths.get(q.get("token").getAsString()) : null;
                    boolean success = auth != null && q.has("auth") && auth.equals(q.get("auth").getAsString());
                    reply.addProperty("success", success);
                    if (!success) reply.addProperty("error", "The device could not be authenticated.");
                    break;
                }
                default:
                    code = 404;
                    reply.addProperty("error", "not found");
            }
        } catch (RuntimeException e) {
            code = 400;
            reply.addProperty("error", "invalid request");
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
