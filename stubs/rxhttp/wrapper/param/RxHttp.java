/*
 * Stand-in for the RxHttp request chain, which is not served: a GET whose JSON body Gson
 * parses, run off the main thread and delivered on it. The system property wechat.api.base
 * replaces https://api.weixin.qq.com, for the stand-in server wechat.WechatApiServer.
 */
package rxhttp.wrapper.param;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.function.Consumer;

public class RxHttp<T> {

    private static final String WECHAT_API = "https://api.weixin.qq.com";

    private final String url;
    private final Class<T> type;
    private RxLife life;

    private RxHttp(String url, Class<T> type) {
        this.url = url;
        this.type = type;
    }

    public static RxHttp<String> get(String url) {
        return new RxHttp<>(url, String.class);
    }

    public <R> RxHttp<R> asClass(Class<R> type) {
        return new RxHttp<>(url, type);
    }

    /** Delivers nothing once this activity is finishing or destroyed. */
    public RxHttp<T> as(RxLife life) {
        this.life = life;
        return this;
    }

    public void subscribe(Consumer<T> onNext, Consumer<Throwable> onError) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Runnable delivery;
            try (InputStream in = new URL(url.replace(WECHAT_API,
                    System.getProperty("wechat.api.base", WECHAT_API))).openStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                T value = Objects.requireNonNull(new Gson().fromJson(body, type));
                delivery = () -> onNext.accept(value);
            } catch (Exception e) {
                delivery = () -> onError.accept(e);
            }
            Runnable answer = delivery;
            main.post(() -> {
                if (life == null || life.isAlive()) {
                    answer.run();
                }
            });
        }).start();
    }
}
