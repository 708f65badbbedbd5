/*
 * Tries the revoke call up to three times, waiting 1, 2, then 3 seconds after each failure before
 * giving up silently.
 */
package ir.pelrotro.wave.backup.dropboxNew

import kotlinx.coroutines.delay

suspend fun revokeDropboxAuthorization(dropboxApi: DropboxApi) {
  val maxRetries = 3
  var attempts = 0
  while(attempts < maxRetries){
    val result = dropboxApi.revokeDropboxAuthorization()
    if (result) return
    if (!result) {
      delay((attempts + 1) * 1000L)
    }
    attempts++
  }
}
