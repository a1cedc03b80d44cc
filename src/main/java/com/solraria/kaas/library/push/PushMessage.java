/*
 * Mutable holder for one PushAction. createForSynchronisation sets SYNCHRONISATION, while the
 * plain constructor leaves the action null until setMessageAction is called.
 */
package com.solraria.kaas.library.push;

public class PushMessage {
    private PushAction messageAction;

    public static PushMessage createForSynchronisation() {
        PushMessage result = new PushMessage();
        result.setMessageAction(PushAction.SYNCHRONISATION);

        return result;
    }

    public PushAction getMessageAction() {
        return messageAction;
    }

    public void setMessageAction(PushAction messageAction) {
        this.messageAction = messageAction;
    }
}
