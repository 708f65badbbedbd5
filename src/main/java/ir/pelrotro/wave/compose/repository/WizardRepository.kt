package ir.pelrotro.wave.compose.repository

import android.content.Context
import ir.pelrotro.wave.PayWebPart.TinyDB

/**
 * The business wizard's backend: a step's event is posted to [url]. The token is read once at
 * construction.
 */
class WizardRepository(context: Context) :
    BaseRepository(TinyDB(context).getString("twk23n"), "wizard/event")
