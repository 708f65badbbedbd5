/*
 * Shows the subscription upgrade screen, reports the user's current plan, and sells plans through
 * the Bazaar in-app billing helper. onCreate sends users without a stored login token to the login
 * screen; otherwise, when the Bazaar package is installed, it starts IabHelper setup, whose
 * callback calls chkBuys. chkBuys refreshes the plan status through UserPlans and calls getPlans,
 * which fills PlansAdapter from the server. A purchase runs through BuyClick,
 * mPurchaseFinishedListener, add2server and consumePurchase, and a successful consumption calls
 * chkBuys again. mHelper, plansAdapter and the shared progress spinner are the state these steps
 * pass between them.
 */
package ir.pelrotro.wave.AccountingPart.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelrotro.wave.AccountingPart.obj_adapter.PlansAdapter;
import ir.pelrotro.wave.Other.ConnectedToInternet;
import ir.pelrotro.wave.Other.Extra;
import ir.pelrotro.wave.Other.Setting;
import ir.pelrotro.wave.Other.TraceFireBase;
import ir.pelrotro.wave.PayWebPart.TinyDB;
import ir.pelrotro.wave.PayWebPart.UserPlans;
import ir.pelrotro.wave.PayWebPart.activity.NativeLoginActivity;
import ir.pelrotro.wave.PayWebPart.obj_adapter.obj_Plan;
import ir.pelrotro.wave.R;
import ir.pelrotro.wave.URLS;
import ir.pelrotro.wave.compose.activity.WebViewActivity;
import ir.pelrotro.wave.pay_util.IabHelper;
import ir.pelrotro.wave.pay_util.IabResult;
import ir.pelrotro.wave.pay_util.Inventory;
import ir.pelrotro.wave.pay_util.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UpgradeActivity extends AppCompatActivity {
    Setting setting;
    PlansAdapter plansAdapter;
    /**
     * Market identifiers; WhichMarkt is fixed at compile time to Bazar, and the purchase path in
     * this class goes through the Bazaar billing helper and reports "bazar" as the market.
     */
    public static final int GooglePlay = 0;
    public static final int Myket = 1;
    public static final int Bazar = 2;
    public static final int SITE = 3;
    public final static int WhichMarkt = Bazar;
    public static String FreeMode = "freeMode";
    /**
     * Local key-value store holding the login token under the key "twk23n"; logOut on it is called
     * when the server rejects that token.
     */
    TinyDB tinydb;

    TextView txt_payStatus, onlinedesc, modeFtchrsTitle;
    Typeface bold;
    ProgressBar progress;
    RecyclerView rc_plans;
    /**
     * Feature rows that setftchrsTxt rewrites to either the unlimited list or the free-mode
     * limits.
     */
    TextView
            ftxt_cnt_invc,
            ftxt_cnt_customer,
            ftxt_cnt_prd,
            ftxt_cnt_in_out,
            ftxt_color_logo;


    private void showAlertBazarProblem() {
        MaterialDialog dialog =
                new MaterialDialog.Builder(this)
                        .title("⚠️نکته مهم")
                        .content("💎اشتراک شما باید بلافاصله در برنامه فعال گردد، متاسفانه به علت برخی مشکلات برنامه بازار، در صورتیکه اشتراک شما فعال نشد برای فعالسازی، با پشتیبانی 📞تماس بگیرید.")
                        .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                        .positiveText("خواندم").show();
        // The background is set after show() so the dialog window exists; requireNonNull turns a
        // missing window into an immediate NullPointerException.
        Objects.requireNonNull(dialog.getWindow()).getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);

        tinydb = new TinyDB(this);

        // A blank or whitespace-only token counts as logged out: the login screen opens, this
        // activity finishes, and the return skips all view and billing setup below.
        if (tinydb.getString("twk23n").trim().length() == 0) {
            Intent i = new Intent(this, NativeLoginActivity.class);
            startActivity(i);
            finish();
            return;
        }

        setting = new Setting(this);
        bold = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum)_Bold.ttf");


        txt_payStatus = findViewById(R.id.txt_payStatus);
        onlinedesc = findViewById(R.id.onlinedesc);
        TextView txt = findViewById(R.id.upgradeTxt);
        txt.setTypeface(bold);
        progress = findViewById(R.id.progress);
        rc_plans = findViewById(R.id.rc_plans);
        modeFtchrsTitle = findViewById(R.id.modeFtchrsTitle);

        ftxt_cnt_invc = findViewById(R.id.ftxt_cnt_invc);
        ftxt_cnt_customer = findViewById(R.id.ftxt_cnt_customer);
        ftxt_cnt_prd = findViewById(R.id.ftxt_cnt_prd);
        ftxt_cnt_in_out = findViewById(R.id.ftxt_cnt_in_out);
        ftxt_color_logo = findViewById(R.id.ftxt_color_logo);



        // Billing is set up only when the Bazaar package is installed; otherwise mHelper stays
        // null and the status line turns red, asking the user to make sure Bazaar is installed.
        if (Extra.isPackageInstalled(Extra.CaffeBazarPackageName, this)) {
            final String base64_bazar = "YOUR_BAZAAR_RSA_PUBLIC_KEY";
            mHelper = new IabHelper(this, base64_bazar);
            try {
                // Setup runs asynchronously, and the callback calls chkBuys whether or not setup
                // succeeded, so the status and plan list still load when billing is unavailable.
                mHelper.startSetup(result -> {
                    Log.d(TAG, "Setup finished.");

                    if (!result.isSuccess()) {
                        Log.d(TAG, "Problem setting up In-app Billing: " + result);
                    }

                    chkBuys(true);

                });

            } catch (Exception e) {
                // A setup exception is reported in a snackbar telling the user to reinstall the
                // app after the market, and the rest of onCreate still runs.
                Extra.Snack(this, progress, "شما اول موج رو نصب کردی بعد مارکت رو. اگه مشکلی پیش اومده. یه دفعه موج رو مجدد نصب کنید.", 0, true);
                e.printStackTrace();
            }

            // Manual refresh button; it repeats the same status and plan reload.
            findViewById(R.id.chkkharids).setOnClickListener(v -> chkBuys(true));

            // Online, the spinner stays up until chkBuys finishes; offline, the status comes
            // straight from UserPlans.initUserPlans.
            if (ConnectedToInternet.is(this))
                progress.setVisibility(View.VISIBLE);
            else {
                progress.setVisibility(View.GONE);
                txt_payStatus.setText(
                        UserPlans.initUserPlans(this));
            }
        } else {
            progress.setVisibility(View.GONE);
            txt_payStatus.setText("از نصب بودن بازار اطمینان حاصل کنید مجدد به این صفحه بیایید");
            txt_payStatus.setTextColor(Color.parseColor("#ffff4444"));
        }


        // Given to each PlansAdapter that getPlans builds, so it fires whenever the user selects a
        // plan.
        chnagePlanListener = new PlansAdapter.ChnagePlanListener() {
            @Override
            public void onChange(obj_Plan plan) {
                // The SKU "freeSku" marks the free plan: it shows the free limits and slides
                // card_buy down by its own height, while any other SKU shows the paid features and
                // moves the card back to translationY 0.
                setftchrsTxt(!plan.p_sku.equals("freeSku"));

                if (plan.p_sku.equals("freeSku")) {
                    findViewById(R.id.card_buy)
                            .animate()
                            .translationY(findViewById(R.id.card_buy).getHeight())
                            .setDuration(300)
                            .start();
                } else {
                    findViewById(R.id.card_buy)
                            .animate()
                            .translationY(0)
                            .setDuration(300)
                            .start();
                }
            }
        };
    }

    // Debug tag, for logging
    static final String TAG = "inAppPay_Wave";

    // The helper object
    IabHelper mHelper;

    // request code for the purchase flow
    static final int RC_REQUEST = 1008;

    // Callback for when a consumption is finished
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Only a successful consumption refreshes; a failed one leaves the screen as it is.
        public void onConsumeFinished(ir.pelrotro.wave.pay_util.Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
                String p = "لطفا شکیبا باشید...";
                Extra.Snack(UpgradeActivity.this, txt_payStatus, p);

                // Refresh after consumption so the status line reflects the newly consumed
                // purchase.
                chkBuys(false);
            }
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, ir.pelrotro.wave.pay_util.Purchase purchase) {
            // Any failed result, including a cancelled flow, shows a snackbar and hides the
            // spinner without contacting the server.
            if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result);
                Extra.Snack(UpgradeActivity.this, txt_payStatus, "مثل اینکه بیخیال شدی :(");
                progress.setVisibility(View.GONE);
            } else {

                // The price is taken from the plan still selected in the adapter, not from the
                // Purchase object.
                obj_Plan planSelected = plansAdapter.getSelectedPlan();

                String price_without_percent = null;
                // With a discount, a formula string is built for Extra.CalculatorString; for
                // d_value 20 and p_price "50000" it is "(80×50000)÷100". A null discount or a
                // d_value of 0 uses p_price as it is.
                if (planSelected.discount != null && planSelected.discount.d_value != 0) {
                    String price_str_k = "(" + (100 - planSelected.discount.d_value) + "×" + planSelected.p_price + ")÷100";
                    price_without_percent = Extra.CalculatorString(price_str_k);
                } else {
                    price_without_percent = planSelected.p_price;
                }

                price_without_percent = Extra.FaArNum2EnNum(price_without_percent);
                // Every non-digit is stripped before parsing, so "40,000 T" becomes 40000; a
                // string with no digits leaves "", which Long.parseLong rejects with
                // NumberFormatException.
                long price = Long.parseLong(price_without_percent.replaceAll("[^0-9]", "").trim());

                // Registers the purchase with the server; add2server's callback then consumes the
                // purchase.
                add2server(price,
                        purchase.getToken(),
                        purchase.getSku(),
                        purchase.getPurchaseTime(), purchase);

                // Runs right away without waiting for the add2server response, so the refresh can
                // finish before the server has recorded the purchase.
                chkBuys(true);

                String p = "برای اعمال کامل تغییرات ، برنامه را مجددا اجرا نمایید";
                Extra.Snack(UpgradeActivity.this, txt_payStatus, p);
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Billing results for RC_REQUEST must reach mHelper here, or the purchase listener is
        // never called.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Log.d(TAG, "onActivityResult handled by IABUtil.");
        }
    }


    boolean mIsPremium = false;

    // Release the billing helper
    @Override
    public void onDestroy() {
        super.onDestroy();

        // The helper is disposed and the field nulled so no billing callback uses it after the
        // activity is gone.
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

    public void BuyClick(View v) {
        // Acts only for the view with id buy.
        if (v.getId() == R.id.buy) {
            // plansAdapter stays null until getPlans gets a successful response, so a click before
            // that only shows a wait message.
            if (plansAdapter == null) {
                Extra.Snack(UpgradeActivity.this, v, "هنوز بارگذاری کامل نشده، لطفا چند لحظه صبر نمایید...")
                .show();
                return;
            }
            try {

                if (Extra.isPackageInstalled(Extra.CaffeBazarPackageName, this)) {
                    progress.setVisibility(View.VISIBLE);
                    // The selected plan's SKU is passed both as the product to buy and as the
                    // developer payload.
                    mHelper.launchPurchaseFlow(UpgradeActivity.this, plansAdapter.getSelectedPlan().p_sku, RC_REQUEST,
                            mPurchaseFinishedListener, plansAdapter.getSelectedPlan().p_sku);
                } else {
                    Extra.Snack(UpgradeActivity.this, txt_payStatus, "از نصب بودن بازار اطمینان حاصل کنید");
                }
            } catch (IllegalStateException ignored) {
                Extra.Snack(UpgradeActivity.this, v, "هنوز بارگذاری کامل نشده، لطفا چند لحظه صبر نمایید...")
                .show();
            }
        }
    }


    PlansAdapter.ChnagePlanListener chnagePlanListener;

    /**
     * True until the first onResume, so that pass can skip the refresh onCreate has already
     * started.
     */
    boolean isFrst = true;


    /**
     * True shows the unlimited paid features with a check icon; false reads the current free-mode
     * limits from a fresh Setting and shows a close icon.
     */
    private void setftchrsTxt(boolean isForVip) {
        if (isForVip) {

            modeFtchrsTitle.setText("ویژگی های نسخه اشتراکی:");

            ftxt_cnt_invc.setText("ثبت نامحدود فاکتور");
            ftxt_cnt_customer.setText("ثبت نامحدود طرف حسابها");
            ftxt_cnt_prd.setText("ثبت نامحدود کالا و خدمات");
            ftxt_cnt_in_out.setText("ثبت نامحدود ورود و خروج کالا");

            Drawable check = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_round_check_24, null);
            ftxt_color_logo.setCompoundDrawablesWithIntrinsicBounds(null, null, check, null);

        } else {

            Setting setting = new Setting(this);

            modeFtchrsTitle.setText("ویژگی های نسخه رایگان:");
            // The counts come from Setting at call time, so a changed limit appears the next time
            // the user selects the free plan.
            ftxt_cnt_invc.setText("ثبت " + setting.getMaxFreeModeInvoice() + " عدد فاکتور");
            ftxt_cnt_customer.setText("ثبت " + setting.getMaxFreeModeCustomer() + " طرف حساب");
            ftxt_cnt_prd.setText("ثبت " + setting.getMaxFreeModeProduct() + " کالا یا خدمت");
            ftxt_cnt_in_out.setText("ثبت " + setting.getMaxFreeModeInOutProduct() + " ورود یا خروج کالا");

            Drawable check = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_round_close_24, null);
            ftxt_color_logo.setCompoundDrawablesWithIntrinsicBounds(null, null, check, null);

        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump take part in view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * The spinner is hidden first; a null inventory stops there, otherwise each purchase in it is
     * consumed through the single-purchase overload.
     */
    private void consumePurchase(Inventory inv) {
        progress.setVisibility(View.GONE);
        if (inv == null) return;
        for (Map.Entry<String, Purchase> x : inv.allPurchase().entrySet()) {
            System.out.println(x.getKey() + "/" + x.getValue());
            consumePurchase(x.getValue());
        }
    }

    private void consumePurchase(Purchase inv) {
        // Consumption is asynchronous; mConsumeFinishedListener gets the result and triggers a
        // refresh on success.
        mHelper.consumeAsync(inv, mConsumeFinishedListener);
    }


    private void getPlans() {

        progress.setVisibility(View.VISIBLE);

        // The request body carries the stored token, the package name and a fixed version code and
        // name.
        JsonObject g = new JsonObject();
        g.addProperty("token", new TinyDB(UpgradeActivity.this).getString("twk23n"));
        g.addProperty("pkg_name", getPackageName());
        g.addProperty("version_code", 259);
        g.addProperty("version_name", "22.4.0");
        Ion.with(UpgradeActivity.this)
                .load(URLS.SUPPORT_API_GET_PLANS)
                .setJsonObjectBody(g)
                .asJsonObject()
                .setCallback((e, result) -> {
                    // On a network error the method shows the error as a toast and on the status
                    // line, hides the spinner and returns without touching the adapter.
                    if (e != null) {
                        Toast.makeText(this, "عدم پاسخ از سرور - در صورت روشن بودن فیلترشکن ابتدا آن را خاموش کنید.", Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);
                        txt_payStatus.setText("عدم پاسخ از سرور - در صورت روشن بودن فیلترشکن ابتدا آن را خاموش کنید.");
                        return;
                    }

                    // is_success equal to 1 fills the description and plan list; any other value
                    // logs the user out, shows the server message and closes the screen.
                    if (result.get("is_success").getAsInt() == 1) {

                        onlinedesc.setText(Html.fromHtml(result.get("online_desc").getAsString()));


                        JsonArray arr = result.get("entity").getAsJsonArray();

                        List<obj_Plan> plans = new ArrayList<>();

                        for (int i = 0; i < arr.size(); i++) {
                            JsonObject planJsn = arr.get(i).getAsJsonObject();
                            // Each array element is mapped by Gson onto obj_Plan, so the JSON
                            // field names must match that class's fields.
                            obj_Plan plan = new Gson().fromJson(planJsn, obj_Plan.class);
                            plans.add(plan);
                        }

                        // Each call builds a new adapter and replaces the previous one, dropping
                        // the earlier selection.
                        plansAdapter = new PlansAdapter(plans, chnagePlanListener);
                        rc_plans.setAdapter(plansAdapter);

                        progress.setVisibility(View.VISIBLE);

                    } else {
                        tinydb.logOut();
                        Toast.makeText(UpgradeActivity.this, result.get("message").getAsString() + "\nمجددا وارد بشید.", Toast.LENGTH_SHORT).show();
                        finish();
                    }


                    // Runs after both branches, so the spinner is hidden once the response has
                    // been handled.
                    progress.setVisibility(View.GONE);


                });

    }

    private void add2server(long price,
                            String payToken,
                            String sku, long purchaseTime,
                            Purchase purchase) {
        // The body sends the token, price in whole units, the Bazaar purchase token, market name,
        // SKU and purchase time; the package name is appended to the URL path.
        progress.setVisibility(View.VISIBLE);

        JsonObject g = new JsonObject();
        g.addProperty("userToken", tinydb.getString("twk23n"));
        g.addProperty("price", price);
        g.addProperty("payToken", payToken);
        g.addProperty("market", "bazar");
        g.addProperty("sku", sku);
        g.addProperty("purchaseTime", purchaseTime);

        Ion.with(this)
                .load(URLS.SUPPORT_API_ADD_PURCHASE + "/" + getPackageName())
                .setJsonObjectBody(g)
                .asJsonObject()
                .setCallback((e, result) -> {
                    if (e != null) {
                        Log.d("err", Log.getStackTraceString(e));
                    } else {
                        Log.d("rslt:", result.toString());

                        // IsSuccess 1 confirms and records the sale through TraceFireBase.buyApp,
                        // 2 means the session is no longer valid so the user is logged out and the
                        // screen closes, and any other value shows the server message.
                        if (result.get("IsSuccess").getAsInt() == 1) {
                            Toast.makeText(this, result.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                            TraceFireBase.buyApp(this,sku,payToken,price);
                        } else if (result.get("IsSuccess").getAsInt() == 2) {
                            tinydb.logOut();
                            Toast.makeText(this, "🚪احتمالا در دستگاه دیگری وارد حسابتان شده اید.", Toast.LENGTH_SHORT).show();
                            finish();
                        } else
                            Toast.makeText(this, result.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                    // Consumption happens after every response, including a network error, so the
                    // market purchase is consumed even when the server did not confirm it.
                    consumePurchase(purchase);

                    progress.setVisibility(View.GONE);
                });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // refresh on every resume except the first one after onCreate
        if (!isFrst) {
            chkBuys(false);
        }
        isFrst = false;
    }

    public void chkBuys(boolean AlertProblem) {
        // Starts two requests at once: the UserPlans refresh updates the status line, and getPlans
        // reloads the plan list. Each one hides the shared spinner when it finishes.
        progress.setVisibility(View.VISIBLE);
        new UserPlans().get(this, true, data -> {
            txt_payStatus.setText(UserPlans.initUserPlans(this));
            progress.setVisibility(View.GONE);
        });
        getPlans();


    }


    public void onDeActivatedBuy(View view) {
        // Opens the payment-check web page in WebViewActivity, passing its address under the extra
        // key "webadrs".
        Intent l = new Intent(this, WebViewActivity.class);
        l.putExtra("webadrs", ir.pelrotro.wave.PayWebPart.URLS.CHKECK_PAYS_WEB);
        startActivity(l);
    }


    public void onBack(View v) {
        // Delegates to the normal back handling so the on-screen back button and the system back
        // key behave the same.
        onBackPressed();
    }

    public void onLawClick(View view) {
        MaterialDialog d = new MaterialDialog.Builder(this)
                .title("توضیحات و قوانین")
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .content(R.string.upgrade_desc)
                .positiveText("خواندم").show();
        // Same window styling as the other dialog: rounded white background applied after show().
        Objects.requireNonNull(d.getWindow()).getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
    }
}
