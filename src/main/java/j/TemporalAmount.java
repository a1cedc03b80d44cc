/*
 * Declares two methods that each take and return a Temporal.
 */
package j$.time.temporal;

public interface TemporalAmount {
    Temporal j(Temporal temporal);

    Temporal l(Temporal temporal);
}
