package com.solraria.kaas.library.d;

import io.reactivex.functions.Action;

/** Runs the completion step of an {@link UseCase.SyncState} selected by the case index. */
public final class SingleFinallyHandler implements Action {
    public final int caseIndex;
    public final UseCase.SyncState target;

    public SingleFinallyHandler(final UseCase.SyncState target, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        final int caseIndex = this.caseIndex;
        final UseCase.SyncState target = this.target;
        // Case 0 completes the single and case 1 completes it with state. Case 2 and any other
        // index finish it.
        switch (caseIndex) {
            default: {
                UseCase.SyncState.invokeFinishSingle(target);
                return;
            }
            case 0: {
                UseCase.SyncState.invokeCompleteSingle(target);
                return;
            }
            case 1: {
                UseCase.SyncState.invokeCompleteWithState(target);
                return;
            }
            case 2: {
                UseCase.SyncState.invokeFinishSingle(target);
                return;
            }
        }
    }
}
