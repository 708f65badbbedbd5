/*
 * Inserts, checks and removes sample customers, products and sale invoices whose names or
 * descriptions begin with the shared test marker, so that every later query and delete can find
 * them by a LIKE prefix match. Each public seeding method runs in a Room transaction. The scenario
 * methods call private helpers that open no transaction of their own, so one failure rolls back
 * the whole scenario. Invoices take the marked customers and products already in the database, so
 * customers and products must exist first. The validator only reads, and the delete removes child
 * rows before their parents.
 */
package ir.pelrotro.wave.compose.screen.common.settingScreen

import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import ir.pelrotro.wave.compose.database.RoomDatabase
import ir.pelrotro.wave.compose.model.business.InvoiceItem
import ir.pelrotro.wave.compose.model.business.InvoiceV2
import ir.pelrotro.wave.compose.model.business.Product
import ir.pelrotro.wave.compose.model.business.ProductPrice
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.infrastructure.BaseContract
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.random.Random

/**
 * ابزار تولید داده‌های تستی.
 *
 * تمام داده‌های تولید شده با مارکر ثابت `[TEST]` مشخص می‌شوند تا بتوان آن‌ها را
 * بدون دست زدن به داده‌های واقعی پاک کرد.
 */
@Singleton
class DebugDataSeeder @Inject constructor(
    private val db: RoomDatabase,
) {
    /**
     * Each derived marker starts with TEST_MARKER, so a single LIKE '[TEST]%' pattern matches
     * customers, products and invoices alike.
     */
    companion object {
        const val TEST_MARKER = "[TEST]"

        private const val CUSTOMER_MARKER = "$TEST_MARKER طرف حساب"
        private const val PRODUCT_MARKER = "$TEST_MARKER محصول"
        private const val INVOICE_MARKER = "$TEST_MARKER فاکتور"
    }

    /** تزریق لیست طرف حساب‌های آزمایشی */
    suspend fun seedCustomers(count: Int = 5): Int = db.withTransaction {
        // For i = 0 the customer is "T1" with phone "0912000001". Numbers repeat across calls, so
        // running it twice gives duplicate names.
        for (i in 0 until count) {
            db.customerDao().insertCustomer(
                Customer(
                    subscriptCode = "T${i + 1}",
                    name = "$CUSTOMER_MARKER ${i + 1}",
                    showName = "$CUSTOMER_MARKER ${i + 1}",
                    adrs1 = "آدرس آزمایشی ${i + 1}",
                    isBuyer = 1,
                    tel1 = "091200000${i + 1}"
                )
            )
        }
        // A count of 0 inserts nothing and returns 0.
        count
    }

    /** تزریق لیست کالاهای آزمایشی */
    suspend fun seedProducts(count: Int = 5): Int = db.withTransaction {
        // Each product gets a fresh SELL and BUY price row straight after its own insert, all
        // inside one transaction.
        for (i in 0 until count) {
            // The id is the current millisecond time times 100 plus i. At time 1000, i = 2 gives
            // 100002, so ids stay apart within one call while count is under 100.
            val product = Product(
                id = System.currentTimeMillis() * 100 + i,
                name = "$PRODUCT_MARKER ${i + 1}",
                imgAdrs = null,
                desc = "$TEST_MARKER داده\u200cی تولیدشده برای بررسی پشتیبانی",
                vahed = "عدد",
                productCategoryId = 100L,
                barcode = "TEST${System.currentTimeMillis()}${i + 1}",
                shortcode = "TP${i + 1}",
                secondaryUnit = "کارتن",
                frstInventory = 0,
                lessInventory = 0,
                ptype = BaseContract.ProductType.TYPE_PRD.value
            )
            // The id returned by the insert, not the one set above, keys the price rows below.
            val productId = db.productDBDAO().addNewProduct(product)

            // priceID is productId * 10 + 1 for SELL and + 2 for BUY. Product 7 gets price rows 71
            // and 72. The sale price is (i + 1) * 500,000, so the first product sells at 500,000.
            val salePrice = ProductPrice(
                priceID = productId * 10 + 1,
                priceProductID = productId,
                priceValue = ((i + 1) * 500_000).toString(),
                priceType = "SELL",
                priceLevel = 1,
                priceDefaultDiscount = "0"
            )
            db.productDBDAO().addNewProductPrice(salePrice)

            // The purchase price for i = 0 is 800 * 50,000 = 40,000,000.
            val purchasePrice = ProductPrice(
                priceID = productId * 10 + 2,
                priceProductID = productId,
                priceValue = ((i + 800) * 50_000).toString(),
                priceType = "BUY",
                priceLevel = 1,
                priceDefaultDiscount = "0"
            )
            db.productDBDAO().addNewProductPrice(purchasePrice)
        }
        count
    }

    /** تزریق فاکتورهای آزمایشی. وجود طرف حساب و محصول کافی برای این مرحله الزامی است. */
    suspend fun seedInvoices(count: Int = 5): Int = db.withTransaction {
        // This takes the first count marked customers by c_id, which may be older test rows rather
        // than ones just made. The count is put into the SQL text as an integer.
        val customers = db.customerDao().getCustomersByQuery(
            SimpleSQLiteQuery("SELECT * FROM tb_customer WHERE showName LIKE '$TEST_MARKER%' ORDER BY c_id LIMIT $count")
        )
        val products = db.productDBDAO().searchProductName("$TEST_MARKER%")

        // Both checks run before any insert, so a shortfall throws with nothing written, and the
        // transaction ends with the exception.
        if (customers.size < count) {
            throw IllegalArgumentException("ابتدا حداقل $count طرف حساب تستی بسازید.")
        }
        if (products.size < count) {
            throw IllegalArgumentException("ابتدا حداقل $count محصول تستی بسازید.")
        }

        // One timestamp is shared by every invoice in this call.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

        for (i in 0 until count) {
            val customer = customers[i]
            val product = products[i]
            // For i = 2: unit price 300,000, quantity 3, total 3 * 3 * 100,000 = 900,000, which
            // equals price times quantity.
            val productUnitPrice = ((i + 1) * 100_000).toString()
            val quantity = (i + 1).toString()
            val totalAmount = ((i + 1) * (i + 1) * 100_000).toString()

            // Discount and tax are zero, so payable, totalPrice and payableRemaining are equal and the
            // whole amount is left outstanding.
            val invoice = InvoiceV2(
                isDraft = 0,
                invoiceType = BaseContract.InvoiceType.SALE.type,
                personId = customer.id!!,
                categoryId = InvoiceV2.CategoryId.Bedehkar.id,
                code = "T-${System.currentTimeMillis()}-${i + 1}",
                description = "$INVOICE_MARKER ${i + 1}",
                createdAt = now,
                payable = totalAmount,
                totalPrice = totalAmount,
                discount = "0",
                discountUnitTotal = "0",
                tax = "0",
                transport = "0",
                totalCount = quantity,
                payableRemaining = totalAmount,
                recordAt = now,
                updatedAt = now
            )

            // The returned row id links the item below, so the invoice must be inserted before its
            // item.
            val invoiceId = db.invoiceV2DbDAO().insertInvoice(invoice)

            val item = InvoiceItem(
                invoiceId = invoiceId,
                productId = product.id,
                productName = product.name,
                unitName = product.unit,
                price = productUnitPrice,
                priceSum = totalAmount,
                coefficient = 1.0,
                count = quantity,
                taxPercent = 0.0,
                discount = "0",
                discountSum = "0",
                tax = "0",
                isTrash = 0,
                stockApply = 1,
                unitPriceWDiscount = productUnitPrice
            )
            // Each invoice gets exactly one item, whose priceSum equals the invoice's payable.
            // validateAnalysisEngine relies on this.
            db.invoiceV2DbDAO().insertOrUpdateItem(item)
        }
        count
    }

    /** سناریوی کامل: تزریق یکجا طرف حساب، محصول و فاکتور تستی. */
    suspend fun seedFullScenario(): String = db.withTransaction {
        // The helpers join this outer transaction. If the invoice step throws, the customers and
        // products inserted here are rolled back too.
        seedCustomersInTransaction(5)
        seedProductsInTransaction(5)
        seedInvoicesInTransaction(5)
        "۵ طرف حساب، ۵ محصول و ۵ فاکتور تستی ساخته شد."
    }

    /** نمونه‌های این ماه: طرف حساب، محصول و فاکتور تستی با تاریخ امروز. */
    suspend fun seedThisMonthExamples(): String = db.withTransaction {
        // Same steps as the full scenario with 10 of each, all dated now because monthsBackStep
        // defaults to 0.
        seedCustomersInTransaction(10)
        seedProductsInTransaction(10)
        seedInvoicesInTransaction(10)
        "۱۰ طرف حساب، ۱۰ محصول و ۱۰ فاکتور تستی با تاریخ امروز ساخته شد."
    }

    /** نمونه‌های پراکنده یک سال: فاکتور i به تاریخ i ماه پیش، در دوازده ماه گذشته. */
    suspend fun seedYearlyScatter(): String = db.withTransaction {
        // Twelve invoices with step 1 cover the current month and the 11 before it.
        seedCustomersInTransaction(12)
        seedProductsInTransaction(12)
        seedInvoicesInTransaction(12, monthsBackStep = 1)
        "۱۲ طرف حساب، ۱۲ محصول و ۱۲ فاکتور تستی در دوازده ماه گذشته ساخته شد."
    }

    /**
     * بررسی درستی: for each test invoice, its payable against the sum of its live items' price_sum
     * (the seeded invoices have no discount, tax or transport, so the two must be equal).
     */
    fun validateAnalysisEngine(): String {
        // For each live marked invoice, the subquery sums price_sum of its undeleted items as
        // REAL. SQLite's TOTAL returns 0.0 when an invoice has no such items.
        val sql = "SELECT i.payable, (SELECT TOTAL(CAST(t.price_sum AS REAL)) FROM invoice_items t " +
            "WHERE t.invoice_id = i.id AND t.deleted_at IS NULL) FROM invoices i " +
            "WHERE i.description LIKE ? AND i.deleted_at IS NULL"
        // These counters are filled by the loop below; their sum is the number of invoices
        // checked.
        var same = 0
        var differ = 0
        // The query runs synchronously on the caller's thread through the raw helper. The LIKE
        // pattern is a bound argument, and use closes the cursor.
        db.openHelper.readableDatabase.query(SimpleSQLiteQuery(sql, arrayOf("$TEST_MARKER%"))).use { c ->
            while (c.moveToNext()) {
                // A payable that is null or not numeric turns into null, which never equals the
                // double, so it counts as a mismatch. The comparison is exact, with no tolerance.
                if (c.getString(0)?.toDoubleOrNull() == c.getDouble(1)) same++ else differ++
            }
        }
        // With no matching invoices, a not-found message is returned instead of zero counts.
        return if (same + differ == 0) "فاکتور تستی پیدا نشد."
        else "از ${same + differ} فاکتور تستی، $same با جمع ردیف‌ها برابر و $differ نابرابر است."
    }

    /** حذف تمام داده‌های دارای مارکر `[TEST]` به ترتیب وابستگی‌ها. */
    suspend fun deleteTestData(): String = db.withTransaction {
        // The raw writable database runs inside the Room transaction opened above, so all six
        // deletes commit or fail together.
        val raw = db.openHelper.writableDatabase

        // Items and receipts must be removed while their invoices still exist, because the
        // subqueries find test invoices by description. Deleting invoices first would leave these
        // rows behind.
        raw.execSQL(
            """
            DELETE FROM invoice_items WHERE invoice_id IN (
                SELECT id FROM invoices WHERE description LIKE '$TEST_MARKER%'
            )
            """.trimIndent()
        )
        raw.execSQL(
            """
            DELETE FROM tb_revice WHERE rcv_invoice_id IN (
                SELECT id FROM invoices WHERE description LIKE '$TEST_MARKER%'
            )
            """.trimIndent()
        )
        // Invoices are removed only after every row that points to them.
        raw.execSQL("DELETE FROM invoices WHERE description LIKE '$TEST_MARKER%'")
        // Prices are deleted before products for the same reason: the subquery needs the product
        // rows to find them.
        raw.execSQL(
            """
            DELETE FROM tb_prd_price WHERE price_prd_id IN (
                SELECT id FROM tb_product WHERE name LIKE '$TEST_MARKER%'
            )
            """.trimIndent()
        )
        raw.execSQL("DELETE FROM tb_product WHERE name LIKE '$TEST_MARKER%'")
        // Customers go last. Only their showName is matched, not name.
        raw.execSQL("DELETE FROM tb_customer WHERE showName LIKE '$TEST_MARKER%'")
        "داده\u200cهای تستی حذف شد."
    }

    // توابع داخلی بدون withTransaction برای کاربرد در seedFullScenario
    private suspend fun seedCustomersInTransaction(count: Int) {
        // This is the same row shape as seedCustomers, so a scenario adds customers with the same
        // names as earlier runs.
        for (i in 0 until count) {
            db.customerDao().insertCustomer(
                Customer(
                    subscriptCode = "T${i + 1}",
                    name = "$CUSTOMER_MARKER ${i + 1}",
                    showName = "$CUSTOMER_MARKER ${i + 1}",
                    adrs1 = "آدرس آزمایشی ${i + 1}",
                    isBuyer = 1,
                    tel1 = "091200000${i + 1}"
                )
            )
        }
    }

    /**
     * Unlike seedProducts, this sets secondaryUnit to null, and its prices are (i + 1) * 100,000
     * to sell and (i + 800) * 10,000 to buy.
     */
    private suspend fun seedProductsInTransaction(count: Int) {
        for (i in 0 until count) {
            val product = Product(
                id = System.currentTimeMillis() * 100 + i,
                name = "$PRODUCT_MARKER ${i + 1}",
                imgAdrs = null,
                desc = "$TEST_MARKER داده\u200cی تولیدشده برای بررسی پشتیبانی",
                vahed = "عدد",
                productCategoryId = 100L,
                barcode = "TEST${System.currentTimeMillis()}${i + 1}",
                shortcode = "TP${i + 1}",
                secondaryUnit = null,
                frstInventory = 0,
                lessInventory = 0,
                ptype = BaseContract.ProductType.TYPE_PRD.value
            )
            // The returned id keys both price rows, as in seedProducts.
            val productId = db.productDBDAO().addNewProduct(product)
            val salePrice = ProductPrice(
                priceID = productId * 10 + 1,
                priceProductID = productId,
                priceValue = ((i + 1) * 100_000).toString(),
                priceType = "SELL",
                priceLevel = 1,
                priceDefaultDiscount = "0"
            )
            db.productDBDAO().addNewProductPrice(salePrice)
            val purchasePrice = ProductPrice(
                priceID = productId * 10 + 2,
                priceProductID = productId,
                priceValue = ((i + 800) * 10_000).toString(),
                priceType = "BUY",
                priceLevel = 1,
                priceDefaultDiscount = "0"
            )
            db.productDBDAO().addNewProductPrice(purchasePrice)
        }
    }

    /**
     * There is no size check here. Too few rows makes customers[i] or products[i] throw, which
     * aborts the caller's transaction. seedFullScenario inserts five of each first.
     * With [monthsBackStep] above 0, invoice i is dated i * monthsBackStep months before now.
     */
    private suspend fun seedInvoicesInTransaction(count: Int, monthsBackStep: Int = 0) {
        // Customers come from the oldest marked rows by c_id, limited to count. Products come from
        // a name search with no limit, and they are indexed by position.
        val customers = db.customerDao().getCustomersByQuery(
            SimpleSQLiteQuery("SELECT * FROM tb_customer WHERE showName LIKE '$TEST_MARKER%' ORDER BY c_id LIMIT $count")
        )
        val products = db.productDBDAO().searchProductName("$TEST_MARKER%")
        // This time is used for every updatedAt, even when createdAt and recordAt are moved back.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

        for (i in 0 until count) {
            val customer = customers[i]
            val product = products[i]
            val productUnitPrice = ((i + 1) * 100_000).toString()
            val quantity = (i + 1).toString()
            val totalAmount = ((i + 1) * (i + 1) * 100_000).toString()
            // With step 1 and i = 3, the calendar moves back three months from the current local
            // time. With step 0, all invoices share now.
            val date = if (monthsBackStep == 0) now else SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(Calendar.getInstance().apply { add(Calendar.MONTH, -i * monthsBackStep) }.time)

            val invoice = InvoiceV2(
                isDraft = 0,
                invoiceType = BaseContract.InvoiceType.SALE.type,
                personId = customer.id!!,
                categoryId = InvoiceV2.CategoryId.Bedehkar.id,
                code = "T-${System.currentTimeMillis()}-${i + 1}",
                description = "$INVOICE_MARKER ${i + 1}",
                createdAt = date,
                payable = totalAmount,
                totalPrice = totalAmount,
                discount = "0",
                discountUnitTotal = "0",
                tax = "0",
                transport = "0",
                totalCount = quantity,
                payableRemaining = totalAmount,
                recordAt = date,
                updatedAt = now
            )
            // The new invoice id must exist before the item row that points to it.
            val invoiceId = db.invoiceV2DbDAO().insertInvoice(invoice)

            val item = InvoiceItem(
                invoiceId = invoiceId,
                productId = product.id,
                productName = product.name,
                unitName = product.unit,
                price = productUnitPrice,
                priceSum = totalAmount,
                coefficient = 1.0,
                count = quantity,
                taxPercent = 0.0,
                discount = "0",
                discountSum = "0",
                tax = "0",
                isTrash = 0,
                stockApply = 1,
                unitPriceWDiscount = productUnitPrice
            )
            // There is one item per invoice, with priceSum equal to payable, matching the check in
            // validateAnalysisEngine.
            db.invoiceV2DbDAO().insertOrUpdateItem(item)
        }
    }
}
