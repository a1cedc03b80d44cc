/*
 * Parses an RTC challenge frame and builds the reply to it. The byte constructor reads byte 0 as
 * the action, bytes 1 to 4 as a hex random string and, when present, byte 5 as the time-set flag;
 * a null frame or one shorter than five bytes leaves action and random null. Once setSecureTime
 * has supplied a hex string, getSecureTimeResponse places the action byte in front of its decoded
 * bytes.
 */
package com.callebex.sdk.csm;

import com.callebex.sdk.core.converter.TypeConverter;

import java.util.Arrays;

/**
 * Holds an RTC time challenge: its action, random and the secure time to answer with.
 */
public class RtcTime {

    private final static int ACTION_POSITION = 0;
    private final static int ACTION_LENGTH = 1;
    private final static int RANDOM_LENGTH = 4;
    private final static int RANDOM_POSITION = ACTION_POSITION + ACTION_LENGTH;

    private final static int FLAG_TIMESET_POSITION = 5;
    private final static byte TIME_OK = 1;
    private final static byte TIME_KO = 0;

    private Action action;
    private String random;
    private String secureTime;
    /**
     * Defaults to true, so a frame of exactly five bytes, or none at all, reports the time as set.
     */
    private boolean isTimeSet = true;

    public enum Action{
        ASK_CHALLENGE(1),
        NEW_CHALLENGE(2),
        SET_CHALLENGE(3),
        UNKNOWN(0xFF);

        int value;

        public int getValue() {
            return value;
        }

        Action(int value) {
            this.value = value;
        }

        public static Action valueOf(int bit) {
            for (Action status : values()) {
                if(status.value == bit)
                    return status;
            }
            return UNKNOWN;
        }
    }

    public RtcTime(){

    }

    public RtcTime(byte[] bytes){

        if(bytes != null && bytes.length >= 5){
            // & 0xFF reads the action unsigned, so byte 0xFF matches UNKNOWN (0xFF) instead of
            // becoming -1.
            action = Action.valueOf((int) bytes[ACTION_POSITION] & 0xFF);
            random = TypeConverter.byteArrayToHexString( Arrays.copyOfRange(bytes, RANDOM_POSITION, RANDOM_POSITION +RANDOM_LENGTH) );
            if(bytes.length > 5){
                // Only the exact value 1 counts as set; any other byte, not just 0, gives false.
                isTimeSet = bytes[FLAG_TIMESET_POSITION] == TIME_OK;
            }
        }
    }

    public Action getAction() {
        return action;
    }

    public String getRandom() {
        return random;
    }

    public byte[] getSecureTimeResponse(){
        if(secureTime != null && action != Action.UNKNOWN){
            byte[] secureTimeBytes = TypeConverter.hexStringToByteArray(secureTime);
            // The response is one action byte followed by the decoded secure time; with
            // SET_CHALLENGE the first byte is 3.
            byte[] secureTimeResponse = new byte[secureTimeBytes.length + ACTION_LENGTH];
            byte[] action = new byte[]{(byte) this.action.getValue()};
            System.arraycopy(action, 0, secureTimeResponse, 0, action.length);
            System.arraycopy(secureTimeBytes, 0, secureTimeResponse, action.length, secureTimeBytes.length);
            return secureTimeResponse;
        }else{
            // The fallback is an all-zero array of 1 + 4 + 4 = 9 bytes, returned when no secure
            // time was set or the action is UNKNOWN.
            return new byte[ACTION_LENGTH + RANDOM_LENGTH + RANDOM_LENGTH];
        }
    }

    public boolean isTimeSet() {
        return isTimeSet;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setSecureTime(String secureTime) {
        this.secureTime = secureTime;
    }
}
