package ir.pelrotro.wave.compose.model.common

/** A word that makes a bank SMS be skipped, and the banks (by name) it applies to. */
data class ExcludedWordsModel(
    val word: String,
    val banks: List<String>,
)
