/*
 * Registers AEAD support when the class initializes. It first builds a one-entry map from the Aead
 * primitive class to its key-type entry and refuses a duplicate primitive. It then registers the
 * AeadKeyManager singleton with Registry and, unless RegistrationFlags.restricted is set, also a
 * KeyTypeManager for KeyProto. A GeneralSecurityException during registration aborts class
 * initialization.
 */
package crypto.aead;

import crypto.Aead;
import crypto.Registry;
import flags.RegistrationFlags;
import keymanager.KeyTypeManager;
import keytype.KeyTypeEntry;
import proto.ConfigProto;
import proto.KeyProto;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class AeadConfig {
    public static final int TINK_VERSION = 0;

    static {
        KeyTypeEntry[] keyTypes = {new KeyTypeEntry(Aead.class, 13)};
        HashMap factories = new HashMap();
        KeyTypeEntry entry = keyTypes[0];
        // Each primitive may only have one factory
        boolean duplicate = factories.containsKey(entry.primitiveClass);
        Class primitiveClass = entry.primitiveClass;
        if (duplicate) {
            String message = androidx.recyclerview.widget.a_2.i(primitiveClass,
                    new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive "));
            throw new IllegalArgumentException(message);
        }

        factories.put(primitiveClass, entry);
        Class firstPrimitiveClass = keyTypes[0].primitiveClass;
        Collections.unmodifiableMap(factories);

        int configNameField = ConfigProto.CONFIG_NAME_FIELD_NUMBER;

        try {
            if (false) {
                throw new GeneralSecurityException();
            }
            Registry.registerKeyManager(AeadKeyManager.INSTANCE);
            // In restricted mode only the key manager is registered, and the key-type manager is
            // skipped.
            if (!RegistrationFlags.restricted.get()) {
                KeyTypeEntry[] managerKeyTypes = new KeyTypeEntry[]{new KeyTypeEntry(Aead.class, 13)};
                Registry.registerKeyTypeManager(new KeyTypeManager(KeyProto.class, managerKeyTypes, 10), true);
            }
        } catch (GeneralSecurityException e) {
            // Once initialization fails this way, later uses of the class get NoClassDefFoundError
            // instead of a retry.
            throw new ExceptionInInitializerError(e);
        }
    }
}
