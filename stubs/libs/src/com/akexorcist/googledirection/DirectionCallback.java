// Stand-in for the unserved GoogleDirectionLibrary: the answer to a direction request (either success form may be implemented).
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;

public interface DirectionCallback {
    default void onDirectionSuccess(Direction direction, String rawBody) {
        onDirectionSuccess(direction);
    }

    default void onDirectionSuccess(Direction direction) {
    }

    void onDirectionFailure(Throwable t);
}
