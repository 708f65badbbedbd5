/*
 * Tests the developer page's seeder, validator and query runner against the database AppModule
 * builds, reading the results back through the app's own customer and invoice repositories. Each
 * test starts a view model action inside job, which polls isBusy until the work ends and then
 * returns the result text. Seeded rows carry DebugDataSeeder.TEST_MARKER at the start of their
 * show name, and the tests use that prefix to tell them apart from real data. close closes the
 * database and clears AppModule's database field, so the next test does not find this closed
 * instance there.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.compose.database.RoomDatabase
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.infrastructure.BaseContract.InvoiceType
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The developer page's seeder, through DevQueryViewModel built as the graph builds it. */
@RunWith(RobolectricTestRunner::class)
class DevQueryViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db: RoomDatabase = AppModule.provideAppDatabase(context)
    private val vm = DevQueryViewModel(db, DebugDataSeeder(db))
    private val customers = CustomerRepository(context, db.customerDao())
    private val invoices = InvoiceRepository(context, db.invoiceDbDAO(), db.invoiceV2DbDAO(), db.reciveDbDAO())

    @After
    fun close() {
        db.close()
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    /** Runs [action] and waits for its job (on Dispatchers.IO) to end; returns the result text. */
    private fun job(action: () -> Unit): String {
        action()
        // Waits at most 400 × 25 ms, about 10 seconds, and returns as soon as isBusy reads false.
        repeat(400) { if (!vm.isBusy.value) return vm.result.value; Thread.sleep(25) }
        throw AssertionError("job still running")
    }

    /**
     * Keeps only customers whose show name starts with the marker, so the real customer added
     * first is left out of the count.
     */
    private fun testCustomers() = runBlocking { customers.getAllCustomers().first() }
        .filter { it.showName!!.startsWith(DebugDataSeeder.TEST_MARKER) }

    @Test
    fun preciseScenarioIsReadByTheAppAndClearLeavesRealData() = runBlocking {
        customers.addCustomer(Customer(name = "مشتری واقعی", showName = "مشتری واقعی"))
        job { vm.insertPreciseScenario() }

        assertEquals(5, testCustomers().size)
        val seeded = invoices.getInvoicesWithPerson(InvoiceType.SALE, 50)
        assertEquals(5, seeded.size)
        seeded.forEach {
            assertTrue(it.person!!.showName!!.startsWith(DebugDataSeeder.TEST_MARKER))
            // single() also fails unless each seeded invoice has exactly one item row.
            assertEquals(it.invoiceV2.payable, it.invoiceItems.single().priceSum)
        }
        // The validator finds all 5 seeded invoices and reports every one as equal to the sum of
        // its rows.
        assertEquals("از 5 فاکتور تستی، 5 با جمع ردیف‌ها برابر و 0 نابرابر است.", job { vm.validateAnalysisEngine() })

        job { vm.clearTestData() }
        // After clearing, only the customer added by hand is left, so clearing removes marked rows
        // only.
        assertEquals(listOf("مشتری واقعی"), customers.getAllCustomers().first().map { it.showName })
        assertEquals(0, invoices.getInvoicesWithPerson(InvoiceType.SALE, 50).size)
        assertEquals("فاکتور تستی پیدا نشد.", job { vm.validateAnalysisEngine() })
    }

    @Test
    fun aQueryWrittenOverLinesShowsItsRows() {
        vm.query.value = "SELECT\ncount(*) AS n FROM tb_customer"
        // The query spans a line break and still runs. The result is the row count, then the
        // column name, then the value, which is 0 because no customer was added in this test.
        assertEquals("1 ردیف\nn\n0", job { vm.executeQuery() })
    }

    @Test
    fun yearlyScatterDatesInvoicesInTwelveMonths() = runBlocking {
        job { vm.insertYearlyScatterSamples() }
        // take(7) keeps the year-month prefix of each recordAt, so twelve distinct prefixes mean
        // one invoice in each of twelve months.
        val months = invoices.getInvoicesWithPerson(InvoiceType.SALE, 50).map { it.invoiceV2.recordAt!!.take(7) }
        assertEquals(12, months.size)
        assertEquals(12, months.toSet().size)
    }
}
