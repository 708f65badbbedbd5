package ir.pelrotro.wave.compose.model.common

import ir.pelrotro.wave.compose.util.calendarToString
import ir.pelrotro.wave.compose.util.dateTime

import java.util.Calendar

/**
 * One row of the receive form: an amount (with its bank fee, wage) and, for a cheque, its number
 * and due date. id is the stored receive's id when a row is edited. Dates are in stored form,
 * times "HH:mm"; a new row is dated now.
 */
data class ReceiveRow(
    val id: Int? = null,
    val price: String = "",
    val wage: String = "",
    val chkNumber: String = "",
    val addDate: String = calendarToString(),
    val addDateTime: String = Calendar.getInstance().dateTime(),
    val expireDate: String = calendarToString(),
    val expireDateTime: String = Calendar.getInstance().dateTime(),
)
