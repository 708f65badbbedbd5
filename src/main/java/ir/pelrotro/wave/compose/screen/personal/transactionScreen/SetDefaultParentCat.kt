/*
 * A no-argument callback that resets the view model's parent category state to Category.defCat
 * each time it is invoked.
 */
package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import ir.pelrotro.wave.compose.model.common.Category

private class SetDefaultParentCat(private val pageVM: AddTransCatScreenVM) : () -> Unit {

    override fun invoke() {
        pageVM.parentCat.value = Category.defCat
    }

}
