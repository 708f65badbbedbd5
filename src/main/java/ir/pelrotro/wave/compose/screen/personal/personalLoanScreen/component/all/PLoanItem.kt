/*
 * Renders one personal loan as a tappable card. The main row shows a leading picture or icon, the
 * return date with the days left, the amount or item text, and a direction arrow. Tapping the card
 * reveals edit and return buttons and the description. PLoanItem reads the status from item.pLoan
 * and the day counts and remaining price from PersonalLoanWithInstallment, and passes the leading
 * visual to the private Icon overload. The expanded state lives only inside PLoanItem, and the
 * edit and return actions send the loan id back to the caller through the two callbacks.
 */
package ir.pelrotro.wave.compose.screen.personal.personalLoanScreen.component.all

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDownward
import androidx.compose.material.icons.rounded.ArrowUpward
import androidx.compose.material.icons.rounded.AttachMoney
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Badge
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.DateText
import ir.pelrotro.wave.compose.component.core.WaveButton
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.model.personal.PersonalLoanWithInstallment
import ir.pelrotro.wave.shape.starShape

import java.io.File

@Composable
fun PLoanItem(
    item: PersonalLoanWithInstallment,
    modifier: Modifier = Modifier,
    onEditClick: (Long) -> Unit = {},
    onReturnClick: (Long) -> Unit = {},
) {
    // True only when returnState equals the S_NO_RETURN value. It decides whether the days left
    // are shown and whether the amount is the remaining price or the struck-through full value.
    // Together with getLeftReturnDays, it also decides the overdue coloring.
    val noReturn = item.pLoan.returnState == BaseContract.PersonalLoanReturnStaus.S_NO_RETURN.value
    // rememberSaveable keeps the open or closed flag across recomposition and saved-state
    // restoration, such as a configuration change. Each card holds its own flag, which starts
    // collapsed.
    val expanded = rememberSaveable { mutableStateOf(false) }


    // An open loan whose left return days are zero or negative gets the tertiary color. For
    // example, a loan due today (0) or two days late (-2) qualifies. Every other card, including
    // any loan not in S_NO_RETURN, uses background.
    val colors = CardDefaults.cardColors(
        containerColor = if (noReturn && item.getLeftReturnDays() <= 0) {
            MaterialTheme.colorScheme.tertiary
        } else MaterialTheme.colorScheme.background
    )
    // Needed by getLeftReturnDaysString to build the days-left text.
    val context = LocalContext.current

    // A tap anywhere on the card flips expanded, which drives the AnimatedVisibility section below
    // the main row.
    Card(
        onClick = {
            expanded.value = !expanded.value
        },
        modifier = modifier,
        colors = colors
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(7.dp)
        ) {
            // Resolves to the private Icon(PersonalLoanWithInstallment) below, not the material3
            // Icon, because its only argument is a loan.
            Icon(item)
            // weight(1f) gives this column all the width left after the icon, the amount and the
            // arrow, which pushes those trailing pieces to the end of the row.
            Column(
                verticalArrangement = Arrangement.SpaceAround,
                modifier = Modifier
                    .weight(1f)
                    .padding(7.dp)
            ) {

                // A null returnDate is shown as an empty string, so the row keeps its layout.
                DateText(text = item.pLoan.returnDate ?: "")
                if (noReturn)
                    Text(
                        item.getLeftReturnDaysString(context),
                        modifier = Modifier.alpha(0.5f)
                    )
            }

            // An open money loan shows getLeftPrice, formatted by Extra.seRaghmBandi. A loan in
            // any other state shows its full value faded and struck through. A non-money loan
            // shows value as raw text in both branches.
            if (noReturn) {
                Text(
                    fontWeight = FontWeight.W600,
                    text = if (item.pLoan.type == BaseContract.PersonalLoanType.T_MONEY.value) {
                        Extra.seRaghmBandi(item.getLeftPrice())
                    } else item.pLoan.value
                )
            } else {
                Text(
                    modifier = Modifier.alpha(0.4f),
                    fontWeight = FontWeight.W600,
                    textDecoration = TextDecoration.LineThrough,
                    text = if (item.pLoan.type == BaseContract.PersonalLoanType.T_MONEY.value) {
                        Extra.seRaghmBandi(item.pLoan.value)
                    } else item.pLoan.value
                )
            }

            // A giveLoan equal to 1 shows an up arrow. Any other value, including 0, shows a down
            // arrow.
            Icon(
                modifier= Modifier
                    .alpha(0.4f)
                    .padding(start = 3.dp),
                imageVector = if (item.pLoan.giveLoan==1)
                    Icons.Rounded.ArrowUpward
                else Icons.Rounded.ArrowDownward,
                contentDescription = "\u0646\u0645\u0627\u062f\u06a9 \u0642\u0631\u0636 \u062f\u0627\u062f\u0646 \u06cc\u0627 \u06af\u0631\u0641\u062a\u0646"
            )


        }

        // The buttons and description are only composed while expanded is true, and they appear
        // and disappear with the default animation.
        AnimatedVisibility(visible = expanded.value) {
            Column {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(7.dp)
                ) {
                    // Both buttons pass the loan id to their callback. Their color follows the
                    // card's overdue rule and switches to onTertiaryContainer exactly when the
                    // card uses tertiary.
                    WaveButton(
                        modifier = Modifier.weight(1f),
                        onClick = { onEditClick(item.pLoan.id!!) },
                        name = stringResource(R.string.edit_information),
                        containerColor = if (noReturn && item.getLeftReturnDays() <= 0) {
                            MaterialTheme.colorScheme.onTertiaryContainer
                        } else {
                            MaterialTheme.colorScheme.surfaceVariant
                        },
                        textAlign = TextAlign.Center
                    )
                    WaveButton(
                        modifier = Modifier.weight(1f),
                        onClick = { onReturnClick(item.pLoan.id!!) },
                        name = stringResource(R.string.loan_return),
                        containerColor = if (noReturn && item.getLeftReturnDays() <= 0) {
                            MaterialTheme.colorScheme.onTertiaryContainer
                        } else {
                            MaterialTheme.colorScheme.surfaceVariant
                        },
                        textAlign = TextAlign.Center

                    )
                }
                // Copied to a local so that, after the isNullOrBlank check, it can be passed as
                // non-null text. A null, empty or whitespace-only description adds no row.
                val desc = item.pLoan.desc
                if (!desc.isNullOrBlank())
                    Text(
                        text = desc,
                        modifier = Modifier
                            .padding(7.dp)
                            .alpha(0.4f)
                    )
            }
        }
    }

}

/**
 * Draws the 52dp leading visual for a loan. An object loan with a saved photo file shows that
 * photo through Coil. Every other loan shows a money or category vector on a colored shape. A
 * returned loan also gets a check badge stacked at the bottom-end corner of the Box.
 */
@Composable
private fun Icon(
    pLoan: PersonalLoanWithInstallment,
) {
    Box {

        // A returned loan uses starShape and anything else uses a circle. The same shape clips the
        // photo and backs the vector icon.
        val shape = if (pLoan.pLoan.returnState != BaseContract.PersonalLoanReturnStaus.S_RETUREND.value) {
            CircleShape
        } else starShape

        val context = LocalContext.current

        // The photo path is the directory from Extra.getPersonalLoanImgAdrs followed by
        // Ploan_<id>.png; for example, id 12 gives Ploan_12.png.
        val imgFile = File(
            Extra.getPersonalLoanImgAdrs(context) + "Ploan_${
                pLoan.pLoan.id
            }.png"
        )

        // The file check runs on every composition. A money loan never shows a photo even if a
        // file exists, and an object loan without a file falls back to the vector icon.
        if (pLoan.pLoan.type == BaseContract.PersonalLoanType.T_OBJECT.value &&
            imgFile.exists()
        ) {
            // Crop fills the whole 52dp square, and clip(shape) trims it to a circle or, for a
            // returned loan, to the star.
            AsyncImage(
                model = imgFile,
                contentDescription = "\u0646\u0645\u0627\u062f\u06a9",
                modifier = Modifier
                    .size(52.dp)
                    .clip(shape),
                contentScale = ContentScale.Crop

            )
        } else {
            // The named imageVector and tint arguments select the material3 Icon rather than this
            // private overload. Returned loans use primary as the background. Any other loan uses
            // onTertiaryContainer when its left return days are zero or fewer, and secondary
            // otherwise.
            Icon(
                imageVector = if (pLoan.pLoan.type == BaseContract.PersonalLoanType.T_MONEY.value)
                    Icons.Rounded.AttachMoney
                else
                    Icons.Rounded.Category,
                contentDescription = "\u0646\u0645\u0627\u062f\u06a9",
                modifier = Modifier
                    .background(
                        color = if (pLoan.pLoan.returnState != BaseContract.PersonalLoanReturnStaus.S_RETUREND.value) {
                            if (pLoan.getLeftReturnDays() <= 0) {
                                MaterialTheme.colorScheme.onTertiaryContainer
                            } else MaterialTheme.colorScheme.secondary
                        } else MaterialTheme.colorScheme.primary,
                        shape = shape
                    )
                    .size(52.dp)
                    .padding(9.dp),
                tint = MaterialTheme.colorScheme.onPrimary
            )
        }

        // Drawn after the picture or icon, so the Box places this badge on top of it.
        if (pLoan.pLoan.returnState == BaseContract.PersonalLoanReturnStaus.S_RETUREND.value) {
            Badge(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .size(22.dp),
                containerColor = MaterialTheme.colorScheme.secondaryContainer,

                ) {
                Icon(
                    imageVector = Icons.Rounded.Check,
                    contentDescription = stringResource(R.string.icon),
                    modifier = Modifier
                        .background(
                            shape = CircleShape,
                            color = MaterialTheme.colorScheme.secondaryContainer
                        )
                        .size(22.dp)
                        .padding(3.dp),
                    tint = MaterialTheme.colorScheme.onPrimary

                )
            }
        }
    }

}
