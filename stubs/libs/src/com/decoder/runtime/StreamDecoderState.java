// Stand-in for the state of the SDK's hidden-string decoder: a lock and a read position.
package com.decoder.runtime;

public final class StreamDecoderState {
    public static final Object lock = new Object();
    public static int position;
}
