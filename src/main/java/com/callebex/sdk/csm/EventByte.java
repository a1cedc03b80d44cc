/*
 * Decodes an event byte array into an operation and a status. Arrays shorter than three bytes are
 * read as one classic byte split into nibbles, and that result is also mapped onto the extended
 * enums; arrays of three or more bytes take the extended operation and status from bytes 1 and 2
 * and leave the classic fields null. Each nested enum's valueOf(int) falls back to its zero-valued
 * constant for unknown codes. A null array throws on its length, and an empty one throws when
 * index 0 is read.
 */
package com.callebex.sdk.csm;

/**
 * An Event is a byte (classic or 3 bytes extended) int the synthesis representing the last a user made.
 * It is composed of an operation byte and a status byte.
 * Then for each of these particular bytes enum could be retrieved by different methods (see below).
 */
public class EventByte {

    /**
     * The constructor uses only the extended length as its threshold, so a two-byte array is still
     * parsed as classic and only its first byte is read.
     */
    public final static int LENGTH_CLASSIC_EVENT_BYTE = 1;
    public final static int LENGTH_EXTENDED_EVENT_BYTE = 3;

    private Operation operation;
    private OperationExtended operationExtended;
    private Status status;
    private StatusExtended statusExtended;

    /**
     * Instantiate an Operation.
     *
     * @param eventByte either classic or extended raw value depending on byte length.
     */
    public EventByte(byte[] eventByte) {
        // Example: EventValue passes three bytes, which take the extended path, while new
        // byte[]{0x21} is classic and decodes to UNLOCK (2) with NO_KEY (1).
        if (eventByte.length < LENGTH_EXTENDED_EVENT_BYTE) {
            constructEventByte(eventByte);
        } else {
            constructEventByteExtended(eventByte);
        }
    }

    /**
     * Only the extended fields are set here, so getOperation and getStatus return null for objects
     * built this way.
     */
    public EventByte(OperationExtended operationExtended, StatusExtended status) {
        this.statusExtended = status;
        this.operationExtended = operationExtended;
    }

    /**
     * Parses a classic event byte: operation in the high nibble, status in the low nibble.
     * @param eventByte classic raw value
     */
    private void constructEventByte(byte[] eventByte) {
        // Masking before shifting drops the sign extension of a negative byte: 0xA4 is -92 as an
        // int, & 0xf0 gives 0xA0, and >> 4 gives 10, TRANSPORTATION; the low nibble 4 gives OK.
        this.operation = Operation.valueOf(
                (((int) eventByte[0]) & 0xf0) >> 4
        );
        this.status = Status.valueOf(
                ((int) eventByte[0]) & 0x0f
        );
        // Classic and extended codes differ, so the mapping is done by constant rather than by
        // value; for example, classic ENGINE_STARTED is 8 but extended ENGINE_STARTED is 6.
        this.operationExtended = convertOperation(this.operation);
        this.statusExtended = convertStatus(this.status);
    }

    private void constructEventByteExtended(byte[] eventByteExtended) {
        // Byte 0 of the extended form is not read; & 0xFF keeps the code in 0 to 255, and anything
        // above 14 decodes as NO_OPERATION.
        this.operationExtended = OperationExtended.valueOf(
                (((int) eventByteExtended[1]) & 0xFF)
        );
        this.statusExtended = StatusExtended.valueOf(
                ((int) eventByteExtended[2]) & 0xFF
        );
    }

    /**
     * Classic operations that have no extended counterpart, such as CHARGING, CLIM_ACTIVATED or
     * OPEN_BARRIER, fall through to NO_OPERATION.
     */
    private OperationExtended convertOperation(Operation operation) {
        switch (operation) {
            case NO_OPERATION:
                return OperationExtended.NO_OPERATION;
            case LOCK:
                return OperationExtended.LOCK;
            case UNLOCK:
                return OperationExtended.UNLOCK;
            case END:
                return OperationExtended.END;
            case ENGINE_READY:
                return OperationExtended.ENGINE_READY;
            case ENGINE_STOPED:
                return OperationExtended.ENGINE_STOPED;
            case ENGINE_STARTED:
                return OperationExtended.ENGINE_STARTED;
            case KEYLESS_AUTHENT:
                return OperationExtended.KEYLESS_AUTHENT;
            case REPROG_MODE:
                return OperationExtended.REPROG_MODE;
            default:
                return OperationExtended.NO_OPERATION;
        }
    }

    /**
     * Classic statuses without a counterpart, e.g. CHARGER_NOT_CONNECTED or ACC_ON, become
     * NOT_AVAILABLE rather than NO_STATUS, and REVOKED_KEY maps to REVOKED.
     */
    private StatusExtended convertStatus(Status status) {
        switch (status) {
            case NO_STATUS:
                return StatusExtended.NO_STATUS;
            case NO_KEY:
                return StatusExtended.NO_KEY;
            case INVALID_KEY:
                return StatusExtended.INVALID_KEY;
            case REVOKED_KEY:
                return StatusExtended.REVOKED;
            case OK:
                return StatusExtended.OK;
            case NOT_AVAILABLE:
                return StatusExtended.NOT_AVAILABLE;
            case OPERATION_DONE:
                return StatusExtended.OPERATION_DONE;
            default:
                return StatusExtended.NOT_AVAILABLE;
        }
    }

    public Operation getOperation() {
        return operation;
    }

    public OperationExtended getOperationExtended() { return operationExtended; }

    public Status getStatus() {
        return status;
    }

    public StatusExtended getStatusExtended() { return statusExtended; }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public void setOperationExtended(OperationExtended operationExtended) { this.operationExtended = operationExtended; }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setStatusExtended(StatusExtended statusExtended) { this.statusExtended = statusExtended; }

    @Override
    public String toString() {
        // Prints only the extended pair, e.g. "LOCK OK", because those are the fields that every
        // constructor fills.
        return operationExtended + " " + statusExtended;
    }

    /**
     * Classic operation codes taken from the high nibble; values 14 and 15 fit in a nibble but
     * have no constant and decode as NO_OPERATION.
     */
    public enum Operation {

        NO_OPERATION(0),
        LOCK(1),
        UNLOCK(2),
        END(3),
        ENGINE_READY(4),
        ENGINE_STOPED(5),
        CHARGING_TRAP_UNLOCKED(6),
        CLIM_ACTIVATED(7),
        ENGINE_STARTED(8),
        CHARGING(9),
        TRANSPORTATION(10),
        OPEN_BARRIER(11),
        KEYLESS_AUTHENT(12),
        REPROG_MODE(13);

        private int value;

        Operation(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Operation valueOf(int value) {
            for (Operation operation : values()) {
                if (operation.getValue() == value) {
                    return operation;
                }
            }
            return NO_OPERATION;
        }

    }

    /**
     * Extended operation codes read from byte 1; UNNAMED_ACTION values 9 to 14 have no classic
     * counterpart.
     */
    public enum OperationExtended {

        NO_OPERATION(0),
        LOCK(1),
        UNLOCK(2),
        END(3),
        ENGINE_READY(4),
        ENGINE_STOPED(5),
        ENGINE_STARTED(6),
        KEYLESS_AUTHENT(7),
        REPROG_MODE(8),
        UNNAMED_ACTION_ONE(9),
        UNNAMED_ACTION_TWO(10),
        UNNAMED_ACTION_THREE(11),
        UNNAMED_ACTION_FOUR(12),
        UNNAMED_ACTION_FIVE(13),
        UNNAMED_ACTION_SIX(14);

        private int value;

        OperationExtended(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static OperationExtended valueOf(int value) {
            for (OperationExtended operation : values()) {
                if (operation.getValue() == value) {
                    return operation;
                }
            }
            return NO_OPERATION;
        }
    }

    /**
     * Classic status codes taken from the low nibble; values 12 to 15 have no constant and decode
     * as NO_STATUS.
     */
    public enum Status {
        NO_STATUS(0),
        NO_KEY(1),
        INVALID_KEY(2),
        REVOKED_KEY(3),
        OK(4),
        CHARGER_NOT_CONNECTED(5),
        TEMPORARY_KEY_EXPIRED(6),
        TEMPORARY_KEY_OK(7),
        DEVICE_OUT_OFF_RANGE(8),
        NOT_AVAILABLE(9),
        OPERATION_DONE(10),
        ACC_ON(11);

        private int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Status valueOf(int value) {
            for (Status status : values()) {
                if (status.getValue() == value) {
                    return status;
                }
            }
            return NO_STATUS;
        }
    }

    /**
     * Extended status codes read from byte 2; values 17 to 255 decode as NO_STATUS.
     */
    public enum StatusExtended {
        NO_STATUS(0),
        NO_KEY(1),
        INVALID_KEY(2),
        REVOKED(3),
        OK(4),
        OUT_OF_RANGE(5),
        NOT_AVAILABLE(6),
        OPERATION_DONE(7),
        INCORRECT_MILEAGE(8),
        TOO_EARLY(9),
        TOO_LATE(10),
        BAD_COUNTER(11),
        BAD_VIN(12),
        NO_TIME_SET(13),
        GRACE_PERIOD(14),
        INTERNAL_ERROR(15),
        TOKENS_NOT_MATCHING(16);

        private int value;

        StatusExtended(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static StatusExtended valueOf(int value) {
            for(StatusExtended status : values()) {
                if(status.getValue() == value) {
                    return status;
                }
            }
            return NO_STATUS;
        }
    }
}
