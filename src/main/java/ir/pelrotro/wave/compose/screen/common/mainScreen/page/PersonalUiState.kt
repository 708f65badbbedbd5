package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.database.SumCategory
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat

/**
 * The personal page. The header shows the money in and out of the chosen account
 * (selectAccountCard, or every account when null) since the start, with firstCharge the opening
 * balances of all accounts, and of this month. The list shows the rows of the month fromMonth..
 * toMonth (this Jalali month at first) with their money in (transactionIncomeVal) and out
 * (transactionCostVal), transfers between accounts left out; transactionProgressBar is the share
 * of money in. budgetList are the running budgets marked for this page, summed over their period.
 */
data class PersonalUiState(
    val showWizard: Boolean = false,
    val showCalMoujudyDialog: Boolean = false,
    val hideBalance: Boolean = false,
    val isShowAllBalanceMonth: Boolean = false,
    val showChart: Boolean = false,
    val searchFieldValue: String = "",
    val cardList: List<Card> = emptyList(),
    val selectAccountCard: Card? = null,
    val firstCharge: Long = 0L,
    val sumTransactionsAccount: SumCategory = SumCategory(0, 0),
    val sumMonthTransactionsAccount: SumCategory = SumCategory(0, 0),
    val budgetList: List<BudgetWithCardAndCat> = emptyList(),
    val fromMonth: String = Extra.getFromToThisMonth()[0],
    val toMonth: String = Extra.getFromToThisMonth()[1],
    val transactionResult: List<AnyTransactionWithCardAndCat> = emptyList(),
    val expandList: List<String> = emptyList(),
    val transactionProgressBar: Float = 0.5f,
    val transactionIncomeVal: Long = 0L,
    val transactionCostVal: Long = 0L,
)
