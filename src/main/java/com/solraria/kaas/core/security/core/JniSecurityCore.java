/*
 * Bridges Java callers to a native security library, which is loaded once per class. It covers a
 * TLS-style session, DESFire authentication and I/O, ECC key generation, and signing and signature
 * checks. Requests go down through private native methods. The native side calls back into the
 * @Keep jni*Callback methods, which update the cached session and authentication statuses, log,
 * and forward to whichever listener is registered. Each listener slot holds one listener, and
 * setting a new one replaces the old.
 */
package com.solraria.kaas.core.security.core;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.solraria.kaas.logging.Plop;

final class JniSecurityCore {


    /**
     * While a slot is null the matching callback only logs. Events that arrive before registration
     * are therefore dropped, and only the two status values survive in their caches.
     */
    private SessionListener sessionListener;

    private AuthListener authListener;

    private OutputListener outputListener;

    private DataListener dataListener;

    private OutputListener desfireOutputListener;

    private DataListener desfireDataListener;


    /**
     * Holds the last session status reported by native code. It starts as closed with no alert,
     * resetSession restores that value, and it is replayed to each new session listener.
     */
    private TlsSessionStatus sessionStatus = TlsSessionStatus.of(TlsSessionStatus.SessionState.CLOSED,
            TlsSessionStatus.AlertLevel.NO_LEVEL,
            TlsSessionStatus.AlertDescription.NO_DESCRIPTION);


    /**
     * Holds the last DESFire authentication status. It starts as closed with no error, and
     * resetDesfire restores that value before resetting the native side.
     */
    private DesfireStatus authStatus = DesfireStatus.of(DesfireStatus.AuthStatus.AUTHENTICATION_CLOSED,
            DesfireStatus.ErrorCode.NO_ERROR);

    static {
        // Runs once when the class is initialised, before any native method can be bound. If the
        // library cannot be found, class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("native-security-client");
    }

    public JniSecurityCore() {
        // Native initialisation happens per instance, in the constructor, before any listener can
        // be registered on this object.
        jniInit();
    }


    public final void desfireAuthenticate(byte[] keys, byte[] ivSend, byte[] ivReceive, @NonNull AuthenticationCallback callback) {
        jniDesfireAuthentication(keys, ivSend, ivReceive, callback);
    }

    public final void openSession(byte[] p, byte[] g, @NonNull HandshakeCallback callback) {
        jniOpenSession(p, g, callback);
    }

    private native void jniCloseSession();


    public final void setSessionListener(@NonNull SessionListener sessionListener) {
        this.sessionListener = sessionListener;
        // Replays the cached status at once, so the new listener learns the current state without
        // waiting for the next native change.
        sessionListener.onSessionStatusChanged(sessionStatus);

    }

    public final void setAuthListener(@NonNull AuthListener authListener) {
        this.authListener = authListener;
        authListener.onAuthenticationStatusChanged(authStatus);
    }

    public final TlsSessionStatus getSessionStatus() {
        return sessionStatus;
    }

    public final void setOutputListener(@NonNull OutputListener outputListener) {
        Plop.v("Register IO Output");
        this.outputListener = outputListener;
    }


    public final void setDataListener(@NonNull DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public final void setDesfireDataListener(@NonNull DataListener desfireDataListener) {
        this.desfireDataListener = desfireDataListener;
    }

    public final int desfireInput(byte[] data) {
        // Logs the input as hex, then returns the native result code unchanged.
        Plop.v(String.format("%s Desfire client IN : %s", ">>>".intern(), HexFormatter.format(data)));
        return jniDesfireIoInput(data);
    }


    public final int writeData(byte[] data) {
        return jniWriteData(data);
    }


    public final int verifySignature(byte[] publicKey, byte[] signature, byte[] message) {
        return jniVerifySignature(publicKey, signature, message);
    }

    public final int input(byte[] data) {
        Plop.v(String.format("%s Client IN : %s", ">>>".intern(), HexFormatter.format(data)));
        return jniIoInput(data);
    }

    public final byte[] signData(byte[] m, byte[] privateKey) {
        return jniSignData(m, privateKey);
    }


    public final void setDesfireOutputListener(@NonNull OutputListener desfireOutputListener) {
        Plop.v("Register Desfire IO Output");
        this.desfireOutputListener = desfireOutputListener;
    }


    public final EccKeypair generateEccKey() {
        return jniGenerateEccKey();
    }


    public final void resetSession() {
        // The cached status is reset before the native close. getSessionStatus therefore reads
        // closed even if native code sends no callback, but a status callback fired during the
        // close overwrites it.
        sessionStatus = TlsSessionStatus.of(TlsSessionStatus.SessionState.CLOSED,
                TlsSessionStatus.AlertLevel.NO_LEVEL,
                TlsSessionStatus.AlertDescription.NO_DESCRIPTION);
        jniCloseSession();
    }

    public final void resetDesfire() {
        authStatus = DesfireStatus.of(DesfireStatus.AuthStatus.AUTHENTICATION_CLOSED,
                DesfireStatus.ErrorCode.NO_ERROR);
        jniDesfireReset();
    }


    @Keep
    private void jniAuthenticationStatusCallback(int status, int errorCode) {
        authStatus = DesfireStatus.of(DesfireStatus.AuthStatus.fromCode(status),
                DesfireStatus.ErrorCode.fromCode(errorCode));
        Plop.i(String.format("Desfire authentication status changed to %s", authStatus.toString()));
        if (authListener != null) {
            authListener.onAuthenticationStatusChanged(authStatus);
        }
    }


    @Keep
    public interface AuthenticationCallback {

        void onAuthenticationResult(int authenticationResult, int responseStatus);
    }

    @Keep
    public interface HandshakeCallback {

        void onHandshakeResult(int hsResult);
    }

    @Keep
    private void jniLogCallback(int level, String tag, String msg) {
        Plop.tag(tag);
        switch (level) {
            case Log.VERBOSE:
                Plop.v(msg);
                break;
            case Log.DEBUG:
                Plop.d(msg);
                break;
            case Log.INFO:
                Plop.i(msg);
                break;
            case Log.WARN:
                Plop.w(msg);
                break;
            case Log.ERROR:
                Plop.e(msg);
                break;
            case Log.ASSERT:
                Plop.wtf(msg);
                break;
            default:
                throw new IllegalArgumentException("Invalid level" + " " + "value");
        }
    }

    @Keep
    private void jniSessionStatusCallback(int state, int level, int description) {
        sessionStatus = TlsSessionStatus.of(TlsSessionStatus.SessionState.fromCode(state),
                TlsSessionStatus.AlertLevel.fromCode(level),
                TlsSessionStatus.AlertDescription.fromCode(description));
        Plop.v(String.format("TLS session status changed to %s", sessionStatus.toString()));
        if (sessionListener != null) {
            sessionListener.onSessionStatusChanged(sessionStatus);
        }
    }


    @Keep
    private void jniDesfireIoOutputCallback(byte[] message) {
        Plop.v(String.format("%s Desfire client OUT : %s", "<<<".intern(), HexFormatter.format(message)));
        if (desfireOutputListener != null) {
            desfireOutputListener.onOutput(message);
        }
    }

    @Keep
    private void jniIoOutputCallback(byte[] message) {
        Plop.v(String.format("%s Client OUT : %s", "<<<".intern(), HexFormatter.format(message)));
        if (outputListener != null) {
            outputListener.onOutput(message);
        }
    }

    /**
     * Feeds dataListener, which is separate from the DESFire data listener fed by the callback
     * below.
     */
    @Keep
    private void jniDataReceivedCallback(byte[] data) {
        Plop.v(String.format("Data received %s", HexFormatter.format(data)));
        if (dataListener != null) {
            dataListener.onDataReceived(data);
        }
    }


    @Keep
    private void jniDesfireDataReceivedCallback(byte[] data) {
        Plop.v(String.format("Desfire data received %s", HexFormatter.format(data)));
        if (desfireDataListener != null) {
            desfireDataListener.onDataReceived(data);
        }
    }


    private native void jniDesfireReset();

    private native EccKeypair jniGenerateEccKey();

    private native byte[] jniSignData(byte[] message, byte[] privateKey);

    private native int jniVerifySignature(byte[] message, byte[] signature, byte[] publicKey);

    private native int jniIoInput(byte[] message);

    private native int jniWriteData(byte[] data);

    private native int jniDesfireIoInput(byte[] message);

    private native void jniDesfireAuthentication(byte[] keys, byte[] ivSend, byte[] ivReceive, @NonNull AuthenticationCallback callback);

    private native void jniOpenSession(byte[] p, byte[] g, @NonNull HandshakeCallback callback);

    private native void jniInit();

    /**
     * CallbackEmitter implements all four of these interfaces.
     */
    public interface SessionListener {


        void onSessionStatusChanged(TlsSessionStatus status);
    }


    public interface AuthListener {


        void onAuthenticationStatusChanged(DesfireStatus status);
    }


    public interface OutputListener {

        void onOutput(byte[] message);
    }


    public interface DataListener {

        void onDataReceived(byte[] data);
    }

}
