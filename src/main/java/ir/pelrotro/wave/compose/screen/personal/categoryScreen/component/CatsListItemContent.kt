/*
 * Renders one row of a lazy category list: it takes the Category at the given index and shows it
 * in a Material3 ListItem whose headline, supporting and leading content come from that category.
 * Optional callbacks add interaction: a click handler makes the row clickable, and up and down
 * handlers add reorder icons whose visibility depends on the row's position.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import ir.pelrotro.wave.compose.model.common.Category

class CatsListItemContent(
    val items: List<Category>,
    val onClicked: ((Category) -> Unit)?,
    val onUp: ((Int, Category) -> Unit)?,
    val onDown: ((Int, Category) -> Unit)?,
    val cats: List<Category>
    )
    :
    @Composable LazyItemScope.(Int) -> Unit  {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        Column(
            with(scope) { Modifier.animateItem() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ListItem(modifier = (if (onClicked==null) Modifier else  Modifier.clickable(
                onClick = remember(onClicked,item) { categoryClick(onClicked,item) }
                )
             ).clip(RoundedCornerShape(12.dp)), headlineContent = catHeadline(item),
                supportingContent = catSupporting(item), leadingContent = catLeading(item),
                trailingContent =  {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // This icon appears only from the second row on, matching the up icon's
                        // condition.
                        if (onClicked !=null)  AnimatedVisibility(visible = index > 0, content = emptyIconContent())
                        // Up is hidden on the first row, index 0, which has nothing above it.
                        if (onUp!=null) AnimatedVisibility(visible = index > 0, content = upIcon(onUp,index,item))
                        if (onDown!=null) AnimatedVisibility(
                            visible = index < (cats.size.minus(1)),
                            content = downIcon(onDown,index,item)
                        )
                    }
                },
            )
        }
    }
}
