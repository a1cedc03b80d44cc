/*
 * Wraps an integer result code in which only 0 means success; any other value reports as failure
 * and prints as "Unknown error". Equality and hashing depend on the code alone.
 */
package com.solraria.kaas.core.security.core;

import java.util.Objects;

public final class ResultCode {

    private final int code;

    private ResultCode(int code) {
        this.code = code;
    }

    public static ResultCode fromCode(int code) {
        return new ResultCode(code);
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An Integer holding the same code is considered equal
        if (obj instanceof Integer) {
            return ((Integer) obj).intValue() == this.code;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        return this.code == ((ResultCode) obj).code;
    }

    @Override
    public int hashCode() {
        // Objects.hash over a single int gives 31 plus the code, so code 0 hashes to 31.
        return Objects.hash(this.code);
    }

    public boolean isSuccess() {
        return this.code == 0;
    }

    @Override
    public String toString() {
        if (this.code != 0) {
            return "Unknown error";
        }
        return "OK";
    }

}
