/*
 * Shows an "add" bottom sheet of shortcut buttons that each navigate to a creation screen.
 * AddTransSheet wraps Content in a bottom card, and both the card's close action and the system
 * back button pop the navigation back stack. Content builds the shortcut lists and hands each one
 * to Folder, which draws a tinted folder-shaped panel with a three-per-row grid. A setting read
 * from SettingVM picks the layout: either separate sell and purchase folders above the personal
 * one, or only the personal folder with an extra shortcut inserted into it.
 */
package ir.pelrotro.wave.compose.screen.common

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.NoteAdd
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.AddCircle
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material.icons.rounded.IncompleteCircle
import androidx.compose.material.icons.rounded.MoveDown
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material.icons.rounded.Person4
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.BottomCardForNavController
import ir.pelrotro.wave.compose.datastore.SettingVM
import ir.pelrotro.wave.compose.util.pressClickEffectRoundShape

@Composable
fun AddTransSheet(navController: NavController) {
    // Closing the card and pressing back both do the same thing, popping this sheet's destination,
    // so the sheet never dismisses itself in any other way.
    BottomCardForNavController(onClose = { navController.popBackStack() }) {
        Content(navController)
    }
    // While this composable is on screen, the handler takes the system back press, so back pops
    // the navigation stack instead of reaching any outer handler.
    BackHandler {
        navController.popBackStack()
    }
}

@Composable
fun Content(navController: NavController) {
    // The remembered scroll state keeps the scroll position across recompositions. The Column
    // scrolls when the folders are taller than the sheet.
    val scroll=rememberScrollState()
    val localContext = LocalContext.current
    // Only indexes 0 and 1 of this array are read, to prefix the two invoice kinds in both
    // business folders, so the array must hold at least two entries.
    val invoiceType = localContext.resources.getStringArray(R.array.invoice_type)
    val settingVM = SettingVM.getInstance(localContext)
    Column(
        Modifier
            .padding(12.dp)
            .verticalScroll(scroll),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        val personalShortcut =
            arrayOf(
                Shortcut(stringResource(R.string.personal_transaction), Icons.Rounded.AddCircle) {
                    navController.navigate("AddTransaction")
                },
                Shortcut(stringResource(R.string.fund_transfer), Icons.Rounded.MoveDown) {
                    navController.navigate("AddTransferMoney")
                },
                Shortcut(stringResource(R.string.loan_registration), Icons.Rounded.AccountBalance) {
                    navController.navigate("AddLoan")
                },
                Shortcut(stringResource(R.string.debt_registration), Icons.Rounded.Person4) {
                    navController.navigate("AddPLoan")
                },
                Shortcut(stringResource(R.string.new_budget), Icons.Rounded.IncompleteCircle) {
                    navController.navigate("AddBudget")
                },
                Shortcut(stringResource(R.string.new_note), Icons.Rounded.EditNote) {
                    navController.navigate("AddNote")
                })
        // Arrays have a fixed size, so the shortcuts are copied into a mutable list to allow the
        // insertion below. The personal folder always shows this list.
        val personalShortcut2 = personalShortcut.toMutableList()
        // When the flag is true, no business folders are drawn. Instead a check shortcut goes in
        // at index 2, after fund transfer: loan moves to index 3, and the six shortcuts become
        // seven. In a three-per-row grid that leaves one item in the last row.
        if (settingVM.deActiveBsnsSection.value) {
            personalShortcut2.add(
                2,
                Shortcut(stringResource(R.string.check), Icons.Rounded.Payments) {
                    // This is the same route as the sell folder's income shortcut, so the check
                    // shortcut opens the receive screen when the business folders are hidden.
                    navController.navigate("AddEditReceive/true?is_receive=true")
                })
        } else {
            // The Column stacks children in the order they are emitted, so the sell folder, then
            // the purchase folder, appear above the personal folder.
            Folder(
                stringResource(R.string.sell),
                MaterialTheme.colorScheme.primary,
                MaterialTheme.colorScheme.onPrimary,
                arrayOf(
                    Shortcut(
                        "${invoiceType[0]} ${stringResource(R.string.sell)}",
                        Icons.AutoMirrored.Rounded.ReceiptLong
                    ) {
                        // The sell and purchase invoice routes differ only in sell=1 versus
                        // sell=0. preInvoice=1 marks the second invoice kind.
                        navController.navigate("addInvoice?sell=1")
                    },
                    Shortcut(
                        "${invoiceType[1]} ${stringResource(R.string.sell)}",
                        Icons.AutoMirrored.Rounded.NoteAdd
                    ) {
                        navController.navigate("addInvoice?sell=1&preInvoice=1")
                    },
                    Shortcut(stringResource(R.string.income_received), Icons.Rounded.Payments) {
                        navController.navigate("AddEditReceive/true?is_receive=true")
                    },
                ).toList()
            )

            Folder(
                stringResource(R.string.purchase),
                MaterialTheme.colorScheme.secondary,
                MaterialTheme.colorScheme.onSecondary,
                arrayOf(
                    Shortcut(
                        "${invoiceType[0]} ${stringResource(R.string.purchase)}",
                        Icons.AutoMirrored.Rounded.ReceiptLong
                    ) {
                        navController.navigate("addInvoice?sell=0")
                    },
                    Shortcut(
                        "${invoiceType[1]} ${stringResource(R.string.purchase)}",
                        Icons.AutoMirrored.Rounded.NoteAdd
                    ) {
                        navController.navigate("addInvoice?sell=0&preInvoice=1")
                    },
                    Shortcut(stringResource(R.string.payment_cost), Icons.Rounded.Payments) {
                        navController.navigate("AddEditReceive/true?is_receive=false")
                    },
                ).toList()
            )
        }
        // The personal folder is drawn in every case. Its colors are reversed compared with the
        // others: onBackground is the accent and background is the icon tint.
        Folder(
            stringResource(R.string.personal),
            MaterialTheme.colorScheme.onBackground,
            MaterialTheme.colorScheme.background,
            personalShortcut2.toList()
        )
    }
}

@Composable
private fun Folder(s: String, bgColor: Color, color: Color, list: List<Shortcut>) {
    // This 20%-alpha copy of the accent color fills the tab, the slanted piece and the grid, so
    // all three match. The full accent color is used for the label and the button effect.
    val bg20 = bgColor.copy(.2f)
    Column() {
        Box(contentAlignment = Alignment.Center) {
            // The tab is a fixed 40dp tall. It is 60dp of rounded block plus 45dp of slanted
            // piece, 105dp wide at its base.
            Row(modifier = Modifier.height(40.dp)) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(60.dp)
                        .background(
                            bg20, RoundedCornerShape(topStart = 24.dp)
                        )
                )
                // Slanted edge of the folder tab
                Canvas(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(45.dp)
                ) {
                    // The fill starts at half the canvas width on the top edge, 22.5dp when the
                    // canvas is 45dp wide. It runs along the top to the right, down the right
                    // side, and back along the bottom to the left corner, so the closing edge is a
                    // diagonal.
                    val path = Path()
                    path.moveTo(size.width / 2, 0f)
                    path.lineTo(size.width, 0f)
                    path.lineTo(size.width, size.height)
                    path.lineTo(0f, size.height)
                    drawPath(
                        path,
                        bg20
                    )
                }
            }
            // The label is centred over the whole tab row because it shares the Box with it.
            Text(
                text = s,
                modifier = Modifier.padding(7.dp),
                color = bgColor
            )
        }
        // The grid's top-start corner is square so that it joins the tab above it without a gap.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    bg20,
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 24.dp,
                        bottomEnd = 24.dp,
                        bottomStart = 24.dp
                    )
                ),
            horizontalArrangement = Arrangement.SpaceEvenly,
            maxItemsInEachRow = 3
        ) {
            list.forEach {
                // Each cell has weight 1 and the grid allows at most three per row, so a full row
                // splits the width into equal thirds.
                Column(
                    Modifier
                        .padding(0.dp, 12.dp, 0.dp, 12.dp)
                        .weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The round touch target is 55dp. Tapping it runs the shortcut's own onClick,
                    // which carries out that shortcut's navigate call.
                    Box(
                        modifier = Modifier
                            .size(55.dp)
                            .pressClickEffectRoundShape(bgColor, onClick = it.onClick),
                        contentAlignment = Alignment.Center
                    ) {
                        // The title is also the icon's content description. The fourth argument
                        // tints the icon with the folder's contrast color.
                        Icon(it.icon, it.title, Modifier.size(25.dp), color)
                    }
                    Text(
                        text = it.title,
                        modifier = Modifier.padding(top = 12.dp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            // The spacer is added only when the last row is not full. Its weight equals the empty
            // slots: with 7 items the last row holds 1 item and the spacer gets weight 2. With 3 or 6
            // items no spacer is added.
            if (list.size % 3 > 0)
                Spacer(modifier = Modifier.weight((3 - list.size % 3).toFloat()))
        }
    }
}
