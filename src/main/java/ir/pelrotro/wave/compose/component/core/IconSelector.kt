/*
 * Shows a bottom sheet where the user picks a tint colour from a row of swatches and an icon from
 * a scrolling grid, then reports the icon name and colour through onClose. IconSelector keeps the
 * chosen colour in remembered state. ColorList writes that state through its callback, and
 * IconList reads it to tint every icon, so a swatch tap recolours the whole grid. A grid tap
 * passes back a position, which is turned into a name through the iconCat list.
 */
package ir.pelrotro.wave.compose.component.core

import android.graphics.Color.parseColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R

@Composable
fun IconSelector(defaultIcon: String, initialColor: Int, onClose: (name: String, color: Int) -> Unit) {
    val context = LocalContext.current
    // Density is needed to turn the screen height from pixels into dp before the 60% share is
    // taken.
    val density = LocalDensity.current
    // The icon grid takes 60% of the screen height
    val sheetHeight = with(density) { context.resources.displayMetrics.heightPixels.toDp() } * 0.6f
    // The state is remembered with no key, so it survives recomposition but a later change to
    // initialColor does not reset it.
    var colorSelected by remember {
        // A value of zero falls back to the fixed default colour.
        mutableIntStateOf(if (initialColor != 0) initialColor else parseColor("#563E80"))
    }

    // Swatches are shown left to right in this order.
    val colorList = intArrayOf(parseColor("#2E007C"), parseColor("#4050B5"), parseColor("#F44336"), parseColor("#E91E63"), parseColor("#9C27B0"),
        parseColor("#673AB7"), parseColor("#3F51B5"), parseColor("#2196F3"), parseColor("#03A9F4"), parseColor("#00BCD4"),
        parseColor("#009688"), parseColor("#4CAF50"), parseColor("#8BC34A"), parseColor("#FFC107"), parseColor("#FF9800"),
        parseColor("#FF5722"), parseColor("#795548"), parseColor("#575050"), parseColor("#607D8B")
    )

    // This list starts empty and is passed to Extra.getCatIcons. Grid positions are later looked
    // up in it, so it must hold one name per returned icon, in the same order.
    val iconCat = ArrayList<String>()
    val icons = Extra.getCatIcons(iconCat, defaultIcon, LocalContext.current)

    // Dismissing without picking an icon returns defaultIcon unchanged but keeps the chosen
    // colour, so a colour-only change is not lost.
    BottomCardDialog(fabButtons = {}, onClose = {
        onClose(defaultIcon, colorSelected)
    }) {
        Column (modifier = Modifier.fillMaxSize()) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text(text = stringResource(id = R.string.select_icon), fontSize = 22.sp)
            }
            // A tap only updates the state, and the recomposition it triggers repaints the grid
            // with the new tint.
            ColorList(colorList) { colorSelected = it }

            // The callback looks up the name at the tapped position in iconCat and reports it with
            // the colour selected at the time of the tap.
            IconList(icons!!, sheetHeight, colorSelected) { onClose(iconCat[it], colorSelected) }
        }
    }
}

@Composable
fun ColorList(colors: IntArray, colorSelected: (Int) -> Unit) {
    LazyRow(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(horizontal = 12.dp, vertical = 18.dp)) {
        // The Spacer sits after every swatch, including the last, so the row ends with 5dp of
        // extra space.
        items(colors.toList()) { color ->
            Box(modifier = Modifier
                .size(45.dp)
                .clip(CircleShape)
                .background(Color(color))
                .clickable { colorSelected(color) })
            Spacer(modifier = Modifier.width(5.dp))
        }
    }
}

@Composable
fun IconList(icons: List<Int>, sheetHeight: Dp, colorSelected: Int, onClose: (Int) -> Unit) {

    // Adaptive fits as many columns of at least 60dp as the width allows. For example, 360dp with
    // 6dp gaps gives (360+6)/(60+6) = 5 columns. The fixed height makes the grid scroll inside the
    // sheet.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 60.dp),
        modifier = Modifier
            .fillMaxWidth()
            .height(sheetHeight),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // Items are generated by count, so the click callback receives the position rather than
        // the resource id.
        items(icons.size) { index ->
            WaveShadowCard (modifier = Modifier.height(60.dp)) {
                Box(modifier = Modifier
                    .fillMaxSize()
                    .clickable { onClose(index) }, contentAlignment = Alignment.Center) {
                    // The first entry is the currently set icon
                    val current = if (icons[0] == icons[index]) stringResource(id = R.string.current_icon) else index.toString()
                    Icon(painter = painterResource(id = icons[index]), contentDescription = "Icon", modifier = Modifier.size(30.dp), tint = Color(colorSelected))
                    Text(text = current, modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(top = 6.dp), fontSize = 8.sp)
                }
            }
        }
    }
}
