/*
 * The result of a connectivity check; InternetConnectionChecker emits only CONNECTED and
 * NOT_CONNECTED.
 */
package com.solraria.kaas.core.repository.net.internet;

public enum InternetConnectionState {
  CONNECTED,
  UNKNOWN,
  NOT_CONNECTED
}
