/*
 * Converts CommandEntry objects into EcuCommandJson objects through static methods; an instance
 * carries no data. toJsonList walks the collection, calls toEcuMessage on each element and keeps
 * only non-null results, so null entries are dropped rather than failing. The class is Parcelable
 * in name only: writeToParcel writes nothing and CREATOR just builds a fresh instance.
 */
package com.solraria.kaas.core.repository.entity.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.net.pojo.EcuCommandJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CommandEntryMapper implements Parcelable {

    public static final Creator<CommandEntryMapper> CREATOR = new Creator<CommandEntryMapper>() {
        @Override
        public CommandEntryMapper createFromParcel(Parcel in) {
            return new CommandEntryMapper((byte) 0);
        }

        @Override
        public CommandEntryMapper[] newArray(int size) {
            return new CommandEntryMapper[size];
        }
    };

    @Inject
    public CommandEntryMapper() {
    }

    /**
     * Returns null for a null entry. Otherwise the entry's value becomes the shared device id and
     * its key becomes the encoded command, so swapping these two getters would put each string in
     * the other field.
     */
    private static EcuCommandJson toEcuMessage(com.solraria.kaas.core.repository.entity.CommandEntry ecuDeviceCommand) {
        EcuCommandJson ecuMessage = null;
        if (ecuDeviceCommand != null) {
            ecuMessage = new EcuCommandJson();
            ecuMessage.setSharedDeviceId(ecuDeviceCommand.getValue());
            ecuMessage.setEncodedCommand(ecuDeviceCommand.getKey());
        }
        return ecuMessage;
    }

  /**
   * Returns a new list in iteration order. An empty collection gives an empty list, and a null
   * collection throws NullPointerException from the for-each.
   */
  public static List<EcuCommandJson> toJsonList(Collection<com.solraria.kaas.core.repository.entity.CommandEntry> ecuDeviceCommandPrivateCollection) {
        final List<EcuCommandJson> ecuMessagePrivateList = new ArrayList<>();
        EcuCommandJson ecuMessagePrivate;
        for (final com.solraria.kaas.core.repository.entity.CommandEntry ecuDevicCommand : ecuDeviceCommandPrivateCollection) {
            ecuMessagePrivate = toEcuMessage(ecuDevicCommand);
            if (ecuMessagePrivate != null) {
                ecuMessagePrivateList.add(ecuMessagePrivate);
            }
        }
        return ecuMessagePrivateList;
    }

    // Used by CREATOR; the parcel carries no state
    public CommandEntryMapper(byte ignored) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
