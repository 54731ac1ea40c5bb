/*
 * Sets up the process-wide HTTP client once at startup and keeps a few static flags that other
 * screens set and read. initOkGo builds one OkHttpClient with an in-memory cookie jar and hands it
 * to OkGo, so every request made through OkGo shares the same cookies. The static fields live as
 * long as the process, are not saved to disk, and start as false again after a restart.
 */
package com.brataza.funnydate;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null if it is called before the Application has been
     * created.
     */
    private static Context instance;

    private static boolean mainActivityVisible;
    private static boolean personInfoDisplayActivityVisible;
    private static boolean dateInfoDisplayActivityVisible;
    private static boolean paySuccessed;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs here so the cookie jar is in place before any screen sends a request through OkGo.
        initOkGo();
    }

    /**
     * 初始化OkGo。后台只有一个，却用了十个域名，所以Cookie按名字保存，每次请求都带上，不区分域名
     */
    private void initOkGo() {
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new CookieJar() {
                    // Keyed by cookie name alone, so a cookie with the same name from any host
                    // replaces the earlier one. LinkedHashMap keeps first-insertion order, and a
                    // replaced entry keeps its old slot.
                    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

                    // Both methods are synchronized because OkHttp may call them from several
                    // request threads at once, and they share this one map.
                    @Override
                    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
                        for (Cookie cookie : list) {
                            // An already expired cookie deletes the stored cookie of that name
                            // instead of being stored. One example is a cookie that a server sends
                            // with a past expiry to log the user out.
                            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                                cookies.remove(cookie.name());
                            } else {
                                cookies.put(cookie.name(), cookie);
                            }
                        }
                    }

                    @Override
                    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> list = new ArrayList<>();
                        // Uses an explicit iterator so expired cookies can be dropped while
                        // walking the map. Removing through the map inside a for-each loop would
                        // throw ConcurrentModificationException.
                        Iterator<Cookie> iterator = cookies.values().iterator();
                        while (iterator.hasNext()) {
                            Cookie cookie = iterator.next();
                            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                                iterator.remove();
                            } else {
                                list.add(cookie);
                            }
                        }
                        // Returns an empty list, not null, when nothing valid is stored.
                        return list;
                    }
                })
                .build();
        OkGo.getInstance().init(this).setOkHttpClient(client);
    }

    public static Context getInstance() {
        return instance;
    }

    public static void mainActivityResumed() {
        mainActivityVisible = true;
    }

    public static void mainActivityPaused() {
        mainActivityVisible = false;
    }

    public static boolean isMainActivityVisible() {
        return mainActivityVisible;
    }

    public static void personInfoDisplayActivityResumed() {
        personInfoDisplayActivityVisible = true;
    }

    public static void personInfoDisplayActivityPaused() {
        personInfoDisplayActivityVisible = false;
    }

    public static void dateInfoDisplayActivityResumed() {
        dateInfoDisplayActivityVisible = true;
    }

    public static void dateInfoDisplayActivityPaused() {
        dateInfoDisplayActivityVisible = false;
    }

    public static boolean isPaySuccessed() {
        return paySuccessed;
    }

    /**
     * Static and not persisted, so the flag survives moving between screens but returns to false
     * when the process restarts.
     */
    public static void setPaySuccessed(boolean paySuccessed) {
        MyApplication.paySuccessed = paySuccessed;
    }
}
