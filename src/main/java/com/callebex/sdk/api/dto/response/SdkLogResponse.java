/*
 * Reads the answer to a log call. isLogged returns false when the logged member is missing,
 * because the primitive keeps its default.
 */
package com.callebex.sdk.api.dto.response;

import com.callebex.sdk.api.ApiConstant;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Result of the key server's report/log call. */
public class SdkLogResponse implements ApiConstant {
    @Expose
    @SerializedName("logged")
    private boolean logged;

    public boolean isLogged() {
        return logged;
    }
}
