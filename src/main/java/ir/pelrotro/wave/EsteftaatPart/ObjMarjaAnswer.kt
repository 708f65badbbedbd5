/*
 * Holds one answer's name, text and source, and derives an image resource from the name.
 */
package ir.pelrotro.wave.EsteftaatPart

import ir.pelrotro.wave.R

class ObjMarjaAnswer(var Name: String, var Answer: String, var Source: String) {

    val icon: Int
        get() {
            // Spaces are stripped before matching. The checks run in order, the first contained
            // substring wins, and no match gives the default logo.
            val result = Regex(" ").replace(Name, "")
            return when {
                result.contains("خمینی") -> R.drawable.imam
                result.contains("خامنه") -> R.drawable.rahbar
                result.contains("مکارم") -> R.drawable.makarem
                result.contains("لنکرانی") -> R.drawable.fazel
                result.contains("سیستانی") -> R.drawable.sistani
                result.contains("گلپایگانی") -> R.drawable.golpayegani
                else -> {
                    R.drawable.logo_large_new
                }
            }
        }

}
