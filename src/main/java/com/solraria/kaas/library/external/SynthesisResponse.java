package com.solraria.kaas.library.external;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Vehicle data read from the KaaS device: the values of each item, in the order the device sent them. */
public class SynthesisResponse {
    private final Map<Item, List<SynthesisObject>> synthesisResponseItems = new LinkedHashMap<>();

    public void addItem(Item item, List<SynthesisObject> objects) {
        synthesisResponseItems.put(item, objects);
    }

    public Map<Item, List<SynthesisObject>> getSynthesisResponseItems() {
        return synthesisResponseItems;
    }
}
