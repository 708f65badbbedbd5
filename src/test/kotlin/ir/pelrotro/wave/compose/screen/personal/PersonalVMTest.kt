/*
 * Drives the personal-money view models directly, with no screen, against the Room database from
 * AppModule under Robolectric. Each test adds cards, categories, budgets and transactions through
 * the repositories, calls a view model's update and save methods, and then polls with await until
 * its uiState or snackbar shows the result. Because work posted to the main looper only runs when
 * the looper is idled, every check goes through await. After each test, close shuts the database
 * and sets AppModule's private database field back to null.
 */
package ir.pelrotro.wave.compose.screen.personal

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.Other.Extra
import ir.pelrotro.wave.compose.database.RoomDatabase
import ir.pelrotro.wave.compose.database.SumCategory
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.personal.Budget
import ir.pelrotro.wave.compose.model.personal.PersonalTransaction
import ir.pelrotro.wave.compose.model.personal.PersonalTransactionRow
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.BudgetRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalTransactionRepository
import ir.pelrotro.wave.compose.screen.common.cardsScreen.CardsScreenVM
import ir.pelrotro.wave.compose.screen.common.mainScreen.page.PersonalVM
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetTransactionsScreenVM
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.BudgetsScreenVM
import ir.pelrotro.wave.compose.screen.personal.budgetScreen.budgetPeriod
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransactionScreenVM
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AddTransferMoneyPageVM
import ir.pelrotro.wave.compose.screen.personal.transactionScreen.AllTransactionsScreenVM
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Personal money through its view models: transactions, transfers, budgets and the row filter. */
@RunWith(RobolectricTestRunner::class)
class PersonalVMTest {

    /**
     * JUnit builds a new instance for each test, so every test gets fresh repositories on the
     * database provided here.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val db: RoomDatabase = AppModule.provideAppDatabase(app)
    private val anyTrans = AnyTransactionRepository(db.anyTransactionDao())
    private val trans = PersonalTransactionRepository(app, db.personalTransactionDao())
    private val budgets = BudgetRepository(app, db.budgetDao())
    private val cats = CatRepository(db.catDao())
    private val sms = BankSmsRepository(app, db.bankSmsDbDAO())
    private val cards = CardRepository(
        app, db.cardDao(), db.personalTransactionDao(), db.personalLoanDao(), db.loanDao(),
        anyTrans, db.budgetDao(), db.reciveDbDAO(),
    )
    /**
     * The first date of this month's range is the default date of every transaction built by tx.
     */
    private val thisMonth = Extra.getFromToThisMonth()[0]

    @After
    fun close() {
        db.close()
        // Sets AppModule's private database field to null by reflection once the database is
        // closed.
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    /** Runs the main looper until [done] holds (view models work on IO and post to main). */
    private fun await(done: () -> Boolean) {
        // Tries up to 250 times with 20 ms between tries, about five seconds in all, and then
        // fails the test.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * Builds a transaction with a fixed time. The date defaults to thisMonth and the category to
     * 0.
     */
    private fun tx(card: Long, type: String, price: String, cat: Long = 0, date: String = thisMonth, desc: String = "") =
        PersonalTransaction(cardId = card.toInt(), catId = cat.toInt(), price = price, desc = desc, trans_type = type, date = date, time = "10:00")

    /**
     * Pairs each of the card's rows as type and price, sorted by price as a number, so the result
     * does not depend on the order of insertion.
     */
    private fun rows(card: Long) = anyTrans.getTransactionsOnce(cardIds = listOf(card))
        .map { it.transaction.type to it.transaction.price }.sortedBy { it.second.toLong() }

    @Test
    fun addTransactionNeedsAPriceAndSavesEveryRowWithTheFee() = runBlocking {
        val card = cards.addCard(Card(name = "a"))
        val food = cats.addCat(Category(name = "food", forCosts = 1))
        val vm = AddTransactionScreenVM(trans, cards, cats, sms)
        vm.ensureInitialRow()
        // The second call adds nothing, because the form still holds one row.
        vm.ensureInitialRow()
        // The form chooses its account on its own, and the only card added here is the one
        // expected.
        await { vm.uiState.value.card?.id == card }
        assertEquals(1, vm.uiState.value.transactionRows.size)

        var done = false
        // Saving without a price posts the snackbar message checked below and writes no row.
        vm.save(app) { done = true }
        await { vm.snackbarHostState.currentSnackbarData != null }
        assertEquals("مبلغ تراکنش را وارد نمایید.", vm.snackbarHostState.currentSnackbarData!!.visuals.message)
        assertEquals(emptyList<Pair<String, String>>(), rows(card))

        val cat = cats.getCatById(food)
        vm.updateRow(0, PersonalTransactionRow(price = "1000", category = cat))
        vm.addRow()
        vm.updateRow(1, PersonalTransactionRow(price = "500", category = cat))
        vm.updateWage("20")
        // Two rows of 1000 and 500 with a wage of 20 save three costs. The wage is its own row.
        vm.save(app) { done = true }
        await { done }
        assertEquals(listOf("trans-" to "20", "trans-" to "500", "trans-" to "1000"), rows(card))
        // The wage row takes the same category as the other rows.
        assertEquals(listOf(food, food, food), anyTrans.getTransactionsOnce(cardIds = listOf(card)).map { it.transaction.cat_id })
    }

    @Test
    fun transferLinksTwoAccountsAndTheirBalancesFollow() = runBlocking {
        val a = cards.addCard(Card(name = "a", firstCharge = "1000", cardOrder = 0))
        val b = cards.addCard(Card(name = "b", cardOrder = 1))
        trans.addTrans(tx(a, "+", "200"), null)
        val vm = AddTransferMoneyPageVM(trans, cards, cats, sms)
        // Waits until the form has put a in the source and b in the destination.
        await { vm.uiState.value.fromCard?.id == a && vm.uiState.value.toCard?.id == b }

        // Making the destination the same as the source leads to the error checked below.
        vm.updateToCard(vm.uiState.value.fromCard)
        vm.updatePrice("300")
        var done = false
        vm.save { done = true }
        await { vm.snackbarHostState.currentSnackbarData != null }
        assertEquals("حساب مبدا و مقصد یکیست!", vm.snackbarHostState.currentSnackbarData!!.visuals.message)

        vm.updateToCard(cards.getCardById(b))
        vm.updateWage("5")
        vm.save { done = true }
        await { done }

        val screen = CardsScreenVM(cards, anyTrans)
        // Three cards: a, b and the wallet.
        await { screen.uiState.value.cardList.size == 3 } // with the wallet
        screen.analyzeCard(cards.getCardById(a), app)
        await { screen.uiState.value.cardAnalyze.isNotEmpty() }
        // Card a has the +200 income, the 5 wage as a cost and the 300 going out with a TO: type.
        assertEquals(mapOf("trans+" to 200.0, "trans-" to 5.0, "transTO:-" to 300.0), screen.uiState.value.cardAnalyze)
        screen.analyzeCard(cards.getCardById(b), app)
        await { screen.uiState.value.cardAnalyze.isNotEmpty() }
        // Card b only has the 300 coming in with a FROM: type.
        assertEquals(mapOf("transFROM:+" to 300.0), screen.uiState.value.cardAnalyze)

        // the personal page: a's balance 1000 + 200 - 305; over the month transfers are neither in nor out
        val page = PersonalVM(cards, anyTrans, budgets)
        page.updateSelectAccountCard(cards.getCardById(a), app)
        page.searchTransaction(app)
        // The sum over the month is 200 income against 305 costs. The four rows are the income,
        // the wage and the two sides of the transfer.
        await { page.uiState.value.sumTransactionsAccount == SumCategory(200, 305) && page.uiState.value.transactionResult.size == 4 && page.uiState.value.transactionCostVal > 0 }
        // Income 200 and cost 5 leave the transfer out, and the bar is 200 / (200 + 5).
        assertEquals(Triple(200L, 5L, 200f / 205), page.uiState.value.let { Triple(it.transactionIncomeVal, it.transactionCostVal, it.transactionProgressBar) })
    }

    @Test
    fun budgetCountsItsCategoryAndChildrenOverItsPeriod() = runBlocking {
        val card = cards.addCard(Card(name = "a"))
        val food = cats.addCat(Category(name = "food", forCosts = 1))
        val bread = cats.addCat(Category(name = "bread", forCosts = 1, fatherCatId = food.toInt()))
        val fun_ = cats.addCat(Category(name = "fun", forCosts = 1))
        val id = budgets.addBudget(Budget(bdgt_cat_id = food, bdgt_card_id = -1, bdgt_amount = "1000", bdgt_mode = 30))
        budgets.addBudget(Budget(bdgt_cat_id = fun_, bdgt_card_id = -1, bdgt_amount = "10", bdgt_mode = 30, bdgt_is_archive = 1))
        // The start of the period before the current one for a budget with mode 30. The 999 cost
        // is dated there.
        val lastMonth = budgetPeriod(Budget(bdgt_cat_id = 0, bdgt_card_id = 0, bdgt_amount = "", bdgt_mode = 30), -1).first
        trans.addTrans(tx(card, "-", "600", bread), null)
        trans.addTrans(tx(card, "+", "100", food), null)
        trans.addTrans(tx(card, "-", "50", fun_), null)
        trans.addTrans(tx(card, "-", "999", food, date = lastMonth), null)

        val vm = BudgetTransactionsScreenVM(budgets, anyTrans)
        vm.setBudget(id, app)
        // Of the current period's rows, only the 600 on the child category and the 100 income on
        // food belong to the budget.
        await { vm.uiState.value.transactionsList.size == 2 }
        // spent is pay less rec: 500 of 1000
        assertEquals(SumCategory(100, 600), vm.uiState.value.budget!!.sumTrans)
        // (600 - 100) / 1000 = 0.5.
        assertEquals(0.5f, vm.uiState.value.progress)

        vm.setDate(false)
        // After setDate(false) the list holds only the 999 row, and 999 / 1000 gives 0.999.
        await { vm.uiState.value.transactionsList.size == 1 }
        assertEquals(0.999f, vm.uiState.value.progress, 0.0001f)

        val list = BudgetsScreenVM(budgets)
        list.search()
        await { list.uiState.value.runBudgetList.isNotEmpty() && list.uiState.value.archivedBudgetList.isNotEmpty() }
        assertEquals(listOf(SumCategory(100, 600)), list.uiState.value.runBudgetList.map { it.sumTrans })
        // The archived budget still sums its own 50 cost.
        assertEquals(listOf(SumCategory(0, 50)), list.uiState.value.archivedBudgetList.map { it.sumTrans })
    }

    @Test
    fun transactionFilterCombinesTextTypeAmountAccountAndCategory() = runBlocking {
        val a = cards.addCard(Card(name = "a"))
        val b = cards.addCard(Card(name = "b"))
        val food = cats.addCat(Category(name = "food", forCosts = 1))
        trans.addTrans(tx(a, "-", "500", food, desc = "bread shop"), null)
        trans.addTrans(tx(a, "-", "50", food, desc = "bread"), null)       // below the amount
        trans.addTrans(tx(a, "+", "700", food, desc = "bread sold"), null) // money in
        trans.addTrans(tx(b, "-", "600", food, desc = "bread"), null)      // other account
        trans.addTrans(tx(a, "-", "800", 0, desc = "bread"), null)         // other category
        trans.addTrans(tx(a, "-", "900", food, desc = "milk"), null)       // other text
        trans.addTrans(tx(a, "-", "400", food, desc = "old bread", date = "1999-00-01"), null)

        val vm = AllTransactionsScreenVM(cats, cards, anyTrans)
        vm.updateDescription("bread")
        vm.updateTransactionType("-")
        vm.updatePriceFrom("100")
        vm.replaceSelectedCardsByIds("$a")
        vm.setCategories("$food")
        // The lower bound is taken from this label, so the 1999 row is kept.
        vm.updateFromDate("اولین تراکنش") // a label, not a date: no lower bound
        await { vm.uiState.value.selectedCards.size == 1 && vm.uiState.value.selectedCats?.size == 1 }
        vm.search()
        await { vm.uiState.value.searchResult.isNotEmpty() }
        // Only 500 and 400 pass every filter. The others drop out as their comments say.
        assertEquals(listOf("500", "400"), vm.uiState.value.searchResult.map { it.transaction.price })
        assertEquals(listOf(thisMonth), vm.uiState.value.expandList)

        vm.toggleSelectAll()
        vm.deleteSelectedItems(app)
        await { vm.uiState.value.searchResult.isEmpty() }
        // Deleting the two found rows leaves 5 of the 7.
        assertEquals(5, anyTrans.getTransactionsOnce().size)
    }
}
