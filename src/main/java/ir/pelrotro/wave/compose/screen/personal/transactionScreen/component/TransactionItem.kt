/*
 * Draws one transaction as a clickable card row and sends a click to the edit screen that fits the
 * transaction's type string. The composable keeps one nullable description in remembered state. A
 * click either navigates or fills that state, and a non-null value shows a help dialog until the
 * user closes it. The card's content comes from TransactionItemContent. Icon draws the card's bank
 * icon with a small category badge in one corner.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen.component

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CardIcon
import ir.pelrotro.wave.compose.component.core.CategoryIcon
import ir.pelrotro.wave.compose.component.core.HelpDialog
import ir.pelrotro.wave.compose.component.core.WaveCardBg
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat

@Composable
fun TransactionItem(
    transWithCardAndCat: AnyTransactionWithCardAndCat,
    modifier: Modifier = Modifier,
    showCheckBox: Boolean = false,
    isChecked: Boolean = false,
    isLast: Boolean = false,
    onCheckChange: (Boolean) -> Unit = {},
    navController: NavController
) {
    val context = LocalContext.current
    // Holds the text of the open dialog; null means no dialog is shown.
    var helpDialogDesc by remember {
        mutableStateOf<String?>(null)
    }
    // Closing the dialog sets the state back to null, so the dialog leaves on the next
    // recomposition.
    helpDialogDesc?.let {
        HelpDialog(
            stringResource(R.string.description),
            it,
            Icons.Rounded.Warning,
            onCloseClick = {
                helpDialogDesc = null
            })
    }
    Column(horizontalAlignment = Alignment.End) {
        WaveCardBg(
            modifier.clickable {
                // The callback writes into this composable's state, so onClick can ask for a
                // dialog without knowing about Compose.
                onClick(transWithCardAndCat, navController, context, showDesc = { desc ->
                    helpDialogDesc = desc
                })
            },
            containerColor = Color.Transparent
        ) {
            TransactionItemContent(transWithCardAndCat, showCheckBox, isChecked, isLast, onCheckChange)
        }
    }
}

/**
 * Chooses the route from the type string, and the first branch that matches wins. A type that
 * matches no branch makes a click do nothing.
 */
fun onClick(
    item: AnyTransactionWithCardAndCat,
    navController: NavController,
    context: Context,
    showDesc: (String) -> Unit
) {
    when {
        // This check comes first, so any type that contains "trans" is handled here, even if it
        // also contains one of the later markers.
        item.transaction.type.contains("trans") -> {
            // Whatever is left after "trans" is taken out decides the case. For example, "trans+"
            // leaves "+" and opens the edit screen, while any other remainder shows the
            // not-allowed message followed by the transaction's description.
            val editType = item.transaction.type.replace("trans", "")
            if (editType == "+" || editType == "-")
                navController.navigate("EditTransaction/${item.transaction.id}")
            else
                showDesc(
                    context.resources.getString(R.string.edit_transfer_not_allowed) + "\n\n" + item.transaction.desc
                )
        }

        // This route takes the id as an Int, while the other routes use the id as it is.
        item.transaction.type.contains("rcv") ->
            navController.navigate("EditReceiveById/${item.transaction.id.toInt()}")

        item.transaction.type.startsWith("installment-") ->
            navController.navigate("EditInstallment/${item.transaction.id}")

        item.transaction.type.startsWith("loan") ->
            navController.navigate("EditLoan/${item.transaction.id}")

        // "ploan" does not start with "loan", so the earlier loan branch cannot catch it.
        item.transaction.type.startsWith("ploan") ->
            navController.navigate("EditPLoan/${item.transaction.id}")

        item.transaction.type.startsWith("pinstallment") ->
            navController.navigate("EditPInstallment/${item.transaction.id}")
    }
}

@Composable
internal fun Icon(item: AnyTransactionWithCardAndCat) {
    // Children sit at the bottom end by default, which puts the badge in that corner, while the
    // card icon moves itself to the top start.
    Box(modifier = Modifier.size(50.dp), contentAlignment = Alignment.BottomEnd) {
        CardIcon(item.card?.bankName ?: "",
            Modifier
                .align(Alignment.TopStart)
                .background(MaterialTheme.colorScheme.primaryContainer, CircleShape)
                .padding(12.dp), MaterialTheme.colorScheme.primary
        )
        Badge(containerColor = MaterialTheme.colorScheme.secondaryContainer,
            modifier = Modifier.size(24.dp)) {
            CategoryIcon(category = item.category, color = MaterialTheme.colorScheme.secondary)
        }
    }

}
