package ir.pelrotro.wave.compose.util

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.ExtraMthd
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.model.common.BarcodeResult
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun calendarToString(slctdCal: Calendar = Calendar.getInstance()): String
{
    val month = slctdCal.get(Calendar.MONTH)
    val day = slctdCal.get(Calendar.DAY_OF_MONTH)
    val year = slctdCal.get(Calendar.YEAR)

    // Calendar.MONTH is zero-based, so January is written as 00. This matches getLeftDays, which
    // passes the parsed month straight to Calendar.set. Single digits are padded: 5 becomes 05.
    val monthF = (if (month > 9) "$month" else "0$month")
    val dayF = (if (day > 9) "$day" else "0$day")

    return "$year-$monthF-$dayF"
}


fun calendarToStringWithDay(slctdCal: Calendar = Calendar.getInstance()): String
{
    // Locale.ENGLISH keeps weekday names and digits in English whatever the device locale is.
    val persianDateFormat = SimpleDateFormat("EEEE, yyyy-MM-dd", Locale.ENGLISH)
    return persianDateFormat.format(slctdCal.time)
}


/**
 * Calculates the number of days left until the given date.
 *
 * @param date The target date in the format "year-month-day".
 * @return The number of days left until the given date.
 */
fun getLeftDays(date: String?): Int
{
    var days = 0

    // Null input, fewer than three parts or a non-numeric part all leave the result at 0.
    try {
        val dateSD = date?.split("-")?.toTypedArray()

        if (!dateSD.isNullOrEmpty()) {
            val secandDate: Calendar = Calendar.getInstance()

            // Only year, month and day are set; the hour, minute and second keep the current time.
            secandDate[dateSD[0].toInt(), dateSD[1].toInt()] = dateSD[2].toInt()

            val firstDate: Calendar = Calendar.getInstance()

            val diff: Long = secandDate.timeInMillis - firstDate.timeInMillis

            // Integer division truncates toward zero, so +36 hours gives 1 and -36 hours gives -1.
            days = (diff / (24 * 60 * 60 * 1000)).toInt()
        }
    } catch (e: Exception) {
    }

    return days
}


/*
  return a string that tell how much left between selected date and today date
 */
fun getLeftDaysString(
    date: String?,
    context : Context,
    showDateForMoreThan1dayDiff : Boolean= false
): String
{
    val leftDayInt = getLeftDays(date)

    return when
    {
        leftDayInt == -1                                           -> context.getString(R.string.yesterday)
        leftDayInt == 0                                            -> context.getString(R.string.today)
        leftDayInt == 1                                            -> context.getString(R.string.tomorrow)
        // When the flag is set, any difference outside -1..1 falls through to the converted date.
        leftDayInt > 0 && showDateForMoreThan1dayDiff.not()        -> context.getString(R.string.days_later, leftDayInt)
        leftDayInt < 0 && showDateForMoreThan1dayDiff.not()        -> context.getString(R.string.days_later, leftDayInt)
        else                                                  -> Extra.Milady2Persian(date)
    }
}



/*--- screenShot */
fun screenShot(
    context: Context,
    view: View
)
{
    view.toBitmap(
        onBitmapError = {
            Toast.makeText(context, "خطایی رخ داد", Toast.LENGTH_SHORT).show()
        }
    )
    { bitmap ->
        ExtraMthd.shareImage(
            /* bitmap = */ bitmap,
            /* context = */ view.context
        )
    }
}


/**
 * Formats the string as a card number split into groups of four characters.
 *
 * @param card_number The string to be formatted as a card number.
 * @param rtlRevese Whether the groups are written in reverse order.
 * @return The formatted card number.
 */
fun cardNumberFormatter(
    card_number: String,
    rtlRevese : Boolean = true
): String
{
    // The sentinel "*NOCARD*" yields an empty string, while a blank number yields the masked
    // placeholder.
    if (card_number == CardRepository.WALLET_NUMBER)
        return ""

    if (card_number.isBlank())
        return "•••• •••• •••• ••••"

    var creditNumber = ""
    val cardNumberList = ArrayList<String>()
    var counter = 0
    var itemBuilder = ""

    // counter is 0 on the first character, so an empty group is added first. For example,
    // "12345678" becomes ["", "1234", "5678"].
    card_number.forEach { itemChar ->
        if (counter++ % 4 == 0)
        {
            cardNumberList.add(itemBuilder)
            itemBuilder = ""
        }
        itemBuilder += itemChar
    }
    // Keeps the last group even when it is short: "123456" ends with "56".
    if (itemBuilder.isNotBlank()) cardNumberList += itemBuilder


    if (rtlRevese)
        cardNumberList.reversed().forEach { creditNumberItem -> creditNumber += "   $creditNumberItem" }
    else
        cardNumberList.forEach { creditNumberItem -> creditNumber += " $creditNumberItem" }


    return creditNumber
}


/**
 * Converts the given price string to Toman when the money unit setting is 1.
 * If the price string is not null and not empty, it removes the last character
 * and returns the modified string. Otherwise, it returns the original price string, or "0" if it is null.
 *
 * @param price The price string to be converted.
 * @return The converted price string.
 */
fun toToman(
    price: String?,
    context: Context,
    showToast : Boolean= true
): String
{
    return if (Setting(context).moneyUnit == 1)
    {
        if (!price.isNullOrEmpty())
        {
            if (showToast)
                Toast.makeText(context, "تبدیل به تومان(رقم آخر حذف شد)", Toast.LENGTH_SHORT).show()

            // Dropping the last digit divides by ten: "12500" becomes "1250".
            price.substring(0, price.length - 1)
        }
        else
            price ?: "0"
    }
    else
        price ?: "0"
}

fun toToman(
    price: String?,
    toToman : Boolean,
    onConverted: () -> Unit
): String
{
    return if (toToman)
    {
        if (!price.isNullOrEmpty())
        {
            // Called only when a character is actually removed.
            onConverted()

            price.substring(0, price.length - 1)
        }
        else
            price ?: "0"
    }
    else
        price ?: "0"
}



// فقط اعداد و یک نقطه... اعداد فارسی و عربی به اعداد انگلیسی تبدیل میشوند
fun String.keepNumbersAndSinglePeriod(): String
{
    val enAll = Extra.FaArNum2EnNum(this)

    // لیست کاراکترهای مجاز (اعداد و یک نقطه)
    val filteredChars = enAll.filter { it.isDigit() || it == '.' }

    // بررسی تعداد نقاط
    val firstDotIndex = filteredChars.indexOf('.')

    // Only the first dot is kept. "1.2.3" gives "1.23", and "12." keeps its trailing dot.
    if (firstDotIndex != -1)
    {
        val beforeDot = filteredChars.substring(0, firstDotIndex).filter { it.isDigit() }
        val afterDot  = filteredChars.substring(firstDotIndex + 1).filter { it.isDigit() }

        return Extra.FaArNum2EnNum("$beforeDot.$afterDot")
    }
    else
        return Extra.FaArNum2EnNum(filteredChars).filter { it.isDigit() }

}



inline fun <reified T> convertJsonToModel(json: String): T {
    val gson = Gson()
    return gson.fromJson(json, T::class.java)
}



inline fun <reified T> convertJsonToModelList(json: String): T {
    val gson = Gson()
    // The anonymous subclass keeps the full generic type, e.g. List<Item>, at runtime.
    // T::class.java above would lose the element type.
    val listType = object : TypeToken<T>() {}.type
    return gson.fromJson(json, listType)
}



fun parseWeightFromBarcode(barcode: String , barcodeLength : Int , weightLength :Int , divider : Int ) : Double
{
    val weightInt: Int
    try {
        // The weight digits follow the product code. For example, code length 7, weight length 5
        // and divider 1000 turn "01250" into 1.25.
        val weightString = barcode.substring(barcodeLength, barcodeLength + weightLength)
        // Non-numeric digits give 1/divider, but a barcode too short for the substring returns
        // 1.0.
        weightInt = weightString.toIntOrNull() ?: 1
    }
    catch (e: Exception) {
        e.printStackTrace()
        return 1.0
    }
    return weightInt.toDouble() / divider
}

fun extractBarcodeAndWeight(barcode: String, barcodeLength : Int ,weightLength :Int , divider : Int): BarcodeResult
{
    return try {
        val weightString = barcode.substring(barcodeLength, barcodeLength + weightLength) // عدد وزن در بارکد که از بعد کد کالا شروع می شود
        val weightInt = weightString.toIntOrNull() ?: 1 // اگر نتوانست عدد را تشخیص دهد مقدار برابر با یک میشود
        val weight = weightInt.toDouble() / divider
        val barcodePart = barcode.substring(0, barcodeLength) // برداشتن کد کالا

        BarcodeResult(barcodePart, weight)
    }
    catch (e: Exception) {
        e.printStackTrace()
        // A barcode too short for either substring yields an empty code with weight 1.0.
        BarcodeResult("", 1.0)
    }
}




/**
 * Only the Persian digits U+06F0 to U+06F9 are mapped; Arabic-Indic digits are left unchanged.
 */
fun toEnglishDigits(s: String): String {
    return s
        .replace('۰', '0')
        .replace('۱', '1')
        .replace('۲', '2')
        .replace('۳', '3')
        .replace('۴', '4')
        .replace('۵', '5')
        .replace('۶', '6')
        .replace('۷', '7')
        .replace('۸', '8')
        .replace('۹', '9')
}



fun Char.isEnglish(): Boolean {
    return (this in 'A'..'Z') || (this in 'a'..'z')
}

fun Char.isPersian(): Boolean {
    // This is the whole Arabic block, so Arabic letters, digits and punctuation also count.
    return (this in '\u0600'..'\u06FF')
}

/** Renders a value as plain text inside a report's HTML; null is written as "null". */
fun htmlText(value: Any?): String = TextUtils.htmlEncode(value.toString())
