package ir.pelrotro.wave.compose.di

import android.database.sqlite.SQLiteDatabase

/**
 * The schema steps of the database from before Room (versions below 47), which
 * SplashScreenActivity.migrateDb runs on an old "tb_app" file before Room takes it on at 42.
 *
 * The old schema and these steps are not in this tree: each step fails with a plain message rather
 * than leaving an old file half-changed. A database Room wrote (version 50 and above) never comes
 * here.
 */
object DBAdapter {
    private fun missing(step: String): Nothing =
        throw UnsupportedOperationException("pre-Room database step $step is not in this build")

    @JvmStatic
    fun migrateTo41(db: SQLiteDatabase, prevVersion: Int): Unit = missing("$prevVersion->41")

    @JvmStatic
    fun migrate41_42(db: SQLiteDatabase, progress: Any?): Unit = missing("41->42")

    @JvmStatic
    fun migrate42_43(db: SQLiteDatabase, progress: Any?): Unit = missing("42->43")

    @JvmStatic
    fun migrate44_45(db: SQLiteDatabase, progress: Any?): Unit = missing("44->45")

    @JvmStatic
    fun migrate45_46(db: SQLiteDatabase, progress: Any?): Unit = missing("45->46")

    @JvmStatic
    fun migrate46_47(db: SQLiteDatabase, progress: Any?): Unit = missing("46->47")
}
