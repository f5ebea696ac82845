/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.CloudInfo of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it): request id, HTTP status,
 * cloud code and liveness score of the cloud check.
 */
package com.sensetime.senseid.sdk.liveness.silent;

public class CloudInfo {
    public final String requestId;
    public final int httpStatusCode;
    public final int cloudInternalCode;
    public final double livenessScore;

    public CloudInfo(String requestId, int httpStatusCode, int cloudInternalCode) {
        this(requestId, httpStatusCode, cloudInternalCode, 0);
    }

    public CloudInfo(String requestId, int httpStatusCode, int cloudInternalCode, double livenessScore) {
        this.requestId = requestId;
        this.httpStatusCode = httpStatusCode;
        this.cloudInternalCode = cloudInternalCode;
        this.livenessScore = livenessScore;
    }
}
