/*
 * Converts a typed year, month and day between the Gregorian and Persian calendars. The two radio
 * buttons work as one-shot triggers: checking one runs convert in that button's direction, and the
 * button is then unchecked so it can be tapped again. convert checks ranges and writes the result
 * into rslt. Any edit to the three fields clears rslt, so a stale result never sits beside changed
 * input.
 */
package ir.pelrotro.wave.CalendarPart.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelrotro.wave.CalendarPart.core.models.CivilDate;
import ir.pelrotro.wave.CalendarPart.core.models.PersianDate;
import ir.pelrotro.wave.CalendarPart.helpers.DateConverter;
import ir.pelrotro.wave.Other.Extra;
import ir.pelrotro.wave.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateConverterActivity extends AppCompatActivity implements
        CompoundButton.OnCheckedChangeListener, TextWatcher {

    TextView rslt;
    EditText et_year, et_month, et_day;
    RadioButton rb_toShamsi, rb_toMilady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_converter);

        rslt = findViewById(R.id.rslt);
        et_year = findViewById(R.id.et_year);
        et_month = findViewById(R.id.et_month);
        et_day = findViewById(R.id.et_day);
        rb_toShamsi = findViewById(R.id.rb_toShamsi);
        rb_toMilady = findViewById(R.id.rb_toMilady);

        rb_toShamsi.setOnCheckedChangeListener(this);
        rb_toMilady.setOnCheckedChangeListener(this);

        et_day.addTextChangedListener(this);
        et_month.addTextChangedListener(this);
        et_year.addTextChangedListener(this);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only the change to checked converts. The uncheck after each attempt fires this listener
        // again with false, and that call is ignored.
        if (isChecked) {
            // A field that is empty or not an integer makes Integer.parseInt throw
            // NumberFormatException inside convert, which lands here as the generic toast.
            try {
                convert(buttonView);
            } catch (Exception e) {
                Toast.makeText(this, "تاریخ صحیح را وارد کنید.", Toast.LENGTH_SHORT).show();
            } finally {
                // Runs after a success, a failure or a range toast alike, so the button is
                // unchecked again in each case.
                buttonView.setChecked(false);
            }
        }

    }

    private void convert(CompoundButton buttonView) {
        int year = Integer.parseInt(et_year.getText().toString());
        int month = Integer.parseInt(et_month.getText().toString());
        int day = Integer.parseInt(et_day.getText().toString());
        // The checks run in the order month, day, year, and only the first failing one is
        // reported. Day accepts 31 for every month.
        if (!(month <= 12 && month >= 1)) {
            Toast.makeText(this, "ماههای سال بین 1 تا 12 می باشد", Toast.LENGTH_SHORT).show();
        } else if (!(day <= 31 && day >= 1)) {
            Toast.makeText(this, "روزهای ماه بین 1 تا 31 می باشد", Toast.LENGTH_SHORT).show();
        } else if (!(year <= 9999 && year >= 1000)) {
            Toast.makeText(this, "سال باید ۴ رقمی باشد", Toast.LENGTH_SHORT).show();
        } else {

            // The direction comes from the button that fired: rb_toShamsi sends a Gregorian date
            // to Milady2Persian, and the other button runs persianToCivil.
            if (buttonView.getId() == rb_toShamsi.getId()) {
                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Calendar cal = Calendar.getInstance();
                // Calendar months are zero-based, so month 3 is set as 2.
                cal.set(year, month - 1, day);
                // The date goes on as an English-digit yyyy-MM-dd string, for example 2024-03-05.
                String d = ft.format(cal.getTime());
                rslt.setText(Extra.Milady2Persian(d, true, true, true, true));
            } else {
                CivilDate d = DateConverter.persianToCivil(new PersianDate(year, month, day));
                // Parts are joined without zero padding, so month 3 prints as 3, not 03.
                rslt.setText(d.getYear() + "/" + d.getMonth() + "/" + d.getDayOfMonth());

            }
            buttonView.setChecked(false);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump, so views inflated for this activity pass through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        rslt.setText("");
    }

    /**
     * The View parameter matches the signature Android uses for onClick handlers declared in a
     * layout. It simply closes the activity.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public void dismsFinish(View view) {
    }
}
