/*
 * Logging helpers for the BLE transfer queue, secure-channel and segment-protocol code, all
 * writing through Plop. Every helper sets a tag on Plop immediately before its log call, chosen by
 * area: TransferService for the operation queue, SegProtocol for segment traffic, and AuthService
 * for raw communication and generic errors. The public Consumer factories capture a message prefix
 * and return an RxJava callback that routes each emitted value or error to the matching private
 * writer.
 */
package com.solraria.kaas.ble.utils;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.QueueOperation;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegFile;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegResponse;
import com.solraria.kaas.logging.Plop;

import io.reactivex.functions.Consumer;

import java.util.Arrays;

public class LoggerUtils {

    public static final String TAG_TRANSFER = "TransferService";
    public static final String TAG_SCS = "AuthService";
    public static final String TAG_VDS = "VehicleDataService";
    public static final String TAG_SPROT = "SegProtocol";
    /**
     * Upper bound, in bytes, on how much of a segment packet is hex-dumped in one log line.
     */
    private static final int MAX_PACKET_LENGTH = 300;
    /**
     * Format shared by most writers: the caller's message, a space, then the rendered value.
     */
    private static final String TWO_ARGUMENTS_MESSAGE = "%s %s";

    private LoggerUtils() {
        // only static
    }

    /**
     * Queue-lifecycle logs print the operation's class name with its identity hash code. This
     * helps tell apart two operations of the same class across the QUEUED, STARTED, RUNNING,
     * REMOVED and FINISHED lines.
     */
    public static void logOperationQueued(QueueOperation operation) {
        Plop.tag(TAG_TRANSFER);
        Plop.d("QUEUED   %s(%d)", operation.getClass().getSimpleName(), System.identityHashCode(operation));
    }

    public static void logOperationStarted(QueueOperation operation) {
        Plop.tag(TAG_TRANSFER);
        Plop.d("STARTED  %s(%d)", operation.getClass().getSimpleName(), System.identityHashCode(operation));
    }

    public static void logOperationRunning(QueueOperation operation) {
        Plop.tag(TAG_TRANSFER);
        // RUNNING is logged at info level and also appends the operation's own toString.
        Plop.i("RUNNING  %s(%d) %s", operation.getClass().getSimpleName(), System.identityHashCode(operation), operation);
    }

    public static void logOperationRemoved(QueueOperation operation) {
        Plop.tag(TAG_TRANSFER);
        Plop.d("REMOVED  %s(%d)", operation.getClass().getSimpleName(), System.identityHashCode(operation));
    }

    public static void logOperationFinished(QueueOperation operation, long startedAtMillis, long stoppedAtMillis) {
        Plop.tag(TAG_TRANSFER);
        // The duration is the plain difference of the two timestamps; started at 1000 and stopped
        // at 1250 logs 250 ms.
        Plop.d("FINISHED %s(%d) in %d ms", operation.getClass().getSimpleName(), System.identityHashCode(operation), stoppedAtMillis - startedAtMillis);
    }

    public static void logOperationSkippedBecauseDisposedWhenAboutToRun(QueueOperation operation) {
        Plop.tag(TAG_TRANSFER);
        Plop.v("SKIPPED  %s(%d) just before running — is disposed", operation.getClass().getSimpleName(), System.identityHashCode(operation));
    }

    private static void doWriteSegError(String message, Throwable throwable) {
        Plop.tag(TAG_SPROT);
        // Appends " error" to the message, unlike doWriteError, which logs the message unchanged.
        Plop.e(throwable, message + " error");
    }

    private static void doWriteSegFile(String message, SegFile segFile) {
        Plop.tag(TAG_SPROT);
        Plop.i(TWO_ARGUMENTS_MESSAGE, message, segFile.toString());
    }

    private static void doWriteSegProtocol(String message, byte[] packet) {
        // Caps the dump at MAX_PACKET_LENGTH. A 500-byte packet logs its first 300 bytes with a
        // trailing "...", while a 120-byte packet logs all 120 bytes with no suffix.
        int length = MAX_PACKET_LENGTH;
        if(packet.length < MAX_PACKET_LENGTH) {
            length = packet.length;
        }

        byte[] result = Arrays.copyOfRange(packet, 0, length);

        String formatMessage;
        if (length == MAX_PACKET_LENGTH) {
            formatMessage = TWO_ARGUMENTS_MESSAGE + "...";
        } else {
            formatMessage = TWO_ARGUMENTS_MESSAGE;
        }
        Plop.tag(TAG_SPROT);
        Plop.v(formatMessage, message, Utils.byteArrayToHexString(result));
    }

    private static void doWriteSegResponse(String message, SegResponse response) {
        Plop.tag(TAG_SPROT);
        Plop.i(TWO_ARGUMENTS_MESSAGE, message, response.toString());
    }

    /*
    * Communication
    * */

    private static void doWriteCommunication(String message, byte[] ble) {
        // Logs the whole byte array as hex with no length cap, unlike doWriteSegProtocol.
        Plop.tag(TAG_SCS);
        Plop.v(TWO_ARGUMENTS_MESSAGE, message, Utils.byteArrayToHexString(ble));
    }

    private static void doWriteError(String message, Throwable throwable) {
        Plop.tag(TAG_SCS);
        Plop.e(throwable, message);
    }

    /*
    * Consumers
    * */

    @NonNull
    public static Consumer<SegResponse> logSegResponseForDebug(String message) {
        // The message is captured once, and each emitted response is logged with it at info level.
        return segResponse -> doWriteSegResponse(message, segResponse);
    }

    @NonNull
    public static Consumer<SegFile> logSegFileForDebug(String message) {
        return segFile -> doWriteSegFile(message, segFile);
    }

    @NonNull
    public static Consumer<Throwable> logSegErrorForDebug(String message) {
        return throwable -> doWriteSegError(message, throwable);
    }

    @NonNull
    public static Consumer<Throwable> logErrorForDebug(@NonNull String message) {
        return throwable -> doWriteError(message, throwable);
    }

    @NonNull
    public static Consumer<byte[]> logCommunicationDebug(@NonNull String message) {
        return value -> doWriteCommunication(message, value);
    }

    @NonNull
    public static Consumer<byte[]> logSegProtocolForDebug(String message) {
        // Raw segment bytes go through the truncating writer, so packets of 300 bytes or more are
        // cut to 300.
        return bytes -> doWriteSegProtocol(message, bytes);
    }
}
