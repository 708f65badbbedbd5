/*
 * Holds two mutable Long totals, rec and pay, as one value.
 */
package ir.pelrotro.wave.compose.database

data class SumCategory(var rec: Long, var pay : Long)
