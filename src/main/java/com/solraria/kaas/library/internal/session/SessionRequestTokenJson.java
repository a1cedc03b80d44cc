/*
 * Plain data holder that Gson maps to and from JSON, each public field under the key named in its
 * @SerializedName. @Keep keeps the fields from being removed or renamed by code shrinking, since
 * Gson reaches them only by reflection. The boxed Integer and Boolean types let those fields stay
 * null rather than defaulting to 0 or false.
 */
package com.solraria.kaas.library.internal.session;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The fields have no defaults, so any field the caller does not set stays null. With a default
 * Gson instance, null fields are left out of the JSON rather than written as null.
 */
public class SessionRequestTokenJson {
    @SerializedName("version")
    @Keep
    public Integer version;

    @SerializedName("onlinePublicKey")
    @Keep
    public String onlinePublicKey;

    @SerializedName("offlinePublicKey")
    @Keep
    public String offlinePublicKey;

    @SerializedName("pushProviderToken")
    @Keep
    public String pushProviderToken;

    @SerializedName("phoneModel")
    @Keep
    public String phoneModel;

    @SerializedName("phoneBrand")
    @Keep
    public String phoneBrand;

    @SerializedName("phoneOS")
    @Keep
    public String phoneOS;

    @SerializedName("phoneOSVersion")
    @Keep
    public String phoneOSVersion;

    @SerializedName("phoneUniqueIdentifier")
    @Keep
    public String phoneUniqueIdentifier;

    @SerializedName("sdkVersion")
    @Keep
    public String sdkVersion;

    @SerializedName("runOnSimulator")
    @Keep
    public Boolean runOnSimulator;

    @SerializedName("runWithAdminRights")
    @Keep
    public Boolean runWithAdminRights;
}
