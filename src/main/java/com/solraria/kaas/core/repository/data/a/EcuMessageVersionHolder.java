/*
 * Injectable singleton that keeps one RestApi and builds a new SecurityService around it each time
 * securityCommand() is called. It is Parcelable and writes and reads back only that RestApi.
 */
package com.solraria.kaas.core.repository.data.a;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EcuMessageVersionHolder implements Parcelable {
    private final RestApi restApi;

    @Inject
    public EcuMessageVersionHolder(@NonNull RestApi restApi) {
        this.restApi = restApi;
    }

    /**
     * No service instance is kept here, so callers that need one shared service must hold on to
     * the object returned.
     */
    public final com.solraria.kaas.core.security.core.SecurityService securityCommand() {
        com.solraria.kaas.core.security.core.SecurityService ecuMessageVersion = new com.solraria.kaas.core.security.core.SecurityService(restApi);
        return ecuMessageVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(restApi, i);
    }

    public static final Parcelable.Creator<EcuMessageVersionHolder> CREATOR = new Parcelable.Creator<EcuMessageVersionHolder>() {
        @Override
        public final EcuMessageVersionHolder createFromParcel(Parcel parcel) {
            return new EcuMessageVersionHolder(parcel);
        }

        @Override
        public final EcuMessageVersionHolder[] newArray(int i) {
            return new EcuMessageVersionHolder[i];
        }
    };

    /**
     * Restores restApi with RestApi's class loader, which matches the single value that
     * writeToParcel wrote.
     */
    public EcuMessageVersionHolder(Parcel parcel) {
        this.restApi = (RestApi) parcel.readParcelable(RestApi.class.getClassLoader());
    }

}
