/*
 * Shows a caption over a row of three choices and writes the picked BedBesType back into the
 * caller's MutableState. Each WaveRadioButton gets a selected flag computed by comparing that
 * state with its own constant, plus a lambda that overwrites the state. Because the state is the
 * only shared data, each click causes the composables that read it to recompose with the new
 * choice.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R

@Composable
fun BedBesType(
    selectedValue: MutableState<BedBesType>
) {
    Column(
        modifier = Modifier
            .padding(7.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The colon is appended in code rather than stored in the string resource.
        Text(text = stringResource(R.string.report_type) + ":", modifier = Modifier.fillMaxWidth())
        Row(
            modifier = Modifier
                .selectableGroup()
                .padding(top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // One modifier is shared by all three buttons, and weight(1f) splits the row width
            // evenly between them after the 4.dp gaps.
            val modifier = Modifier
                .weight(1f)
                .padding(7.dp)
                .height(48.dp)
            // Selection is computed from the state on each composition rather than kept by the
            // button, so a change made elsewhere to selectedValue also moves the highlight.
            WaveRadioButton(modifier,selectedValue.value == BedBesType.BEDEHKAR,
                stringResource(R.string.debtor)
            ) { selectedValue.value = BedBesType.BEDEHKAR }
            WaveRadioButton(modifier, selectedValue.value == BedBesType.BESTANKAR,
                stringResource(R.string.creditor)) { selectedValue.value = BedBesType.BESTANKAR }
            // Clicking a button that is already selected stores the same value again.
            WaveRadioButton(modifier,selectedValue.value== BedBesType.ALL,
                stringResource(R.string.both)) { selectedValue.value= BedBesType.ALL }
        }
    }
}
