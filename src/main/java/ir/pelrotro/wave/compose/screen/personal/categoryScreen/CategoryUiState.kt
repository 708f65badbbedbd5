package ir.pelrotro.wave.compose.screen.personal.categoryScreen

import ir.pelrotro.wave.compose.model.common.Category

/**
 * The category list: every main category with its subcategories (allCats), the part that matches
 * the search word (filterCats), which main categories are open and which categories are ticked.
 * actMode is the route's mode (5523 multi-select); type picks cost, income or all categories.
 */
data class CategoryUiState(
    val actMode: Int = 0,
    val type: Int = 0,
    val searchWord: String = "",
    val showHelpDialog: Boolean = false,
    val showOrderDialog: Boolean = false,
    val allCats: Map<Category, List<Category>> = emptyMap(),
    val filterCats: Map<Category, List<Category>> = emptyMap(),
    val expandsItems: List<Category> = emptyList(),
    val slctdCats: List<Category> = emptyList(),
)
