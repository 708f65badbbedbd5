/*
 * Lays out the body of a product grid cell as a column of Counter rows. The main-unit counter is
 * always shown. A second, secondary-unit counter is added only when the product has a
 * secondaryUnit. isPrimary decides which theme color each counter gets, and the two counters
 * always get opposite colors.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice

@Composable
fun ProductGridItemWithCatContent(isPrimary: Boolean, prod: ProductWithCatAndPrice) {
    Column(
        modifier = Modifier.padding(6.dp),
        verticalArrangement = Arrangement.spacedBy(7.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Main-unit counter (secUnit = false). With isPrimary true it gets the primary color,
        // otherwise the secondary color.
        Counter(
            prod = prod,
            color = if (isPrimary) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary,
            modifier = Modifier.fillMaxWidth(),
            secUnit = false
        )
        // A null secondaryUnit skips this counter, so the column holds a single row.
        if (prod.product.secondaryUnit != null)
            // The color test is inverted here. With isPrimary true, the first counter is primary
            // and this one is secondary.
            Counter(
                prod = prod,
                color = if (!isPrimary) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.secondary,
                modifier = Modifier.fillMaxWidth(),
                secUnit = true
            )
    }
}
