package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.component.core.CategoryIcon
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.util.voiceIntent

/**
 * A category in the older category form's parent menu: its icon and name, marked when
 * [isCatSelect] holds for it; a tap hands it to [onCatClick]. With [forCosts] only cost
 * categories take taps; [removeable] and [originalCategories] change nothing here.
 */
@Composable
fun CatCard(
    globalCategory: Category,
    onCatClick: (Category) -> Unit,
    forCosts: Boolean,
    removeable: Boolean,
    originalCategories: List<Category>?,
    modifier: Modifier,
    isCatSelect: (Category) -> Boolean,
    disableColor: Color,
) {
    val enabled = !forCosts || globalCategory.forCosts == 1
    Row(
        modifier
            .background(if (isCatSelect(globalCategory)) MaterialTheme.colorScheme.primaryContainer else disableColor)
            .clickable(enabled = enabled) { onCatClick(globalCategory) }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        CategoryIcon(category = globalCategory)
        Text(globalCategory.name, Modifier.padding(horizontal = 7.dp))
    }
}

/** Starts speech input; the words come back to [launcher]. */
fun onVoiceClick(launcher: ManagedActivityResultLauncher<Intent, ActivityResult>) {
    launcher.launch(voiceIntent())
}
