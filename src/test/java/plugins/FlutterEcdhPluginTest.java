/*
 * Checks the key agreement channel by making key pairs and crossing them through
 * generateECDHSharedKey. All keys travel as base64 strings, and the call returns the shared secret
 * in the same form. Arguments that are missing or null, and unknown methods, answer notImplemented
 * rather than an error.
 */
package plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import support.Dart;

@RunWith(RobolectricTestRunner.class)
public class FlutterEcdhPluginTest {
    private final Dart dart = new Dart();

    @SuppressWarnings("unchecked")
    private Map<String, String> pair() {
        return (Map<String, String>) dart.call("flutter_ecdh", "generateKeyPair", null).get();
    }

    private Object shared(String privateKey, String publicKey) {
        Map<String, Object> args = new HashMap<>();
        args.put("privateKey", privateKey);
        args.put("publicKey", publicKey);
        return dart.call("flutter_ecdh", "generateECDHSharedKey", args).get();
    }

    @Test
    public void sharedKeyIsTheSameBothWays() {
        Map<String, String> a = pair(), b = pair();
        byte[] publicKey = Base64.decode(a.get("publicKey"), Base64.DEFAULT);
        // 65 bytes led by 4 is the uncompressed point encoding of an elliptic curve public key:
        // the byte 4, then X and then Y, each 32 bytes.
        assertEquals(65, publicKey.length);
        assertEquals(4, publicKey[0]);
        assertEquals(97, Base64.decode(a.get("privateKey"), Base64.DEFAULT).length);

        // Either side's private key with the other's public key must give the same 32-byte secret,
        // encoded on one line with no wrapping.
        String ab = (String) shared(a.get("privateKey"), b.get("publicKey"));
        assertEquals(ab, shared(b.get("privateKey"), a.get("publicKey")));
        assertFalse(ab.contains("\n"));
        assertEquals(32, Base64.decode(ab, Base64.DEFAULT).length);
        // URL-safe base64 of the same keys gives the same key.
        assertEquals(ab, shared(a.get("privateKey").replace('+', '-').replace('/', '_'), b.get("publicKey").replace('+', '-').replace('/', '_')));
        // A different peer's public key has to change the secret.
        assertFalse(ab.equals(shared(a.get("privateKey"), pair().get("publicKey"))));
    }

    @Test
    public void missingOrNullArgumentsAreNotImplemented() {
        Map<String, Object> args = new HashMap<>();
        args.put("privateKey", "x");
        // Only publicKey is missing here. Next it is present but null, and both cases answer
        // notImplemented.
        assertTrue(dart.call("flutter_ecdh", "generateECDHSharedKey", args).notImplemented);
        args.put("publicKey", null);
        assertTrue(dart.call("flutter_ecdh", "generateECDHSharedKey", args).notImplemented);
        assertTrue(dart.call("flutter_ecdh", "other", null).notImplemented);
    }
}
