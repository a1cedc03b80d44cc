package com.callebex.sdk.api.dto.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.callebex.sdk.api.ApiConstant;

/**
 * DTO response for Get Private Mode.
 */
public class SdkGetPrivateModeResponse implements ApiConstant
{
    /**
     * Boxed, so it is null when the key is missing, unlike isEditable.
     */
    @Expose
    @SerializedName("currentPrivateMode")
    private Boolean currentPrivateMode;

    /**
     * Primitive, so a missing "editable" key reads as false.
     */
    @Expose
    @SerializedName("editable")
    private boolean isEditable;

    /**
     * Getter for the currentPrivateMode.
     *
     * @return the currentPrivateMode.
     */
    public Boolean isCurrentPrivateMode()
    {
        return currentPrivateMode;
    }

    /**
     * Getter for the isEditable.
     *
     * @return the isEditable.
     */
    public boolean isEditable()
    {
        return isEditable;
    }
}
