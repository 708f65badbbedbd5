package ir.pelrotro.wave.compose.screen.common.recivesScreen

import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer

/**
 * The receives screens. The monthly pages: isRec (0 paid, 1 received), month ([from, to] of each
 * month tab, the current month at index 24), showType and chequeStatus. The search: its filters,
 * its dialogs, the receives found and their sums as [cash, cheque, total].
 *
 * typeAccount is "all", "payment" or "income"; typePayment a RecevieType value; categories and
 * cards the chosen ones (none means all); selectedChkStatuses indexes into R.array.chk_status,
 * checkStatuses the one chosen status as text. With chequeCalcCreatedDateMode cheques are dated
 * by the day they were entered instead of their due date.
 */
data class ReceivesScreenUiState(
    val isRec: Int = 1,
    val month: List<List<String>> = emptyList(),
    val calendarType: BaseContract.CalendarType? = null,
    val showType: Int = BaseContract.RecevieType.CHECKandNAGHD.value,
    val showTypeName: String = "",
    val chequeStatus: Int? = null,
    val showSearchCard: Boolean = false,
    val showCheckCategoryDialog: Boolean = false,
    val showDialogAccount: Boolean = false,
    val isShowExcelReportdialog: Boolean = false,
    val description: String = "",
    val priceFrom: String = "",
    val priceTo: String = "",
    val customer: Customer? = null,
    val typeAccount: String? = "all",
    val categories: List<Category>? = null,
    val cards: List<Card> = emptyList(),
    val cardList: List<Card> = emptyList(),
    val typePayment: Int = BaseContract.RecevieType.CHECKandNAGHD.value,
    val checkStatuses: String? = null,
    val selectedChkStatuses: List<Int> = emptyList(),
    val chequeCalcCreatedDateMode: Boolean = false,
    val fromDate: String? = null,
    val toDate: String? = null,
    val receiveList: List<ReceiveWithCardAndCat> = emptyList(),
    val sums: List<String> = emptyList(),
)
