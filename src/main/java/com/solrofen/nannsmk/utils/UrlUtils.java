/*
 * Splits the query part of a URI string into a key-value map, URL-decoding keys and values as
 * UTF-8 when isEncoded is set.
 */
package com.solrofen.nannsmk.utils;

import android.text.TextUtils;

import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析Url的键值对
 */

public class UrlUtils {
    public static Map<String, String> getUrlParam(String query,
                                                  boolean isEncoded) {
        Map<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        try {
            // An invalid URI throws URISyntaxException, which is caught below, so the map comes
            // back empty.
            URI uri = new URI(query);
            String queryStr = uri.getRawQuery();
            if (queryStr == null || "".equals(queryStr)) {
                return params;
            }

            String[] keyValues = queryStr.split("&");
            if (keyValues == null || keyValues.length == 0) {
                return params;
            }

            for (String keyValue : keyValues) {
                // Pieces without exactly one value are skipped, such as "flag", "a=1=2" or "a=",
                // since split drops the trailing empty part.
                String[] kvs = keyValue.split("=");
                if (kvs == null || kvs.length != 2) {
                    continue;
                }
                // A later duplicate key overwrites the earlier one.
                params.put(isEncoded ? URLDecoder.decode(kvs[0], "UTF-8") : kvs[0],
                        isEncoded ? URLDecoder.decode(kvs[1], "UTF-8") : kvs[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }
}
