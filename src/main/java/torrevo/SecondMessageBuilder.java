/*
 * Forwards all its work to its shaded protobuf superclass v_2: the constructor passes its argument
 * up, a() returns field a, clone() returns d_4().
 */
package torrevo;

public final class SecondMessageBuilder extends com.google.crypto.tink.shaded.protobuf.v_2
        implements com.google.crypto.tink.shaded.protobuf.m0_2 {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.x_2 a() {
        return a;
    }

    @Override
    public final Object clone() {
        return super.d_4();
    }

    public SecondMessageBuilder(com.google.crypto.tink.shaded.protobuf.x_2 defaultInstance) {
        super(defaultInstance);
    }
}
