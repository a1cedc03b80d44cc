/*
 * Pairs a booking id with per-driver entries of sha1, name and mobile; the list is kept by
 * reference, so later changes to it show through.
 */
package com.briraren.app.core.model;

import java.util.List;

public class BookingAdditionalDriversRequest {
    public final List<AdditionalDriverRequest> additional_drivers;
    public final String booking_id;

    public static class AdditionalDriverRequest {
        public final String mobile;
        public final String name;
        public final String sha1;

        /**
         * Arguments run sha1, name, mobile, which differs from the field order.
         */
        public AdditionalDriverRequest(String sha1, String name, String mobile) {
            this.sha1 = sha1;
            this.name = name;
            this.mobile = mobile;
        }
    }

    public BookingAdditionalDriversRequest(String bookingId, List<AdditionalDriverRequest> additionalDriverRequests) {
        this.booking_id = bookingId;
        this.additional_drivers = additionalDriverRequests;
    }
}
