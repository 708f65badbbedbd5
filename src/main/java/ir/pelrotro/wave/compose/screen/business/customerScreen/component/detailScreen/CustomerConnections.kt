/*
 * Builds the customer detail header: a round avatar with an edit badge, overlapping a card that
 * shows the selected customer's name, shop, phone numbers and four action buttons. Each composable
 * reads the customer from CustomerDetailScreenVM.selectedCustomer, obtained through hiltViewModel,
 * so they share one view model when composed under the same ViewModelStoreOwner. The buttons hand
 * work to Android through intents for mail, browser, SMS, share and dialing, or show a toast when
 * the needed field is missing. onClickAccountBalance looks up an A5 report through the view
 * model's repository and opens the SMS app with a formatted balance message.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen.component.detailScreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material.icons.rounded.Public
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.CustomerIconWithPersonSelector
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.screen.business.customerScreen.CustomerDetailScreenVM
import ir.pelrotro.wave.compose.screen.business.customerScreen.SmsPatternDialog
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.callPhoneNumber
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.DashboardButton

/**
 * Stacks the avatar column (zIndex 2) over the details card (zIndex 1) in one Box. The card's 40dp
 * top padding plus its inner 48dp spacer leave room for the avatar to overlap the card's top edge.
 */
@Composable
fun CustomerConnections(
    navController: NavController,
    vm: CustomerDetailScreenVM = hiltViewModel(),
) {
    // Box lets the avatar and the card occupy the same area, one above the other.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp),
    ) {
        // The higher zIndex draws the avatar above the card even though the card is declared
        // later.
        Column(
            Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .zIndex(2f), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //        شکل کاربر
            Box(
                Modifier
                    .size(90.dp),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier
                        .size(100.dp)
                        .background(MaterialTheme.colorScheme.secondary, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // No NavController is passed, so the avatar is only displayed here; editing
                    // goes through the badge below.
                    CustomerIconWithPersonSelector(
                        customer = vm.selectedCustomer.value,
                        controller = null,
                        size = 100.dp,
                        tint = MaterialTheme.colorScheme.onSecondary,
                    )
                }
                // 24dp circular edit badge pinned to the avatar's bottom-start corner.
                Box(
                    Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primaryContainer)
                        .align(Alignment.BottomStart)
                        .clickable {
                            // Opens the add-customer route in edit mode with the current id. If no
                            // customer is selected, string interpolation puts the text "null" into
                            // the route.
                            navController.navigate("AddCustomer?id=${vm.selectedCustomer.value?.id}")
                        }
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Edit,
                        contentDescription = "edit",
                        modifier = Modifier.padding(3.dp),
                        tint = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                }

            }
        }
        //        اطلاعات کاربر
        CustomerDtls(
            Modifier
                .padding(top = 40.dp, start = 12.dp, end = 12.dp, bottom = 12.dp)
                .align(Alignment.BottomCenter)
                .zIndex(1f),
            navController
        )
    }
}

/**
 * Shows the customer's text fields and the action row inside a shadow card, using the caller's
 * modifier for placement and layering.
 */
@Composable
private fun CustomerDtls(
    modifier: Modifier,
    navController: NavController,
    vm: CustomerDetailScreenVM = hiltViewModel()
) {
//    دریافت مقادیر گرفته شده
    val context = LocalContext.current
    // The 48dp spacer pushes the text below the part of the avatar that overlaps the card.
    WaveShadowCard(modifier) {
//        فاصله
        Spacer(Modifier.height(48.dp))
//        اطلاعات
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            //        نام کاربر
            Text(
                text = vm.selectedCustomer.value?.name ?: "--",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
            )
//            نام مغازه
            if (vm.selectedCustomer.value?.shopName.isNullOrBlank().not()) {
                // Shown only when shopName has non-whitespace content, wrapped in parentheses,
                // e.g. "(Main Store)".
                Text(
                    text = "(${vm.selectedCustomer.value?.shopName})",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                )
            }

            // The primary phone always occupies a line, falling back to "--" when null, while the
            // secondary line below is omitted entirely when blank.
            Text(
                text = vm.selectedCustomer.value?.tel1 ?: "--",
                color = MaterialTheme.colorScheme.onSurface.copy(.5f)
            )

            // The blank check already excludes null, so the "" fallback inside never shows.
            if (vm.selectedCustomer.value?.tel2.isNullOrBlank().not()) {
                Text(
                    text = vm.selectedCustomer.value?.tel2 ?: "",
                    color = MaterialTheme.colorScheme.onSurface.copy(.5f)
                )
            }
        }

        // Spacing above and below the action row keeps it apart from the text and from the card's
        // bottom edge.
        Spacer(Modifier.height(18.dp))
        //        عملکرد کاربر

        CustomerOptions(context, navController)

        Spacer(Modifier.height(18.dp))
    }
}

//            عملکرد کاربر
@Composable
private fun CustomerOptions(
    context: Context,
    controller: NavController,
    vm: CustomerDetailScreenVM = hiltViewModel(),
) {
    // Controls whether the SMS dropdown is expanded. remember keeps the value across
    // recompositions only, not across configuration changes.
    val popupSmsCustomer = remember { mutableStateOf(false) }
    // Drives SmsPatternDialog at the end of the row; set from the dropdown and cleared by the
    // dialog's dismiss callback.
    val smsPanelDialog = remember { mutableStateOf(false) }

    // Four buttons are spaced 12dp apart and centered as a group.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        DashboardButton(
            //             ایمیل
            title = stringResource(R.string.email),
            icon = Icons.Rounded.Email
        ) {
            // isNullOrEmpty treats a whitespace-only address as present, so it would still produce
            // a mailto intent.
            if (vm.selectedCustomer.value?.mail.isNullOrEmpty()) {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.no_email_defined_for_account),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                // startActivity throws when no app handles the intent; the catch only prints the
                // stack trace, so the user sees nothing.
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("mailto:${vm.selectedCustomer.value?.mail}")
                    )
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        //                سایت
        DashboardButton(
            title = stringResource(R.string.site),
            icon = Icons.Rounded.Public
        ) {
            if (vm.selectedCustomer.value?.website.isNullOrEmpty()) {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.no_website_defined_for_account),
                    Toast.LENGTH_LONG
                ).show()
            } else {
                try {
                    val url =
                        if (vm.selectedCustomer.value?.website?.startsWith("http") == true) "" else "http://"
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url + vm.selectedCustomer.value?.website)
                    )
                    // Same no-handler behaviour as the email button: failures are caught and only
                    // logged.
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        //                پیامک
        Box(contentAlignment = Alignment.Center) {
            DashboardButton(
                title = stringResource(R.string.sms),
                icon = Icons.Rounded.Sms
            ) {
                // With a primary phone the menu opens. Without one, the balance SMS is started
                // directly and opens with an empty recipient.
                if (!vm.selectedCustomer.value?.tel1.isNullOrEmpty()) {
                    popupSmsCustomer.value = true
                } else {
                    onClickAccountBalance(context, vm)
                }
            }
            // DropdownMenu anchors to the enclosing Box, so it appears at the SMS button.
            DropdownMenu(
                expanded = popupSmsCustomer.value,
                onDismissRequest = { popupSmsCustomer.value = false }
            ) {
                //ارسال خودکار پیامک مانده حساب
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.SendAutoBanlaceSmsCustomer)) },
                    onClick = {
                        popupSmsCustomer.value = false

                        onClickAccountBalance(context, vm)
                    }
                )
                //پیامک الگو
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.sms_pattern_customer)) },
                    onClick = {
                        popupSmsCustomer.value = false
                        smsPanelDialog.value = true
                    }
                )
                //                اشتراک گذاری
                DropdownMenuItem(
                    text = { Text(stringResource(R.string.modal_share)) },
                    onClick = {
                        popupSmsCustomer.value = false

                        val sendIntent: Intent = Intent().apply {
                            // Plain-text ACTION_SEND wrapped in a chooser, so the user picks the
                            // target app.
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            if (vm.selectedCustomer.value?.tel1.isNullOrEmpty().not()) {
                                // The primary phone goes in the "address" extra only when present;
                                // apps that ignore this key receive no recipient.
                                putExtra("address", vm.selectedCustomer.value?.tel1)
                            }
                            // The subject is set to an empty string, and no EXTRA_TEXT is added.
                            putExtra(Intent.EXTRA_SUBJECT, "")
                        }
                        val shareIntent =
                            Intent.createChooser(
                                sendIntent,
                                context.resources.getString(R.string.share2)
                            )
                        context.startActivity(shareIntent)
                    }
                )
            }
        }
        //                                تماس
        DashboardButton(
            title = stringResource(R.string.call),
            icon = Icons.Rounded.Call
            ) {
            // With two numbers it only sets the view model flag, leaving the number choice to
            // whatever observes isShowPhoneNumberDialog. With one number it dials that number
            // directly; with none it shows a toast.
            if (!vm.selectedCustomer.value?.tel1.isNullOrEmpty() && !vm.selectedCustomer.value?.tel2.isNullOrEmpty()) {
                vm.isShowPhoneNumberDialog.value = true
            } else if (!vm.selectedCustomer.value?.tel1.isNullOrEmpty()) {
                callPhoneNumber(context, vm.selectedCustomer.value?.tel1)
            } else if (!vm.selectedCustomer.value?.tel2.isNullOrEmpty()) {
                callPhoneNumber(context, vm.selectedCustomer.value?.tel2)
            } else {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.no_phone_number_exists),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // Composed on every recomposition but shown only while smsPanelDialog is true.
        SmsPatternDialog(
            navController = controller,
            isShow = smsPanelDialog.value,
            customers = vm.selectedCustomer.value?.id?.toInt()?.let { listOf(it) }
        ) {
            // The dismiss callback is the only place that clears the dialog flag.
            smsPanelDialog.value = false
        }
    }
}


/**
 * Opens the SMS app pre-filled with the customer's account balance. It is called from the dropdown
 * and directly when the customer has no primary phone.
 */
fun onClickAccountBalance(
    context: Context,
    screenVM: CustomerDetailScreenVM
) {
    // Read before the report lookup; a null value becomes an empty smsto recipient below.
    val phoneNum = screenVM.selectedCustomer.value?.tel1
    // Setting supplies the cheque calculation type, shop name and money unit used in the message.
    val setting = Setting(context)
    // find a5
    val a5Report = screenVM.customerRepository.findA5Report(
        setting.chequesCalculateType,
        screenVM.selectedCustomer.value?.id.toString()
    )
    // get shop name
    val shopName =
        setting.shopName.ifBlank { context.resources.getString(R.string.unset) }
    // A null or empty report ends the method silently, so tapping gives no feedback.
    if (!a5Report.isNullOrEmpty()) {
        //        ویرایش متن
        val smsText = context.getString(
            R.string.account_balance_message,
            a5Report[0].showName,
            Extra.changeEn2FaNumber(
                Extra.seRaghmBandi(a5Report[0].sumAll)
            ),
            setting.moneyUnitText,
            shopName
        )
        // smsto with ACTION_SENDTO limits the handlers to messaging apps. A null phone yields
        // "smsto:", so the user must enter the recipient.
        val smsIntent = Intent(
            Intent.ACTION_SENDTO,
            "smsto:${phoneNum ?: ""}".toUri()
        )
        // "sms_body" is the extra messaging apps read to pre-fill the text.
        smsIntent.putExtra("sms_body", smsText)
        // Unlike the email and site buttons, this call has no try/catch, so a missing SMS handler
        // throws out of the click handler.
        context.startActivity(smsIntent)
    }
}
