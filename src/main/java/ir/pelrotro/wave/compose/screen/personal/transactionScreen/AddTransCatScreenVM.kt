package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.roomRepository.BudgetRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The older add/edit category form (this package's AddTransCatScreen, which no route opens), each
 * field in its own Compose state. forCosts and forIncoms are 1 or 0; with hasParent the category
 * goes under the main category of parentId.
 */
@HiltViewModel
class AddTransCatScreenVM @Inject constructor(
    private val catRepository: CatRepository,
    private val budgetRepository: BudgetRepository,
) : ViewModel() {
    val editCat = mutableStateOf<Category?>(null)
    val name = mutableStateOf("")
    val forCosts = mutableIntStateOf(1)
    val forIncoms = mutableIntStateOf(0)
    val hasParent = mutableStateOf(false)
    val parentCat = mutableStateOf<Category?>(Category.defCat)
    val parentId = mutableLongStateOf(0)
    val iconName = mutableStateOf("cat_ic_3_1248")
    val iconColor = mutableIntStateOf(-11125120)
    val transOfCat = mutableStateOf<Int?>(null)
    val countOfChild = mutableStateOf<Int?>(null)
    val showRemoveDialog = mutableStateOf(false)
    val showTransferTransHelp = mutableStateOf(false)
    val snackbarHostState = SnackbarHostState()

    /** The main categories, as the database holds them. */
    val allParentCats: StateFlow<List<Category>> = catRepository.getAllCats()
        .map { cats -> cats.filter { it.fatherCatId == 0 && it.id.toInt() != Category.NOCATID } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The main categories a category may go under. */
    val topParentCategories: List<Category> get() = allParentCats.value.filter { it.id != editCat.value?.id }

    fun showSnack(message: String) {
        viewModelScope.launch { snackbarHostState.showSnackbar(message) }
    }

    fun setParentCat(category: Category) {
        parentCat.value = category
        parentId.longValue = category.id
    }

    /** Fills the form with the stored category, with its row and subcategory counts. */
    fun setEditCat(catId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val cat = catRepository.getCatById(catId) ?: return@launch
            editCat.value = cat
            name.value = cat.name
            forCosts.intValue = cat.forCosts
            forIncoms.intValue = cat.forIncoms
            hasParent.value = cat.fatherCatId != 0
            parentId.longValue = cat.fatherCatId.toLong()
            parentCat.value = catRepository.getCatById(cat.fatherCatId.toLong()) ?: Category.defCat
            cat.iconName?.let { iconName.value = it }
            cat.iconColor?.let { iconColor.intValue = it }
            transOfCat.value = catRepository.countCatItems(catId)
            countOfChild.value = catRepository.countChildren(catId)
        }
    }

    /** Saves the category, new or edited; a blank title is not saved. */
    fun save() {
        if (name.value.isBlank()) return
        val parent = if (hasParent.value) parentId.longValue.toInt() else Category.NOCATID
        val color = iconColor.intValue.takeIf { it != -11125120 }
        val edit = editCat.value
        viewModelScope.launch(Dispatchers.IO) {
            val cat = (edit ?: Category()).copy(
                name = name.value.trim(),
                forCosts = forCosts.intValue,
                forIncoms = forIncoms.intValue,
                fatherCatId = parent,
                iconName = iconName.value,
                iconColor = color,
            )
            if (edit == null) catRepository.addCat(cat) else catRepository.updateCat(cat)
        }
    }

    /** Removes the edited category and its budgets, unless it still has rows or subcategories. */
    fun deleteCat() {
        val cat = editCat.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            if (catRepository.countCatItems(cat.id) > 0 || catRepository.countChildren(cat.id) > 0) return@launch
            budgetRepository.deleteCatBudgets(cat.id)
            catRepository.deleteCat(cat)
        }
    }
}
