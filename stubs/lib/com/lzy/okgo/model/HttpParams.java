// Stand-in for OkGo's HttpParams (com.lzy.okgo.model.HttpParams): parameters sent with requests (in
// the query of a GET).
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(HttpParams params) {
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }
}
