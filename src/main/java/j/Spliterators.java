/*
 * Static factory helpers that hand out objects of several types. Four shared instances are built
 * once in the static initializer and returned unchanged by b through e. f through i and n
 * null-check their argument and wrap it in a new object; j through m first check that an index
 * range fits the array, then build an object over that array and range. spliterator wraps a
 * collection together with a caller-given characteristics value.
 */
package j$.util;

import java.util.Iterator;

public final class Spliterators {
    private static final H b;
    private static final E d;
    private static final K_2 c;
    private static final Spliterator a;

    static {
        // Created once when the class loads; each getter below returns the same instance on every
        // call.
        a = new Z();
        b = new X_2();
        c = new Y();
        d = new W();
    }

    // Validates the range [origin, fence) against the array length.
    private static void a(int length, int origin, int fence) {
        // Checks run in this order, so a reversed range is reported before a negative origin; e.g.
        // origin 3, fence 1 throws "origin(3) > fence(1)", while length 5, origin 2, fence 7
        // passes the first two checks and throws with index 7.
        if (origin > fence) {
            StringBuilder sb = new StringBuilder("origin(");
            sb.append(origin);
            sb.append(") > fence(");
            sb.append(fence);
            sb.append(")");
            throw new ArrayIndexOutOfBoundsException(sb.toString());
        } else if (origin < 0) {
            throw new ArrayIndexOutOfBoundsException(origin);
        } else if (fence > length) {
            throw new ArrayIndexOutOfBoundsException(fence);
        }
    }

    public static E b() {
        return d;
    }

    public static H c() {
        return b;
    }

    public static K_2 d() {
        return c;
    }

    public static Spliterator e() {
        return a;
    }

    public static q_2 f(E spliterator) {
        // A null argument throws here, before any wrapper object is created.
        Objects.requireNonNull(spliterator);
        return new T_2(spliterator);
    }

    public static u_2 g(H spliterator) {
        Objects.requireNonNull(spliterator);
        return new Q(spliterator);
    }

    public static y h(K_2 spliterator) {
        Objects.requireNonNull(spliterator);
        return new S_2(spliterator);
    }

    public static Iterator i(Spliterator spliterator) {
        Objects.requireNonNull(spliterator);
        return new P(spliterator);
    }

    public static E j(double[] array, int origin, int fence) {
        // requireNonNull runs before the length is read, so a null array fails with
        // NullPointerException instead of reaching the range check.
        a(((double[]) Objects.requireNonNull(array)).length, origin, fence);
        // The range is validated before construction, so the new object is only ever built with 0
        // <= origin <= fence <= array length; 1040 is passed unchanged.
        return new V(array, origin, fence, 1040);
    }

    public static H k(int[] array, int origin, int fence) {
        a(((int[]) Objects.requireNonNull(array)).length, origin, fence);
        return new a0(array, origin, fence, 1040);
    }

    public static K_2 l(long[] array, int origin, int fence) {
        a(((long[]) Objects.requireNonNull(array)).length, origin, fence);
        return new c0(array, origin, fence, 1040);
    }

    public static Spliterator m(Object[] array, int origin, int fence) {
        a(Objects.requireNonNull(array).length, origin, fence);
        // Same check as the primitive versions; here requireNonNull returns Object[], so no cast
        // is needed.
        return new U(array, origin, fence, 1040);
    }

    public static Spliterator n(Iterator iterator) {
        return new b0(Objects.requireNonNull(iterator));
    }

    public static <T> Spliterator<T> spliterator(java.util.Collection<? extends T> collection, int characteristics) {
        // Unlike n, the caller chooses the characteristics value passed with the collection.
        return new b0(Objects.requireNonNull(collection), characteristics);
    }
}
