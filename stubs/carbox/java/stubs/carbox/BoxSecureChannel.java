package stubs.carbox;

import static stubs.carbox.StandInSecureChannel.CLIENT_FINISHED;
import static stubs.carbox.StandInSecureChannel.CLIENT_HELLO;
import static stubs.carbox.StandInSecureChannel.CLOSE;
import static stubs.carbox.StandInSecureChannel.RECORD;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The car box's end of the secure channel (format: {@link StandInSecureChannel}): proves the box's key pair — the one
 * the backend put in the virtual key as shared_device_public_key — opens the session, then applies each command
 * record to the box and answers it ([command, 0x00, 0x90] when done, [command, 0, 0, code] otherwise).
 */
public final class BoxSecureChannel implements CarBox.SecureChannel {
    private final PrivateKey boxKey;
    private byte[][] keys;
    private byte[] expectedFinished;
    private boolean open;

    /** boxPrivateKey: PKCS#8 bytes, as GET /1/syncgateway/box/{id}/identity serves them (base64 "private_key"). */
    public BoxSecureChannel(byte[] boxPrivateKey) throws GeneralSecurityException {
        this.boxKey = StandInSecureChannel.privateKey(boxPrivateKey);
    }

    @Override
    public synchronized List<byte[]> onReceive(CarBox box, byte[] written) {
        byte[] message = written;
        // the phone may put its key slot in front of each message
        if (message.length > 1 && !known(message[0]) && known(message[1])) {
            message = Arrays.copyOfRange(message, 1, message.length);
        }
        try {
            switch (message[0]) {
                case CLIENT_HELLO: {
                    byte[] clientEphemeral = StandInSecureChannel.first(message);
                    KeyPair ephemeral = StandInSecureChannel.newKeyPair();
                    byte[] boxEphemeral = ephemeral.getPublic().getEncoded();
                    byte[] transcript = StandInSecureChannel.concat(clientEphemeral, boxEphemeral);
                    keys = StandInSecureChannel.sessionKeys(ephemeral.getPrivate(), StandInSecureChannel.publicKey(clientEphemeral), transcript);
                    expectedFinished = StandInSecureChannel.finished(keys[2], transcript);
                    open = false;
                    return Collections.singletonList(StandInSecureChannel.message(StandInSecureChannel.SERVER_HELLO, boxEphemeral,
                            StandInSecureChannel.sign(boxKey, transcript)));
                }
                case CLIENT_FINISHED:
                    open = expectedFinished != null && MessageDigest.isEqual(expectedFinished, StandInSecureChannel.first(message));
                    return Collections.emptyList();
                case RECORD: {
                    if (!open) return Collections.emptyList();
                    byte[] command = StandInSecureChannel.open(keys[0], message);
                    if (command.length == 0) return Collections.emptyList();
                    byte c = command[0];
                    int result = box.apply(c & 0xFF);
                    byte[] answer = result == 0 ? new byte[] {c, 0x00, (byte) 0x90} : new byte[] {c, 0x00, 0x00, (byte) result};
                    return Collections.singletonList(StandInSecureChannel.seal(keys[1], answer));
                }
                case CLOSE:
                    reset();
                    return Collections.emptyList();
                default:
                    return Collections.emptyList();
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            reset();
            return Collections.emptyList();
        }
    }

    private void reset() {
        keys = null;
        expectedFinished = null;
        open = false;
    }

    private static boolean known(byte type) {
        return type == CLIENT_HELLO || type == CLIENT_FINISHED || type == RECORD || type == CLOSE;
    }
}
