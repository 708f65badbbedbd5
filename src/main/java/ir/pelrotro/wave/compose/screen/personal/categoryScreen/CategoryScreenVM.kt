/*
 * Holds the category screen's state in a single immutable state flow, and every mutator replaces
 * it through an update copy. initCats loads the categories for the current type from the
 * repository and stores them in allCats. Each time that data changes, search rebuilds filterCats
 * from allCats and the search word, and expand then opens every filtered main category. Expanded
 * and selected categories are plain lists toggled by Category equality. Since type is read only
 * when initCats starts, setType has to be called before it.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.roomRepository.CatRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

@HiltViewModel
class CategoryScreenVM @Inject constructor(
    application: Application,
    private val catRepository: CatRepository
): ViewModel() {

    val setting = Setting(application)

    private val _uiState = MutableStateFlow(CategoryUiState())
    val uiState: StateFlow<CategoryUiState> = _uiState.asStateFlow()
    /**
     * A lambda rather than a value, so every call reads the current actMode instead of the one
     * present at construction.
     */
    val multiSelect = {uiState.value.actMode == 5523}


    fun setActMode(value: Int) = _uiState.update {
        it.copy(actMode = value)
    }
    fun setType(value: Int) = _uiState.update {
        it.copy(type = value)
    }
    fun updateSearchWord(value: String) = _uiState.update {
        it.copy(searchWord = value)
    }
    fun updateShowHelpDialog(value: Boolean) = _uiState.update {
        it.copy(showHelpDialog = value)
    }
    fun updateShowOrderDialog(value: Boolean) = _uiState.update {
        it.copy(showOrderDialog = value)
    }

    fun initCats() {
        // Keeps the category list of the current type in sync with the database
        viewModelScope.launch(Dispatchers.IO) {
            // The type is read once when the flow is built, so a later setType does not change
            // this query. Calling initCats again starts a second collector next to the first.
            catRepository.getCategories(uiState.value.type)
                .distinctUntilChanged()
                .collect { cats ->
                    _uiState.update {
                        it.copy(allCats = cats)
                    }
                    // Runs after each emission, so the current search word is applied to the fresh
                    // data.
                    search()
                }
        }
    }

    fun search() {
        val curState = uiState.value
        // With an empty search word the full map is shown unchanged and expand is not called.
        if (curState.searchWord.isEmpty()) {
            _uiState.update {
                it.copy(filterCats = curState.allCats)
            }
            return
        }
        val newCats = mutableMapOf<Category, List<Category>>()
        for ((mainCat, subCats) in curState.allCats) {
            // Matching uses contains, which is case-sensitive. For example, with the word "Foo", a
            // main category "Car" with subs "Foo bar" and "Gas" keeps only "Foo bar".
            val curSubCats = subCats.filter {
                it.name.contains(curState.searchWord)
            }
            if (curSubCats.isEmpty() && !mainCat.name.contains(curState.searchWord))
                continue
            // A main category whose own name matches is kept even with an empty sub list. For
            // example, "Food" stays when none of its subs match.
            newCats[mainCat] = curSubCats
        }
        _uiState.update {
            it.copy(filterCats = newCats)
        }
        // Opens every main category left after filtering, so the matches are visible.
        expand()
    }

    fun expand() {
        val keys = uiState.value.filterCats.keys.toList()
        _uiState.update {
            it.copy(expandsItems = keys)
        }
        // Also sets the default-expand setting to true.
        setting.setDefExpandCategories(true)
    }

    fun collapseAll() {
        _uiState.update {
            it.copy(expandsItems = listOf())
        }
    }

    fun toggleExpand(item: Category) {
        val expanded = uiState.value.expandsItems.toMutableList()
        // Membership uses Category equality, and remove drops only the first equal entry.
        if (expanded.contains(item)) {
            expanded.remove(item)
        } else {
            expanded.add(item)
        }
        _uiState.update {
            it.copy(expandsItems = expanded)
        }
    }

    fun toggleSelectCategory(item: Category) {
        val selected = uiState.value.slctdCats.toMutableList()
        if (selected.contains(item)) {
            selected.remove(item)
        } else {
            selected.add(item)
        }
        _uiState.update {
            it.copy(slctdCats = selected)
        }
    }

    fun toggleSelectAll(parent: Category, children: List<Category>) {
        val selected = uiState.value.slctdCats.toMutableList()
        // This deselects the whole group only when the parent and every child are selected.
        // Otherwise it adds whatever is missing without duplicates. For example, if [parent, c1]
        // is selected with children [c1, c2], only c2 is added.
        if (selected.containsAll(children) && selected.contains(parent)) {
            selected.remove(parent)
            children.forEach {
                selected.remove(it)
            }
        } else {
            if (!selected.contains(parent)) selected.add(parent)
            children.forEach {
                if (!selected.contains(it)) selected.add(it)
            }
        }
        _uiState.update {
            it.copy(slctdCats = selected)
        }
    }

    fun addDefaultCats(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            catRepository.insertDefualtCats(context)
        }
    }

    /**
     * Writes each main category and then each of its subs back one at a time through updateCat, on
     * the IO dispatcher.
     */
    fun updateCatOrders(cats: Map<Category, List<Category>>) {
        viewModelScope.launch(Dispatchers.IO) {
            cats.forEach { (c, sc) ->
                catRepository.updateCat(c)
                sc.forEach {
                    catRepository.updateCat(it)
                }
            }
        }
    }

}
