package stubs.carbox;

import static stubs.carbox.StandInSecureChannel.CLIENT_FINISHED;
import static stubs.carbox.StandInSecureChannel.CLIENT_HELLO;
import static stubs.carbox.StandInSecureChannel.CLOSE;
import static stubs.carbox.StandInSecureChannel.RECORD;
import static stubs.carbox.StandInSecureChannel.SERVER_HELLO;

import com.solraria.kaas.core.security.core.EccKeypair;

import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PublicKey;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test-side stand-in for the device library "native-security-client" (it cannot be had) behind the KaaS SDK's
 * JniSecurityCore: its jni* members that the SDK calls, done with JCA in the format of {@link StandInSecureChannel};
 * the car box's end is {@link BoxSecureChannel}. Use with @Config(shadows = ShadowJniSecurityCore.class,
 * instrumentedPackages = "com.solraria.kaas.core.security.core").
 */
@Implements(className = "com.solraria.kaas.core.security.core.JniSecurityCore", isInAndroidSdk = false)
public class ShadowJniSecurityCore {
    private static final int OPEN = 1;
    private static final int HANDSHAKE_ON_GOING = 2;
    private static final int CLOSED = 3;
    private static final int NO_LEVEL = -1;
    private static final int FATAL = 2;
    private static final int NO_DESCRIPTION = -1;
    private static final int BAD_CERTIFICATE = 42;

    @RealObject
    private Object core;
    private Object handshakeCallback;
    private PublicKey boxKey;
    private KeyPair ephemeral;
    private byte[][] keys;

    /**
     * Robolectric runs this instead of JniSecurityCore's own static initializer, so none of that
     * class's static setup happens in tests.
     */
    @Implementation
    protected static void __staticInitializer__() {
        // the device library is not loaded: this shadow stands in for it
    }

    @Implementation
    protected void jniInit() {
    }

    @Implementation
    protected void jniOpenSession(byte[] clientPrivateKey, byte[] boxPublicKey,
            @ClassName("com.solraria.kaas.core.security.core.JniSecurityCore$HandshakeCallback") Object callback) {
        handshakeCallback = callback;
        keys = null;
        try {
            boxKey = StandInSecureChannel.publicKey(boxPublicKey);
            ephemeral = StandInSecureChannel.newKeyPair();
        } catch (GeneralSecurityException | RuntimeException e) {
            status(CLOSED, FATAL, BAD_CERTIFICATE);
            handshakeDone(-1);
            return;
        }
        status(HANDSHAKE_ON_GOING, NO_LEVEL, NO_DESCRIPTION);
        output(StandInSecureChannel.message(CLIENT_HELLO, ephemeral.getPublic().getEncoded(), new byte[0]));
    }

    @Implementation
    protected int jniIoInput(byte[] message) {
        if (message == null || message.length == 0) return -1;
        try {
            switch (message[0]) {
                case SERVER_HELLO: {
                    if (ephemeral == null) return -1;
                    byte[] boxEphemeral = StandInSecureChannel.first(message);
                    byte[] transcript = StandInSecureChannel.concat(ephemeral.getPublic().getEncoded(), boxEphemeral);
                    if (!StandInSecureChannel.verify(boxKey, transcript, StandInSecureChannel.second(message))) {
                        status(CLOSED, FATAL, BAD_CERTIFICATE);
                        handshakeDone(-1);
                        return 0;
                    }
                    keys = StandInSecureChannel.sessionKeys(ephemeral.getPrivate(), StandInSecureChannel.publicKey(boxEphemeral), transcript);
                    output(StandInSecureChannel.message(CLIENT_FINISHED, StandInSecureChannel.finished(keys[2], transcript), new byte[0]));
                    status(OPEN, NO_LEVEL, NO_DESCRIPTION);
                    handshakeDone(0);
                    return 0;
                }
                case RECORD:
                    if (keys == null) return -1;
                    ReflectionHelpers.callInstanceMethod(core, "jniDataReceivedCallback",
                            ClassParameter.from(byte[].class, StandInSecureChannel.open(keys[1], message)));
                    return 0;
                case CLOSE:
                    keys = null;
                    status(CLOSED, NO_LEVEL, 0);
                    return 0;
                default:
                    return -1;
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            return -2;
        }
    }

    @Implementation
    protected int jniWriteData(byte[] data) {
        if (keys == null) return -4;
        try {
            output(StandInSecureChannel.seal(keys[0], data));
            return 0;
        } catch (GeneralSecurityException e) {
            return -1;
        }
    }

    @Implementation
    protected void jniCloseSession() {
        keys = null;
        ephemeral = null;
        status(CLOSED, NO_LEVEL, NO_DESCRIPTION);
    }

    @Implementation
    protected EccKeypair jniGenerateEccKey() {
        try {
            KeyPair pair = StandInSecureChannel.newKeyPair();
            return new EccKeypair(pair.getPrivate().getEncoded(), pair.getPublic().getEncoded());
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    @Implementation
    protected byte[] jniSignData(byte[] message, byte[] privateKey) {
        try {
            return StandInSecureChannel.sign(StandInSecureChannel.privateKey(privateKey), message);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** The SDK passes (public key, signature, message) in this order; 0 when the signature holds. */
    @Implementation
    protected int jniVerifySignature(byte[] publicKey, byte[] signature, byte[] message) {
        try {
            return StandInSecureChannel.verify(StandInSecureChannel.publicKey(publicKey), message, signature) ? 0 : -1;
        } catch (GeneralSecurityException | RuntimeException e) {
            return -1;
        }
    }

    private void output(byte[] bytes) {
        ReflectionHelpers.callInstanceMethod(core, "jniIoOutputCallback", ClassParameter.from(byte[].class, bytes));
    }

    private void status(int state, int level, int description) {
        ReflectionHelpers.callInstanceMethod(core, "jniSessionStatusCallback",
                ClassParameter.from(int.class, state), ClassParameter.from(int.class, level), ClassParameter.from(int.class, description));
    }

    private void handshakeDone(int result) {
        Object callback = handshakeCallback;
        if (callback == null) return;
        try {
            for (Method method : callback.getClass().getInterfaces()[0].getMethods()) {
                if (method.getName().equals("onHandshakeResult")) {
                    method.setAccessible(true);
                    method.invoke(callback, result);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
