/*
 * Wraps an integer result code in which zero means success. Zero renders as an empty string, and
 * every nonzero code shares one generic error text.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

public final class Outcome {


    private final int value;

    private Outcome(int value) {
        this.value = value;
    }

    public static Outcome of(int value) {
        return new Outcome(value);
    }

    public final boolean isSuccess() {
        return value == 0;
    }


    @Override
    public final String toString() {
        if (value == 0) {
            return "";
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
            return value == (Outcome.of((Integer) o)).value;
        }
        if (Outcome.class != o.getClass()) {
            return false;
        }
        return value == ((Outcome) o).value;
    }


    @Override
    public final int hashCode() {
        // Objects.hash of a single int gives 31 + value, for example 31 for success.
        return Objects.hash(value);
    }

}
