// Stand-in for OkGo's HttpHeaders (com.lzy.okgo.model.HttpHeaders): headers sent with requests.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }
}
