package com.callebex.sdk.api;

/** Marker of the key server's transfer objects. */
public interface ApiConstant {
}
