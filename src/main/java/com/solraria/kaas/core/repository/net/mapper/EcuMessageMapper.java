/*
 * Copies id, serial number, encoded message and device id from each received ECU message into a
 * new entity. The class holds no state; its Parcelable support writes nothing and rebuilds a plain
 * instance.
 */
package com.solraria.kaas.core.repository.net.mapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.entity.EcuMessageEntity;
import com.solraria.kaas.core.repository.net.pojo.EcuMessageJson;

import java.util.ArrayList;
import java.util.List;

/** Maps the ECU messages that the KaaS API sends to the rows kept in the local store. */
public class EcuMessageMapper implements Parcelable {

    /** An empty list for no messages. */
    public static List<EcuMessageEntity> toEntities(List<EcuMessageJson> messages) {
        List<EcuMessageEntity> entities = new ArrayList<>();
        // A null list yields an empty list rather than null, but a null element inside the list
        // throws NullPointerException at json.getId().
        if (messages != null) {
            for (EcuMessageJson json : messages) {
                EcuMessageEntity entity = new EcuMessageEntity();
                entity.setId(json.getId());
                entity.setSerialNumber(json.getSerialNumber());
                entity.setEncodedMessage(json.getEncodedMessage());
                entity.setSharedDeviceId(json.getSharedDeviceId());
                entities.add(entity);
            }
        }
        return entities;
    }

    public EcuMessageMapper() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<EcuMessageMapper> CREATOR = new Creator<EcuMessageMapper>() {
        @Override
        public EcuMessageMapper createFromParcel(Parcel source) {
            return new EcuMessageMapper();
        }

        @Override
        public EcuMessageMapper[] newArray(int size) {
            return new EcuMessageMapper[size];
        }
    };
}
