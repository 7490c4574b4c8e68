/* The password sent at sign-in is encrypted with the server's public key: the matching private key reads it back. */
package com.torrerio.sinfcloud.basecomponent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilsTest {

    @Test
    public void privateKeyDecryptsWhatThePublicKeyEncrypted() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key with PKCS#1 padding takes at most 128 - 11 = 117 bytes of plaintext; the
        // test password is 6 + 7 = 13 UTF-8 bytes, well inside that limit.
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        // getEncoded gives the X.509 form of the public key, and Base64 of it is the string the
        // helper is handed.
        String publicKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());

        String sent = RSAUtils.encryptedDataOnJava("密码Pass123", publicKey);

        // Decrypting with this exact transformation passes only if the helper used PKCS#1 v1.5
        // padding and Base64-encoded its output.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        assertEquals("密码Pass123", new String(cipher.doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8));
    }

    @Test
    public void aKeyThatIsNoPublicKeyGivesNothing() {
        // Base64 of plain text is no key encoding, so the helper returns null instead of throwing.
        assertNull(RSAUtils.encryptedDataOnJava("secret", Base64.getEncoder().encodeToString("no key".getBytes(StandardCharsets.UTF_8))));
    }
}
