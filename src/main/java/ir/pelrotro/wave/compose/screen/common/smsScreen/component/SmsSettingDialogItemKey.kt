/*
 * Turns a key function over index and BankSmsNumber into an index-only lookup by reading
 * items[index].
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import ir.pelrotro.wave.compose.model.common.BankSmsNumber

class SmsSettingDialogItemKey(
    val key: (Int, BankSmsNumber) -> Any,
    val items: List<BankSmsNumber>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
