package ir.pelrotro.wave.compose.screen.common.smsScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.AddCircle
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.MoveDown
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material.icons.rounded.PieChart
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveTonalIconButton
import ir.pelrotro.wave.compose.model.common.BankSms

// Sheet body: the description checkbox, the transaction shortcuts and the
// expandable receive and loan cards for a bank SMS.
@Composable
fun Content(
    navController: NavController,
    sms: BankSms,
    vm: AddBankSmsSheetVM = hiltViewModel(),
) {
    // The state is read once per recomposition, so every handler below sees the same snapshot
    // until the next emission.
    val uiState = vm.uiState.collectAsState().value
    val scrollState = rememberScrollState()
    // Captured once so the three navigation handlers pass the same checkbox value the user sees.
    val addDesc = uiState.addDesc
    // Padding comes before verticalScroll, so the 12.dp inset sits outside the scrolling viewport
    // and does not scroll away with the content.
    Column(
        modifier = Modifier.padding(12.dp).verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.register_as),
            style = MaterialTheme.typography.titleSmall,
        )
        WaveCheckbox(
            title = stringResource(id = R.string.sms_text_in_description),
            checked = addDesc,
            onCheckedChange = { onAddDescChange(vm, uiState, it) },
        )
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Each button takes 0.5f weight, so the two split the row evenly after the 10.dp gap.
            WaveTonalIconButton(
                modifier =
                    Modifier.weight(0.5f),
                title = stringResource(id = R.string.personal_transaction),
                iconStart = Icons.Rounded.AddCircle,
                iconEnd = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            ) {
                onPersonalTransactionClick(navController, sms, addDesc)
            }
            WaveTonalIconButton(
                modifier =
                    Modifier.weight(0.5f),
                title = stringResource(id = R.string.fund_transfer),
                iconStart = Icons.Rounded.MoveDown,
                iconEnd = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            ) {
                onFundTransferClick(navController, sms, addDesc)
            }
        }
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            ReciveCard(modifier = Modifier.weight(1f), controller = navController)
            InvoiceCard(modifier = Modifier.weight(1f), navController = navController)
        }
        WaveTonalIconButton(
            modifier = Modifier,
            title = stringResource(id = R.string.pay_previous_check),
            iconStart = Icons.Rounded.PieChart,
            iconEnd = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
        ) {
            vm.togglePerReceiveExpanded()
        }
        // Hidden until togglePerReceiveExpanded flips perReceiveExpanded, and animated both ways.
        AnimatedVisibility(visible = uiState.perReceiveExpanded) {
            PerReceivesCard(controller = navController)
        }
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            PloanCard(modifier = Modifier.weight(0.5f), navController = navController)
            WaveTonalIconButton(
                modifier =
                    Modifier.weight(0.5f),
                title = stringResource(id = R.string.new_loan),
                iconStart = Icons.Rounded.PersonAdd,
                iconEnd =
                    if (uiState.loanExpanded) {
                        Icons.Rounded.KeyboardArrowDown
                    } else {
                        Icons.AutoMirrored.Rounded.KeyboardArrowRight
                    },
            ) {
                onNewLoanClick(navController, sms, addDesc)
            }
        }
        // Here `this` is the enclosing Column's scope, not the composable, so LoanCard's content
        // is placed within this column.
        LoanCard(scope = this, navController = navController)
    }
}
