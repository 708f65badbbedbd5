/*
 * Tests the customer form, customer list, stock entry and product list view models directly
 * against a Room database obtained from AppModule under Robolectric. Repositories are built per
 * test over that one database. Data is seeded through them, and each view model is driven by
 * setting its state fields and calling its methods. Results posted to the main thread are awaited
 * by idling the main looper in a polling loop. After each test the database is closed and
 * AppModule's cached database field is cleared by reflection.
 */
package ir.pelrotro.wave.compose.screen.business

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.Other.Setting
import ir.pelrotro.wave.compose.component.core.BedBesType
import ir.pelrotro.wave.compose.database.RoomDatabase
import ir.pelrotro.wave.compose.di.AppModule
import ir.pelrotro.wave.compose.infrastructure.BaseContract.CustomerTypes
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.ProductPrice
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.InoutRepository
import ir.pelrotro.wave.compose.roomRepository.InvoiceRepository
import ir.pelrotro.wave.compose.roomRepository.ProductRepository
import ir.pelrotro.wave.compose.screen.business.EntryExitScreen.EditEntryExitProductVM
import ir.pelrotro.wave.compose.screen.business.customerScreen.AddCustomerVM
import ir.pelrotro.wave.compose.screen.business.customerScreen.AllCustomersScreenVM
import ir.pelrotro.wave.compose.screen.business.productScreen.AllProductsScreenVM
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The customer form, the customer list filter and the stock rules, through the view models. */
@RunWith(RobolectricTestRunner::class)
class CustomersProductsVMTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val db: RoomDatabase = AppModule.provideAppDatabase(app)
    private val customers = CustomerRepository(app, db.customerDao())
    private val inouts = InoutRepository(db.inoutDbDAO())
    private val products = ProductRepository(app, db.productDBDAO(), db.inoutDbDAO(), db.invoiceDbDAO())
    private val invoices = InvoiceRepository(app, db.invoiceDbDAO(), db.invoiceV2DbDAO(), db.reciveDbDAO())

    @After
    fun close() {
        db.close()
        // Without this, AppModule would keep returning the closed instance to the next test.
        AppModule::class.java.getDeclaredField("database").apply { isAccessible = true }.set(AppModule, null)
    }

    /** Runs the main looper until [done] holds (view models work on IO and post to main). */
    private fun await(done: () -> Boolean) {
        // Runs up to 250 rounds of 20 ms, about five seconds in all. Each round idles the main
        // looper so posted results land before done is checked, and the loop fails if done never
        // holds.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    @Test
    fun customerFormStoresTheOpeningBalanceSignedAndReadsItBack() = runBlocking {
        val form = AddCustomerVM(customers)
        // A padded name, an empty show name and an unsigned 1500 on the debtor side. The save is
        // expected to trim the name into the show name and sign the balance as -1500.
        form.customerItem.value = form.customerItem.value.copy(name = " Ali ", showName = "", frst_cash = "1500")
        form.customerFirstCashType.value = BedBesType.BEDEHKAR
        val id = form.saveCustomer(form.customerItem.value)

        val stored = customers.findCustomerById(id)!!
        assertEquals("-1500", stored.frst_cash)
        assertEquals("Ali", stored.showName)
        // a debtor's opening balance counts as owed in the balance report
        assertEquals(1500L, customers.findA5Report(Setting(app).chequesCalculateType, "$id").single().sumAll)

        val edit = AddCustomerVM(customers)
        // Loading is asynchronous, so the test waits for the id to reach customerItem. The sign is
        // then split back into "1500" and BEDEHKAR.
        edit.getCustomerInfoByID(id)
        await { edit.customerItem.value.id == id }
        assertEquals("1500", edit.customerItem.value.frst_cash)
        assertEquals(BedBesType.BEDEHKAR, edit.customerFirstCashType.value)
    }

    @Test
    fun customerListFiltersByWordAndType() = runBlocking {
        customers.addCustomer(Customer(name = "Reza", showName = "Reza", tel1 = "0912", isBuyer = 1, isSeller = 0, isVisitor = 0))
        customers.addCustomer(Customer(name = "Sara", showName = "Sara", tel1 = "0935", isBuyer = 0, isSeller = 1, isVisitor = 0))
        customers.addCustomer(Customer(name = "Rahim", showName = "Rahim", isBuyer = 0, isSeller = 1, isVisitor = 1))
        val vm = AllCustomersScreenVM(customers, app)
        await { vm.filteredCustomers.value.size == 3 }

        // Sellers only, plus the word "r": Sara and Rahim are sellers whose names contain r, while
        // Reza is a buyer. The expected order is Rahim, then Sara.
        vm.selectedCustomerType.clear()
        vm.selectedCustomerType.add(CustomerTypes.SELLER)
        vm.searchWord.value = "r"
        vm.searchCustomers()
        assertEquals(listOf("Rahim", "Sara"), vm.filteredCustomers.value.map { it.second.showName })

        vm.searchWord.value = "۰۹۱"   // Persian digits match the stored number
        // Adding BUYER widens the filter to buyers or sellers, and the Persian digits then match
        // only 0912.
        vm.selectedCustomerType.add(CustomerTypes.BUYER)
        vm.searchCustomers()
        assertEquals(listOf("Reza"), vm.filteredCustomers.value.map { it.second.showName })
    }

    @Test
    fun stockExitsShowProductsShortOfTheirMinimum() = runBlocking {
        // Builds a product with the given stock and minimum. type 0 marks the service, per the
        // comment below.
        fun product(id: Long, name: String, first: Long, min: Long, type: Int = 1) =
            Product(id = id, name = name, vahed = "u", productCategoryId = 0, frstInventory = first, lessInventory = min, ptype = type)
        products.addNewProduct(product(1, "pen", first = 10, min = 5))
        products.addNewProduct(product(2, "ink", first = 4, min = 2))
        products.addNewProduct(product(3, "repair", first = 0, min = 1, type = 0))

        val form = EditEntryExitProductVM(inouts)
        // addNewEntryExit reports through a callback. 1 comes back at once when no product is
        // chosen, and 0 comes back after a saved exit.
        var code = -1
        form.addNewEntryExit { code = it }
        assertEquals(1, code)   // no product chosen
        form.productId = 1
        // entryIs = 0 with amount 7 records an exit of seven pens.
        form.selectedInOutProd.value = form.selectedInOutProd.value.copy(amount = "7", entryIs = 0)
        form.addNewEntryExit { code = it }
        await { code == 0 }

        val list = AllProductsScreenVM(products, invoices)
        list.search()
        await { list.productsWithCatAndPrice.value.values.flatten().size == 3 && list.lessInventoryProducts.isNotEmpty() }
        // pen: 10 - 7 = 3, below 5; ink holds 4 of 2; a service has no stock
        assertEquals(listOf("pen"), list.lessInventoryProducts.map { it.product.name })

        // With zero stock hidden, the service drops out, leaving pen and ink.
        list.showZeroStock.value = false
        list.search()
        await { list.productsWithCatAndPrice.value.values.flatten().size == 2 }
        assertEquals(setOf("pen", "ink"), list.productsWithCatAndPrice.value.values.flatten().map { it.product.name }.toSet())
    }

    @Test
    fun theBasketIsPricedWhateverTheSearchShows() = runBlocking {
        listOf("pen" to "100", "ink" to "50").forEachIndexed { i, (name, price) ->
            products.addNewProduct(Product(id = i + 1L, name = name, vahed = "u", productCategoryId = 0, frstInventory = 5, lessInventory = 0, ptype = 1))
            products.addNewProductPrice(ProductPrice(i + 1L, i + 1L, price, "SELL", 1, "0"))
        }
        val list = AllProductsScreenVM(products, invoices)
        // The basket is kept in the given shared preferences.
        list.setShpBasket(app.getSharedPreferences("basket", 0))
        list.search()
        await { list.productsWithCatAndPrice.value.values.flatten().size == 2 }
        // Both products go into the basket before the search narrows to pen. The basket still sums
        // 100 + 50 = 150.
        list.productsWithCatAndPrice.value.values.flatten().forEach { list.addToBasket(it) }
        list.searchWord.value = "pen"
        list.search()
        await { list.productsWithCatAndPrice.value.values.flatten().size == 1 && list.calcSumBasket() == 150.0 }
    }

    @Test
    fun aPatternSmsTakesTheInvoiceAmountFromTheInvoicesPayable() = runBlocking {
        // An invoice with a total of 150000 and a payable of 120000, so the value read back must
        // be the payable.
        val day = "1404/09/26"
        val id = db.invoiceV2DbDAO().insertInvoice(InvoiceV2(isDraft = 0, invoiceType = 1, personId = 1, categoryId = 1, code = "7",
            totalPrice = "150000", discount = "0", discountUnitTotal = "0", transport = "0", tax = "0", totalCount = "1",
            payable = "120000", payableRemaining = "120000", createdAt = day, updatedAt = day))
        assertEquals(120000.0, customers.findInvoicePrice(id.toInt()), 0.0)
    }
}
