package com.drateren.host;

import android.nfc.tech.NfcA;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

import java.io.IOException;

/**
 * Stands in for the NFC controller under android.nfc.tech.NfcA: the link to the tag is the simulated
 * NfcMonitorTag that owns the Tag.
 */
@Implements(NfcA.class)
public class ShadowNfcA extends ShadowBasicTagTechnology {
    @RealObject NfcA nfcA;

    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        if (!isConnected()) throw new IllegalStateException("Call connect() first!");
        return NfcMonitorTag.of(nfcA.getTag()).transceive(data);
    }
}
