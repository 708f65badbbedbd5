package ir.pelrotro.wave.pay_util;

import android.content.Intent;

/**
 * An object that is notified of newly received broadcast intents.
 */
interface IABReceiverCommunicator {
    /**
     * Called for each received broadcast, with that broadcast's intent.
     */
    void onNewBroadcastReceived(Intent in);
}
