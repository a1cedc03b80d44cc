// Stand-in for the unserved Firebase Performance SDK: hands the connection back uninstrumented.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
