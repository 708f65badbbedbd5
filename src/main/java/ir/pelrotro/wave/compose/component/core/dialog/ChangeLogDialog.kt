/*
 * Shows a changelog in a Material3 alert dialog built from an XML raw resource. The composable
 * calls parse on every composition, which walks the resource with a pull parser and groups
 * non-blank text under each changelogversion start tag into VersionLog entries. Each entry renders
 * inside a right-to-left layout as a right-aligned header of version name and date, a divider,
 * then its changes separated by blank lines. The dismiss request and the close button both call
 * onCloseClick.
 */
package ir.pelrotro.wave.compose.component.core.dialog

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Update
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import ir.pelrotro.wave.R
import java.io.InputStream
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

@Composable
fun ChangeLogDialog(
    context: Context,
    title: String = stringResource(R.string.app_changes),
    icon: ImageVector = Icons.Rounded.Update,
    onCloseClick: () -> Unit,
) {
    val changeLogContent = parse(c = context)

    AlertDialog(
        onDismissRequest = { onCloseClick() },
        confirmButton = {},
        dismissButton = {
            TextButton(
                onClick = { onCloseClick() },
                content = { Text(stringResource(R.string.close)) },
            )
        },
        icon = { Icon(imageVector = icon, contentDescription = title) },
        title = { Text(text = title, style = MaterialTheme.typography.titleSmall) },
        text = {
            CompositionLocalProvider(
                LocalLayoutDirection provides LayoutDirection.Rtl
            ) {
                LazyColumn {
                    items(changeLogContent) { item ->
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = "${item.versionName} (${item.changeDate})",
                            textAlign = TextAlign.Right,
                            style = MaterialTheme.typography.titleSmall
                        )
                        HorizontalDivider()
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Right,
                            text = "\n${
                                item.changes.joinToString(separator = "\n\n")
                            }\n"
                        )
                    }
                }
            }
        }
    )
}

fun parse(c: Context): List<VersionLog> {
    val factory = XmlPullParserFactory.newInstance()
    factory.isNamespaceAware = true
    val xpp = factory.newPullParser()

    // readBytes inside use closes the raw resource stream, so the parser reads an in-memory copy;
    // the null encoding passed next leaves encoding detection to the parser.
    val ins: InputStream = c.resources.openRawResource(R.raw.changelog).use { it.readBytes() }.inputStream()
    xpp.setInput(ins, null)

    var eventType = xpp.eventType
    val parsedData = mutableListOf<VersionLog>()

    var changes = mutableListOf<String>()
    // Placeholder entry; it is dropped from the result by subList(1, ...)
    var version = VersionLog("", "", mutableListOf())
    while (eventType != XmlPullParser.END_DOCUMENT) {
        // The name is only meaningful for tag events; it is compared only in the START_TAG branch.
        val tagName = xpp.name
        when(eventType) {
            XmlPullParser.START_TAG -> {
                if (tagName == "changelogversion") {
                    // Text gathered since the previous changelogversion tag belongs to the entry
                    // being closed. For text A, then version 1 with B, then version 2 with C: the
                    // placeholder gets A, version 1 gets B here, and version 2 gets C after the
                    // loop.
                    version.changes.addAll(changes)
                    changes.clear()
                    // An entry is appended when the next changelogversion tag starts (the last
                    // one after the loop), together with the text collected since it began.
                    parsedData.add(version)
                    version = VersionLog(
                        versionName = xpp.getAttributeValue(null, "versionName"),
                        changeDate = xpp.getAttributeValue(null, "changeDate"),
                        changes = mutableListOf()
                    )
                }
            }
            XmlPullParser.TEXT -> {
                xpp.text?.let {
                    if (!it.isBlank()) {
                        // Text nested in any element counts, not only direct text of
                        // changelogversion; each piece is trimmed and gets a fixed prefix.
                        changes.add("\uD83D\uDD39 ${xpp.text.trim()}")
                    }
                }
            }
        }
        eventType = xpp.next()
    }
    // The last entry has no following tag to close it, so its pending text is attached here.
    version.changes.addAll(changes)
    parsedData.add(version)
    // With no changelogversion tag the list holds only the placeholder, so subList(1, 1) returns
    // an empty list.
    return parsedData.subList(1, parsedData.size)
}
