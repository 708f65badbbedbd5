/*
 * Shows a dialog that asks the user to pick a destination category for the selected transactions
 * and then confirm. The dialog keeps no state of its own. The shown category comes in as a
 * parameter, and each non-null pick goes out through onCategoryChange, so the caller must pass the
 * updated category back for the selector to show it. Confirming and dismissing are only reported
 * through the callbacks, so closing the dialog is up to the caller.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Category

/**
 * navController is only handed on to CategorySelector, and the dialog itself never navigates.
 */
@Composable
fun TransactionChangeCatDialog(
    onCloseClick: () -> Unit,
    category: Category?,
    navController: NavController,
    onCategoryChange: (Int) -> Unit,
    onConfirmClick: () -> Unit
) {
    // Tapping outside or pressing back calls onCloseClick, and with no dismiss button this is the
    // only way to cancel from inside the dialog.
    AlertDialog(
        onDismissRequest = onCloseClick,
        confirmButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // This is the only confirm action, and it never checks that a category was chosen,
                // so onConfirmClick can run while category is still null.
                androidx.compose.material3.IconButton({
                    onConfirmClick.invoke()
                },
                    content = {
                        androidx.compose.material3.Icon(
                            imageVector = Icons.Rounded.Done,
                            contentDescription = "",
                            modifier = Modifier

                                .padding(PaddingValues(5.dp))
                        )
                    }
                )
            }
        },
        icon = {
            androidx.compose.material3.Icon(
                imageVector = Icons.Filled.Edit,
                contentDescription = "Example Icon"
            )
        },
        title = {
            Text(text = stringResource(R.string.change_category_dialog_title2))
        },
        text = {
            Column(
                modifier = Modifier.padding(5.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The column and each text are end-aligned, so every line sits on the end side of
                // the dialog.
                Text(
                    text = stringResource(R.string.move_selected_items_to_category),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End
                )

                Text(
                    text = stringResource(R.string.select_destination_category),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End
                )
                // The numbers 21 and 1443 are fixed arguments for this dialog. A null selection is
                // dropped, so the caller keeps its previous category instead of getting it
                // cleared.
                CategorySelector(
                    category = category,
                    type = 21,
                    mode = 1443,
                    navController = navController,
                    onCategorySelect = { if (it != null) onCategoryChange(it) }
                )
                // This sits below the selector whatever the current choice is, so the warning is
                // always shown.
                Text(
                    text = stringResource(R.string.mixed_transaction_category_warning),
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End
                )

            }
        }
    )
}
