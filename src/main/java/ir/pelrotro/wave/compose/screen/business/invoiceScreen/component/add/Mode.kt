package ir.pelrotro.wave.compose.screen.business.invoiceScreen.component.add

/** What an invoice is shared or printed as: the invoice itself, a remittance, or a post label. */
enum class Mode { Invoice, Remittance, PostLabel }
