package com.solraria.kaas.library.d;

import io.reactivex.functions.Action;

/** Runs the completion step of an {@link UseCase.AsyncState} selected by the case index. */
public final class FinallyHandler implements Action {
    /**
     * Fixed at construction; it picks which AsyncState step run() calls.
     */
    public final int caseIndex;
    public final UseCase.AsyncState params;

    public FinallyHandler(final UseCase.AsyncState params, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.params = params;
    }

    @Override
    public final void run() {
        final int caseIndex = this.caseIndex;
        final UseCase.AsyncState state = this.params;
        // Case 0 completes the state. Case 1 and any other index finish it.
        switch (caseIndex) {
            default: {
                UseCase.AsyncState.invokeFinish(state);
                return;
            }
            case 0: {
                UseCase.AsyncState.invokeComplete(state);
                return;
            }
            case 1: {
                UseCase.AsyncState.invokeFinish(state);
                return;
            }
        }
    }
}
