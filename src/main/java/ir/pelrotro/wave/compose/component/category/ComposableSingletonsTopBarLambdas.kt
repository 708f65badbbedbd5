package ir.pelrotro.wave.compose.component.category

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ir.pelrotro.wave.R

// The three icons of the category page's top bar (order, expand all, help), which
// ComposableSingletons$TopBarKt holds as single lambda instances.
internal val categoryTopBarOrderIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.bars_sort_solid), "")
}

internal val categoryTopBarExpandAllIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.expand), "")
}

internal val categoryTopBarHelpIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.question), "help")
}
