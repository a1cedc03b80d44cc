// Stand-in for the unserved GoogleDirectionLibrary: a running direction request.
package com.akexorcist.googledirection.request;

import okhttp3.Call;

public final class DirectionTask {
    private final Call call;

    DirectionTask(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }
}
