/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.common.network.HttpResult of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it): status,
 * headers and body of a reply from the liveness cloud service.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.network;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpResult {
    private final int httpStatusCode;
    private final String resultData;
    private final Map<String, List<String>> header;

    public HttpResult(int httpStatusCode, String resultData, Map<String, List<String>> header) {
        this.httpStatusCode = httpStatusCode;
        this.resultData = resultData;
        this.header = header == null ? Collections.<String, List<String>>emptyMap() : header;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getResultData() {
        return resultData;
    }

    public Map<String, List<String>> getHeader() {
        return header;
    }

    public String getHeaderField(String name) {
        List<String> values = header.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
