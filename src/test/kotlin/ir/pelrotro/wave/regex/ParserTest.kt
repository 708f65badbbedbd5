package ir.pelrotro.wave.regex

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.api.model.Bank
import ir.pelrotro.wave.compose.api.model.BankSmsPattern
import ir.pelrotro.wave.compose.database.RoomDatabase
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Bank SMS in, amount, card and type out; what is kept and what is not. */
@RunWith(RobolectricTestRunner::class)
class ParserTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val db: RoomDatabase = AppModule.provideAppDatabase(app)
    private val sms = BankSmsRepository(app, db.bankSmsDbDAO())
    private val cards = CardRepository(
        app, db.cardDao(), db.personalTransactionDao(), db.personalLoanDao(), db.loanDao(),
        AnyTransactionRepository(db.anyTransactionDao()), db.budgetDao(), db.reciveDbDAO(),
    )
    private val parser = AppModule.provideParser(app, cards, sms)

    @After
    fun close() {
        db.close()
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    @Test
    fun bankPatternGivesAmountCardAndType() = runBlocking {
        sms.updateRegex(listOf(Bank("ملت", patterns = listOf(
            BankSmsPattern(1, "برداشت\\s*(?<amount>[\\d,]+)[\\s\\S]*?کارت\\s*(?<card>[\\d*]+)", "withdraw")))), 3)
        val card = cards.addCard(Card(name = "m", card_number = "6104337812345678", bankName = "ملت"))
        cards.addCard(Card(name = "other", card_number = "6104330000000000", bankName = "ملت"))

        val read = parser.parse("ملت", "برداشت ۲۵۰,۰۰۰ ریال\nاز کارت 6104****5678")!!
        assertEquals("-" to 250_000L, read.type to read.amount)
        assertEquals(card, read.card?.id)
        // no pattern of this bank: the common layout, sign after the amount
        val common = parser.parse("صادرات", "بانک صادرات\nانتقال:1,200,000+\nحساب:22004\nمانده:2,247,120\n1205-18:01")!!
        assertEquals(listOf("+", 1_200_000L, 2_247_120L, "22004"), listOf(common.type, common.amount, common.balance, common.cardTail))
    }

    @Test
    fun onlyBankSmsThatReadAsMoneyAreKept() = runBlocking {
        sms.addBankNumber("9999", "صادرات")
        val setting = Setting(app).apply { activeSmsReceive = true }
        val body = "بانک صادرات\nبرداشت:500,000-\nحساب:22004"

        val saved = parser.saveSms("9999", body, 1_000L, false, setting)!!
        assertEquals(listOf("-", "500000", "صادرات", 1_000L), listOf(saved.transType, saved.price, saved.bankName, saved.msgTimestamp))
        assertNull(parser.saveSms("1234", body, 2_000L, false, setting))                          // not a bank's number
        assertNull(parser.saveSms("9999", "رمز پویا: 4412 مبلغ 1,000-", 3_000L, false, setting))  // holds a password
        // a fee: «رمز» inside «کارمزد» is no password
        assertEquals("5000", parser.saveSms("9999", "بانک صادرات\nکارمزد:5,000-\nحساب:22004", 3_500L, false, setting)?.price)
        assertNull(parser.saveSms("9999", "به روز رسانی اپلیکیشن", 4_000L, false, setting))     // no amount
        setting.activeSmsReceive = false
        assertNull(parser.saveSms("9999", body, 5_000L, false, setting))                         // receiving is off
        assertEquals(6_000L, parser.saveSms("9999", body, 6_000L, true, setting)?.msgTimestamp)  // asked for by hand
    }
}
