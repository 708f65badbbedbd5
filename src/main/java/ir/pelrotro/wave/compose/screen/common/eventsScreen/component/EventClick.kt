package ir.pelrotro.wave.compose.screen.common.eventsScreen.component

import androidx.navigation.NavController
import ir.pelrotro.wave.compose.model.common.Event
import ir.pelrotro.wave.compose.model.common.EventType

/**
 * What a tap on an event of the events list opens: the note, the installment, the person loan's
 * installments or the cheque, by the event's type. Other types (birthdays) open nothing.
 */
fun eventClick(navController: NavController): (Event) -> Unit = { item ->
    when (item.type) {
        EventType.NOTE.name -> navController.navigate("EditNote/" + item.id)
        EventType.INSTALLMENT.name -> navController.navigate("EditInstallment/" + item.id)
        EventType.PLOAN.name -> navController.navigate("AllPInstallment/" + item.id)
        EventType.CHK.name -> navController.navigate("EditReceiveById/" + item.id.toInt())
    }
}
