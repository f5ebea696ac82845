package com.solrofen.nannsmk.glue;

import android.nfc.tech.IsoDep;

import card.SimCard;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

/** Test glue: IsoDep.transceive goes to the card held to the phone (SimCard.field). Use with @Config(shadows = CardIsoDep.class). */
@Implements(IsoDep.class)
public class CardIsoDep extends ShadowIsoDep {

    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        return SimCard.fieldTransceive(data);
    }
}
