package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.util.calendarToString

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A transfer between two of the user's accounts. wage is the fee taken from the source account;
 * with autoDesc the description is written from the accounts and the amount.
 */
data class AddTransferMoneyUiState(
    val fromCard: Card? = null,
    val toCard: Card? = null,
    val cardList: List<Card> = emptyList(),
    val category: Category? = null,
    val price: String = "",
    val wage: String = "",
    val desc: String = "",
    val date: String = calendarToString(),
    val time: String = SimpleDateFormat("HH:mm", Locale.ENGLISH).format(Date()),
    val autoDesc: Boolean = false,
)
