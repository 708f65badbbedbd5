package ir.pelrotro.wave.compose.screen.common

/**
 * The PIN pad's key handler: "rmv" deletes the last digit, "?" shows the PIN hint, any other key
 * is a digit entered.
 */
internal fun numberClickHandler(
    onRmvPass: () -> Unit,
    onShowHelp: () -> Unit,
    onEnterPass: (String) -> Unit,
): (String) -> Unit = { key ->
    when (key) {
        "rmv" -> onRmvPass()
        "?" -> onShowHelp()
        else -> onEnterPass(key)
    }
}
