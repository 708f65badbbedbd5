package ir.pelrotro.wave.regex

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.api.model.Bank
import ir.pelrotro.wave.compose.api.model.BankSmsPattern
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.util.ExcludedWords
import ir.pelrotro.wave.compose.util.calendarToString
import java.util.Calendar
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What a bank SMS says: [type] "+" for money in, "-" for money out, the [amount], the [balance]
 * when the SMS shows it, the card or account digits it names ([cardTail]) and the user's [card]
 * those digits (or else the bank) point to.
 */
data class ParsedSms(
    val bankName: String,
    val type: String,
    val amount: Long,
    val balance: Long? = null,
    val cardTail: String? = null,
    val card: Card? = null,
)

/**
 * Reads bank SMS into BankSms rows. A sender is a bank's when its number is saved for that bank
 * (tb_bank_sms_number); the text is read with that bank's patterns from the server (saved by
 * InitRepository), and when none matches, with the common "amount followed by + or -" layout of
 * bank SMS. SMS holding a password or code are never kept.
 *
 * The app holds one Parser (AppModule.provideParser, singleton). Screens may also ask for it
 * through hiltViewModel(), and the view model store then clears it when the screen goes, so its
 * work runs on a scope of its own rather than viewModelScope.
 */
@HiltViewModel
class Parser @Inject constructor(
    @ApplicationContext private val context: Context,
    private val cardRepository: CardRepository,
    private val bankSmsRepository: BankSmsRepository,
) : ViewModel() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** The banks with their saved patterns; empty until the server's patterns were saved once. */
    val listRegexBanks: List<Bank>
        get() = bankSmsRepository.getAllRegexPatterns()
            .filterValues { it.isNotEmpty() }
            .map { (name, patterns) -> Bank(name = name, patterns = patterns) }

    /** False for an SMS that holds a password, a one-time code or the like; such SMS are not kept. */
    fun isNotAddOnSms(body: String): Boolean {
        val text = body.lowercase()
        return !SENSITIVE_WORD.containsMatchIn(text)
    }

    /**
     * True when one of the user's excluded words is in [body] and the word applies to [bankName]
     * (a word saved with no bank, or with "all banks", applies to every bank).
     */
    fun isExcluded(bankName: String, body: String): Boolean {
        val allBanks = context.getString(R.string.all_banks)
        return ExcludedWords(context).getAllExcludedWords().any { w ->
            w.word.isNotBlank() && body.contains(w.word) &&
                (w.banks.isEmpty() || bankName in w.banks || allBanks in w.banks)
        }
    }

    /**
     * Reads [body], an SMS of [bankName]: the bank's patterns first, in their order, then the common
     * layout. Null when nothing in it reads as an amount of money in or out.
     */
    fun parse(bankName: String, body: String): ParsedSms? {
        val text = normalizeDigits(body)
        val parsed = bankSmsRepository.getRegexPatterns(bankName).firstNotNullOfOrNull { readWith(it, text) }
            ?: readCommonLayout(text)
            ?: return null
        return parsed.copy(bankName = bankName, card = cardRepository.findCardForSms(bankName, parsed.cardTail))
    }

    /**
     * Saves the SMS from [sender] when it is a bank's and reads as a transaction, and returns the
     * saved row (null when it is not kept). A [manual] request (the SMS test, reading old SMS) is
     * served even while receiving bank SMS is off; SMS of banks the user turned off, SMS with a
     * password, and (when [skipExcluded]) SMS with an excluded word are never kept.
     */
    suspend fun saveSms(
        sender: String,
        body: String,
        timestamp: Long,
        manual: Boolean,
        setting: Setting,
        skipExcluded: Boolean = true,
    ): BankSms? {
        if (!manual && !setting.activeSmsReceive) return null
        if (!isNotAddOnSms(body)) return null
        val bankName = bankSmsRepository.findBankNameFromNumber(sender.trim()) ?: return null
        if (bankName in setting.disabledBanksSms()) return null
        if (skipExcluded && isExcluded(bankName, body)) return null
        val parsed = parse(bankName, body) ?: return null

        val cal = Calendar.getInstance().apply { timeInMillis = timestamp }
        val sms = BankSms(
            date = calendarToString(cal),
            time = "%02d:%02d".format(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)),
            transType = parsed.type,
            price = parsed.amount.toString(),
            bankName = bankName,
            msgTxt = body,
            msgTimestamp = timestamp,
        )
        val id = bankSmsRepository.addBankSms(sms)
        return if (id == -1L) null else sms.copy(id = id)
    }

    /**
     * [saveSms] without waiting for it, for callers on the main thread. A [manual] request shows
     * what became of the SMS in a toast.
     */
    fun addSms2DB(sender: String, body: String, timestamp: Long, manual: Boolean, setting: Setting) {
        scope.launch {
            val saved = saveSms(sender, body, timestamp, manual, setting)
            if (manual) withContext(Dispatchers.Main) {
                val msg = if (saved != null)
                    context.getString(R.string.sms_saved_from_bank, saved.bankName, saved.transType + saved.price)
                else context.getString(R.string.sms_not_readable)
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * One server pattern on [text]: its named groups amount (needed), balance and card. A pattern
     * that does not compile, or lacks the amount group, reads nothing.
     */
    private fun readWith(pattern: BankSmsPattern, text: String): ParsedSms? {
        val m = runCatching { Pattern.compile(pattern.regex).matcher(text) }.getOrNull() ?: return null
        if (!m.find()) return null
        fun group(name: String): String? = runCatching { m.group(name) }.getOrNull()
        val amount = group("amount")?.let(::toAmount) ?: return null
        val type = when (pattern.type.lowercase()) {
            "deposit" -> "+"
            "withdraw" -> "-"
            else -> return null
        }
        return ParsedSms("", type, amount, group("balance")?.let(::toAmount), group("card")?.let(::lastDigits))
    }

    /**
     * The layout most bank SMS share: the amount with its sign next to it ("انتقال:1,200,000+" or
     * "برداشت -500,000"), the balance after "مانده" and the account or card digits after "حساب" or
     * "کارت".
     */
    private fun readCommonLayout(text: String): ParsedSms? {
        val m = AMOUNT_WITH_SIGN.matcher(text)
        val found = mutableListOf<Pair<String, String>>()
        while (m.find()) {
            val sign = m.group(1) ?: m.group(3) ?: continue
            found += sign to m.group(2)
        }
        // An amount written with thousands separators beats a bare signed number, which may be
        // part of an account number or a time.
        val (sign, raw) = found.firstOrNull { it.second.contains(',') } ?: found.firstOrNull() ?: return null
        val amount = toAmount(raw) ?: return null
        val balance = BALANCE.matcher(text).let { b -> if (b.find()) toAmount(b.group(1)) else null }
        val tail = ACCOUNT.matcher(text).let { a -> if (a.find()) lastDigits(a.group(1)) else null }
        return ParsedSms("", sign, amount, balance, tail)
    }

    /** The digits after the last mask or separator: "6037****1234" gives "1234". */
    private fun lastDigits(s: String): String? = Regex("\\d+").findAll(s).lastOrNull()?.value

    private fun toAmount(raw: String): Long? = raw.filter { it.isDigit() }.takeIf { it.isNotEmpty() }?.toLongOrNull()

    private fun normalizeDigits(s: String): String = buildString(s.length) {
        for (c in s) append(
            when (c) {
                in '۰'..'۹' -> '0' + (c - '۰')
                in '٠'..'٩' -> '0' + (c - '٠')
                '٬', '،' -> ','
                '−', '–' -> '-'
                else -> c
            }
        )
    }

    private companion object {
        val SENSITIVE_WORDS = listOf("رمز", "پویا", "کد تایید", "کد تأیید", "کد فعال", "otp", "password")

        /** One of the words, as a word: «رمز» is not in «کارمزد». */
        val SENSITIVE_WORD = Regex(SENSITIVE_WORDS.joinToString("|", "(?<![\\p{L}\\p{N}])(?:", ")(?![\\p{L}\\p{N}])") { Regex.escape(it) })

        /** Digits with thousands separators, signed before (group 1) or after (group 3). */
        val AMOUNT_WITH_SIGN: Pattern = Pattern.compile("([+-])?\\s*(\\d{1,3}(?:,\\d{3})+|\\d+)\\s*([+-])?(?![\\d:/])")
        val BALANCE: Pattern = Pattern.compile("مانده\\s*[:：]?\\s*(\\d[\\d,]*)")
        val ACCOUNT: Pattern = Pattern.compile("(?:حساب|کارت|سپرده)\\s*[:：]?\\s*([\\d.*]*\\d)")
    }
}
