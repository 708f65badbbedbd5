package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.PersonalTransactionRow
import ir.pelrotro.wave.compose.model.personal.PersonalTransactionWithCardAndCat
import ir.pelrotro.wave.compose.util.calendarToString

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The add/edit transaction form. transType is "-" for a cost and "+" for money received; each row
 * is an amount with its own category. editTrans is the stored transaction being edited, null for a
 * new one. The date is in the stored form and the time "HH:mm", both now by default.
 */
data class AddTransactionUiState(
    val editTrans: PersonalTransactionWithCardAndCat? = null,
    val card: Card? = null,
    val cardList: List<Card> = emptyList(),
    val category: Category? = null,
    val price: String = "",
    val wage: String = "",
    val desc: String = "",
    val transType: String = "-",
    val date: String = calendarToString(),
    val time: String = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date()),
    val transactionRows: List<PersonalTransactionRow> = emptyList(),
    val showRemoveDialog: Boolean = false,
)
