// Stand-in for the unserved CreditCardNfcReader library: selects the payment application (PPSE) of a tapped card over IsoDep.
package com.pro100svitlo.creditCardNfcReader;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class CardNfcAsyncTask {
    public interface CardNfcInterface {
        default void startNfcReadCard() {}

        default void cardIsReadyToRead() {}

        default void doNotMoveCardSoFast() {}

        default void unknownEmvCard() {}

        default void finishNfcReadCard() {}
    }

    public static class Builder {
        final CardNfcInterface callback;
        final Intent intent;
        final boolean fromStart;

        public Builder(CardNfcInterface callback, Intent intent, boolean fromStart) {
            this.callback = callback;
            this.intent = intent;
            this.fromStart = fromStart;
        }
    }

    private static final byte[] SELECT_PPSE = {0x00, (byte) 0xA4, 0x04, 0x00, 0x0E,
        '2', 'P', 'A', 'Y', '.', 'S', 'Y', 'S', '.', 'D', 'D', 'F', '0', '1', 0x00};

    /**
     * Only the PPSE select is sent and its status word checked; unlike the library, no card
     * number, expiry or type is read, and a tag without IsoDep ends in unknownEmvCard.
     */
    public CardNfcAsyncTask(Builder builder) {
        Tag tag = builder.intent == null ? null : builder.intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) return;
        CardNfcInterface callback = builder.callback;
        Handler main = new Handler(Looper.getMainLooper());
        callback.startNfcReadCard();
        new Thread(() -> {
            IsoDep isoDep = IsoDep.get(tag);
            Runnable outcome;
            if (isoDep == null) {
                outcome = callback::unknownEmvCard;
            } else {
                try {
                    isoDep.connect();
                    byte[] answer = isoDep.transceive(SELECT_PPSE);
                    boolean ok = answer.length >= 2 && answer[answer.length - 2] == (byte) 0x90 && answer[answer.length - 1] == 0x00;
                    outcome = ok ? callback::cardIsReadyToRead : callback::unknownEmvCard;
                } catch (IOException e) {
                    outcome = callback::doNotMoveCardSoFast;
                } finally {
                    try {
                        isoDep.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            Runnable result = outcome;
            main.post(() -> {
                result.run();
                callback.finishNfcReadCard();
            });
        }).start();
    }
}
