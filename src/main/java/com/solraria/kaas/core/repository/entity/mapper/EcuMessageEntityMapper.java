package com.solraria.kaas.core.repository.entity.mapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.EcuMessagePrivate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * ECU message mapper from entity to internal model
 *
 */
@Singleton
public class EcuMessageEntityMapper implements Parcelable {
    /**
     * Constructor creator initializer
     */
    public static final Creator<EcuMessageEntityMapper> CREATOR = new Creator<EcuMessageEntityMapper>() {
        @Override
        public EcuMessageEntityMapper createFromParcel(Parcel in) {
            // Reads nothing from the parcel, matching writeToParcel, which writes nothing.
            return new EcuMessageEntityMapper(in);
        }

        @Override
        public EcuMessageEntityMapper[] newArray(int size) {
            return new EcuMessageEntityMapper[size];
        }
    };

    /**
     * Create new instance of {@link EcuMessageEntityMapper} instance
     */
    @Inject
    public EcuMessageEntityMapper() {
    }

    /**
     * Constructor {@code Parcel}
     *
     * @param in
     */
    public EcuMessageEntityMapper(Parcel in) {
    }

    /**
     * Map ECU message entity to model object
     *
     * @param entity ECU message entity object
     * @return ECU message model object or null for a null entity
     */
    public static EcuMessagePrivate transform(final com.solraria.kaas.core.repository.entity.EcuMessageEntity entity) {
        // The result stays null for a null entity, and the collection overload then drops it.
        EcuMessagePrivate model = null;
        if (entity != null) {
            // Four fields are copied one to one, with no conversion of values.
            model = new EcuMessagePrivate();
            model.setId(entity.getId());
            model.setSharedDeviceId(entity.getSharedDeviceId());
            model.setSerialNumber(entity.getSerialNumber());
            model.setEncodedMessage(entity.getEncodedMessage());
        }
        return model;
    }

    /**
     * Map ECU message entities to model objects
     *
     * @param commandEntities ECU message entity objects
     * @return ECU message model objects
     */
    @SuppressWarnings("WeakerAccess")
    public List<EcuMessagePrivate> transform(final Collection<com.solraria.kaas.core.repository.entity.EcuMessageEntity> commandEntities) {
        List<EcuMessagePrivate> models = new ArrayList<>();
        // A null collection throws here. Null elements are skipped, so the result can be shorter
        // than the input: three entities with one null give two models.
        for (com.solraria.kaas.core.repository.entity.EcuMessageEntity entity : commandEntities) {
            EcuMessagePrivate model = transform(entity);
            if (model != null) {
                models.add(model);
            }
        }
        return models;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so no content flags are reported.
        return 0;
    }

    /**
     * The mapper holds no fields, so nothing is written and a restored instance is equivalent to a
     * new one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
