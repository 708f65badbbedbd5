/*
 * Draws one account as a bank card, plus a thin progress bar for figures still loading. The card's
 * width is capped at cardWidth, and its height follows from the width.
 */
package ir.pelrotro.wave.compose.screen.common.cardsScreen.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.component.core.CardIcon
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.roomRepository.CardRepository

/** The widest a bank card is drawn on the accounts page. */
val cardWidth = 400.dp

/**
 * A bank card in the bank's colour: its name, its number in groups of four (none for the wallet)
 * and the bank's logo. A tap goes to [onClick].
 */
@Composable
fun CardItem(card: Card, onClick: () -> Unit) {
    // Clip comes before background and clickable, so the colour and the tap ripple stay inside the
    // rounded corners, and the padding added last insets only the content. At 400dp wide, the 1.7
    // ratio gives about 235dp of height.
    Column(
        Modifier
            .widthIn(max = cardWidth)
            .fillMaxWidth()
            .aspectRatio(1.7f)
            .clip(RoundedCornerShape(20.dp))
            .background(colorResource(Extra.getColorBank(card.bankName)))
            .clickable(onClick = onClick)
            .padding(20.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the name only the room the 36dp icon leaves, so a long name is cut
            // at one line instead of pushing the icon out.
            Text(card.name, color = Color.White, fontWeight = FontWeight.W600, maxLines = 1, modifier = Modifier.weight(1f))
            CardIcon(card, Modifier.size(36.dp), Color.White)
        }
        // The wallet gets an empty line, so the layout keeps three rows; any commas in the grouped
        // number become spaces.
        Text(
            if (card.card_number == CardRepository.WALLET_NUMBER) "" else Extra.NRaghmBandi(card.card_number, true, 4).replace(",", " "),
            color = Color.White,
            style = MaterialTheme.typography.titleMedium,
            maxLines = 1
        )
        // An empty last child: SpaceBetween over three children puts the number in the middle, not
        // at the bottom.
        Spacer(Modifier)
    }
}

/** Shown while a figure is still being worked out. */
@Composable
fun RandomLoadingIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier comes first; the bar is then stretched to full width with a 7dp gap
    // above.
    LinearProgressIndicator(modifier.fillMaxWidth().padding(top = 7.dp))
}
