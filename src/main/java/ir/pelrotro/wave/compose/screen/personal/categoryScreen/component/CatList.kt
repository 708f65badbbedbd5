/*
 * Renders categories as a two-column lazy grid grouped under parent entries, with everything read
 * from the CategoryScreenVM uiState flow. Each group adds a full-width header, its children in
 * pairs and an empty full-width footer. Children animate in and out depending on whether their
 * header is in the expanded set. Selection is shown by membership in the selected set, and a
 * header's selectAll callback passes the header and its children to the view model.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CategoryScreenVM

@Composable
fun CatList(
    paddingValues: PaddingValues,
    navController: NavController,
    vm: CategoryScreenVM = hiltViewModel()
) {
    // Collecting the flow here recomposes this grid whenever the view model emits a new state.
    val uiState = vm.uiState.collectAsState().value

    val fCats = uiState.filterCats
    // Top and bottom padding come from the caller's insets and the sides are fixed at 12dp. The
    // content lambda is remembered with uiState as a key, so it is rebuilt on every new state
    // value.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.padding(
            start = 12.dp,
            end = 12.dp,
            top = paddingValues.calculateTopPadding(),
            bottom = paddingValues.calculateBottomPadding()
        ),
        content = remember(fCats, uiState, navController, vm) {
            {
                // An empty full-width leading item with a fixed key, which pairs with the trailing
                // spacer at the end.
                item(key = -123, span = { GridItemSpan(2) }) {}
                // Each entry's key is the parent category and its value is the list of its
                // children.
                for (group in fCats) {
                    // The header is keyed by the parent's id, so it keeps its identity when the
                    // groups are reordered.
                    item(
                        key = group.key.id,
                        span = { GridItemSpan(2) },
                        contentType = "hdr"
                    ) {
                        CategoryItem(
                            modifier = Modifier.padding(top = 12.dp),
                            item = group.key,
                            selected = uiState.slctdCats.contains(group.key),
                            navController = navController,
                            selectAll = { vm.toggleSelectAll(group.key, group.value) },
                        )
                    }
                    // With three children, the first two span one column each and share a row, and
                    // the third is last in an odd-sized group, so it spans both. With four
                    // children, none of them spans two. The last-item check uses equality, so it
                    // compares values rather than positions.
                    items(
                        items = group.value,
                        key = { it.id },
                        // the last child of an odd-sized group fills the whole row
                        span = {
                            GridItemSpan(
                                if (group.value.last() == it && group.value.size % 2 == 1)
                                    2
                                else 1
                            )
                        },
                        contentType = { "itm" }
                    ) { cat ->
                        AnimatedVisibility(
                            visible = uiState.expandsItems.contains(group.key),
                            enter = fadeIn(animationSpec = tween(300)) + expandVertically(
                                animationSpec = tween(
                                    300
                                )
                            ),
                            exit = fadeOut(animationSpec = tween(300)) + shrinkVertically(
                                animationSpec = tween(
                                    300
                                )
                            )
                        ) {
                            // A collapsed child still keeps its grid item, and only the animated
                            // content inside it shrinks away.
                            CategoryItem(
                                modifier = Modifier,
                                item = cat,
                                selected = uiState.slctdCats.contains(cat),
                                navController = navController
                            )
                        }
                    }
                    // The footer has no key, so Compose identifies it by its position.
                    item(
                        span = { GridItemSpan(2) },
                        contentType = "ftr"
                    ) {
                    }
                }
                // A fixed-key trailing spacer that spans both columns.
                item(key = "bottom_space", span = { GridItemSpan(2) }) {}
            }
        }
    )
}
