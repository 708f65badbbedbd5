/*
 * A category screen that passes the navigation arguments actMode and type into the view model,
 * loads categories once for each distinct pair, and draws from the view model's state flow. In
 * most modes the floating button opens the add-category route. In the two act modes checked below,
 * a confirm button appears instead. It hands the selected category ids back to the previous back
 * stack entry and pops this screen. Content chooses between an empty view and the list.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import ir.pelrotro.wave.R
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.CatList
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.CategoryTopBar
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.component.EmptyCats

@Composable
fun TransactionCategoryScreen(
    navController: NavController,
    actMode: Int,
    type: Int,
    vm: CategoryScreenVM = hiltViewModel(),
) {

    // Both arguments go into one key, so changing either reruns the effect. The setters run before
    // initCats.
    LaunchedEffect("$actMode $type") {
        vm.setActMode(actMode)
        vm.setType(type)
        vm.initCats()
    }

    val uiState by vm.uiState.collectAsState()


    Scaffold(
        topBar = {
            CategoryTopBar(navController)
        },
        floatingActionButton = {

            if( actMode != 1443 && actMode != 5523 ){
                FloatingActionButton(onClick = {
                    navController.navigate("AddTransCategory")
                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.plus),
                        contentDescription = stringResource(
                            id = R.string.trans_add_category_text
                        )
                    )
                }
            }else{

                // Only a multi-select view model with at least one selection gets a button.
                // Otherwise no floating button is shown.
                if(vm.multiSelect() && uiState.slctdCats.isNotEmpty()){
                    // Stores "catsId" as a comma-joined id string, so ids 3 and 7 give "3,7". If
                    // there is no previous entry, nothing is stored, but the pop still happens.
                    ExtendedFloatingActionButton(
                        onClick = {

                            navController.previousBackStackEntry?.savedStateHandle?.set(
                                    "catsId" ,
                                   uiState.slctdCats.joinToString(","){ it.id.toString() }
                            )

                            navController.popBackStack()
                        },
                    ) {
                        // With two categories selected, the label is the confirm text followed by
                        // " (2)".
                        Text(stringResource(R.string.confirm) + " (${uiState.slctdCats.size})" )
                    }
                }

            }



        },
        content = {
            Content(it, vm = vm, controller = navController)
        }
    )
}

@Composable
private fun Content(values: PaddingValues, vm: CategoryScreenVM, controller: NavController) {


    val uiState = vm.uiState.collectAsState().value

    // allCats is converted to a list of pairs, and the first pair's second value is checked for
    // emptiness.
    val firstItem = uiState.allCats.toList().firstOrNull()

    // Empty state when there is at most one group and it holds no categories
    if (uiState.allCats.size <= 1 &&
        firstItem != null &&
        firstItem.second?.isEmpty() == true
    ) {
        EmptyCats()
    } else {
        // An empty map, or a single group whose second value is null, also reaches the list. In
        // those cases the empty-state test is false.
        CatList(values, controller)
    }


}
