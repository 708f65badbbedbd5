/*
 * Builds a ledger-style report for one or more customers: it loads the chosen customers, fetches
 * their invoice and receipt rows for a date range, keeps a running balance per row and renders
 * everything as HTML from an asset template. setCustomer starts a background load, and search
 * waits for it before processInVoice runs. processInVoice optionally prepends an opening-balance
 * row from calcMandahFromBefore, collects rows in title or detail mode, sorts them and stores
 * totals from calcSumALL in sumAll. generateHtmlCode reads itemsList, sumAll, customers, allCards
 * and the date fields, so it relies on a finished search. A StateFlow of checked row indexes backs
 * selection mode and is reset on each search.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import android.os.Environment
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.KEYS
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.dialog.PrinterType
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.CustomerDetailInvoice
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import okhttp3.internal.toLongOrDefault

/**
 * Hilt-injected view model whose data comes only from the two repositories, plus Setting values
 * read through a passed Context.
 */
@HiltViewModel
class MoeenReportVM @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val cardRepository: CardRepository,
) : ViewModel() {

    /**
     * Visibility flags for the search, printer and Excel cards; this class only gives their
     * defaults and leaves switching them to callers.
     */
    val showSearchCard = mutableStateOf(true)
    val showPrinterCard = mutableStateOf(false)
    val showExcelCard = mutableStateOf(false)

    /**
     * Set true by search and back to false by processInVoice once the rows are fetched, from the
     * IO coroutine.
     */
    val isProgress = mutableStateOf(false)
    val isShowDetailDialog = mutableStateOf(false)
    val isShowAlertMessage = mutableStateOf(false)
    /**
     * True selects findAllInvoiceReceive with per-invoice prices, false selects
     * findAllDetailInvoiceReceive; in the HTML, false also adds a unit price column.
     */
    val isTitlesRprt = mutableStateOf(true)
    /**
     * When true, processInVoice puts the opening-balance row from calcMandahFromBefore first.
     */
    val calcPreRemaining = mutableStateOf(true)
    val selectedRow = mutableStateOf<CustomerDetailInvoice?>(null)

    /**
     * Entries can be null, because a failed calcMandahFromBefore returns null and that null is
     * still added as a row.
     */
    var itemsList = mutableStateListOf<CustomerDetailInvoice?>()
    /**
     * Stays null until the first search finishes; the HTML totals row prints empty cells while it
     * is null.
     */
    val sumAll = mutableStateOf<Triple<Long, Long, Long>?>(null)

    /**
     * Sums rows into a Triple of (balance, creditor total, debtor total). Non-cheque rows always
     * count. With checkType Setting.CHEQUES_ALL, cheques count unless status is 3 or 4; with any
     * other checkType, only status 2 or 5 counts.
     */
    fun calcSumALL(
        customerDetailInvoice: Collection<CustomerDetailInvoice?>,
        checkType: Int,
    ): Triple<Long, Long, Long> {
        var mandeh_mablaq: Long = 0
        var bestandan: Long = 0
        var bedehkar: Long = 0
        customerDetailInvoice.forEach { item ->
            if (item != null) {
                //در گزارش تراز فقط سند های تکمیل شده محاسبه میشوند
                if (item.type != BaseContract.RecevieType.CHECK.value ||
                    ((checkType == Setting.CHEQUES_ALL && item.status != 3 && item.status != 4) ||
                            (checkType != Setting.CHEQUES_ALL && (item.status == 2 || item.status == 5)))
                ) {
                    // For example, bedehi 500 and bestandan 200 move the balance up by 300.
                    mandeh_mablaq += item.bedehi - item.bestandan

                    // A negative bedehi goes into the creditor total as its absolute value, and
                    // that row's bestandan is then not added: bedehi -300 adds 300 there and 0 to
                    // the debtor total.
                    if (item.bedehi < 0) {
                        bestandan += Math.abs(item.bedehi)
                    } else {
                        bedehkar += (item.bedehi)
                        bestandan += item.bestandan
                    }
                }
            }
        }
        return Triple(mandeh_mablaq, bestandan, bedehkar)
    }


    //مشتری
    val fromDate = mutableStateOf<String?>(null)
    /**
     * Kept as strings; calcMandahFromBefore splits fromDate on "-" into year, month and day.
     */
    val toDate = mutableStateOf<String?>(null)
    val chequeCalcCreatedDateMode = mutableStateOf(true) // false: check date, true: created date

    /**
     * customerID holds the raw ids at once, but processInVoice builds its query from customers,
     * which fills only after the load job ends.
     */
    val customerID = mutableStateListOf<Int>()
    val customers = mutableStateListOf<Customer>()
    val allCards = mutableStateListOf<Card>()

    /**
     * Lets a new setCustomer cancel a pending load and lets search wait for the current one.
     */
    private var loadCustomersJob: Job? = null

    /**
     * Both lists are cleared right away. customers is refilled later, once all are loaded on the
     * IO dispatcher, so it can still be empty when read. A null argument leaves both empty.
     */
    fun setCustomer(customerIDD: List<Int>?) {
        // Cancel comes before clearing so that a pending load from an earlier call is stopped
        // before the lists are reset.
        loadCustomersJob?.cancel()
        customers.clear()
        customerID.clear()
        if (customerIDD != null) {
            customerID.addAll(customerIDD)
        }

        loadCustomersJob = viewModelScope.launch(Dispatchers.IO) {
            val loaded = customerIDD?.map { id ->
                customerRepository.getCustomerById(id.toLong())
            }
            // The loaded customers are added on the Main dispatcher in one batch.
            if (loaded != null) withContext(Dispatchers.Main) { customers.addAll(loaded) }
        }
    }

    /**
     * Every distinct emission of the card list is appended to allCards; the collection runs until
     * viewModelScope is cancelled.
     */
    fun getAllCards() {
        viewModelScope.launch(Dispatchers.IO) {
            cardRepository.allCards.distinctUntilChanged().collect { cards ->
                allCards.addAll(cards)
            }
        }
    }

    /**
     * The cheque setting is read on the calling thread, and the current load job is captured so
     * the rows are built only after the customers are in.
     */
    fun search(context: Context) {
        isProgress.value = true
        isTitlesRprt.value = isTitlesRprt.value
        val calcChequesType = Setting(context).chequesCalculateType
        val customersJob = loadCustomersJob

        viewModelScope.launch(Dispatchers.IO) {
            // If setCustomer was never called the job is null, and processInVoice uses whatever
            // customers holds.
            customersJob?.join()
            processInVoice(calcChequesType, context)
        }
    }

    /**
     * Runs on the IO dispatcher; it rebuilds itemsList from scratch, gives each row its running
     * mandah and sets sumAll, also clearing row checks since the indexes change.
     */
    private fun processInVoice(calcChequesType: Int, context: Context) {
        val setting = Setting(context)
        val chequesCalcType = setting.chequesCalculateType
        var details: List<CustomerDetailInvoice?> = arrayListOf()
        // The ids are joined with the default ", " separator, so customers 3 and 7 give "3, 7"; a
        // null customer adds the text null.
        var customerStr = customers.map { c: Customer? -> c?.id }.joinToString()
        //محاسبه مبوط از قبل
        if (calcPreRemaining.value) {
            // The opening row goes in at index 0, and it is a null entry when calcMandahFromBefore
            // fails.
            runBlocking {
                details = details.toMutableList().apply {
                    add(0, calcMandahFromBefore(customerStr, calcChequesType))
                }
            }
        }
        when (isTitlesRprt.value) {
            true -> {
                val res =
                    customerRepository.findAllInvoiceReceive(
                        customerStr,
                        fromDate.value,
                        toDate.value,
                        chequeCalcCreatedDateMode.value
                    )
                // A row whose desc starts with the fixed Persian prefix and whose price is "0" is
                // dropped. A row whose rowType ends with "factor" gets its price from
                // findInvoicePrice, and other rows are kept as they are.
                res.forEach { inv ->
                    if (inv.desc?.startsWith("مالیات") == true && inv.price == "0") {
                    } else if (inv.rowType?.endsWith("factor") == true) {
                        // A factor row with a null id is dropped in this branch.
                        inv.id?.let { id ->
                            val price = customerRepository.findInvoicePrice(id)
                            details = details.toMutableList().apply {
                                inv.price = price.toString()
                                add(inv)
                            }
                        }
                    } else {
                        details = details.toMutableList().apply {
                            add(inv)
                        }
                    }
                }
                isProgress.value = false
            }

            false -> {
                // Detail mode applies only the same zero-price prefix filter and does no price
                // lookup.
                val res = customerRepository.findAllDetailInvoiceReceive(customerStr,
                    fromDate.value, toDate.value, chequeCalcCreatedDateMode.value)
                res.forEach { inv ->
                    if (inv.desc?.startsWith("مالیات") == true && inv.price == "0") {
                    } else {
                        details = details.toMutableList().apply { add(inv) }
                    }
                }
                isProgress.value = false
            }
        }

        // Sorts by createDate, then by rowType; compareBy orders null keys first, so a null entry
        // ends up at the top.
        details = details.sortedWith(compareBy({ it?.createDate }, { it?.rowType }))

        itemsList.clear()
        emptyCheckedList()
        // Running total: a null row adds 0, and a row whose mustCalc is false keeps the previous
        // total yet still gets it. Rows with bedehi 1000 and then bestandan 400 get mandah 1000
        // and then 600.
        var mandah: Long = 0
        details.forEach { d ->
            if (d == null || d.mustCalc(chequesCalcType)) {
                mandah += (d?.bedehi ?: 0) - (d?.bestandan
                    ?: 0)
            }
            d?.mandah = mandah
            itemsList.add(d)
        }
         // The totals use calcSumALL's cheque rule on the same list, the opening row included,
         // while the running column uses mustCalc.
         sumAll.value = calcSumALL(itemsList, calcChequesType)

    }

    /**
     * Finds the balance up to the day before fromDate and subtracts it from the sum of the
     * customers' frst_cash values, giving the result as a single PER_BALANCE row.
     */
    private fun calcMandahFromBefore(customerStr: String, calcChequesType: Int)
            : CustomerDetailInvoice? {
        // Any exception, such as a non-numeric date part or fewer than three parts, is printed and
        // null is returned.
        try {
            val cal = Calendar.getInstance()
            cal[Calendar.YEAR] =
                fromDate.value?.split("-".toRegex())?.dropLastWhile { it.isEmpty() }?.get(0)?.toInt() ?: 0
            cal[Calendar.MONTH] =
                (fromDate.value?.split("-".toRegex())?.dropLastWhile { it.isEmpty() }?.get(1)?.toInt()
                    ?: 0) - 1 // date months are 1-12, Calendar months start at 0
            cal[Calendar.DAY_OF_MONTH] =
                fromDate.value?.split("-".toRegex())?.dropLastWhile { it.isEmpty() }?.get(2)?.toInt() ?: 0
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            // Going back one day rolls a day-01 date to the last day of the previous month, and
            // January to December of the previous year.
            cal.add(Calendar.DATE, -1)
            // Month and day are padded to two digits, so month 3 becomes "03" and day 9 becomes
            // "09"; the year is not padded.
            val m = if (cal[Calendar.MONTH] + 1 > 9)
                (cal[Calendar.MONTH] + 1).toString()
            else
                "0" + (cal[Calendar.MONTH] + 1)
            val d = if (cal[Calendar.DAY_OF_MONTH] > 9)
                cal[Calendar.DAY_OF_MONTH].toString()
            else
                "0" + cal[Calendar.DAY_OF_MONTH]
            val perDate: String = "" + cal[Calendar.YEAR] + "-" + m + "-" + d
            // A null start with perDate as the end asks for every row up to the day before
            // fromDate.
            val sumList: MutableCollection<CustomerDetailInvoice?>? =
                customerRepository.findAllDetailInvoiceReceive(
                    customerStr, null, perDate , chequeCalcCreatedDateMode.value
                ).toMutableList()

            // Only the balance part of the Triple is used.
            val sumPerRemaining =
                calcSumALL(sumList!!, calcChequesType).first

            var price2: Long = 0
            try {
                // The frst_cash values are joined with "+" (two customers give "100+250"), passed
                // to Extra.CalculatorString and read as a Long, falling back to 0.
                val frst= customers.map { it?.frst_cash }.joinToString("+")
                price2 = Extra.CalculatorString(frst).toLongOrDefault(0)

            } catch (nfe: NumberFormatException) {
                nfe.printStackTrace()
            }
            // With price2 350 and a past balance of 1000, remaining is -650, price is "-650" and
            // mandah is 650.
            val remaining = (price2) - (sumPerRemaining)
            return CustomerDetailInvoice().apply {
                price = remaining.toString()
                desc = "مانده از قبل"
                rowType = CustomerDetailInvoice.PER_BALANCE
                mandah = remaining * -1
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Builds the table rows from moeenReportVM's itemsList, redoing the running total with
     * mustCalc, then fills the asset template's double-asterisk placeholders. It reads all report
     * state from the moeenReportVM argument, not from this instance.
     */
    fun generateHtmlCode(
        context: Context,
        moeenReportVM: MoeenReportVM,
        printerType: PrinterType,
        isContainDes: Boolean,
        isShowAddressCustomer: Boolean
    ): String {
        val setting = Setting(context)
        var mandehMablagh: Long = 0
        val gateway = setting.moneyUnitText
        // English symbols keep the formatted digits ASCII before Extra.seRaghmBandi formats them
        // further.
        val dec = DecimalFormat(KEYS.Decimal_3, DecimalFormatSymbols.getInstance(Locale.ENGLISH))
        var bestandan: Long
        var rowNumber = "";
        var rowIndex = 0

        val list = moeenReportVM.itemsList

        val count = list.size
        for (index in 0 until count) {
            val detail = list[index]
            ++rowIndex
            // The same rule as in processInVoice, so this column starts at 0 and adds only rows
            // whose mustCalc holds.
            if (detail != null && detail.mustCalc(setting.chequesCalculateType))
                mandehMablagh += (detail.bedehi - detail.bestandan)

            val cellDesc = detail?.desc ?: ""
            // rowDesc, when present, follows the description after a line break.
            val factorId = detail?.rowDesc?.let { "</br>$it" } ?: ""




            rowNumber += "<tr class=\"rows align=\"center\" \">" +
                    "<td  id=\"descCol\" class=\"rows\" width=\"15%\">$cellDesc$factorId</td>" +
                    "<td  id=\"mandeCol\" class=\"rows\" width=\"15%\">${Extra.seRaghmBandi(dec.format(mandehMablagh))}</td>"

            // A negative bedehi is shown by absolute value in the bestankar cell with an empty
            // bedehkar cell; a null row also takes this branch through the -1 default and shows 0.
            rowNumber += if ((detail?.bedehi ?: -1) < 0) {
                bestandan = detail?.bedehi ?: 0
                "</td><td  id=\"bestankarCol\" class=\"rows\" width=\"15%\">${Extra.seRaghmBandi(dec.format(Math.abs(bestandan)))}</td><td  id=\"bedehkarCol\" class=\"rows\" width=\"15%\"></td>"
            } else {
                "<td  id=\"bestankarCol\" class=\"rows\" width=\"15%\">${Extra.seRaghmBandi(dec.format(detail?.bestandan))}</td><td  id=\"bedehkarCol\" class=\"rows\" width=\"15%\">${Extra.seRaghmBandi(dec.format(detail?.bedehi))}</td>"
            }

            // The unit price cell appears only in detail mode, and a blank unit price prints "0".
            val showPriceVis =
                if (!moeenReportVM.isTitlesRprt.value) "<td id=\"unitPriceCol\" class=\"rows\" width=\"15%\">" +
                        (if (detail?.unitPrice.isNullOrBlank())
                            "0"
                        else
                            detail?.unitPrice) + "</td>"



                else ""


            // ==========================================

            val displayStyle =
                if (detail != null && !detail.mustCalc(setting.chequesCalculateType)) "style=\"text-decoration: line-through;\"" else ""

            // The title cell is struck through for rows whose mustCalc is false; the date and a
            // 1-based row number close the row.
            rowNumber += showPriceVis + "<td id=\"titleCol\" class=\"rows\" width=\"20%\" $displayStyle>${
                detail?.getTitle(
                    !moeenReportVM.isTitlesRprt.value, setting
                )
            }</td><td class=\"rows\">${detail?.date}</td><td class=\"rows\">$rowIndex</td></tr>"
        }

        // The totals row takes its three sums from sumAll, not from the running total above.
        rowNumber += "<tr class=\"rows align=\"center\" \">" +
                "<th  id=\"descCol\" class=\"rows\" width=\"15%\"></th>" +
                "<th  id=\"mandeCol\" class=\"rows\" width=\"15%\">${moeenReportVM.sumAll.value?.first?.let { Extra.seRaghmBandi(dec.format(it)) } ?: ""}</th>" +
                "<th  id=\"bestankarCol\" class=\"rows\" width=\"15%\">${moeenReportVM.sumAll.value?.second?.let { Extra.seRaghmBandi(dec.format(it)) } ?: ""}</th>" +
                "<th  id=\"bedehkarCol\" class=\"rows\" width=\"15%\">${moeenReportVM.sumAll.value?.third?.let { Extra.seRaghmBandi(dec.format(it)) } ?: ""}</th>${if (!moeenReportVM.isTitlesRprt.value) "<th id=\"unitPriceCol\" class=\"rows\" width=\"15%\"></th>" else ""}" +
                "<th id=\"titleCol\" class=\"rows\" width=\"20%\">جمع</th><th class=\"rows\"></th><th class=\"rows\"></th>" +
                "</tr>"




        try {
            // Creates the public Pictures directory, and any failure there is ignored.
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs()
        } catch (exx: java.lang.Exception) {

        }


        var htmlCode = Extra.readFromAssets(context, "customerfactors_lst_temp.html")



        var cartNumAndName = ""
        //محاسبه وضعیت دستی کارت
        if (setting.cardAccountReportsID != -1) {
            var value = setting.cardAccountReportsID
            if (value >= 4) value -= 4
            val view = if (value >= 2) value - 2 else value
            if (view >= 1) {
                value = setting.cardAccountID
                if (value != -1) {
                    // If several cards match, the last match sets the text.
                    moeenReportVM.allCards.forEach { card ->
                        if (card.id.toInt() == value) cartNumAndName =
                            card.name + " " + card.card_number
                    }
                }
            } else cartNumAndName = ""  //قسمتی(مشتری و نقد)

        } else cartNumAndName = ""

        htmlCode = htmlCode.replace(
            "**factorImage**",
            Extra.convertToBase64Logo(context)
        )
        htmlCode = htmlCode.replace("**shopName**", setting.shopName)

        htmlCode = htmlCode.replace("**factorRows**", rowNumber)
        // The heading joins the customers' showName values with the date range converted by
        // Extra.Milady2Persian; a missing date is replaced by a fixed Persian text.
        val showDate: String = "ریزگزارش ${
            moeenReportVM.customers.map { customers -> customers?.showName }.joinToString()
        } ${
            if (!moeenReportVM.fromDate.value.isNullOrEmpty())
                (Extra.Milady2Persian(moeenReportVM.fromDate.value) + "-")
            else
                " تعیین نشده "
        }${
            if (!moeenReportVM.toDate.value.isNullOrEmpty())
                Extra.Milady2Persian(moeenReportVM.toDate.value)
            else
                " تعیین نشده "
        }"
        // The addresses are added only when isShowAddressCustomer is set, and adrs2 and tel2 only
        // when non-empty.
        val shipName =
            "</br>واحد قیمتها به $gateway می باشد.</br>$cartNumAndName${
                if (isShowAddressCustomer)
                    "<br>${
                        moeenReportVM.customers.joinToString("<br>") { c ->
                            c?.adrs1 +
                                    (if (!c?.adrs2.isNullOrEmpty()) "<br>${c?.adrs2}" else "") +
                                    "<br>${c?.tel1}" +
                                    (if (!c?.tel2.isNullOrEmpty()) "<br>${c?.tel2}" else "")
                        }
                    }"
                else
                    ""
            }"
        htmlCode =
            htmlCode.replace("**factorBothDesc**", "$showDate$shipName")


        htmlCode = htmlCode.replace("**BORDERSIZE**", "1px")
        // ============= تنظیمات سایز های فونت
        val fontSizeForWidthType =
            if (printerType == PrinterType.PDF) {
                // PDF output uses printSize, and every other printer type uses fishPrintSize.
                setting.printSize
            } else setting.fishPrintSize

        // Swapping the id attribute for a style changes every matching cell, including the rows
        // built above, so the unit price column is hidden in title mode and the description column
        // when isContainDes is false.
        htmlCode =

            htmlCode.replace("**FontSize**", "${fontSizeForWidthType}px")
                .replace("**marginSize**", "${setting.printMargin}px")
                .replace("**ImgSize**", "${15}%")
                .replace("id=\"unitPriceCol\"", if (!moeenReportVM.isTitlesRprt.value) "" else "style=\"display:none\"")
                .replace("id=\"descCol\"", if (!isContainDes) "style=\"display:none\"" else "")
        // =============  فوتر
        htmlCode = htmlCode.replace("**factorAddress**", setting.shopAdrs)
            .replace("**factorTelephone**", setting.shopTel)
            .replace(
                "**factorDisplayStyle**",
                if (setting.shopAdrs.isNullOrEmpty() && setting.shopTel.isNullOrEmpty())
                    "display:none;"
                else
                    "margin-top: 3px;direction: rtl"
            )
        return htmlCode
    }

    //selection
    private val _checkedList = MutableStateFlow<List<Int>>(arrayListOf())

    /**
     * Holds indexes into itemsList; search empties it, since a rebuild shifts the indexes.
     */
    val checkedList: StateFlow<List<Int>> = _checkedList.asStateFlow()

    val checkMode = mutableStateOf(false)

    /**
     * Toggles the index: removes it if present, otherwise appends it.
     */
    fun onCheckedItemChange(index: Int) {
        val currentIds = checkedList.value.toMutableList()
        if (currentIds.contains(index))
            currentIds.remove(index)
        else currentIds.add(index)
        _checkedList.value = currentIds
    }

    fun emptyCheckedList() {
        _checkedList.value = emptyList()
    }

    /**
     * Adds the index only if it is absent, so the list keeps no duplicates.
     */
    fun addToSelectedList(index: Int) {
        if (index !in checkedList.value) _checkedList.value = checkedList.value + index
    }

    fun removeFromSelectedList(index: Int) {
        _checkedList.value = checkedList.value - index
    }

    /** Checks the rows from [from] to [to], both included, that are not checked yet. */
    fun addListToSelected(from: Int, to: Int) {
        // With [2] checked, from 1 to 3 gives [2, 1, 3]; when from is greater than to, the range
        // is empty and nothing changes.
        _checkedList.value = checkedList.value + (from..to).filter { it !in checkedList.value }
    }

    fun getCheckedRowCount(): Int = checkedList.value.size
}
