/*
 * Shows a profit summary card. It reads four totals from A4ReportVM and prints two differences:
 * receipts minus payments, and sales invoices minus purchase invoices. Each figure is formatted by
 * Extra.seRaghmBandi before it is shown.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A4Report

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.screen.business.reportScreens.A4ReportVM

/**
 * When no vm is passed, hiltViewModel() resolves it from the nearest ViewModelStoreOwner, so
 * composables sharing that owner see the same totals.
 */
@Composable
fun A4(vm:A4ReportVM= hiltViewModel()) {
    // Padding comes before background, so the outer 4dp gap stays unpainted and the rounded
    // primary area starts inside it.
    Box(modifier = Modifier
        .padding(4.dp)
        .background(
            MaterialTheme.colorScheme.primary,
            shape = RoundedCornerShape(12.dp)
        ),
        contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier.padding(4.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = "${stringResource(R.string.periodic_profit_colon)}:", modifier = Modifier.fillMaxWidth() ,textAlign = TextAlign.Start, color = MaterialTheme.colorScheme.onPrimary,)
            // The difference is taken before formatting: receipts 500 and payments 200 show 300.
            // Payments above receipts give a negative value.
            Text(
                text = "${stringResource(R.string.profit_from_receipts_minus_payments)}: ${Extra.seRaghmBandi(vm.reciveSum.doubleValue - vm.paymentSum.doubleValue)}",
                modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Start, color = MaterialTheme.colorScheme.onPrimary,
            )
            // The same rule holds here: sellInvoice 1200 minus buyInvoice 900 shows 300.
            Text(
                text = "${stringResource(R.string.profit_from_sales_minus_purchases)}: ${Extra.seRaghmBandi(vm.sellInvoice.doubleValue - vm.buyInvoice.doubleValue)}",
                modifier = Modifier.fillMaxWidth(),textAlign = TextAlign.Start, color = MaterialTheme.colorScheme.onPrimary
            )
        }
    }
}
