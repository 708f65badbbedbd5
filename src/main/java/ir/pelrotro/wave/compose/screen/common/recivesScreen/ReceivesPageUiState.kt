package ir.pelrotro.wave.compose.screen.common.recivesScreen

import ir.pelrotro.wave.compose.model.business.ReceiveWithCardAndCat

/** One page of receives, their sums as [cash, cheque, total], and whether a search is running. */
data class ReceivesPageUiState(
    val inSearch: Boolean = false,
    val receiveList: List<ReceiveWithCardAndCat> = emptyList(),
    val sums: List<String> = emptyList(),
)
