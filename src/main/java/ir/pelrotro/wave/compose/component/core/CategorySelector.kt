/*
 * Composables for choosing transaction categories. The single and multi selectors both open the
 * category list route and register a destination listener. The listener reads the result the list
 * screen leaves in the current back stack entry's saved state and passes it to the caller. Both
 * selectors draw through CategoryButton, which shows a shortened name, a category icon and an
 * animated remove icon.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import ir.pelrotro.wave.compose.model.common.Category

@Composable
fun CategorySelector(
    modifier: Modifier = Modifier,
    category: Category?,
    type: Int,
    mode: Int = 1442,
    navController: NavController,
    onReset: (() -> Unit)? = null,
    onCategorySelect: (Int?) -> Unit
): Unit{

    // With no category, a fixed placeholder label is shown and the remove icon is hidden.
    val name = category?.name ?: "بدون دسته"

    // Reads the category id left in the saved state whenever the destination changes
    DisposableEffect(navController) {
        // The saved value can be an Int, a Long (narrowed with toInt) or a String (parsed with
        // toInt). Any other type, or a missing key, leaves the selection unchanged.
        val listener = NavController.OnDestinationChangedListener { controller, _, _ ->
            controller.currentBackStackEntry?.savedStateHandle?.get<Any?>("catId")
                ?.let {
                    (when (it) {
                        is Int -> it
                        is Long -> it.toInt()
                        is String -> it.toInt()
                        else -> null
                    })?.let(onCategorySelect)
                }
        }
        navController.addOnDestinationChangedListener(listener)
        // Removing the listener when the effect is disposed stops it firing after the selector
        // leaves composition, or when a different navController is passed.
        onDispose {
            navController.removeOnDestinationChangedListener(listener)
        }
    }

    // Both actions call onReset first. Remove then clears the selection with null, while click
    // opens the list route with this selector's mode and type.
    CategoryButton(
        modifier = modifier,
        name = name,
        categoryForIcon = category,
        showRemoveIcon = category != null,
        onRemove = {
            onReset?.invoke()
            onCategorySelect(null)
        },
        onClick = {
            onReset?.invoke()
            navController.navigate("AllTransactionCategory?mode=${mode}&type=$type")
        }
    )
}

@Composable
fun CategoryMultiSelector(
    list: List<Category>?,
    type: Int,
    mode: Int = 5523,
    modifier: Modifier = Modifier,
    navController: NavController,
    onCategorySelect: (String?) -> Unit
): Unit{
    // Reads the selected category ids left in the saved state whenever the destination changes
    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { controller, _, _ ->
            controller.currentBackStackEntry?.savedStateHandle?.getStateFlow<String?>("catsId", null)
                ?.value
                ?.takeIf { it.isNotBlank() }
                ?.let(onCategorySelect)
        }
        navController.addOnDestinationChangedListener(listener)
        onDispose {
            navController.removeOnDestinationChangedListener(listener)
        }
    }

    // Names are joined with commas and the trailing comma is dropped, so names A and B become
    // "A,B,", then "A,B".
    val name = if (!list.isNullOrEmpty()) {
        buildString {
            for (c in list) {
                append(c.name)
                append(",")
            }
        }.dropLast(",".length)
    } else {
        "همه دسته ها"
    }
    // Only the first category's icon is shown, and it is null when the list is null or empty.
    val category = list?.getOrNull(0)
    val showRemoveIcon = !list.isNullOrEmpty()
    val onRemove = { onCategorySelect(null) }
    val onClick = {
        navController.navigate("AllTransactionCategory?mode=${mode}&type=$type")
    }
    CategoryButton(
        modifier = modifier,
        name = name,
        categoryForIcon = category,
        showRemoveIcon = showRemoveIcon,
        onRemove = onRemove,
        onClick = onClick
    )
}

@Composable
fun CategoryButton(
    name: String,
    categoryForIcon: Category?,
    modifier: Modifier = Modifier,
    showRemoveIcon: Boolean,
    onRemove: () -> Unit,
    onClick: () -> Unit
){
    WaveButton(
        modifier = modifier,
        name = name.let {
            // Names over 25 characters are cut to 25 and get " ..." added. A 40-character name
            // shows its first 25; a 25-character name is shown whole without " ...".
            if (it.length > 25) "${it.take(25)} ..."
            else it
        },
        leadingIcon = { CategoryIcon(category = categoryForIcon) },
        onClick = onClick,
        trailingIcon = {
            WaveAnimatedContentScale(
                targetState = showRemoveIcon,
                content = {
                    if (it) {
                        // This icon is composed only while showRemoveIcon is true, and clicking it
                        // calls onRemove rather than the button's onClick.
                        Icon(
                            imageVector = Icons.Rounded.Close,
                            contentDescription = "حذف",
                            modifier = Modifier.clickable(onClick = onRemove)
                        )
                    }
                }
            )
        }
    )
}
