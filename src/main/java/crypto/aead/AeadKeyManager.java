/*
 * Singleton key manager that reports Aead as both its primitive and its supported class and turns
 * a PrimitiveSet into a KeysetAead; its logger is the one that KeysetAead.decrypt writes
 * prefix-match failures to.
 */
package crypto.aead;

import java.util.logging.Logger;

import crypto.Aead;
import crypto.KeyManager;
import keyset.PrimitiveSet;

public final class AeadKeyManager implements KeyManager {
    public static final AeadKeyManager INSTANCE = new AeadKeyManager();
    public static final Logger logger = Logger.getLogger(AeadKeyManager.class.getName());

    @Override
    public final Class getPrimitiveClass() {
        return Aead.class;
    }

    @Override
    public final Object createPrimitive(PrimitiveSet keyset) {
        return new KeysetAead(keyset);
    }

    @Override
    public final Class getSupportedClass() {
        return Aead.class;
    }
}
