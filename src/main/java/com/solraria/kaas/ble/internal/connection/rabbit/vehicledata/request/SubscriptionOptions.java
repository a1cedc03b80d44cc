/*
 * Holds the options for subscribing to one vehicle data item: high and low thresholds, an
 * on-change flag and a period, all boxed and null until set. The two factories each set a single
 * option and leave the rest null, and the getters carry one-letter JSON names so Jackson writes
 * each option under a short key.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SubscriptionOptions {

    /**
     * Short keys used as JSON property names by the getters below, so changing one changes the key
     * written.
     */
    public static final String HIGH_THRESHOLD = "h";
    public static final String LOW_THRESHOLD = "l";
    public static final String ON_CHANGE = "c";
    public static final String PERIOD = "p";
    private Integer highThreshold;
    private Integer lowThreshold;
    private Boolean onChange;
    private Integer period;

    public static SubscriptionOptions buildOnChangeOption() {
        SubscriptionOptions subscriptionOption = new SubscriptionOptions();
        subscriptionOption.setOnChange(true);
        return subscriptionOption;
    }

    /**
     * Only period is set here. When written by a mapper with NON_NULL inclusion, such as
     * VehicleDataMapper's, this object yields just the "p" key.
     */
    public static SubscriptionOptions buildPeriodChangeOption(final int period) {
        SubscriptionOptions subscriptionOption = new SubscriptionOptions();
        subscriptionOption.setPeriod(period);
        return subscriptionOption;
    }

    @JsonProperty(HIGH_THRESHOLD)
    public Integer getHighThreshold() {
        return highThreshold;
    }

    @JsonProperty(LOW_THRESHOLD)
    public Integer getLowThreshold() {
        return lowThreshold;
    }

    @JsonProperty(ON_CHANGE)
    public Boolean getOnChange() {
        return onChange;
    }

    @JsonProperty(PERIOD)
    public Integer getPeriod() {
        return period;
    }

    public void setHighThreshold(Integer highThreshold) {
        this.highThreshold = highThreshold;
    }

    public void setLowThreshold(Integer lowThreshold) {
        this.lowThreshold = lowThreshold;
    }

    public void setOnChange(Boolean onChange) {
        this.onChange = onChange;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

}
