/*
 * Parses a query string into an insertion-ordered map and writes it back out, so Config can store
 * all params as one string and rebuild them. A null or empty query gives an empty map.
 */
package com.zenroro.city;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** The params of a query string, values decoded; the store's utm_ names are kept bare. */
public class QueryParams extends LinkedHashMap<String, String> {
    public QueryParams(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            // A pair without = maps its name to an empty value, and a repeated name keeps its last
            // value; "utm_source=a%20b&x" gives source "a b" and x "".
            put(name.startsWith("utm_") ? name.substring(4) : name,
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Names and values are both encoded, so parsing this output rebuilds the map, except
            // that a stored name still beginning utm_ loses that prefix again.
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }
}
