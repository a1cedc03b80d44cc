/*
 * Emulates a card over NFC: Android hands each command APDU to processCommandApdu, which picks a
 * handler from the instruction byte and replies with response data followed by a status word. A
 * reader first sends INS_AUTH_JK with P1 0 to get the key's random value, then with P1 1 to send
 * T2; a match sets readTokenAllowed. A successful INS_READ_TOKEN clears the flag again, as
 * deactivation does. WRITE_EVENTBYTE entries wait in memory until NOTIFY_APP stores them through
 * NfcStorage and sends a local broadcast. Handler failures become status words rather than
 * propagating.
 */
package com.callebex.sdk.nfc.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.ActiveAndroid;
import com.callebex.sdk.core.converter.TypeConverter;
import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.database.Key;
import com.callebex.sdk.database.VirtualKey;
import com.callebex.sdk.database.service.KeyService;
import com.callebex.sdk.nfc.NfcStorage;
import com.callebex.sdk.nfc.enumerator.NfcCode;
import com.callebex.sdk.nfc.enumerator.NfcCommand;
import com.callebex.sdk.nfc.exception.CardletException;
import com.callebex.sdk.security.OtaSecurityManager;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Host Card Emulator Service (NFC Card Emulation / CE)
 */
@SuppressLint("NewApi")
public class NfcHceService extends HostApduService {

    private static final String TAG = "NfcService";
    /**
     * Number of T2 bytes read from the command data in the second INS_AUTH_JK step.
     */
    static final int RANDOM_LENGTH = 4;

    static final int EVENTBYTE_MAX_LENGTH = 3;
    /**
     * Size of the stored synthesis: WRITE_SYNTHESIS zero-pads shorter data to 48 bytes.
     */
    static final int SYNTHESIS_MAX_LENGTH = 48;

    /**
     * APPLET ID which all the message are sent
     */
    public static final byte[] APPLET_ID = new byte[]{};

    /**
     * Constants denoting the starting byte index of a
     * command APDU.
     */
    static final int OFFSET_P1 = 2;
    static final int OFFSET_P2 = 3;
    /**
     * Command data follows CLA, INS, P1, P2 and the length byte; the handlers here take data from
     * this offset to the end of the array.
     */
    static final int OFFSET_CDATA = 5;

    /**
     * Response bytes for SELECT APPLICATION
     */
    private static final byte[] SELECT_APPLET_RESPONSE = {
    };

    /**
     * Whether a reading token command has been authenticated before
     */
    private boolean readTokenAllowed = false;

    /**
     * Vars used in SK authentication
     */
    private static final String EMPTY_KEY = "00000000000000000000000000000000";
    private static final String DATA_SK1 = "";
    private static final String DATA_SK2 = "";


    /**
     * ArrayList for event values waiting to be saved at the next NOTIFY_APP command
     */
    private ArrayList<String> eventValues = new ArrayList<>();

    /**
     * Security manager
     */
    private OtaSecurityManager mOtaSecurityManager;

    /**
     * {@link KeyService} support to interact with database objects from different entities
     */
    private KeyService keyService;

    /**
     * Selected {@link Key} hold
     */
    private Key mKey;

    /**
     * Builds the reply as data followed by the status word, e.g. data AA BB with SW_OK gives AA BB
     * 90 00. With null or empty data, the reply is the status word alone. Every reply is logged at
     * debug level.
     */
    private byte[] processResponse(final byte[] sw, final byte[] response) {
        byte[] fullLength = new byte[sw.length + (response != null && response.length > 0 ? response.length : 0)];
        if (response != null && response.length > 0) {
            System.arraycopy(response, 0, fullLength, 0, response.length);
            System.arraycopy(sw, 0, fullLength, response.length, sw.length);
        } else {
            System.arraycopy(sw, 0, fullLength, 0, sw.length);
        }
        OtaLogger.log(Log.DEBUG, TAG, "Nfc result: " + TypeConverter.byteArrayToHexString(fullLength));
        return fullLength;
    }

    private byte[] processResponse(final byte[] sw) {
        return processResponse(sw, null);
    }

    /**
     * Runs before any APDU reaches this instance; mKey is assigned only here, so commands use the
     * key that was in use when the service was created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        OtaLogger.log(Log.VERBOSE, TAG, "NFcHceService is being started");

        /**
         * ActiveAndroid need to define the context to access the database
         */
        ActiveAndroid.initialize(this);

        /**
         * Instantiate Key service to access to the different entities
         */
        keyService = new KeyService();
        mOtaSecurityManager = new OtaSecurityManager(this);
        /**
         * Retrieve the key currently in use
         */
        mKey = keyService.findUsedKey();
    }

    /**
     * Clearing readTokenAllowed on deselection or link loss means the next session must
     * authenticate again before a token can be read.
     */
    @Override
    public void onDeactivated(final int reason) {
        readTokenAllowed = false;
        // Any reason other than DEACTIVATION_DESELECTED is logged as link loss.
        OtaLogger.log(Log.VERBOSE, TAG, "onDeactivated() Reason: " + (reason == DEACTIVATION_DESELECTED ? "DEACTIVATION_DESELECTED" : "DEACTIVATION_LINK_LOSS"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OtaLogger.log(Log.VERBOSE, TAG, "NFcHceService is being destroyed");
    }


    @Override
    public byte[] processCommandApdu(final byte[] inputData, final Bundle bundle) {
        NfcCode nfcCode;
        // A new NfcStorage per command costs nothing in state, since all instances share one
        // preferences file.
        NfcStorage nfcStorage = new NfcStorage(this);

        final NfcCommand nfcCommand;
        try {
            // The instruction sits at index 1. An unknown byte, or an APDU shorter than two bytes,
            // is answered with SW_INS_NOT_SUPPORTED before anything is logged.
            nfcCommand = NfcCommand.valueOf(inputData[1]);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return processResponse(NfcCode.SW_INS_NOT_SUPPORTED.getResponseValue());
        }
        OtaLogger.log(Log.VERBOSE, TAG, "processCommandApdu() Command: " + nfcCommand + ", data: " + TypeConverter.byteArrayToHexString(inputData));

        int interOp;
        try {
            switch (nfcCommand) {
                case SELECT_APDU:
                    // SELECT is answered with the fixed applet response and SW_OK, whatever P1, P2
                    // or data it carries.
                    return processResponse(NfcCode.SW_OK.getResponseValue(), SELECT_APPLET_RESPONSE);
                /**
                 * ISO compatible command
                 */
                case INS_AUTH_JK:
                    /**
                     * Needed for the authentication
                     */
                    if (mKey == null || !mOtaSecurityManager.isNfcEnabled()) {
                        nfcCode = NfcCode.SW_INS_CONDITIONS_NOT_SATISFIED;
                        throw new CardletException("No key present", nfcCode);
                    }

                    // P1 picks the authentication step; the byte widens to int with its sign, and
                    // only 0 and 1 are accepted.
                    interOp = inputData[OFFSET_P1];
                    switch (interOp) {
                        /**
                         * Retrieve the RND value from the selected key
                         */
                        case 0:
                            // Step 0 returns the random value of the key's virtual key,
                            // hex-decoded.
                            byte[] randomValue = TypeConverter.hexStringToByteArray(keyService.getVirtualKey(mKey, false).getRandom());
                            return processResponse(NfcCode.SW_OK.getResponseValue(), randomValue);
                        /**
                         * Retrieve the t2 sent by the reader and check the value from the virtual key
                         */
                        case 1:
                            // Copies RANDOM_LENGTH bytes from offset 5; Arrays.copyOfRange pads
                            // with zeros when less data follows. An APDU shorter than 5 bytes
                            // throws and is answered with SW_WRONG_DATA.
                            String t2 = TypeConverter.byteArrayToHexString(Arrays.copyOfRange(inputData, OFFSET_CDATA, OFFSET_CDATA + RANDOM_LENGTH));
                            // Verify the received T2 against the virtual key
                            if (!t2.equalsIgnoreCase(keyService.getVirtualKey(mKey, false).getT2())) {
                                nfcCode = NfcCode.SW_WRONG_DATA;
                                throw new CardletException("Wrong T2", nfcCode);
                            }
                            // Only this step sets the flag that INS_READ_TOKEN requires.
                            readTokenAllowed = true;
                            return processResponse(NfcCode.SW_OK.getResponseValue());
                        default:
                            nfcCode = NfcCode.SW_CE_WRONG_P1_P2;
                            throw new CardletException("Wrong P1", nfcCode);
                    }
                case INS_READ_TOKEN:
                    /**
                     * Tokens can be read only if a proper authentication has been done before
                     */
                    if (!readTokenAllowed) {
                        nfcCode = NfcCode.SW_INS_CONDITIONS_NOT_SATISFIED;
                        throw new CardletException("No prior authentication for reading tokens", nfcCode);
                    }
                    // Checked after the flag, so an unauthenticated request is refused first; both
                    // checks answer SW_INS_CONDITIONS_NOT_SATISFIED.
                    if (mKey == null) {
                        nfcCode = NfcCode.SW_INS_CONDITIONS_NOT_SATISFIED;
                        throw new CardletException("No key present", nfcCode);
                    }
                    byte[] response = null;

                    VirtualKey virtualKey = keyService.getVirtualKey(mKey, true);
                    byte[] tokenPart1 = TypeConverter.hexStringToByteArray(virtualKey.getTokenPart1());
                    byte[] tokenPart2 = TypeConverter.hexStringToByteArray(virtualKey.getTokenPart2());
                    // The data is token part 1 followed by token part 2, e.g. parts of 3 and 5
                    // bytes give 8 data bytes before the status word.
                    response = new byte[tokenPart1.length + tokenPart2.length];
                    System.arraycopy(tokenPart1, 0, response, 0, tokenPart1.length);
                    System.arraycopy(tokenPart2, 0, response, tokenPart1.length, tokenPart2.length);
                    /**
                     * Lock the token communication until a new authentication is done.
                     */
                    readTokenAllowed = false;
                    return processResponse(NfcCode.SW_OK.getResponseValue(), response);
                case AUTH_SK:
                    nfcCode = NfcCode.SW_INS_NOT_SUPPORTED;
                    throw new CardletException("Instruction deprecated", nfcCode);
                /**
                 * JK Profile command
                 */
                case READ_PROFILE:
                    /**
                     * Send the otaId of the selected key (or 4 empty bytes value if none selected)
                     */
                    // Send empty tab
                    byte[] responseProfile = new byte[64];
                    // Add otaidtab
                    byte[] byteOtaId = BigInteger.valueOf(mKey != null ? mKey.getOtaId() : 0).toByteArray();
                    // BigInteger.toByteArray gives minimal big-endian bytes, so copying to 4 minus
                    // their length right-aligns the id in the first 4 of 64 zeroed bytes. For
                    // example, id 300 gives 01 2C at indices 2 and 3, and no key gives a single 00
                    // at index 3. An id needing more than 4 bytes makes the offset negative;
                    // arraycopy then throws and the reply is SW_WRONG_DATA.
                    System.arraycopy(byteOtaId, 0, responseProfile, 4 - byteOtaId.length, byteOtaId.length);
                    return processResponse(NfcCode.SW_OK.getResponseValue(), responseProfile);
                case READ_UUID:
                    // Returns the stored uuid, or the storage default when none was saved,
                    // hex-decoded.
                    byte[] responseUuid = TypeConverter.hexStringToByteArray(nfcStorage.getUuid());
                    return processResponse(NfcCode.SW_OK.getResponseValue(), responseUuid);
                case WRITE_PROFILE:
                    nfcCode = NfcCode.SW_INS_NOT_SUPPORTED;
                    throw new CardletException("Instruction not supported", nfcCode);
                /**
                 * Synthesis command
                 */
                case READ_SYNTHESIS:
                    // Neither synthesis read instruction is served; the synthesis can only be
                    // written over NFC.
                    nfcCode = NfcCode.SW_INS_NOT_SUPPORTED;
                    throw new CardletException("Instruction not supported", nfcCode);
                case READ_SYNTHESIS_2:
                    nfcCode = NfcCode.SW_INS_NOT_SUPPORTED;
                    throw new CardletException("Instruction not supported", nfcCode);
                case WRITE_SYNTHESIS:
                    // Data from offset 5 onward goes into a zeroed 48-byte buffer, so shorter data
                    // is zero-padded. More than 48 data bytes, or an APDU shorter than 5 bytes,
                    // makes arraycopy throw, answered with SW_WRONG_DATA.
                    byte[] synthesisValue = new byte[SYNTHESIS_MAX_LENGTH];
                    Arrays.fill(synthesisValue, (byte) 0x00);
                    System.arraycopy(inputData, OFFSET_CDATA, synthesisValue, 0, inputData.length - OFFSET_CDATA);
                    // Stored at once, unlike event bytes, which wait for NOTIFY_APP.
                    nfcStorage.setSynthesis(TypeConverter.byteArrayToHexString(synthesisValue));
                    return processResponse(NfcCode.SW_OK.getResponseValue());
                /**
                 * Event byte command
                 */
                case READ_EVENTBYTE:
                    String strValue = nfcStorage.getStringEventValue();
                    // Returns the last stored entry only; with a single entry, lastIndexOf gives
                    // -1 and substring(0) keeps the whole string. Entries still buffered since the
                    // last NOTIFY_APP are not seen.
                    byte[] hexValue = TypeConverter.hexStringToByteArray(strValue.substring(strValue.lastIndexOf(';') + 1));
                    return processResponse(NfcCode.SW_OK.getResponseValue(), hexValue);
                case WRITE_EVENTBYTE:
                    // Everything from offset 5 becomes one entry. An APDU shorter than 5 bytes
                    // gives a negative array size and SW_WRONG_DATA; exactly 5 bytes gives an
                    // entry with no data bytes.
                    byte[] eventValue = new byte[inputData.length - OFFSET_CDATA];
                    Arrays.fill(eventValue, (byte) 0);
                    System.arraycopy(inputData, OFFSET_CDATA, eventValue, 0, eventValue.length);
                    String sCompleteEventValue = TypeConverter.byteArrayToHexString(eventValue);
                    // Entries collect in arrival order and are persisted only by NOTIFY_APP; if
                    // this service instance is destroyed first, they are lost.
                    eventValues.add(sCompleteEventValue);
                    return processResponse(NfcCode.SW_OK.getResponseValue());
                /**
                 * Buffer command
                 */
                case READ_BUFFER:
                    nfcCode = NfcCode.SW_INS_NOT_SUPPORTED;
                    throw new CardletException("Instruction not supported", nfcCode);
                case WRITE_BUFFER:
                    nfcCode = NfcCode.SW_INS_NOT_SUPPORTED;
                    throw new CardletException("Instruction not supported", nfcCode);
                /**
                 * Notify the application about changes command
                 */
                case NOTIFY_APP:
                    // Save the event byte
                    nfcStorage.setEventValue((List<String>) eventValues.clone());
                    // Storage has already received a copy, so clearing starts the next batch
                    // empty. Each NOTIFY_APP replaces the stored list, even with an empty buffer.
                    eventValues.clear();

                    // Send a broadcast to the app to get back on it
                    Intent intent = new Intent("com.callebex.sdk.NFC_EVENT");
                    // LocalBroadcastManager delivers the intent only to receivers registered
                    // within this app's process.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                    return processResponse(NfcCode.SW_OK.getResponseValue());
                /**
                 * This instruction is not handled by the cardlet. Throw an exception
                 */
                default:
                    // Every current NfcCommand has its own case, so this runs only for a constant
                    // added without one.
                    nfcCode = NfcCode.SW_INS_NOT_SUPPORTED;
                    throw new CardletException("Instruction not supported", nfcCode);
            }

        } catch (CardletException e) {
            // This catch must stay before the general one, since CardletException is itself an
            // Exception; the code chosen at the throw becomes the status word.
            OtaLogger.log(Log.ERROR, TAG, "processCommandApdu() CardletException: " + e.getLocalizedMessage());
            return processResponse(e.getNfcCode().getResponseValue());
        } catch (Exception e) {
            /**
             * No precise diagnosis can be delivered so log the exception content and reply with SW_WRONG_DATA
             */
            OtaLogger.log(Log.ERROR, TAG, "processCommandApdu() Exception: " + e.getLocalizedMessage());
            // Everything else, such as index errors from too short or too long data, is answered
            // with SW_WRONG_DATA.
            return processResponse(NfcCode.SW_WRONG_DATA.getResponseValue());
        }
    }
}
