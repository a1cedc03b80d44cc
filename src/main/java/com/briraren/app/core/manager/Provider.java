package com.briraren.app.core.manager;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for a store of objects of one type, each kept under a string key.
 */
public abstract class Provider<T> {
    public Provider() {
    }

    public final ArrayMap<String, T> items = new ArrayMap();

    /** Retrieves the key for the object to add. */
    public abstract String getKey(T item);

    /** Adds [item] to this provider. */
    public void add(T item) {
       // Null items are dropped; an item whose key already exists replaces the earlier one.
       if (item == null) return;
       synchronized (this.items) {
          this.items.put(getKey(item), item);
       }

       // Runs outside the lock, so overrides can call back into this provider.
       onAdded(item);
    }

    /** Called when [item] is added. */
    public void onAdded(T item) {
    }

    /** Adds and processes all items in [newItems]; does nothing when there are none. */
    @SafeVarargs
    public final void addAll(T ... newItems) {
        synchronized (this.items) {
            if (newItems == null || newItems.length == 0) {
                return;
            }
            for (T obj : newItems) {
                if (obj != null) this.items.put(this.getKey(obj), obj);
            }
        }
        // Gets the original array, nulls included; a null or empty array returns before this call.
        this.onAddedAll(newItems);
    }

    public void onAddedAll(T... newItems) {
    }

    /** Clears all items currently in this provider and adds and processes all items in [newItems]. */
    public void replaceAll(T[] newItems) {
        synchronized(this.items) {
            // Clearing and adding lock separately, so another thread may see the map empty in
            // between.
            this.items.clear();
        }

        this.addAll(newItems);
    }


    /** Retrieves the item using its key string identifier. */
    public T get(String key) {
        if (key == null) return null;
        synchronized (this.items) {
            return this.items.get(key);
        }
    }

    public List<T> getAll() {
        List all;
        synchronized (this.items) {
            // Callers get a copy that later changes to the provider do not affect.
            all = new ArrayList(this.items.values());
        }

        return all;
    }
}
