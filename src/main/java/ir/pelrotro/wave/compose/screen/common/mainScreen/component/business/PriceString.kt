package ir.pelrotro.wave.compose.screen.common.mainScreen.component.business

import ir.pelrotro.wave.Other.Extra

/** The amount as the app shows prices, its digits grouped in threes. */
internal fun Long.toPriceString(): String = Extra.seRaghmBandi(toString())
