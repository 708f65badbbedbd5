/*
 * Checks the input helpers under Robolectric. It covers digit filtering and percentages on amount
 * strings, the grouping visual transformation and its cursor mapping, searching for people, and
 * the customer save check with its toast. Each test builds its own inputs, so the tests can run in
 * any order.
 */
package ir.pelrotro.wave.compose.extension

import android.widget.Toast
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import ir.pelrotro.wave.compose.model.common.Customer
import ir.pelrotro.wave.compose.util.PriceVisualTransformation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** What amount fields keep and show, and which people a search or a save accepts. */
@RunWith(RobolectricTestRunner::class)
class InputRulesTest {

    @Test
    fun amountFieldsKeepDigitsAndOnePoint() {
        // Persian digits become ASCII digits and the Persian thousands separator is dropped. With
        // decimals on, only the first point survives, so 1,250.5.1 becomes 1250.51. With decimals
        // off, every point goes and the result is 125051.
        assertEquals("1250.51", filterOnlyDigits("۱٬۲۵۰.۵.۱", supportDecimal = true))
        assertEquals("125051", filterOnlyDigits("۱٬۲۵۰.۵.۱", supportDecimal = false))
        // Nine percent of 1250 is 112.5. Without decimals it is stored as 113, and with decimals
        // it is kept as 112.5. An empty amount gives 0.
        assertEquals("113", percentOf("1250", "9", supportDecimal = false))
        assertEquals("112.5", percentOf("1250", "9", supportDecimal = true))
        assertEquals("0", percentOf("", "9", supportDecimal = false))
    }

    @Test
    fun amountsAreShownInGroupsOfThree() {
        val shown = PriceVisualTransformation().filter(AnnotatedString("-1250000.5"))
        assertEquals("-1,250,000.5", shown.text.text)
        // the cursor after "-1250" is shown after "-1,250," and one before that comma maps back
        assertEquals(7, shown.offsetMapping.originalToTransformed(5))
        assertEquals(5, shown.offsetMapping.transformedToOriginal(6))
    }

    @Test
    fun personSearchMatchesNamesPhonesAndCodes() {
        val ali = Customer(id = 1, name = "Ali Rezaei", showName = "آقای رضایی", tel1 = "09121234567")
        val sara = Customer(id = 2, name = "Sara", showName = "سارا", subscriptCode = "42")
        val all = listOf(ali, sara)
        // A blank query returns everyone. Lower-case Latin text matches the capitalised name,
        // Persian digits match the phone number after conversion, and 42 matches only the
        // subscript code.
        assertEquals(all, filterPersons(all, " "))
        assertEquals(listOf(ali), filterPersons(all, "rez"))
        assertEquals(listOf(ali), filterPersons(all, "۱۲۳۴"))
        assertEquals(listOf(sara), filterPersons(all, "42"))
    }

    @Test
    fun aCustomerNeedsANameAndAShownName() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A missing name fails and shows the name-required toast. A missing shown name also fails,
        // and only both fields together pass.
        assertFalse(isValidCustomer(Customer(showName = "x"), context))
        assertEquals(context.getString(ir.pelrotro.wave.R.string.person_name_required), ShadowToast.getTextOfLatestToast())
        assertFalse(isValidCustomer(Customer(name = "x"), context))
        assertTrue(isValidCustomer(Customer(name = "x", showName = "x"), context))
        // The latest toast raised while these checks ran uses the short duration.
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().duration)
    }
}
