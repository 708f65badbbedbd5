/*
 * Immutable business page state: wizard and lock flags, a Persian start month, shop name, time and
 * money totals.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.PersianDate

/**
 * sumRec and sumPay are kept as preformatted strings, while invoice and per-day sums stay Long.
 */
data class BusinessPageUiState(
    val showWizard: Boolean = false,
    val showWizardStep: Boolean = false,
    // the business page's feature tour (the header's help icon)
    val showWizardDialog: Boolean = false,
    val showLockFeatures:Boolean = false,
    val fromMonthPersian: PersianDate = PersianDate(),
    val sumRec: String = "",
    val sumPay: String = "",
    val shopName: String = "",
    val sumInvoiceSell: Long = 0L,
    val sumInvoiceBuy: Long = 0L,
    val time: String = "",
    val sumOfDays: List<Long> = listOf(),
    val selectedMonthName: String = "...",
)
