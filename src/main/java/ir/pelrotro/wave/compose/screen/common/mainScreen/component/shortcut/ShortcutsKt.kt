/*
 * Draws the main screen's shortcut tiles from a list of shortcut strings kept in Setting, and
 * below them one banner ad chosen from server-supplied JSON. The remembered list shortcutsPref
 * mirrors the stored setting: every add, removal or reorder edits both at the same position, so an
 * index in one is also an index in the other. Customer shortcuts carry an id after a colon, and
 * those ids are passed to ShortcutVM. Its uiState supplies the loaded customer list and an
 * edit-mode flag shared by the stored tiles and the empty slot. Long-pressing one of those tiles
 * toggles edit mode, which shows chips to leave it or to open a dialog that rewrites the whole
 * order.
 */
package ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut

import android.os.Build
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.InputChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.api.model.Ads
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.ShortcutObject.SH_TYPE_NONE_SET
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.ShortcutObject.SH_TYPE_SMSBANK
import ir.pelrotro.wave.compose.screen.common.mainScreen.component.shortcut.ShortcutObject.SH_TYPE_S_CUSTOMER
import ir.pelrotro.wave.compose.util.DynamicServerData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Loads the stored shortcuts once, then recomposes whenever uiState or the shortcut list changes;
 * the ad section below is recomputed on each of those recompositions.
 */
@Composable
fun Shortcuts(
    navController : NavController,
    viewModel : ShortcutVM = hiltViewModel(),
) {

    // customerList controls the loading spinner, and editMode is passed to every tile except the
    // fixed SMS bank one.
    val viewModelsState by viewModel.uiState.collectAsState()

    val ctx = LocalContext.current

    // Setting is built again on every recomposition; each lambda below uses the instance that was
    // current when the lambda was created.
    val setting = Setting(ctx)
    // A snapshot list, so adding, removing or reordering entries recomposes the tiles; it starts
    // empty and is filled from storage by the first effect.
    val shortcutsPref = remember { mutableStateListOf<String>() }

    // Only the edit-order chip sets this, and the dialog's dismiss and save both clear it.
    var orderShortcutsDialog by remember {
        mutableStateOf(false)
    }

    // The constant key makes this run once, when the composable enters composition, and not on
    // later recompositions.
    LaunchedEffect(1) {
        shortcutsPref.addAll(setting.shortCuts)
        val customerIds = arrayListOf<Long>()
        shortcutsPref.forEach {
            // customer shortcuts are stored as "<type>:<customerId>"
            if (it.startsWith(SH_TYPE_S_CUSTOMER.value)){
                try {
                    // For example, a customer-type entry followed by ": 42" gives 42 after the
                    // split and trim; an entry without a colon fails on index 1 and, like a bad
                    // number, is only logged, so it stays in the list with no customer requested.
                    customerIds.add(it.split(":")[1].trim().toLong())
                }catch (ex : Exception){
                    Log.e("Shortcuts", it + " > " + ex.message)
                }
            }
        }
        // The view model calls this back with a value whose string form is compared with each
        // entry's parsed id; the first matching customer entry is removed from both the list and
        // the setting.
        viewModel.addCustomers(customerIds){
            // toLongOrNull is used here, so a malformed entry never matches instead of throwing
            // inside the callback.
            val index = shortcutsPref.indexOfFirst { s ->
                s.startsWith(SH_TYPE_S_CUSTOMER.value) &&
                        s.split(":").getOrNull(1)?.trim()?.toLongOrNull()?.toString() == it.toString()
            }
            // The list and the stored setting are always edited at the same index so they stay
            // aligned; this lookup matches an entry by its parsed id, so spaces around the id are
            // ignored.
            if (index >= 0) {
                shortcutsPref.removeAt(index)
                setting.removeShortCut(index)
            }
        }
    }

    // The key is the remembered list instance, which stays the same object, so changes to the
    // list's contents do not restart this effect.
    LaunchedEffect(shortcutsPref) {
        Log.d("Shortcuts", "shortcutsPref updated in LaunchedEffect: $shortcutsPref")

    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ){

        // A spinner replaces all the tiles while at least one customer shortcut exists and no
        // customers have been loaded yet; with no customer shortcuts the tiles show at once.
        if (shortcutsPref.any{it.startsWith(SH_TYPE_S_CUSTOMER.value)} && viewModelsState.customerList.isEmpty()){
            CircularProgressIndicator(
                modifier = Modifier.padding(24.dp)
            )
        }else{
            // Tiles wrap onto new rows, each row centred, with 12dp between rows.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                horizontalArrangement = Arrangement.Absolute.Center,
                verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            ){
                // The SMS bank tile always comes first, is not in the stored list, uses index -1,
                // never enters edit mode and ignores long presses.
                Shortcut(SH_TYPE_SMSBANK.value,-1, navController,false, onLongClick = {})
                // Each tile gets its list position, which onDone uses to remove that entry from
                // the list and the setting together; after a removal the loop recomposes and later
                // tiles get their new indices.
                shortcutsPref.forEachIndexed { index, item ->
                    Shortcut(
                        item, index ,
                        navController ,
                        viewModelsState.editMode,
                        onDone = {
                            shortcutsPref.removeAt(index)
                            setting.removeShortCut(index)

                        },
                        onLongClick = {
                            viewModel.updateEditMode(!viewModelsState.editMode)
                        }
                    )
                }

                // Caps the stored list at 14: with 13 entries the empty slot still shows, and once
                // it is filled the size is 14 and the slot disappears.
                if (shortcutsPref.size < 14) {
                    // The empty slot's index is size plus one rather than the next list position;
                    // choosing a type appends it to the list and the setting, and a customer
                    // choice also asks the view model to load that customer by the id after the
                    // colon.
                    Shortcut(
                        SH_TYPE_NONE_SET.value, shortcutsPref.size + 1,
                        navController,
                        viewModelsState.editMode,
                        onLongClick = {
                            viewModel.updateEditMode(!viewModelsState.editMode)
                        },
                        onSelect = { shType ->
                            shortcutsPref.add(shType)
                            setting.addShortCut(shType)
                            if (shType.startsWith(SH_TYPE_S_CUSTOMER.value)) {
                                viewModel.addCustomer(shType.split(":")[1].trim().toLong())
                            }
                        },
                    )
                }

            }
        }

        AnimatedVisibility(viewModelsState.editMode){
            Row (
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally)
            ){
                // Sets edit mode off directly instead of toggling it.
                InputChip(
                    selected = true,
                    onClick = {
                        viewModel.updateEditMode(false)
                    },
                    label = { Text(stringResource(R.string.done)) },
                    avatar = { Icon(painterResource(R.drawable.ic_check), contentDescription = null) }
                )
                // Opens the reorder dialog; edit mode stays on while it is open.
                InputChip(
                    selected = true,
                    onClick = {
                        orderShortcutsDialog = true
                    },
                    label = { Text(stringResource(R.string.edit_order)) },
                    avatar = { Icon(painterResource(R.drawable.ic_edit), contentDescription = null) }
                )
            }
        }

        if (orderShortcutsDialog){
            // The dialog gets the live list; on save its result replaces the list contents and is
            // written whole to the setting, so both keep the new order.
            OrderShortcutsDialog(
                shortcuts = shortcutsPref,
                onDismiss = {
                    orderShortcutsDialog = false
                },
                onSave = {
                    shortcutsPref.clear()
                    shortcutsPref.addAll(it)
                    setting.shortCuts = it
                    orderShortcutsDialog = false
                }
            )
        }

        // The ad JSON is read and parsed again on every recomposition; a null parse result becomes
        // an empty list, so no ad is shown.
        val adsJson = DynamicServerData(ctx).get(BaseContract.DynamicServerData.BANNER_ADS)

        // The anonymous TypeToken subclass keeps the ArrayList<Ads> element type at runtime, so
        // Gson builds Ads objects rather than generic maps.
        val type = object : TypeToken<ArrayList<Ads>>() {}.type
        val allAds: ArrayList<Ads> = Gson().fromJson(adsJson, type) ?: arrayListOf()

        val previewFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Formatting the current date and parsing it back drops the time of day, leaving local
        // midnight for comparison with the parsed end dates.
        val today = previewFormat.parse(previewFormat.format(Date()))
        val filteredAds = allAds.filter {
            // A missing start_at or end_at gives null here, which the condition below rejects.
            val endDate = it.end_at?.let { end -> previewFormat.parse(end) }
            // The start date parses to midnight of its day and is compared with the current
            // instant, so an ad whose start_at is today already qualifies for the rest of today.
            val startDate = it.start_at?.let { start -> previewFormat.parse(start) }
            // The ad must have a type other than "mainBanner", a start strictly before now and an
            // end no earlier than today. An end_at of day D therefore shows the ad through the
            // whole of that day.
            it.type != null &&
                    it.type != "mainBanner" &&
                    endDate != null && !endDate.before(today) &&
                    startDate != null && startDate.before(Date())

        }

        // A random eligible ad is drawn on each recomposition, so the banner can change whenever
        // the shortcuts or view-model state change; with none eligible nothing is drawn.
        when(val ads = filteredAds.randomOrNull()){
            null -> {}
            else -> {
                // Remembered so one loader is reused across recompositions while an ad is shown;
                // it exists only on this branch.
                val imageLoader = remember {
                    ImageLoader.Builder(ctx)
                        .components {
                            // ImageDecoderDecoder uses the platform ImageDecoder, available from
                            // API 28; older devices use GifDecoder so animated GIFs still play.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                add(ImageDecoderDecoder.Factory())
                            } else {
                                add(GifDecoder.Factory())
                            }
                        }
                        .build()
                }

                // Caps the banner width at 700dp and shifts the whole banner 30dp to the right.
                Box(
                    modifier = Modifier
                        .widthIn(0.dp,700.dp)
                        .wrapContentHeight()
                        .padding(top = 3.dp, bottom = 3.dp)
                        .offset(x = 30.dp),
                ) {
                    when {
                        // Without a title the ad is only a 60dp image at the end of the row; a
                        // corner radius above half the size is clamped, so the image is drawn as a
                        // circle, and it has no click handler.
                        ads.title.isNullOrEmpty() -> {
                            Row (
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 16.dp)
                                    .padding(horizontal = 24.dp),
                                horizontalArrangement = Arrangement.End,
                            ){
                                AsyncImage(
                                    modifier = Modifier
                                        .size(60.dp)
                                        .clip(RoundedCornerShape(100.dp))
                                    ,
                                    model = ads.img,
                                    contentDescription = ads.id.toString(),
                                    contentScale = ContentScale.FillWidth,
                                    imageLoader = imageLoader
                                )
                            }
                        }
                        else -> {
                            Row (
                                modifier = Modifier
                                    .wrapContentWidth()
                                ,
                                horizontalArrangement = Arrangement.End,
                            ){
                                // Only the title text opens the ad; weight with fill false lets
                                // the text shrink to leave room for the image without stretching,
                                // and basicMarquee scrolls a single-line title that is longer than
                                // the space left.
                                Text(
                                    text = ads.title.toString(),
                                    modifier = Modifier
                                        .clickable {
                                            openAds(ctx, ads.action, ads.url, navController)
                                        }
                                        .clip(RoundedCornerShape(12.dp))
                                        .background(MaterialTheme.colorScheme.secondaryContainer)
                                        .padding(horizontal = 2.dp, vertical = 8.dp)
                                        .padding(end = 18.dp)
                                        .weight(1f, false)
                                        .basicMarquee(),
                                    maxLines = 1,
                                )
                                // Shifting the image 30dp left cancels the Box's 30dp shift for
                                // the image alone and draws it over the end of the title chip,
                                // where the 18dp end padding keeps part of that area free of text.
                                Box(
                                    Modifier
                                        .offset(x = -30.dp)
                                ) {
                                    // Same 60dp image as the title-less case, but with 12dp
                                    // rounded corners instead of a circle.
                                    AsyncImage(
                                        modifier = Modifier
                                            .size(60.dp)
                                            .clip(RoundedCornerShape(12.dp))
                                        ,
                                        model = ads.img,
                                        contentDescription = ads.id.toString(),
                                        contentScale = ContentScale.FillWidth,
                                        imageLoader = imageLoader
                                    )
                                }

                            }

                        }
                    }
                }
            }
        }



    }

}
