/*
 * Adapts a Kotlin one-argument function to java.util.function.Predicate. The and, or and negate
 * methods defer to the interface defaults, so combined predicates still go through test here.
 */
package functional.util;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

public final class PredicateWrapper implements Predicate {
    public final Function1 function;

    public PredicateWrapper(Function1 function) {
        this.function = function;
    }

    public final Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public final Predicate negate() {
        return Predicate.super.negate();
    }

    public final Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object firstArg) {
        // A null result throws NullPointerException on unboxing; a non-Boolean result throws
        // ClassCastException.
        return ((Boolean)this.function.invoke(firstArg)).booleanValue();
    }
}
