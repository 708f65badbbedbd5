package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import ir.pelrotro.wave.compose.model.common.BankSmsNumber

/**
 * Every index maps to null, so all rows share one content type.
 */
class SmsSettingDialogItemType(val items: List<BankSmsNumber>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Items share no content type; the lookup only checks the index.
        items[index]
        return null
    }
}
