package ir.pelrotro.wave.compose.database

import androidx.collection.LongSparseArray
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import ir.pelrotro.wave.compose.model.common.Card
import ir.pelrotro.wave.compose.model.common.Category
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.model.personal.Installment
import ir.pelrotro.wave.compose.model.personal.InstallmentWithCardAndCat
import ir.pelrotro.wave.compose.model.personal.Loan
import ir.pelrotro.wave.compose.model.personal.LoanWithInstallment
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LoanDbDAO_Impl(
  __db: RoomDatabase,
) : LoanDbDAO {
  private val __db: RoomDatabase

  private val __insertAdapterOfLoan: EntityInsertAdapter<Loan>

  private val __deleteAdapterOfLoan: EntityDeleteOrUpdateAdapter<Loan>

  private val __updateAdapterOfLoan: EntityDeleteOrUpdateAdapter<Loan>

  private val __insertAdapterOfInstallment: EntityInsertAdapter<Installment>

  private val __updateAdapterOfInstallment: EntityDeleteOrUpdateAdapter<Installment>
  init {
    this.__db = __db
    this.__insertAdapterOfLoan = object : EntityInsertAdapter<Loan>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `tb_loan` (`loan_id`,`loan_type`,`loan_reciveDate`,`loan_recive_amount`,`loan_card_id`,`loan_cat_id`,`loan_lender_type`,`loan_lender`,`loan_desc`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Loan) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindText(2, entity.type)
        statement.bindText(3, entity.reciveDate)
        statement.bindText(4, entity.recive_amount)
        statement.bindLong(5, entity.card_id.toLong())
        statement.bindLong(6, entity.cat_id.toLong())
        statement.bindLong(7, entity.lenderType.toLong())
        statement.bindText(8, entity.lender)
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpDesc)
        }
      }
    }
    this.__deleteAdapterOfLoan = object : EntityDeleteOrUpdateAdapter<Loan>() {
      protected override fun createQuery(): String = "DELETE FROM `tb_loan` WHERE `loan_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Loan) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    this.__updateAdapterOfLoan = object : EntityDeleteOrUpdateAdapter<Loan>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `tb_loan` SET `loan_id` = ?,`loan_type` = ?,`loan_reciveDate` = ?,`loan_recive_amount` = ?,`loan_card_id` = ?,`loan_cat_id` = ?,`loan_lender_type` = ?,`loan_lender` = ?,`loan_desc` = ? WHERE `loan_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Loan) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindText(2, entity.type)
        statement.bindText(3, entity.reciveDate)
        statement.bindText(4, entity.recive_amount)
        statement.bindLong(5, entity.card_id.toLong())
        statement.bindLong(6, entity.cat_id.toLong())
        statement.bindLong(7, entity.lenderType.toLong())
        statement.bindText(8, entity.lender)
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpDesc)
        }
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpId_1)
        }
      }
    }
    this.__insertAdapterOfInstallment = object : EntityInsertAdapter<Installment>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `tb_installment` (`Installment_id`,`installment_loadID`,`installment_number`,`Installment_maturityDate`,`Installment_payDate`,`Installment_amount`,`Installment_paystatus`,`Installment_payedCard_id`,`Installment_catID`,`Installment_calculateAstrans`,`Installment_desc`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: Installment) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindLong(2, entity.loadID)
        statement.bindLong(3, entity.number.toLong())
        statement.bindText(4, entity.maturityDate)
        val _tmpPayDate: String? = entity.payDate
        if (_tmpPayDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPayDate)
        }
        statement.bindText(6, entity.amount)
        statement.bindLong(7, entity.paystatus.toLong())
        statement.bindLong(8, entity.payedCard_id.toLong())
        statement.bindLong(9, entity.catID.toLong())
        statement.bindLong(10, entity.calculateAstrans.toLong())
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpDesc)
        }
      }
    }
    this.__updateAdapterOfInstallment = object : EntityDeleteOrUpdateAdapter<Installment>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `tb_installment` SET `Installment_id` = ?,`installment_loadID` = ?,`installment_number` = ?,`Installment_maturityDate` = ?,`Installment_payDate` = ?,`Installment_amount` = ?,`Installment_paystatus` = ?,`Installment_payedCard_id` = ?,`Installment_catID` = ?,`Installment_calculateAstrans` = ?,`Installment_desc` = ? WHERE `Installment_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: Installment) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindLong(2, entity.loadID)
        statement.bindLong(3, entity.number.toLong())
        statement.bindText(4, entity.maturityDate)
        val _tmpPayDate: String? = entity.payDate
        if (_tmpPayDate == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpPayDate)
        }
        statement.bindText(6, entity.amount)
        statement.bindLong(7, entity.paystatus.toLong())
        statement.bindLong(8, entity.payedCard_id.toLong())
        statement.bindLong(9, entity.catID.toLong())
        statement.bindLong(10, entity.calculateAstrans.toLong())
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpDesc)
        }
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpId_1)
        }
      }
    }
  }

  public override suspend fun insertLoan(loan: Loan): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfLoan.insertAndReturnId(_connection, loan)
    _result
  }

  public override suspend fun insertInstallments(installments: List<Installment>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfInstallment.insert(_connection, installments)
  }

  public override suspend fun updateLoan(loan: Loan): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfLoan.handle(_connection, loan)
  }

  public override suspend fun deleteLoan(loan: Loan): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfLoan.handle(_connection, loan)
  }

  public override suspend fun updateInstallment(installment: Installment): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfInstallment.handle(_connection, installment)
  }

  public override fun getLoans(): Flow<List<LoanWithInstallment>> {
    val _sql: String = "SELECT * FROM tb_loan ORDER BY loan_id DESC"
    return createFlow(__db, true, arrayOf("tb_installment", "tb_creditcard", "tb_cat", "tb_customer", "tb_loan")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfLoanId: Int = getColumnIndexOrThrow(_stmt, "loan_id")
        val _columnIndexOfLoanType: Int = getColumnIndexOrThrow(_stmt, "loan_type")
        val _columnIndexOfLoanReciveDate: Int = getColumnIndexOrThrow(_stmt, "loan_reciveDate")
        val _columnIndexOfLoanReciveAmount: Int = getColumnIndexOrThrow(_stmt, "loan_recive_amount")
        val _columnIndexOfLoanCardId: Int = getColumnIndexOrThrow(_stmt, "loan_card_id")
        val _columnIndexOfLoanCatId: Int = getColumnIndexOrThrow(_stmt, "loan_cat_id")
        val _columnIndexOfLoanLenderType: Int = getColumnIndexOrThrow(_stmt, "loan_lender_type")
        val _columnIndexOfLoanLender: Int = getColumnIndexOrThrow(_stmt, "loan_lender")
        val _columnIndexOfLoanDesc: Int = getColumnIndexOrThrow(_stmt, "loan_desc")
        val _collectionInstallments: LongSparseArray<MutableList<Installment>> = LongSparseArray<MutableList<Installment>>()
        val _collectionCard: LongSparseArray<Card?> = LongSparseArray<Card?>()
        val _collectionCategory: LongSparseArray<Category?> = LongSparseArray<Category?>()
        val _collectionCustomer: LongSparseArray<Customer?> = LongSparseArray<Customer?>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfLoanId)
          if (!_collectionInstallments.containsKey(_tmpKey)) {
            _collectionInstallments.put(_tmpKey, mutableListOf<Installment>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfLoanCardId)
          _collectionCard.put(_tmpKey_1, null)
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfLoanCatId)
          _collectionCategory.put(_tmpKey_2, null)
          // Only text that reads as a number can be a customer id; any other text has no customer.
          val _tmpKey_3: Long? = _stmt.getText(_columnIndexOfLoanLender).toLongOrNull()
          if (_tmpKey_3 != null) {
            _collectionCustomer.put(_tmpKey_3, null)
          }
        }
        _stmt.reset()
        __fetchRelationshiptbInstallmentAsirPelrotroWaveComposeModelPersonalInstallment(_connection, _collectionInstallments)
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _collectionCard)
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _collectionCategory)
        __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection, _collectionCustomer)
        val _result: MutableList<LoanWithInstallment> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfLoanId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfLoanId)
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfLoanType)
          val _tmpReciveDate: String
          _tmpReciveDate = _stmt.getText(_columnIndexOfLoanReciveDate)
          val _tmpRecive_amount: String
          _tmpRecive_amount = _stmt.getText(_columnIndexOfLoanReciveAmount)
          val _tmpCard_id: Int
          _tmpCard_id = _stmt.getLong(_columnIndexOfLoanCardId).toInt()
          val _tmpCat_id: Int
          _tmpCat_id = _stmt.getLong(_columnIndexOfLoanCatId).toInt()
          val _tmpLenderType: Int
          _tmpLenderType = _stmt.getLong(_columnIndexOfLoanLenderType).toInt()
          val _tmpLender: String
          _tmpLender = _stmt.getText(_columnIndexOfLoanLender)
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfLoanDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfLoanDesc)
          }
          val _tmpLoan: Loan =
              Loan(_tmpId,_tmpType,_tmpReciveDate,_tmpRecive_amount,_tmpCard_id,_tmpCat_id,_tmpLenderType,_tmpLender,_tmpDesc)
          val _tmpInstallmentsKey: Long = _stmt.getLong(_columnIndexOfLoanId)
          val _tmpInstallments: MutableList<Installment> = checkNotNull(_collectionInstallments.get(_tmpInstallmentsKey))
          val _tmpCardKey: Long = _stmt.getLong(_columnIndexOfLoanCardId)
          val _tmpCard: Card? = _collectionCard.get(_tmpCardKey)
          val _tmpCategoryKey: Long = _stmt.getLong(_columnIndexOfLoanCatId)
          val _tmpCategory: Category? = _collectionCategory.get(_tmpCategoryKey)
          val _tmpCustomerKey: Long? = _stmt.getText(_columnIndexOfLoanLender).toLongOrNull()
          val _tmpCustomer: Customer? =
              if (_tmpCustomerKey != null) _collectionCustomer.get(_tmpCustomerKey) else null
          val _item: LoanWithInstallment = LoanWithInstallment(_tmpLoan, _tmpInstallments, _tmpCard, _tmpCategory, _tmpCustomer)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getLoan(id: Long): Flow<LoanWithInstallment?> {
    val _sql: String = "SELECT * FROM tb_loan WHERE loan_id = ?"
    return createFlow(__db, true, arrayOf("tb_installment", "tb_creditcard", "tb_cat", "tb_customer", "tb_loan")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfLoanId: Int = getColumnIndexOrThrow(_stmt, "loan_id")
        val _columnIndexOfLoanType: Int = getColumnIndexOrThrow(_stmt, "loan_type")
        val _columnIndexOfLoanReciveDate: Int = getColumnIndexOrThrow(_stmt, "loan_reciveDate")
        val _columnIndexOfLoanReciveAmount: Int = getColumnIndexOrThrow(_stmt, "loan_recive_amount")
        val _columnIndexOfLoanCardId: Int = getColumnIndexOrThrow(_stmt, "loan_card_id")
        val _columnIndexOfLoanCatId: Int = getColumnIndexOrThrow(_stmt, "loan_cat_id")
        val _columnIndexOfLoanLenderType: Int = getColumnIndexOrThrow(_stmt, "loan_lender_type")
        val _columnIndexOfLoanLender: Int = getColumnIndexOrThrow(_stmt, "loan_lender")
        val _columnIndexOfLoanDesc: Int = getColumnIndexOrThrow(_stmt, "loan_desc")
        val _collectionInstallments: LongSparseArray<MutableList<Installment>> = LongSparseArray<MutableList<Installment>>()
        val _collectionCard: LongSparseArray<Card?> = LongSparseArray<Card?>()
        val _collectionCategory: LongSparseArray<Category?> = LongSparseArray<Category?>()
        val _collectionCustomer: LongSparseArray<Customer?> = LongSparseArray<Customer?>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfLoanId)
          if (!_collectionInstallments.containsKey(_tmpKey)) {
            _collectionInstallments.put(_tmpKey, mutableListOf<Installment>())
          }
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfLoanCardId)
          _collectionCard.put(_tmpKey_1, null)
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfLoanCatId)
          _collectionCategory.put(_tmpKey_2, null)
          // Only text that reads as a number can be a customer id; any other text has no customer.
          val _tmpKey_3: Long? = _stmt.getText(_columnIndexOfLoanLender).toLongOrNull()
          if (_tmpKey_3 != null) {
            _collectionCustomer.put(_tmpKey_3, null)
          }
        }
        _stmt.reset()
        __fetchRelationshiptbInstallmentAsirPelrotroWaveComposeModelPersonalInstallment(_connection, _collectionInstallments)
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _collectionCard)
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _collectionCategory)
        __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection, _collectionCustomer)
        val _result: LoanWithInstallment?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfLoanId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfLoanId)
          }
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfLoanType)
          val _tmpReciveDate: String
          _tmpReciveDate = _stmt.getText(_columnIndexOfLoanReciveDate)
          val _tmpRecive_amount: String
          _tmpRecive_amount = _stmt.getText(_columnIndexOfLoanReciveAmount)
          val _tmpCard_id: Int
          _tmpCard_id = _stmt.getLong(_columnIndexOfLoanCardId).toInt()
          val _tmpCat_id: Int
          _tmpCat_id = _stmt.getLong(_columnIndexOfLoanCatId).toInt()
          val _tmpLenderType: Int
          _tmpLenderType = _stmt.getLong(_columnIndexOfLoanLenderType).toInt()
          val _tmpLender: String
          _tmpLender = _stmt.getText(_columnIndexOfLoanLender)
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfLoanDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfLoanDesc)
          }
          val _tmpLoan: Loan =
              Loan(_tmpId,_tmpType,_tmpReciveDate,_tmpRecive_amount,_tmpCard_id,_tmpCat_id,_tmpLenderType,_tmpLender,_tmpDesc)
          val _tmpInstallmentsKey: Long = _stmt.getLong(_columnIndexOfLoanId)
          val _tmpInstallments: MutableList<Installment> = checkNotNull(_collectionInstallments.get(_tmpInstallmentsKey))
          val _tmpCardKey: Long = _stmt.getLong(_columnIndexOfLoanCardId)
          val _tmpCard: Card? = _collectionCard.get(_tmpCardKey)
          val _tmpCategoryKey: Long = _stmt.getLong(_columnIndexOfLoanCatId)
          val _tmpCategory: Category? = _collectionCategory.get(_tmpCategoryKey)
          val _tmpCustomerKey: Long? = _stmt.getText(_columnIndexOfLoanLender).toLongOrNull()
          val _tmpCustomer: Customer? =
              if (_tmpCustomerKey != null) _collectionCustomer.get(_tmpCustomerKey) else null
          _result = LoanWithInstallment(_tmpLoan, _tmpInstallments, _tmpCard, _tmpCategory, _tmpCustomer)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getInstallment(id: Long): InstallmentWithCardAndCat? {
    val _sql: String = "SELECT * FROM tb_installment WHERE Installment_id = ?"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfInstallmentId: Int = getColumnIndexOrThrow(_stmt, "Installment_id")
        val _columnIndexOfInstallmentLoadID: Int = getColumnIndexOrThrow(_stmt, "installment_loadID")
        val _columnIndexOfInstallmentNumber: Int = getColumnIndexOrThrow(_stmt, "installment_number")
        val _columnIndexOfInstallmentMaturityDate: Int = getColumnIndexOrThrow(_stmt, "Installment_maturityDate")
        val _columnIndexOfInstallmentPayDate: Int = getColumnIndexOrThrow(_stmt, "Installment_payDate")
        val _columnIndexOfInstallmentAmount: Int = getColumnIndexOrThrow(_stmt, "Installment_amount")
        val _columnIndexOfInstallmentPaystatus: Int = getColumnIndexOrThrow(_stmt, "Installment_paystatus")
        val _columnIndexOfInstallmentPayedCardId: Int = getColumnIndexOrThrow(_stmt, "Installment_payedCard_id")
        val _columnIndexOfInstallmentCatID: Int = getColumnIndexOrThrow(_stmt, "Installment_catID")
        val _columnIndexOfInstallmentCalculateAstrans: Int = getColumnIndexOrThrow(_stmt, "Installment_calculateAstrans")
        val _columnIndexOfInstallmentDesc: Int = getColumnIndexOrThrow(_stmt, "Installment_desc")
        val _collectionCard: LongSparseArray<Card?> = LongSparseArray<Card?>()
        val _collectionCategory: LongSparseArray<Category?> = LongSparseArray<Category?>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfInstallmentPayedCardId)
          _collectionCard.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfInstallmentCatID)
          _collectionCategory.put(_tmpKey_1, null)
        }
        _stmt.reset()
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _collectionCard)
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _collectionCategory)
        val _result: InstallmentWithCardAndCat?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfInstallmentId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfInstallmentId)
          }
          val _tmpLoadID: Long
          _tmpLoadID = _stmt.getLong(_columnIndexOfInstallmentLoadID)
          val _tmpNumber: Int
          _tmpNumber = _stmt.getLong(_columnIndexOfInstallmentNumber).toInt()
          val _tmpMaturityDate: String
          _tmpMaturityDate = _stmt.getText(_columnIndexOfInstallmentMaturityDate)
          val _tmpPayDate: String?
          if (_stmt.isNull(_columnIndexOfInstallmentPayDate)) {
            _tmpPayDate = null
          } else {
            _tmpPayDate = _stmt.getText(_columnIndexOfInstallmentPayDate)
          }
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfInstallmentAmount)
          val _tmpPaystatus: Int
          _tmpPaystatus = _stmt.getLong(_columnIndexOfInstallmentPaystatus).toInt()
          val _tmpPayedCard_id: Int
          _tmpPayedCard_id = _stmt.getLong(_columnIndexOfInstallmentPayedCardId).toInt()
          val _tmpCatID: Int
          _tmpCatID = _stmt.getLong(_columnIndexOfInstallmentCatID).toInt()
          val _tmpCalculateAstrans: Int
          _tmpCalculateAstrans = _stmt.getLong(_columnIndexOfInstallmentCalculateAstrans).toInt()
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfInstallmentDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfInstallmentDesc)
          }
          val _tmpInstallment: Installment =
              Installment(_tmpId,_tmpLoadID,_tmpNumber,_tmpMaturityDate,_tmpPayDate,_tmpAmount,_tmpPaystatus,_tmpPayedCard_id,_tmpCatID,_tmpCalculateAstrans,_tmpDesc)
          val _tmpCardKey: Long = _stmt.getLong(_columnIndexOfInstallmentPayedCardId)
          val _tmpCard: Card? = _collectionCard.get(_tmpCardKey)
          val _tmpCategoryKey: Long = _stmt.getLong(_columnIndexOfInstallmentCatID)
          val _tmpCategory: Category? = _collectionCategory.get(_tmpCategoryKey)
          _result = InstallmentWithCardAndCat(_tmpInstallment, _tmpCard, _tmpCategory)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteLoanInstallments(loanId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM tb_installment WHERE installment_loadID = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, loanId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateLoansCard(ids: List<Long>, cardId: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE tb_loan SET loan_card_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE loan_id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cardId)
      _argIndex = 2
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateLoansCat(ids: List<Long>, catId: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE tb_loan SET loan_cat_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE loan_id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, catId)
      _argIndex = 2
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateInstallmentsCard(ids: List<Long>, cardId: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE tb_installment SET Installment_payedCard_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE Installment_id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, cardId)
      _argIndex = 2
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun updateInstallmentsCat(ids: List<Long>, catId: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE tb_installment SET Installment_catID = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE Installment_id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, catId)
      _argIndex = 2
      for (_item: Long in ids) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun moveCardLoans(oldCardId: Long, newCardId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE tb_loan SET loan_card_id = ? WHERE loan_card_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, newCardId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, oldCardId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun moveCardInstallments(oldCardId: Long, newCardId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE tb_installment SET Installment_payedCard_id = ? WHERE Installment_payedCard_id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, newCardId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, oldCardId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  private
      fun __fetchRelationshiptbInstallmentAsirPelrotroWaveComposeModelPersonalInstallment(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<Installment>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshiptbInstallmentAsirPelrotroWaveComposeModelPersonalInstallment(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `Installment_id`,`installment_loadID`,`installment_number`,`Installment_maturityDate`,`Installment_payDate`,`Installment_amount`,`Installment_paystatus`,`Installment_payedCard_id`,`Installment_catID`,`Installment_calculateAstrans`,`Installment_desc` FROM `tb_installment` WHERE `installment_loadID` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    // Each list keeps the order of this query.
    _stringBuilder.append(") ORDER BY `installment_number`")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "installment_loadID")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfInstallmentId: Int = 0
      val _columnIndexOfInstallmentLoadID: Int = 1
      val _columnIndexOfInstallmentNumber: Int = 2
      val _columnIndexOfInstallmentMaturityDate: Int = 3
      val _columnIndexOfInstallmentPayDate: Int = 4
      val _columnIndexOfInstallmentAmount: Int = 5
      val _columnIndexOfInstallmentPaystatus: Int = 6
      val _columnIndexOfInstallmentPayedCardId: Int = 7
      val _columnIndexOfInstallmentCatID: Int = 8
      val _columnIndexOfInstallmentCalculateAstrans: Int = 9
      val _columnIndexOfInstallmentDesc: Int = 10
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<Installment>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: Installment
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfInstallmentId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfInstallmentId)
          }
          val _tmpLoadID: Long
          _tmpLoadID = _stmt.getLong(_columnIndexOfInstallmentLoadID)
          val _tmpNumber: Int
          _tmpNumber = _stmt.getLong(_columnIndexOfInstallmentNumber).toInt()
          val _tmpMaturityDate: String
          _tmpMaturityDate = _stmt.getText(_columnIndexOfInstallmentMaturityDate)
          val _tmpPayDate: String?
          if (_stmt.isNull(_columnIndexOfInstallmentPayDate)) {
            _tmpPayDate = null
          } else {
            _tmpPayDate = _stmt.getText(_columnIndexOfInstallmentPayDate)
          }
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfInstallmentAmount)
          val _tmpPaystatus: Int
          _tmpPaystatus = _stmt.getLong(_columnIndexOfInstallmentPaystatus).toInt()
          val _tmpPayedCard_id: Int
          _tmpPayedCard_id = _stmt.getLong(_columnIndexOfInstallmentPayedCardId).toInt()
          val _tmpCatID: Int
          _tmpCatID = _stmt.getLong(_columnIndexOfInstallmentCatID).toInt()
          val _tmpCalculateAstrans: Int
          _tmpCalculateAstrans = _stmt.getLong(_columnIndexOfInstallmentCalculateAstrans).toInt()
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfInstallmentDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfInstallmentDesc)
          }
          _item_1 = Installment(_tmpId,_tmpLoadID,_tmpNumber,_tmpMaturityDate,_tmpPayDate,_tmpAmount,_tmpPaystatus,_tmpPayedCard_id,_tmpCatID,_tmpCalculateAstrans,_tmpDesc)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private
      fun __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection: SQLiteConnection,
      _map: LongSparseArray<Card?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection,
            _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `id`,`name`,`card_number`,`cvv2`,`expire_date`,`pass`,`accountnumber`,`frstSharj`,`haveDasteChk`,`shaba`,`bankName`,`cardOrder` FROM `tb_creditcard` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfId: Int = 0
      val _columnIndexOfName: Int = 1
      val _columnIndexOfCardNumber: Int = 2
      val _columnIndexOfCvv2: Int = 3
      val _columnIndexOfExpireDate: Int = 4
      val _columnIndexOfPass: Int = 5
      val _columnIndexOfAccountnumber: Int = 6
      val _columnIndexOfFrstSharj: Int = 7
      val _columnIndexOfHaveDasteChk: Int = 8
      val _columnIndexOfShaba: Int = 9
      val _columnIndexOfBankName: Int = 10
      val _columnIndexOfCardOrder: Int = 11
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _tmpValue: Card
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCardNumber: String
          _tmpCardNumber = _stmt.getText(_columnIndexOfCardNumber)
          val _tmpCvv2: Int
          _tmpCvv2 = _stmt.getLong(_columnIndexOfCvv2).toInt()
          val _tmpExpireDate: String?
          if (_stmt.isNull(_columnIndexOfExpireDate)) {
            _tmpExpireDate = null
          } else {
            _tmpExpireDate = _stmt.getText(_columnIndexOfExpireDate)
          }
          val _tmpPass: String?
          if (_stmt.isNull(_columnIndexOfPass)) {
            _tmpPass = null
          } else {
            _tmpPass = _stmt.getText(_columnIndexOfPass)
          }
          val _tmpAccountnumber: String?
          if (_stmt.isNull(_columnIndexOfAccountnumber)) {
            _tmpAccountnumber = null
          } else {
            _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountnumber)
          }
          val _tmpFrstSharj: String?
          if (_stmt.isNull(_columnIndexOfFrstSharj)) {
            _tmpFrstSharj = null
          } else {
            _tmpFrstSharj = _stmt.getText(_columnIndexOfFrstSharj)
          }
          val _tmpHaveDasteChk: Int
          _tmpHaveDasteChk = _stmt.getLong(_columnIndexOfHaveDasteChk).toInt()
          val _tmpShaba: String?
          if (_stmt.isNull(_columnIndexOfShaba)) {
            _tmpShaba = null
          } else {
            _tmpShaba = _stmt.getText(_columnIndexOfShaba)
          }
          val _tmpBankName: String
          _tmpBankName = _stmt.getText(_columnIndexOfBankName)
          val _tmpCardOrder: Int
          _tmpCardOrder = _stmt.getLong(_columnIndexOfCardOrder).toInt()
          _tmpValue =
              Card(_tmpId,_tmpName,_tmpCardNumber,_tmpCvv2,_tmpExpireDate,_tmpPass,_tmpAccountnumber,_tmpFrstSharj,_tmpHaveDasteChk,_tmpShaba,_tmpBankName,_tmpCardOrder)
          _map.put(_tmpKey, _tmpValue)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private
      fun __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection: SQLiteConnection,
      _map: LongSparseArray<Category?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `category_id`,`category_name`,`category_forCosts`,`category_forIncoms`,`category_fatherCatID`,`category_icon_name`,`category_icon_color`,`category_catOrder` FROM `tb_cat` WHERE `category_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "category_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfCategoryId: Int = 0
      val _columnIndexOfCategoryName: Int = 1
      val _columnIndexOfCategoryForCosts: Int = 2
      val _columnIndexOfCategoryForIncoms: Int = 3
      val _columnIndexOfCategoryFatherCatID: Int = 4
      val _columnIndexOfCategoryIconName: Int = 5
      val _columnIndexOfCategoryIconColor: Int = 6
      val _columnIndexOfCategoryCatOrder: Int = 7
      while (_stmt.step()) {
        val _tmpKey: Long = _stmt.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _tmpValue: Category
          val _tmpCategoryId: Long
          _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpCategoryForCosts: Int
          _tmpCategoryForCosts = _stmt.getLong(_columnIndexOfCategoryForCosts).toInt()
          val _tmpCategoryForIncoms: Int
          _tmpCategoryForIncoms = _stmt.getLong(_columnIndexOfCategoryForIncoms).toInt()
          val _tmpCategoryFatherCatID: Int
          _tmpCategoryFatherCatID = _stmt.getLong(_columnIndexOfCategoryFatherCatID).toInt()
          val _tmpCategoryIconName: String?
          if (_stmt.isNull(_columnIndexOfCategoryIconName)) {
            _tmpCategoryIconName = null
          } else {
            _tmpCategoryIconName = _stmt.getText(_columnIndexOfCategoryIconName)
          }
          val _tmpCategoryIconColor: Int?
          if (_stmt.isNull(_columnIndexOfCategoryIconColor)) {
            _tmpCategoryIconColor = null
          } else {
            _tmpCategoryIconColor = _stmt.getLong(_columnIndexOfCategoryIconColor).toInt()
          }
          val _tmpCategoryCatOrder: Int
          _tmpCategoryCatOrder = _stmt.getLong(_columnIndexOfCategoryCatOrder).toInt()
          _tmpValue =
              Category(_tmpCategoryId,_tmpCategoryName,_tmpCategoryForCosts,_tmpCategoryForIncoms,_tmpCategoryFatherCatID,_tmpCategoryIconName,_tmpCategoryIconColor,_tmpCategoryCatOrder)
          _map.put(_tmpKey, _tmpValue)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  private
      fun __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection: SQLiteConnection,
      _map: LongSparseArray<Customer?>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, false) { _tmpMap ->
        __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `c_id`,`subscriptCode`,`name`,`father`,`meliCode`,`adrs1`,`adrs2`,`tel1`,`tel2`,`fax`,`mail`,`birthDate`,`accountnumber`,`economicnumbers`,`registrationnumber`,`showName`,`jobTitle`,`shopName`,`loc1`,`loc2`,`isBuyer`,`isSeller`,`isVisitor`,`frst_cash`,`website`,`picAdrs` FROM `tb_customer` WHERE `c_id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "c_id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfCId: Int = 0
      val _columnIndexOfSubscriptCode: Int = 1
      val _columnIndexOfName: Int = 2
      val _columnIndexOfFather: Int = 3
      val _columnIndexOfMeliCode: Int = 4
      val _columnIndexOfAdrs1: Int = 5
      val _columnIndexOfAdrs2: Int = 6
      val _columnIndexOfTel1: Int = 7
      val _columnIndexOfTel2: Int = 8
      val _columnIndexOfFax: Int = 9
      val _columnIndexOfMail: Int = 10
      val _columnIndexOfBirthDate: Int = 11
      val _columnIndexOfAccountnumber: Int = 12
      val _columnIndexOfEconomicnumbers: Int = 13
      val _columnIndexOfRegistrationnumber: Int = 14
      val _columnIndexOfShowName: Int = 15
      val _columnIndexOfJobTitle: Int = 16
      val _columnIndexOfShopName: Int = 17
      val _columnIndexOfLoc1: Int = 18
      val _columnIndexOfLoc2: Int = 19
      val _columnIndexOfBuyer: Int = 20
      val _columnIndexOfSeller: Int = 21
      val _columnIndexOfVisitor: Int = 22
      val _columnIndexOfFrstCash: Int = 23
      val _columnIndexOfWebsite: Int = 24
      val _columnIndexOfPicAdrs: Int = 25
      while (_stmt.step()) {
        val _tmpKey_1: Long?
        if (_stmt.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null
        } else {
          _tmpKey_1 = _stmt.getLong(_itemKeyIndex)
        }
        if (_tmpKey_1 != null) {
          if (_map.containsKey(_tmpKey_1)) {
            val _item_1: Customer
            _item_1 = Customer()
            val _tmpId: Long?
            if (_stmt.isNull(_columnIndexOfCId)) {
              _tmpId = null
            } else {
              _tmpId = _stmt.getLong(_columnIndexOfCId)
            }
            _item_1.id = _tmpId
            val _tmpSubscriptCode: String?
            if (_stmt.isNull(_columnIndexOfSubscriptCode)) {
              _tmpSubscriptCode = null
            } else {
              _tmpSubscriptCode = _stmt.getText(_columnIndexOfSubscriptCode)
            }
            _item_1.subscriptCode = _tmpSubscriptCode
            val _tmpName: String?
            if (_stmt.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _stmt.getText(_columnIndexOfName)
            }
            _item_1.name = _tmpName
            val _tmpFather: String?
            if (_stmt.isNull(_columnIndexOfFather)) {
              _tmpFather = null
            } else {
              _tmpFather = _stmt.getText(_columnIndexOfFather)
            }
            _item_1.father = _tmpFather
            val _tmpMeliCode: String?
            if (_stmt.isNull(_columnIndexOfMeliCode)) {
              _tmpMeliCode = null
            } else {
              _tmpMeliCode = _stmt.getText(_columnIndexOfMeliCode)
            }
            _item_1.meliCode = _tmpMeliCode
            val _tmpAdrs1: String?
            if (_stmt.isNull(_columnIndexOfAdrs1)) {
              _tmpAdrs1 = null
            } else {
              _tmpAdrs1 = _stmt.getText(_columnIndexOfAdrs1)
            }
            _item_1.adrs1 = _tmpAdrs1
            val _tmpAdrs2: String?
            if (_stmt.isNull(_columnIndexOfAdrs2)) {
              _tmpAdrs2 = null
            } else {
              _tmpAdrs2 = _stmt.getText(_columnIndexOfAdrs2)
            }
            _item_1.adrs2 = _tmpAdrs2
            val _tmpTel1: String?
            if (_stmt.isNull(_columnIndexOfTel1)) {
              _tmpTel1 = null
            } else {
              _tmpTel1 = _stmt.getText(_columnIndexOfTel1)
            }
            _item_1.tel1 = _tmpTel1
            val _tmpTel2: String?
            if (_stmt.isNull(_columnIndexOfTel2)) {
              _tmpTel2 = null
            } else {
              _tmpTel2 = _stmt.getText(_columnIndexOfTel2)
            }
            _item_1.tel2 = _tmpTel2
            val _tmpFax: String?
            if (_stmt.isNull(_columnIndexOfFax)) {
              _tmpFax = null
            } else {
              _tmpFax = _stmt.getText(_columnIndexOfFax)
            }
            _item_1.fax = _tmpFax
            val _tmpMail: String?
            if (_stmt.isNull(_columnIndexOfMail)) {
              _tmpMail = null
            } else {
              _tmpMail = _stmt.getText(_columnIndexOfMail)
            }
            _item_1.mail = _tmpMail
            val _tmpBirthDate: String?
            if (_stmt.isNull(_columnIndexOfBirthDate)) {
              _tmpBirthDate = null
            } else {
              _tmpBirthDate = _stmt.getText(_columnIndexOfBirthDate)
            }
            _item_1.birthDate = _tmpBirthDate
            val _tmpAccountnumber: String?
            if (_stmt.isNull(_columnIndexOfAccountnumber)) {
              _tmpAccountnumber = null
            } else {
              _tmpAccountnumber = _stmt.getText(_columnIndexOfAccountnumber)
            }
            _item_1.accountnumber = _tmpAccountnumber
            val _tmpEconomicnumbers: String?
            if (_stmt.isNull(_columnIndexOfEconomicnumbers)) {
              _tmpEconomicnumbers = null
            } else {
              _tmpEconomicnumbers = _stmt.getText(_columnIndexOfEconomicnumbers)
            }
            _item_1.economicnumbers = _tmpEconomicnumbers
            val _tmpRegistrationnumber: String?
            if (_stmt.isNull(_columnIndexOfRegistrationnumber)) {
              _tmpRegistrationnumber = null
            } else {
              _tmpRegistrationnumber = _stmt.getText(_columnIndexOfRegistrationnumber)
            }
            _item_1.registrationnumber = _tmpRegistrationnumber
            val _tmpShowName: String?
            if (_stmt.isNull(_columnIndexOfShowName)) {
              _tmpShowName = null
            } else {
              _tmpShowName = _stmt.getText(_columnIndexOfShowName)
            }
            _item_1.showName = _tmpShowName
            val _tmpJobTitle: String?
            if (_stmt.isNull(_columnIndexOfJobTitle)) {
              _tmpJobTitle = null
            } else {
              _tmpJobTitle = _stmt.getText(_columnIndexOfJobTitle)
            }
            _item_1.jobTitle = _tmpJobTitle
            val _tmpShopName: String?
            if (_stmt.isNull(_columnIndexOfShopName)) {
              _tmpShopName = null
            } else {
              _tmpShopName = _stmt.getText(_columnIndexOfShopName)
            }
            _item_1.shopName = _tmpShopName
            val _tmpLoc1: String?
            if (_stmt.isNull(_columnIndexOfLoc1)) {
              _tmpLoc1 = null
            } else {
              _tmpLoc1 = _stmt.getText(_columnIndexOfLoc1)
            }
            _item_1.loc1 = _tmpLoc1
            val _tmpLoc2: String?
            if (_stmt.isNull(_columnIndexOfLoc2)) {
              _tmpLoc2 = null
            } else {
              _tmpLoc2 = _stmt.getText(_columnIndexOfLoc2)
            }
            _item_1.loc2 = _tmpLoc2
            val _tmpBuyer: Int?
            if (_stmt.isNull(_columnIndexOfBuyer)) {
              _tmpBuyer = null
            } else {
              _tmpBuyer = _stmt.getLong(_columnIndexOfBuyer).toInt()
            }
            _item_1.isBuyer = _tmpBuyer
            val _tmpSeller: Int?
            if (_stmt.isNull(_columnIndexOfSeller)) {
              _tmpSeller = null
            } else {
              _tmpSeller = _stmt.getLong(_columnIndexOfSeller).toInt()
            }
            _item_1.isSeller = _tmpSeller
            val _tmpVisitor: Int?
            if (_stmt.isNull(_columnIndexOfVisitor)) {
              _tmpVisitor = null
            } else {
              _tmpVisitor = _stmt.getLong(_columnIndexOfVisitor).toInt()
            }
            _item_1.isVisitor = _tmpVisitor
            val _tmpFrst_cash: String?
            if (_stmt.isNull(_columnIndexOfFrstCash)) {
              _tmpFrst_cash = null
            } else {
              _tmpFrst_cash = _stmt.getText(_columnIndexOfFrstCash)
            }
            _item_1.frst_cash = _tmpFrst_cash
            val _tmpWebsite: String?
            if (_stmt.isNull(_columnIndexOfWebsite)) {
              _tmpWebsite = null
            } else {
              _tmpWebsite = _stmt.getText(_columnIndexOfWebsite)
            }
            _item_1.website = _tmpWebsite
            val _tmpPicAdrs: String?
            if (_stmt.isNull(_columnIndexOfPicAdrs)) {
              _tmpPicAdrs = null
            } else {
              _tmpPicAdrs = _stmt.getText(_columnIndexOfPicAdrs)
            }
            _item_1.picAdrs = _tmpPicAdrs
            _map.put(_tmpKey_1, _item_1)
          }
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
