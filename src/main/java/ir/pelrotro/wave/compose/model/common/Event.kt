/*
 * Event is one flat record for several kinds of dated event, such as checks, personal loans,
 * notes, birthdays and installments. Its type string is compared with EventType names to decide
 * which fields matter. The icon property maps type to a vector icon. getTitle maps type,
 * showAlarmText and a few fields to a string resource, and private helpers pick the resource id
 * and fill its format arguments.
 */
package ir.pelrotro.wave.compose.model.common

import android.util.Log
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.StickyNote2
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Receipt
import androidx.compose.material.icons.rounded.Today
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.infrastructure.BaseContract

/**
 * Every kind-specific field is a nullable string, and getTitle reads only the fields that belong
 * to the current type.
 */
data class Event(
    var id : Long,
    var tdate : String,
    var title : String?,
    var type : String,

    var price : String? = null,
    var isRecive : String? = null,
    var checkNumber : String? = null,
    var customerId : String? = null,
    var customerName : String? = null,

    var ploanType : String? = null,
    var ploanValue : String? = null,
    var ploanFromType : String? = null,
    var ploanFromTo : String? = null,

    var noteTitle : String? = null,

    var birthDate : String? = null,

    var installmentNumber : String? = null,

    var loanType: String? = null,
){
    /**
     * It logs on every read. Types with no branch here, BIRTHDAY included, get the Today icon.
     */
    val icon: ImageVector get() {
        Log.d("getIcon", "type is : " +type)
        return when(type){
            EventType.CHK.getName() -> Icons.Rounded.Receipt
            EventType.PLOAN.getName() -> Icons.Rounded.Person
            EventType.NOTE.getName() -> Icons.AutoMirrored.Rounded.StickyNote2
            EventType.INSTALLMENT.getName() -> Icons.Rounded.AccountBalance
            else -> Icons.Rounded.Today
        }
    }

    /**
     * It must run inside composition because stringResource reads resources from the composition's
     * context.
     */
    @Composable
    fun getTitle(showAlarmText : Boolean): String {
        return when {
            // A customerId of "-1" blanks out the customer name argument, even if customerName is
            // set.
            type == EventType.CHK.getName() -> {
                stringResource(
                    id = getStringResourceId(showAlarmText , isRecive),
                    price ?: "" , checkNumber?:"",
                    if (customerId == "-1") "" else customerName.orEmpty()
                )
            }

            type == EventType.PLOAN.getName() -> {
                // When ploanFromType is "1", the title uses the linked customerName. Any other
                // value, null included, uses the free-text ploanFromTo.
                val customer = if(ploanFromType == "1") customerName else ploanFromTo
                stringResource(
                    id = getPloanStringResourceId(showAlarmText , ploanType),
                     ploanValue?:"", customer?:"",
                )
            }

            type == EventType.NOTE.getName() -> {
                stringResource(
                    id = getNoteStringResourceId(showAlarmText , customerId),
                    noteTitle.orEmpty(),
                    customerName.orEmpty()
                )
            }

            type == EventType.BIRTHDAY.getName() -> {
                stringResource(getStringResourceId() , customerName.orEmpty())
            }

            type == EventType.INSTALLMENT.getName() -> {
                stringResource(getStringResourceId(showAlarmText), installmentNumber.orEmpty(), loanType?:"")
            }

            else -> {
                // A type with no branch is shown as its raw type string rather than a resource.
                type
            }
        }
    }

    /**
     * Only "1" counts as received. For example, showAlarmText true with isRecive null gives
     * event_check_step_2.
     */
    private fun getStringResourceId(showAlarmText : Boolean , isRecive : String?): Int = when (isRecive) {
        "1" -> if(showAlarmText) R.string.event_check_step_1 else R.string.event_check_step_3
        else ->  if(showAlarmText) R.string.event_check_step_2 else R.string.event_check_step_4
    }

    private fun getPloanStringResourceId(showAlarmText : Boolean , ploanType: String?): Int = when {
        // A null or unknown ploanType takes the else branch.
        ploanType == BaseContract.PersonalLoanType.T_MONEY.value  -> if(showAlarmText) R.string.event_ploan_step_1 else R.string.event_ploan_step_3
        else ->  if(showAlarmText) R.string.event_ploan_step_2 else R.string.event_ploan_step_4
    }

    // A note without a customer ("-1" or missing) is a general note
    private fun getNoteStringResourceId(showAlarmText : Boolean, customerId : String? ): Int = when(customerId) {
        "-1", null -> if(showAlarmText) R.string.event_note_step_1 else R.string.event_note_step_3
        else ->  if(showAlarmText) R.string.event_note_step_2 else R.string.event_note_step_4
    }

    /**
     * The birthday text has no alarm variant, so showAlarmText is not used for birthdays.
     */
    private fun getStringResourceId(): Int {
        return R.string.event_birthdate_step_1
    }

    /**
     * This overload serves installments and is told apart from the check helper only by its single
     * parameter.
     */
    private fun getStringResourceId(showAlarmText : Boolean): Int {
        return if(showAlarmText) R.string.event_installment_step_1
        else R.string.event_installment_step_2
    }
}
