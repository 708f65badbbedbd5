package ir.pelrotro.wave.backup.dropboxNew

/**
 * The Dropbox calls the backup screens make. Dropbox is not in this build (DropBoxActivity says
 * so), so nothing implements it here.
 */
interface DropboxApi {
    /** Revokes the stored Dropbox sign-in; true when Dropbox accepted it. */
    suspend fun revokeDropboxAuthorization(): Boolean
}
