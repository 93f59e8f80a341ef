/*
 * Protobuf-lite message with an int key size in field 1 and a DialogClickListener params message
 * in field 2. Static helpers write the fields directly on a given instance. getParams falls back
 * to the DialogClickListener default while params_ is null. k answers each MethodToInvoke request
 * with a new instance, a ComponentBase builder, field metadata, the shared DEFAULT_INSTANCE or a
 * lazily created parser.
 */
package torrevo;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class KeyFormat extends com.google.crypto.tink.shaded.protobuf.x_2 {
    private static volatile com.google.crypto.tink.shaded.protobuf.s0_2 PARSER;

    public static final int KEY_SIZE_FIELD_NUMBER = 1;
    private int keySize_;
    public static final int PARAMS_FIELD_NUMBER = 2;
    private DialogClickListener params_;

    /**
     * Writes 32 straight into keySize_ of the given message, so a following getKeySize() on it
     * returns 32; a null argument throws NullPointerException.
     */
    public static void setDefaultKeySize(torrevo.KeyFormat builder) {
        builder.keySize_ = 32;
    }

    public static torrevo.ComponentBase newBuilder() {
        return (torrevo.ComponentBase) DEFAULT_INSTANCE.j();
    }

    public static torrevo.KeyFormat parseFrom(ByteString data,
                                             com.google.crypto.tink.shaded.protobuf.q_2 extensionRegistry)
            throws InvalidProtocolBufferException {
        return (torrevo.KeyFormat) t(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static void setParams(torrevo.KeyFormat instance,
                                      DialogClickListener value) {
        // Dereferences instance so a null one fails here with NullPointerException; value is not
        // checked and may be null, which getParams then reports as the default.
        instance.getClass();
        instance.params_ = value;
    }
    public final int getKeySize() {
        return keySize_;
    }
    public final DialogClickListener getParams() {
        return params_ == null ? DialogClickListener.getDefaultInstance() : params_;
    }

    @Override
    public final Object k(GeneratedMessageLite$MethodToInvoke method) {
        // Cases are the ordinals of MethodToInvoke
        switch (method.ordinal()) {
            case 3: {
                return new KeyFormat();
            }
            case 4: {
                return new torrevo.ComponentBase(DEFAULT_INSTANCE);
            }
            case 2: {
                // Field names are in field-number order, 1 then 2, so each number maps to its
                // backing field.
                Object[] objects = new Object[] {
                        "keySize_",
                        "params_"
                };
                String info = "";
                return new com.google.crypto.tink.shaded.protobuf.w0_2(DEFAULT_INSTANCE, info, objects);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                com.google.crypto.tink.shaded.protobuf.s0_2 parser = PARSER;
                // Double-checked locking on the volatile PARSER: the second read under the lock
                // keeps a parser from being created twice.
                if (parser == null) {
                    synchronized (KeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new com.google.crypto.tink.shaded.protobuf.w_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 0: {
                // Ordinals 0 and 1 handle the memoized initialized flag: reads always report 1,
                // and the set request is answered with null.
                return (byte) 1;
            }
            case 1: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final KeyFormat DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new KeyFormat();
        v(KeyFormat.class, DEFAULT_INSTANCE);
    }
}
