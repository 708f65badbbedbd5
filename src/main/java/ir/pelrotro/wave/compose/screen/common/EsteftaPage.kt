/*
 * Shows a read-only chat-style screen in which one chosen question appears as a bubble followed by
 * a list of answer bubbles pulled from string-array resources. EsteftaPage loads the question list
 * off the main thread, keeps the selection in saveable state, and opens a bottom card where
 * bottomCardContent receives the question list and the mutable state holders. Once the selected
 * question text and the answer array name are set, the page looks the array up by name and renders
 * each entry through AnswerItem. AnswerItem splits each entry into three fields and picks an
 * avatar through getAnswerIcon.
 */
package ir.pelrotro.wave.compose.screen.common

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Help
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCard
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun EsteftaPage(
    navController: NavController, type: String?
) {
    val context = LocalContext.current

    // Load questions in background
    val questions: Array<String> by produceState(
        initialValue = emptyArray(), type
    ) {
        // Resource reading runs on Dispatchers.IO so composition is not blocked; the result is
        // assigned back in the producer's coroutine, which triggers recomposition.
        value = withContext(Dispatchers.IO) {
            loadQuestions(context, type)
        }
    }

    // All three holders use rememberSaveable, so the open card, the chosen question and the answer
    // array name survive configuration changes and process recreation.
    val isShowDialog = rememberSaveable {
        mutableStateOf(false)
    }

    // An empty string means nothing is chosen yet; the body checks isNotEmpty on this and on
    // arrAnswerName before drawing anything.
    val selectQuestion = rememberSaveable {
        mutableStateOf("")
    }
    val arrAnswerName = rememberSaveable {
        mutableStateOf("")
    }

    // Any type other than "check" or "ploan", including null, falls through to the else branch and
    // uses the loan title.
    Scaffold(topBar = {
        val typeFa = when (type) {
            "check" -> stringResource(R.string.check)
            "ploan" -> stringResource(R.string.p_loan)
            else -> stringResource(R.string.loan)
        }
        val title = "${stringResource(R.string.fatwas)} $typeFa"
        SimpleTopBar(title = title, onBackClick = {
            navController.popBackStack()
        })
    }, bottomBar = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f)
                ), contentAlignment = Alignment.Center
        ) {
            // The whole pill-shaped row is the tap target, and the 30dp bottom padding keeps it
            // clear of the screen's lower edge.
            Row(modifier = Modifier
                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 30.dp)
                .background(
                    color = MaterialTheme.colorScheme.surface, shape = CircleShape
                )
                .fillMaxWidth()
                .clickable {
                    // Only sets the flag; the card itself is drawn by WaveAnimatedContent further
                    // down.
                    isShowDialog.value = true
                }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Spacer(modifier = Modifier.padding(5.dp))
                Icon(
                    imageVector = Icons.Rounded.Help,
                    contentDescription = "search",
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colorScheme.primaryContainer, shape = CircleShape
                        )
                        .padding(5.dp)
                )
                Text(
                    text = stringResource(R.string.select_question_here),
                    modifier = Modifier.padding(
                        start = 4.dp, top = 12.dp, end = 4.dp, bottom = 12.dp
                    ),
                    textAlign = TextAlign.Start
                )

            }
        }
    }) {

        // The Scaffold's inner padding keeps the scrolling content from sitting under the top bar
        // and the bottom pill.
        Box(modifier = Modifier.padding(it)) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(
                        rememberScrollState()
                    ),
                verticalArrangement = Arrangement
                    .spacedBy(10.dp)
            ) {
                if (selectQuestion.value.isNotEmpty()) {
                    QuestionItem(selectQuestion.value)
                }
                if (arrAnswerName.value.isNotEmpty()) {
                    // getIdentifier resolves the array by its resource name at runtime, so
                    // arrAnswerName must hold a name that exactly matches an array resource in
                    // this package.
                    val arrAnswerNameExtract =
                        context.resources.getIdentifier(
                            arrAnswerName.value, "array", context.packageName
                        )
                    // getIdentifier returns 0 when no array has that name; in that case no answers
                    // are drawn and the question bubble stays alone.
                    if (arrAnswerNameExtract != 0) {
                        val array = stringArrayResource(arrAnswerNameExtract)
                        for (item in array) {
                            AnswerItem(item)
                        }
                    }
                }
            }
        }
    }


    // The card is drawn after the Scaffold, so it layers above the page; animateSizeChange lets
    // the container grow and shrink as the card appears and disappears.
    WaveAnimatedContent(targetState = isShowDialog.value, animateSizeChange = true) {
        if (it) {
            BottomCard(fabButtons = {
                Text(text = stringResource(R.string.select_question_here))
            }, onClose = {
                isShowDialog.value = false
            }) {
                // bottomCardContent gets the MutableState objects themselves rather than their
                // values, so it is the only code here that can set the selection and close the
                // card.
                bottomCardContent(
                    questions, context, type, selectQuestion, arrAnswerName, isShowDialog
                )
            }
        }
    }

}

@Composable
fun QuestionItem(question: String) {
    // The avatar has a fixed 48dp size; the remaining width is split 8:2 between the bubble and
    // the trailing Spacer, so the bubble takes at most 80% of what is left.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(6.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // Coil accepts a drawable resource id as its model, so the same painter API serves both
        // local and remote images.
        Image(
            painter = rememberAsyncImagePainter(R.drawable.logo_large_new),
            contentDescription = "q",
            modifier = Modifier
                .clip(CircleShape)
                .align(Alignment.Bottom)
                .width(48.dp)
                .height(48.dp),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .padding(4.dp)
                .weight(8f),
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.tertiaryContainer,
                        shape = RoundedCornerShape(20.dp)
                    )
            ) {
                Text(
                    text = question,
                    modifier = Modifier.padding(12.dp),
                    fontSize = 16.sp,
                )
            }
        }
        Spacer(modifier = Modifier.weight(2f))
    }
}


@Composable
fun AnswerItem(entry: String) {
    // Each entry holds three fields joined by "NxLi"; "A NxLi B NxLi C" yields "A ", " B " and "
    // C", with surrounding spaces kept.
    val parts = entry.split("NxLi".toRegex()).toTypedArray()
    // Entries with fewer than three fields are skipped entirely so that parts[2] cannot go out of
    // bounds; extra fields beyond the third are ignored.
    if (parts.size < 3) return
    // The first field serves both as the bold heading and as the key for choosing the avatar.
    val drawable = getAnswerIcon(parts[0])
    Row(
        modifier = Modifier
            .padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Mirrors QuestionItem: the spacer comes first and the avatar last, so answers sit on the
        // opposite side from the question.
        Spacer(modifier = Modifier.weight(2f))

        Column(
            modifier = Modifier
                .padding(1.dp)
                .weight(8f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Box(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.secondaryContainer,
                        shape = RoundedCornerShape(20.dp)
                    )
            ) {
                Column(
                    modifier = Modifier.padding(12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = parts[0] + ":",
                        modifier = Modifier.padding(5.dp),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = parts[1],
                        modifier = Modifier.padding(4.dp),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                    )
                }
            }

            // The third field is drawn under the bubble, smaller, lighter and aligned to the end.
            Text(
                text = parts[2],
                modifier = Modifier
                    .padding(3.dp)
                    .alpha(0.8f)
                    .align(Alignment.End),
                fontSize = 12.sp,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.End
            )
        }
        Image(
            painter = rememberAsyncImagePainter(drawable),
            contentDescription = "ans",
            modifier = Modifier
                .clip(CircleShape)
                .align(Alignment.Bottom)
                .width(48.dp)
                .height(48.dp),
            contentScale = ContentScale.Crop
        )
    }

}

/**
 * Returns Any because the result is passed straight to rememberAsyncImagePainter as a model; every
 * branch returns a drawable id.
 */
fun getAnswerIcon(name: String): Any {
    // Spaces are removed before matching, so a name written with or without inner spaces still
    // contains the fixed substring.
    val nameTrim = name.replace(" ", "")
    // Checks run in order and the first substring found wins; a name matching none of them gets
    // the app logo as its avatar.
    return if (nameTrim.contains("خمینی")) {
        R.drawable.imam
    } else if (nameTrim.contains("خامنه")) {
        R.drawable.rahbar
    } else if (nameTrim.contains("مکارم")) {
        R.drawable.makarem
    } else if (nameTrim.contains("لنکرانی")) {
        R.drawable.fazel
    } else if (nameTrim.contains("سیستانی")) {
        R.drawable.sistani
    } else if (nameTrim.contains("گلپایگانی")) {
        R.drawable.golpayegani
    } else {
        R.drawable.logo_large_new
    }
}
