/*
 * Mutable holder for one value of type T together with an integer error code, a Unit and a Joda
 * DateTime timestamp, each filled in through its setter.
 */
package com.solraria.kaas.library.external;

import org.joda.time.DateTime;

public class SynthesisObject<T> {

    private T value;

    /**
     * Starts at 0 rather than null, so getError returns 0 until setError is called.
     */
    private Integer error = 0;

    private Unit unit;

    private DateTime timestamp;

    public Integer getError() {
        return error;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public Unit getUnit() {
        return unit;
    }

    public T getValue() {
        return value;
    }

    public void setError(Integer error) {
        this.error = error;
    }

    public void setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
    }

    public void setUnit(Unit unit) {
        this.unit = unit;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
