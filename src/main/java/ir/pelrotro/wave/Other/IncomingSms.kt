package ir.pelrotro.wave.Other

import android.content.Context
import android.content.Intent
import android.provider.Telephony
import dagger.hilt.android.AndroidEntryPoint
import ir.pelrotro.wave.regex.Parser
import javax.inject.Inject

/**
 * Receives each incoming SMS and hands it to [parser], which keeps it when the sender is a saved
 * bank number and the text reads as a transaction (and receiving bank SMS is on in the settings).
 */
@AndroidEntryPoint
class IncomingSms : Hilt_IncomingSms() {

    @Inject
    lateinit var parser: Parser

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action != Telephony.Sms.Intents.SMS_RECEIVED_ACTION) return
        val messages = Telephony.Sms.Intents.getMessagesFromIntent(intent) ?: return
        val setting = Setting(context)
        // A long SMS comes in parts; the parts of one sender are joined into one text.
        messages.filterNotNull()
            .groupBy { it.originatingAddress ?: it.displayOriginatingAddress ?: "" }
            .forEach { (sender, parts) ->
                if (sender.isBlank()) return@forEach
                val body = parts.joinToString("") { it.messageBody ?: "" }
                val ts = parts.first().timestampMillis
                parser.addSms2DB(sender, body, ts, false, setting)
            }
    }
}
