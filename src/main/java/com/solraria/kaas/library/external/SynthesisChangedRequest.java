/*
 * Keeps SynthesisChangedOptions keyed by integer id in a SparseArray. Adding and removing edit
 * that array in place, and getItemSynthesisChanged returns the same instance, so changes made
 * through either path show up in both.
 */
package com.solraria.kaas.library.external;

import android.util.SparseArray;

public class SynthesisChangedRequest {

    private SparseArray<SynthesisChangedOptions> synthesisChangedOptionsSparseArray;

    public SynthesisChangedRequest() {
        this.synthesisChangedOptionsSparseArray = new SparseArray<>();
    }

    public SynthesisChangedRequest(SparseArray<SynthesisChangedOptions> synthesisChangedOptionsSparseArray) {
        this.synthesisChangedOptionsSparseArray = synthesisChangedOptionsSparseArray;
    }

    /**
     * The Integer id is unboxed for put, so a null id throws NullPointerException; putting an id
     * already present replaces its earlier options.
     */
    public void addItemSubscription(Integer id, SynthesisChangedOptions synthesisChangedOptions) {
        this.synthesisChangedOptionsSparseArray.put(id, synthesisChangedOptions);
    }

    public SparseArray<SynthesisChangedOptions> getItemSynthesisChanged() {
        return synthesisChangedOptionsSparseArray;
    }

    public void removeItemSubscription(Integer id) {
        this.synthesisChangedOptionsSparseArray.remove(id);
    }
}
