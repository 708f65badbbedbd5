/*
 * Seeds three bank SMS rows into the AppModule database and builds BankSmsScreenVM with its
 * generated factory and members injector, the way the injection graph does. It then drives the
 * view model through the bank filter, select-all and removal of the selection. Every repository
 * here sits on the one database, and the view model loads asynchronously, so each data change is
 * followed by await, which idles the Robolectric main looper until the state matches.
 */
package ir.pelrotro.wave.compose.screen.common

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.compose.database.RoomDatabase
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.model.common.BankSms
import ir.pelrotro.wave.compose.repository.BankNumberRepository
import ir.pelrotro.wave.compose.repository.InitRepository
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM_Factory
import ir.pelrotro.wave.compose.screen.common.smsScreen.BankSmsScreenVM_MembersInjector
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The bank-SMS inbox: the bank filter, selection, and removing what is selected. */
@RunWith(RobolectricTestRunner::class)
class BankSmsScreenVMTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val db: RoomDatabase = AppModule.provideAppDatabase(app)
    /**
     * Each call makes a new repository over the same DAO, so the view model gets several distinct
     * instances that all read and write the same rows.
     */
    private fun smsRepo() = BankSmsRepository(app, db.bankSmsDbDAO())

    @After
    fun close() {
        db.close()
        // After closing, reflection nulls AppModule's private database field, so the closed
        // instance is not left held there for the next test.
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    private fun await(done: () -> Boolean) {
        // Polls at most 250 times with a 20 ms sleep, about five seconds, running whatever the
        // view model posted to the main looper before each check.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    @Test
    fun filterSelectAndRemoveTheSelected() = runBlocking {
        // The list index becomes msgTimestamp, so the first bank's rows get timestamps 0 (price
        // 100) and 2 (price 300), and the other bank's row gets timestamp 1.
        listOf("ملت" to "100", "صادرات" to "200", "ملت" to "300").forEachIndexed { i, (bank, price) ->
            smsRepo().addBankSms(BankSms(date = "2026-00-10", time = "10:00", transType = "+", price = price, bankName = bank, msgTimestamp = i.toLong()))
        }
        // as the graph builds it: two separate BankSmsRepository objects, then the Parser set
        val vm = BankSmsScreenVM_Factory.newInstance(smsRepo(), BankNumberRepository(app, smsRepo()), InitRepository(app, smsRepo()), smsRepo())
        val cards = CardRepository(app, db.cardDao(), db.personalTransactionDao(), db.personalLoanDao(), db.loanDao(),
            AnyTransactionRepository(db.anyTransactionDao()), db.budgetDao(), db.reciveDbDAO())
        // The Parser is a member injection rather than a constructor argument, so it is set on the
        // built view model separately, as the members injector does.
        BankSmsScreenVM_MembersInjector.injectParser(vm, AppModule.provideParser(app, cards, smsRepo()))
        await { vm.uiState.value.smsList.size == 3 }
        assertEquals(setOf("ملت", "صادرات"), vm.uiState.value.allHaveSmsBanks.toSet())

        vm.filterBanks(listOf("ملت"))
        vm.selectAll()
        // Only the first bank's two rows are visible after filtering, and select-all takes them in
        // list order: 300 (timestamp 2) before 100 (timestamp 0).
        assertEquals(listOf("300", "100"), vm.uiState.value.selectedList.map { it.price })

        vm.removeSelectedBankSms()
        // The filter still shows only the first bank, so the list empties once both removed rows
        // are gone, and the selection is cleared with them.
        await { vm.uiState.value.smsList.isEmpty() }
        assertEquals(emptyList<BankSms>(), vm.uiState.value.selectedList)
        // With no argument the filter is cleared, leaving just the other bank's row, and the bank
        // list shrinks to that bank alone.
        vm.filterBanks()
        assertEquals(listOf("200"), vm.uiState.value.smsList.map { it.price })
        assertEquals(listOf("صادرات"), vm.uiState.value.allHaveSmsBanks)
    }
}
