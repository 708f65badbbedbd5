/*
 * Renders one category as a clickable card whose tap and long-press results depend on the act mode
 * in the screen view model's UI state. The card reads uiState from CategoryScreenVM. Depending on
 * the mode and the multi-select flag, a tap toggles the category's selection in the view model,
 * opens the "AddTransCategory" route with the category id, or passes the id back to the previous
 * back-stack entry and pops. Categories with fatherCatId <= 0 also get an expand chevron that
 * calls toggleExpand, and an optional select-all button.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material.icons.rounded.ChevronLeft
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.component.core.CategoryBadgeIcon
import ir.pelrotro.wave.compose.component.core.rotateAnimation
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CategoryScreenVM

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CategoryItem(
    modifier: Modifier,
    item: Category,
    selected: Boolean,
    navController: NavController,
    screenVM: CategoryScreenVM = hiltViewModel(),
    selectAll: (() -> Unit)? = null
) {
    // collectAsState subscribes this composable to uiState, so a change to actMode or expandsItems
    // recomposes the card with the new values.
    val state = screenVM.uiState.collectAsState().value
    // fatherCatId of 0 or -1 gives rounded top corners of 12dp and 24dp, while any positive
    // fatherCatId gives square corners.
    val shape = if (item.fatherCatId <= 0) RoundedCornerShape(topStart = 12.dp, topEnd = 24.dp) else RoundedCornerShape(0)
    // A long press navigates only in act modes 1442 and 1441; in every other mode it does nothing.
    Card(modifier = modifier.combinedClickable(onLongClick = {
        if (state.actMode == 1442 || state.actMode == 1441) {
            navController.navigate("AddTransCategory?catId=${item.id}")
        }
    }, onClick = {
        // in act modes 1443 and 1442 the tapped category is handed back to the previous screen
        if (state.actMode != 1443 && state.actMode != 1442) {
            // multiSelect is invoked on each tap, so the value at that moment decides between
            // toggling selection and opening the category.
            if (screenVM.multiSelect.invoke()) {
                screenVM.toggleSelectCategory(item)
            } else {
                navController.navigate("AddTransCategory?catId=${item.id}")
            }
        } else {
            // The id is stored on the previous entry before popping so that screen can read
            // "catId" once it resumes; with no previous entry, set is skipped but the pop still
            // runs.
            navController.previousBackStackEntry?.savedStateHandle?.set("catId", item.id)
            navController.popBackStack()
        }
    }), shape = shape) {
        Column(
            modifier = Modifier.padding(7.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CategoryBadgeIcon(slctdCat = item, selected = selected)
                Spacer(modifier = Modifier.size(5.dp))
                Text(item.name, maxLines = 1)
                // The weighted spacer takes the leftover width, pushing the buttons to the row's
                // end.
                Spacer(modifier = Modifier.weight(1f))
                if (item.fatherCatId <= 0) {
                    // The select-all button appears only in act mode 5523 and only when the caller
                    // supplied a callback.
                    if (state.actMode == 5523 && selectAll != null)
                        IconButton(onClick = selectAll) { Icon(Icons.Default.SelectAll, "") }
                    IconButton(onClick = {
                        screenVM.toggleExpand(item)
                    }) {
                        // The chevron's rotation follows whether this item is in expandsItems,
                        // with -90f passed as the angle.
                        Icon(
                            Icons.Rounded.ChevronLeft, "expand",
                            modifier = Modifier.rotate(
                                rotateAnimation(
                                    flag = state.expandsItems.contains(item),
                                    angle_ = -90f
                                )
                            ), tint = LocalContentColor.current.copy(0.3f)
                        )
                    }
                }
            }
        }
    }
}
