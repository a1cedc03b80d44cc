/*
 * Wraps an integer status code and turns known values into short messages. 0 is success and gives
 * an empty string, -1 and -2 have their own texts, and any other value gets a generic error.
 * code() exposes the raw number.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

public final class StatusCode {


    private final int value;

    public final int code() {
        return value;
    }


    private StatusCode(int value) {
        this.value = value;
    }


    public static StatusCode of(int value) {
        return new StatusCode(value);
    }

    @Override
    public final String toString() {
        if (value == 0) {
            return "";
        } else if (value == -1) {
            return "Invalid";
        } else if (value == -2) {
            return "Invalid key";
        } else {
            return "Unknown" + " " + "error";
        }
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof Integer) {
            // A boxed Integer compares by value, so StatusCode.of(-2).equals(-2) is true. Any
            // other object must be exactly this class to be equal.
            return value == (StatusCode.of((Integer) o)).value;
        }
        if (StatusCode.class != o.getClass()) {
            return false;
        }
        return value == ((StatusCode) o).value;
    }


    @Override
    public final int hashCode() {
        // Objects.hash of one int gives 31 + value, so code -2 hashes to 29.
        return Objects.hash(value);
    }

}
