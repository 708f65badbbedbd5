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
import ir.pelrotro.wave.compose.model.personal.PInstallmentWithCardAndCat
import ir.pelrotro.wave.compose.model.personal.PersonalInstallment
import ir.pelrotro.wave.compose.model.personal.PersonalLoan
import ir.pelrotro.wave.compose.model.personal.PersonalLoanWithInstallment
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class PersonalLoanDbDAO_Impl(
  __db: RoomDatabase,
) : PersonalLoanDbDAO {
  private val __db: RoomDatabase

  private val __insertAdapterOfPersonalLoan: EntityInsertAdapter<PersonalLoan>

  private val __deleteAdapterOfPersonalLoan: EntityDeleteOrUpdateAdapter<PersonalLoan>

  private val __updateAdapterOfPersonalLoan: EntityDeleteOrUpdateAdapter<PersonalLoan>

  private val __insertAdapterOfPersonalInstallment: EntityInsertAdapter<PersonalInstallment>

  private val __deleteAdapterOfPersonalInstallment: EntityDeleteOrUpdateAdapter<PersonalInstallment>

  private val __updateAdapterOfPersonalInstallment: EntityDeleteOrUpdateAdapter<PersonalInstallment>
  init {
    this.__db = __db
    this.__insertAdapterOfPersonalLoan = object : EntityInsertAdapter<PersonalLoan>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `tb_personal_loan` (`ploan_id`,`ploan_give_loan`,`ploan_from_type`,`ploan_from`,`ploan_type`,`ploan_value`,`ploan_date`,`ploan_return_date`,`ploan_return_state`,`ploan_payedCard_id`,`ploan_catID`,`ploan_calculateAstrans`,`ploan_desc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PersonalLoan) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindLong(2, entity.giveLoan.toLong())
        statement.bindLong(3, entity.fromType.toLong())
        statement.bindText(4, entity.from)
        statement.bindText(5, entity.type)
        statement.bindText(6, entity.value)
        statement.bindText(7, entity.date)
        val _tmpReturnDate: String? = entity.returnDate
        if (_tmpReturnDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpReturnDate)
        }
        statement.bindLong(9, entity.returnState.toLong())
        statement.bindLong(10, entity.payedCard_id.toLong())
        statement.bindLong(11, entity.catID.toLong())
        statement.bindLong(12, entity.calculateAstrans.toLong())
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpDesc)
        }
      }
    }
    this.__deleteAdapterOfPersonalLoan = object : EntityDeleteOrUpdateAdapter<PersonalLoan>() {
      protected override fun createQuery(): String = "DELETE FROM `tb_personal_loan` WHERE `ploan_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PersonalLoan) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    this.__updateAdapterOfPersonalLoan = object : EntityDeleteOrUpdateAdapter<PersonalLoan>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `tb_personal_loan` SET `ploan_id` = ?,`ploan_give_loan` = ?,`ploan_from_type` = ?,`ploan_from` = ?,`ploan_type` = ?,`ploan_value` = ?,`ploan_date` = ?,`ploan_return_date` = ?,`ploan_return_state` = ?,`ploan_payedCard_id` = ?,`ploan_catID` = ?,`ploan_calculateAstrans` = ?,`ploan_desc` = ? WHERE `ploan_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PersonalLoan) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindLong(2, entity.giveLoan.toLong())
        statement.bindLong(3, entity.fromType.toLong())
        statement.bindText(4, entity.from)
        statement.bindText(5, entity.type)
        statement.bindText(6, entity.value)
        statement.bindText(7, entity.date)
        val _tmpReturnDate: String? = entity.returnDate
        if (_tmpReturnDate == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpReturnDate)
        }
        statement.bindLong(9, entity.returnState.toLong())
        statement.bindLong(10, entity.payedCard_id.toLong())
        statement.bindLong(11, entity.catID.toLong())
        statement.bindLong(12, entity.calculateAstrans.toLong())
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpDesc)
        }
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpId_1)
        }
      }
    }
    this.__insertAdapterOfPersonalInstallment = object : EntityInsertAdapter<PersonalInstallment>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `tb_ploan_installment` (`PInstallment_id`,`PInstallment_ploanID`,`PInstallment_payDate`,`PInstallment_amount`,`PInstallment_payedCard_id`,`PInstallment_catID`,`PInstallment_calculateAstrans`,`PInstallment_desc`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PersonalInstallment) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindLong(2, entity.ploanID)
        statement.bindText(3, entity.payDate)
        statement.bindText(4, entity.amount)
        statement.bindLong(5, entity.payedCard_id.toLong())
        statement.bindLong(6, entity.catID.toLong())
        statement.bindLong(7, entity.calculateAstrans.toLong())
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDesc)
        }
      }
    }
    this.__deleteAdapterOfPersonalInstallment = object : EntityDeleteOrUpdateAdapter<PersonalInstallment>() {
      protected override fun createQuery(): String = "DELETE FROM `tb_ploan_installment` WHERE `PInstallment_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PersonalInstallment) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
      }
    }
    this.__updateAdapterOfPersonalInstallment = object : EntityDeleteOrUpdateAdapter<PersonalInstallment>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `tb_ploan_installment` SET `PInstallment_id` = ?,`PInstallment_ploanID` = ?,`PInstallment_payDate` = ?,`PInstallment_amount` = ?,`PInstallment_payedCard_id` = ?,`PInstallment_catID` = ?,`PInstallment_calculateAstrans` = ?,`PInstallment_desc` = ? WHERE `PInstallment_id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: PersonalInstallment) {
        val _tmpId: Long? = entity.id
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, _tmpId)
        }
        statement.bindLong(2, entity.ploanID)
        statement.bindText(3, entity.payDate)
        statement.bindText(4, entity.amount)
        statement.bindLong(5, entity.payedCard_id.toLong())
        statement.bindLong(6, entity.catID.toLong())
        statement.bindLong(7, entity.calculateAstrans.toLong())
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpDesc)
        }
        val _tmpId_1: Long? = entity.id
        if (_tmpId_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpId_1)
        }
      }
    }
  }

  public override suspend fun insertPLoan(pLoan: PersonalLoan): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfPersonalLoan.insertAndReturnId(_connection, pLoan)
    _result
  }

  public override suspend fun updatePLoan(pLoan: PersonalLoan): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfPersonalLoan.handle(_connection, pLoan)
  }

  public override suspend fun deletePLoan(pLoan: PersonalLoan): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfPersonalLoan.handle(_connection, pLoan)
  }

  public override suspend fun insertPInstallment(pInstallment: PersonalInstallment): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfPersonalInstallment.insertAndReturnId(_connection, pInstallment)
    _result
  }

  public override suspend fun updatePInstallment(pInstallment: PersonalInstallment): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfPersonalInstallment.handle(_connection, pInstallment)
  }

  public override suspend fun deletePInstallment(pInstallment: PersonalInstallment): Unit = performSuspending(__db,
      false, true) { _connection ->
    __deleteAdapterOfPersonalInstallment.handle(_connection, pInstallment)
  }

  public override fun getPLoans(): Flow<List<PersonalLoanWithInstallment>> {
    val _sql: String = "SELECT * FROM tb_personal_loan ORDER BY ploan_id DESC"
    return createFlow(__db, true, arrayOf("tb_ploan_installment", "tb_customer", "tb_creditcard", "tb_cat", "tb_personal_loan")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPloanId: Int = getColumnIndexOrThrow(_stmt, "ploan_id")
        val _columnIndexOfPloanGiveLoan: Int = getColumnIndexOrThrow(_stmt, "ploan_give_loan")
        val _columnIndexOfPloanFromType: Int = getColumnIndexOrThrow(_stmt, "ploan_from_type")
        val _columnIndexOfPloanFrom: Int = getColumnIndexOrThrow(_stmt, "ploan_from")
        val _columnIndexOfPloanType: Int = getColumnIndexOrThrow(_stmt, "ploan_type")
        val _columnIndexOfPloanValue: Int = getColumnIndexOrThrow(_stmt, "ploan_value")
        val _columnIndexOfPloanDate: Int = getColumnIndexOrThrow(_stmt, "ploan_date")
        val _columnIndexOfPloanReturnDate: Int = getColumnIndexOrThrow(_stmt, "ploan_return_date")
        val _columnIndexOfPloanReturnState: Int = getColumnIndexOrThrow(_stmt, "ploan_return_state")
        val _columnIndexOfPloanPayedCardId: Int = getColumnIndexOrThrow(_stmt, "ploan_payedCard_id")
        val _columnIndexOfPloanCatID: Int = getColumnIndexOrThrow(_stmt, "ploan_catID")
        val _columnIndexOfPloanCalculateAstrans: Int = getColumnIndexOrThrow(_stmt, "ploan_calculateAstrans")
        val _columnIndexOfPloanDesc: Int = getColumnIndexOrThrow(_stmt, "ploan_desc")
        val _collectionInstallments: LongSparseArray<MutableList<PersonalInstallment>> = LongSparseArray<MutableList<PersonalInstallment>>()
        val _collectionCustomer: LongSparseArray<Customer?> = LongSparseArray<Customer?>()
        val _collectionCard: LongSparseArray<Card?> = LongSparseArray<Card?>()
        val _collectionCategory: LongSparseArray<Category?> = LongSparseArray<Category?>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfPloanId)
          if (!_collectionInstallments.containsKey(_tmpKey)) {
            _collectionInstallments.put(_tmpKey, mutableListOf<PersonalInstallment>())
          }
          // Only text that reads as a number can be a customer id; any other text has no customer.
          val _tmpKey_1: Long? = _stmt.getText(_columnIndexOfPloanFrom).toLongOrNull()
          if (_tmpKey_1 != null) {
            _collectionCustomer.put(_tmpKey_1, null)
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfPloanPayedCardId)
          _collectionCard.put(_tmpKey_2, null)
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfPloanCatID)
          _collectionCategory.put(_tmpKey_3, null)
        }
        _stmt.reset()
        __fetchRelationshiptbPloanInstallmentAsirPelrotroWaveComposeModelPersonalPersonalInstallment(_connection, _collectionInstallments)
        __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection, _collectionCustomer)
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _collectionCard)
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _collectionCategory)
        val _result: MutableList<PersonalLoanWithInstallment> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfPloanId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfPloanId)
          }
          val _tmpGiveLoan: Int
          _tmpGiveLoan = _stmt.getLong(_columnIndexOfPloanGiveLoan).toInt()
          val _tmpFromType: Int
          _tmpFromType = _stmt.getLong(_columnIndexOfPloanFromType).toInt()
          val _tmpFrom: String
          _tmpFrom = _stmt.getText(_columnIndexOfPloanFrom)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfPloanType)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfPloanValue)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfPloanDate)
          val _tmpReturnDate: String?
          if (_stmt.isNull(_columnIndexOfPloanReturnDate)) {
            _tmpReturnDate = null
          } else {
            _tmpReturnDate = _stmt.getText(_columnIndexOfPloanReturnDate)
          }
          val _tmpReturnState: Int
          _tmpReturnState = _stmt.getLong(_columnIndexOfPloanReturnState).toInt()
          val _tmpPayedCard_id: Int
          _tmpPayedCard_id = _stmt.getLong(_columnIndexOfPloanPayedCardId).toInt()
          val _tmpCatID: Int
          _tmpCatID = _stmt.getLong(_columnIndexOfPloanCatID).toInt()
          val _tmpCalculateAstrans: Int
          _tmpCalculateAstrans = _stmt.getLong(_columnIndexOfPloanCalculateAstrans).toInt()
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfPloanDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfPloanDesc)
          }
          val _tmpPersonalLoan: PersonalLoan =
              PersonalLoan(_tmpId,_tmpGiveLoan,_tmpFromType,_tmpFrom,_tmpType,_tmpValue,_tmpDate,_tmpReturnDate,_tmpReturnState,_tmpPayedCard_id,_tmpCatID,_tmpCalculateAstrans,_tmpDesc)
          val _tmpInstallmentsKey: Long = _stmt.getLong(_columnIndexOfPloanId)
          val _tmpInstallments: MutableList<PersonalInstallment> = checkNotNull(_collectionInstallments.get(_tmpInstallmentsKey))
          val _tmpCustomerKey: Long? = _stmt.getText(_columnIndexOfPloanFrom).toLongOrNull()
          val _tmpCustomer: Customer? =
              if (_tmpCustomerKey != null) _collectionCustomer.get(_tmpCustomerKey) else null
          val _tmpCardKey: Long = _stmt.getLong(_columnIndexOfPloanPayedCardId)
          val _tmpCard: Card? = _collectionCard.get(_tmpCardKey)
          val _tmpCategoryKey: Long = _stmt.getLong(_columnIndexOfPloanCatID)
          val _tmpCategory: Category? = _collectionCategory.get(_tmpCategoryKey)
          val _item: PersonalLoanWithInstallment = PersonalLoanWithInstallment(_tmpPersonalLoan, _tmpInstallments, _tmpCustomer, _tmpCard, _tmpCategory)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getPLoan(id: Long): Flow<PersonalLoanWithInstallment?> {
    val _sql: String = "SELECT * FROM tb_personal_loan WHERE ploan_id = ?"
    return createFlow(__db, true, arrayOf("tb_ploan_installment", "tb_customer", "tb_creditcard", "tb_cat", "tb_personal_loan")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfPloanId: Int = getColumnIndexOrThrow(_stmt, "ploan_id")
        val _columnIndexOfPloanGiveLoan: Int = getColumnIndexOrThrow(_stmt, "ploan_give_loan")
        val _columnIndexOfPloanFromType: Int = getColumnIndexOrThrow(_stmt, "ploan_from_type")
        val _columnIndexOfPloanFrom: Int = getColumnIndexOrThrow(_stmt, "ploan_from")
        val _columnIndexOfPloanType: Int = getColumnIndexOrThrow(_stmt, "ploan_type")
        val _columnIndexOfPloanValue: Int = getColumnIndexOrThrow(_stmt, "ploan_value")
        val _columnIndexOfPloanDate: Int = getColumnIndexOrThrow(_stmt, "ploan_date")
        val _columnIndexOfPloanReturnDate: Int = getColumnIndexOrThrow(_stmt, "ploan_return_date")
        val _columnIndexOfPloanReturnState: Int = getColumnIndexOrThrow(_stmt, "ploan_return_state")
        val _columnIndexOfPloanPayedCardId: Int = getColumnIndexOrThrow(_stmt, "ploan_payedCard_id")
        val _columnIndexOfPloanCatID: Int = getColumnIndexOrThrow(_stmt, "ploan_catID")
        val _columnIndexOfPloanCalculateAstrans: Int = getColumnIndexOrThrow(_stmt, "ploan_calculateAstrans")
        val _columnIndexOfPloanDesc: Int = getColumnIndexOrThrow(_stmt, "ploan_desc")
        val _collectionInstallments: LongSparseArray<MutableList<PersonalInstallment>> = LongSparseArray<MutableList<PersonalInstallment>>()
        val _collectionCustomer: LongSparseArray<Customer?> = LongSparseArray<Customer?>()
        val _collectionCard: LongSparseArray<Card?> = LongSparseArray<Card?>()
        val _collectionCategory: LongSparseArray<Category?> = LongSparseArray<Category?>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfPloanId)
          if (!_collectionInstallments.containsKey(_tmpKey)) {
            _collectionInstallments.put(_tmpKey, mutableListOf<PersonalInstallment>())
          }
          // Only text that reads as a number can be a customer id; any other text has no customer.
          val _tmpKey_1: Long? = _stmt.getText(_columnIndexOfPloanFrom).toLongOrNull()
          if (_tmpKey_1 != null) {
            _collectionCustomer.put(_tmpKey_1, null)
          }
          val _tmpKey_2: Long = _stmt.getLong(_columnIndexOfPloanPayedCardId)
          _collectionCard.put(_tmpKey_2, null)
          val _tmpKey_3: Long = _stmt.getLong(_columnIndexOfPloanCatID)
          _collectionCategory.put(_tmpKey_3, null)
        }
        _stmt.reset()
        __fetchRelationshiptbPloanInstallmentAsirPelrotroWaveComposeModelPersonalPersonalInstallment(_connection, _collectionInstallments)
        __fetchRelationshiptbCustomerAsirPelrotroWaveComposeModelCommonCustomer(_connection, _collectionCustomer)
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _collectionCard)
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _collectionCategory)
        val _result: PersonalLoanWithInstallment?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfPloanId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfPloanId)
          }
          val _tmpGiveLoan: Int
          _tmpGiveLoan = _stmt.getLong(_columnIndexOfPloanGiveLoan).toInt()
          val _tmpFromType: Int
          _tmpFromType = _stmt.getLong(_columnIndexOfPloanFromType).toInt()
          val _tmpFrom: String
          _tmpFrom = _stmt.getText(_columnIndexOfPloanFrom)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfPloanType)
          val _tmpValue: String
          _tmpValue = _stmt.getText(_columnIndexOfPloanValue)
          val _tmpDate: String
          _tmpDate = _stmt.getText(_columnIndexOfPloanDate)
          val _tmpReturnDate: String?
          if (_stmt.isNull(_columnIndexOfPloanReturnDate)) {
            _tmpReturnDate = null
          } else {
            _tmpReturnDate = _stmt.getText(_columnIndexOfPloanReturnDate)
          }
          val _tmpReturnState: Int
          _tmpReturnState = _stmt.getLong(_columnIndexOfPloanReturnState).toInt()
          val _tmpPayedCard_id: Int
          _tmpPayedCard_id = _stmt.getLong(_columnIndexOfPloanPayedCardId).toInt()
          val _tmpCatID: Int
          _tmpCatID = _stmt.getLong(_columnIndexOfPloanCatID).toInt()
          val _tmpCalculateAstrans: Int
          _tmpCalculateAstrans = _stmt.getLong(_columnIndexOfPloanCalculateAstrans).toInt()
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfPloanDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfPloanDesc)
          }
          val _tmpPersonalLoan: PersonalLoan =
              PersonalLoan(_tmpId,_tmpGiveLoan,_tmpFromType,_tmpFrom,_tmpType,_tmpValue,_tmpDate,_tmpReturnDate,_tmpReturnState,_tmpPayedCard_id,_tmpCatID,_tmpCalculateAstrans,_tmpDesc)
          val _tmpInstallmentsKey: Long = _stmt.getLong(_columnIndexOfPloanId)
          val _tmpInstallments: MutableList<PersonalInstallment> = checkNotNull(_collectionInstallments.get(_tmpInstallmentsKey))
          val _tmpCustomerKey: Long? = _stmt.getText(_columnIndexOfPloanFrom).toLongOrNull()
          val _tmpCustomer: Customer? =
              if (_tmpCustomerKey != null) _collectionCustomer.get(_tmpCustomerKey) else null
          val _tmpCardKey: Long = _stmt.getLong(_columnIndexOfPloanPayedCardId)
          val _tmpCard: Card? = _collectionCard.get(_tmpCardKey)
          val _tmpCategoryKey: Long = _stmt.getLong(_columnIndexOfPloanCatID)
          val _tmpCategory: Category? = _collectionCategory.get(_tmpCategoryKey)
          _result = PersonalLoanWithInstallment(_tmpPersonalLoan, _tmpInstallments, _tmpCustomer, _tmpCard, _tmpCategory)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getPLoanInstallments(pLoanId: Long): Flow<List<PInstallmentWithCardAndCat>> {
    val _sql: String = "SELECT * FROM tb_ploan_installment WHERE PInstallment_ploanID = ? ORDER BY PInstallment_payDate, PInstallment_id"
    return createFlow(__db, true, arrayOf("tb_creditcard", "tb_cat", "tb_ploan_installment")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, pLoanId)
        val _columnIndexOfPInstallmentId: Int = getColumnIndexOrThrow(_stmt, "PInstallment_id")
        val _columnIndexOfPInstallmentPloanID: Int = getColumnIndexOrThrow(_stmt, "PInstallment_ploanID")
        val _columnIndexOfPInstallmentPayDate: Int = getColumnIndexOrThrow(_stmt, "PInstallment_payDate")
        val _columnIndexOfPInstallmentAmount: Int = getColumnIndexOrThrow(_stmt, "PInstallment_amount")
        val _columnIndexOfPInstallmentPayedCardId: Int = getColumnIndexOrThrow(_stmt, "PInstallment_payedCard_id")
        val _columnIndexOfPInstallmentCatID: Int = getColumnIndexOrThrow(_stmt, "PInstallment_catID")
        val _columnIndexOfPInstallmentCalculateAstrans: Int = getColumnIndexOrThrow(_stmt, "PInstallment_calculateAstrans")
        val _columnIndexOfPInstallmentDesc: Int = getColumnIndexOrThrow(_stmt, "PInstallment_desc")
        val _collectionCard: LongSparseArray<Card?> = LongSparseArray<Card?>()
        val _collectionCategory: LongSparseArray<Category?> = LongSparseArray<Category?>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfPInstallmentPayedCardId)
          _collectionCard.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfPInstallmentCatID)
          _collectionCategory.put(_tmpKey_1, null)
        }
        _stmt.reset()
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _collectionCard)
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _collectionCategory)
        val _result: MutableList<PInstallmentWithCardAndCat> = mutableListOf()
        while (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfPInstallmentId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfPInstallmentId)
          }
          val _tmpPloanID: Long
          _tmpPloanID = _stmt.getLong(_columnIndexOfPInstallmentPloanID)
          val _tmpPayDate: String
          _tmpPayDate = _stmt.getText(_columnIndexOfPInstallmentPayDate)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfPInstallmentAmount)
          val _tmpPayedCard_id: Int
          _tmpPayedCard_id = _stmt.getLong(_columnIndexOfPInstallmentPayedCardId).toInt()
          val _tmpCatID: Int
          _tmpCatID = _stmt.getLong(_columnIndexOfPInstallmentCatID).toInt()
          val _tmpCalculateAstrans: Int
          _tmpCalculateAstrans = _stmt.getLong(_columnIndexOfPInstallmentCalculateAstrans).toInt()
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfPInstallmentDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfPInstallmentDesc)
          }
          val _tmpPersonalInstallment: PersonalInstallment =
              PersonalInstallment(_tmpId,_tmpPloanID,_tmpPayDate,_tmpAmount,_tmpPayedCard_id,_tmpCatID,_tmpCalculateAstrans,_tmpDesc)
          val _tmpCardKey: Long = _stmt.getLong(_columnIndexOfPInstallmentPayedCardId)
          val _tmpCard: Card? = _collectionCard.get(_tmpCardKey)
          val _tmpCategoryKey: Long = _stmt.getLong(_columnIndexOfPInstallmentCatID)
          val _tmpCategory: Category? = _collectionCategory.get(_tmpCategoryKey)
          val _item: PInstallmentWithCardAndCat = PInstallmentWithCardAndCat(_tmpPersonalInstallment, _tmpCard, _tmpCategory)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getPInstallment(id: Long): PInstallmentWithCardAndCat? {
    val _sql: String = "SELECT * FROM tb_ploan_installment WHERE PInstallment_id = ?"
    return performBlocking(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfPInstallmentId: Int = getColumnIndexOrThrow(_stmt, "PInstallment_id")
        val _columnIndexOfPInstallmentPloanID: Int = getColumnIndexOrThrow(_stmt, "PInstallment_ploanID")
        val _columnIndexOfPInstallmentPayDate: Int = getColumnIndexOrThrow(_stmt, "PInstallment_payDate")
        val _columnIndexOfPInstallmentAmount: Int = getColumnIndexOrThrow(_stmt, "PInstallment_amount")
        val _columnIndexOfPInstallmentPayedCardId: Int = getColumnIndexOrThrow(_stmt, "PInstallment_payedCard_id")
        val _columnIndexOfPInstallmentCatID: Int = getColumnIndexOrThrow(_stmt, "PInstallment_catID")
        val _columnIndexOfPInstallmentCalculateAstrans: Int = getColumnIndexOrThrow(_stmt, "PInstallment_calculateAstrans")
        val _columnIndexOfPInstallmentDesc: Int = getColumnIndexOrThrow(_stmt, "PInstallment_desc")
        val _collectionCard: LongSparseArray<Card?> = LongSparseArray<Card?>()
        val _collectionCategory: LongSparseArray<Category?> = LongSparseArray<Category?>()
        while (_stmt.step()) {
          val _tmpKey: Long = _stmt.getLong(_columnIndexOfPInstallmentPayedCardId)
          _collectionCard.put(_tmpKey, null)
          val _tmpKey_1: Long = _stmt.getLong(_columnIndexOfPInstallmentCatID)
          _collectionCategory.put(_tmpKey_1, null)
        }
        _stmt.reset()
        __fetchRelationshiptbCreditcardAsirPelrotroWaveComposeModelCommonCard(_connection, _collectionCard)
        __fetchRelationshiptbCatAsirPelrotroWaveComposeModelCommonCategory(_connection, _collectionCategory)
        val _result: PInstallmentWithCardAndCat?
        if (_stmt.step()) {
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfPInstallmentId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfPInstallmentId)
          }
          val _tmpPloanID: Long
          _tmpPloanID = _stmt.getLong(_columnIndexOfPInstallmentPloanID)
          val _tmpPayDate: String
          _tmpPayDate = _stmt.getText(_columnIndexOfPInstallmentPayDate)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfPInstallmentAmount)
          val _tmpPayedCard_id: Int
          _tmpPayedCard_id = _stmt.getLong(_columnIndexOfPInstallmentPayedCardId).toInt()
          val _tmpCatID: Int
          _tmpCatID = _stmt.getLong(_columnIndexOfPInstallmentCatID).toInt()
          val _tmpCalculateAstrans: Int
          _tmpCalculateAstrans = _stmt.getLong(_columnIndexOfPInstallmentCalculateAstrans).toInt()
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfPInstallmentDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfPInstallmentDesc)
          }
          val _tmpPersonalInstallment: PersonalInstallment =
              PersonalInstallment(_tmpId,_tmpPloanID,_tmpPayDate,_tmpAmount,_tmpPayedCard_id,_tmpCatID,_tmpCalculateAstrans,_tmpDesc)
          val _tmpCardKey: Long = _stmt.getLong(_columnIndexOfPInstallmentPayedCardId)
          val _tmpCard: Card? = _collectionCard.get(_tmpCardKey)
          val _tmpCategoryKey: Long = _stmt.getLong(_columnIndexOfPInstallmentCatID)
          val _tmpCategory: Category? = _collectionCategory.get(_tmpCategoryKey)
          _result = PInstallmentWithCardAndCat(_tmpPersonalInstallment, _tmpCard, _tmpCategory)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deletePLoanInstallments(pLoanId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM tb_ploan_installment WHERE PInstallment_ploanID = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, pLoanId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override fun countTransactions(): Long {
    val _sql: String = "SELECT count(id) FROM tb_transaction"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updatePLoansCard(ids: List<Long>, cardId: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE tb_personal_loan SET ploan_payedCard_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE ploan_id IN (")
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

  public override suspend fun updatePLoansCat(ids: List<Long>, catId: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE tb_personal_loan SET ploan_catID = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE ploan_id IN (")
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

  public override suspend fun updatePInstallmentsCard(ids: List<Long>, cardId: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE tb_ploan_installment SET PInstallment_payedCard_id = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE PInstallment_id IN (")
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

  public override suspend fun updatePInstallmentsCat(ids: List<Long>, catId: Long): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE tb_ploan_installment SET PInstallment_catID = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" WHERE PInstallment_id IN (")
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

  public override suspend fun moveCardPLoans(oldCardId: Long, newCardId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE tb_personal_loan SET ploan_payedCard_id = ? WHERE ploan_payedCard_id = ?"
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

  public override suspend fun moveCardPInstallments(oldCardId: Long, newCardId: Long): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "UPDATE tb_ploan_installment SET PInstallment_payedCard_id = ? WHERE PInstallment_payedCard_id = ?"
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
      fun __fetchRelationshiptbPloanInstallmentAsirPelrotroWaveComposeModelPersonalPersonalInstallment(_connection: SQLiteConnection,
      _map: LongSparseArray<MutableList<PersonalInstallment>>) {
    if (_map.isEmpty()) {
      return
    }
    if (_map.size() > 999) {
      recursiveFetchLongSparseArray(_map, true) { _tmpMap ->
        __fetchRelationshiptbPloanInstallmentAsirPelrotroWaveComposeModelPersonalPersonalInstallment(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `PInstallment_id`,`PInstallment_ploanID`,`PInstallment_payDate`,`PInstallment_amount`,`PInstallment_payedCard_id`,`PInstallment_catID`,`PInstallment_calculateAstrans`,`PInstallment_desc` FROM `tb_ploan_installment` WHERE `PInstallment_ploanID` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    // Each list keeps the order of this query.
    _stringBuilder.append(") ORDER BY `PInstallment_payDate`, `PInstallment_id`")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "PInstallment_ploanID")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfPInstallmentId: Int = 0
      val _columnIndexOfPInstallmentPloanID: Int = 1
      val _columnIndexOfPInstallmentPayDate: Int = 2
      val _columnIndexOfPInstallmentAmount: Int = 3
      val _columnIndexOfPInstallmentPayedCardId: Int = 4
      val _columnIndexOfPInstallmentCatID: Int = 5
      val _columnIndexOfPInstallmentCalculateAstrans: Int = 6
      val _columnIndexOfPInstallmentDesc: Int = 7
      while (_stmt.step()) {
        val _tmpKey: Long
        _tmpKey = _stmt.getLong(_itemKeyIndex)
        val _tmpRelation: MutableList<PersonalInstallment>? = _map.get(_tmpKey)
        if (_tmpRelation != null) {
          val _item_1: PersonalInstallment
          val _tmpId: Long?
          if (_stmt.isNull(_columnIndexOfPInstallmentId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfPInstallmentId)
          }
          val _tmpPloanID: Long
          _tmpPloanID = _stmt.getLong(_columnIndexOfPInstallmentPloanID)
          val _tmpPayDate: String
          _tmpPayDate = _stmt.getText(_columnIndexOfPInstallmentPayDate)
          val _tmpAmount: String
          _tmpAmount = _stmt.getText(_columnIndexOfPInstallmentAmount)
          val _tmpPayedCard_id: Int
          _tmpPayedCard_id = _stmt.getLong(_columnIndexOfPInstallmentPayedCardId).toInt()
          val _tmpCatID: Int
          _tmpCatID = _stmt.getLong(_columnIndexOfPInstallmentCatID).toInt()
          val _tmpCalculateAstrans: Int
          _tmpCalculateAstrans = _stmt.getLong(_columnIndexOfPInstallmentCalculateAstrans).toInt()
          val _tmpDesc: String?
          if (_stmt.isNull(_columnIndexOfPInstallmentDesc)) {
            _tmpDesc = null
          } else {
            _tmpDesc = _stmt.getText(_columnIndexOfPInstallmentDesc)
          }
          _item_1 = PersonalInstallment(_tmpId,_tmpPloanID,_tmpPayDate,_tmpAmount,_tmpPayedCard_id,_tmpCatID,_tmpCalculateAstrans,_tmpDesc)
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
