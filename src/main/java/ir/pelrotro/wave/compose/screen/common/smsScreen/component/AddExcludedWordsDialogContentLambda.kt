/*
 * Builds the scrollable body of a dialog for adding excluded words. It shows a right-aligned
 * description, then a right-to-left section where banks are picked and a word is typed, then one
 * clickable card per existing excluded word. The class only holds the state it is handed: most of
 * it goes on to ExcludedWordsBanksContent. Clicking a card writes that entry into
 * selectedCardState and sets isShowState to true. Since allExcludedWords is a SnapshotStateList
 * read during composition, adding or removing entries recomposes the card list.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.model.common.ExcludedWordsModel
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenUiState
import ir.pelrotro.wave.compose.util.ExcludedWords
import kotlin.jvm.internal.Ref

/**
 * bankSelectedList and banks arrive wrapped in Ref.ObjectRef, so whoever owns the holder can swap
 * in a whole new list and the bank section reads the current one through the same holder.
 */
internal class AddExcludedWordsDialogContent(
    private val allExcludedWords: SnapshotStateList<ExcludedWordsModel>,
    private val bankSelectedList: Ref.ObjectRef<SnapshotStateList<String>>,
    private val banks: Ref.ObjectRef<SnapshotStateList<String>>,
    private val wordInputState: MutableState<String>,
    private val context: Context,
    private val shp: ExcludedWords,
    private val uiState: BankSmsScreenUiState,
    private val selectedCardState: MutableState<ExcludedWordsModel?>,
    private val isShowState: MutableState<Boolean>
) {

    /**
     * As an invoke operator, an instance can be called like a composable function; verticalScroll
     * lets the column scroll once the cards outgrow the dialog's height.
     */
    @Composable
    operator fun invoke() = Column(
        verticalArrangement = Arrangement.spacedBy(7.dp),
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        Text(
            text = stringResource(R.string.add_excluded_words_description),
            textAlign = TextAlign.Right,
            modifier = Modifier.fillMaxWidth()
        )

        HorizontalDivider(
            modifier = Modifier.alpha(0.7f)
        )

        // Right-to-left direction is forced only for the bank section; the description and the
        // cards keep the surrounding layout direction.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            // existingExcludedWords is the same list rendered as cards below, so any entry added
            // through this section appears as a new card.
            ExcludedWordsBanksContent(
                bankSelectedList = bankSelectedList,
                banks = banks,
                columnScope = this,
                wordInputState = wordInputState,
                context = context,
                shp = shp,
                uiState = uiState,
                existingExcludedWords = allExcludedWords
            )
        }

        HorizontalDivider(
            modifier = Modifier.alpha(0.7f)
        )

        allExcludedWords.forEach { item ->
            // Selecting a card opens it for editing
            val onCardClick = remember(item) {
                {
                    selectedCardState.value = item
                    isShowState.value = true
                }
            }
            Card(
                shape = RoundedCornerShape(12.dp),
                elevation = CardDefaults.cardElevation(4.dp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .clickable(onClick = onCardClick)
            ) {
                ExcludedWordsCardContent(item)
            }
        }
    }
}
