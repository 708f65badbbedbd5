package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R

/** The label of the top bar's button that clears the group selection. */
@Composable
internal fun ClearSelectionLabel() = Text(stringResource(R.string.clear_selection))

/** The label of the menu item that recalculates every invoice's summary. */
@Composable
internal fun DropdownMenuItemLabel() = Text(stringResource(R.string.recalculate_invoices))

/** The icon of the top bar's menu button. */
@Composable
internal fun SelectionMenuIcon() = Icon(Icons.Rounded.MoreVert, stringResource(R.string.more_options))
