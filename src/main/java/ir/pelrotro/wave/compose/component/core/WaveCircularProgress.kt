/*
 * Supplies two Compose loading indicators: a small 12 dp Material spinner with a 1 dp stroke, and
 * a 90 dp looping Lottie animation read from an app asset.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun SmallCircularProgress() {
    CircularProgressIndicator(modifier = Modifier.size(12.dp), strokeWidth = 1.dp)
}

@Composable
fun WaveCalculateProgressInfinit() {
    // The delegated composition stays null until the asset has loaded, and reading it through `by`
    // recomposes the animation once it arrives.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("lottie/calculate_abacus.json"))
    // IterateForever loops the animation with no end.
    LottieAnimation(composition, modifier = Modifier.size(90.dp), iterations = LottieConstants.IterateForever)
}
