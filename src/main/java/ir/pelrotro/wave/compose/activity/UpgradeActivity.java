/*
 * Runs an in-app upgrade screen that sells subscription plans through the Bazaar billing helper,
 * but onCreate opens UpgradePlansActivity and finishes at once, so this activity itself only
 * forwards. The remaining code forms one purchase cycle: chkBuys refreshes the user's plan status
 * and reloads the plan list into a PlansAdapter, BuyClick launches the billing flow for the
 * selected plan's SKU, and the result returns through onActivityResult to
 * mPurchaseFinishedListener. That listener prices the plan and calls add2server, whose callback
 * consumes the purchase, and each finished consume runs chkBuys again. The callbacks share
 * mHelper, plansAdapter, progress and the text views, and both server calls identify the user by
 * the TinyDB string stored under "twk23n".
 */
package ir.pelrotro.wave.compose.activity;

import android.content.Context;
import android.content.Intent;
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
import ir.pelrotro.wave.Other.Extra;
import ir.pelrotro.wave.Other.Setting;
import ir.pelrotro.wave.Other.TraceFireBase;
import ir.pelrotro.wave.PayWebPart.TinyDB;
import ir.pelrotro.wave.PayWebPart.UserPlans;
import ir.pelrotro.wave.PayWebPart.activity.UpgradePlansActivity;
import ir.pelrotro.wave.PayWebPart.obj_adapter.obj_Plan;
import ir.pelrotro.wave.R;
import ir.pelrotro.wave.URLS;
import ir.pelrotro.wave.pay_util.IabHelper;
import ir.pelrotro.wave.pay_util.IabResult;
import ir.pelrotro.wave.pay_util.Inventory;
import ir.pelrotro.wave.pay_util.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class UpgradeActivity extends AppCompatActivity {
    /**
     * Listener handed to each PlansAdapter that getPlans builds.
     */
    PlansAdapter.ChnagePlanListener chnagePlanListener;

    IabHelper mHelper;
    static final String TAG = "inAppPay_Wave";
    /**
     * Market identifiers; WhichMarkt equals Bazar, matching the Bazaar package check in BuyClick
     * and the "bazar" market sent by add2server.
     */
    public static final int WhichMarkt = 2, GooglePlay = 0, Myket = 1, Bazar = 2, SITE = 3;
    public static String FreeMode = "freeMode";
    TextView txt_payStatus, onlinedesc, modeFtchrsTitle, ftxt_cnt_customer, ftxt_cnt_prd, ftxt_cnt_invc, ftxt_cnt_in_out, ftxt_color_logo;
    boolean mIsPremium = false;
    ProgressBar progress;
    TinyDB tinydb;
  Setting setting;
    RecyclerView rc_plans;
    PlansAdapter plansAdapter;
  Typeface bold;

    /**
     * Runs after each asynchronous consume; only a successful consume shows the wait message and
     * refreshes status and plans via chkBuys(false).
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = (purchase, result) -> {
        if (result.isSuccess()) {
            Extra.Snack(UpgradeActivity.this, txt_payStatus, "لطفا شکیبا باشید...");
            chkBuys(false);
        }
    };
    /**
     * Request code passed to launchPurchaseFlow so the billing helper can recognise its own result
     * in onActivityResult.
     */
    static final int RC_REQUEST = 1008;

    /**
     * Receives the billing result; on success the paid price is rebuilt from the selected plan and
     * sent to the server before the purchase is consumed.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            if (result.isFailure()) {
                Log.d(TAG, "Error purchasing: " + result);
                Extra.Snack(UpgradeActivity.this, txt_payStatus, "مثل اینکه بیخیال شدی :(");
                progress.setVisibility(View.GONE);
                return;
            } else {
                obj_Plan selected = plansAdapter.getSelectedPlan();
                // The price comes from the adapter's current selection, so it assumes the
                // selection has not changed since BuyClick started the flow.
                String sModel = selected.p_price;
                // Price after applying the percentage discount
                if (selected.discount != null && selected.discount.d_value != 0) {
                    int dis = selected.discount.d_value;
                    // For a price of 100000 and a discount of 20 this builds the expression
                    // "(80×100000)÷100" for Extra.CalculatorString to evaluate.
                    sModel = Extra.CalculatorString("(" + (100 - dis) + "×" + selected.p_price + ")÷100");
                }
                sModel = Extra.FaArNum2EnNum(sModel);
                // Every character that is not an ASCII digit is removed before parsing, so a
                // string such as "80,000" becomes 80000.
                long price = Long.parseLong(sModel.replaceAll("[^0-9]", "").trim());
                add2server(price, purchase.getToken(), purchase.getSku(), purchase.getPurchaseTime(), purchase);
                // Runs right after add2server is started, without waiting for its server reply.
                chkBuys(true);
                Extra.Snack(UpgradeActivity.this, txt_payStatus, "برای اعمال کامل تغییرات ، برنامه را مجددا اجرا نمایید");
            }
        }
    };

    /**
     * Shows a rounded dialog telling the user to contact support if the Bazaar subscription is not
     * activated; requireNonNull guards the window returned by the shown dialog.
     */
    private void showAlertBazarProblem() {
        Objects.requireNonNull(new MaterialDialog.Builder(this)
                .title("⚠️نکته مهم")
                .content("\uD83D\uDC8Eاشتراک شما باید بلافاصله در برنامه فعال گردد،" +
                        " متاسفانه به علت برخی مشکلات برنامه بازار،" +
                        " در صورتیکه اشتراک شما فعال نشد برای فعالسازی،" +
                        " با پشتیبانی \uD83D\uDCDEتماس بگیرید.")
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .positiveText("خواندم")
                .show()
                .getWindow()).getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
    }

    /**
     * Gates the refresh in onResume, which calls chkBuys only while this flag is false.
     */
    boolean isFrst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        tinydb = new TinyDB(this);

        // This screen only redirects to the plans screen
        startActivity(new Intent(this, UpgradePlansActivity.class));
        finish();
    }

    /**
     * Billing setup callback; a failed setup is only logged, and chkBuys still runs to load status
     * and plans.
     */
    private void onSetupFinished(IabResult result) {
        Log.d(TAG, "Setup finished.");
        if (!result.isSuccess()) {
            Log.d(TAG, "Problem setting up In-app Billing: " + result);
        }
        chkBuys(true);
    }

    private void onRetryClick(View v) {
        chkBuys(true);
    }

    /**
     * The "freeSku" plan shows the free-mode limits and slides the buy card down by its own
     * height; any other plan shows the subscription features and slides the card back to its
     * place, both over 300 ms.
     */
    private void onPlanSelected(obj_Plan plan) {
        if (plan.p_sku.equals("freeSku")) {
            setftchrsTxt(false);

        } else {
            setftchrsTxt(true);

        }
        if (plan.p_sku.equals("freeSku"))
            findViewById(R.id.card_buy).animate()
                    .translationY(findViewById(R.id.card_buy).getHeight())
                    .setDuration(300)
                    .start();
        else
            findViewById(R.id.card_buy).animate()
                    .translationY(0)
                    .setDuration(300)
                    .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // Results the billing helper does not claim fall back to the superclass a second time;
        // claimed results continue in mPurchaseFinishedListener.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
        else
            Log.d(TAG, "onActivityResult handled by IABUtil.");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check allows destruction when no helper was ever created.
        if (mHelper != null)
            mHelper.dispose();
        mHelper = null;
    }

    /**
     * Handles only the buy button; it needs loaded plans and an installed Bazaar app before
     * starting the purchase flow with the selected SKU as both product and payload.
     */
    public void BuyClick(View v) {
        if (v.getId() == R.id.buy) {
            try {
                if (plansAdapter == null)
                    Extra.Snack(UpgradeActivity.this, v, "هنوز بارگذاری کامل نشده، لطفا چند لحظه صبر نمایید...").show();
                else if ((Extra.isPackageInstalled(Extra.CaffeBazarPackageName, UpgradeActivity.this))) {
                    progress.setVisibility(View.VISIBLE);
                    mHelper.launchPurchaseFlow(this, plansAdapter.getSelectedPlan().p_sku, RC_REQUEST,
                            mPurchaseFinishedListener, plansAdapter.getSelectedPlan().p_sku);


                } else Extra.Snack(UpgradeActivity.this, txt_payStatus, "از نصب بودن بازار اطمینان حاصل کنید");
            } catch (IllegalStateException e) {
                // An IllegalStateException from the billing helper gets the same "still loading,
                // please wait" message as a missing adapter.
                Extra.Snack(UpgradeActivity.this, v, "هنوز بارگذاری کامل نشده، لطفا چند لحظه صبر نمایید...").show();
            }
        }
    }

    /**
     * Fills the feature list; vip true gives the unlimited texts with a check icon, false reads
     * each free-mode limit from Setting, renders it with Persian digits and uses a close icon.
     */
    private void setftchrsTxt(boolean vip) {
        if (vip) {
            modeFtchrsTitle.setText("ویژگی های نسخه اشتراکی:");
            ftxt_cnt_invc.setText("ثبت نامحدود فاکتور");
            ftxt_cnt_customer.setText("ثبت نامحدود طرف حسابها");
            ftxt_cnt_prd.setText("ثبت نامحدود کالا و خدمات");
            ftxt_cnt_in_out.setText("ثبت نامحدود ورود و خروج کالا");
            Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_round_check_24, null);
            ftxt_color_logo.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        } else {
            // This local Setting shadows the field of the same name.
            Setting setting = new Setting(UpgradeActivity.this);
            modeFtchrsTitle.setText("ویژگی های نسخه رایگان:");
            ftxt_cnt_invc.setText("ثبت " + Extra.changeEn2FaNumber(setting.getMaxFreeModeInvoice()) + " عدد فاکتور");
            ftxt_cnt_customer.setText("ثبت " + Extra.changeEn2FaNumber(setting.getMaxFreeModeCustomer()) + " طرف حساب");
            ftxt_cnt_prd.setText("ثبت " + Extra.changeEn2FaNumber(setting.getMaxFreeModeProduct()) + " کالا یا خدمت");
            ftxt_cnt_in_out.setText("ثبت " + Extra.changeEn2FaNumber(setting.getMaxFreeModeInOutProduct()) + " ورود یا خروج کالا");
            Drawable img = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_round_close_24, null);
            ftxt_color_logo.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        }
    }

    /**
     * Wrapping the base context routes view inflation through ViewPump's interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Consumes every purchase in the inventory one by one; each successful consume triggers its
     * own chkBuys(false), so three purchases cause three refreshes. A null inventory only hides
     * the progress bar.
     */
    private void consumePurchase(Inventory rslt) {
        progress.setVisibility(View.GONE);
        if (rslt != null) {
            Map<String, Purchase> maps = rslt.allPurchase();
            for (Map.Entry<String, Purchase> set : maps.entrySet()) {
                System.out.println(set.getKey() + "/" + set.getValue());
                consumePurchase(set.getValue());
            }
        }
    }

    private void consumePurchase(Purchase p) {
        mHelper.consumeAsync(p, mConsumeFinishedListener);
    }

    /**
     * Posts the user token, package name and fixed version values to the plans endpoint, then
     * either fills the plan list or logs the user out.
     */
    private void getPlans() {
        progress.setVisibility(View.VISIBLE);
        TinyDB db = new TinyDB(this);
        JsonObject obj = new JsonObject();
        obj.addProperty("token", db.getString("twk23n"));
        obj.addProperty("pkg_name", getPackageName());
        obj.addProperty("version_code", 274);
        obj.addProperty("version_name", "24.2.0");

        Ion.with(this)
                .load(URLS.SUPPORT_API_GET_PLANS)
                .setJsonObjectBody(obj)
                .asJsonObject()
                .setCallback((e, response) -> {
                    // A network error leaves plansAdapter unchanged, so BuyClick keeps showing its
                    // loading message if no plans were loaded before.
                    if (e != null) {
                        Toast.makeText(this, "عدم پاسخ از سرور - در صورت روشن بودن فیلترشکن ابتدا آن را خاموش کنید.",
                                Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);
                        txt_payStatus.setText("عدم پاسخ از سرور - در صورت روشن بودن فیلترشکن ابتدا آن را خاموش کنید.");
                        return;
                    }
                    int is_succ = response.get("is_success").getAsInt();
                    if (is_succ == 1) {
                        onlinedesc.setText(Html.fromHtml(response.get("online_desc").getAsString()));
                        JsonArray arr = response.get("entity").getAsJsonArray();
                        List<obj_Plan> listPlans = new ArrayList<>();
                        // Each element of "entity" is mapped by Gson to an obj_Plan, keeping the
                        // server's order in the list.
                        for (int i = 0; i < arr.size(); i++) {
                            listPlans.add(new Gson().fromJson(arr.get(i).getAsJsonObject(), obj_Plan.class));
                        }
                        // Replacing the adapter resets whatever plan the previous adapter held as
                        // selected.
                        plansAdapter = new PlansAdapter(listPlans, chnagePlanListener);
                        rc_plans.setAdapter(plansAdapter);
                        progress.setVisibility(View.VISIBLE);


                    } else {
                        // Any is_success other than 1 is treated as an invalid session: the stored
                        // login is cleared and the screen closes.
                        tinydb.logOut();
                        Toast.makeText(this, response.get("message").getAsString() + "\nمجددا وارد بشید.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    // Runs after both the success and logout branches, so the spinner is hidden
                    // once the reply is handled.
                    progress.setVisibility(View.GONE);
                });
    }

    /**
     * Reports a completed Bazaar purchase to the server with the user token, computed price, pay
     * token, SKU and purchase time.
     */
    private void add2server(long price, String payToken, String sku, long purchaseTime, Purchase purchase) {
        progress.setVisibility(View.VISIBLE);
        JsonObject obj = new JsonObject();
        obj.addProperty("userToken", tinydb.getString("twk23n"));
        obj.addProperty("price", price);
        obj.addProperty("payToken", payToken);
        obj.addProperty("market", "bazar");
        obj.addProperty("sku", sku);
        obj.addProperty("purchaseTime", purchaseTime);
        Ion.with(this)
                .load(URLS.SUPPORT_API_ADD_PURCHASE + "/" + getPackageName())
                .setJsonObjectBody(obj)
                .asJsonObject()
                .setCallback((e, rslt) -> {
                    if (e == null) {
                        Log.d("rslt:", rslt.toString());
                        // IsSuccess 1 confirms the purchase and records it with TraceFireBase; 2
                        // means the session is no longer valid, so the user is logged out and the
                        // screen closes; any other value only shows the server's message.
                        if (rslt.get("IsSuccess").getAsInt() == 1) {
                            Toast.makeText(this, rslt.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                            TraceFireBase.buyApp(this, sku, payToken, price);
                        } else if (rslt.get("IsSuccess").getAsInt() == 2) {
                            tinydb.logOut();
                            Toast.makeText(this, "\uD83D\uDEAAاحتمالا در دستگاه دیگری وارد حسابتان شده اید.",
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(this, rslt.get("msg").getAsString(), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Log.d("err", Log.getStackTraceString(e));
                    }
                    // The purchase is consumed whatever the reply, even after a network error, so
                    // the same SKU can be bought again; consumption then triggers another chkBuys.
                    consumePurchase(purchase);
                    progress.setVisibility(View.GONE);
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared only inside this branch.
        if (!isFrst) {
            chkBuys(false);
            isFrst = false;
        }
    }

    /**
     * Starts two independent asynchronous loads, the user's plan status and the plan list, and
     * each hides the progress bar when it finishes, so the bar can disappear before both complete;
     * the argument is not read.
     */
    public void chkBuys(boolean showAlertBazar_problem) {
        progress.setVisibility(View.VISIBLE);
        new UserPlans().get(this, true, status -> {
            txt_payStatus.setText(UserPlans.initUserPlans(this));
            progress.setVisibility(View.GONE);
        });
        getPlans();
    }

    public void onDeActivatedBuy(View view) {
        Intent gotIntent = new Intent(this, WebViewActivity.class);
        // The web address comes from the PayWebPart URLS class, not the ir.pelrotro.wave.URLS used
        // by the server calls.
        gotIntent.putExtra("webadrs", ir.pelrotro.wave.PayWebPart.URLS.CHKECK_PAYS_WEB);
        startActivity(gotIntent);
    }


    public void onBack(View view) {
        finish();
    }

    /**
     * Shows the upgrade terms from R.string.upgrade_desc in the same rounded dialog style as the
     * Bazaar notice.
     */
    public void onLawClick(View view) {
        Objects.requireNonNull(new MaterialDialog.Builder(this)
                .title("توضیحات و قوانین")
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .content(R.string.upgrade_desc)
                .positiveText("خواندم")
                .show()
                .getWindow()).getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
    }

}
