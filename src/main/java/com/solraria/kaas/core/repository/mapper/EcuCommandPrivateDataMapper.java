package com.solraria.kaas.core.repository.mapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuCommandPrivate;
import com.solraria.kaas.core.repository.entity.EcuCommandEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stateless, so one shared instance serves every caller. The Parcelable members read and write
 * nothing.
 */
@Singleton
public class EcuCommandPrivateDataMapper implements Parcelable {

    @Inject
    public EcuCommandPrivateDataMapper() {
    }

    /**
     * Transform an {@link EcuCommandPrivate} into an {@link EcuCommandEntity}.
     *
     * @param ecuCommandPrivate Object to be transformed.
     * @return {@link EcuCommandEntity} if the {@link EcuCommandPrivate} is not null, otherwise null.
     */
    public EcuCommandEntity transform(EcuCommandPrivate ecuCommandPrivate) {
        // A null input gives a null result rather than an empty entity.
        EcuCommandEntity dataEncodedCommand = null;

        if (ecuCommandPrivate != null) {
            dataEncodedCommand = new EcuCommandEntity();
            dataEncodedCommand.setSharedDeviceId(ecuCommandPrivate.getSharedDeviceId());
            dataEncodedCommand.setEncodedCommand(ecuCommandPrivate.getEncodedCommand());
        }
        return dataEncodedCommand;
    }

    /**
     * Transform a Collection of {@link EcuCommandPrivate} into a List of {@link EcuCommandEntity}.
     *
     * @param ecuCommandsCollection Object Collection to be transformed.
     * @return the entities of all non-null {@link EcuCommandPrivate} elements.
     */
    public List<EcuCommandEntity> transform(Collection<EcuCommandPrivate> ecuCommandsCollection) {
        ArrayList<EcuCommandEntity> dataEcuEcuCommandPrivates = new ArrayList<>();

        // A null collection throws NullPointerException here. Null elements are dropped below, so
        // the result keeps input order but can be shorter. An empty input gives an empty list.
        for (EcuCommandPrivate ecuCommandPrivate : ecuCommandsCollection) {
            EcuCommandEntity userEntity = transform(ecuCommandPrivate);

            if (userEntity != null) {
                dataEcuEcuCommandPrivates.add(userEntity);
            }
        }
        return dataEcuEcuCommandPrivates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing to write because the mapper has no fields. The Parcel constructor below reads
     * nothing in turn.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<EcuCommandPrivateDataMapper>
            CREATOR = new Parcelable.Creator<EcuCommandPrivateDataMapper>() {

        @Override
        public EcuCommandPrivateDataMapper createFromParcel(Parcel source) {
            return new EcuCommandPrivateDataMapper(source);
        }

        @Override
        public EcuCommandPrivateDataMapper[] newArray(int size) {
            return new EcuCommandPrivateDataMapper[size];
        }
    };

    public EcuCommandPrivateDataMapper(Parcel in) {
    }
}
