/*
 * Builds a screen of three buttons, each of which navigates to a route under "esteftaat/", placed
 * inside BottomCardForNavController. EsteftaatScreen wraps Content, Content lays out a title and a
 * row of ItemBtn calls, and each ItemBtn turns its route name into a navigation target on click.
 * The NavController is passed down unchanged and is the only shared state.
 */
package ir.pelrotro.wave.compose.screen.other

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.Note
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCardForNavController

@Composable
fun EsteftaatScreen(navController: NavController) {
    // The first callback does nothing; the second pops the current destination off the back stack.
    BottomCardForNavController({}, {
        navController.popBackStack()
    }) {
        Content(navController)
    }
}

@Composable
fun Content(navController: NavController) {
    // The fixed 180.dp height keeps the card the same size whatever the label lengths, with the
    // children centred inside it.
    Column(
        Modifier
            .fillMaxWidth()
            .height(180.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            AnnotatedString(stringResource(R.string.sharia_business_faqs)),
            Modifier.padding(10.dp)
        )
        Row(
            Modifier.fillMaxWidth(), Arrangement.SpaceAround, Alignment.CenterVertically
        ) {
            // Each route string is appended to "esteftaat/", so "ploan" navigates to
            // "esteftaat/ploan"; NavController.navigate throws if no destination matches that
            // route.
            ItemBtn(
                navController,
                "ploan",
                stringResource(R.string.p_loan),
                Icons.Rounded.Person
            )
            ItemBtn(
                navController,
                "loan",
                stringResource(R.string.loan),
                Icons.Rounded.AccountBalance
            )
            ItemBtn(
                navController,
                "check",
                stringResource(R.string.check),
                Icons.Rounded.Note
            )
        }
    }
}

@Composable
fun ItemBtn(navController: NavController, routeName: String, name: String, icon: ImageVector) {
    val shape = RoundedCornerShape(12.dp)
    // The route is built at click time, so each button captures only its own routeName.
    Button(
        onClick = {
            navController.navigate("esteftaat/$routeName")
        }, shape = shape
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The label also serves as the icon's content description, so screen readers announce
            // the same text that is shown.
            Icon(icon, name, Modifier
                .width(48.dp)
                .height(48.dp))
            Text(name, textAlign = TextAlign.Center)
        }
    }
}
