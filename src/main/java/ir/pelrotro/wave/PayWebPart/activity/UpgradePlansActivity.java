/*
 * Shows the subscription plans a signed-in user can buy and starts the purchase in an external
 * browser. A stored token under "twk23n" gates everything: without it the screen hands off to
 * login, and with it getPlans posts the token to the plans endpoint and fills a RecyclerView
 * through PlansAdapter. Choosing a plan calls back into chnagePlanListener, which swaps the
 * feature list between paid and free wording and shows or hides the buy card. A discount code is
 * checked against the server first, and a successful check locks the field; startBuy then adds
 * that code to the plan's payment URL.
 */
package ir.pelrotro.wave.PayWebPart.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelrotro.wave.AccountingPart.obj_adapter.PlansAdapter;
import ir.pelrotro.wave.Other.Extra;
import ir.pelrotro.wave.Other.Setting;
import ir.pelrotro.wave.PayWebPart.P_Calendar.PersianCalendar;
import ir.pelrotro.wave.PayWebPart.TinyDB;
import ir.pelrotro.wave.PayWebPart.UserPlans;
import ir.pelrotro.wave.PayWebPart.obj_adapter.obj_Plan;
import ir.pelrotro.wave.PayWebPart.obj_adapter.obj_discount;
import ir.pelrotro.wave.R;
import ir.pelrotro.wave.URLS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class UpgradePlansActivity extends AppCompatActivity {
    /**
     * Request code matched in onActivityResult; when it returns, the user's plan status is fetched
     * again.
     */
    public static final int RSLT_PAYMENT = 1942;
    ProgressBar progress;
    obj_Plan _7Day, _3month, _6month, _12month;
    TinyDB tinydb;
    TextView txt_payStatus, modeFtchrsTitle, ftxt_cnt_invc, ftxt_cnt_customer, ftxt_cnt_prd, ftxt_cnt_in_out, ftxt_color_logo, onlinedesc, dscnt_dtl, chk_dscnt_ch  ;
    EditText et_discount;
    View img_done;
    RecyclerView rc_plans;
    PlansAdapter plansAdapter;
    /**
     * Handed to every PlansAdapter built in getPlans, so it must be assigned before the first
     * plans response arrives.
     */
    PlansAdapter.ChnagePlanListener chnagePlanListener;


    /**
     * Builds an HTML label: the optional description, then either the plain grouped price or the
     * struck-out old price followed by the discounted one. A null discount and a zero percentage
     * both take the plain branch.
     */
    public static void initPlans(obj_Plan _1month, TextView btn_1month) {


        String txt = "";
        txt = txt + (_1month.p_description == null ? "" : (_1month.p_description + "<br>"));
        if (_1month.discount == null || _1month.discount.d_value == 0)
            txt = txt + Extra.seRaghmBandi(_1month.p_price) + " ریال";
        else {
            // The discounted price is not computed here but passed as an expression string; for
            // d_value 20 and p_price 100000 the string is "(80×100000)÷100", given to
            // Extra.CalculatorString and then converted to Persian digits.
            txt = txt + "<font color=\"#ff3333\"><del>" + Extra.changeEn2FaNumber(Extra.seRaghmBandi(_1month.p_price)) + " </del></font><br>" +
                    Extra.changeEn2FaNumber(Extra.CalculatorString("("+(100 - _1month.discount.d_value) + "×" + _1month.p_price + ")÷100")) + " ریال";
        }
        btn_1month.setText(Html.fromHtml(txt));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_gp_new);
        tinydb = new TinyDB(this);
        progress = findViewById(R.id.progress);
        chk_dscnt_ch=findViewById(R.id.chk_dscnt_ch);
        img_done=findViewById(R.id.img_done);
        dscnt_dtl=findViewById(R.id.dscnt_dtl);
        rc_plans = findViewById(R.id.rc_plans);

        modeFtchrsTitle = findViewById(R.id.modeFtchrsTitle);
        ftxt_cnt_invc = findViewById(R.id.ftxt_cnt_invc);
        ftxt_cnt_customer = findViewById(R.id.ftxt_cnt_customer);
        ftxt_cnt_prd = findViewById(R.id.ftxt_cnt_prd);
        ftxt_cnt_in_out = findViewById(R.id.ftxt_cnt_in_out);
        ftxt_color_logo = findViewById(R.id.ftxt_color_logo);
        onlinedesc = findViewById(R.id.onlinedesc);
        et_discount = findViewById(R.id.et_discount);
        txt_payStatus = findViewById(R.id.txt_payStatus);

        // A blank or whitespace-only token counts as signed out; the activity finishes so Back
        // from login does not return to an empty plans screen.
        if (tinydb.getString("twk23n").trim().length() == 0) {
            Intent intent = new Intent(this, NativeLoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            getPlans();
        }
        // Assigned after getPlans starts, which is enough because Ion delivers its callback on the
        // UI thread, only after onCreate has returned.
        chnagePlanListener = p -> {
            // Any SKU other than "freeSku" is treated as a paid plan.
            setftchrsTxt(!p.p_sku.equals("freeSku"));
            if (p.p_sku.equals("freeSku")) {
                // Moving the card down by its own height slides it out of view; translationY 0
                // brings it back.
                findViewById(R.id.card_buy).animate().translationY(findViewById(R.id.card_buy).getHeight()).setDuration(300).start();
            } else
                findViewById(R.id.card_buy).animate().translationY(0).setDuration(300).start();
        };

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the token check so that returning from the browser or from login reloads plans
        // only for a signed-in user.
        if (tinydb.getString("twk23n").trim().length() > 0)
            getPlans();
    }

    private void getPlans() {
        progress.setVisibility(View.VISIBLE);
        JsonObject object = new JsonObject();
        // The server receives the token plus the package name and a fixed version code and name
        // with every plans request.
        object.addProperty("token", new TinyDB(this).getString("twk23n"));
        object.addProperty("pkg_name", getPackageName());
        object.addProperty("version_code", 274);
        object.addProperty("version_name", "24.2.0");
        Ion.with(this)
                .load(URLS.SUPPORT_API_GET_PLANS)
                .setJsonObjectBody(object)
                .asJsonObject()
                .setCallback((e, result) -> {
                    // On a network or parse error the message is shown both as a toast and in the
                    // status text, and no adapter is created, so plansAdapter can stay null.
                    if (e != null) {
                        Toast.makeText(this, "عدم پاسخ از سرور - در صورت روشن بودن فیلترشکن ابتدا آن را خاموش کنید.", Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);
                        txt_payStatus.setText("عدم پاسخ از سرور - در صورت روشن بودن فیلترشکن ابتدا آن را خاموش کنید.");
                        return;
                    }
                    // Any is_success value other than 1 is handled as a rejected session: local
                    // login data is cleared and the screen closes after showing the server's
                    // message.
                    if (result.get("is_success").getAsInt() == 1) {
                        onlinedesc.setText(Html.fromHtml(result.get("online_desc").getAsString()));
                        JsonArray entity = result.get("entity").getAsJsonArray();
                        List<obj_Plan> plans = new ArrayList<>();
                        for (int i = 0; i < entity.size(); i++) {
                            // Each array element is mapped onto obj_Plan by Gson field names; the
                            // list keeps the server's order.
                            plans.add(new Gson().fromJson(entity.get(i).getAsJsonObject(), obj_Plan.class));
                        }
                        plansAdapter = new PlansAdapter(plans, chnagePlanListener);
                        rc_plans.setAdapter(plansAdapter);

                        progress.setVisibility(View.VISIBLE);
                        // After the plans load, the user's current subscription is fetched and
                        // written to txt_payStatus, and the progress bar is hidden only when that
                        // second call completes.
                        new UserPlans().get(this, true, et -> {
                            txt_payStatus.setText(UserPlans.initUserPlans(this));
                            progress.setVisibility(View.GONE);
                        });

                    } else {

                        tinydb.logOut();

                        Toast.makeText(this, result.get("message").getAsString() + "\n" + "مجددا وارد بشید.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    progress.setVisibility(View.GONE);
                });
    }

    /**
     * Click handler for the buy button. A null adapter means the plans response has not arrived
     * yet. An IllegalStateException from the purchase path gets the same please-wait message.
     */
    public void BuyClick(View view) {
        if (view.getId() == R.id.buy) {
            try {
                if (plansAdapter == null)
                    Extra.Snack(this, view,"هنوز کامل بارگذاری نشده، لطفا چند لحظه صبر نمایید...").show();
                else {
                    progress.setVisibility(View.VISIBLE);
                    startBuy(plansAdapter.getSelectedPlan());
                    progress.setVisibility(View.GONE);
                }
            }catch (IllegalStateException e){
                Extra.Snack(this, view,"هنوز کامل بارگذاری نشده، لطفا چند لحظه صبر نمایید...").show();
            }
        }
    }

    /**
     * Paid plans list unlimited limits and a check icon. Free mode reads each limit from Setting,
     * shows it in Persian digits, and uses a close icon.
     */
    private void setftchrsTxt(boolean isPaid) {
        if (isPaid) {
            modeFtchrsTitle.setText("ویژگی های نسخه اشتراکی:");
            ftxt_cnt_invc.setText("ثبت نامحدود فاکتور");
            ftxt_cnt_customer.setText("ثبت نامحدود طرف حسابها");
            ftxt_cnt_prd.setText("ثبت نامحدود کالا و خدمات");
            ftxt_cnt_in_out.setText("ثبت نامحدود ورود و خروج کالا");
            Drawable dri = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_round_check_24, null);
            ftxt_color_logo.setCompoundDrawablesWithIntrinsicBounds(null, null, dri, null);
        } else {
            Setting setting = new Setting(this);
            modeFtchrsTitle.setText("ویژگی های نسخه رایگان:");
            ftxt_cnt_invc.setText("ثبت " + Extra.changeEn2FaNumber(setting.getMaxFreeModeInvoice()) + " عدد فاکتور");
            ftxt_cnt_customer.setText("ثبت " + Extra.changeEn2FaNumber(setting.getMaxFreeModeCustomer()) + " طرف حساب");
            ftxt_cnt_prd.setText("ثبت " + Extra.changeEn2FaNumber(setting.getMaxFreeModeProduct()) + " کالا یا خدمت");
            ftxt_cnt_in_out.setText("ثبت " + Extra.changeEn2FaNumber(setting.getMaxFreeModeInOutProduct()) + " ورود یا خروج کالا");
            Drawable dri = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_round_close_24, null);
            ftxt_color_logo.setCompoundDrawablesWithIntrinsicBounds(null, null, dri, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RSLT_PAYMENT) {
            // A result code of 0 is Activity.RESULT_CANCELED; the refresh below runs for every
            // result, cancelled or not.
            if(resultCode ==0)
                Snackbar.make(txt_payStatus, "مثل اینکه منصرف شدی :(", Snackbar.LENGTH_SHORT).show();

            progress.setVisibility(View.VISIBLE);
            new UserPlans().get(this, true, et -> {
                txt_payStatus.setText(UserPlans.initUserPlans(this));
                progress.setVisibility(View.GONE);
            });

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation through ViewPump's interceptors for this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * A null plan gets a short wait toast and no navigation.
     */
    private void startBuy(obj_Plan plan) {
        if (plan == null) {
            Toast.makeText(this, "چند لحظه صبر کنید...", Toast.LENGTH_SHORT).show();
            return;
        }
        progress.setVisibility(View.VISIBLE);
        // a disabled discount field means the code was already validated
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Only a validated code is appended: with payment_url U and code "ABC", a locked field
        // opens U + "&bazarpay=1&d=ABC", and an editable field opens U + "&bazarpay=1".
        intent.setData(Uri.parse(plan.payment_url+"&bazarpay=1" + (et_discount.isEnabled() ? "" : "&d=" + et_discount.getText().toString().trim())));
        startActivity(intent);

    }

    /**
     * Click handler for checking a discount code; it needs loaded plans and a paid selection
     * because the server validates the code against the selected plan's SKU.
     */
    public void onDiscountChk(View view) {
        if (plansAdapter == null) {
            Extra.Snack(this, view,"هنوز کامل بارگذاری نشده، لطفا چند لحظه صبر نمایید...").show();
            return;
        }
        if (plansAdapter.getSelectedPlan().p_sku.equals("freeSku")) {
            Toast.makeText(this, "ابتدا طرح خود را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlocks the field and hides any earlier success details before the new request, so a
        // stale approval is not left in place while the server checks a changed code.
        toggleDscntCodeView(false);
        JsonObject object = new JsonObject();
        object.addProperty("token", tinydb.getString("twk23n"));
        object.addProperty("discount_ch", et_discount.getText().toString().trim());
        object.addProperty("sku", plansAdapter.getSelectedPlan().p_sku);
        Ion.with(this)
                .load(ir.pelrotro.wave.PayWebPart.URLS.GET_DISCOUNT_VALIDATION)
                .setJsonObjectBody(object)
                .asJsonObject()
                .setCallback((e, response) -> {
                    // Only a success response with is_success 1 locks the field; a server refusal
                    // or a network error leaves it editable and shows a toast.
                    if (e == null) {

                        if (response.get("is_success").getAsInt() == 1) {
                            obj_discount discount = new Gson().fromJson(response.get("entity").getAsJsonObject(), obj_discount.class);

                            Calendar expiryOnGregorian = Calendar.getInstance();
                            // d_end_time is a string of Unix seconds; it is trimmed, parsed to
                            // long and multiplied by 1000 for milliseconds, and a non-numeric
                            // value throws here.
                            expiryOnGregorian.setTimeInMillis(Long.parseLong(discount.d_end_time.trim()) * 1000);
                            System.out.println(expiryOnGregorian.getTime());
                            PersianCalendar persianCalendar = new PersianCalendar();
                            // The expiry is shown in UTC, not in the device's time zone.
                            persianCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                            persianCalendar.setTimeInMillis(Long.parseLong(discount.d_end_time.trim()) * 1000);
                            // Parts are joined without zero padding, so an end at 14:05 on month 3
                            // day 7 of year 1403 reads "1403/3/7 14:5".
                            String strExpiry = persianCalendar.getPersianYear() + "/" + persianCalendar.getPersianMonth() + "/" + persianCalendar.getPersianDay() +" "+persianCalendar.get(Calendar.HOUR_OF_DAY)+":"+persianCalendar.get(Calendar.MINUTE);


                            // The whole sentence, including the percentage and the date, passes
                            // through Extra.changeEn2FaNumber.
                            dscnt_dtl.setText(Extra.changeEn2FaNumber("کد تخفیف " + discount.d_value + "٪منقضی در " + strExpiry));
                            toggleDscntCodeView(true);

                        } else {
                            Toast.makeText(this, response.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        Toast.makeText(this, "خطایی رخ داد!", Toast.LENGTH_SHORT).show();
                    }
                    progress.setVisibility(View.GONE);
                });

    }

    /**
     * true locks the code field, hides the check button and shows the done icon and details; false
     * reverses all four, and startBuy relies on that enabled state.
     */
    private void toggleDscntCodeView(boolean isDscntChkdSuccess){
        et_discount.setEnabled(!isDscntChkdSuccess);
        chk_dscnt_ch.setVisibility(isDscntChkdSuccess ? View.GONE : View.VISIBLE);
        img_done.setVisibility(isDscntChkdSuccess ? View.VISIBLE : View.GONE);
        dscnt_dtl.setVisibility(isDscntChkdSuccess ? View.VISIBLE : View.GONE);

    }
    public void onLawClick(View view) {
        // requireNonNull throws if the shown dialog has no window, before the rounded background
        // is applied.
        Objects.requireNonNull(new MaterialDialog.Builder(this)
                .title("توضیحات و قوانین")
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .content(R.string.upgrade_desc)
                .positiveText("خواندم")

                .show().getWindow()).getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
    }

}
