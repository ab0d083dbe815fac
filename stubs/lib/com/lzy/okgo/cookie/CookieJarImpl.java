// Stand-in for OkGo's CookieJarImpl (com.lzy.okgo.cookie.CookieJarImpl): the okhttp3 CookieJar over a
// cookie store.
package com.lzy.okgo.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {
    private final com.lzy.okgo.cookie.a.b cookieStore;

    public CookieJarImpl(com.lzy.okgo.cookie.a.b cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }
}
