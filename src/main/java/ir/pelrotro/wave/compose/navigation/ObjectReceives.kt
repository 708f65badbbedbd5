package ir.pelrotro.wave.compose.navigation

import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat

/** What `AddEditReceive…&obj_receives=` carries as JSON: the receives that the bank-SMS sheet builds. */
typealias ObjectReceives = ReceiveWithCardAndCat
