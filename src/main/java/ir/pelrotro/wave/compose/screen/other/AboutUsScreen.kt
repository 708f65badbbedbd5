/*
 * Shows an about screen: a full-screen image with an info panel at its bottom that reveals its
 * items one at a time, plus a contact button that opens a dropdown menu. InfoBox keeps a saveable
 * counter that a coroutine raises step by step, and each item appears once the counter passes its
 * own threshold. SocialIcons draws one circular icon that launches a link when tapped. ContactUs
 * is a standalone composable whose menu either opens WebViewActivity with an address extra or
 * starts a phone intent.
 */
package ir.pelrotro.wave.compose.screen.other

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import coil.compose.rememberAsyncImagePainter
import ir.pelrotro.wave.BuildConfig
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.activity.WebViewActivity
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContentScale
import ir.pelrotro.wave.compose.theme.IconBlue
import ir.pelrotro.wave.compose.theme.IconPurple
import ir.pelrotro.wave.compose.theme.vGradient
import kotlinx.coroutines.delay

@Composable
fun AboutUsScreen() {
    // The hex string is parsed into an ARGB int at each composition; parseColor throws
    // IllegalArgumentException if the string is malformed.
    val bg = Color(android.graphics.Color.parseColor("#00BBC9"))
    // Box children are drawn in order, so InfoBox sits on top of the image, and BottomCenter pins
    // it to the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bg),
        contentAlignment = Alignment.BottomCenter
    ) {
        Image(
            painter = rememberAsyncImagePainter(R.drawable.madar),
            contentDescription = stringResource(id = R.string.bita_idea),
            modifier = Modifier.fillMaxSize(),
        )
        InfoBox()
    }
}

@Composable
private fun InfoBox() {
    // rememberSaveable keeps the counter across configuration changes, so a restored screen shows
    // the items already revealed instead of replaying the animation.
    var count by rememberSaveable { mutableIntStateOf(0) }
    // reveals the items one after another, every 300 ms
    LaunchedEffect(count) { while (count < 10) { delay(300); count++ } }

    Column(
        modifier = Modifier
            .background(brush = vGradient(colorEnd = IconPurple))
            .padding(36.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Thresholds trace as follows: the title shows at count 1 (about 300 ms), the four icons
        // at counts 3 to 6 (about 900 to 1800 ms), and the version line at count 7 (about 2100
        // ms).
        WaveAnimatedContent(targetState = count > 0, content = { if (it) Text(text = "Wave App") })
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The context is read once here and captured by all four click lambdas, each of which
            // fires an ACTION_VIEW intent for its address.
            val context = LocalContext.current
            /* web       */ SocialIcons(R.drawable.ic_site_android, count > 2) { context.startActivity(Intent(Intent.ACTION_VIEW, "https://product-site.example/".toUri())) }
            /* telegram  */ SocialIcons(R.drawable.telegram, count > 3, true) { context.startActivity(Intent(Intent.ACTION_VIEW, "https://t.me/example_channel".toUri())) }
            /* instagram */ SocialIcons(R.drawable.instagram, count > 4) { context.startActivity(Intent(Intent.ACTION_VIEW, "https://www.instagram.com/example_account/".toUri())) }
            /* eitaa     */ SocialIcons(R.drawable.eitaa, count > 5, true) { context.startActivity(Intent(Intent.ACTION_VIEW, "https://eitaa.com/example_channel".toUri())) }
        }
        // The label joins the package name with the build's version name and version code from
        // BuildConfig.
        WaveAnimatedContent(targetState = count > 6, content = { if (it) Text(text = "ir.pelrotro.wave v${BuildConfig.VERSION_NAME}-${BuildConfig.VERSION_CODE}") })
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContactUs(modifier: Modifier) {
    // With plain remember, the menu's open state resets to closed whenever this composable leaves
    // and re-enters composition or the activity is recreated.
    var expanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = !expanded },
        modifier = modifier,
    ) {
        val context = LocalContext.current
        // The button's own onClick is empty; menuAnchor lets ExposedDropdownMenuBox treat taps on
        // the button as anchor taps, which flip expanded through onExpandedChange.
        ExtendedFloatingActionButton(
            onClick = {},
            text = { Text(text = stringResource(id = R.string.contact_us)) },
            icon = { Icon(imageVector = Icons.Filled.Phone, contentDescription = stringResource(R.string.contact_us)) },
            modifier = Modifier.menuAnchor(),
        )
        ExposedDropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.widthIn(min = 120.dp)
        ) {
            DropdownMenuItem(
                text = { Text(text = stringResource(id = R.string.open_support_wb)) },
                onClick = {
                    context.startActivity(
                        Intent(context, WebViewActivity::class.java).apply {
                            // The support address travels as a String extra under this key, so the
                            // receiving activity must read the same key.
                            putExtra("webadrs", "https://support.product-site.example/")
                        }
                    )
                    expanded = false
                }
            )
            // Like the item above, this one closes the menu after starting its activity, so the
            // menu does not stay open when the user returns.
            DropdownMenuItem(
                text = { Text(text = stringResource(id = R.string.open_call_dialer)) },
                onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, "tel:00000000000".toUri()))
                    expanded = false
                }
            )
        }
    }
}

/**
 * Callers pass isSecondary to switch the circle from blue to purple, which makes the row alternate
 * colours.
 */
@Composable
fun SocialIcons(
    resIcon: Int,
    visible: Boolean,
    isSecondary: Boolean = false,
    onClick: () -> Unit
) {
    WaveAnimatedContentScale(targetState = visible) {
        // Because clickable comes after padding in the modifier chain, the circle fills the whole
        // area but taps register only inside the 7 dp inset.
        if (it) Icon(
            painter = rememberAsyncImagePainter(resIcon),
            contentDescription = stringResource(id = R.string.instagram),
            tint = Color.White,
            modifier = Modifier
                .background(
                    color = if (isSecondary) IconPurple else IconBlue,
                    shape = CircleShape
                )
                .padding(7.dp)
                .clickable(onClick = onClick),
        )
    }
}
