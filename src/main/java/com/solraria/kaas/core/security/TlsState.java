/*
 * Records the condition of a TLS session as three values: a session state, an alert level and an
 * alert description, each an enum keyed by an integer code. Instances come only from build and
 * cannot change afterwards, since all fields are final. equals and hashCode compare all three
 * fields, so two instances with the same constants are interchangeable as map keys. The alert
 * fields are shown only when the state is CLOSED, the one case in which toString includes them.
 * Each nested enum maps a raw integer back to a constant, falling back to a default constant
 * instead of throwing for unknown codes.
 */
package com.solraria.kaas.core.security;

import java.util.Objects;

public final class TlsState {

    /**
     * Returned by getStatus; toString also uses it to decide whether the alert fields are printed.
     */
    private final SessionState state;
    private final AlertLevel level;
    private final AlertDescription description;

    private TlsState(SessionState state, AlertLevel level, AlertDescription description) {
        this.state = state;
        this.level = level;
        this.description = description;
    }

    /**
     * Stores the three arguments as given, with no null check; equals dereferences each field, so
     * all three are expected to be non-null.
     */
    public static TlsState build(SessionState state, AlertLevel level, AlertDescription description) {
        return new TlsState(state, level, description);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // The class is final, so comparing classes here only rules out null and objects of other
        // types.
        if (null == other || getClass() != other.getClass()) {
            return false;
        }

        TlsState tlsState = (TlsState) other;

        // Enum constants are singletons, so each equals call amounts to an identity test, and all
        // three fields must match.
        return state.equals(tlsState.state)
                && level.equals(tlsState.level)
                && description.equals(tlsState.description);
    }

    public final AlertDescription getDescription() {
        return description;
    }

    public final AlertLevel getLevel() {
        return level;
    }

    public final SessionState getStatus() {
        return state;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal instances produce equal hash
        // codes.
        return Objects.hash(state, level, description);
    }

    @Override
    public final String toString() {

        String stateDescription = String.format("TLS session state : %s", state.toString());

        // Only a closed session carries a meaningful alert. For example, CLOSED with FATAL and
        // HANDSHAKE_FAILURE gives "TLS session state : Closed - Alert level: Fatal - Alert
        // description: Handshake failure", while OPEN gives just "TLS session state : Open".
        if (SessionState.CLOSED.equals(state)) {
            return String.format("%s - Alert level: %s - Alert description: %s", stateDescription,
                                                                                 level.toString(),
                                                                                 description.toString());
        }

        return stateDescription;
    }

    /// Alert description of a TLS session.
    public enum AlertDescription {
        CLOSE_NOTIFY(0),
        UNEXPECTED_MESSAGE(10),
        BAD_RECORD_MAC(20),
        DECRYPTION_FAILED(21),
        RECORD_OVERFLOW(22),
        DECOMPRESSION_FAILURE(30),
        HANDSHAKE_FAILURE(40),
        NO_CERTIFICATE(41),
        BAD_CERTIFICATE(42),
        UNSUPPORTED_CERTIFICATE(43),
        CERTIFICATE_REVOKED(44),
        CERTIFICATE_EXPIRED(45),
        CERTIFICATE_UNKNOWN(46),
        ILLEGAL_PARAMETER(47),
        UNKNOWN_CA(48),
        ACCESS_DENIED(49),
        DECODE_ERROR(50),
        DECRYPT_ERROR(51),
        EXPORT_RESTRICTION(60),
        PROTOCOL_VERSION(70),
        INSUFFICIENT_SECURITY(71),
        INTERNAL_ERROR(80),
        USER_CANCELLED(90),
        NO_RENEGOTIATION(100),
        /// Used when the value matches no known description.
        NO_DESCRIPTION(-1);

        /**
         * The numeric code of the constant; valueOf compares it against an int, which unboxes it.
         */
        Integer value;

        AlertDescription(Integer i) {
            value = i;
        }

        /**
         * Searches every constant for a matching numeric code. This overload takes an int, unlike
         * the name-based valueOf(String) the compiler generates. A code not in the list, for
         * example 99, returns NO_DESCRIPTION rather than throwing.
         */
        public static AlertDescription valueOf(int value) {

            for (AlertDescription element : AlertDescription.values()) {
                if (element.value == value) {
                    return element;
                }
            }

            return NO_DESCRIPTION;
        }

        @Override
        public final String toString() {
            // Looks this constant up again by its own code. Every code above is distinct, so the
            // lookup returns this same constant and the switch picks its own label.
            switch (AlertDescription.valueOf(value)) {
                case CLOSE_NOTIFY:
                    return "Close notify";

                case UNEXPECTED_MESSAGE:
                    return "Unexpected message";

                case BAD_RECORD_MAC:
                    return "Bad record mac";

                case DECRYPTION_FAILED:
                    return "Decryption failed";

                case RECORD_OVERFLOW:
                    return "Record overflow";

                case DECOMPRESSION_FAILURE:
                    return "Decompression failure";

                case HANDSHAKE_FAILURE:
                    return "Handshake failure";

                case NO_CERTIFICATE:
                    return "No certificate";

                case BAD_CERTIFICATE:
                    return "Bad certificate";

                case UNSUPPORTED_CERTIFICATE:
                    return "Unsupported certificate";

                case CERTIFICATE_REVOKED:
                    return "Certificate revoked";

                case CERTIFICATE_EXPIRED:
                    return "Certificate expired";

                case CERTIFICATE_UNKNOWN:
                    return "Certificate unknown";

                case ILLEGAL_PARAMETER:
                    return "Illegal parameter";

                case UNKNOWN_CA:
                    return "Unknown ca";

                case ACCESS_DENIED:
                    return "Access denied";

                case DECODE_ERROR:
                    return "Decode error";

                case DECRYPT_ERROR:
                    return "Decrypt error";

                case EXPORT_RESTRICTION:
                    return "Export restriction";

                case PROTOCOL_VERSION:
                    return "Protocol version";

                case INSUFFICIENT_SECURITY:
                    return "Insufficient security";

                case INTERNAL_ERROR:
                    return "Internal error";

                case USER_CANCELLED:
                    return "User cancelled";

                case NO_RENEGOTIATION:
                    return "No renegotiation";

                case NO_DESCRIPTION:
                    return "No description";

                default:
                    return "Unknown";
            }
        }
    }

    /// Alert level of a TLS session.
    public enum AlertLevel {
        /**
         * Codes 1 and 2 are the only real levels; NO_LEVEL uses -1, so it cannot collide with
         * them.
         */
        WARNING(1),
        FATAL(2),
        /// Used when the value matches no known level.
        NO_LEVEL(-1);

        Integer value;

        AlertLevel(Integer i) {
            value = i;
        }

        /**
         * Uses the same search as AlertDescription.valueOf; for example, valueOf(3) matches
         * nothing in the loop and returns NO_LEVEL.
         */
        public static AlertLevel valueOf(int value) {

            for (AlertLevel element : AlertLevel.values()) {
                if (element.value == value) {
                    return element;
                }
            }

            return NO_LEVEL;
        }

        /**
         * Unboxes the stored code for callers that need the raw number.
         */
        public final int value() {
            return value;
        }

        @Override
        public final String toString() {
            switch (AlertLevel.valueOf(value)) {
                case WARNING:
                    return "Warning";

                case FATAL:
                    return "Fatal";

                case NO_LEVEL:
                    return "No level";

                default:
                    return "Unknown";
            }
        }
    }

    /**
     * Stages of the session lifecycle, with codes 1 to 3. Unlike the two alert enums, it has no
     * dedicated constant for an unknown value.
     */
    public enum SessionState {
        OPEN(1),
        HANDSHAKE_ON_GOING(2),
        CLOSED(3);

        Integer value;

        /**
         * True only for OPEN; HANDSHAKE_ON_GOING counts as not open.
         */
        public final boolean isOpen() {
            return value == OPEN.value;
        }

        SessionState(Integer i) {
            value = i;
        }

        /**
         * An unknown code maps to CLOSED rather than to a separate constant. For example,
         * valueOf(0) or valueOf(7) is treated as a closed session, and a TlsState built with that
         * state will print its alert fields in toString.
         */
        public static SessionState valueOf(int value) {

            for (SessionState element : SessionState.values()) {
                if (element.value == value) {
                    return element;
                }
            }

            return CLOSED;
        }

        public final int value() {
            return value;
        }

        @Override
        public final String toString() {
            // Does the same self-lookup as AlertDescription.toString; the three codes are
            // distinct, so each constant finds itself.
            switch (SessionState.valueOf(value)) {
                case OPEN:
                    return "Open";

                case HANDSHAKE_ON_GOING:
                    return "Handshake on going";

                case CLOSED:
                    return "Closed";

                default:
                    return "Unknown";
            }
        }
    }
}
