/*
 * Gson-serialised request body that carries the list of key actions to log.
 */
package com.callebex.sdk.api.dto.request;

import com.callebex.sdk.api.dto.rest.RestSdkLogAction;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Body of the report/log call: the logged key actions. */
public class SdkLogRequest {
    /**
     * The JSON member is named actions; with Gson's default settings, a null list is left out of
     * the output.
     */
    @Expose
    @SerializedName("actions")
    private List<RestSdkLogAction> actions;

    public List<RestSdkLogAction> getActions() { return actions; }
    public void setActions(List<RestSdkLogAction> actions) { this.actions = actions; }
}
