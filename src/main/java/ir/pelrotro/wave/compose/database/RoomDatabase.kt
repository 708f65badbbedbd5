/*
 * Declares the app's Room database: the entity tables, the AnyTransaction view, schema version 85,
 * the automatic migration steps and one getter per DAO. Room opens the database through a subclass
 * it provides. On upgrade, it runs the listed AutoMigration steps in sequence from the stored
 * version up to 85; a database at version 20, for example, goes 20 to 21 and onward, one step at a
 * time, to 85. The chain starts at 8 and jumps from 36 straight to 42, so versions below 8 and
 * from 37 to 41 have no automatic path in this list. Any schema change needs the version raised
 * and a new step from 85.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.AutoMigration
import androidx.room.Database
import ir.pelrotro.wave.compose.model.business.*
import ir.pelrotro.wave.compose.model.common.*
import ir.pelrotro.wave.compose.model.personal.*

@Database(
    entities =
        [Product::class,
            Category::class, Card::class, InOutProduct::class, Invoice::class,
            ProductPrice::class, ProductUnit::class, ProductCat::class, Tag::class, Note::class,
            InvoiceRow::class, Budget::class, Customer::class, Loan::class,
            RelationNoteTag::class,
            Receive::class,
            BankSms::class,
            InvoiceV2::class,
            InvoiceItem::class, BankSmsNumber::class, Installment::class, PersonalLoan::class,
            PersonalInstallment::class, PersonalTransaction::class,
        ],
    views = [AnyTransaction::class],
    version = 85,
    autoMigrations = [
        AutoMigration(from = 8, to = 9),
        AutoMigration(from = 9, to = 10),
        AutoMigration(from = 10, to = 11),
        AutoMigration(from = 11, to = 12),
        AutoMigration(from = 12, to = 13),
        AutoMigration(from = 13, to = 14),
        AutoMigration(from = 14, to = 15),
        AutoMigration(from = 15, to = 16),
        AutoMigration(from = 16, to = 17),
        AutoMigration(from = 17, to = 18),
        AutoMigration(from = 18, to = 19),
        AutoMigration(from = 19, to = 20),
        AutoMigration(from = 20, to = 21),
        AutoMigration(from = 21, to = 22),
        AutoMigration(from = 22, to = 23),
        AutoMigration(from = 23, to = 24),
        AutoMigration(from = 24, to = 25),
        AutoMigration(from = 25, to = 26),
        AutoMigration(from = 26, to = 27),
        AutoMigration(from = 27, to = 28),
        AutoMigration(from = 28, to = 29),
        AutoMigration(from = 29, to = 30),
        AutoMigration(from = 30, to = 31),
        AutoMigration(from = 31, to = 32),
        AutoMigration(from = 32, to = 33),
        AutoMigration(from = 33, to = 34),
        AutoMigration(from = 34, to = 35),
        AutoMigration(from = 35, to = 36),
        AutoMigration(from = 36, to = 42),
        AutoMigration(from = 42, to = 43),
        AutoMigration(from = 43, to = 44),
        AutoMigration(from = 44, to = 45),
        AutoMigration(from = 45, to = 46),
        AutoMigration(from = 46, to = 47),
        AutoMigration(from = 47, to = 48),
        AutoMigration(from = 48, to = 49),
        AutoMigration(from = 49, to = 50),
        AutoMigration(from = 50, to = 51),
        AutoMigration(from = 51, to = 52),
        AutoMigration(from = 52, to = 53),
        AutoMigration(from = 53, to = 54),
        AutoMigration(from = 54, to = 55),
        AutoMigration(from = 55, to = 56),
        AutoMigration(from = 56, to = 57),
        AutoMigration(from = 57, to = 58),
        AutoMigration(from = 58, to = 59),
        AutoMigration(from = 59, to = 60),
        AutoMigration(from = 60, to = 61),
        AutoMigration(from = 61, to = 62),
        AutoMigration(from = 62, to = 63),
        AutoMigration(from = 63, to = 64),
        AutoMigration(from = 64, to = 65),
        AutoMigration(from = 65, to = 66),
        AutoMigration(from = 66, to = 67),
        AutoMigration(from = 67, to = 68),
        AutoMigration(from = 68, to = 69),
        AutoMigration(from = 69, to = 70),
        AutoMigration(from = 70, to = 71),
        AutoMigration(from = 71, to = 72),
        AutoMigration(from = 72, to = 73),
        AutoMigration(from = 73, to = 74),
        AutoMigration(from = 74, to = 75),
        AutoMigration(from = 75, to = 76),
        AutoMigration(from = 76, to = 77),
        AutoMigration(from = 77, to = 78),
        AutoMigration(from = 78, to = 79),
        AutoMigration(from = 79, to = 80),
        AutoMigration(from = 80, to = 81),
        AutoMigration(from = 81, to = 82),
        AutoMigration(from = 82, to = 83),
        AutoMigration(from = 83, to = 84),
        AutoMigration(from = 84, to = 85),

        ],
)
/**
 * Extends androidx.room.RoomDatabase by its full name because this class reuses the simple name
 * RoomDatabase.
 */
abstract class RoomDatabase : androidx.room.RoomDatabase() {

    // Room supplies the bodies of these abstract getters. Each one returns the DAO for its group
    // of queries, and all database access goes through them.
    abstract fun cardDao(): CardDbDAO
    abstract fun catDao(): CategoryDAO
    abstract fun customerDao(): CustomerDbDAO
    abstract fun eventDao(): EventDbDAO
    abstract fun budgetDao(): BudgetDbDAO
    abstract fun noteDao(): NoteDbDAO
    abstract fun loanDao(): LoanDbDAO
    abstract fun anyTransactionDao(): AnyTransactionDbDAO
    abstract fun bankSmsDbDAO(): BankSmsDbDAO
    abstract fun inoutDbDAO(): InoutDbDAO
    abstract fun invoiceV2DbDAO(): InvoiceV2DbDAO
    // Returns the ReceiveDbDAO declared alongside, with its queries over tb_rc.
    abstract fun reciveDbDAO(): ReceiveDbDAO
    abstract fun otherReportDAO(): OtherReportDAO
    abstract fun personalTransactionDao(): PersonalTransactionDbDAO
    abstract fun personalLoanDao(): PersonalLoanDbDAO

    abstract fun extraDbDAO(): ExtraDbDAO
    abstract fun invoiceDbDAO(): InvoiceDbDAO

    // Returns ProductUnitDAO, whose implementation over tb_units is ProductUnitDAO_Impl.
    abstract fun productUnitDAO(): ProductUnitDAO
    abstract fun productDBDAO(): ProductDbDAO
}
