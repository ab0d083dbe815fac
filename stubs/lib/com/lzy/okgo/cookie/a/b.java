// Stand-in for OkGo's DBCookieStore (com.lzy.okgo.cookie.store.DBCookieStore), under the short name
// the app uses (com.lzy.okgo.cookie.a.b): keeps the cookies servers set, by host, and drops expired
// ones. Kept in memory for the life of the process.
package com.lzy.okgo.cookie.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class b {
    private final Map<String, List<Cookie>> cookies = new HashMap<>();

    public b(Context context) {
    }

    public synchronized void saveCookie(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> stored = cookies.computeIfAbsent(url.host(), host -> new ArrayList<>());
        for (Cookie cookie : newCookies) {
            stored.removeIf(old -> old.name().equals(cookie.name()) && old.path().equals(cookie.path()));
            stored.add(cookie);
        }
    }

    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        List<Cookie> stored = cookies.get(url.host());
        if (stored == null) return matching;
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }
}
