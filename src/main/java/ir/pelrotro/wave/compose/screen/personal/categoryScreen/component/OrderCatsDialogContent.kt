/*
 * Shows a dialog body for reordering root categories or choosing one to open. When editParents is
 * on, the up and down callbacks swap catOrder between a category and its neighbour in rootCats and
 * put both entries back into orderedAllCat. When it is off, a click stores the tapped category in
 * orderCatDialog.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.Category
import kotlin.jvm.internal.Ref

private class OrderCatsDialogContent(
   private val rootCats: Ref.ObjectRef<List<Category>>,
   private val editParents: MutableState<Boolean>,
   private val orderedAllCat: SnapshotStateMap<Category, List<Category>>,
   private val orderCatDialog: MutableState<Category>
) {
	
	@Composable
	operator fun invoke()
	{
		Column(
			   verticalArrangement = Arrangement.Top,
			   horizontalAlignment = Alignment.Start
		) {
			Text(stringResource(R.string.all_changes_after_save))
			CatsList(rootCats.element,
					 onItemUp = if (!editParents.value) null else { index, cat ->
						 //shift cats but keep parent cats
						 rootCats.element.getOrNull(index - 1)?.let { shiftCat ->
							 orderedAllCat[shiftCat]?.let { parentCats ->
								 orderedAllCat -= shiftCat
								 // The entry is removed and re-added around the catOrder change so
								 // the state map records a write; changing the field alone would
								 // not notify readers of the map.
								 shiftCat.catOrder = index
								 orderedAllCat += (shiftCat to parentCats)
							 }
						 }
						 orderedAllCat[cat]?.let { parentCats ->
							 orderedAllCat -= cat
							 // Moving index 2 up gives the neighbour at 1 order 2 and this
							 // category order 1.
							 cat.catOrder = index - 1
							 orderedAllCat += (cat to parentCats)
						 }
					 },

					 onItemDown = if (!editParents.value) null else { index, cat ->
						 rootCats.element.getOrNull(index + 1)?.let { shiftCat ->
							 orderedAllCat[shiftCat]?.let { parentCats ->
								 orderedAllCat -= shiftCat
								 shiftCat.catOrder = index
								 orderedAllCat += (shiftCat to parentCats)
							 }
						 }
						 orderedAllCat[cat]?.let { parentCats ->
							 orderedAllCat -= cat
							 // At the last index there is no neighbour, so only this category's
							 // order becomes index + 1.
							 cat.catOrder = index + 1
							 orderedAllCat += (cat to parentCats)
						 }
					 },
					 onItemClick = if (!editParents.value) remember { { cat: Category -> orderCatDialog.value = cat } } else null
			)
		}
	}
	
}
