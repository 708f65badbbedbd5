package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.WaveCheckbox
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.screen.business.invoiceScreen.AddInvoiceVM
import ir.pelrotro.wave.compose.theme.mowjBg

// Body of the invoice row sheet: close button, product row, return checkbox,
// then the details and unit sections.
@Composable
private fun Content(
    controller: NavController,
    function: () -> Unit,
    screenVM: AddInvoiceVM = hiltViewModel(),
    sheetVM: AddInvoiceRowSheetVM = hiltViewModel(),
    state: ScrollState
) {
    // Order matters: the background is drawn before padding so it fills the padded edge, and
    // padding sits outside verticalScroll so the side insets stay fixed while content scrolls.
    Column(
        modifier = Modifier
            .background(
                MaterialTheme.mowjBg(true),
                RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp)
            )
            .padding(start = 22.dp, top = 0.dp, end = 22.dp)
            .verticalScroll(state)
            .widthIn(max = 600.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted spacer takes all free width, pushing the close button to the row's end.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            IconButton(onClick = function) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_left),
                    contentDescription = ""
                )
            }
        }

        Spacer(modifier = Modifier.size(10.dp))
        Product(sheetVM = sheetVM, navController = controller, screenVM = screenVM)
        WaveShadowCard {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // remember(sheetVM) keeps one callback instance across recompositions and rebuilds
                // it only when a different sheetVM is passed.
                WaveCheckbox(
                    text = stringResource(R.string.return_product),
                    checked = sheetVM.isReturend().value,
                    onCheckedChange = remember(sheetVM) { { sheetVM.isReturend().value = it } }
                )
            }
        }

        Text(
            text = stringResource(R.string.details) + ":"
            , style = MaterialTheme.typography.titleSmall
        )

        // Reading through the delegate here makes Content recompose whenever the sell flag
        // changes, so Detail always gets the current value.
        val isSale by screenVM.isSell()

        Detail(controller = controller, isSell = isSale)

        Text(
            text = stringResource(R.string.unit) + ":"
            , style = MaterialTheme.typography.titleSmall
        )

        Unit(controller)

        // This spacer is inside the scroll area, so it adds trailing space that lets the Unit
        // section scroll further up.
        Spacer(modifier = Modifier.size(100.dp))
    }

}
