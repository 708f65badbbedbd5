/*
 * Builds the Room view view_all_trans by joining six sources with UNION ALL into one column set,
 * newest t_final_date first, then by t_time within a day. In SQLite, NULL sorts below any value,
 * so rows with no time come last on their date. t_id is unique only within one source, so a row is
 * identified by its id together with the start of t_type. Transactions get "+" when trans_type
 * starts with "FROM:", "-" when it starts with "TO:", and no sign otherwise; for example, "FROM:3"
 * becomes "transFROM:3+". Receives give "rcv" plus rcv_type plus a sign from rcv_is_recive, and
 * their final date and time come from the added fields when rcv_type is 1 and from the cheque
 * fields otherwise. Loan installments are always "-" and appear only when
 * Installment_calculateAstrans is 1, while loans are always "+" and appear only when loan_card_id
 * is not 0. Personal-loan installments are "+" when ploan_give_loan is 1, but the personal loans
 * themselves are "+" when it is 0.
 */
package ir.pelrotro.wave.compose.model.common

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

/**
 * One money movement from any source: transactions, receives, installments, loans and personal
 * loans. t_type names the source and ends in "+" for money in and "-" for money out.
 */
@DatabaseView(
    viewName = "view_all_trans",
    value = "Select * from (\n" +
        "       SELECT tb_transaction.id as t_id,time as t_time ,card_id as t_card_id,cat_id as t_cat_id,date as t_start_date,date as t_final_date,       \"trans\" || trans_type  || (CASE WHEN trans_type like \"FROM:%\"  THEN \"+\"  WHEN trans_type like \"TO:%\"  THEN \"-\"   ELSE  \"\" END)  as t_type ,price as t_price,null as t_revice_status,desc as t_desc FROM  tb_transaction        UNION ALL\n" +
        "       select rcv_id as t_id,(CASE WHEN rcv_type==1  THEN rcv_added_time ELSE rcv_rec_check_time END) as t_time,rcv_card_id as t_card_id,rcv_cat_id as t_cat_id,       rcv_added_date as t_start_date,(CASE WHEN rcv_type==1  THEN rcv_added_date ELSE rcv_rec_check_date END) as t_final_date,\"rcv\" || rcv_type || (CASE WHEN rcv_is_recive==1  THEN \"+\" ELSE \"-\" END) as t_type ,rcv_price as t_price,rcv_status as t_revice_status,(CASE WHEN rcv_type=2  THEN \" \u0634\u0645\u0627\u0631\u0647 \u0686\u06a9 : \" || rcv_check_number || \" - \" ELSE \"\" END)  || rcv_desc as t_desc from tb_revice  \n" +
        "       UNION ALL\n" +
        "       select  Installment_id as t_id,null as t_time,Installment_payedCard_id  as t_card_id,Installment_catID  as t_cat_id,Installment_maturityDate as t_start_date,       Installment_payDate as t_final_date,\"installment-\" as t_type ,Installment_amount as t_price,null as t_revice_status,\"\u0642\u0633\u0637 \"||installment_number||\" \u0627\u0632 \"|| loan_type || \" - \" || Installment_desc as t_desc        from tb_installment  INNER JOIN  tb_loan ON loan_id=installment_loadID where Installment_calculateAstrans = 1 \n" +
        "       UNION ALL\n" +
        "       select  loan_id as t_id,null as t_time,loan_card_id as t_card_id,loan_cat_id as t_cat_id,        loan_reciveDate as t_start_date,loan_reciveDate as t_final_date ,\"loan+\" as t_type ,       loan_recive_amount as t_price,null as t_revice_status,       loan_type ||\" - \"|| loan_desc as t_desc from tb_loan where  loan_card_id != 0        UNION ALL\n" +
        "       select  PInstallment_id as t_id,null as t_time,PInstallment_payedCard_id as t_card_id,PInstallment_catID as t_cat_id,PInstallment_payDate as t_start_date,       PInstallment_payDate as t_final_date,\"pinstallment\"|| (CASE WHEN ploan_give_loan=1  THEN \"+\" ELSE \"-\" END) as t_type ,PInstallment_amount as t_price,       null as t_revice_status,\"\u0642\u0633\u0637 \u0642\u0631\u0636 - \" || PInstallment_desc as t_desc   from tb_ploan_installment  INNER JOIN  tb_personal_loan ON ploan_id=PInstallment_ploanID  where PInstallment_calculateAstrans = 1       UNION ALL\n" +
        "       select  ploan_id as t_id,null as t_time,ploan_payedCard_id  as t_card_id,ploan_catID as t_cat_id,        ploan_date as t_start_date,ploan_return_date as t_final_date ,\"ploan\"|| (CASE WHEN ploan_give_loan=0  THEN \"+\" ELSE \"-\" END) as t_type ,       ploan_value as t_price,null as t_revice_status,        \"\u0642\u0631\u0636 - \" || ploan_desc as t_desc from tb_personal_loan  where ploan_calculateAstrans = 1         ) ORDER BY t_final_date DESC,t_time DESC",
)
/**
 * A row of view_all_trans. time is null for every source except transactions and receives, and
 * revice is filled only for receives. In SQLite, || with a NULL gives NULL, so desc is null
 * whenever its source description is null, even where a label would have been prefixed. price is
 * read as text whatever its type in the source table.
 */
data class AnyTransaction(
    @ColumnInfo(name = "t_id")
    val id: Long,
    @ColumnInfo(name = "t_time")
    val time: String?,
    @ColumnInfo(name = "t_card_id")
    val card_id: Long,
    @ColumnInfo(name = "t_cat_id")
    val cat_id: Long,
    @ColumnInfo(name = "t_start_date")
    val s_date: String,
    @ColumnInfo(name = "t_final_date")
    val f_date: String?,
    @ColumnInfo(name = "t_type")
    val type: String,
    @ColumnInfo(name = "t_price")
    val price: String,
    @ColumnInfo(name = "t_revice_status")
    val revice: String?,
    @ColumnInfo(name = "t_desc")
    val desc: String?,
)
