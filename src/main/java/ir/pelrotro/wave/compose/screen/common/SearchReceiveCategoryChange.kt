/*
 * Callback that hands a nullable category selection string, unchanged, to the receives screen view
 * model's setCategorys.
 */
package ir.pelrotro.wave.compose.screen.common

import ir.pelrotro.wave.compose.screen.common.recivesScreen.ReceivesScreenVM

private class SearchReceiveCategoryChange(private val viewModel: ReceivesScreenVM)
    : (String?) -> Unit {
    override fun invoke(categoriesChecked: String?) {
        viewModel.setCategorys(categoriesChecked = categoriesChecked)
    }
}
