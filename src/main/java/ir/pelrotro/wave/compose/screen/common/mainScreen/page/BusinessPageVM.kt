/*
 * Keeps the business page's screen state in one StateFlow and reloads a month's invoice figures on
 * request. The update methods each copy a single flag or the shop name into the state. changeMonth
 * moves the Persian month by one, then rebuilds the title and calls search. search stamps the
 * current time, resets the per-day sums to the month's length and starts a background job that
 * passes the month bounds to searchInvoices. The collector classes in this package write results
 * back through _uiState.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.page

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository
import ir.pelrotro.wave.compose.screen.common.calendarScreen.Converter.models.PersianDate
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class BusinessPageVM @Inject constructor(
    internal val receiveRepository: ReceiveRepository,
    internal val invoiceRepository: InvoiceRepository
) : ViewModel() {
    /**
     * The running search coroutine. search cancels it before starting a new one, so an earlier
     * month's collection stops instead of writing into the state.
     */
    private var job: Job?=null

    /**
     * Internal rather than private so the collector classes can update it. Screens read only
     * uiState.
     */
    internal val _uiState = MutableStateFlow(BusinessPageUiState())
    val uiState: StateFlow<BusinessPageUiState> = _uiState.asStateFlow()


    fun updateShowWizard(showWizard: Boolean) {
        _uiState.update {
            it.copy(showWizard = showWizard)
        }
    }
    fun updateShowWizardDialog(showWizardDialog: Boolean) {
        _uiState.update {
            it.copy(showWizardDialog = showWizardDialog)
        }
    }
    fun updateShowWizardStep(showWizardStep: Boolean) {
        _uiState.update {
            it.copy(showWizardStep = showWizardStep)
        }
    }
    fun updateShowLockFeatures(showLockFeatures: Boolean) {
        _uiState.update {
            it.copy(showLockFeatures = showLockFeatures)
        }
    }
    fun updateShopName(shopName: String) {
        _uiState.update {
            it.copy(shopName = shopName)
        }
    }


    /**
     * nextMonth true moves one month forward and false moves one month back. The shifted date is
     * stored before the title and search read it.
     */
    fun changeMonth(nextMonth: Boolean, context: Context) {
        val newMonth = uiState.value.fromMonthPersian.rollMonthWithChecks(1, nextMonth, true)
        _uiState.update {
            it.copy(fromMonthPersian = newMonth!!)
        }
        setSelectedMonthTitle(newMonth!!,context)
        search(context)
    }


    /**
     * The title shows the this_month string only when both month and year match today. A year is
     * appended only when it differs, so the same month last year gives its month name, a space and
     * that year.
     */
    private fun setSelectedMonthTitle(fromMonth: PersianDate, context: Context) {
        val jalali = PersianDate()
        val thisMonth: String = if (fromMonth.month != jalali.month || fromMonth.year != jalali.year) {
            Extra.getMonthName(fromMonth.month, false)
        } else {
            context.getString(R.string.this_month)
        }
        val year = if (fromMonth.year != jalali.year) " " + fromMonth.year else ""
        val title = thisMonth + year
        _uiState.update {
            it.copy(selectedMonthName = title)
        }
    }


    fun search(context: Context) {
        val setting = Setting(context)
        // Read here on the calling thread and passed into the background job.
        val invoiceSumStart = setting.getChequesCalculateType()
        val fromMonth = uiState.value.fromMonthPersian
        val dayCount = Extra.getMonthDays(fromMonth.month, fromMonth.isLeapYear)
        val from = Extra.getFromToThisMonth(fromMonth)[0]
        val to = Extra.getFromToThisMonth(fromMonth)[1]

        // Each part is padded to two digits, so hour 7 and minute 5 give "07:05", while 10 stays
        // "10".
        val hour: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val minute: Int = Calendar.getInstance().get(Calendar.MINUTE)
        val h = if (hour > 9)
            hour.toString()
        else
            "0$hour"

        val mn = if (minute > 9)
            minute.toString()
        else
            "0$minute"
        _uiState.update {
            // dayCount zeros give the day collectors one slot per day to fill by index, for
            // example indices 0 to 29 for a 30-day month.
            it.copy(time = "$h:$mn", sumOfDays = MutableList(dayCount) { 0L })
        }

        setSelectedMonthTitle(fromMonth, context)
        // Only one search may run at a time
        job?.cancel()
        // Dispatchers.IO keeps the repository queries off the main thread.
        job = viewModelScope.launch(Dispatchers.IO) {
            val d = async {
                searchInvoices(dayCount, this@BusinessPageVM, invoiceSumStart, from, to)
            }
            d.start()
        }

    }








}
