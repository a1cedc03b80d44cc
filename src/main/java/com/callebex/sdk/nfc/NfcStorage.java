/*
 * Persists card-emulation state in one private SharedPreferences file. It holds three values: a
 * ';'-separated list of hex event entries, a synthesis string and a uuid. Each setter replaces its
 * value wholesale. Readers parse the value back and fall back to fixed defaults when a key was
 * never written. Every instance opens the same file by name, so a storage created for each command
 * sees what earlier instances stored.
 */
package com.callebex.sdk.nfc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.callebex.sdk.core.converter.TypeConverter;
import com.callebex.sdk.csm.EventByte;
import com.callebex.sdk.csm.EventValue;
import com.callebex.sdk.csm.Synthesis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NfcStorage {

    public static final String DATA_EVENT_VALUE = "EventValue";
    public static final String DATA_SYNTHESIS = "Synthesis";
    private static final String DATA_UUID = "uuid";

    private static final String EMPTY_32_CHAR = "00000000000000000000000000000000";
    private static final String EMPTY_SYNTHESIS = "000000000000000000000000000000000000000000000000";
    private static final String EMPTY_EVENT_VALUE = "00000000";
    /**
     * Nfc Storage preferences
     */
    private static final String NFC_SHARED_DATA = "nfc_storage";
    /**
     * Datas hold in persistent storage
     */
    private SharedPreferences dataCardlet;

    /**
     * Constructor to instantiate NFC storage system
     *
     * @param context The context
     */
    public NfcStorage(final Context context) {
        // MODE_PRIVATE limits the file to this app; all instances reach the same data through the
        // shared name.
        dataCardlet = context.getSharedPreferences(NFC_SHARED_DATA, Context.MODE_PRIVATE);
    }

    /**
     * Retrieve the current event byte
     *
     * @return a pair of the EventByte and the Synthesis
     */
    public Pair<EventByte, Synthesis> getEventByteAndSynthesis() {
        // Only the last ';'-separated entry becomes the event byte; a stored value with no
        // separator is used whole.
        String[] eventValues = dataCardlet.getString(DATA_EVENT_VALUE, EMPTY_EVENT_VALUE).split(";");
        EventByte eventByte = new EventByte(TypeConverter.hexStringToByteArray(eventValues[eventValues.length - 1]));
        Synthesis synthesis = new Synthesis(dataCardlet.getString(DATA_SYNTHESIS, EMPTY_SYNTHESIS));
        return new Pair<>(eventByte, synthesis);
    }

    /**
     * Converts every stored entry, oldest first, into an EventValue, unlike
     * getEventByteAndSynthesis, which keeps only the last entry.
     */
    public List<EventValue> getEventValues() {
        String[] eventValues = dataCardlet.getString(DATA_EVENT_VALUE, EMPTY_EVENT_VALUE).split(";");

        List<EventValue> results = new ArrayList<>();

        for (String eventValue : eventValues) {
            byte[] tab = TypeConverter.hexStringToByteArray(eventValue);
            // A 4-byte entry is split into a 3-byte event byte plus its last byte read unsigned,
            // e.g. bytes 0A 0B 0C FF give event byte 0A 0B 0C and value 255. Any other length
            // becomes one event byte holding all its bytes, with value 0.
            if (tab.length == 4)
                results.add(new EventValue(new EventByte(Arrays.copyOfRange(tab, 0, 3)), tab[3] & 0xFF));
            else {
                results.add(new EventValue(new EventByte(tab), 0));
            }

        }

        return results;
    }

    /**
     * Unparsed joined string; the service reads its last entry to answer READ_EVENTBYTE.
     */
    public String getStringEventValue() {
        return dataCardlet.getString(DATA_EVENT_VALUE, EMPTY_EVENT_VALUE);
    }

    public String getStringSynthesis() {
        return dataCardlet.getString(DATA_SYNTHESIS, EMPTY_SYNTHESIS);
    }

    /**
     * Retrieve the synthesis
     *
     * @return the Synthesis
     */
    public Synthesis getSynthesis() {
        return new Synthesis(dataCardlet.getString(DATA_SYNTHESIS, EMPTY_SYNTHESIS));
    }

    /**
     * Retrieve the uuid
     *
     * @return the uuid
     */
    public String getUuid() {
        return dataCardlet.getString(DATA_UUID, EMPTY_32_CHAR);
    }

    /**
     * Update the event value
     *
     * @param eventValues the event value
     */
    public void setEventValue(final List<String> eventValues) {
        SharedPreferences.Editor edit = dataCardlet.edit();
        // The entries are joined with ';' and overwrite the previous list, so events stored
        // earlier are not kept.
        String nfcEventValue = TextUtils.join(";", eventValues);
        edit.putString(DATA_EVENT_VALUE, nfcEventValue);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read in this process already sees the new value.
        edit.apply();
    }

    /**
     * Update the synthesis
     *
     * @param synthesis the synthesis
     */
    public void setSynthesis(final String synthesis) {
        SharedPreferences.Editor edit = dataCardlet.edit();
        edit.putString(DATA_SYNTHESIS, synthesis);
        edit.apply();
    }

    /**
     * Update the uuid
     *
     * @param uuid the uuid
     */
    public void setUuid(final String uuid) {
        SharedPreferences.Editor edit = dataCardlet.edit();
        edit.putString(DATA_UUID, uuid);
        edit.apply();
    }
}
