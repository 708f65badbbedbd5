/*
 * Builds the main screen's header: a gradient panel at least 290dp tall holding one centered
 * column. From top to bottom, the column shows the header icons, the tinted logo and the shortcut
 * items. The navigation controller goes to both the icons and the shortcuts, and the drawer state
 * goes only to the icons.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.screen.common.mainScreen.MainScreenVM
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.MainHeaderIcons
import ir.pelrotro.wave.compose.theme.mowjGradiant

/**
 * Callers pass the navigation controller and drawer state, and the view model defaults to a
 * Hilt-provided instance.
 */
@Composable
fun ShortcutHeader(
       navController: NavController,
       drawerState: DrawerState,
       vm: MainScreenVM = hiltViewModel(),
) {
       // heightIn sets only a minimum, so the box grows past 290dp when its content needs more
       // room.
       Box(
              Modifier
                     .background(mowjGradiant(true))
                     .fillMaxWidth()
                     .heightIn(min = 290.dp),
              contentAlignment = Alignment.TopStart
       ) {
              // statusBarsPadding keeps the icons clear of the system status bar, and the 12dp
              // spacing applies between every child, including the empty spacer texts.
              Column(
                     Modifier
                            .fillMaxSize()
                            .padding(horizontal = 12.dp)
                            .statusBarsPadding(),
                     verticalArrangement = Arrangement.spacedBy(12.dp),
                     horizontalAlignment = Alignment.CenterHorizontally
              ) {
                     // The two empty texts below each have weight 1f, so they split the leftover
                     // height equally and hold the logo midway between these icons and the
                     // shortcuts.
                     MainHeaderIcons(Modifier, navController = navController, drawerState = drawerState)

                     // Spacer
                     Text(text = "", modifier = Modifier.weight(1f))

                     // Logo
                     Image(
                            painter = rememberAsyncImagePainter(model = R.drawable.logo_mowj),
                            contentDescription = "Mowj Logo",
                            modifier = Modifier.height(60.dp),
                            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary)
                     )

                     // Spacer
                     Text(text = "", modifier = Modifier.weight(1f))

                     // Shortcut Items
                     Shortcuts(navController)
              }
       }
}
