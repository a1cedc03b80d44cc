/*
 * Keeps a list of Long item ids, which stays free of duplicates only when items are added through
 * addItem.
 */
package com.solraria.kaas.library.external;

import java.util.ArrayList;
import java.util.List;

public class SynthesisRequest {

    private List<Long> itemList;

    public SynthesisRequest() {
        this.itemList = new ArrayList<>();
    }

    public SynthesisRequest(List<Long> itemList) {
        this.itemList = itemList;
    }

    public void addItem(Long item) {
        if (itemList.contains(item)) {
            return;
        }
        this.itemList.add(item);
    }

    public List<Long> getItemList() {
        return itemList;
    }

    /**
     * Absent items are ignored; otherwise the first matching element is found by indexOf and
     * removed by that position.
     */
    public void removeItem(Long item) {
        if (!itemList.contains(item)) {
            return;
        }
        int index = itemList.indexOf(item);
        this.itemList.remove(index);

    }
}
