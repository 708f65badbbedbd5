/*
 * Holds one composable lambda that draws the new-note icon, created once and shared.
 */
package ir.pelrotro.wave.compose.screen.common.eventsScreen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.NoteAdd
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object ComposableSingletonsEventsScreenKt {
  /**
   * JvmField exposes it as a static field without a getter.
   */
  @JvmField
  val newNoteIcon: @Composable () -> Unit = {
      Icon(Icons.AutoMirrored.Rounded.NoteAdd, "یادداشت جدید")
  }
}
