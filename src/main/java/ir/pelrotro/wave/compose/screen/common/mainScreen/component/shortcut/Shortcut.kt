/*
 * Renders one home-screen shortcut slot and maps a shortcut type string to its title, icon and
 * destination. Shortcut reads the view model's UI state and takes one of three branches: an add
 * slot that opens ShortcutPicker, a saved-customer slot whose id is parsed from the type string,
 * or a fixed shortcut whose badge depends on the bank and SMS counts. Every branch draws through
 * the private Button, which wiggles in edit mode and shows a corner badge. Outside edit mode a tap
 * goes to openShortcut. In edit mode a tap raises a removal dialog whose confirmation only calls
 * onDone, so the caller does the actual removal.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.NoteAdd
import androidx.compose.material.icons.automirrored.rounded.PlaylistAddCheck
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.automirrored.rounded.ShowChart
import androidx.compose.material.icons.automirrored.rounded.StickyNote2
import androidx.compose.material.icons.rounded.AccountBalance
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.AddCircle
import androidx.compose.material.icons.rounded.AddShoppingCart
import androidx.compose.material.icons.rounded.Android
import androidx.compose.material.icons.rounded.Approval
import androidx.compose.material.icons.rounded.Backup
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material.icons.rounded.Category
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.DashboardCustomize
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material.icons.rounded.Group
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material.icons.rounded.Map
import androidx.compose.material.icons.rounded.MoveDown
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.PieChart
import androidx.compose.material.icons.rounded.Plagiarism
import androidx.compose.material.icons.rounded.PointOfSale
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material.icons.rounded.Summarize
import androidx.compose.material.icons.rounded.Today
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgeDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.backup.dropboxNew.DropBoxActivity
import ir.pelrotro.wave.compose.activity.CustomersOnMapActivity
import ir.pelrotro.wave.compose.component.core.CustomerIconWithPersonSelector
import ir.pelrotro.wave.compose.component.core.WaveHeaderCard
import ir.pelrotro.wave.compose.component.core.dialog.RemoveDialog
import ir.pelrotro.wave.compose.infrastructure.BaseContract.ShortcutStatus
import ir.pelrotro.wave.compose.util.pressClickEffect
import kotlinx.coroutines.runBlocking

/**
 * Draws the slot at position index for the given type string. onSelect reaches the picker only in
 * the empty-slot branch. onDone is the caller's hook, called after a confirmed removal and from
 * the view model's addCustomer callback.
 */
@Composable
fun Shortcut(
    type: String, index: Int, navController: NavController, editMode: Boolean,
    viewModel: ShortcutVM = hiltViewModel(),
    onSelect: (String) -> Unit = {},
    onDone: () -> Unit = {},
    onLongClick: () -> Unit
) {

    // collectAsState makes this composable recompose on every new UI state, so the customer list,
    // banksCount and smsCount below always come from the latest emission.
    val state = viewModel.uiState.collectAsState().value
    val context = LocalContext.current

    // Plain remember, unlike the picker flag in AddShortcut, so an open removal dialog is not
    // restored after a configuration change.
    val confirmRemoveDialog = remember { mutableStateOf(false) }
    val banksCount = state.banksCount
    // Runs on first composition and again whenever banksCount changes; getAllBanksCount then
    // updates the state that the status choice below reads.
    LaunchedEffect(key1 = banksCount) {
        viewModel.getAllBanksCount()
    }

    // Empty slots match the NONE_SET value exactly, customer slots match by prefix, and every
    // other string falls to the fixed-shortcut branch.
    if (type == ShortcutObject.SH_TYPE_NONE_SET.value) {
        AddShortcut(onSelect, navController) { onLongClick() }
    } else if (type.startsWith(ShortcutObject.SH_TYPE_S_CUSTOMER.value)) {
        val allCustomers = state.customerList
        // Expects the form prefix:id, e.g. a type ending in ":42" splits to "42" and parses to
        // 42L. A type without a colon throws IndexOutOfBoundsException, and a non-numeric id
        // throws NumberFormatException.
        val customerId = type.split(":")[1].trim().toLong()
        // The customer is looked up only in the list already loaded into state; no query is made
        // here.
        val c = allCustomers.find { it.id == customerId }
        if (c != null) {

            // Customer slots show the customer's own name and avatar instead of getShortcutTitle,
            // falling back to "-" when showName is null, and never show a status badge.
            Button(
                text = c.showName ?: "-",
                icon = { CustomerIconWithPersonSelector(c, {}, null, size = 60.dp) },
                editMode = editMode,
                status = ShortcutStatus.HIDDEN,
                onLongClick = onLongClick,
                onClick = {
                    if (editMode) {
                        confirmRemoveDialog.value = true
                    } else openShortcut(type, navController, context)
                }
            )

        } else {
            // When the id is missing from the loaded list, the view model is given the id along
            // with a callback that ends in the caller's onDone.
            viewModel.addCustomer(customerId) {
                runBlocking { onDone() }
            }
        }
    } else {
        // The checks run in order, so having no banks wins. With banksCount 0 every fixed shortcut
        // shows the "!" warning, even the SMS one. With banks present and smsCount 5, the SMS
        // shortcut shows 5 and all others show nothing.
        val status = if (state.banksCount == 0) ShortcutStatus.WARNING
        else if (type == ShortcutObject.SH_TYPE_SMSBANK.value && state.smsCount > 0) ShortcutStatus.NORMAL
        else ShortcutStatus.HIDDEN

        // The badge number only matters when status is NORMAL, which only the SMS type can reach,
        // so other types pass 0.
        Button(
            text = getShortcutTitle(type, true, context),
            icon = { ShortcutIcon(type, color = MaterialTheme.colorScheme.onPrimary) },
            editMode = editMode,
            status = status,
            badge = if (type == ShortcutObject.SH_TYPE_SMSBANK.value) state.smsCount else 0L,
            onLongClick = onLongClick,
            onClick = {
                if (editMode) {
                    confirmRemoveDialog.value = true
                } else openShortcut(type, navController, context)
            }
        )
    }

    // A single dialog serves both the customer branch and the fixed branch; cancelling only clears
    // the flag, while confirming clears it and then calls onDone.
    if (confirmRemoveDialog.value) {
        RemoveDialog(
            title = stringResource(R.string.remove_shortcut),
            text = stringResource(R.string.remove_selected_shortcut),
            onCloseClick = { confirmRemoveDialog.value = false },
            onConfirmClick = {
                confirmRemoveDialog.value = false
                onDone()
            }
        )
    }
}

/**
 * The empty slot. editMode is forced false so it never wiggles or shows the close badge, and a tap
 * always opens the picker.
 */
@Composable
private fun AddShortcut(
    onSelect: (String) -> Unit,
    navController: NavController,
    onLongClick: () -> Unit,
) {

    // rememberSaveable keeps the picker open across configuration changes such as rotation.
    val openShortcutPicker = rememberSaveable { mutableStateOf(false) }

    // wrapContentSize with TopEnd sizes the box to the button and anchors the picker to its
    // top-end corner.
    Box(
        modifier = Modifier.wrapContentSize(Alignment.TopEnd)
    ) {
        Button(
            text = stringResource(R.string.add_shortcut),
            icon = { ShortcutIcon(ShortcutObject.SH_TYPE_NONE_SET.value, color = MaterialTheme.colorScheme.onPrimary) },
            editMode = false,
            status = ShortcutStatus.HIDDEN,
            onLongClick = onLongClick,

            onClick = {
                openShortcutPicker.value = true
            })

        if (openShortcutPicker.value) {
            // Dismissing only hides the picker. A chosen type goes to the caller's onSelect, which
            // must store it so this slot recomposes with the new type.
            ShortcutPicker(
                navController = navController,
                onDismiss = { openShortcutPicker.value = false },
                onSelect = onSelect,
            )
        }

    }
}

/**
 * Shared visual for every slot: a circular icon card over a one-line label, plus an optional
 * corner badge. The modifier parameter goes to the inner Column, not the outer Box that handles
 * clicks and rotation.
 */
@Composable
private fun Button(
    text: String, icon: @Composable () -> Unit, editMode: Boolean, badge: Long = 0,
    status: ShortcutStatus,
    modifier: Modifier = Modifier,
    onLongClick: () -> Unit,
    onClick: () -> Unit,
) {
    // The transition runs whether or not editMode is set; only the rotate modifier below decides
    // whether its value is used.
    val infiniteTransition = rememberInfiniteTransition("wiggle")

    // Swings linearly from -3 to 3 degrees in 200 ms and reverses back, so one full back-and-forth
    // takes 400 ms and repeats forever.
    val wiggle by infiniteTransition.animateFloat(
        initialValue = -3f,
        targetValue = 3f,
        animationSpec = infiniteRepeatable(
            tween(200, easing = LinearEasing),
            RepeatMode.Reverse
        ),
        label = "wiggleAnime"
    )

    // TopEnd alignment puts the badge over the card's top-right corner. Rotation is applied before
    // the click modifier, so the tappable area turns with the wiggle.
    Box(
        contentAlignment = Alignment.TopEnd,
        modifier = Modifier
            .rotate(if (editMode) wiggle else 0f)
            .pressClickEffect(onLongClick = onLongClick, onClick = onClick)
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = modifier
        ) {

            // A 58 dp circle; the 70 dp label below is wider, so a label can overhang the card
            // slightly before being cut off.
            WaveHeaderCard(
                modifier = Modifier.size(58.dp),
                shape = CircleShape
            ) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    icon()
                }
            }

            // Limited to one line with an ellipsis, so long titles such as full customer names are
            // truncated rather than wrapped.
            Text(
                text = text,
                modifier = Modifier.width(70.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }

        // ⭐ BADGE in corner
        AnimatedVisibility(visible = editMode || status != ShortcutStatus.HIDDEN) {

            // Edit mode wins over status: a slot in the warning state still shows only the close
            // badge while editing.
            if (editMode) {
                Badge(
                    modifier = Modifier.size(24.dp),
                    content = { Icon(Icons.Rounded.Close, contentDescription = "Remove", modifier = Modifier.size(24.dp)) }
                )
            } else if (status != ShortcutStatus.HIDDEN) {
                // Reached only outside edit mode, for NORMAL or WARNING. NORMAL uses the default
                // badge color and WARNING uses the theme's secondary color.
                Badge(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(4.dp),
                    containerColor = if (status == ShortcutStatus.NORMAL) BadgeDefaults.containerColor else MaterialTheme.colorScheme.secondary
                ) {
                    // NORMAL shows the count, e.g. 3L becomes "3"; WARNING always shows "!" no
                    // matter what badge holds.
                    Text(text = if (status == ShortcutStatus.NORMAL) badge.toString() else "!")
                }
            }
        }
    }
}

/**
 * Matches type by exact equality against each ShortcutObject value, so each route string here must
 * match a route registered in the navigation graph. Types with no branch, including the bare
 * customer prefix, do nothing.
 */
fun openShortcut(type: String, navController: NavController, context: Context) {
    when (type) {
        ShortcutObject.SH_TYPE_NEW_TRANSACTION.value -> navController.navigate("AddTransaction")
        ShortcutObject.SH_TYPE_NEW_RECEIVE.value -> navController.navigate("AddEditReceive/true")
        ShortcutObject.SH_TYPE_NEW_TRANSFER.value -> navController.navigate("AddTransferMoney")
        ShortcutObject.SH_TYPE_NEW_PLOAN.value -> navController.navigate("AddPLoan")
        // The literal text "null" fills the path argument; the destination receives the string,
        // not a Kotlin null.
        ShortcutObject.SH_TYPE_PLOANS.value -> navController.navigate("AllPLoan/null")
        ShortcutObject.SH_TYPE_NEW_LOAN.value -> navController.navigate("AddLoan")
        // Both path arguments are filled with the literal "null" in the same way.
        ShortcutObject.SH_TYPE_LOANS.value -> navController.navigate("AllLoan/null/null")
        ShortcutObject.SH_TYPE_RECEIVES.value -> navController.navigate("AllReceive")
        ShortcutObject.SH_TYPE_SMSBANK.value -> navController.navigate("BankSmsScreen")
        ShortcutObject.SH_TYPE_NOTES.value -> navController.navigate("AllNote/null")
        ShortcutObject.SH_TYPE_ADD_NOTE.value -> navController.navigate("AddNote")
        ShortcutObject.SH_TYPE_BUDGET.value -> navController.navigate("AllBudget")
        ShortcutObject.SH_TYPE_ALL_TRANSACTIONS.value -> navController.navigate("AllTransaction")

        ShortcutObject.SH_TYPE_MOIEEN_REPORT.value -> navController.navigate("A1Report")
        ShortcutObject.SH_TYPE_FACTOR_REPORT.value -> navController.navigate("invoiceReport")
        ShortcutObject.SH_TYPE_BUY_SELL_REPORT.value -> navController.navigate("a2Report")

        ShortcutObject.SH_TYPE_FACTOR_PROFIT_REPORT.value -> navController.navigate("a3Report")
        ShortcutObject.SH_TYPE_BED_BES_REPORT.value -> navController.navigate("a5Report")
        ShortcutObject.SH_TYPE_OTHER_REPORT.value -> navController.navigate("otherReport")
        ShortcutObject.SH_TYPE_PERIOD_REPORT.value -> navController.navigate("a4Report")

        ShortcutObject.SH_TYPE_NEW_IN_OUT_PRD.value -> navController.navigate("input_output_goods")
        ShortcutObject.SH_TYPE_PRODUCTS.value -> navController.navigate("all_products")

        ShortcutObject.SH_TYPE_ADD_CUSTOMER.value -> navController.navigate("AddCustomer")
        ShortcutObject.SH_TYPE_CUSTOMERS.value -> navController.navigate("AllCustomer")

        // The four invoice routes share two destinations, and the sell query flag picks the side:
        // 1 for sell, 0 for buy.
        ShortcutObject.SH_TYPE_SELL_FACTORS.value -> navController.navigate("invoiceList?sell=1")
        ShortcutObject.SH_TYPE_BUY_FACTORS.value -> navController.navigate("invoiceList?sell=0")
        ShortcutObject.SH_TYPE_NEW_BUY_FACTOR.value -> navController.navigate("addInvoice?sell=0")
        ShortcutObject.SH_TYPE_NEW_SELL_FACTOR.value -> navController.navigate("addInvoice?sell=1")
        ShortcutObject.SH_TYPE_DROPBOX.value -> {
            // DropBoxActivity.startDropBoxAct needs an Activity, so any other context only gets a
            // short toast and nothing opens.
            if (context is Activity) DropBoxActivity.startDropBoxAct(context, false)
            else Toast.makeText(context, "امکان قرار دادن این مورد در این بخش وجود ندارد.", Toast.LENGTH_SHORT).show()
        }

        ShortcutObject.SH_TYPE_ADD_PRD.value -> navController.navigate("add_new_product")
        ShortcutObject.SH_TYPE_CUSTOMERS_ON_MAP.value -> {
            // Opens a separate Activity instead of a navigation route; the showMode extra is set
            // to true for CustomersOnMapActivity to read.
            val intent = Intent(context, CustomersOnMapActivity::class.java)
            intent.putExtra("showMode", true)
            context.startActivity(intent)
        }

        else -> {
            // Customer slots land here because their full type, prefix:id, never equals any value
            // above. The id goes into the CustomerDetail query, e.g. ":42" becomes customer=42.
            if (type.startsWith(ShortcutObject.SH_TYPE_S_CUSTOMER.value)) {
                val customerId = type.split(":")[1].trim().toInt()
                navController.navigate("CustomerDetail?customer=${customerId}")
            }
        }
    }
}

@Composable
fun ShortcutIcon(type: String, color: Color = MaterialTheme.colorScheme.onSurfaceVariant, modifier: Modifier = Modifier) {
    // Fixed at 25 dp. The default tint is onSurfaceVariant, while Shortcut passes onPrimary to
    // match the label color.
    Icon(
        imageVector = getShortcutIcon(type),
        contentDescription = "نمادک",
        modifier = modifier.size(25.dp),
        tint = color
    )
}

/**
 * Returns a title picked by fixed position in the shortcutList string array, so this array's order
 * must match these indices, and it needs at least 43 entries. compact picks the short variant
 * where a type has two; types with one entry ignore it.
 */
fun getShortcutTitle(type: String, compact: Boolean, context: Context): String {
    // The array is read from resources on each call, so titles follow the current locale.
    val titles = context.resources.getStringArray(R.array.shortcutList)
    return when (type) {
        ShortcutObject.SH_TYPE_NEW_TRANSACTION.value -> titles[0]
        // Index 1 is the short title and index 2 the full one; every paired type below uses the
        // same pattern of short then full.
        ShortcutObject.SH_TYPE_NEW_SELL_FACTOR.value -> if (compact) //مختصر
            titles[1] else //عنوان کامل
            titles[2]

        ShortcutObject.SH_TYPE_NEW_BUY_FACTOR.value -> if (compact) //مختصر
            titles[3] else //عنوان کامل
            titles[4]

        ShortcutObject.SH_TYPE_NEW_RECEIVE.value -> titles[5]
        ShortcutObject.SH_TYPE_NEW_IN_OUT_PRD.value -> titles[6]
        ShortcutObject.SH_TYPE_NEW_PLOAN.value -> titles[7]
        ShortcutObject.SH_TYPE_PLOANS.value -> titles[8]
        ShortcutObject.SH_TYPE_NEW_LOAN.value -> titles[9]
        ShortcutObject.SH_TYPE_LOANS.value -> titles[10]
        ShortcutObject.SH_TYPE_RECEIVES.value -> titles[11]
        ShortcutObject.SH_TYPE_DROPBOX.value -> if (compact) //مختصر
            titles[12] else //عنوان کامل
            titles[13]

        ShortcutObject.SH_TYPE_SMSBANK.value -> titles[14]

        ShortcutObject.SH_TYPE_SELL_FACTORS.value -> if (compact) //مختصر
            titles[15] else //عنوان کامل
            titles[16]

        ShortcutObject.SH_TYPE_BUY_FACTORS.value -> if (compact) //مختصر
            titles[17] else //عنوان کامل
            titles[18]

        ShortcutObject.SH_TYPE_CUSTOMERS.value -> titles[19]
        ShortcutObject.SH_TYPE_PRODUCTS.value -> titles[20]
        ShortcutObject.SH_TYPE_ALL_TRANSACTIONS.value -> titles[21]
        ShortcutObject.SH_TYPE_NOTES.value -> titles[22]
        ShortcutObject.SH_TYPE_ADD_NOTE.value -> if (compact) //مختصر
            titles[23] else //عنوان کامل
            titles[24]

        ShortcutObject.SH_TYPE_ADD_PRD.value -> titles[25]
        ShortcutObject.SH_TYPE_ADD_CUSTOMER.value -> titles[26]
        ShortcutObject.SH_TYPE_CUSTOMERS_ON_MAP.value -> titles[27]
        ShortcutObject.SH_TYPE_BUDGET.value -> titles[28]
        // Matches only the bare prefix. A stored customer slot like prefix:42 falls to else, and
        // Shortcut uses the customer's name for those slots anyway.
        ShortcutObject.SH_TYPE_S_CUSTOMER.value -> titles[29]

        ShortcutObject.SH_TYPE_MOIEEN_REPORT.value -> if (compact) //مختصر
            titles[30] else //عنوان کامل
            titles[31]

        ShortcutObject.SH_TYPE_FACTOR_REPORT.value -> titles[32]

        ShortcutObject.SH_TYPE_BUY_SELL_REPORT.value -> if (compact) //مختصر
            titles[33] else //عنوان کامل
            titles[34]

        ShortcutObject.SH_TYPE_FACTOR_PROFIT_REPORT.value -> if (compact) //مختصر
            titles[35] else //عنوان کامل
            titles[36]

        ShortcutObject.SH_TYPE_BED_BES_REPORT.value -> if (compact) //مختصر
            titles[37] else //عنوان کامل
            titles[38]

        ShortcutObject.SH_TYPE_OTHER_REPORT.value -> titles[39]
        ShortcutObject.SH_TYPE_PERIOD_REPORT.value -> if (compact) //مختصر
            titles[40] else //عنوان کامل
            titles[41]

        // Unlisted types, including NONE_SET, fall to else and get an empty title.
        ShortcutObject.SH_TYPE_NEW_TRANSFER.value -> titles[42]
        else -> ""
    }
}


/**
 * A plain type-to-vector lookup. Some types share an icon: both new-invoice types use NoteAdd, and
 * both invoice lists use ReceiptLong. Any type not listed, such as a full customer type with its
 * id, gets the Android icon.
 */
@Composable
fun getShortcutIcon(type: String): ImageVector {
    return when (type) {
        ShortcutObject.SH_TYPE_NEW_TRANSACTION.value -> Icons.Rounded.AddCircle
        ShortcutObject.SH_TYPE_NEW_TRANSFER.value -> Icons.Rounded.MoveDown
        ShortcutObject.SH_TYPE_NEW_SELL_FACTOR.value -> Icons.AutoMirrored.Rounded.NoteAdd
        ShortcutObject.SH_TYPE_NEW_BUY_FACTOR.value -> Icons.AutoMirrored.Rounded.NoteAdd
        ShortcutObject.SH_TYPE_NEW_RECEIVE.value -> Icons.Rounded.Payments
        ShortcutObject.SH_TYPE_NEW_IN_OUT_PRD.value -> Icons.Rounded.AddShoppingCart
        ShortcutObject.SH_TYPE_NEW_PLOAN.value -> Icons.Rounded.Approval
        ShortcutObject.SH_TYPE_PLOANS.value -> Icons.Rounded.Person
        ShortcutObject.SH_TYPE_NEW_LOAN.value -> Icons.AutoMirrored.Rounded.PlaylistAddCheck
        ShortcutObject.SH_TYPE_LOANS.value -> Icons.Rounded.AccountBalance
        ShortcutObject.SH_TYPE_RECEIVES.value -> Icons.Rounded.PointOfSale
        ShortcutObject.SH_TYPE_DROPBOX.value -> Icons.Rounded.Backup
        ShortcutObject.SH_TYPE_SMSBANK.value -> Icons.Rounded.Sms
        ShortcutObject.SH_TYPE_SELL_FACTORS.value -> Icons.AutoMirrored.Rounded.ReceiptLong
        ShortcutObject.SH_TYPE_BUY_FACTORS.value -> Icons.AutoMirrored.Rounded.ReceiptLong
        ShortcutObject.SH_TYPE_CUSTOMERS.value -> Icons.Rounded.Groups
        ShortcutObject.SH_TYPE_PRODUCTS.value -> Icons.Rounded.Category
        ShortcutObject.SH_TYPE_ALL_TRANSACTIONS.value -> Icons.Rounded.Summarize
        ShortcutObject.SH_TYPE_NOTES.value -> Icons.AutoMirrored.Rounded.StickyNote2
        ShortcutObject.SH_TYPE_ADD_NOTE.value -> Icons.Rounded.EditNote
        ShortcutObject.SH_TYPE_ADD_PRD.value -> Icons.Rounded.DashboardCustomize
        ShortcutObject.SH_TYPE_ADD_CUSTOMER.value -> Icons.Rounded.PersonAdd
        ShortcutObject.SH_TYPE_CUSTOMERS_ON_MAP.value -> Icons.Rounded.Map
        ShortcutObject.SH_TYPE_BUDGET.value -> Icons.Rounded.PieChart
        ShortcutObject.SH_TYPE_NONE_SET.value -> Icons.Rounded.Add
        ShortcutObject.SH_TYPE_S_CUSTOMER.value -> Icons.Rounded.Person
        ShortcutObject.SH_TYPE_MOIEEN_REPORT.value -> Icons.Rounded.Person
        ShortcutObject.SH_TYPE_FACTOR_REPORT.value -> Icons.Rounded.Plagiarism
        ShortcutObject.SH_TYPE_BUY_SELL_REPORT.value -> Icons.Rounded.Category
        ShortcutObject.SH_TYPE_FACTOR_PROFIT_REPORT.value -> Icons.AutoMirrored.Rounded.ShowChart
        ShortcutObject.SH_TYPE_BED_BES_REPORT.value -> Icons.Rounded.Group
        ShortcutObject.SH_TYPE_OTHER_REPORT.value -> Icons.Rounded.BarChart
        ShortcutObject.SH_TYPE_PERIOD_REPORT.value -> Icons.Rounded.Today
        else -> Icons.Rounded.Android
    }
}
