package ir.pelrotro.wave.compose.infrastructure

/** The business wizard's steps. */
class WizardContract {

    /**
     * The steps in the order the user takes them (each waits for the one before). [key] is the
     * event name sent to the server and the name the step's done flag is kept under.
     */
    enum class WizardStep(val key: String) {
        REGISTER("register"),
        CONFIG_STORE("config_store"),
        FIRST_PRODUCT("first_product"),
        FIRST_PERSON("first_person"),
        FIRST_INVOICE("first_invoice"),
    }
}
