package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavController

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.theme.combineColor

import kotlinx.coroutines.delay

/*
* نمایش لیست حساب ها در دراپ دان منو
* امکان نمایش گزینه «همه حساب ها» برای انتخاب همه حساب ها
* همچنین کارت به همراه آیکون آن نیز نمایش داده میشود
* generic cards drop-down list with ability to show an all accounts item too
* */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardsDropdownMenu(
	modifier: Modifier = Modifier,
	card: Card?,
	cards: List<Card>,
	showAll: Boolean = false,
	navController: NavController,
	onChanged: (card: Card?) -> Unit,
) {
	// Works on a copy, so adding the all item never changes the caller's list.
	val itemList = cards.toMutableList()

	/*add a all accounts item?*/
	if (showAll)
		// The all item sits at index 0 with id -1L, so it is listed first and is what itemList[0]
		// picks below.
		itemList.add(0, Card(id = -1L, name = "همه حسابها"))

	// With showAll, a null card shows the all item as selected.
	val selectedCard = if (card == null) {
		if (showAll)
			itemList[0]
		else {
			// nothing selected yet: report the first card after a short delay
			LaunchedEffect(Unit) {
				delay(300)
				// getOrNull reports null instead of throwing when cards is empty, so the menu then
				// stays hidden.
				onChanged(itemList.getOrNull(0))
			}
			// Nothing is drawn on this pass; the menu appears only once a non-null card is passed
			// back in.
			return
		}
	} else card

	var dropDownState by remember { mutableStateOf(value = false) }

	ExposedDropdownMenuBox(
		modifier = modifier,
		expanded = dropDownState,
		onExpandedChange = { dropDownState = !dropDownState },
	) {
		WaveTextField(
			modifier = Modifier
				.fillMaxWidth()
				.menuAnchor(type = ExposedDropdownMenuAnchorType.PrimaryEditable, enabled = true),
			value = selectedCard.name,
			onValueChange = {},
			readOnly = true,
			trailingIcon = {

				CardIcon(
					card = selectedCard,
					modifier = Modifier,
					color = combineColor(colorResource(Extra.getColorBank(selectedCard.bankName)), Color.Black)
				)

			},
			onTrailingIconClicked = {
				cardsDropdownMenuNavigation(
					navController = navController,
					dropDownState = dropDownState
				)
			},
		)

		ExposedDropdownMenu(
			expanded = dropDownState, onDismissRequest = {
				dropDownState = false
			},
		) {
			cardsDropdownMenuItems(itemList, { onChanged(it); dropDownState = false }, dropDownState)
		}
	}
}
