package ir.pelrotro.wave.compose.screen.personal.categoryScreen

import ir.pelrotro.wave.compose.model.common.Category

/**
 * The add/edit category form. forCosts and forIncoms are 1 or 0; with hasParent the category is a
 * subcategory of parentCat. allCats are the main categories it may be put under. transOfCat and
 * countOfChild are the edited category's money rows and subcategories, read before removing it.
 */
data class AddTransCatUiState(
    val editCat: Category? = null,
    val name: String = "",
    val forCosts: Int = 1,
    val forIncoms: Int = 0,
    val hasParent: Boolean = false,
    val parentCat: Category = Category.defCat,
    val allCats: List<Category> = emptyList(),
    val iconName: String = "cat_ic_3_1248",
    val iconColor: Int = NO_ICON_COLOR,
    val transOfCat: Int? = null,
    val countOfChild: Int? = null,
    val showRemoveDialog: Boolean = false,
    val showTransferTransHelp: Boolean = false,
    val showChangeDialog: Boolean = false,
    val showIconSelector: Boolean = false,
) {
    companion object {
        /** The icon colour that stands for none: the icon takes the content colour. */
        const val NO_ICON_COLOR: Int = -11125120
    }
}
