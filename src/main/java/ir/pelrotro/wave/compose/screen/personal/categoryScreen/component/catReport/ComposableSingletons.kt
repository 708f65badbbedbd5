/*
 * Holds Compose content lambdas as stored values, so each lambda object is created once and then
 * reused by any slot it is passed to, rather than rebuilt on every recomposition. The nested
 * objects only group them: one holds four icon lambdas, the other holds a search icon and a
 * row-scoped button lambda.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.catReport

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Help
import androidx.compose.material.icons.filled.Search as SearchFilled
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material.icons.rounded.Search as SearchRounded
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

object ComposableSingletons {

    object CatReportBottomBarKt {
        /**
         * The filled search icon is reached through its import alias, which is why the name reads
         * Icons.Filled.SearchFilled. Content descriptions here are Persian text for accessibility
         * services.
         */
        internal val searchFilledIconLambda: @Composable () -> Unit = {

            androidx.compose.material3.Icon(
                imageVector = androidx.compose.material.icons.Icons.Filled.SearchFilled,
                contentDescription = "جستجو"
            )

        }

        internal val helpIconLambda: @Composable () -> Unit = {

            androidx.compose.material3.Icon(
                imageVector = androidx.compose.material.icons.Icons.AutoMirrored.Rounded.Help,
                contentDescription = "راهنمای بخش"
            )

        }

        internal val shareIconLambda:  @Composable () -> Unit = {

            androidx.compose.material3.Icon(
                imageVector = androidx.compose.material.icons.Icons.Rounded.Share,
                contentDescription = "اشتراک گذاری"
            )

        }

        internal val printIconLambda:  @Composable () -> Unit = {

            androidx.compose.material3.Icon(
                imageVector = androidx.compose.material.icons.Icons.Rounded.Print,
                contentDescription = "چاپ"

            )

        }
    }

    object CatReportSearchCardKt {

        /**
         * This is the rounded search icon, reached through its own alias, unlike the filled one in
         * the group above.
         */
        internal val searchIconLambda:@Composable () -> Unit = {
            Icon(
                Icons.Rounded.SearchRounded, contentDescription = "جستجو"
            )
        }

        /**
         * Its RowScope receiver means it can only be passed to slots that take row content. It
         * does nothing but call FabButtons.
         */
        internal val fabButtonsLambda:@Composable RowScope.() -> Unit = {

            FabButtons()

        }

    }


}
