/*
 * Declares an empty abstract class with no fields, methods or behaviour.
 */
package device.telephony;

public abstract class AbstractTelephonyProbe {}
