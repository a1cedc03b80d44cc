/*
 * Mutable bundle of an optional period, low and high threshold, and on-change flag, all boxed so
 * each can stay null. Each static factory starts from an empty instance and sets only the fields
 * for its own mode, leaving the rest null, so which getters return non-null shows the mode that
 * was built.
 */
package com.solraria.kaas.library.external;

public class SynthesisChangedOptions {

    private Integer period;

    private Integer highThreshold;

    private Integer lowThreshold;

    private Boolean onChange;

    public static SynthesisChangedOptions buildOnChangeOption() {
        SynthesisChangedOptions option = new SynthesisChangedOptions();
        option.setOnChange(Boolean.TRUE);
        return option;
    }

    /**
     * The int is boxed into the period field with no range check, so zero or negative values are
     * stored as given.
     */
    public static SynthesisChangedOptions buildPeriodChangeOption(int period) {
        SynthesisChangedOptions option = new SynthesisChangedOptions();
        option.setPeriod(period);
        return option;
    }

    /**
     * The first argument becomes the low threshold; either bound may be null, and nothing checks
     * that low stays below high.
     */
    public static SynthesisChangedOptions buildThresholdOption(Integer lowRange, Integer highThreshold) {
        SynthesisChangedOptions option = new SynthesisChangedOptions();
        option.setLowThreshold(lowRange);
        option.setHighThreshold(highThreshold);
        return option;
    }

    public Integer getHighThreshold() {
        return highThreshold;
    }

    public Integer getLowThreshold() {
        return lowThreshold;
    }

    public Boolean getOnChange() {
        return onChange;
    }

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
