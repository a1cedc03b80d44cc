package functions;

import io.reactivex.functions.BiFunction;

/** Combiners for Single.zip. */
public final class Combiners {
    /** Keeps the second value, once both have arrived. */
    public static final BiFunction<Object, Object, Object> KEEP_SECOND = (first, second) -> second;
}
