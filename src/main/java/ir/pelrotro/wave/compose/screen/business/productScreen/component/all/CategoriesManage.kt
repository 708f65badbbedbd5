/*
 * Renders the product screen's category-management bottom card from the view model's category
 * flow. Categories with id -1 are dropped, and each remaining one is wrapped as a map entry with
 * no products and shown as a ProductCategoryItem. All actions go through view-model state: the add
 * button and an item click both set isShowAddCatSheet, an item click first storing its category in
 * editCat, and closing clears showCategoriesManager.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.model.business.ProductCat
import ir.pelrotro.wave.compose.model.business.ProductWithCatAndPrice
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM

@Composable
fun CategoriesManage(
    vm: AllProductsScreenVM = hiltViewModel()
)
{
    val ctx = LocalContext.current
    // collectAsState re-runs this on each category emission; toMutableList makes a local copy, so
    // removeAll leaves the view model's list untouched.
    val list = vm.productCategories.collectAsState().value.toMutableList()
    list.removeAll {
        it.id == -1L
    }
    // Each category becomes an anonymous Map.Entry whose value is always empty, matching the entry
    // type ProductCategoryItem takes.
    val mapCats = list.map {
        object : Map.Entry<ProductCat, List<ProductWithCatAndPrice>> {
            override val key: ProductCat
                get() = it
            override val value: List<ProductWithCatAndPrice>
                get() = emptyList()
        }
    }
    BottomCard(fabButtons = {
        FloatingActionButton(onClick = {
            vm.isShowAddCatSheet.value = true
        }, content = {
            Icon(
                imageVector = Icons.Rounded.Add,
                contentDescription = "add cat"
            )
        })
    }, content = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "${stringResource(R.string.category_management)}:",
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.size(24.dp))
            mapCats.forEach {
                // A null clickToDelete passes no delete handler; the trailing lambda handles
                // clicks.
                ProductCategoryItem(
                    item = it,
                    clickToDelete = null,
                ) {
                    if (it.key.id != -1L) {
                        // editCat is set before the sheet flag, while the add button sets only the
                        // flag.
                        vm.editCat.value = it.key
                        vm.isShowAddCatSheet.value = true
                    } else vm.showSnack(ctx.resources.getString(R.string.default_category_edit_not_allowed))
                }
            }
            Spacer(modifier = Modifier.size(24.dp))
        }
    }, onClose = {
        vm.showCategoriesManager.value = false
    })
}
