/*
 * Draws a centre-aligned top app bar with a back button, an animated title and an optional help
 * button that opens a docs page in a browser. SimpleTopBarNew only fills in a themed container
 * colour and passes everything else to SimpleTopBar. The help button's key is read through Setting
 * on each composition and written again on click, so the stored value for that key decides whether
 * the button keeps rotating.
 */
package ir.pelrotro.wave.compose.component.core

import androidx.compose.material3.ExperimentalMaterial3Api
import android.content.Context
import android.content.Intent

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.net.toUri

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.theme.mowjBg

@Composable
fun SimpleTopBarNew(
    title: String,
    actions: @Composable RowScope.() -> Unit = {},
    docsUrl: Docs.Urls? = null,
    onBackClick: () -> Unit
) {
    // colorBackTint is not passed here, so the back arrow keeps its onBackground default tint.
    SimpleTopBar(
        title,
        TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.mowjBg(true)),
        actions,
        docsUrl, onBackClick = onBackClick
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SimpleTopBar(
    title: String,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
    actions: @Composable RowScope.() -> Unit = {},
    docsUrl: Docs.Urls? = null,
    colorBackTint: Color = MaterialTheme.colorScheme.onBackground,
    onBackClick: () -> Unit
) {
    val context = LocalContext.current
    // Left-to-right is forced for the whole bar, so the back button stays on the left and actions
    // on the right even under a right-to-left locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        CenterAlignedTopAppBar(title = {
            AnimatedContent(title, label = "chTlt") {
                Text(it)
            }
        }, navigationIcon = {
            IconButton(onClick = { onBackClick() }) {
                Icon(
                    Icons.Rounded.ArrowBack, contentDescription = "بازگشت",
                    tint = colorBackTint
                )
            }
        }, actions = {
            if (docsUrl != null) {
                // The key is built from the link, giving each docs page its own setting; a link of
                // "intro" yields the key "docsintro".
                val link = docsUrl.link
                    val key = "docs$link"
                    // Wiggle the docs button until the user has opened these docs once
                    val show = Setting(context).showWizard(key, false)
                    // wiggleAnimation's float goes to rotate, which reads it as degrees; with show
                    // false the rotation is fixed at 0.
                    val rotation = if (show) wiggleAnimation() else 0f
                    val docsModifier = Modifier
                        .rotate(rotation)
                    // Keyed on context, key and link, so the click lambda is rebuilt only when one
                    // of those changes.
                    val onClick = remember(context, key, link) {
                        {
                            // This write runs before the browser is launched.
                            Setting(context).showWizard(key, true)
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                "https://docs.example/?docs=$link".toUri()
                            )
                            context.startActivity(intent)
                        }
                    }
                    IconButton(onClick = onClick, docsModifier) { Text(stringResource(R.string.help)) }
            }
            actions()
        }, colors = colors)
    }
}
