/*
 * Converts network ECU message objects into entity EcuCommandPrivate objects, one at a time or for
 * a whole collection, through static methods that need no instance. toEcuCommands passes each
 * element through toEcuCommand and keeps only non-null results, so null elements are dropped
 * rather than stored. The class is also Parcelable but holds no state: nothing is written to the
 * parcel, and CREATOR builds a new instance through the byte constructor, so a parcel round trip
 * yields only a fresh empty mapper.
 */
package com.solraria.kaas.core.repository.net.e;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EcuCommandMapper implements Parcelable {
    @Inject
    public EcuCommandMapper() {
    }

    /**
     * Returns null for a null message. Otherwise the result's encoded message and its id both take
     * the message's encoded command, and its serial number takes the shared device id.
     */
    public static com.solraria.kaas.core.repository.entity.EcuCommandPrivate toEcuCommand(EcuMessageJson ecuMessage) {
        com.solraria.kaas.core.repository.entity.EcuCommandPrivate ecuCommand = null;
        if (ecuMessage != null) {
            ecuCommand = new com.solraria.kaas.core.repository.entity.EcuCommandPrivate();
            ecuCommand.setEncodedMessage(ecuMessage.getEncodedCommand());
            ecuCommand.setId(ecuMessage.getEncodedCommand());
            ecuCommand.setValue(com.solraria.kaas.core.repository.net.e.EcuCommandPrivate());
            ecuCommand.setSerialNumber(ecuMessage.getSharedDeviceId());
        }
        return ecuCommand;
    }

    /**
     * Never returns null: a null collection yields an empty list. For the input [a, null, b],
     * toEcuCommand returns null for the middle element, which is skipped, so the list holds two
     * entries in input order.
     */
    public static List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> toEcuCommands(Collection<EcuMessageJson> ecuCommandItems) {
        List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> ecuCommands = new ArrayList<>();
        if (ecuCommandItems == null) {
            return ecuCommands;
        }
        for (EcuMessageJson ecuCommandItem : ecuCommandItems) {
            com.solraria.kaas.core.repository.entity.EcuCommandPrivate ecuCommandPrivate = toEcuCommand(ecuCommandItem);
            if (ecuCommandPrivate != null) {
                ecuCommands.add(ecuCommandPrivate);
            }
        }
        return ecuCommands;
    }

    /**
     * The byte argument is ignored; CREATOR calls this with 0 and keeps it apart from the injected
     * no-argument constructor.
     */
    public EcuCommandMapper(byte b) {
    }

    /* PARCELABLE */
    public static final Creator<EcuCommandMapper> CREATOR = new Creator<EcuCommandMapper>() {
        @Override
        public EcuCommandMapper createFromParcel(Parcel source) {
            return new EcuCommandMapper((byte) 0);
        }

        @Override
        public EcuCommandMapper[] newArray(int size) {
            return new EcuCommandMapper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing because the mapper has no fields, and createFromParcel reads nothing back to
     * match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
