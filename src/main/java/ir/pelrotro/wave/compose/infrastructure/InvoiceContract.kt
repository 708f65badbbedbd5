package ir.pelrotro.wave.compose.infrastructure

/** Codes of the invoice part. */
class InvoiceContract {

    /**
     * Where an invoice is printed: NORMAL through the system's print service (A4/A5, PDF), the
     * others on a mobile receipt printer; [value] is the printer code Extra.onMobilePrintClick
     * takes.
     */
    enum class PrintType(val value: Int) {
        NORMAL(0),
        RONGTA(1),
        BIXOLON(2),
        GPRINTER(3),
    }
}
