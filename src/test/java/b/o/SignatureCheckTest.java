/*
 * Generates a fresh 2048-bit RSA key pair, signs a JSON purchase record with SHA1withRSA, and
 * passes u.o the Base64 public key, the data and the Base64 signature. The test expects true for
 * the exact signed text and false once the one token in it changes from t1 to t2. The signature
 * must therefore depend on the whole string.
 */
package b.o;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignatureCheckTest {
    @Test
    public void acceptsOnlyTheSignedData() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        String data = "{\"productId\":\"intercom_yearly\",\"purchaseToken\":\"t1\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());

        assertTrue(u.o(key, data, signature));
        assertFalse(u.o(key, data.replace("t1", "t2"), signature));
    }
}
