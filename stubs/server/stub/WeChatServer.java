/*
 * Stand-in for WeChat's sign-in server (an outside service): a plain HTTPS server on
 * 127.0.0.1:443 answering /sns/oauth2/access_token and /sns/userinfo. Its certificate is made for
 * api.weixin.qq.com; the test JVM maps that name to 127.0.0.1 (-Djdk.net.hosts.file) and trusts
 * the certificate through clientSocketFactory.
 */
package stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class WeChatServer {
    public final SSLSocketFactory clientSocketFactory;
    /** The path of each request served, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> usersByCode = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> usersByToken = new ConcurrentHashMap<>();
    private final HttpsServer server;

    public WeChatServer() throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("api.weixin.qq.com").build();
        clientSocketFactory = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build().sslSocketFactory();
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(new KeyManager[]{new HandshakeCertificates.Builder().heldCertificate(certificate).build().keyManager()}, null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/sns/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** What WeChat does when its user allows a login: a one-time auth code for that user. */
    public String authorize(String openid, String nickname, String headimgurl) {
        JsonObject user = new JsonObject();
        user.addProperty("openid", openid);
        user.addProperty("nickname", nickname);
        user.addProperty("headimgurl", headimgurl);
        String code = UUID.randomUUID().toString();
        usersByCode.put(code, user);
        return code;
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
        }
        JsonObject answer;
        // Only the code is checked: appid, secret and grant_type are ignored here, unlike WeChat,
        // which rejects a wrong appid or secret. A code here also stays valid until it is used,
        // while WeChat's codes lapse after five minutes.
        if (path.equals("/sns/oauth2/access_token") && usersByCode.containsKey(query.get("code"))) {
            JsonObject user = usersByCode.remove(query.get("code"));
            String token = UUID.randomUUID().toString();
            usersByToken.put(token, user);
            // This answer lacks the refresh_token that WeChat also returns, and the token never
            // expires here despite expires_in 7200.
            answer = new JsonObject();
            answer.addProperty("access_token", token);
            answer.addProperty("expires_in", 7200);
            answer.add("openid", user.get("openid"));
            answer.addProperty("scope", "snsapi_userinfo");
        } else if (path.equals("/sns/userinfo") && usersByToken.containsKey(query.get("access_token"))
                && usersByToken.get(query.get("access_token")).get("openid").getAsString().equals(query.get("openid"))) {
            answer = usersByToken.get(query.get("access_token"));
        } else {
            answer = new JsonObject();
            answer.addProperty("errcode", path.equals("/sns/userinfo") ? 40001 : 40029);
            answer.addProperty("errmsg", path.equals("/sns/userinfo") ? "invalid credential" : "invalid code");
        }
        byte[] body = answer.toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
