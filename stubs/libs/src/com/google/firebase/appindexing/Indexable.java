// Stand-in for the unserved Firebase App Indexing SDK: one indexed item.
package com.google.firebase.appindexing;

public class Indexable {
    public final String name;
    public final String url;

    public Indexable(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
