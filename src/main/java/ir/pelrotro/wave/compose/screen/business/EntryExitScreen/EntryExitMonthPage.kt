package ir.pelrotro.wave.compose.screen.business.EntryExitScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.component.core.NotFound
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.roomRepository.InoutRepository
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.components.FavItems
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.components.ProductItem
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.components.SearchInputOutput

/**
 * Each date range gets its own view model, because the key is fromDate followed by toDate.
 */
@Composable
fun InputOutputsPage(
    navController: NavController, fromDate: String, toDate: String,
    vm: EntryExitMonthPageVM = viewModel(key = fromDate + toDate)
) {

    val context = LocalContext.current


    // The view model outlives recomposition, so the repository is built once per view model and
    // then reused.
    if (vm.inoutRepository == null)
        vm.inoutRepository = InoutRepository(
            AppModule
                .provideAppDatabase(context)
                .inoutDbDAO()
        )


    // Keyed like the view model, so both queries run again only when the date range changes, not
    // on every recomposition.
    LaunchedEffect(key1 = fromDate + toDate) {
        vm.findInOuts(fromDate, toDate)
        vm.findLastFavInputOut(fromDate, toDate)
    }
    val list = vm.productList.collectAsState().value



    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SearchInputOutput(vm, fromDate, toDate)
        if (list.isEmpty())
            NotFound(text = stringResource(R.string.no_data_to_display))
        else
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                LazyColumn(
                    contentPadding = PaddingValues(12.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {

                    // Favourites scroll as the first row and appear only when the list is
                    // non-empty.
                    item {
                        FavItems(vm, fromDate, toDate)
                    }

                    // Keys join the index and the pair's second value, so index 3 gives "3-" plus
                    // that value and equal second values never collide. Keys still shift when rows
                    // are inserted above.
                    items(
                        count = list.size,
                        key = { index -> index.toString() + "-" + (list[index].second) },
                        contentType = { null },
                        itemContent = { ProductItem(navController, list[it], it) }
                    )

                }
            }
    }
}
