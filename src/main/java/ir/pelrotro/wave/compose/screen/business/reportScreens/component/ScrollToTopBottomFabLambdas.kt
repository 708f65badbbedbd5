/*
 * Two composable lambdas that draw up and down arrow icons. They are meant as FAB content for
 * scrolling a list to its start or end.
 */
package ir.pelrotro.wave.compose.screen.business.reportScreens.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * FAB icon for scrolling to top
 */
val scrollToTopIcon = @Composable {

    // The second argument is the content description that accessibility services read aloud.
    Icon(
        Icons.Rounded.KeyboardArrowUp,
        "انتقال به ابتدای لیست",
    )

}

/**
 * FAB icon for scrolling to bottom
 */
val scrollToBottomIcon = @Composable {

    Icon(
        Icons.Rounded.KeyboardArrowDown,
        "انتقال به انتهای لیست",
    )

}
