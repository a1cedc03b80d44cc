package com.callebex.sdk.service.object.response;

/** Result state of an operation performed by the vehicle box. */
public enum OtaState {
    OK, COMPLETED, NOT_COMPLETED, BAD_VIN, GRACE_PERIOD, INCORRECT_MILEAGE, INTERNAL_ERROR, INVALID, INVALIDATED_TOKEN,
    NO_TIME_SET, OUT_OF_RANGE, REVOKED, TOKENS_NOT_MATCHING, TOO_EARLY, TOO_LATE, UNAVAILABLE, UNKNOWN
}
