package ir.pelrotro.wave.compose.widget

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ir.pelrotro.wave.compose.roomRepository.AnyTransactionRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository

/**
 * How ChargeWidgetDataProvider reaches the cards and the transaction totals from the application
 * component. Each call builds a new repository over the shared DAOs.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ChargeWidgetEntryPoint {
    fun cardRepository(): CardRepository

    fun anyTransactionRepository(): AnyTransactionRepository
}
