/*
 * Holds building blocks for the category screens. EmptyCats is a page offering default categories
 * through CategoryScreenVM.addDefaultCats. BaseContentListListItem is a generic list row described
 * by a BaseContentListListItemModel. CatsListItem is a category row with optional reorder arrows.
 * The two rows hold no state: every tap goes back through the callbacks they are given, so the
 * caller owns the order and the handling.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CategoryIcon
import ir.pelrotro.wave.compose.component.core.NoDataLayout
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CategoryScreenVM

/** The category page with no categories yet: it offers the app's default ones. */
@Composable
fun EmptyCats(vm: CategoryScreenVM = hiltViewModel()) {
    // The context is read during composition because the click lambda below is not composable and
    // cannot read LocalContext itself.
    val context = LocalContext.current
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        NoDataLayout(
            title = stringResource(R.string.no_categories),
            imageRes = { Icon(painterResource(R.drawable.ic_category), null) },
        )
        // The button passes the captured context to the view model, which adds the default
        // categories.
        TextButton(onClick = { vm.addDefaultCats(context) }) {
            Text(stringResource(R.string.add_default_categories))
        }
    }
}

/**
 * A row of a plain list: [leadingIcon], the [title], then, when [showArrow], the [trailingIcon]
 * (turned over while [openArrow]), [endIcon] and [endComposable]. A tap goes to [onClick].
 */
data class BaseContentListListItemModel(
    val title: String,
    val onClick: () -> Unit = {},
    val leadingIcon: (@Composable () -> Unit)? = null,
    val trailingIcon: (@Composable () -> Unit)? = null,
    val endIcon: (@Composable () -> Unit)? = null,
    val endComposable: (@Composable () -> Unit)? = null,
    val showArrow: Boolean = false,
    val openArrow: Boolean = false,
)

@Composable
fun BaseContentListListItem(modifier: Modifier = Modifier, model: BaseContentListListItemModel) {
    // Rounded 12 dp surface with a light tonal elevation, filling the width it is given.
    Surface(modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), tonalElevation = 1.dp) {
        // clickable comes before padding, so the whole row, padding included, responds to a tap.
        Row(
            Modifier.clickable(onClick = model.onClick).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            model.leadingIcon?.invoke()
            // Weight 1f lets the title take the width left over, which pushes the end icons to the
            // far edge; long titles are cut to one line.
            Text(model.title, Modifier.padding(horizontal = 7.dp).weight(1f), maxLines = 1)
            // The trailing icon is drawn only when showArrow is set and an icon is given.
            // openArrow turns it by 180 degrees, so a down arrow points up.
            if (model.showArrow && model.trailingIcon != null)
                Row(Modifier.rotate(if (model.openArrow) 180f else 0f)) { model.trailingIcon.invoke() }
            // endIcon and then endComposable follow in that order, each skipped when null.
            model.endIcon?.invoke()
            model.endComposable?.invoke()
        }
    }
}

/**
 * A category in a read-only list: its icon and name, with arrows that move it up ([onUp], not on
 * the first row) or down ([onDown]) and a tap that goes to [onClick].
 */
@Composable
fun CatsListItem(
    index: Int,
    item: Category,
    onUp: ((Int, Category) -> Unit)?,
    onDown: ((Int, Category) -> Unit)?,
    onClick: ((Category) -> Unit)?,
) {
    // With no onClick the row is not clickable at all, so a tap gives no ripple or action.
    ListItem(
        modifier = (if (onClick == null) Modifier else Modifier.clickable { onClick(item) })
            .clip(RoundedCornerShape(12.dp)),
        headlineContent = { Text(item.name) },
        leadingContent = { CategoryIcon(category = item) },
        trailingContent = {
            Row {
                // The up arrow animates out on the first row, index 0, since nothing is above it;
                // both arrows are left out when their callback is null.
                if (onUp != null) AnimatedVisibility(visible = index > 0) {
                    IconButton(onClick = { onUp(index, item) }) { Icon(Icons.Default.KeyboardArrowUp, null) }
                }
                // The down arrow shows on every row whenever onDown is given. Both callbacks
                // receive the row index and the category so the caller can swap positions.
                if (onDown != null) IconButton(onClick = { onDown(index, item) }) {
                    Icon(Icons.Default.KeyboardArrowDown, null)
                }
            }
        },
    )
}
