// Stand-in for the vendor safe-keyboard SDK's com.union.app.util.UnionCipher (no registry serves it).
// Real SM2 public-key encryption with BouncyCastle (curve sm2p256v1, SM2Engine C1C3C2), output as
// upper-case hex; the stand-in server (stubs/server) decrypts it with the matching private key.
package com.union.app.util;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class UnionCipher {

    /** plain encrypted with the hex public key (04|X|Y, or X|Y without the 04); null or "" gives "". */
    public static String encryptDataBySM2(String plain, String hexPublicKey) {
        if (plain == null || plain.isEmpty()) {
            return "";
        }
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
        String point = hexPublicKey.length() == 128 ? "04" + hexPublicKey : hexPublicKey;
        ECPublicKeyParameters key = new ECPublicKeyParameters(x9.getCurve().decodePoint(Hex.decode(point)), domain);
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(key, new SecureRandom()));
        byte[] in = plain.getBytes(StandardCharsets.UTF_8);
        try {
            return Hex.toHexString(engine.processBlock(in, 0, in.length)).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException("SM2 encryption failed", e);
        }
    }
}
