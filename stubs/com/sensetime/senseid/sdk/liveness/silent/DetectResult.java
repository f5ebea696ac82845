/*
 * Stand-in for com.sensetime.senseid.sdk.liveness.silent.DetectResult of the SenseID silent-liveness SDK (vendor SDK
 * with native code and model files; no registry serves it): what a detection run
 * produced - the signed data for the cloud check and the frames chosen.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import java.util.List;

public class DetectResult {
    public SignedObject protobuf;
    public List<VerifiedFrame> frameList;
}
