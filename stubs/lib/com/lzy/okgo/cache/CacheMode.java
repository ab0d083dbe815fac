// Stand-in for OkGo's CacheMode (com.lzy.okgo.cache.CacheMode): the app uses NO_CACHE only.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
