/*
 * Guava Predicate chosen by mode: mode 0 accepts a non-null String, and any other mode accepts a
 * Map.Entry with a non-null key.
 */
package media.bandwidth;

import com.google.common.base.Predicate;

import java.util.Map;

public final class NullCheckPredicate implements Predicate {
  public final int mode;

  public NullCheckPredicate(int mode) {
    this.mode = mode;
  }

  @Override
  public final boolean apply(Object o) {
    int mode = this.mode;
    switch (mode) {
      case 0:
        return (String) o != null;
      default:
        // A null entry here throws NullPointerException rather than returning false.
        return ((Map.Entry) o).getKey() != null;
    }
  }
}
