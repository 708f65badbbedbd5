// Stand-in for the app's own calculator dialog module (ir.pelrotro.calculatorlibe, not in this
// tree): a dialog where an expression of + − × ÷ and brackets is typed; "=" works it out with the
// Compose calculator's evaluator and hands the result to onResult. An expression that can't be
// worked out shows "خطا" and keeps the dialog open.
package ir.pelrotro.calculatorlibe

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.widget.EditText

import ir.wave.composecalculator.evaluate

abstract class CalculatorDialog(private val context: Context) {

    abstract fun onResult(result: String)

    fun showDIalog() {
        val input = EditText(context).apply { inputType = InputType.TYPE_CLASS_TEXT }
        val dialog = AlertDialog.Builder(context)
            .setView(input)
            .setPositiveButton("=", null)
            .setNegativeButton("بستن", null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val value = evaluate(input.text.toString())
                if (value == null) input.error = "خطا"
                else {
                    dialog.dismiss()
                    onResult(value.stripTrailingZeros().toPlainString())
                }
            }
        }
        dialog.show()
    }
}
