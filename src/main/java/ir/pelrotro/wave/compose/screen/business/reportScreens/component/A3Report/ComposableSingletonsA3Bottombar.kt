/*
 * Keeps three top-level composable lambdas, each drawing one Material 3 icon with a fixed content
 * description, created once so callers can reuse the same instance as an icon slot.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component.A3Report

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ir.pelrotro.wave.R

/**
Compose singletons for A3Bottombar component lambdas
Simple icon lambdas only
*/

// Search icon
internal val searchFilledIconLambda = @Composable {
    // The content description is what accessibility services read aloud.
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = "جستجو"
    )
}

// Print icon
internal val printRoundedIconLambda = @Composable {
    Icon(
        imageVector = Icons.Rounded.Print,
        contentDescription = "پرینت"
    )
}

// Excel icon (painter-based)
internal val excelPainterIconLambda = @Composable {
    // The app drawable is loaded through painterResource, so this lambda uses the painter overload
    // of Icon instead of imageVector.
    Icon(
        painter = painterResource(R.drawable.ic_export_excel),
        contentDescription = "اکسل"
    )
}
