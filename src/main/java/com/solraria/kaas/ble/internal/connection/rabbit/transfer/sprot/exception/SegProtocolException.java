/*
 * Wraps a SegProtocolError in an unchecked exception whose equality and hash code depend on that
 * error alone, not on the message.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.exception;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;

public class SegProtocolException extends RuntimeException {

  private final SegProtocolError segProtocolError;

  public SegProtocolException(SegProtocolError error) {
    super(error.getMessage());
    segProtocolError = error;
  }

  public SegProtocolException(SegProtocolError error, String message) {
    super(message);
    segProtocolError = error;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof SegProtocolException) {
      // Errors are compared by reference, so two exceptions with the same error are equal even
      // when their messages differ.
      return this.segProtocolError == ((SegProtocolException) other).segProtocolError;
    } else {
      return super.equals(other);
    }
  }

  @Override
  public int hashCode() {
    return segProtocolError.hashCode();
  }
}
