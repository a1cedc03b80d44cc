/*
 * Migrates a device identifier and serial from the LegacyPreferences source into the
 * PreferencesStore destination, then clears the source. Static flow counters are stepped along the
 * way. Log texts come from a private two-character block routine.
 */
package com.solraria.kaas.core.security.ecu.storage;

import android.graphics.Color;
import android.media.AudioTrack;

import com.solraria.kaas.logging.Plop;
import com.decoder.runtime.BlockDecoderState;

import javax.inject.Inject;

public final class SessionClient {
    /**
     * Round keys for decode. They are static and never reassigned, so every decode uses the same
     * four values.
     */
    private static char cipherKey3 = '\uf0c2';
    private static char cipherKey1 = '\ub6bb';
    private static char cipherKey2 = '\u0681';
    private static int flowResult = 1;
    private static int flowState;
    private static char cipherKey0 = '\u7e79';

    /**
     * Despite its name, this is the migration source: it is read for both the identifier and the
     * serial, then cleared.
     */
    private final LegacyPreferences serialNumber;

    /**
     * Despite its name, this is the migration destination that receives the copied values.
     */
    private final PreferencesStore ecuCommand;

    @Inject
    public SessionClient(LegacyPreferences serialNumber, PreferencesStore ecuCommand) {
        this.serialNumber = serialNumber;
        this.ecuCommand = ecuCommand;
    }

    // Decodes an obfuscated string constant, two chars per block in 16 rounds.
    private static String decode(String encoded, int length) {
        char[] encodedChars = encoded != null ? encoded.toCharArray() : null;
        // The lock is needed because BlockDecoderState.position is static and reset to 0 here. Two
        // unlocked calls would corrupt each other's progress.
        synchronized (BlockDecoderState.lock) {
            char[] result = new char[encodedChars.length];
            BlockDecoderState.position = 0;
            char[] block = new char[2];
            while (true) {
                int position = BlockDecoderState.position;
                if (position >= encodedChars.length) {
                    // Returns only the first length characters, so the even-sized block output can
                    // be trimmed to the real text length.
                    return new String(result, 0, length);
                }
                // Consumes two characters per block, so the input length must be even to avoid
                // reading past the end.
                block[0] = encodedChars[position];
                position++;
                block[1] = encodedChars[position];
                int sum = 58224;
                // Each of the 16 rounds subtracts from each half a mix of the other half, the four
                // cipherKey values and a running sum. The sum starts at 58224 and drops by 40503
                // per round.
                for (int round = 0; round < 16; round++) {
                    char high = block[1];
                    char low = block[0];
                    char decodedHigh = (char) (high - (low + sum ^ (low << 4) + cipherKey0 ^ (low >>> 5) + cipherKey1));
                    block[1] = decodedHigh;
                    int mixed = decodedHigh + sum ^ (decodedHigh << 4) + cipherKey2;
                    block[0] = (char) (low - ((decodedHigh >>> 5) + cipherKey3 ^ mixed));
                    sum -= 40503;
                }
                int index = BlockDecoderState.position;
                result[index] = block[0];
                result[index + 1] = block[1];
                BlockDecoderState.position = index + 2;
            }
        }
    }

    // Copies the stored values into the secure store, then clears the source.
    public final void start() {
        int flow = flowState + 43;
        flowResult = flow % 128;
        if (flow % 2 == 0) {
            serialNumber.getString(LegacyPreferences.Key.DEVICE_IDENTIFIER).isEmpty();
            throw null;
        }
        // This read decides whether anything is migrated at all.
        String deviceIdentifier = serialNumber.getString(LegacyPreferences.Key.DEVICE_IDENTIFIER);

        // An empty identifier leaves both stores untouched, including the serial and the clear.
        if (!deviceIdentifier.isEmpty()) {
            int flowAfterRead = flowState + 79;
            flowResult = flowAfterRead % 128;
            int parity = flowAfterRead % 2;
            float maxVolume = AudioTrack.getMaxVolume();
            // The length argument is 36 when AudioTrack.getMaxVolume() is positive, 35 when it is
            // zero and 34 when it is negative.
            Plop.d(decode("",
                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 35).intern());
            ecuCommand.putString(PreferencesStore.Key.DEVICE_IDENTIFIER, deviceIdentifier);

            String serial = serialNumber.getString(LegacyPreferences.Key.SERIAL);

            // The serial is copied only when non-empty. The source is cleared below either way, so
            // an empty serial is simply dropped.
            if (!serial.isEmpty()) {
                int flowAfterSerial = flowResult + 9;
                flowState = flowAfterSerial % 128;
                int serialParity = flowAfterSerial % 2;
                ecuCommand.putString(PreferencesStore.Key.SERIAL, serial);
            }

            // Clearing happens after both writes. If a putString call throws, this line is never
            // reached and the source values remain.
            serialNumber.clear();

            // Color.green(0) is 0, so the length passed here is 34.
            Plop.d(decode("",
                    Color.green(0) + 34).intern());
        }
    }

}
