package ir.pelrotro.wave.compose.screen.personal.categoryScreen

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.CategoryReport

/**
 * The report of money in and out per category between fromDate and toDate (this Jalali month by
 * default), on card or every account, over categories or all of them. listTd and finalFactor are
 * the table rows and the page of the printable report.
 */
data class CatReportUiState(
    val fromDate: String? = Extra.getFromToThisMonth()[0],
    val toDate: String? = Extra.getFromToThisMonth()[1],
    val card: Card? = null,
    val cardList: List<Card> = emptyList(),
    val categories: List<Category>? = null,
    val catReports: List<CategoryReport> = emptyList(),
    val listTd: List<String> = emptyList(),
    val finalFactor: String = "",
    val showSearchCard: Boolean = false,
    val showHelpDialog: Boolean = false,
)
