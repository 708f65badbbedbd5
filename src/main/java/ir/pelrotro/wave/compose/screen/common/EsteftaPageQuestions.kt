package ir.pelrotro.wave.compose.screen.common

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState

/**
 * The question titles of a fatwa topic, from the "<type>_title" string array (its rows match the
 * "<type>_ques" and "<type>_ans<row>" arrays). Empty when type is null or no such array exists.
 */
fun loadQuestions(context: Context, type: String?): Array<String> {
    if (type == null) return emptyArray()
    val resId = context.resources.getIdentifier("${type}_title", "array", context.packageName)
    return if (resId == 0) emptyArray() else context.resources.getStringArray(resId)
}

/** The question list of EsteftaPage's bottom card; picking a row selects it and closes the card. */
@Composable
fun ColumnScope.bottomCardContent(
    questions: Array<String>,
    context: Context,
    type: String?,
    selectQuestion: MutableState<String>,
    arrAnswerName: MutableState<String>,
    isShowDialog: MutableState<Boolean>,
) {
    val questionsState = rememberUpdatedState(questions)
    with(
        EsteftaPageContent(
            questionsState, context, type.orEmpty(), selectQuestion, arrAnswerName, isShowDialog
        )
    ) { Content() }
}
