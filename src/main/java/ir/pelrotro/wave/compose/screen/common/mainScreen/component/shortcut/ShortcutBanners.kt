/*
 * Draws the home screen's banners: two fixed notice cards built on one private Banner layout, and
 * the server's image banners. AdsBanners reads the banner list as JSON from the stored server data
 * and keeps the main banners whose dates cover the present. A tap on an image goes to openAds with
 * that banner's action and url.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material.icons.rounded.Task
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.api.model.Ads
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.util.DynamicServerData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Asks the user to read and accept the terms of use; a tap calls [onClick]. */
@Composable
fun AgreementBanner(onClick: () -> Unit) = Banner(Icons.Rounded.Task, stringResource(R.string.agreement_banner), onClick)

/** Says that some permissions the app needs are not granted; a tap calls [onClick]. */
@Composable
fun PermissionBanner(onClick: () -> Unit) = Banner(Icons.Rounded.Security, stringResource(R.string.permission_banner), onClick)

/**
 * Padding comes before clickable, so the 12dp margin around the card does not respond to taps.
 */
@Composable
private fun Banner(icon: ImageVector, text: String, onClick: () -> Unit) {
    WaveShadowCard(
        Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .clickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Has no description, since the text beside it already says what the banner is for.
            Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Text(text, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * The server's main banners (type "mainBanner") that run today, each an image opened as its
 * action says (see [openAds]).
 */
@Composable
fun AdsBanners(context: Context, navController: NavController) {
    // Read on every composition; the parse below runs again only when the stored string changes.
    val json = DynamicServerData(context).get(BaseContract.DynamicServerData.BANNER_ADS)
    val banners = remember(json) {
        // A missing or malformed JSON string, or a null parse result, gives an empty list, so no
        // banner shows.
        val all: List<Ads> = runCatching {
            Gson().fromJson<ArrayList<Ads>>(json, object : TypeToken<ArrayList<Ads>>() {}.type)
        }.getOrNull() ?: emptyList()
        // A fixed pattern and locale, so server dates in yyyy-MM-dd form parse the same way on
        // every device.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val now = Date()
        // Formatting and then parsing drops the time, so today is midnight at the start of the
        // current day.
        val today = format.parse(format.format(now))
        all.filter {
            val start = it.start_at?.let { d -> runCatching { format.parse(d) }.getOrNull() }
            val end = it.end_at?.let { d -> runCatching { format.parse(d) }.getOrNull() }
            // Both dates must parse and the type must match. start_at is compared with the current
            // moment, so a banner starting today shows for the whole day. end_at is compared with
            // today's midnight, so an end_at of today still passes and one of yesterday is
            // dropped.
            it.type == "mainBanner" && start != null && end != null && start.before(now) && !end.before(today)
        }
    }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Banners keep the server list's order; each image fills the width and keeps its own
        // aspect ratio.
        banners.forEach { ad ->
            AsyncImage(
                model = ad.img,
                contentDescription = ad.title,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable { openAds(context, ad.action, ad.url, navController) },
            )
        }
    }
}
