package com.callebex.sdk.csm;

import java.util.Arrays;

/**
 * An Event value in the synthesis representing the last action a user made.
 * It is composed of an event byte (operation and status) and an action id.
 */
public class EventValue {

    public final static int LENGTH_EVENT_VALUE = 4;
    private EventByte eventByte = new EventByte(new byte[]{0, 0, 0, 0});
    private Integer actionId = 0;

    /**
     * Instantiate an Event.
     *
     * @param eventValueRaw contains event information
     */
    public EventValue(byte[] eventValueRaw) {
        // With 4 or more bytes, bytes 0 to 2 form an extended event byte, byte 3 is an unsigned
        // action id (0 to 255), and any extra bytes are ignored. Shorter arrays go whole to
        // EventByte, and actionId stays 0.
        if(eventValueRaw.length > 3 ){
            this.eventByte = new EventByte(Arrays.copyOfRange(eventValueRaw, 0, 3));
            this.actionId = ((int) eventValueRaw[3]) & 0xff;
        } else {
            this.eventByte = new EventByte(eventValueRaw);
        }
    }

    /**
     * Instantiate an Event.
     *
     * @param eventByte operation and status of the event
     * @param actionId id of the action
     */
    public EventValue(EventByte eventByte, Integer actionId) {
        this.actionId = actionId;
        this.eventByte = eventByte;
    }

    public Integer getActionId() {
        return actionId;
    }

    public EventByte getEventByte() {
        return eventByte;
    }

    @Override
    public String toString() {
        return "[EventByte: " + eventByte.toString() + "]" +
               " [ActionId: " + actionId + "]";
    }
}
