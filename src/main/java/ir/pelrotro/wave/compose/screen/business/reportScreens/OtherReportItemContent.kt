package ir.pelrotro.wave.compose.screen.business.reportScreens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.model.business.OtherReport
import ir.pelrotro.wave.compose.screen.business.reportScreens.component.TableCell

/**
 * Instances can be passed wherever a lazy-list item lambda taking an index is expected. Every
 * index must lie within items, and null entries are allowed.
 */
internal class OtherReportItemContent(
    private val items : List<OtherReport?>,
    private val screenVM : OtherReportVM,
    private val context: Context
): @Composable LazyItemScope.(index: Int) -> Unit{
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws here. A null element is allowed, and every field below
        // falls back when it is null.
        val item = items[index]

        Row(
            modifier = Modifier
                .background(
                    if (index % 2 == 0) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.secondaryContainer.copy(
                        0.2f
                    )
                )
                .fillMaxWidth()
                .heightIn(min = 40.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The shown row number is 1-based, so index 0 displays "1".
            TableCell(
                text = (index + 1).toString(), modifier = Modifier.weight(0.5f)
            )
            TableCell(
                text = item?.showName ?: "", modifier = Modifier.weight(2f)
            )
            // The columns after the name depend on selectedSearchType. Count shows for three
            // types, amount only for the two Return types, and price only for MaxBuy.
            if ((screenVM.selectedSearchType.value == SearchOtherReportTypes.NotPayfactor) || (screenVM.selectedSearchType.value == SearchOtherReportTypes.MaxCountReturn) || (screenVM.selectedSearchType.value == SearchOtherReportTypes.MaxAmountReturn)
            ) {
                TableCell(
                    text = item?.count.toString(), modifier = Modifier.weight(2f)
                )
            }
            if ((screenVM.selectedSearchType.value == SearchOtherReportTypes.MaxCountReturn) || (screenVM.selectedSearchType.value == SearchOtherReportTypes.MaxAmountReturn)
            ) {
                // A missing amount is formatted as 0.
                TableCell(
                    text = Extra.seRaghmBandi(item?.amount ?: 0), modifier = Modifier.weight(2f)
                )
            }

            if ((screenVM.selectedSearchType.value == SearchOtherReportTypes.MaxBuy)) {
                TableCell(
                    text = Extra.seRaghmBandi(item?.price), modifier = Modifier.weight(2f)
                )
            }

            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(2f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // tel2 goes on its own line only when it is non-empty. With both numbers missing,
                // the text is empty.
                Text(text =
                item?.tel1.orEmpty() + (if (!item?.tel2.isNullOrEmpty())
                                "\n${item?.tel2}"
                            else ""),fontSize = 12.sp, textAlign = TextAlign.Center)
                Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
                    // Both action buttons show only when at least one phone number exists.
                    if (!(item?.tel1.isNullOrEmpty()) || !(item?.tel2.isNullOrEmpty())) {
                        IconButton(
                            onClick = remember(item, screenVM, context) {
                                {
                                    ContentOtherAction1(
                                        item = item, screenVM = screenVM, context = context
                                    )
                                }
                            },
                            content = {
                                Icon(Icons.Default.Call, contentDescription = null)
                            }
                        )
                        IconButton(
                            onClick = remember(screenVM, item) {
                                {
                                    ContentOtherAction2(screenVM = screenVM, item = item)
                                }
                            },
                            content = {
                                Icon(Icons.Default.Email, contentDescription = null)
                            }
                        )}
                }

            }
        }
    }
}
