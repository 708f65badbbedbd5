/*
 * Shows a category's name across the full row width, aligned to the start edge, which in the
 * right-to-left menu is the right side.
 */
package ir.pelrotro.wave.compose.screen.business.productScreen.component.all

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import ir.pelrotro.wave.compose.model.business.ProductCat

class CategoryNameText(private val category: ProductCat) {
    @Composable
    operator fun invoke(){
        Text(text = category.pcat_name, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Start)
    }
}
