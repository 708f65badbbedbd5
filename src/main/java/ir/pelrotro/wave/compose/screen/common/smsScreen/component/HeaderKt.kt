/*
 * Draws the gradient header of the bank SMS screen: a top bar with back and help actions, a hint
 * line, and a row of round action buttons that read from and write to the screen's view models.
 * Header collects BankSmsScreenVM's uiState and shapes its buttons from it, mainly the selected
 * list, whose emptiness decides both the select-all/deselect-all toggle and whether the last slot
 * shows settings or group save. Most buttons only set dialog flags on the view model. Group save
 * goes through AddBankSmsSheetVM to build records and then calls saveSmsAndNavigate in a
 * coroutine. HeaderButton adds an optional count badge around HeaderChild, which draws the
 * circular icon and its title.
 */
package ir.pelrotro.wave.compose.screen.common.smsScreen.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.DoneAll
import androidx.compose.material.icons.rounded.FilterAlt
import androidx.compose.material.icons.rounded.LiveHelp
import androidx.compose.material.icons.rounded.RadioButtonUnchecked
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.SimpleTopBar
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WaveHeaderCard
import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.screen.common.smsScreen.AddBankSmsSheetVM
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM
import ir.pelrotro.wave.compose.theme.mowjGradiant
import ir.pelrotro.wave.compose.util.pressClickEffect
import kotlin.random.Random
import kotlinx.coroutines.launch

/**
 * Both view models default to hiltViewModel(), so a caller that passes none gets the instances
 * Hilt scopes to the current navigation entry.
 */
@Composable
fun Header(
    navController: NavController,
    screenVM: BankSmsScreenVM = hiltViewModel(),
    addSmsScreenVM: AddBankSmsSheetVM = hiltViewModel(),
) {
    val context = LocalContext.current
    // Collecting as state makes every uiState emission recompose the header, so badges, the toggle
    // and the last button follow the latest selection and filter.
    val uiState by screenVM.uiState.collectAsState()
    // A new Setting is built on each recomposition and is only read here, for activeSmsReceive in
    // the hint's visibility check.
    val setting = Setting(context)
    // This scope belongs to the composition, so a group save launched from it is cancelled if the
    // header leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    val gradientBrush = mowjGradiant()
    fun addTestBankSms() {
        screenVM.addBankSms(
            BankSms(
                0L,
                "2022-08-24",
                "18:26",
                "+",
                "${Random.nextInt(10)}${Random.nextInt(10)}000",
                listOf("صادرات", "کشاورزی", "آینده").random(Random),
                "بانک موج\n" +
                        "انتقال:1,200,000+\n" +
                        "حساب:22004\n" +
                        "مانده:2,247,120\n" +
                        "1205-18:01"
            )
        )
    }
    // The background comes before the padding in the modifier chain, so the gradient with its 36dp
    // rounded bottom corners also fills the 12dp bottom padding.
    Column(
        modifier = Modifier
            .background(
                gradientBrush, RoundedCornerShape(bottomStart = 36.dp, bottomEnd = 36.dp)
            )
            .padding(bottom = 12.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The back action pops one entry off the navigation stack, and the help action only sets
        // the help-dialog flag on the screen view model.
        SimpleTopBar(stringResource(R.string.unregistered_sms),
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = Color.Transparent, titleContentColor = Color.White
            ),
            actions = {
                IconButton(onClick = {
                    screenVM.updateShowHelpDialog(true)
                }) {
                    Icon(Icons.Rounded.LiveHelp, "راهنما", tint = MaterialTheme.colorScheme.onPrimary)
                }
            },
            colorBackTint = Color.White,
            onBackClick = {
                navController.popBackStack()
            })
        // The hint appears only while uiState.generatedNotif is false and the stored setting
        // enables SMS receiving, and it animates in and out as either changes.
        AnimatedVisibility(visible = !uiState.generatedNotif && setting.activeSmsReceive) {
            Text(
                "قرار دادن اس ام اس آزمایشی",
                modifier = Modifier.padding(start =  16.dp, end = 8.dp),
                textAlign = TextAlign.End,
                color = MaterialTheme.colorScheme.onPrimary
            )
        }

        // SpaceEvenly spreads the four buttons with equal gaps whatever their title lengths.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // The badge counts the banks in the current filter, so an empty filter shows no badge.
            HeaderButton(title = stringResource(R.string.filter),
                icon = Icons.Rounded.FilterAlt,
                badgeNumber = uiState.filteredBanks.size,
                onClick = {
                    screenVM.updateShowFilerDialog(true)
                })


            // This value is read once per composition and drives the title, the icon and the click
            // action together, so all three always agree. For example, with 0 items selected the
            // button reads select all, shows no badge and calls selectAll().
            val nothingSelected = uiState.selectedList.isEmpty()
            HeaderButton(
                title = stringResource(
                    if (nothingSelected) {
                        R.string.select_all
                    } else
                        R.string.deselect_all
                ),
                icon = if (nothingSelected) {
                    Icons.Rounded.DoneAll
                } else {
                    Icons.Rounded.RadioButtonUnchecked
                },
                badgeNumber = uiState.selectedList.size,
                onClick = {
                    if (nothingSelected) {
                        screenVM.selectAll()
                    } else
                        screenVM.deSelectAll()
                })

            // Delete has no badge and only raises the remove-dialog flag.
            HeaderButton(title = stringResource(R.string.delete),
                icon = Icons.Rounded.Delete,
                iconColor = MaterialTheme.colorScheme.onError,
                onClick = {
                    screenVM.updateShowRemoveDialog(true)
                })



            // This uses the same emptiness test as the toggle. With no selection the slot shows
            // settings, and with one or more selected items it swaps, with animation, to group
            // save.
            WaveAnimatedContent(targetState = uiState.selectedList.isEmpty()) {
                if (it) {
                    HeaderButton(title = stringResource(R.string.settings),
                        icon = Icons.Rounded.Settings,
                        onClick = {
                            screenVM.updateShowSmsSettingDialog(true)
                        })
                } else
                    HeaderButton(title = stringResource(R.string.save_group),
                        icon = Icons.Rounded.Save,
                        onClick = {
                            val bankSmsToSave = mutableListOf<ReceiveWithCardAndCat>()
                            val bankSmsId = mutableListOf<Long>()
                            uiState.selectedList.forEach {
                                // A null bank name is looked up as an empty string. Only SMS items
                                // whose conversion returns non-null are kept, and their id is
                                // added in the same step, so bankSmsId and bankSmsToSave stay
                                // index-aligned. For example, if 3 are selected and one fails to
                                // convert, both lists hold 2 entries.
                                addSmsScreenVM.getCardFromBank(it.bankName ?: "") { card ->
                                    val save = addSmsScreenVM.smsToReceiveWithCardAndCat(
                                        it, context, null, card, null
                                    )
                                    if (save != null) {
                                        bankSmsId.add(it.id)
                                        bankSmsToSave.add(save)
                                    }
                                }
                            }
                            coroutineScope.launch {
                                // The two lists are handed over as they stand when the coroutine
                                // runs, together with the NavController that saveSmsAndNavigate
                                // receives.
                                saveSmsAndNavigate(
                                    bankSmsToSave, navController, bankSmsId
                                )
                            }
                        })
            }
        }
    }
}

/**
 * HeaderButton wraps HeaderChild in a badge only for positive counts, and otherwise renders it
 * unchanged.
 */
@Composable
private fun HeaderButton(
    title: String? = null,
    icon: ImageVector,
    iconColor: Color = MaterialTheme.colorScheme.onPrimary,
    badgeNumber: Int? = null,
    onClick: () -> Unit
) {
    // A null count is treated as 0, so null, zero and negative counts all skip the badge.
    if ((badgeNumber ?: 0) > 0) {
        BadgedBox(badge = {
            Badge() {
                // The count is non-null in this branch because of the positive check above.
                // Changing it animates the badge text.
                WaveAnimatedContent(targetState = badgeNumber!!) {
                    Text(
                        "$badgeNumber", modifier = Modifier
                            .semantics {
                                // The spoken label joins the count and the title, so a count of 3
                                // on a title of Filter reads "3 Filter".
                                this.contentDescription = "$badgeNumber $title"
                            }
                    )
                }
            }
        }) {
            HeaderChild(icon = icon, iconColor = iconColor, title = title, onClick = onClick)
        }
    } else
        HeaderChild(icon = icon, iconColor = iconColor, title = title, onClick = onClick)
}

@Composable
private fun HeaderChild(
    icon: ImageVector,
    iconColor: Color,
    title: String?,
    onClick: () -> Unit
) {
    // The click effect comes before the padding, so the 4dp padding is part of the pressable area.
    Column(
        modifier = Modifier
            .pressClickEffect { onClick() }
            .padding(4.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon sits centered in a fixed 58dp circle at 25dp, tinted with iconColor, so every
        // button has the same footprint whatever the icon.
        WaveHeaderCard(modifier = Modifier.size(58.dp), shape = CircleShape) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Image(
                    icon,
                    contentDescription = "نماد",

                    modifier = Modifier.size(25.dp),
                    colorFilter = ColorFilter.tint(iconColor)
                )
            }
        }

        // With no title the button shows only the icon. Titles are centered and cut off with an
        // ellipsis after two lines.
        if (title != null) {
            Text(
                text = title,
                color = MaterialTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
