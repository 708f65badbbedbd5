/*
 * Draws one card of the category report from a CategoryReport. It shows the category icon and
 * name, the received and paid amounts formatted by Extra.seRaghmBandi, and the balance at the end.
 * The whole card is tappable and hands its CategoryReport to onClick.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.catReport

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CategoryIcon
import ir.pelrotro.wave.compose.model.personal.CategoryReport

/**
 * One row of the category report: the category (a subcategory marked with "--"), the money
 * received and paid under it and their difference. A tap hands the row to [onClick].
 */
@Composable
fun CatReportItem(
    catReport: CategoryReport,
    modifier: Modifier = Modifier,
    onClick: (CategoryReport) -> Unit = {},
) {
    // The category drives the icon, the name and the subcategory marker below.
    val category = catReport.category
    Card(modifier = modifier.fillMaxWidth().clickable { onClick(catReport) }) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The total row (id -1) has no icon of its own.
            if (category.id != -1L) CategoryIcon(category = category)
            // Weight 1f gives the text column the free width, which keeps the balance at the end
            // of the row.
            Column(modifier = Modifier.weight(1f)) {
                // A nonzero fatherCatId marks a subcategory, so "Bread" under "Food" shows as "--
                // Bread".
                Text(
                    text = (if (category.fatherCatId != 0) "-- " else "") + category.name,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = stringResource(R.string.receivables) + ": " + Extra.seRaghmBandi(catReport.rec),
                    style = MaterialTheme.typography.bodySmall,
                )
                Text(
                    text = stringResource(R.string.costs) + ": " + Extra.seRaghmBandi(catReport.pay),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The balance is received minus paid: rec 500 and pay 800 show the formatted value of
            // -300.
            Text(text = Extra.seRaghmBandi(catReport.rec - catReport.pay))
        }
    }
}
