/*
 * Builds the add and edit form for a customer in Compose, with the customer's fields kept in one
 * Customer held in AddCustomerVM.customerItem. The BEDEHKAR/BESTANKAR choice is kept apart, in
 * customerFirstCashType. AddCustomerScreen either loads a customer by id or, when no id is given,
 * runs checkPermission. It then hosts Content in a Scaffold and shows two dialogs driven by flags
 * on the VM. Content, MapFiled, MoreInfoSection and CustomerTypeRow read vm.customerItem.value and
 * write back by assigning a copy with one field changed, so every edit replaces the whole Customer
 * and triggers recomposition. MapFiled serves both address/location pairs, picked by isAdrs1.
 */
package ir.pelrotro.wave.compose.screen.business.customerScreen

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.Cake
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.KeyboardArrowUp
import androidx.compose.material.icons.rounded.Lightbulb
import androidx.compose.material.icons.rounded.LocationOn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.BedBesType
import ir.pelrotro.wave.compose.component.core.DatePickerButton
import ir.pelrotro.wave.compose.component.core.MapSelector
import ir.pelrotro.wave.compose.component.core.SimpleTopBarNew
import ir.pelrotro.wave.compose.component.core.WaveAnimatedContent
import ir.pelrotro.wave.compose.component.core.WavePriceTextField
import ir.pelrotro.wave.compose.component.core.WaveRadioButtonHorizontal
import ir.pelrotro.wave.compose.component.core.WaveRtlCheckbox
import ir.pelrotro.wave.compose.component.core.WaveShadowCard
import ir.pelrotro.wave.compose.component.core.WaveTextField
import ir.pelrotro.wave.compose.component.core.dialog.Docs
import ir.pelrotro.wave.compose.extension.removeLeadingZeros
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.addScreen.AddCustomerAvatar
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.addScreen.AddCustomerBottomBar
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.addScreen.ShowNameSuggestionDialog
import ir.pelrotro.wave.compose.screen.business.customerScreen.component.addScreen.SubscribeDialog
import ir.pelrotro.wave.compose.theme.mowjBg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Entry composable for the screen. A null id means a new customer and a non-null id means one
 * loaded from the VM. isViewMode only reaches MapSelector, as its showMode, through Content and
 * MapFiled.
 */
@Composable
fun AddCustomerScreen(id: Long? = null, navController: NavController, isViewMode: Boolean = false, vm: AddCustomerVM = hiltViewModel()) {
    // The context is captured during composition so the effect below can hand it to
    // checkPermission, which builds a Setting and calls Extra.isExpire with it.
    val context = LocalContext.current
    // This scope is tied to the screen's composition, so the IO work that checkPermission launches
    // is cancelled if the screen leaves composition first.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on id, so the block runs on first composition and again only when a different id
    // arrives, not on every recomposition.
    LaunchedEffect(id) {
        if (id == null)
            // For a new customer, checkPermission may pop this screen right away once the customer
            // limit is reached.
            checkPermission(context, coroutineScope, vm, navController)
        else
            vm.getCustomerInfoByID(id)
    }

    // The top bar's back action pops the back stack directly. The bottom bar gets the
    // NavController so it can navigate on its own.
    Scaffold(
        topBar = {
            SimpleTopBarNew(
                title = stringResource(R.string.new_person),
                docsUrl = Docs.Urls.AddCustomer,
                onBackClick = { navController.popBackStack() })
        },
        bottomBar = {
            AddCustomerBottomBar(navController)
        },
    ) { ip ->
        Box(
            Modifier
                .background(MaterialTheme.mowjBg(true))
                .padding(ip)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // Content is not handed this function's vm parameter. It resolves its own
            // AddCustomerVM through hiltViewModel() from the current ViewModelStoreOwner.
            Content(isViewMode, navController)
        }
    }

    // Drawn after the Scaffold, so the dialog sits above the form while the flag is true. It is
    // set to true by the info icon on the subscription code field.
    if (vm.isShowCodeStatusDialog.value) {
        SubscribeDialog()
    }

    // Set to true by the lightbulb icon on the show name field. This dialog is separate from the
    // inline suggestion list under that field.
    if (vm.isShowSuggestionShowNameDialog.value) {
        ShowNameSuggestionDialog()
    }
}


/**
 * Lays out the scrollable form in two cards, then a toggle row that expands MoreInfoSection below
 * them. All inputs write straight into vm.customerItem, so nothing is held locally except UI state
 * such as the suggestion list and the expanded flag.
 */
@Composable
private fun Content(isViewMode: Boolean, navController: NavController, vm: AddCustomerVM = hiltViewModel()) {
    // rememberSaveable keeps the expanded state of the extra section across configuration changes,
    // unlike the plain remember used for the suggestion list.
    val visibilityMoreInfoSection = rememberSaveable { mutableStateOf(false) }
    Column(
        Modifier
            .fillMaxSize()
            .padding(12.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The first card holds the avatar, the customer type checkboxes and the main identity and
        // contact fields, ending with the first address.
        WaveShadowCard {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {
                    AddCustomerAvatar() // logo user
                }

                // Right-aligned text matches the right-to-left layout used by the labels
                // throughout this form.
                Text(stringResource(R.string.person_type), textAlign = TextAlign.Right)

                // The three type checkboxes write isBuyer, isSeller and isVisitor as 1 or 0
                // integers into customerItem.
                CustomerTypeRow(vm)

                // A null field is shown as an empty string. Typing stores the text as given, so a
                // cleared field becomes an empty string rather than going back to null. The
                // trailing icon only raises isShowCodeStatusDialog, and AddCustomerScreen reacts
                // to that flag.
                WaveTextField(
                    value = vm.customerItem.value.subscriptCode ?: "",
                    onValueChange = { vm.customerItem.value = vm.customerItem.value.copy(subscriptCode = it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    label = {
                        Text(text = stringResource(R.string.subscription_code), textAlign = TextAlign.Right)
                    },
                    trailingIcon = {
                        IconButton(
                            onClick = {
                                vm.isShowCodeStatusDialog.value = true
                            },
                        ) {
                            // contentDescription is null, so screen readers announce nothing for
                            // this icon button.
                            Icon(
                                imageVector = Icons.Rounded.Info,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.primary,
                            )
                        }
                    },
                    isSelectInput = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                    ),
                )

                // Same pattern as the other text fields: each keystroke assigns a copy of
                // customerItem with only the name changed.
                WaveTextField(
                    value = vm.customerItem.value.name ?: "",
                    onValueChange = {
                        vm.customerItem.value = vm.customerItem.value.copy(name = it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    label = {
                        Text(stringResource(R.string.person_name), textAlign = TextAlign.Right)
                    },
                    isSelectInput = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                    ),
                )

                // The shop name is stored through the same single-field copy as the other inputs.
                WaveTextField(
                    value = vm.customerItem.value.shopName ?: "",
                    onValueChange = {
                        vm.customerItem.value = vm.customerItem.value.copy(shopName = it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    label = {
                        Text(text = stringResource(R.string.shop_name), textAlign = TextAlign.Right)
                    },
                    isSelectInput = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                    ),
                )

                // Seeded once, on first composition, from vm.suggestionShowNames(). After that it
                // changes only on focus changes or when a suggestion is picked, not when the VM's
                // data changes.
                val showNameSuggestions = remember { mutableStateOf(vm.suggestionShowNames()) }
                // The show name field drives two separate helpers. Focus controls the inline
                // suggestion list, and the lightbulb icon opens the suggestion dialog.
                WaveTextField(
                    value = vm.customerItem.value.showName ?: "",
                    onValueChange = {
                        vm.customerItem.value = vm.customerItem.value.copy(showName = it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp)
                        .onFocusChanged {
                            // Gaining focus refreshes the list from the VM each time, so the
                            // suggestions reflect whatever suggestionShowNames returns at that
                            // moment.
                            if (it.hasFocus) {
                                showNameSuggestions.value = vm.suggestionShowNames()
                            } else {
                                // Losing focus empties the list, which collapses the
                                // AnimatedVisibility panel below.
                                showNameSuggestions.value = listOf()
                            }
                        },
                    label = {
                        Text(
                            text = stringResource(R.string.show_name),
                            textAlign = TextAlign.Right
                        )
                    },
                    trailingIcon = {
                        IconButton(
                            onClick = {
                                vm.isShowSuggestionShowNameDialog.value = true
                            },
                        ) {
                            // Same icon style as the subscription code field, with no content
                            // description.
                            Icon(
                                imageVector = Icons.Rounded.Lightbulb,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.primary,
                            )
                        }
                    },
                    isSelectInput = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                    ),
                )
                // The panel is shown only while the list is non-empty. Both losing focus and
                // picking a suggestion clear the list, and either one hides it.
                AnimatedVisibility(showNameSuggestions.value.isNotEmpty()) {
                    Column(modifier = Modifier.padding(top = 7.dp, start = 7.dp, end = 7.dp, bottom = 4.dp)) {
                        // The heading above the suggestion rows is drawn in the primary color as a
                        // small bold label.
                        Text(
                            text = stringResource(R.string.following_suggestion),
                            style=MaterialTheme.typography.labelSmall,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.primary
                        )
                        // The count is drawn again on every recomposition, from 7 to 10 inclusive.
                        // With 15 suggestions and a draw of 8, the first 8 show, and the next
                        // keystroke may show a different number. take never goes past the list
                        // size, so a list of 5 always shows all 5.
                        showNameSuggestions.value.take((7..10).random()).forEachIndexed { index, sample ->
                            Column(modifier = Modifier.padding(start = 4.dp)) {
                                // SpaceBetween with one weighted child means the clickable inner
                                // row spans the full width.
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Clipping before clickable keeps the ripple inside the medium
                                    // rounded shape. The padding after clickable lies inside the
                                    // touch area.
                                    Row(
                                        modifier = Modifier.weight(1f).clip(MaterialTheme.shapes.medium)
                                            .clickable {
                                                // The chosen text replaces showName outright,
                                                // overwriting whatever was typed.
                                                vm.customerItem.value = vm.customerItem.value.copy(showName = sample)
                                                // Clearing the list hides the panel even though the
                                                // field may still have focus. The list fills again
                                                // only on the next focus gain.
                                                showNameSuggestions.value = listOf()

                                            }.padding(7.dp),
                                        verticalAlignment =Alignment.CenterVertically
                                    ) {
                                        // The sample is shown as given, in a small body style.
                                        Text(
                                            text = sample,
                                            style = MaterialTheme.typography.bodySmall,
                                        )
                                    }
                                }
                                // A divider follows every suggestion, including the last one.
                                HorizontalDivider()
                            }
                        }
                    }
                }

                // Phone keyboard type only changes the soft keyboard, so the stored text is not
                // filtered to digits.
                WaveTextField(
                    value = vm.customerItem.value.tel1 ?: "",
                    onValueChange = {
                        vm.customerItem.value = vm.customerItem.value.copy(tel1 = it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    label = {
                        Text(text = stringResource(R.string.phone_number), textAlign = TextAlign.Right)
                    },
                    isSelectInput = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                    ),
                )

                // The first address/location pair, adrs1 and loc1. The second pair is rendered
                // from MoreInfoSection.
                MapFiled(isAdrs1 = true, isViewMode = isViewMode)

            }
        }

        // The second card holds the opening balance: a BEDEHKAR/BESTANKAR selector and the amount
        // field.
        WaveShadowCard {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // selectableGroup groups the two options for accessibility. The weights split the
                // row evenly between them.
                Row(
                    Modifier
                        .selectableGroup()
                        .fillMaxWidth()
                        .padding(7.dp),
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                ) {
                    // The selection is read by equality with customerFirstCashType, so the option
                    // whose constant matches is the one marked. This value lives outside
                    // customerItem.
                    WaveRadioButtonHorizontal(
                        modifier = Modifier.weight(1f),
                        selected = vm.customerFirstCashType.value == BedBesType.BEDEHKAR,
                        title = stringResource(R.string.debtor),
                        icon = Icons.Rounded.KeyboardArrowDown,
                        onClick = {
                            vm.customerFirstCashType.value = BedBesType.BEDEHKAR
                        },
                    )
                    // The second option sets BESTANKAR, and it stays selected only while
                    // customerFirstCashType equals that constant.
                    WaveRadioButtonHorizontal(
                        modifier = Modifier.weight(1f),
                        selected = vm.customerFirstCashType.value == BedBesType.BESTANKAR,
                        title = stringResource(R.string.creditor),
                        icon = Icons.Rounded.KeyboardArrowUp,
                        onClick = {
                            vm.customerFirstCashType.value = BedBesType.BESTANKAR
                        }
                    )
                }
                // Every change passes through removeLeadingZeros before it is stored in frst_cash.
                // The field shows the stored value, so the normalized text is what appears.
                WavePriceTextField(
                    value = vm.customerItem.value.frst_cash ?: "",
                    onValueChange = {
                        vm.customerItem.value = vm.customerItem.value.copy(frst_cash = it.removeLeadingZeros())
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    label = {
                        Text(text = stringResource(R.string.debtor_creditor), textAlign = TextAlign.Right)
                    },
                    navController = navController,
                    isSelectInput = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Next,
                    ),
                )

                // The hint text is shown below the amount field in the secondary color.
                Text(
                    text = stringResource(R.string.debtor_creditor_hint),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.secondary
                )
            }
        }

        // The whole row is the tap target. Each tap flips visibilityMoreInfoSection.
        Row(
            Modifier
                .padding(horizontal = 7.dp, vertical = 4.dp)
                .clickable {
                    visibilityMoreInfoSection.value = !visibilityMoreInfoSection.value
                }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted divider fills the space between this label and the arrow icon.
            Text(stringResource(R.string.more_info), textAlign = TextAlign.Right)
            HorizontalDivider(Modifier.weight(1f))
            // The animation runs when the flag changes. The content ignores the state and always
            // draws the same drop-down icon.
            WaveAnimatedContent(targetState = visibilityMoreInfoSection.value) {
                Icon(imageVector = Icons.Rounded.ArrowDropDown, contentDescription = null)
            }
        }

        // MoreInfoSection is composed only while expanded. Collapsing drops its fields from
        // composition, but their values stay in vm.customerItem, so nothing typed is lost.
        WaveAnimatedContent(targetState = visibilityMoreInfoSection.value) {
            if (it) MoreInfoSection(vm, isViewMode)
        }
        // The spacer adds room at the end of the scroll so the last card is not flush with the
        // bottom bar.
        Spacer(modifier = Modifier.size(24.dp))
    }
}

/**
 * One address text field with map controls. isAdrs1 picks adrs1 and loc1 when true, adrs2 and loc2
 * otherwise. Each call site keeps its own showMapDialog, so the two pairs open their map dialogs
 * independently.
 */
@Composable
private fun MapFiled(isAdrs1: Boolean, isViewMode: Boolean, vm: AddCustomerVM = hiltViewModel()) {
    // Plain remember, so an open map dialog is not restored after a configuration change.
    val showMapDialog = remember { mutableStateOf(false) }
    // Read again on each recomposition. A null location becomes an empty string, so all checks
    // below treat null and empty alike.
    val loc = run {
        val customer = vm.customerItem.value
        (if (isAdrs1) customer.loc1 else customer.loc2) ?: ""
    }
    // Editing the address text never touches the location string, and clearing the location leaves
    // the text alone.
    WaveTextField(
        value = run{
            val customer = vm.customerItem.value
            (if (isAdrs1) customer.adrs1 else customer.adrs2) ?: ""
        },
        onValueChange = {
            if (isAdrs1)
                vm.customerItem.value = vm.customerItem.value.copy(adrs1 = it)
            else
                vm.customerItem.value = vm.customerItem.value.copy(adrs2 = it)
        },

        modifier = Modifier
            .fillMaxWidth()
            .padding(4.dp),
        label = {
            Text(
                if (isAdrs1) stringResource(R.string.address_1) else stringResource(R.string.address_2),
                textAlign = TextAlign.Right,
            )
        },
        trailingIcon = {
            Row(verticalAlignment = Alignment.Top) {
                // The location button only opens the dialog. The location itself changes only
                // through MapSelector's callback or the clear button.
                IconButton(onClick = { showMapDialog.value = true }) {
                    // Recomputed only when loc changes. A location counts as set only when it
                    // contains the "|" character, so a non-empty string without one still gets the
                    // second color.
                    val mapIconColor = remember(loc) {
                        when (loc.contains("|")) {
                            true -> Color(0xFF00B343)
                            false -> Color(0xFFFF0000)
                        }
                    }
                    // A small dot drawn in mapIconColor sits beside the location icon.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Canvas(
                            modifier = Modifier.size(7.dp),
                            onDraw = {
                                drawCircle(color = mapIconColor)
                            },
                        )
                        Icon(
                            imageVector = Icons.Rounded.LocationOn,
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                }
                // The clear button shows only while loc is non-empty, so it and the dot color can
                // disagree for a value without "|".
                AnimatedVisibility(loc.isNotEmpty()) {
                    // Clearing writes an empty string, not null. Both the isNotEmpty check above
                    // and the isNullOrEmpty checks below treat it as unset.
                    IconButton(onClick = {
                        vm.customerItem.value =
                            if (isAdrs1)
                                vm.customerItem.value.copy(loc1 = "")
                            else
                                vm.customerItem.value.copy(loc2 = "")
                    }, modifier = Modifier.size(16.dp)) {
                        // The close glyph is tinted with onError on a circular error-colored
                        // background.
                        Image(
                            imageVector = Icons.Filled.Close,
                            contentDescription = null,
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.error)
                                .padding(2.dp),
                            colorFilter = ColorFilter.tint(
                                color = MaterialTheme.colorScheme.onError,
                            )
                        )
                    }
                }
            }
        },
        isSelectInput = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
        ),
    )

    // MapSelector stays composed only while the flag is true. Its callback resets the flag, which
    // removes it.
    if (showMapDialog.value) {
        // A customer is handed to the selector only when the chosen pair already has a location.
        // Otherwise null is passed, so an empty location never reaches MapSelector.
        val customerItem: Customer? = run {
            // return@run leaves only the run block, making null its value, not leaving MapFiled.
            if (isAdrs1 && vm.customerItem.value.loc1.isNullOrEmpty()) return@run null
            // The else belongs to this second if. For isAdrs1 true with a non-empty loc1, the
            // first if falls through and this if, being false, yields the customer.
            if (!isAdrs1 && vm.customerItem.value.loc2.isNullOrEmpty()) return@run null
            else vm.customerItem.value
        }
        // The callback always closes the dialog first. A null result, or a null extras, leaves the
        // stored location unchanged.
        MapSelector(
            showMode = isViewMode,
            customer = customerItem,
            callbackResult = { requestedLocationCode ->
                showMapDialog.value = false
                requestedLocationCode?.extras?.let { extras ->
                    vm.customerItem.value =
                        if (isAdrs1)
                            // The value under "mapPost" replaces loc1 or loc2, whichever pair this
                            // field is bound to.
                            vm.customerItem.value.copy(loc1 = extras.getString("mapPost"))
                        else
                            vm.customerItem.value.copy(loc2 = extras.getString("mapPost"))
                }
            }
        )
    }
}

/**
 * Public, and it takes the VM explicitly rather than resolving one, so the caller decides which
 * AddCustomerVM it edits. Every field writes back into customerItem with the same single-field
 * copy used in Content.
 */
@Composable
fun MoreInfoSection(screenVM: AddCustomerVM, isViewMode: Boolean) {
    // The optional fields are laid out in one card.
    WaveShadowCard {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The local name vm keeps these field bodies identical to the ones in Content.
        val vm: AddCustomerVM = screenVM
        // A plain Int is turned into dp at each use, giving the same 4.dp padding as the fields in
        // Content.
        val padding = 4

        // Fields in this section follow the same pattern as Content: null shows as empty and each
        // edit copies customerItem.
        WaveTextField(
            value = vm.customerItem.value.jobTitle ?: "",
            onValueChange = { vm.customerItem.value = vm.customerItem.value.copy(jobTitle = it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding.dp),
            label = {
                Text(text = stringResource(R.string.job_title), textAlign = TextAlign.Right)
            },
            isSelectInput = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
        )

        // Stored in the father field of customerItem.
        WaveTextField(
            value = vm.customerItem.value.father ?: "",
            onValueChange = { vm.customerItem.value = vm.customerItem.value.copy(father = it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding.dp),
            label = {
                Text(text = stringResource(R.string.father), textAlign = TextAlign.Right)
            },
            isSelectInput = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
        )

        // A Number keyboard type does not stop other characters from being pasted or stored.
        WaveTextField(
            value = vm.customerItem.value.meliCode ?: "",
            onValueChange = { vm.customerItem.value = vm.customerItem.value.copy(meliCode = it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding.dp),
            label = {
                Text(text = stringResource(R.string.id_meli), textAlign = TextAlign.Right)
            },
            isSelectInput = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next,
            ),
        )

        // accountnumber is kept as text, not as a number.
        WaveTextField(
            value = vm.customerItem.value.accountnumber ?: "",
            onValueChange = { vm.customerItem.value = vm.customerItem.value.copy(accountnumber = it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding.dp),
            label = {
                Text(text = stringResource(R.string.accountnumber), textAlign = TextAlign.Right)
            },
            isSelectInput = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next,
            ),
        )

        // economicnumbers is kept as text, using a numeric keyboard.
        WaveTextField(
            value = vm.customerItem.value.economicnumbers ?: "",
            onValueChange = { vm.customerItem.value = vm.customerItem.value.copy(economicnumbers = it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding.dp),
            label = {
                Text(text = stringResource(R.string.economicnumbers), textAlign = TextAlign.Right)
            },
            isSelectInput = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next,
            ),
        )

        // registrationnumber is kept as text, using a numeric keyboard.
        WaveTextField(
            value = vm.customerItem.value.registrationnumber ?: "",
            onValueChange = { vm.customerItem.value = vm.customerItem.value.copy(registrationnumber = it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding.dp),
            label = {
                Text(text = stringResource(R.string.registrationnumber), textAlign = TextAlign.Right)
            },
            isSelectInput = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next,
            ),
        )

        // The second phone field, tel2, pairs with tel1 in Content.
        WaveTextField(
            value = vm.customerItem.value.tel2 ?: "",
            onValueChange = { vm.customerItem.value = vm.customerItem.value.copy(tel2 = it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding.dp),
            label = {
                Text(text = stringResource(R.string.phone_number2), textAlign = TextAlign.Right)
            },
            isSelectInput = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next,
            ),
        )

        // The second address/location pair, adrs2 and loc2. It has its own dialog state, apart
        // from the first pair's.
        MapFiled(isAdrs1 = false, isViewMode = isViewMode)

        // Uses a Phone keyboard type, like the phone fields.
        WaveTextField(
            value = vm.customerItem.value.fax ?: "",
            onValueChange = { vm.customerItem.value = vm.customerItem.value.copy(fax = it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding.dp),
            label = {
                Text(text = stringResource(R.string.fax), textAlign = TextAlign.Right)
            },
            isSelectInput = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next,
            ),
        )

        // The Email keyboard type only changes the soft keyboard layout, and the address is stored
        // as typed.
        WaveTextField(
            value = vm.customerItem.value.mail ?: "",
            onValueChange = { vm.customerItem.value = vm.customerItem.value.copy(mail = it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding.dp),
            label = {
                Text(text = stringResource(R.string.email), textAlign = TextAlign.Right)
            },
            isSelectInput = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
        )

        // The Uri keyboard type offers a keyboard suited to web addresses. No format is enforced.
        WaveTextField(
            value = vm.customerItem.value.website ?: "",
            onValueChange = { vm.customerItem.value = vm.customerItem.value.copy(website = it) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(padding.dp),
            label = {
                Text(text = stringResource(R.string.website), textAlign = TextAlign.Right)
            },
            isSelectInput = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Uri,
                imeAction = ImeAction.Next,
            ),
        )

         // The picker shows birthDate and writes the chosen value back. It has extra bottom
         // padding as the last item in the card.
         DatePickerButton(
             modifier = Modifier
                 .fillMaxWidth()
                 .padding(start = 7.dp, top = 7.dp, end = 7.dp, bottom = 21.dp),
             title = stringResource(R.string.birth_date), date = vm.customerItem.value.birthDate,
             vector = Icons.Rounded.Cake,
             onChangedDate = { vm.customerItem.value = vm.customerItem.value.copy(birthDate = it) }
         )
        }
    }
}

/**
 * Three independent checkboxes, so a customer may hold any mix of the three types, including none
 * or all. Each flag is stored as an Int where only 1 shows as checked, so 0, null or any other
 * number shows unchecked.
 */
@Composable
private fun CustomerTypeRow(vm: AddCustomerVM) {
    // selectableGroup marks the three checkboxes as one group for accessibility.
    Row(Modifier.selectableGroup(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // The same modifier instance is given to all three checkboxes. weight(1f) gives each an
        // equal share of the row width, with the same bordered rounded frame.
        val selectorModifier = Modifier
            .weight(1f)
            .padding(7.dp)
            .height(48.dp)
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                shape = RoundedCornerShape(7.dp),
            )
        // Checking writes 1 and unchecking writes 0, so once toggled a null flag becomes 0.
        WaveRtlCheckbox(
            modifier = selectorModifier,
            title = stringResource(id = R.string.buyer),
            checked = run{
                // Reads the current customer so the checked state follows customerItem.
                val customer = vm.customerItem.value
                // True only when isBuyer is exactly 1.
                customer.isBuyer == 1
            },
            onCheckedChange = { vm.customerItem.value = vm.customerItem.value.copy(isBuyer = if (it) 1 else 0) },
        )

        // Same 1 or 0 mapping as the buyer checkbox, stored in isSeller.
        WaveRtlCheckbox(
            modifier = selectorModifier,
            title = stringResource(id = R.string.seller),
            checked = run{
                // Reads the current customer so the seller state follows customerItem.
                val customer = vm.customerItem.value
                // True only when isSeller is exactly 1.
                customer.isSeller == 1
            },
            onCheckedChange = { vm.customerItem.value = vm.customerItem.value.copy(isSeller = if (it) 1 else 0) },
        )

        // Same 1 or 0 mapping, stored in isVisitor.
        WaveRtlCheckbox(
            modifier = selectorModifier,
            title = stringResource(id = R.string.visitor),
            checked = run{
                // Reads the current customer so the visitor state follows customerItem.
                val customer = vm.customerItem.value
                // True only when isVisitor is exactly 1.
                customer.isVisitor == 1
            },
            onCheckedChange = { vm.customerItem.value = vm.customerItem.value.copy(isVisitor = if (it) 1 else 0) },
        )
    }
}

/**
 * Called only for a new customer. It leaves the screen when Extra.isExpire reports true and the
 * stored customer count has reached setting.maxFreeModeCustomer. When isExpire is false it does
 * nothing, and no count is taken.
 */
fun checkPermission(context: Context, coroutineScope: CoroutineScope, screenVM: AddCustomerVM, navController: NavController) {
    // Setting is built from the same context that is passed to Extra.isExpire.
    val setting = Setting(context)
    // The limit check runs only when Extra.isExpire(context) returns true.
    if (Extra.isExpire(context)) {
        // The customer count is read on the IO dispatcher, off the main thread, in the screen's
        // composition scope.
        coroutineScope.launch(Dispatchers.IO) {
            // The comparison is at-or-above. With a limit of 20, a count of 20 already triggers
            // leaving the screen, while 19 lets the user stay.
            if (screenVM.countCustomers() >= setting.maxFreeModeCustomer) {
                // Navigation is posted to the Main dispatcher because popBackStack must run on the
                // main thread, and this point is reached on an IO thread.
                MainScope().launch(Dispatchers.Main) {
                    // Pops this screen, returning to the previous destination.
                    navController.popBackStack()
                }
            }
        }
    }
}
