/*
 * Lets the user reorder categories through two levels of dialogs. The outer dialog lists root
 * categories with their subcategories. The inner dialog reorders one root's subcategories with up
 * and down arrows. The outer dialog keeps its own copy of the root-to-children map in Compose
 * state, and the inner dialog writes its renumbered list back into that map under its root. Edits
 * reach the caller only when the outer save button passes the map to onSave, and root categories
 * are displayed in catOrder but not reordered here.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Category

/**
 * Shows the outer dialog, whose map is copied into state only on first composition, so later
 * changes to allCats while it stays shown are not picked up. It has two modes toggled by
 * editParents. In browse mode each root shows its children and save is offered. In editing mode
 * children are hidden, and tapping a root opens CatsDialog for that root's children.
 */
@Composable
fun OrderCatsDialog(
    allCats: Map<Category,List<Category>>,
    onDismiss: () -> Unit,
    onSave: (Map<Category, List<Category>>) -> Unit,
) {
    // Keyed by Category, so every lookup depends on Category equality; child edits replace only
    // the values and leave the keys as they are, which keeps rootCats and the lazy-list keys
    // stable.
    val orderedAllCat = remember { mutableStateMapOf<Category,List<Category>>().apply { putAll(allCats) } }
    // Recomputed on every recomposition from the map's keys; for example roots with catOrder 3, 1,
    // 2 display as 1, 2, 3. Only children get renumbered in this file, so this order stays as
    // given.
    var rootCats = (orderedAllCat.keys).sortedBy { it.catOrder }
    // The root whose children are being edited, where null means CatsDialog is not shown. Setting
    // it back to null removes CatsDialog from composition, so its remembered list is dropped and
    // the next opening starts from the map's current children.
    var orderCatDialog by remember { mutableStateOf<Category?>(null) }
    var editParents by remember { mutableStateOf(false) }

    // CatsDialog is composed only while the selected root still has an entry in the map. Its save
    // stores the renumbered list under the same key and closes the inner dialog in one step.
    orderCatDialog?.let { cat ->
        orderedAllCat[cat]?.let { children ->
            CatsDialog(
                list = children,
                onDismiss = { orderCatDialog = null },
                onSave = { orderedAllCat[cat] = it; orderCatDialog = null })
        }
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            if (!editParents) {
                // Shown only in browse mode; it hands over orderedAllCat including every children
                // list replaced through CatsDialog.
                TextButton(onClick = {
                    onSave(orderedAllCat)
                }) {
                    Text("ذخیره")
                }
            }
        },
        dismissButton = {
            if (editParents) {
                // Leaves editing mode, after which the child lists reappear through
                // AnimatedVisibility below and root clicks stop opening CatsDialog.
                TextButton(onClick = {
                    rootCats = orderedAllCat.keys.sortedBy { it.catOrder }
                    editParents = false
                }) {
                    Text("بازگشت")
                }
            }else {
                // Enters editing mode, which hides the save button and makes root rows open the
                // children dialog.
                TextButton(onClick = {
                    editParents = true
                }) {
                    Text("مرتب سازی")
                }
            }
        },
        icon = {
            Icon(Icons.Default.Menu, contentDescription = null)
        },
        title = {
            Text("مرتب سازی دسته ها")
        },
        text = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // Rows are keyed by category id, so root ids must be distinct, because Compose
                // lazy lists reject duplicate keys.
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                    content = {
                        items(rootCats, key = { it.id }) { item ->
                            val children = orderedAllCat[item] ?: emptyList()
                            // bounded, so the child list inside this lazy list can be measured
                            Column(Modifier.fillMaxWidth().heightIn(max = 300.dp)) {
                                // The expand arrow appears only in browse mode and only for roots
                                // with at least one child, while the end icon switches between
                                // menu and down arrow with the mode.
                                BaseContentListListItem(
                                    modifier = Modifier.offset(y = 0.dp).zIndex(1f),
                                    model = BaseContentListListItemModel(
                                        title = item.name,
                                        onClick = {
                                            if (editParents) {
                                                // In browse mode the row click does nothing; only in
                                                // editing mode does it pick this root for
                                                // CatsDialog.
                                                orderCatDialog = item
                                            }
                                        },
                                        leadingIcon = {
                                            Image(
                                                painter = painterResource(id = R.drawable.ic_category),
                                                contentDescription = null
                                            )
                                        },
                                        trailingIcon = {
                                            Icon(
                                                imageVector = Icons.Default.KeyboardArrowUp,
                                                contentDescription = "بستن"
                                            )
                                        },
                                        endIcon = {
                                            Icon(
                                                if (!editParents) Icons.Default.Menu else Icons.Default.KeyboardArrowDown,
                                                contentDescription = "drag"
                                            )
                                        },
                                        showArrow = !editParents && children.isNotEmpty(),
                                        openArrow = true,
                                    )
                                )
                                // Hides the child list while editing, so each row acts only as a
                                // target for opening CatsDialog.
                                AnimatedVisibility(!editParents) {
                                    // The outer content is forced right-to-left, and the child
                                    // list is switched back to left-to-right inside each row.
                                    CompositionLocalProvider(
                                        LocalLayoutDirection provides LayoutDirection.Ltr
                                    ) {
                                        // No move or click callbacks are passed, so children are
                                        // only displayed here and their order is changed in
                                        // CatsDialog.
                                        CatsList(
                                            children,
                                        )
                                    }
                                }
                            }
                        }
                    })
            }
        }
    )
}

/**
 * Reorders one root's subcategories in a local state list and reports nothing until confirm, so
 * cancel or dismiss drops every swap made.
 */
@Composable
private fun CatsDialog(
    list: List<Category>,
    onDismiss: () -> Unit,
    onSave: (List<Category>) -> Unit
) {
    // Sorted by catOrder once when the dialog enters composition; remember has no keys, so a
    // different list argument while it stays open is ignored.
    val sortedCats = remember { list.sortedBy { it.catOrder }.toMutableStateList() }
    // Confirm renumbers catOrder from list position, 0-based and without gaps: for A(2), B(5),
    // C(9) with C moved up once, the saved list is A(0), C(1), B(2).
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onSave(sortedCats.mapIndexed { i, c -> c.copy(catOrder = i) })
            }) {
                Text("ثبت")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("انصراف")
            }
        },
        icon = {
            Icon(Icons.Default.Menu, contentDescription = null)
        },
        title = {
            Text("مرتب سازی زیر دسته ها")
        },
        text = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                // Rows are keyed by id, so after a swap the lazy list moves the existing rows and
                // recomposes them with their new index, which the arrow lambdas capture.
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                    content = {
                        itemsIndexed(
                            items = sortedCats,
                            key = { _, it -> it.id }
                        ) { index, item ->
                            BaseContentListListItem(
                                modifier = Modifier.offset(y = 0.dp).zIndex(1f),
                                model = BaseContentListListItemModel(
                                    title = item.name,
                                    onClick = {},
                                    leadingIcon = {
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_category),
                                            contentDescription = null
                                        )
                                    },
                                    trailingIcon = {
                                        Icon(
                                            imageVector = Icons.Default.KeyboardArrowDown,
                                            contentDescription = "بستن"
                                        )
                                    },
                                    endComposable = {
                                        // as tall as both arrows, since the row gives no height to fill
                                        Column(Modifier.height(IntrinsicSize.Min)) {
                                            // Each arrow takes half of the column's height through
                                            // weight(1f).
                                            Icon(
                                                modifier = Modifier.weight(1f)
                                                    .clickable {
                                                        // The up arrow does nothing on the first row.
                                                        if (index > 0) {
                                                            (sortedCats[index - 1]).also {
                                                                // The neighbour was captured by also before being
                                                                // overwritten, so these two writes swap the pair;
                                                                // each write is a separate change to the state list.
                                                                sortedCats[index - 1] = sortedCats[index]
                                                                sortedCats[index] = it
                                                            }
                                                        }
                                                    },
                                                imageVector = Icons.Default.KeyboardArrowUp,
                                                contentDescription = null,
                                            )
                                            Icon(
                                                modifier = Modifier.weight(1f)
                                                    .clickable {
                                                        // The down arrow does nothing on the last row; in a
                                                        // three-item list, index 2 fails 2 < 2.
                                                        if (index < sortedCats.lastIndex) {
                                                            (sortedCats[index + 1]).also {
                                                                // Same swap as the up arrow, done with the next
                                                                // neighbour instead.
                                                                sortedCats[index + 1] = sortedCats[index]
                                                                sortedCats[index] = it
                                                            }
                                                        }
                                                    },
                                                imageVector = Icons.Default.KeyboardArrowDown,
                                                contentDescription = null
                                            )
                                        }
                                    },
                                    showArrow = false,
                                    openArrow = true,
                                )
                            )
                        }
                    })
            }
        }
    )
}

/**
 * Shows categories in a lazy column and hands each row's index, item and the optional callbacks to
 * CatsListItem; every callback defaults to null.
 */
@Composable
internal fun CatsList(
    list: List<Category>,
    onItemUp: ((index: Int, item: Category) -> Unit)? = null,
    onItemDown: ((index: Int, item: Category) -> Unit)? = null,
    onItemClick: ((item: Category) -> Unit)? = null,
) {
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(7.dp),
    ) {
        // Ids serve as lazy-list keys, so they must be unique within list.
        itemsIndexed(list, { _, item -> item.id }) { index, item ->
            CatsListItem(index, item, onItemUp, onItemDown, onItemClick)
        }
    }
}
