package com.solraria.kaas.library.d;

import io.reactivex.functions.Action;

/** Runs the completion step of an {@link UseCase.FlowableCallable} selected by the case index. */
public final class FinallyHandler implements Action {
    /**
     * Fixed at construction; it picks which FlowableCallable step run() calls.
     */
    public final int caseIndex;
    public final UseCase.FlowableCallable params;

    public FinallyHandler(final UseCase.FlowableCallable params, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.params = params;
    }

    @Override
    public final void run() throws Exception {
        final int caseIndex = this.caseIndex;
        final UseCase.FlowableCallable state = this.params;
        // Case 0 completes the state. Case 1 and any other index finish it.
        switch (caseIndex) {
            default: {
                UseCase.FlowableCallable.invokeMarkCompleted(state);
                return;
            }
            case 0: {
                UseCase.FlowableCallable.invokeMarkCompleted(state);
                return;
            }
            case 1: {
                UseCase.FlowableCallable.invokeMarkCompleted(state);
                return;
            }
        }
    }
}
