/*
 * Checks that the Decoder changes a value when encrypting it and returns it under the same key
 * name. It must throw CryptoException for another key, for text encrypted with another device id,
 * for plain text and for input that is not Base64.
 */
package com.quavilor.javelinhunt;

import static org.junit.Assert.*;

import com.quavilor.javelinhunt.crypto.CryptoException;
import com.quavilor.javelinhunt.crypto.Decoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preference obfuscator: a value reads back only under its own key and from its own device. */
@RunWith(RobolectricTestRunner.class)
public class DecoderTest {
    private final Decoder decoder = new Decoder(new byte[20], "com.quavilor.javelinhunt", "device1");

    @Test
    public void decryptRejectsWrongKeyAndForeignValues() throws CryptoException {
        String saved = decoder.encrypt("250", "Bomb0");
        assertNotEquals("250", saved);
        assertEquals("250", decoder.decrypt(saved, "Bomb0"));
        String other = new Decoder(new byte[20], "com.quavilor.javelinhunt", "device2").encrypt("250", "Bomb0");
        // Each pair is a value and the key it is tried under; any pair that decrypts fails the
        // test.
        for (String[] bad : new String[][] {{saved, "Bomb1"}, {other, "Bomb0"}, {"250", "Bomb0"}, {"not base64!", "Bomb0"}}) {
            try {
                decoder.decrypt(bad[0], bad[1]);
                fail("decrypted " + bad[0] + " under " + bad[1]);
            } catch (CryptoException expected) {
            }
        }
    }
}
