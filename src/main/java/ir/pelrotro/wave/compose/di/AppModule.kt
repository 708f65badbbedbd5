package ir.pelrotro.wave.compose.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import ir.pelrotro.wave.compose.database.AnyTransactionDbDAO
import ir.pelrotro.wave.compose.database.BankSmsDbDAO
import ir.pelrotro.wave.compose.database.BudgetDbDAO
import ir.pelrotro.wave.compose.database.CardDbDAO
import ir.pelrotro.wave.compose.database.CategoryDAO
import ir.pelrotro.wave.compose.database.CustomerDbDAO
import ir.pelrotro.wave.compose.database.EventDbDAO
import ir.pelrotro.wave.compose.database.InoutDbDAO
import ir.pelrotro.wave.compose.database.InvoiceDbDAO
import ir.pelrotro.wave.compose.database.InvoiceV2DbDAO
import ir.pelrotro.wave.compose.database.LoanDbDAO
import ir.pelrotro.wave.compose.database.NoteDbDAO
import ir.pelrotro.wave.compose.database.OtherReportDAO
import ir.pelrotro.wave.compose.database.PersonalLoanDbDAO
import ir.pelrotro.wave.compose.database.PersonalTransactionDbDAO
import ir.pelrotro.wave.compose.database.ProductDbDAO
import ir.pelrotro.wave.compose.database.ProductUnitDAO
import ir.pelrotro.wave.compose.database.ReceiveDbDAO
import ir.pelrotro.wave.compose.database.RoomDatabase
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.regex.Parser
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The file SplashScreenActivity.migrateDb prepares for Room: the old SQLite database is left at
     * version 42 and Room's auto-migrations take it on from there.
     */
    private const val DATABASE_NAME = "tb_app"

    @Volatile
    private var database: RoomDatabase? = null

    /**
     * Besides Hilt, workers, receivers and screens call this directly, so every caller shares one
     * instance and its invalidation tracker. Main-thread queries are allowed because callers such
     * as AlarmManagerBroadcastReceiver run blocking DAO reads on the main thread.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): RoomDatabase =
        database ?: synchronized(this) {
            database ?: Room.databaseBuilder(
                context.applicationContext,
                RoomDatabase::class.java,
                DATABASE_NAME
            )
                .allowMainThreadQueries()
                .addCallback(object : androidx.room.RoomDatabase.Callback() {
                    // Rows with no category keep category id 0; its row comes with the database,
                    // of both kinds as Category.defCat, so the category lists offer it first (the
                    // category page counts it: that group alone, empty, is its empty state).
                    override fun onCreate(db: androidx.sqlite.db.SupportSQLiteDatabase) {
                        db.execSQL(
                            "INSERT INTO tb_cat (category_id, category_name, category_forCosts, category_forIncoms, category_fatherCatID, category_catOrder) VALUES (?, ?, ?, ?, 0, 0)",
                            arrayOf<Any>(Category.defCat.id, Category.defCat.name, Category.defCat.forCosts, Category.defCat.forIncoms)
                        )
                    }
                })
                .build()
                .also { database = it }
        }

    @Provides
    @Singleton
    fun provideCardsDao(db: RoomDatabase): CardDbDAO = db.cardDao()

    @Provides
    @Singleton
    fun provideCatsDao(db: RoomDatabase): CategoryDAO = db.catDao()

    @Provides
    @Singleton
    fun provideCustomersDao(db: RoomDatabase): CustomerDbDAO = db.customerDao()

    @Provides
    @Singleton
    fun provideEventsDao(db: RoomDatabase): EventDbDAO = db.eventDao()

    @Provides
    @Singleton
    fun provideBudgetDao(db: RoomDatabase): BudgetDbDAO = db.budgetDao()

    @Provides
    @Singleton
    fun provideNotesDao(db: RoomDatabase): NoteDbDAO = db.noteDao()

    @Provides
    @Singleton
    fun provideLoansDao(db: RoomDatabase): LoanDbDAO = db.loanDao()

    @Provides
    @Singleton
    fun provideAnyTransactionDao(db: RoomDatabase): AnyTransactionDbDAO = db.anyTransactionDao()

    @Provides
    @Singleton
    fun provideBankSmsDao(db: RoomDatabase): BankSmsDbDAO = db.bankSmsDbDAO()

    @Provides
    @Singleton
    fun provideInoutDao(db: RoomDatabase): InoutDbDAO = db.inoutDbDAO()

    @Provides
    @Singleton
    fun provideInvoiceDao(db: RoomDatabase): InvoiceDbDAO = db.invoiceDbDAO()

    @Provides
    @Singleton
    fun provideInvoiceV2Dao(db: RoomDatabase): InvoiceV2DbDAO = db.invoiceV2DbDAO()

    @Provides
    @Singleton
    fun provideReceiveDao(db: RoomDatabase): ReceiveDbDAO = db.reciveDbDAO()

    @Provides
    @Singleton
    fun provideOtherReportDao(db: RoomDatabase): OtherReportDAO = db.otherReportDAO()

    @Provides
    @Singleton
    fun providePersonalTransactionDao(db: RoomDatabase): PersonalTransactionDbDAO =
        db.personalTransactionDao()

    @Provides
    @Singleton
    fun providePersonalLoansDao(db: RoomDatabase): PersonalLoanDbDAO = db.personalLoanDao()

    @Provides
    @Singleton
    fun provideProductUnitDao(db: RoomDatabase): ProductUnitDAO = db.productUnitDAO()

    @Provides
    @Singleton
    fun provideProductDao(db: RoomDatabase): ProductDbDAO = db.productDBDAO()

    /** The one Parser bank SMS are read with, kept for the life of the app. */
    @Provides
    @Singleton
    fun provideParser(
        @ApplicationContext context: Context,
        cardRepository: CardRepository,
        bankSmsRepository: BankSmsRepository,
    ): Parser = Parser(context, cardRepository, bankSmsRepository)
}
