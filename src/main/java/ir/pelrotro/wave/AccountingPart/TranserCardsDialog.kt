package ir.pelrotro.wave.AccountingPart

import android.content.Context

import ir.pelrotro.wave.compose.activity.MainComposeActivity

/**
 * Moving money between two accounts. The app's transfer page (route AddTransferMoney) does the
 * work: Show opens it, then calls onDone, where a subclass closes the screen that offered it.
 */
abstract class TranserCardsDialog(private val c: Context) {

    fun Show() {
        c.startActivity(MainComposeActivity.routeIntent(c, "AddTransferMoney"))
        onDone()
    }

    abstract fun onDone()
}
