/*
 * Shows the business header of the main screen: the shop logo with an edit shortcut, the shop
 * name, and a button that opens a help page in a web view. BusinessInfoAndShortcuts only wraps
 * Info in a full-width row with the themed background. Info reads the shop name from
 * BusinessPageVM's uiState. On every ON_RESUME it writes the stored name into the view model and
 * replaces a saved timestamp that keys the logo's AnimatedContent, so changes made on other
 * screens appear once this screen resumes.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.business

import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import coil.compose.AsyncImage
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.WebViewActivity
import ir.pelrotro.wave.compose.component.core.ComposableLifecycle
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.DashboardIcon
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.BusinessPageVM
import ir.pelrotro.wave.compose.theme.mowjBg
import java.io.File

@Composable
fun BusinessInfoAndShortcuts(modifier: Modifier, navController: NavController) {
    Row(
        modifier.fillMaxWidth().background(MaterialTheme.mowjBg(true)), Arrangement.Start, Alignment.Top
    ) {
        Info(
            Modifier.fillMaxWidth().padding(12.dp), navController
        )
    }
}

@Composable
private fun Info(
    modifier: Modifier = Modifier, controller: NavController, vm: BusinessPageVM = hiltViewModel()
) {
    val context = LocalContext.current
    // collectAsState subscribes to the view model's state, so reading uiState.value below
    // recomposes the name text whenever the state changes.
    val uiState = vm.uiState.collectAsState()
    val setting = Setting(context)
    // rememberSaveable keeps this value through recomposition and configuration changes; it starts
    // at the time of first composition and is replaced only by the resume handler below.
    var timeStamp = rememberSaveable {
        mutableLongStateOf(System.currentTimeMillis())
    }

    Row(
        modifier = modifier, Arrangement.Start, Alignment.Top
    ) {

        // The directory from Extra is joined to logo.png with no separator added, so the returned
        // path must already end with one.
        val logoFile = File(Extra.getLogoImgAdrs(context) + "logo.png")
        // Without a saved logo file, the bundled drawable is used instead; AsyncImage accepts
        // either the File or the Drawable as its model, and this check runs again on every
        // recomposition.
        val logo = if (logoFile.exists()) logoFile else context.resources.getDrawable(R.drawable.logo_large_new)
        Box(
            contentAlignment = Alignment.BottomStart
        ) {
            Box(
                modifier = Modifier.padding(start = 7.dp, bottom = 7.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The timestamp is refreshed on resume so the logo is loaded again
                AnimatedContent(
                    targetState = timeStamp.longValue, label = "logoAnime"
                ) { unix ->
                    if (unix > 0) {

                        // The image is clipped to a 60dp circle, and the border uses the same
                        // CircleShape so the outline follows the clip.
                        AsyncImage(
                            model = logo,
                            contentDescription = "لوگو فروشگاه",
                            modifier = Modifier
                                .size(60.dp)
                                .clip(CircleShape)
                                .border(
                                    1.dp, MaterialTheme.colorScheme.primary, CircleShape
                                ),
                        )
                    }
                }
            }
            // The outer Box aligns its children to the bottom start and the logo is padded 7dp
            // from that corner, so this badge overlaps the lower-left edge of the logo.
            DashboardIcon(Icons.Rounded.Edit,
                stringResource(R.string.title_profile),
                Modifier.size(25.dp),
                Modifier.size(15.dp),
                true,
                {
                    // The edit badge leads to the InvoiceSettings route; any change made there is
                    // picked up through the resume handler when this screen returns.
                    controller.navigate("InvoiceSettings")
                })
        }
        // weight(1f) gives this column all the width left between the logo and the help button.
        Column(
            modifier = Modifier
                .padding(horizontal = 7.dp)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = stringResource(R.string.business) + ":")
            Text(
                text = uiState.value.shopName,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.W600
            )
        }
        // An explicit intent opens WebViewActivity with the page address under "webadrs" and this
        // button's own label under "titles".
        FilledTonalButton({
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra(
                "webadrs", "https://docs.app.example/"
            )
            intent.putExtra(
                "titles", context.resources.getString(R.string.business_training_mooj)
            )
            context.startActivity(intent)
        }) {
            Icon(painterResource(R.drawable.message_question), "", Modifier.size(20.dp))
            Spacer(Modifier.width(7.dp))
            Text(stringResource(R.string.business_training_mooj))
        }
        // Only ON_RESUME is handled; the event source is not used.
        ComposableLifecycle { source, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // ifBlank replaces an empty or whitespace-only stored name with the unset string,
                // so a stored value of "  " is shown as that text.
                vm.updateShopName(setting.getShopName().ifBlank {
                    context.resources.getString(
                        R.string.unset
                    )
                })
                // A new millisecond value gives AnimatedContent a new target state, so the logo
                // content is composed again.
                timeStamp.longValue = System.currentTimeMillis()
            }
        }
    }
}
