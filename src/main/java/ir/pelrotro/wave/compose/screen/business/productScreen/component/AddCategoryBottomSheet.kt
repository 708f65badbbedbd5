/*
 * Shows a bottom sheet that creates or edits a product category with a name, an icon and a color,
 * and can delete it when editing. The name, icon and color live in saveable state; submit writes
 * them through ProductRepository and then calls onClose(true), while dismissing calls
 * onClose(false). Delete runs on Dispatchers.IO through deleteCat. If products still use the
 * category, a dialog asks for a target category, the products are moved there, and the delete is
 * tried again.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.IconSelector
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import ir.pelrotro.wave.compose.screen.business.productScreen.component.all.ChangeCatSelectedItemsDialog
import ir.pelrotro.wave.compose.util.pressClickEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Create mode: it passes a null editCat and an empty list, so the delete button and the move
 * dialog never appear.
 */
@Composable
fun AddCategoryBottomSheet(
    productRepository: ProductRepository, onClose: (Boolean) -> Unit
) {
    EditCategoryBottomSheet(
        productRepository = productRepository, onClose = onClose, allCats = listOf()
    )
}

/**
 * A null editCat means insert and a non-null one means update. allCats is used only as the list of
 * move targets in the dialog.
 */
@Composable
fun EditCategoryBottomSheet(
    editCat: ProductCat? = null,
    productRepository: ProductRepository, allCats: List<ProductCat>, onClose: (Boolean) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val showChangeDialog = remember { mutableStateOf(false) }
    // rememberSaveable keeps the typed name across configuration changes. It starts from the
    // edited category's name, or empty.
    val newCategoryName = rememberSaveable { mutableStateOf(editCat?.pcat_name ?: "") }
    val newCategoryIcon = rememberSaveable { mutableStateOf(editCat?.pcat_icon ?: "cat_ic_3_1119") }
    // -11125120 is the default color; it also means "use the content color" for the icon tint
    val newCategoryColor = rememberSaveable { mutableIntStateOf(editCat?.pcat_color ?: -11125120) }
    // This is recomputed whenever newCategoryName changes, and it queries the repository each
    // time. Keeping the category's own current name never counts as a duplicate. For example,
    // leaving an edited "Drinks" as "Drinks" gives null, while typing the name of another existing
    // category gives the error text.
    val duplicateName = remember {
        derivedStateOf {
            if (newCategoryName.value != editCat?.pcat_name && productRepository.findCategoriesByName(newCategoryName.value)
                    .isNotEmpty()
            ) context.resources.getString(R.string.category_name_duplicate) else null
        }
    }
    // The dialog is only reachable in edit mode, after deleteCat has reported that the category
    // still has products.
    if (showChangeDialog.value && editCat != null) {
        ChangeCatSelectedItemsDialog(allCats, { showChangeDialog.value = false }) { slctdCat ->
            showChangeDialog.value = false
            scope.launch(Dispatchers.IO) {
                // Products are moved first, so the count check inside deleteCat can then see zero
                // and delete the category. If products still remain, the dialog opens again.
                productRepository.moveProductsToCategory(editCat.id, slctdCat.id)
                deleteCat(productRepository, editCat, context) { hasProducts ->
                    if (hasProducts) showChangeDialog.value = true else onClose(true)
                }
            }
        }
    }
    // The keys are the state holders and callbacks themselves, not their values, so the same
    // lambda is reused across recompositions while it still reads the current values.
    val onSubmit: () -> Unit = remember(
        editCat, newCategoryName, newCategoryIcon, newCategoryColor, productRepository, onClose
    ) {
        {
            // The insert or update runs on Dispatchers.IO, and onClose(true) only runs after the
            // write has been made.
            scope.launch {
                withContext(Dispatchers.IO) {
                if (editCat == null) {
                    productRepository.insertProductCat(
                        ProductCat(
                            pcatID = System.currentTimeMillis(),
                            pcatName = newCategoryName.value,
                            pcatIcon = newCategoryIcon.value,
                            pcatColor = newCategoryColor.intValue
                        )
                    )
                } else {
                    // copy keeps the edited category's id and any other fields, and replaces only
                    // the name, icon and color.
                    productRepository.updateProductCat(
                        editCat.copy(
                            pcatName = newCategoryName.value,
                            pcatIcon = newCategoryIcon.value,
                            pcatColor = newCategoryColor.intValue
                        )
                    )
                }
                }
                onClose(true)
            }
        }
    }
    val showIconSelector = remember { mutableStateOf(false) }
    BottomCard(onClose = remember(onClose) { { onClose(false) } }, fabButtons = {
        val onSubmitClick = remember(newCategoryName, context, onSubmit) {
            {
                // Only an empty name stops submission. The duplicate-name message is shown beside
                // the field but does not block the save.
                if (newCategoryName.value.isEmpty()) {
                    Toast.makeText(
                        context,
                        context.resources.getString(R.string.quantity_cannot_be_empty),
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    onSubmit()
                }
            }
        }
        FloatingActionButton(onClick = onSubmitClick) {
            Icon(Icons.Filled.Check, contentDescription = null)
        }
        if (editCat != null) {
            // The delete button exists only when editing. It runs deleteCat off the main thread,
            // and either closes the sheet or opens the move dialog.
            FloatingActionButton(onClick = remember(scope, productRepository, editCat, context, onClose) {
                {
                    scope.launch(Dispatchers.IO) {
                        // A category that still has products needs them moved first
                        deleteCat(productRepository, editCat, context) { hasProducts ->
                            if (hasProducts) showChangeDialog.value = true else onClose(true)
                        }
                    }
                }
            }, containerColor = MaterialTheme.colorScheme.tertiary, contentColor = MaterialTheme.colorScheme.onTertiary
            ) {
                Icon(Icons.Filled.Delete, contentDescription = null)
            }
        }
    }) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon is stored as a drawable resource name and is looked up by name in the app
            // package each time this recomposes.
            val painter = painterResource(
                LocalContext.current.resources.getIdentifier(
                    newCategoryIcon.value, "drawable", "ir.pelrotro.wave"
                )
            )
            val modifier2 = Modifier.size(46.dp).padding(top = 12.dp)
            val onIconClick = remember { { showIconSelector.value = true } }
            val modifier3 = modifier2.pressClickEffect(onClick = onIconClick)
            // The default color value is treated as "no custom color", so the icon takes the
            // theme's content color instead of a fixed tint.
            val tint =
                if (newCategoryColor.intValue != -11125120) Color(newCategoryColor.intValue) else LocalContentColor.current
            Icon(
                painter = painter,
                contentDescription = "نمادک",
                modifier = modifier3,
                tint = tint
            )
            Spacer(Modifier.width(7.dp))
            WaveTextField(value = newCategoryName.value,
                onValueChange = remember(newCategoryName) { { newCategoryName.value = it } },
                label = stringResource(R.string.title_placeholder),
                supportingText = {
                    duplicateName.value?.let { Text(it) }
                },
                isError = duplicateName.value != null,
                singleLine = true
            )
        }
    }
    // The selector opens with the current icon and color and reports the user's choice back
    // through onIconSelected.
    if (showIconSelector.value) {
        IconSelector(newCategoryIcon.value, newCategoryColor.intValue,
            onClose = remember(newCategoryIcon, newCategoryColor) { { iconRes: String, colorCode: Int ->
                if (iconRes != "") {
                    // A non-empty icon name replaces the icon and the color together. Otherwise
                    // both stay as they were. In either case the selector closes.
                    newCategoryIcon.value = iconRes
                    newCategoryColor.intValue = colorCode
                }
                showIconSelector.value = false
            }
            })
    }
}

/**
 * Deletes the category only if no product refers to it. onResult gets true when products block the
 * delete and false once the category has been deleted. onResult is called on the caller's
 * coroutine, which here is Dispatchers.IO.
 */
private suspend fun deleteCat(
    productRepository: ProductRepository, it: ProductCat, context: Context,
    onResult: (Boolean) -> Unit
) {
    // With any products left, nothing is deleted; the user is told to move or delete them first.
    if (productRepository.countProductWithCategoryId(it.id) > 0) {
        // The Toast is posted through MainScope because this function is called from an IO
        // coroutine.
        MainScope().launch {
            Toast.makeText(
                context,
                "♻️ " + context.resources.getString(R.string.move_or_delete_products_first),
                Toast.LENGTH_SHORT
            ).show()

        }
        onResult(true)
    } else {
        // The delete happens before the confirmation Toast and before onResult(false), so the
        // caller closes the sheet only after the row is gone.
        productRepository.deleteProductCat(it)
        MainScope().launch {
            Toast.makeText(
                context,
                context.resources.getString(R.string.category2) + " " + it.pcat_name + " " + context.resources.getString(
                    R.string.deleted2
                ),                Toast.LENGTH_SHORT
            ).show()
        }
        onResult(false)
    }
}
