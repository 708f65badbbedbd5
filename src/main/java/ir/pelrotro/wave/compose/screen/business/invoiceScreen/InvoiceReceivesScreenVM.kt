package ir.pelrotro.wave.compose.screen.business.invoiceScreen

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import ir.pelrotro.wave.compose.roomRepository.CustomerRepository
import ir.pelrotro.wave.compose.roomRepository.ReceiveRepository
import javax.inject.Inject

/**
 * Holds the repositories of an invoice's receives screen, which hands them to the receive list
 * (ReceivePage) filtered to that invoice.
 */
@HiltViewModel
class InvoiceReceivesScreenVM @Inject constructor(
    val receiveRepository: ReceiveRepository,
    val customerRepository: CustomerRepository,
) : ViewModel()
