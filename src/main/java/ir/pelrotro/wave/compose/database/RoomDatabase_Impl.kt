/*
 * Builds and opens the app's Room database. createOpenDelegate supplies schema version 85, with 24
 * tables and two views, and the callbacks Room runs when the file is created, migrated or opened.
 * The invalidation tracker maps writes on base tables to the queries observing them, including
 * queries on views, which SQLite computes again on every read. Each DAO accessor hands out one
 * lazily built object that runs its queries through this database. No table declares a foreign
 * key, so rows refer to each other only by id values and deletes never cascade.
 */
package ir.pelrotro.wave.compose.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.Lazy
import kotlin.String
import kotlin.collections.List
import kotlin.collections.Map
import kotlin.collections.MutableList
import kotlin.collections.MutableMap
import kotlin.collections.MutableSet
import kotlin.collections.Set
import kotlin.reflect.KClass

/**
 * Room implementation of [RoomDatabase] at schema version 85. Room.databaseBuilder finds this class
 * by name, so the name must stay RoomDatabase_Impl.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RoomDatabase_Impl : RoomDatabase() {
  /**
   * Each DAO object is built on the first use of its accessor and then reused; Kotlin's lazy is
   * synchronized by default, so concurrent first calls still get one instance.
   */
  private val _cardDbDAO: Lazy<CardDbDAO> = lazy {
    CardDbDAO_Impl(this)
  }

  private val _categoryDAO: Lazy<CategoryDAO> = lazy {
    CategoryDAO_Impl(this)
  }

  private val _customerDbDAO: Lazy<CustomerDbDAO> = lazy {
    CustomerDbDAO_Impl(this)
  }

  private val _eventDbDAO: Lazy<EventDbDAO> = lazy {
    EventDbDAO_Impl(this)
  }

  private val _budgetDbDAO: Lazy<BudgetDbDAO> = lazy {
    BudgetDbDAO_Impl(this)
  }

  private val _noteDbDAO: Lazy<NoteDbDAO> = lazy {
    NoteDbDAO_Impl(this)
  }

  private val _loanDbDAO: Lazy<LoanDbDAO> = lazy {
    LoanDbDAO_Impl(this)
  }

  private val _anyTransactionDbDAO: Lazy<AnyTransactionDbDAO> = lazy {
    AnyTransactionDbDAO_Impl(this)
  }

  private val _bankSmsDbDAO: Lazy<BankSmsDbDAO> = lazy {
    BankSmsDbDAO_Impl(this)
  }

  private val _inoutDbDAO: Lazy<InoutDbDAO> = lazy {
    InoutDbDAO_Impl(this)
  }

  private val _invoiceV2DbDAO: Lazy<InvoiceV2DbDAO> = lazy {
    InvoiceV2DbDAO_Impl(this)
  }

  private val _receiveDbDAO: Lazy<ReceiveDbDAO> = lazy {
    ReceiveDbDAO_Impl(this)
  }

  private val _otherReportDAO: Lazy<OtherReportDAO> = lazy {
    OtherReportDAO_Impl(this)
  }

  private val _personalTransactionDbDAO: Lazy<PersonalTransactionDbDAO> = lazy {
    PersonalTransactionDbDAO_Impl(this)
  }

  private val _personalLoanDbDAO: Lazy<PersonalLoanDbDAO> = lazy {
    PersonalLoanDbDAO_Impl(this)
  }

  private val _extraDbDAO: Lazy<ExtraDbDAO> = lazy {
    ExtraDbDAO_Impl(this)
  }

  private val _invoiceDbDAO: Lazy<InvoiceDbDAO> = lazy {
    InvoiceDbDAO_Impl(this)
  }

  private val _productUnitDAO: Lazy<ProductUnitDAO> = lazy {
    ProductUnitDAO_Impl(this)
  }

  private val _productDbDAO: Lazy<ProductDbDAO> = lazy {
    ProductDbDAO_Impl(this)
  }

  /**
   * Room calls this while building the database, to get the callbacks it runs when the file is
   * opened, created or migrated.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // 85 is the schema version compared with the file's user_version; the first hash is the
    // identity expected in room_master_table and must equal the value createAllTables writes.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(85,
        "cbe1733e5e69131ae9117070355e668c", "cbe1733e5e69131ae9117070355e668c") {
      // Runs when the database file is new. Tables come before the views that read them, and
      // room_master_table comes last, so the stored hash matches this schema.
      public override fun createAllTables(connection: SQLiteConnection) {
        // id is a plain rowid alias with no AUTOINCREMENT; pcat_id points at tb_product_cat and
        // price rows point back through price_prd_id, by value only.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_product` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `img_adrs` TEXT, `desc` TEXT, `vahed` TEXT NOT NULL, `pcat_id` INTEGER NOT NULL, `frst_Inventory` INTEGER NOT NULL, `barcode` TEXT, `LessInventory` INTEGER NOT NULL, `shortcode` TEXT, `secondaryUnit` TEXT, `secUnitEquivalentOrgUnit` TEXT, `p_type` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // All four columns are NOT NULL, so an inserted category needs a name, an icon and a
        // color.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_product_cat` (`pcat_id` INTEGER NOT NULL, `pcat_name` TEXT NOT NULL, `pcat_icon` TEXT NOT NULL, `pcat_color` INTEGER NOT NULL, PRIMARY KEY(`pcat_id`))")
        // Prices and discounts are TEXT; SQLite converts them to numbers when arithmetic reads
        // them, and a text with no leading number counts as 0.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_prd_price` (`price_id` INTEGER NOT NULL, `price_prd_id` INTEGER NOT NULL, `price_price` TEXT NOT NULL, `price_type` TEXT NOT NULL, `price_level` INTEGER NOT NULL, `price_def_discount` TEXT NOT NULL, PRIMARY KEY(`price_id`))")
        // id is nullable with AUTOINCREMENT: a NULL id gets a new value, and ids of deleted rows
        // are never handed out again; sort and name carry no unique constraint.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_units` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sort` INTEGER NOT NULL, `name` TEXT NOT NULL, `isdef` INTEGER NOT NULL, `extra` TEXT)")
        // inout_prd_id points to a product by value; amounts, dates and times are stored as TEXT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_inout_prd` (`inout_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inout_prd_id` INTEGER NOT NULL, `inout_amount` TEXT NOT NULL, `inout_is_input` INTEGER NOT NULL, `inout_desc` TEXT, `inout_date` TEXT NOT NULL, `inout_time` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_creditcard` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `card_number` TEXT NOT NULL, `cvv2` INTEGER NOT NULL, `expire_date` TEXT, `pass` TEXT, `accountnumber` TEXT, `frstSharj` TEXT, `haveDasteChk` INTEGER NOT NULL, `shaba` TEXT, `bankName` TEXT NOT NULL, `cardOrder` INTEGER NOT NULL)")
        // Every column is nullable, including c_id, which as INTEGER PRIMARY KEY AUTOINCREMENT
        // still receives a generated id when NULL is inserted.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_customer` (`c_id` INTEGER PRIMARY KEY AUTOINCREMENT, `subscriptCode` TEXT, `name` TEXT, `father` TEXT, `meliCode` TEXT, `adrs1` TEXT, `adrs2` TEXT, `tel1` TEXT, `tel2` TEXT, `fax` TEXT, `mail` TEXT, `birthDate` TEXT, `accountnumber` TEXT, `economicnumbers` TEXT, `registrationnumber` TEXT, `showName` TEXT, `jobTitle` TEXT, `shopName` TEXT, `loc1` TEXT, `loc2` TEXT, `isBuyer` INTEGER, `isSeller` INTEGER, `isVisitor` INTEGER, `frst_cash` TEXT, `website` TEXT, `picAdrs` TEXT)")
        // n_customer_id is a nullable id column with no foreign key behind it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_notes` (`n_id` INTEGER PRIMARY KEY AUTOINCREMENT, `n_icon_color` INTEGER, `n_isdone` INTEGER, `n_title` TEXT NOT NULL, `n_txt` TEXT, `n_showdate` TEXT, `n_adddate` TEXT, `n_icon_name` TEXT, `n_customer_id` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_note_tags` (`nt_id` INTEGER PRIMARY KEY AUTOINCREMENT, `nt_name` TEXT NOT NULL, `nt_icon` TEXT, `nt_color` INTEGER)")
        // Link rows held as plain ids: there is no unique index on the note and tag pair and no
        // foreign key to tb_notes or tb_note_tags.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_rl_note_tag` (`rlnt_id` INTEGER PRIMARY KEY AUTOINCREMENT, `rlnt_note_id` INTEGER NOT NULL, `rlnt_tag_id` INTEGER NOT NULL)")
        // bdgt_is_archive and bdgt_is_fav are NOT NULL INTEGER flags, while bdgt_amount is TEXT.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_budget` (`bdgt_id` INTEGER PRIMARY KEY AUTOINCREMENT, `bdgt_cat_id` INTEGER NOT NULL, `bdgt_card_id` INTEGER NOT NULL, `bdgt_amount` TEXT NOT NULL, `bdgt_mode` INTEGER NOT NULL, `bdgt_desc` TEXT, `bdgt_from_date` TEXT, `bdgt_to_date` TEXT, `bdgt_is_archive` INTEGER NOT NULL, `bdgt_is_fav` INTEGER NOT NULL)")
        // Feeds both views: view_all_trans reads its dates, times, type and status, and
        // view_invoice_with_remain sums rcv_price per rcv_invoice_id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_revice` (`rcv_id` INTEGER PRIMARY KEY AUTOINCREMENT, `rcv_type` INTEGER NOT NULL, `rcv_invoice_id` INTEGER NOT NULL, `rcv_status` INTEGER NOT NULL, `rcv_is_recive` INTEGER NOT NULL, `rcv_check_number` TEXT NOT NULL, `rcv_added_date` TEXT NOT NULL, `rcv_added_time` TEXT NOT NULL, `rcv_rec_check_date` TEXT NOT NULL, `rcv_rec_check_time` TEXT NOT NULL, `rcv_desc` TEXT, `rcv_price` TEXT NOT NULL, `rcv_card_id` INTEGER NOT NULL, `rcv_cat_id` INTEGER NOT NULL, `rcv_customer_id` TEXT)")
        // msg_timestamp and msg_delete_at default to NULL when an insert omits them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_banksms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT, `time` TEXT, `trans_type` TEXT, `price` TEXT, `bank_name` TEXT, `msg_txt` TEXT, `msg_timestamp` INTEGER DEFAULT NULL, `msg_delete_at` INTEGER DEFAULT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_bank_sms_number` (`bn_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bn_number` TEXT NOT NULL, `bn_name` TEXT NOT NULL)")
        // These are the rows view_invoice_with_remain totals; discount, transportCost and Maliat
        // are nullable TEXT, and the view reads them through ifnull.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_factor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `customer_id` INTEGER NOT NULL, `customer_name` TEXT, `date` TEXT NOT NULL, `desc` TEXT, `extra` TEXT, `beyane` TEXT, `transportCost` TEXT, `Maliat` TEXT, `discount` TEXT, `bedehkar` TEXT, `pay_status` INTEGER, `pay_type` INTEGER, `isInvoice` INTEGER, `invoiceTime` TEXT, `isSell_factor` INTEGER, `factor_number` TEXT, `time` TEXT, `visitor_id` INTEGER)")
        // factor_id ties a row to tb_factor.id by value; equivalentOrgUnit times
        // vahed_price_w_takhfif is the row amount that the view sums.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_factor_row` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `factor_id` INTEGER NOT NULL, `metraj` TEXT NOT NULL, `vahed` TEXT NOT NULL, `vahed_price` TEXT NOT NULL, `title` TEXT NOT NULL, `extra` TEXT, `product_id` INTEGER NOT NULL, `Is_returned` INTEGER NOT NULL, `cal_in_Inventory` INTEGER NOT NULL, `vahed_price_w_takhfif` TEXT NOT NULL, `equivalentOrgUnit` TEXT NOT NULL, `desc` TEXT)")
        // Neither view reads invoices or invoice_items; their amounts are TEXT, while coefficient
        // and tax_percent are REAL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `invoices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `is_draft` INTEGER NOT NULL, `financial_year_id` INTEGER, `invoice_type` INTEGER NOT NULL, `person_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `code` TEXT NOT NULL, `description` TEXT, `total_price` TEXT NOT NULL, `discount` TEXT NOT NULL, `discount_unit_total` TEXT NOT NULL, `transport` TEXT NOT NULL, `tax` TEXT NOT NULL, `total_count` TEXT NOT NULL, `payable` TEXT NOT NULL, `payable_remaining` TEXT NOT NULL, `record_at` TEXT, `voucher_id` INTEGER, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `deleted_at` TEXT, `person_name` TEXT, `visitor_id` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `invoice_items` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ie_id` INTEGER, `invoice_id` INTEGER NOT NULL, `product_id` INTEGER, `product_name` TEXT NOT NULL, `price` TEXT NOT NULL, `price_sum` TEXT NOT NULL, `coefficient` REAL NOT NULL, `count` TEXT NOT NULL, `discount` TEXT NOT NULL, `discount_sum` TEXT NOT NULL, `description` TEXT, `unit_id` INTEGER, `unit_name` TEXT NOT NULL, `sub_unit_id` INTEGER, `sub_unit_name` TEXT, `stock_apply` INTEGER NOT NULL, `is_trash` INTEGER NOT NULL, `tax` TEXT, `tax_percent` REAL, `created_at` TEXT, `updated_at` TEXT, `deleted_at` TEXT, `sort` INTEGER, `weight` REAL, `unit_price_w_discount` TEXT NOT NULL)")
        // category_fatherCatID is NOT NULL and refers to another category by value.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_cat` (`category_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_name` TEXT NOT NULL, `category_forCosts` INTEGER NOT NULL, `category_forIncoms` INTEGER NOT NULL, `category_fatherCatID` INTEGER NOT NULL, `category_icon_name` TEXT, `category_icon_color` INTEGER, `category_catOrder` INTEGER NOT NULL)")
        // tb_loan rows enter view_all_trans only when loan_card_id is not 0; amounts and dates are
        // TEXT, and the view orders dates by string comparison.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_loan` (`loan_id` INTEGER PRIMARY KEY AUTOINCREMENT, `loan_type` TEXT NOT NULL, `loan_reciveDate` TEXT NOT NULL, `loan_recive_amount` TEXT NOT NULL, `loan_card_id` INTEGER NOT NULL, `loan_cat_id` INTEGER NOT NULL, `loan_lender_type` INTEGER NOT NULL, `loan_lender` TEXT NOT NULL, `loan_desc` TEXT)")
        // installment_loadID holds a loan_id; view_all_trans uses an inner join on it, so an
        // installment whose loan row is gone drops out of the view.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_installment` (`Installment_id` INTEGER PRIMARY KEY AUTOINCREMENT, `installment_loadID` INTEGER NOT NULL, `installment_number` INTEGER NOT NULL, `Installment_maturityDate` TEXT NOT NULL, `Installment_payDate` TEXT, `Installment_amount` TEXT NOT NULL, `Installment_paystatus` INTEGER NOT NULL, `Installment_payedCard_id` INTEGER NOT NULL, `Installment_catID` INTEGER NOT NULL, `Installment_calculateAstrans` INTEGER NOT NULL, `Installment_desc` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_personal_loan` (`ploan_id` INTEGER PRIMARY KEY AUTOINCREMENT, `ploan_give_loan` INTEGER NOT NULL, `ploan_from_type` INTEGER NOT NULL, `ploan_from` TEXT NOT NULL, `ploan_type` TEXT NOT NULL, `ploan_value` TEXT NOT NULL, `ploan_date` TEXT NOT NULL, `ploan_return_date` TEXT, `ploan_return_state` INTEGER NOT NULL, `ploan_payedCard_id` INTEGER NOT NULL, `ploan_catID` INTEGER NOT NULL, `ploan_calculateAstrans` INTEGER NOT NULL, `ploan_desc` TEXT)")
        // PInstallment_ploanID joins to tb_personal_loan in the same way, so installments of a
        // deleted personal loan leave view_all_trans.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_ploan_installment` (`PInstallment_id` INTEGER PRIMARY KEY AUTOINCREMENT, `PInstallment_ploanID` INTEGER NOT NULL, `PInstallment_payDate` TEXT NOT NULL, `PInstallment_amount` TEXT NOT NULL, `PInstallment_payedCard_id` INTEGER NOT NULL, `PInstallment_catID` INTEGER NOT NULL, `PInstallment_calculateAstrans` INTEGER NOT NULL, `PInstallment_desc` TEXT)")
        // Each tb_transaction row enters view_all_trans with its own date as both its start date
        // and its final date.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_transaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `card_id` INTEGER NOT NULL, `cat_id` INTEGER NOT NULL, `price` TEXT NOT NULL, `desc` TEXT, `trans_type` TEXT NOT NULL, `date` TEXT NOT NULL, `time` TEXT NOT NULL)")
        // Merges six sources into one row shape. t_type joins a prefix, a kind and a sign:
        // trans_type FROM:5 gives transFROM:5+, and a receive with rcv_type 1 and rcv_is_recive 1
        // gives rcv1+ and takes its added date and time, while other rcv_type values use the check
        // date and time. Installments count only when calculateAstrans = 1. A NULL operand makes
        // || yield NULL, so a NULL desc leaves t_desc NULL. t_id values from different tables can
        // repeat. Rows sort by t_final_date and then t_time, both descending, with NULL times
        // last.
        connection.execSQL("CREATE VIEW `view_all_trans` AS Select * from (\n       SELECT tb_transaction.id as t_id,time as t_time ,card_id as t_card_id,cat_id as t_cat_id,date as t_start_date,date as t_final_date,       \"trans\" || trans_type  || (CASE WHEN trans_type like \"FROM:%\"  THEN \"+\"  WHEN trans_type like \"TO:%\"  THEN \"-\"   ELSE  \"\" END)  as t_type ,price as t_price,null as t_revice_status,desc as t_desc FROM  tb_transaction        UNION ALL\n       select rcv_id as t_id,(CASE WHEN rcv_type==1  THEN rcv_added_time ELSE rcv_rec_check_time END) as t_time,rcv_card_id as t_card_id,rcv_cat_id as t_cat_id,       rcv_added_date as t_start_date,(CASE WHEN rcv_type==1  THEN rcv_added_date ELSE rcv_rec_check_date END) as t_final_date,\"rcv\" || rcv_type || (CASE WHEN rcv_is_recive==1  THEN \"+\" ELSE \"-\" END) as t_type ,rcv_price as t_price,rcv_status as t_revice_status,(CASE WHEN rcv_type=2  THEN \" \u0634\u0645\u0627\u0631\u0647 \u0686\u06a9 : \" || rcv_check_number || \" - \" ELSE \"\" END)  || rcv_desc as t_desc from tb_revice  \n       UNION ALL\n       select  Installment_id as t_id,null as t_time,Installment_payedCard_id  as t_card_id,Installment_catID  as t_cat_id,Installment_maturityDate as t_start_date,       Installment_payDate as t_final_date,\"installment-\" as t_type ,Installment_amount as t_price,null as t_revice_status,\"\u0642\u0633\u0637 \"||installment_number||\" \u0627\u0632 \"|| loan_type || \" - \" || Installment_desc as t_desc        from tb_installment  INNER JOIN  tb_loan ON loan_id=installment_loadID where Installment_calculateAstrans = 1 \n       UNION ALL\n       select  loan_id as t_id,null as t_time,loan_card_id as t_card_id,loan_cat_id as t_cat_id,        loan_reciveDate as t_start_date,loan_reciveDate as t_final_date ,\"loan+\" as t_type ,       loan_recive_amount as t_price,null as t_revice_status,       loan_type ||\" - \"|| loan_desc as t_desc from tb_loan where  loan_card_id != 0        UNION ALL\n       select  PInstallment_id as t_id,null as t_time,PInstallment_payedCard_id as t_card_id,PInstallment_catID as t_cat_id,PInstallment_payDate as t_start_date,       PInstallment_payDate as t_final_date,\"pinstallment\"|| (CASE WHEN ploan_give_loan=1  THEN \"+\" ELSE \"-\" END) as t_type ,PInstallment_amount as t_price,       null as t_revice_status,\"\u0642\u0633\u0637 \u0642\u0631\u0636 - \" || PInstallment_desc as t_desc   from tb_ploan_installment  INNER JOIN  tb_personal_loan ON ploan_id=PInstallment_ploanID  where PInstallment_calculateAstrans = 1       UNION ALL\n       select  ploan_id as t_id,null as t_time,ploan_payedCard_id  as t_card_id,ploan_catID as t_cat_id,        ploan_date as t_start_date,ploan_return_date as t_final_date ,\"ploan\"|| (CASE WHEN ploan_give_loan=0  THEN \"+\" ELSE \"-\" END) as t_type ,       ploan_value as t_price,null as t_revice_status,        \"\u0642\u0631\u0636 - \" || ploan_desc as t_desc from tb_personal_loan  where ploan_calculateAstrans = 1         ) ORDER BY t_final_date DESC,t_time DESC")
        // For each tb_factor row, sum is the total of equivalentOrgUnit * vahed_price_w_takhfif
        // over its rows, minus discount, plus transportCost and Maliat, with NULL read as 0;
        // receive is minus the total rcv_price of the tb_revice rows with that rcv_invoice_id.
        // Example: rows 2 × 500 and 1 × 300, discount 100, transport 50, no Maliat and 1000
        // received give sum 1250 and receive -1000.
        connection.execSQL("CREATE VIEW `view_invoice_with_remain` AS Select f.id as invoice_id,f.customer_id,f.visitor_id, ifnull((select sum(a.equivalentOrgUnit*vahed_price_w_takhfif) from tb_factor_row a where f.id=a.factor_id),0)-ifnull(discount,0)+ifnull(transportCost,0)+ifnull(Maliat,0) sum, -ifnull((select Sum(r.rcv_price) from tb_revice r where f.id=r.rcv_invoice_id),0) receive from tb_factor f")
        // Room fixes this table's name and layout and reads identity_hash from it at open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps one row at its fixed key, and the stored hash equals the one
        // given to RoomOpenDelegate, so a fresh file passes the identity check on its next open.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbe1733e5e69131ae9117070355e668c')")
      }

      // Room calls this before it builds the schema again in a destructive migration; it removes
      // every table and both views, but not room_master_table.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `tb_product`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_product_cat`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_prd_price`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_units`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_inout_prd`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_creditcard`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_customer`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_notes`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_note_tags`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_rl_note_tag`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_budget`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_revice`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_banksms`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_bank_sms_number`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_factor`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_factor_row`")
        connection.execSQL("DROP TABLE IF EXISTS `invoices`")
        connection.execSQL("DROP TABLE IF EXISTS `invoice_items`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_cat`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_loan`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_installment`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_personal_loan`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_ploan_installment`")
        connection.execSQL("DROP TABLE IF EXISTS `tb_transaction`")
        // Views are dropped after their tables; SQLite resolves the tables of a view only when the
        // view is read.
        connection.execSQL("DROP VIEW IF EXISTS `view_all_trans`")
        connection.execSQL("DROP VIEW IF EXISTS `view_invoice_with_remain`")
      }

      // Nothing is inserted on creation, so tb_units stays empty until addDefUnits or another
      // insert runs.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // No entity declares a foreign key, so foreign_keys is left off.
      public override fun onOpen(connection: SQLiteConnection) {
        // Starts the invalidation tracker on this connection; Flow queries emit again after writes
        // only once this tracking is set up.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes Room's FTS sync triggers before migrations alter tables; no table created here
        // is an FTS table.
        dropFtsSyncTriggers(connection)
      }

      // No work runs after migration, and because onValidateSchema accepts any schema, a migrated
      // file is not checked either.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Tables and views are not compared with TableInfo/ViewInfo here: every schema is accepted,
      // so a mismatch shows up as a failing query instead of at open.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult = RoomOpenDelegate.ValidationResult(true, null)
    }
    return _openDelegate
  }

  /**
   * Tells the tracker which table writes affect which observers: a query on a view runs again when
   * any base table in that view's set changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Stays empty because no FTS tables exist, so no shadow table maps to a content table.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    val _tmp_view_all_trans: MutableSet<String> = mutableSetOf()
    _tmp_view_all_trans.add("tb_transaction")
    _tmp_view_all_trans.add("tb_revice")
    _tmp_view_all_trans.add("tb_installment")
    _tmp_view_all_trans.add("tb_loan")
    _tmp_view_all_trans.add("tb_ploan_installment")
    _tmp_view_all_trans.add("tb_personal_loan")
    // view_all_trans reads these six tables, so a write to tb_loan, for example, makes every open
    // query on the view run again.
    _viewTables.put("view_all_trans", _tmp_view_all_trans)
    val _tmp_view_invoice_with_remain: MutableSet<String> = mutableSetOf()
    _tmp_view_invoice_with_remain.add("tb_factor_row")
    _tmp_view_invoice_with_remain.add("tb_revice")
    _tmp_view_invoice_with_remain.add("tb_factor")
    // view_invoice_with_remain reads three tables; tb_revice appears in both sets, so one write to
    // it refreshes observers of both views.
    _viewTables.put("view_invoice_with_remain", _tmp_view_invoice_with_remain)
    // These 24 names must match the tables that createAllTables makes; a table left out would
    // never invalidate the Flows that read it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_product", "tb_product_cat",
        "tb_prd_price", "tb_units", "tb_inout_prd", "tb_creditcard", "tb_customer", "tb_notes",
        "tb_note_tags", "tb_rl_note_tag", "tb_budget", "tb_revice", "tb_banksms",
        "tb_bank_sms_number", "tb_factor", "tb_factor_row", "invoices", "invoice_items", "tb_cat",
        "tb_loan", "tb_installment", "tb_personal_loan", "tb_ploan_installment", "tb_transaction")
  }

  /**
   * Deletes the rows of every listed table but keeps the tables, the views and room_master_table;
   * false says there are no foreign keys to switch off during the clear.
   */
  public override fun clearAllTables() {
    super.performClear(false, "tb_product", "tb_product_cat", "tb_prd_price", "tb_units",
        "tb_inout_prd", "tb_creditcard", "tb_customer", "tb_notes", "tb_note_tags",
        "tb_rl_note_tag", "tb_budget", "tb_revice", "tb_banksms", "tb_bank_sms_number", "tb_factor",
        "tb_factor_row", "invoices", "invoice_items", "tb_cat", "tb_loan", "tb_installment",
        "tb_personal_loan", "tb_ploan_installment", "tb_transaction")
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs; Room uses this
   * map to check that the builder supplied them.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(CardDbDAO::class, CardDbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(CategoryDAO::class, CategoryDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(CustomerDbDAO::class, CustomerDbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(EventDbDAO::class, EventDbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(BudgetDbDAO::class, BudgetDbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(NoteDbDAO::class, NoteDbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(LoanDbDAO::class, LoanDbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(AnyTransactionDbDAO::class, AnyTransactionDbDAO_Impl.requiredConverters)
    _typeConvertersMap.put(BankSmsDbDAO::class, BankSmsDbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(InoutDbDAO::class, InoutDbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(InvoiceV2DbDAO::class, InvoiceV2DbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(ReceiveDbDAO::class, ReceiveDbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(OtherReportDAO::class, OtherReportDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(PersonalTransactionDbDAO::class, PersonalTransactionDbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(PersonalLoanDbDAO::class, PersonalLoanDbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(ExtraDbDAO::class, ExtraDbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(InvoiceDbDAO::class, InvoiceDbDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProductUnitDAO::class, ProductUnitDAO_Impl.getRequiredConverters())
    _typeConvertersMap.put(ProductDbDAO::class, ProductDbDAO_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No AutoMigrationSpec classes are required, so the map passed to createAutoMigrations is empty
   * and the 47 -> 48 step takes none.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  // Of the auto-migrations the @Database annotation declares, only 47 -> 48 has its class here, so
  // opening a database that needs any other step fails with a missing-migration error.
  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(RoomDatabase_AutoMigration_47_48_Impl())
    return _autoMigrations
  }

  public override fun cardDao(): CardDbDAO = _cardDbDAO.value

  public override fun catDao(): CategoryDAO = _categoryDAO.value

  public override fun customerDao(): CustomerDbDAO = _customerDbDAO.value

  public override fun eventDao(): EventDbDAO = _eventDbDAO.value

  public override fun budgetDao(): BudgetDbDAO = _budgetDbDAO.value

  public override fun noteDao(): NoteDbDAO = _noteDbDAO.value

  public override fun loanDao(): LoanDbDAO = _loanDbDAO.value

  public override fun anyTransactionDao(): AnyTransactionDbDAO = _anyTransactionDbDAO.value

  public override fun bankSmsDbDAO(): BankSmsDbDAO = _bankSmsDbDAO.value

  public override fun inoutDbDAO(): InoutDbDAO = _inoutDbDAO.value

  public override fun invoiceV2DbDAO(): InvoiceV2DbDAO = _invoiceV2DbDAO.value

  public override fun reciveDbDAO(): ReceiveDbDAO = _receiveDbDAO.value

  public override fun otherReportDAO(): OtherReportDAO = _otherReportDAO.value

  public override fun personalTransactionDao(): PersonalTransactionDbDAO = _personalTransactionDbDAO.value

  public override fun personalLoanDao(): PersonalLoanDbDAO = _personalLoanDbDAO.value

  public override fun extraDbDAO(): ExtraDbDAO = _extraDbDAO.value

  public override fun invoiceDbDAO(): InvoiceDbDAO = _invoiceDbDAO.value

  public override fun productUnitDAO(): ProductUnitDAO = _productUnitDAO.value

  /**
   * productUnitDAO and productDBDAO expose the two DAOs declared in this package; as with every
   * accessor here, repeated calls return the same object.
   */
  public override fun productDBDAO(): ProductDbDAO = _productDbDAO.value
}
