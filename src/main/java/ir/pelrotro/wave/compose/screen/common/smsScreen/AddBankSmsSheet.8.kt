package ir.pelrotro.wave.compose.screen.common.smsScreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent

// Message text that shows two lines when collapsed and the whole text when expanded; a tap toggles it.
@Composable
fun TextSms(msgText:String) {
    // Starts collapsed; remember keeps the choice across recompositions only while this composable
    // stays in the composition.
    var expandText by remember{ mutableStateOf(false)}
    WaveAnimatedContent(expandText, isVertical = true) {
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(7.dp)
                .clickable {
                    // Flips the value this content was built with, so a tap on the expanded text
                    // collapses it and a tap on the collapsed text expands it.
                    expandText = !it
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (it){
                Text(msgText)
            }else{
                Text(msgText, maxLines = 2)
                // Aligned to the start edge, unlike the column's centred children.
                Text(
                    "...",
                    modifier = Modifier.align(Alignment.Start)
                )
            }
        }
    }
}
