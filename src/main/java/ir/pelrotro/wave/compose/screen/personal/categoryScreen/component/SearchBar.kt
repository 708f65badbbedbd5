/*
 * Shows the category screen's search field, filled from the view model's search word, and sends
 * each edit back to the view model, which then reruns the search.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import ir.pelrotro.wave.compose.component.core.WaveSearchBar
import ir.pelrotro.wave.compose.screen.personal.categoryScreen.CategoryScreenVM

@Composable
fun CategorySearchBar(vm:CategoryScreenVM = hiltViewModel()){
      val uiState by vm.uiState.collectAsState()
      // On every change the new text is stored with updateSearchWord before search is called, so
      // the search runs after the view model has the latest word.
      WaveSearchBar(Modifier.fillMaxWidth(),uiState.searchWord,
          onValueChange = {
              vm.updateSearchWord(it)
              vm.search()
          }
      )
      }
