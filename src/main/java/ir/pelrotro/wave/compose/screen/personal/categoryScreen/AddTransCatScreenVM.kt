/*
 * Backs the add and edit category form, keeping every field in a StateFlow of AddTransCatUiState
 * that is changed through one setter per field. On creation it starts watching all categories,
 * keeping the highest catOrder and the top-level categories offered as parents. setEditCat loads a
 * stored category and its row and subcategory counts into the form. save then inserts a new
 * category after the last one or updates the loaded one. deleteCat removes the loaded category
 * with its budgets when it is empty. Repository work runs on the IO dispatcher, and callbacks are
 * called on Main.
 */
package ir.pelrotro.wave.compose.screen.personal.categoryScreen

import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.roomRepository.BudgetRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

@HiltViewModel
class AddTransCatScreenVM @Inject constructor(
    private val catRepository: CatRepository,
    private val budgetRepository: BudgetRepository,
) : ViewModel() {

    /**
     * Only this class writes _uiState; the screen reads the read-only uiState view of the same
     * flow.
     */
    private val _uiState = MutableStateFlow(AddTransCatUiState())
    val uiState: StateFlow<AddTransCatUiState> = _uiState.asStateFlow()

    /**
     * showSnackbar suspends until the snackbar is dismissed, so showSnack starts a coroutine for
     * each message instead of making the caller wait.
     */
    val snackbarHostState = SnackbarHostState()

    val showSnack: (String) -> Unit = { message ->
        viewModelScope.launch(Dispatchers.IO) { snackbarHostState.showSnackbar(message) }
    }

    /** The largest order among the categories, so a new one goes last. */
    private var lastOrder = 0

    /**
     * The collection lives as long as viewModelScope, so lastOrder and allCats follow every later
     * change to the categories, not just the first load.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            catRepository.getAllCats()
                .distinctUntilChanged()
                .collect { cats ->
                    lastOrder = cats.maxOfOrNull { it.catOrder } ?: 0
                    // Keeps categories with fatherCatId 0 and drops the one being edited, so a
                    // category cannot be offered as its own parent. For example, with ids 1 (top),
                    // 2 (under 1) and 3 (top) while editing 3, allCats is [1]. If the catOrders
                    // are 2, 5 and 4, lastOrder is 5; an empty table gives 0.
                    _uiState.update { state ->
                        state.copy(allCats = cats.filter { it.fatherCatId == 0 && it.id != state.editCat?.id })
                    }
                }
        }
    }

    /**
     * Each setter copies the state with one field replaced; update retries the copy if another
     * write lands at the same time.
     */
    fun updateName(value: String) = _uiState.update { it.copy(name = value) }
    fun updateForCosts(value: Int) = _uiState.update { it.copy(forCosts = value) }
    fun updateForIncoms(value: Int) = _uiState.update { it.copy(forIncoms = value) }
    fun updateHasParent(value: Boolean) = _uiState.update { it.copy(hasParent = value) }
    fun updateParentCat(value: Category) = _uiState.update { it.copy(parentCat = value) }
    fun updateIconName(value: String) = _uiState.update { it.copy(iconName = value) }
    fun updateIconColor(value: Int) = _uiState.update { it.copy(iconColor = value) }
    fun updateShowRemoveDialog(value: Boolean) = _uiState.update { it.copy(showRemoveDialog = value) }
    fun updateShowTransferTransHelp(value: Boolean) = _uiState.update { it.copy(showTransferTransHelp = value) }
    fun updateShowChangeDialog(value: Boolean) = _uiState.update { it.copy(showChangeDialog = value) }
    fun updateShowIconSelector(value: Boolean) = _uiState.update { it.copy(showIconSelector = value) }

    /** Fills the form with the stored category, with its row and subcategory counts. */
    fun setEditCat(catId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // An id with no stored category leaves the form unchanged.
            val cat = catRepository.getCatById(catId) ?: return@launch
            // A fatherCatId of 0 means top level. A parent id that no longer finds a category also
            // gives null, so the form then shows no parent and uses Category.defCat.
            val parent = if (cat.fatherCatId != 0) catRepository.getCatById(cat.fatherCatId.toLong()) else null
            // Both counts go into transOfCat and countOfChild for the remove dialog.
            val trans = catRepository.countCatItems(catId)
            val children = catRepository.countChildren(catId)
            // A null stored icon keeps the form's current icon, and a null colour becomes
            // NO_ICON_COLOR. allCats is filtered again here because the watcher in init may have
            // built it before editCat was set.
            _uiState.update { state ->
                state.copy(
                    editCat = cat,
                    name = cat.name,
                    forCosts = cat.forCosts,
                    forIncoms = cat.forIncoms,
                    hasParent = parent != null,
                    parentCat = parent ?: Category.defCat,
                    iconName = cat.iconName ?: state.iconName,
                    iconColor = cat.iconColor ?: AddTransCatUiState.NO_ICON_COLOR,
                    transOfCat = trans,
                    countOfChild = children,
                    allCats = state.allCats.filter { it.id != cat.id },
                )
            }
        }
    }

    /**
     * Saves the category, new or edited, and then calls onCompleted. A blank title is not saved.
     * It goes under parentCat only when hasParent is ticked and a parent is chosen.
     */
    fun save(onCompleted: () -> Unit) {
        // The state is read once, before launching, so edits made while the write runs do not
        // reach this save.
        val state = uiState.value
        // A blank name returns at once, and onCompleted is not called.
        if (state.name.isBlank()) return
        viewModelScope.launch(Dispatchers.IO) {
            // The parent's Long id is narrowed to Int to match fatherCatId. Without hasParent, the
            // category is stored with Category.NOCATID.
            val parentId = if (state.hasParent) state.parentCat.id.toInt() else Category.NOCATID
            // This reverses setEditCat: NO_ICON_COLOR is stored as null.
            val color = state.iconColor.takeIf { it != AddTransCatUiState.NO_ICON_COLOR }
            val edit = state.editCat
            // editCat decides between insert and update. A new category takes catOrder lastOrder +
            // 1, e.g. 6 when the largest is 5. An edit keeps the stored id, catOrder and every
            // field the form does not set.
            if (edit == null) {
                // The name is trimmed on save, so "  Food " is stored as "Food".
                catRepository.addCat(
                    Category(
                        name = state.name.trim(),
                        forCosts = state.forCosts,
                        forIncoms = state.forIncoms,
                        fatherCatId = parentId,
                        iconName = state.iconName,
                        iconColor = color,
                        catOrder = lastOrder + 1,
                    )
                )
            } else {
                // copy keeps the row's id, so the update writes over the stored category.
                catRepository.updateCat(
                    edit.copy(
                        name = state.name.trim(),
                        forCosts = state.forCosts,
                        forIncoms = state.forIncoms,
                        fatherCatId = parentId,
                        iconName = state.iconName,
                        iconColor = color,
                    )
                )
            }
            // onCompleted runs on Main only after the write has returned, so the caller can
            // navigate or read the new data.
            withContext(Dispatchers.Main) { onCompleted() }
        }
    }

    /**
     * Removes the edited category and its budgets, then calls onCompleted. One that still has money
     * rows or subcategories is kept.
     */
    fun deleteCat(onCompleted: () -> Unit) {
        // Only a category loaded by setEditCat can be deleted; with none loaded, nothing happens.
        val cat = uiState.value.editCat ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // The counts are read again instead of using transOfCat and countOfChild, so rows
            // added since loading still block the delete. When blocked, the dialog stays open and
            // onCompleted is not called.
            if (catRepository.countCatItems(cat.id) > 0 || catRepository.countChildren(cat.id) > 0) return@launch
            // The category's budgets are removed first, then the category itself.
            budgetRepository.deleteCatBudgets(cat.id)
            catRepository.deleteCat(cat)
            withContext(Dispatchers.Main) {
                // The remove dialog is closed on Main just before onCompleted runs.
                _uiState.update { it.copy(showRemoveDialog = false) }
                onCompleted()
            }
        }
    }
}
