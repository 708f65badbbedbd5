/*
 * Builds a reward dialog by filling the button, header and content slots of WaveCardDialog with an
 * optional gradient button, a reward image and a centred message. onCloseClick is handed straight
 * to WaveCardDialog as onClose, and a tap on the button goes to onButtonClick.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.theme.mowjGradiant

/**
 * imageReward is a drawable resource id passed to painterResource, so it must name a drawable;
 * onButtonClick may be null, in which case the button still shows but a tap does nothing.
 */
@Composable
fun RewardDialog(
    text: String,
    imageReward: Int = R.drawable.reward_icon,
    buttonText: String = "",
    onButtonClick: (() -> Unit)? = null,
    onCloseClick: () -> Unit,
) {
    // surfaceVariant from the current theme at 30% opacity, so whatever lies behind the card
    // partly shows through.
    val backgroundColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.3f)

    WaveCardDialog(
        backgroundColor = backgroundColor,
        onClose = onCloseClick,
        buttons = {
            // The action button is shown only when a label is given
            if (buttonText.isNotBlank()) {
                // A full-width row with centred arrangement keeps the button horizontally centred
                // within the dialog.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // The container is transparent so the gradient painted by the background
                    // modifier, clipped to 12dp rounded corners, is what shows; zero content
                    // padding leaves the label hugging the button edges.
                    Button(
                        onClick = { onButtonClick?.invoke() },
                        modifier = Modifier
                            .background(
                                brush = mowjGradiant(),
                                shape = RoundedCornerShape(12.dp)
                            ),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color.Transparent
                        ),
                        contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
                    ) {
                        Text(text = buttonText)
                    }
                }
            }
        },
        header = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset(x = (-16).dp, y = (-60).dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The image is centred in a full-width box that is offset 16dp left and 60dp up;
                // it has no content description, so accessibility services skip it.
                Image(
                    painter = painterResource(imageReward),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(120.dp)
                )
            }
        },
        content = {
            Spacer(modifier = Modifier.height(35.dp))

            Text(text = text, textAlign = TextAlign.Center)
        }
    )
}
