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
    companion object {
        const val TEST_MARKER = "[TEST]"

        /**
         * Every marker begins with TEST_MARKER, so the prefix LIKE in deleteTestData matches all
         * seeded rows. In SQLite LIKE the brackets are plain characters, not a character class.
         */
        private const val CUSTOMER_MARKER = "$TEST_MARKER طرف حساب"
        private const val PRODUCT_MARKER = "$TEST_MARKER محصول"
        private const val INVOICE_MARKER = "$TEST_MARKER فاکتور"
    }

    /** تزریق لیست طرف حساب‌های آزمایشی */
    suspend fun seedCustomers(count: Int = 5): Int = db.withTransaction {
        for (i in 0 until count) {
            db.customerDao().insertCustomer(
                Customer(
                    customerId = "T${i + 1}",
                    name = "$CUSTOMER_MARKER ${i + 1}",
                    alias = "$CUSTOMER_MARKER ${i + 1}",
                    address = "آدرس آزمایشی ${i + 1}",
                    status = if (Random.nextBoolean()) 1 else 0,
                    type = 1,
                    mobile = "091200000${i + 1}",
                    additionalField = "اطلاعات تست",
                    lock = if (Random.nextBoolean()) 1 else 0
                )
            )
        }
        // This returns the requested count, not a count of inserted rows. A count of zero or less
        // inserts nothing.
        count
    }

    /** تزریق لیست کالاهای آزمایشی */
    suspend fun seedProducts(count: Int = 5): Int = db.withTransaction {
        for (i in 0 until count) {
            val product = Product(
                name = "$PRODUCT_MARKER ${i + 1}",
                image = null,
                description = "$TEST_MARKER داده\u200cی تولیدشده برای بررسی پشتیبانی",
                unit = "عدد",
                category = 100L,
                barcode = "TEST${System.currentTimeMillis()}${i + 1}",
                code = "TP${i + 1}",
                secondUnit = "کارتن",
                model = Random.nextInt(5).toString()
            )
            val productId = db.productDBDAO().addNewProduct(product)

            val salePrice = ProductPrice(
                productId = productId,
                price = ((i + 1) * 500_000).toString(),
                unit = "SELL",
                default = 1,
                stock = "0"
            )
            db.productDBDAO().addNewProductPrice(salePrice)

            val purchasePrice = ProductPrice(
                productId = productId,
                price = ((i + 800) * 50_000).toString(),
                unit = "BUY",
                default = 1,
                stock = "0"
            )
            db.productDBDAO().addNewProductPrice(purchasePrice)
        }
        count
    }

    /** تزریق فاکتورهای آزمایشی. وجود طرف حساب و محصول کافی برای این مرحله الزامی است. */
    suspend fun seedInvoices(count: Int = 5): Int = db.withTransaction {
        // LIMIT caps the result at count, so a short list means fewer test customers exist.
        // Ordering by c_id picks the oldest ones, not necessarily the newest.
        val customers = db.customerDao().getCustomersByQuery(
            SimpleSQLiteQuery("SELECT * FROM tb_customer WHERE showName LIKE '$TEST_MARKER%' ORDER BY c_id LIMIT $count")
        )
        val products = db.productDBDAO().searchProductName("$TEST_MARKER%")

        // A throw inside withTransaction rolls back the whole transaction, so nothing is inserted
        // when there are too few test rows. The checks also keep customers[i] and products[i] in
        // range in the loop.
        if (customers.size < count) {
            throw IllegalArgumentException("ابتدا حداقل $count طرف حساب تستی بسازید.")
        }
        if (products.size < count) {
            throw IllegalArgumentException("ابتدا حداقل $count محصول تستی بسازید.")
        }

        // One timestamp is shared by every invoice in the batch. Locale.US keeps the digits ASCII
        // whatever the device locale is.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

        for (i in 0 until count) {
            val customer = customers[i]
            val product = products[i]
            val productUnitPrice = ((i + 1) * 100_000).toString()
            val quantity = (i + 1).toString()
            // This equals unit price times quantity. For i = 2, the unit price is 300,000, the
            // quantity is 3 and the total is 900,000. The Int product wraps once i + 1 reaches
            // 147.
            val totalAmount = ((i + 1) * (i + 1) * 100_000).toString()

            // Discount and tax are zero, so finalPrice, totalAmount and remained are equal and the
            // whole amount is left outstanding.
            val invoice = InvoiceV2(
                status = 0,
                InvoiceType = BaseContract.InvoiceType.SALE.type,
                customerId = customer.id!!,
                CategoryId = InvoiceV2.CategoryId.Bedehkar.id,
                InvoiceNumber = "T-${System.currentTimeMillis()}-${i + 1}",
                description = "$INVOICE_MARKER ${i + 1}",
                Date = now,
                finalPrice = totalAmount,
                totalAmount = totalAmount,
                discountPrice = "0",
                discountPercent = "0",
                taxPrice = "0",
                taxPercent = "0",
                totalQuantity = quantity,
                remained = totalAmount
            )

            // The returned row id links the item to its invoice, so the invoice must be inserted
            // first.
            val invoiceId = db.invoiceV2DbDAO().insertInvoice(invoice)

            val item = InvoiceItem(
                invoiceId = invoiceId,
                productServiceId = product.id,
                productServiceName = product.name,
                productServiceUnit = product.unit,
                unitPrice = productUnitPrice,
                price = totalAmount,
                unitRatio = 1.0,
                quantity = quantity,
                taxPercent = "0",
                discountPercent = "0",
                itemType = 1,
                isService = 0,
                discountPrice = "0",
                taxPrice = 0.0,
                status = 0,
                buyPrice = productUnitPrice
            )
            db.invoiceV2DbDAO().insertOrUpdateItem(item)
        }
        count
    }

    /** سناریوی کامل: تزریق یکجا طرف حساب، محصول و فاکتور تستی. */
    suspend fun seedFullScenario(): String = db.withTransaction {
        // The order is required because the invoice step reads the customers and products inserted
        // just before it. All three run in this one transaction, so a failure in any of them
        // undoes all three.
        seedCustomersInTransaction(5)
        seedProductsInTransaction(5)
        seedInvoicesInTransaction(5)
        "۵ طرف حساب، ۵ محصول و ۵ فاکتور تستی ساخته شد."
    }

    /** حذف تمام داده‌های دارای مارکر `[TEST]` به ترتیب وابستگی‌ها. */
    suspend fun deleteTestData(): String = db.withTransaction {
        // These statements run inside the withTransaction block, so a failed delete rolls back the
        // earlier ones.
        val raw = db.openHelper.writableDatabase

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
        // Child rows in invoice_items and tb_revice are deleted before this line because their
        // subqueries select from invoices; once these invoice rows are gone, those subqueries
        // match nothing and the children would stay behind.
        raw.execSQL("DELETE FROM invoices WHERE description LIKE '$TEST_MARKER%'")
        raw.execSQL(
            """
            DELETE FROM tb_prd_price WHERE price_prd_id IN (
                SELECT id FROM tb_product WHERE name LIKE '$TEST_MARKER%'
            )
            """.trimIndent()
        )
        // Price rows go first for the same reason, since their subquery reads tb_product.
        raw.execSQL("DELETE FROM tb_product WHERE name LIKE '$TEST_MARKER%'")
        // Customers are removed last, after the invoices that point at them.
        raw.execSQL("DELETE FROM tb_customer WHERE showName LIKE '$TEST_MARKER%'")
        "داده\u200cهای تستی حذف شد."
    }

    // توابع داخلی بدون withTransaction برای کاربرد در seedFullScenario
    private suspend fun seedCustomersInTransaction(count: Int) {
        for (i in 0 until count) {
            db.customerDao().insertCustomer(
                Customer(
                    customerId = "T${i + 1}",
                    name = "$CUSTOMER_MARKER ${i + 1}",
                    alias = "$CUSTOMER_MARKER ${i + 1}",
                    address = "آدرس آزمایشی ${i + 1}",
                    status = 1,
                    type = 1,
                    mobile = "091200000${i + 1}",
                    additionalField = "اطلاعات تست",
                    lock = 0
                )
            )
        }
    }

    private suspend fun seedProductsInTransaction(count: Int) {
        for (i in 0 until count) {
            val product = Product(
                name = "$PRODUCT_MARKER ${i + 1}",
                image = null,
                description = "$TEST_MARKER داده\u200cی تولیدشده برای بررسی پشتیبانی",
                unit = "عدد",
                category = 100L,
                barcode = "TEST${System.currentTimeMillis()}${i + 1}",
                code = "TP${i + 1}",
                secondUnit = null,
                model = null
            )
            val productId = db.productDBDAO().addNewProduct(product)
            val salePrice = ProductPrice(
                productId = productId,
                price = ((i + 1) * 100_000).toString(),
                unit = "SELL"
            )
            db.productDBDAO().addNewProductPrice(salePrice)
            val purchasePrice = ProductPrice(
                productId = productId,
                price = ((i + 800) * 10_000).toString(),
                unit = "BUY"
            )
            db.productDBDAO().addNewProductPrice(purchasePrice)
        }
    }

    /**
     * There is no size check here. Too few rows makes customers[i] or products[i] throw, which
     * aborts the caller's transaction. seedFullScenario inserts five of each first.
     */
    private suspend fun seedInvoicesInTransaction(count: Int) {
        val customers = db.customerDao().getCustomersByQuery(
            SimpleSQLiteQuery("SELECT * FROM tb_customer WHERE showName LIKE '$TEST_MARKER%' ORDER BY c_id LIMIT $count")
        )
        val products = db.productDBDAO().searchProductName("$TEST_MARKER%")
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

        for (i in 0 until count) {
            val customer = customers[i]
            val product = products[i]
            val productUnitPrice = ((i + 1) * 100_000).toString()
            val quantity = (i + 1).toString()
            val totalAmount = ((i + 1) * (i + 1) * 100_000).toString()

            val invoice = InvoiceV2(
                status = 0,
                InvoiceType = BaseContract.InvoiceType.SALE.type,
                customerId = customer.id!!,
                CategoryId = InvoiceV2.CategoryId.Bedehkar.id,
                InvoiceNumber = "T-${System.currentTimeMillis()}-${i + 1}",
                description = "$INVOICE_MARKER ${i + 1}",
                Date = now,
                finalPrice = totalAmount,
                totalAmount = totalAmount,
                discountPrice = "0",
                discountPercent = "0",
                taxPrice = "0",
                taxPercent = "0",
                totalQuantity = quantity,
                remained = totalAmount
            )
            val invoiceId = db.invoiceV2DbDAO().insertInvoice(invoice)

            val item = InvoiceItem(
                invoiceId = invoiceId,
                productServiceId = product.id,
                productServiceName = product.name,
                productServiceUnit = product.unit,
                unitPrice = productUnitPrice,
                price = totalAmount,
                unitRatio = 1.0,
                quantity = quantity,
                taxPercent = "0",
                discountPercent = "0",
                itemType = 1,
                isService = 0,
                discountPrice = "0",
                taxPrice = 0.0,
                status = 0,
                buyPrice = productUnitPrice
            )
            db.invoiceV2DbDAO().insertOrUpdateItem(item)
        }
    }
}
