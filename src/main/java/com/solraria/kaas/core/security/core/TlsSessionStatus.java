package com.solraria.kaas.core.security.core;

import java.util.Objects;

/**
 * Class describing the status of a TLS session
 */
final public class TlsSessionStatus {
	/**
	 * These three fields are always compared in equals and hashCode, whatever the state.
	 */
	private final SessionState state;
	private final AlertLevel alertLevel;
	private final AlertDescription alertDescription;

	/**
	 * Constructor
	 *
	 * @param state       Session state
	 * @param alertLevel  AlertLevel
	 * @param alertDescription AlertDescription
	 */
	private TlsSessionStatus(SessionState state, AlertLevel alertLevel, AlertDescription alertDescription) {
		super();
		this.state = state;
		this.alertLevel = alertLevel;
		this.alertDescription = alertDescription;
	}

	/**
	 * Creates a TlsSessionStatus
	 *
	 * @param state             Session state
	 * @param alertLevel        AlertLevel
	 * @param alertDescription  AlertDescription
	 * @return TlsSessionStatus
	 */
	public static TlsSessionStatus of(SessionState state, AlertLevel alertLevel, AlertDescription alertDescription) {
		return new TlsSessionStatus(state, alertLevel, alertDescription);
	}

	/**
	 * Get AlertLevel
	 *
	 * @return AlertLevel
	 */
	public AlertLevel getAlertLevel() { return alertLevel; }

	/**
	 * Get Session state
	 *
	 * @return Session state
	 */
	public SessionState getState() { return state; }

	/**
	 * Get AlertDescription
	 *
	 * @return AlertDescription
	 */
	public AlertDescription getAlertDescription() {
		return alertDescription;
	}

	/**
	 * Describes the object instance
	 *
	 * @return string Description of the object
	 */
	@Override
	public String toString() {
		// state is dereferenced, so toString needs a non-null state.
		String state_str = String.format("TLS session state : %s", state.toString());
		// Alert details are printed only for CLOSED. An OPEN status with alert FATAL prints just
		// its state.
		if (SessionState.CLOSED.equals(state))
			return String.format("%s - Alert level: %s - Alert description: %s", state_str, this.alertLevel.toString(), this.alertDescription.toString());
		return state_str;
	}

	/**
	 * Compares two TlsSessionStatus
	 *
	 * @param o compared object
	 * @return True if both are equals
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TlsSessionStatus that = (TlsSessionStatus) o;
		// All three fields are compared regardless of state. Two OPEN statuses with different
		// alert values are unequal even though toString prints them the same.
		if (state.equals(that.state) && alertLevel.equals(that.alertLevel) && alertDescription.equals(that.alertDescription))
			return true;
		return false;
	}

	/**
	 * Computes a hashcode (used in equals)
	 *
	 * @return int Hash code
	 */
	@Override
	public int hashCode() {
		return Objects.hash(state, alertLevel, alertDescription);
	}

	/**
	 * SessionState
	 */
	public enum SessionState {
		/**
		 * Codes start at 1. Code 0 is not a state of its own.
		 */
		OPEN(1),
		HANDSHAKE_ON_GOING(2),
		CLOSED(3);

		private Integer code;

		/**
		 * Constructor
		 *
		 * @param code code SessionState
		 */
		SessionState(Integer code) {
			this.code = code;
		}

		/**
		 * Return SessionState from code
		 * @param code code SessionState
		 * @return  SessionState
		 */
		public static SessionState fromCode(int code) {
			for (SessionState sessionState : SessionState.values()) {
				if (sessionState.code.intValue() == code) return sessionState;
			}
			// Any unlisted code, e.g. 0 or 4, maps to CLOSED rather than to a separate unknown
			// value. An unexpected code therefore reads as a closed session and shows alert
			// details in toString.
			return SessionState.CLOSED;
		}

		/**
		 * Return code SessionState
		 *
		 * @return int Sate code
		 */
		public int getCode() {
			return this.code.intValue();
		}

		/**
		 * Describes the object instance
		 *
		 * @return string Description of the object
		 */
		@Override
		public String toString() {
			// Every constant has its own case, so the trailing "Unknown" only guards against
			// constants added without a case.
			switch (fromCode(this.code.intValue())) {
				case OPEN:
					return "Open";
				case HANDSHAKE_ON_GOING:
					return "Handshake on going";
				case CLOSED:
					return "Closed";
			}
			return "Unknown";
		}
	}

	/**
	 * AlertLevel
	 */
	public enum AlertLevel {
		/**
		 * WARNING 1 and FATAL 2 follow the TLS alert level numbers. NO_LEVEL uses -1, outside that
		 * range.
		 */
		WARNING(1),
		FATAL(2),
		NO_LEVEL(-1);

		private Integer code;

		/**
		 * Constructor
		 *
		 * @param code code AlertLevel
		 */
		AlertLevel(Integer code) {
			this.code = code;
		}

		/**
		 * Return AlertLevel From code
		 *
		 * @param code code AlertLevel
		 * @return AlertLevel from code
		 */
		public static AlertLevel fromCode(int code) {
			for (AlertLevel alertLevel : AlertLevel.values()) {
				if (alertLevel.code.intValue() == code) return alertLevel;
			}
			// Any unlisted code, e.g. 0 or 3, maps to NO_LEVEL, the same value as an explicit -1.
			return AlertLevel.NO_LEVEL;
		}

		/**
		 * Describes the object instance
		 *
		 * @return string Description of the object
		 */
		@Override
		public String toString() {
			switch (fromCode(this.code.intValue())) {
				case WARNING:
					return "Warning";
				case FATAL:
					return "Fatal";
				case NO_LEVEL:
					return "No level";
			}
			return "Unknown";
		}

		/**
		 * Return AlertLevel code
		 *
		 * @return int AlertLevel code
		 */
		public int getCode() { return this.code.intValue(); }
	}

	/**
	 * AlertDescription
	 */
	public enum AlertDescription {
		/**
		 * Codes follow the TLS alert description numbers, so a code from the TLS layer maps
		 * without translation. NO_DESCRIPTION uses -1, outside that range.
		 */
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
		NO_DESCRIPTION(-1);

		private Integer code;

		/**
		 * Constructor
		 *
		 * @param code  code alert description
		 */
		AlertDescription(Integer code) {
			this.code = code;
		}

		/**
		 * Return AlertDescription from code
		 *
		 * @param code alert description code
		 * @return AlertDescription
		 */
		public static AlertDescription fromCode(int code) {
			for (AlertDescription alertDescription : AlertDescription.values()) {
				if (alertDescription.code.intValue() == code) return alertDescription;
			}
			// Any unlisted code, e.g. 23, becomes NO_DESCRIPTION. The original number is lost
			// after conversion.
			return AlertDescription.NO_DESCRIPTION;
		}

		/**
		 * Return code AlertDescription
		 *
		 * @return AlertDescription code
		 */
		public int getCode() {
			return this.code.intValue();
		}

		/**
		 * Describes the object instance
		 *
		 * @return string Description of the object
		 */
		@Override
		public String toString() {
			switch (fromCode(this.code.intValue())) {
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
			}
			return "Unknown";
		}
	}
}
