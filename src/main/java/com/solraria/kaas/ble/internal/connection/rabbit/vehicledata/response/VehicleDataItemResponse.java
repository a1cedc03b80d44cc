package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Information related to a single data item
 *
 * @param <T> Type of the item value
 */
public class VehicleDataItemResponse<T> {
    /**
     * Value of the data item
     */
    private T value;

    /**
     * The enumeration value of the physics unit
     */
    private Integer unit;

    /**
     * Timestamp of the item value
     */
    private Long timestamp;

    /**
     * Error value
     */
    private Integer error = 0;


    /**
     * error starts at 0, so a payload without an "e" entry reads as 0, while the other fields stay
     * null.
     */
    public Integer getError() {
        return error;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getUnit() {
        return unit;
    }

    public T getValue() {
        return value;
    }

    /**
     * The single-letter names bind the incoming keys v, u, t and e through these setters.
     */
    @JsonProperty("e")
    public void setError(Integer error) {
        this.error = error;
    }

    @JsonProperty("t")
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @JsonProperty("u")
    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    @JsonProperty("v")
    public void setValue(T value) {
        this.value = value;
    }

    @Override
    public String toString() {

        // Fields are concatenated without quoting. For example, value 12, unit 3, no timestamp and
        // error 0 give {"value":12,"unit":3,"timestamp":null,"error":0}.
        return "{" +
                "\"value\":" + value +
                ",\"unit\":" + unit +
                ",\"timestamp\":" + timestamp +
                ",\"error\":" + error +
                '}';
    }
}
