package ir.pelrotro.wave.compose.screen.personal.budgetScreen.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.model.personal.BudgetWithCardAndCat

/**
 * The budgets as cards. With onEdit, a tap on a card edits it and its detail button runs onClick;
 * without it (null), the card is drawn compact and a tap runs onClick.
 */
@Composable
fun BudgetList(
    items: List<BudgetWithCardAndCat>,
    onEdit: ((BudgetWithCardAndCat) -> Unit)? = null,
    onClick: (BudgetWithCardAndCat) -> Unit,
) {
    LazyColumn(contentPadding = PaddingValues(8.dp)) {
        items(items, key = { it.budget.bdgt_id ?: 0L }) { item ->
            BudgetItem(
                budget = item,
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
                onAction = if (onEdit != null) ({ onClick(item) }) else null,
                onItemClick = onEdit ?: onClick
            )
        }
    }
}
