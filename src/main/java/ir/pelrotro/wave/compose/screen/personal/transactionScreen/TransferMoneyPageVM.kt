package ir.pelrotro.wave.compose.screen.personal.transactionScreen

import ir.pelrotro.wave.compose.roomRepository.BankSmsRepository
import ir.pelrotro.wave.compose.roomRepository.CardRepository
import ir.pelrotro.wave.compose.roomRepository.CatRepository
import ir.pelrotro.wave.compose.roomRepository.PersonalTransactionRepository
import javax.inject.Inject

/** The transfer page's ViewModel under its older name, which the older generated factory builds. */
class TransferMoneyPageVM @Inject constructor(
    repository: PersonalTransactionRepository,
    cardRepository: CardRepository,
    catRepository: CatRepository,
    bankSmsRepository: BankSmsRepository,
) : AddTransferMoneyPageVM(repository, cardRepository, catRepository, bankSmsRepository)
