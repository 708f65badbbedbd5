package ir.pelrotro.wave.compose.infrastructure

/**
 * The app's stored codes: each enum's value is what the database keeps.
 */
object BaseContract {

    /** What a person-to-person loan is of: money, or a thing lent. */
    enum class PersonalLoanType(val value: String) {
        T_MONEY("money"),
        T_OBJECT("object"),
    }

    /** Who the other side of a person-to-person loan is: a customer (1), or a name typed in. */
    enum class PersonalLoanFromType(val value: Int) {
        FROM_OTHER(0),
        FROM_CUSTOMER(1),
    }

    /** Whether a person-to-person loan has been given back. */
    enum class PersonalLoanReturnStaus(val value: Int) {
        S_NO_RETURN(0),
        S_RETUREND(1),
    }
}
