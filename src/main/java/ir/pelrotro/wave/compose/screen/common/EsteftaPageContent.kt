/*
 * Lists the questions from the questions state as tappable rows. A tap writes the chosen question
 * and its answer resource name into caller-owned state, then closes the dialog. The stored
 * question text is read again, at the same index, from the type's array resource, so both arrays
 * must share one order.
 */
package ir.pelrotro.wave.compose.screen.common

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class EsteftaPageContent(
  private val questions: State<Array<String>>,
  private val context: Context,
  private val type: String,
  private val selectQuestion: MutableState<String>,
  private val arrAnswerName: MutableState<String>,
  private val isShowDialog: MutableState<Boolean>,
) {
  @Composable
  public fun ColumnScope.Content() {
    Column(
      modifier = Modifier.`fillMaxWidth`(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      val ques = questions.value
      ques.forEachIndexed { index, q ->
        Text(
          text = q,
          modifier = Modifier.clickable() {
            // Picks the question text from the "<type>_ques" array resource, if present
            val resId = context.getResources().getIdentifier("${type}_ques", "array",
                context.getPackageName())
            // getIdentifier returns 0 when no such array exists, and then selectQuestion keeps its
            // previous value.
            if (resId != 0) {
              val quest = context.getResources().getStringArray(resId)
              selectQuestion.value = quest.get(index)
            }
            // The answer key is built from the type and the row's position; for example, type "a"
            // at index 2 gives "a_ans2".
            arrAnswerName.value = "${type}_ans${index}"
            isShowDialog.value = false
          }.padding(all = 7.dp).`fillMaxWidth`()
        )
        // Dividers go only between rows, so with three questions they follow indexes 0 and 1.
        if (index != questions.value.size - 1) {
          Divider(
            modifier = Modifier.`fillMaxWidth`().height(height = 1.dp)
          )
        }

      }
    }
  }
}
