/*
 * Shows an agreement prompt in a bottom card and stores the user's acceptance through Setting.
 * AgreementScreen reads the stored agreement flag, passing 3 to both the read and the write. If
 * the flag is already set, it runs the accept action from a LaunchedEffect, so onAgree fires
 * without showing any card. Otherwise Content shows the terms with a button that saves the
 * acceptance and then calls onAgree.
 */
package ir.pelrotro.wave.compose.screen.other

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Done
import androidx.compose.material.icons.rounded.Task
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCard

@Composable
fun AgreementScreen(
  onAgree: () -> Unit,
) {
  val context = LocalContext.current
  val pref = Setting(context)
  // Acceptance is saved before onAgree runs, so later visits take the skip path.
  val action: () -> Unit = {
    pref.setAgreement(true, 3)
    onAgree()
  }

  // Already accepted: skip the card and continue right away
  if (pref.getAgreement(3)) LaunchedEffect(Unit) { action() }
  else {
    BottomCard(
      content = { Content(action) }
    )
  }
}

@Composable
private fun Content(action: () -> Unit) {
  val context = LocalContext.current
  // The agreement_titles array must hold at least two entries: the first is the heading line and
  // the second is the body.
  val agreeText = context.resources.getStringArray(R.array.agreement_titles).let {
    buildAnnotatedString {
      append("${it[0]}\n")
      append(it[1])

      // Only the second entry is bolded. For a 5-character heading, start is 6 (the heading plus
      // its newline) and end is the full text length.
      addStyle(
        SpanStyle(
          fontWeight = FontWeight.SemiBold
        ),
        start = "${it[0]}\n".length,
        end = length
      )
    }
  }
  Column(modifier = Modifier.padding(12.dp), Arrangement.spacedBy(12.dp), Alignment.Start) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.Top
    ) {
      Icon(Icons.Rounded.Task, "توافقنامه")
      Text(text = agreeText)
    }
    Text(context.getString(R.string.agreement))

    ExtendedFloatingActionButton(
      text = { Text("پذیرفتن شرایط") },
      icon = { Icon(Icons.Rounded.Done, "تایید") },
      onClick = { action() }
    )
  }

}
