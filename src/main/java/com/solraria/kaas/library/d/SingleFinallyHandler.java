/*
 * Adapts an RxJava Action onto one of three completion hooks of a UseCase.SingleCallable, with the
 * hook chosen by caseIndex fixed at construction. This lets one class serve as several different
 * finally-style callbacks on the same target.
 */
package com.solraria.kaas.library.d;

import io.reactivex.functions.Action;

/** Runs the completion step of an {@link UseCase.SingleCallable} selected by the case index. */
public final class SingleFinallyHandler implements Action {
    public final int caseIndex;
    public final UseCase.SingleCallable target;

    public SingleFinallyHandler(final UseCase.SingleCallable target, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() throws Exception {
        final int caseIndex = this.caseIndex;
        final UseCase.SingleCallable target = this.target;
        // Index 0 calls invokeMarkCompleted and index 1 calls invokeMarkCompletedState. Index 2
        // and every other index call invokeMarkFinished, so for example index 7 behaves exactly
        // like 2.
        switch (caseIndex) {
            default: {
                UseCase.SingleCallable.invokeMarkFinished(target);
                return;
            }
            case 0: {
                UseCase.SingleCallable.invokeMarkCompleted(target);
                return;
            }
            case 1: {
                UseCase.SingleCallable.invokeMarkCompletedState(target);
                return;
            }
            case 2: {
                UseCase.SingleCallable.invokeMarkFinished(target);
                return;
            }
        }
    }
}
