/*
 * Routes a dialog button click to a message template's handler, passing along the action context,
 * the dialog and the clicked button. The selector fixed at construction decides both the handler
 * and the cast: 0 calls ConfirmMessage.b, 1 calls ConfirmMessage.a, and any other value calls
 * AlertMessage.a.
 */
package messaging.actions;

import android.content.DialogInterface;

import com.leanplum.ActionContext;
import com.leanplum.messagetemplates.MessageTemplate;
import com.leanplum.messagetemplates.actions.AlertMessage;
import com.leanplum.messagetemplates.actions.ConfirmMessage;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int eventType;
    public final ActionContext context;
    public final MessageTemplate template;

    public DialogClickListener(MessageTemplate template, ActionContext context, int eventType) {
        super();
        this.eventType = eventType;
        this.template = template;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int type = this.eventType;
        ActionContext actionContext = this.context;
        MessageTemplate messageTemplate = this.template;
        switch(type) {
            case 0: {
                // The template must be a ConfirmMessage for selectors 0 and 1 and an AlertMessage
                // otherwise; a mismatch throws ClassCastException on click, not at construction.
                ConfirmMessage.b((ConfirmMessage) messageTemplate, actionContext, dialogInterface, which);
                return;
            }
            case 1: {
                ConfirmMessage.a((ConfirmMessage) messageTemplate, actionContext, dialogInterface, which);
                return;
            }
            default: {
                AlertMessage.a((AlertMessage) messageTemplate, actionContext, dialogInterface, which);
                return;
            }
        }
    }
}
