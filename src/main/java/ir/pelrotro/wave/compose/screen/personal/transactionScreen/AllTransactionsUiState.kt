package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category

/**
 * The list of every money row and its filters: description, amounts between priceFrom and priceTo,
 * transactionType ("-" out, "+" in, "-+" both), onlyPersonal (no business receives), categories,
 * accounts and dates (this Jalali month by default; text that is not a stored date, such as "first
 * transaction", sets no bound). selectedResult are the ticked rows; selectedCard and
 * selectedCategory are what they are moved to.
 */
data class AllTransactionsUiState(
    val searchResult: List<AnyTransactionWithCardAndCat> = emptyList(),
    val selectedResult: List<AnyTransactionWithCardAndCat> = emptyList(),
    val expandList: List<String> = emptyList(),
    val description: String = "",
    val priceFrom: String = "",
    val priceTo: String = "",
    val transactionType: String = "-+",
    val onlyPersonal: Boolean = false,
    val selectedCats: List<Category>? = null,
    val selectedCards: List<Card> = emptyList(),
    val fromDate: String? = Extra.getFromToThisMonth()[0],
    val toDate: String? = Extra.getFromToThisMonth()[1],
    val cardList: List<Card> = emptyList(),
    val selectedCard: Card? = null,
    val selectedCategory: Category? = null,
    val showSearchCard: Boolean = false,
    val isShowExcelReportdialog: Boolean = false,
    val isShowPdfReportDialog: Boolean = false,
    val showDialogAccount: Boolean = false,
    val showConfirmDeleteDialog: Boolean = false,
    val isShowChangeGroup: Boolean = false,
    val isShowChangeAccount: Boolean = false,
    val showCalMoujudyDialog: Boolean = false,
    val isShowDropMenu: Boolean = false,
)
