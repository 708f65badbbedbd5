package ir.pelrotro.wave.compose.screen.personal.transactionScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.DateText
import ir.pelrotro.wave.compose.model.common.AnyTransactionWithCardAndCat

/**
 * One money row: its card and category icons, category, description and date, and the amount
 * (money out, a type ending in "-", in the error colour with a minus). With [showCheckBox] a
 * check box ([isChecked], [onCheckChange]) leads the row; every row but the [isLast] one has a
 * divider under it.
 */
@Composable
internal fun TransactionItemContent(
    item: AnyTransactionWithCardAndCat,
    showCheckBox: Boolean,
    isChecked: Boolean,
    isLast: Boolean,
    onCheckChange: (Boolean) -> Unit,
) {
    val out = item.transaction.type.endsWith("-")
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showCheckBox) Checkbox(checked = isChecked, onCheckedChange = onCheckChange)
        Icon(item)
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(item.category.name, style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (!item.transaction.desc.isNullOrBlank())
                Text(item.transaction.desc, style = MaterialTheme.typography.bodySmall, maxLines = 2, overflow = TextOverflow.Ellipsis)
            DateText(text = item.transaction.f_date ?: "", modifier = Modifier.alpha(0.7f), style = MaterialTheme.typography.bodySmall)
        }
        Text(
            text = (if (out) "-" else "") + Extra.seRaghmBandi(item.transaction.price),
            color = if (out) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    if (!isLast) HorizontalDivider(Modifier.alpha(0.5f))
}
