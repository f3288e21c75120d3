/*
 * Stand-in for WeChat's web API server (api.weixin.qq.com), which can't be reached here: the two
 * endpoints of its OAuth login, on 127.0.0.1. The absent WeChat app gets its codes from issueCode;
 * the RxHttp stand-in reaches this server when wechat.api.base points at it.
 */
package wechat;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WechatApiServer {

    private final HttpServer server;
    /** nickname by code */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** code by access token */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public WechatApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sns/oauth2/access_token", exchange -> {
            String code = query(exchange).get("code");
            if (code == null || !codes.containsKey(code)) {
                reply(exchange, Map.of("errcode", 40029, "errmsg", "invalid code"));
            } else {
                String token = UUID.randomUUID().toString();
                tokens.put(token, code);
                reply(exchange, Map.of("access_token", token, "openid", openId(code)));
            }
        });
        server.createContext("/sns/userinfo", exchange -> {
            Map<String, String> query = query(exchange);
            String code = tokens.get(query.getOrDefault("access_token", ""));
            if (code == null || !openId(code).equals(query.get("openid"))) {
                reply(exchange, Map.of("errcode", 40014, "errmsg", "invalid access_token"));
            } else {
                reply(exchange, Map.of("openid", openId(code), "nickname", codes.get(code)));
            }
        });
        server.start();
    }

    /** The code the WeChat app hands on for the person with this nickname; the same each time. */
    public String issueCode(String nickname) {
        String code = Integer.toHexString(nickname.hashCode());
        codes.put(code, nickname);
        return code;
    }

    private static String openId(String code) {
        return "o_" + code;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        return query;
    }

    private static void reply(HttpExchange exchange, Map<String, Object> json) throws IOException {
        byte[] body = new Gson().toJson(json).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
