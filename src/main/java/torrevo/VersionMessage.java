/*
 * Protobuf-lite message holding a single int version in field 1, read through parsing or the
 * shared default instance. k answers each MethodToInvoke ordinal with a new instance, a
 * CheckInDaoOwner builder, field metadata, DEFAULT_INSTANCE or a lazily created parser.
 */
package torrevo;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite$MethodToInvoke;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class VersionMessage extends com.google.crypto.tink.shaded.protobuf.x_2 {
    private static volatile com.google.crypto.tink.shaded.protobuf.s0_2 PARSER;

    public static final int VERSION_FIELD_NUMBER = 1;
    private int version_;

    public static VersionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static VersionMessage parseFrom(ByteString data,
                                             com.google.crypto.tink.shaded.protobuf.q_2 extensionRegistry)
            throws InvalidProtocolBufferException {
        return (VersionMessage) t(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    @Override
    public final Object k(GeneratedMessageLite$MethodToInvoke method) {
        // Cases are the ordinals of MethodToInvoke
        switch (method.ordinal()) {
            case 3: {
                return new VersionMessage();
            }
            case 4: {
                // The builder gets DEFAULT_INSTANCE plus the integer 5, passed through unchanged
                // to CheckInDaoOwner.
                return new CheckInDaoOwner(DEFAULT_INSTANCE, 5);
            }
            case 2: {
                // Only version_ is listed, matching VERSION_FIELD_NUMBER 1.
                Object[] objects = new Object[] {
                        "version_"
                };
                String info = "";
                return new com.google.crypto.tink.shaded.protobuf.w0_2(DEFAULT_INSTANCE, info, objects);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                com.google.crypto.tink.shaded.protobuf.s0_2 parser = PARSER;
                // Double-checked locking on the volatile PARSER: once it is set, the lock is
                // skipped, and the second read under the lock keeps two threads from each
                // installing a parser.
                if (parser == null) {
                    synchronized (VersionMessage.class) {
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


    private static final VersionMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new VersionMessage();
        v(VersionMessage.class, DEFAULT_INSTANCE);
    }
}
