/*
 * Shows a customer's or card's loans in two ViewPager tabs, each a LoansFragment told by its
 * argument Bundle which loans to list. The intent extras "chkPin", "card_id" and "customerID" are
 * read in onCreate, and the card and customer ids are passed on to both fragments. The report
 * button totals installment counts and amounts from the database into a dialog. The floating
 * button opens the add-loan route, and the overflow menu opens a help dialog or EsteftaActivity.
 */
package ir.pelrotro.wave.AccountingPart.activity.showAlls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.pelrotro.wave.AccountingPart.activity.PinActivity;
import ir.pelrotro.wave.AccountingPart.fragment.LoansFragment;
import ir.pelrotro.wave.compose.di.DBAdapter;
import ir.pelrotro.wave.AccountingPart.obj_adapter.obj_loan;
import ir.pelrotro.wave.EsteftaatPart.EsteftaActivity;
import ir.pelrotro.wave.Other.Extra;
import ir.pelrotro.wave.Other.ExtraMthd;
import ir.pelrotro.wave.R;
import ir.pelrotro.wave.compose.activity.MainComposeActivity;

public class AllLoanActivity extends AppCompatActivity {

    /**
     * Read from the "card_id" extra, or -1 when it is absent; used both in the fragment arguments
     * and in the report query.
     */
    int cardID;
    /**
     * -1 means no "customerID" extra was given; FabClick forwards the id only when it differs from
     * -1.
     */
    int customerID = -1;
    TabLayout tabLayout;
    Typeface font;
    /**
     * Both fragments are built once in onCreate, and TabsAdapter hands back these same instances.
     */
    LoansFragment runLoanFrag;
    LoansFragment doneLoanFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The PIN screen is started only when "chkPin" is present and true.
        if (getIntent().hasExtra("chkPin"))
            if (getIntent().getExtras().getBoolean("chkPin")) {
                PinActivity.chkStartPin(this);
            }
        setContentView(R.layout.activity_all_loan);
        font = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum).ttf");
        tabLayout = findViewById(R.id.materialup_tabs);
        ViewPager viewPager = findViewById(R.id.materialup_viewpager);
        cardID = getIntent().getIntExtra("card_id", -1);
        if (getIntent().hasExtra("customerID"))
            customerID = getIntent().getExtras().getInt("customerID");
        runLoanFrag = new LoansFragment();
        doneLoanFrag = new LoansFragment();
        Bundle runArgs = new Bundle();
        runArgs.putInt("customerID", customerID);
        runArgs.putInt("card_id", cardID);
        // The flag 1 marks the running-loans fragment, and doneArgs below uses 0 for completed
        // loans.
        runArgs.putInt("showRunLoans", 1);
        runLoanFrag.setArguments(runArgs);

        Bundle doneArgs = new Bundle();
        doneArgs.putInt("customerID", customerID);
        doneArgs.putInt("card_id", cardID);
        doneArgs.putInt("showRunLoans", 0);
        doneLoanFrag.setArguments(doneArgs);

        viewPager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        ExtraMthd.changeTabsFont(tabLayout, this);
        // getCount returns 2, so this selects index 1, the running-loans tab, as the opening page.
        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);

        AppBarLayout appbarLayout = findViewById(R.id.materialup_appbar);
        appbarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffset) -> {
            ExtendedFloatingActionButton addFab = findViewById(R.id.fab_add);
            // An offset of 0 means the app bar is fully expanded, so the FAB shrinks; any scroll
            // away from that extends it again.
            if (verticalOffset == 0)
                addFab.shrink();
            else
                addFab.extend();
        });

    }

    @Override
    public void onBackPressed() {
        // The fade transition must be set right after finish so that it applies to this exit.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void onHlpClick() {
        new MaterialDialog.Builder(this)
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .title("راهنما")
                .content(getResources().getString(R.string.hlp_loanManage))
                .positiveText("خواندم")
                .show().getWindow().getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);
    }

    public void FabClick(View view) {
        // When a customer was given, it goes with the route so the new loan can be tied to that
        // customer.
        Intent intent = MainComposeActivity.routeIntent(this, "AddLoan");
        if (this.customerID != -1)
            intent.putExtra("customerID", customerID);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so that view inflation in this activity passes
        // through it.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private class TabsAdapter extends FragmentPagerAdapter {
        /**
         * Must match the number of cases handled in getItem and getPageTitle.
         */
        private static final int TAB_COUNT = 2;

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case 0:
                    return doneLoanFrag;
                case 1:
                    return runLoanFrag;
            }
            // Only positions 0 and 1 exist because getCount is 2, so this null is not reached by
            // the pager.
            return null;
        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            switch (pos) {
                case 0:
                    return "کامل شده";
                case 1:
                    return "در جریان";
            }
            // Fallback title for any position beyond the two named tabs.
            return "Tab " + pos;
        }
    }

    public void onRptClick(View view) {
        DBAdapter dbAdapter = new DBAdapter(this);
        dbAdapter.open();
        // Six running totals, kept as long, for installment counts and installment amounts.
        long SUMleftSTLMNT = 0, SUMdelaySTLMNT = 0, SUMsTLMNT = 0, SUMleftPrc = 0, SUMdelayPrc = 0, SUMtotalPrc = 0;
        // Loads the loans for the current cardID, and each loan then adds its counts and amounts
        // to the totals.
        ArrayList<obj_loan> allList = dbAdapter.findLoans("", cardID, -1);
        for (obj_loan loan : allList) {
            SUMsTLMNT += loan.getTotalStlmnt();
            SUMdelaySTLMNT += loan.getDelayedStlmnt();
            SUMleftSTLMNT += loan.getLeftStlmnt();
            SUMtotalPrc += loan.getTotalStlmntPrice();
            SUMdelayPrc += loan.getDelayedStlmntPrice();
            SUMleftPrc += loan.getLeftStlmntPrice();
        }
        // The connection is closed before the dialog is built, because all data is already in
        // allList.
        dbAdapter.close();
        // Paid figures are derived rather than stored: with 12 total and 5 left, 12 - 5 = 7 paid.
        // Amounts are turned into strings and formatted by Extra.seRaghmBandi.
        String content = "مجموع اقساط:" + SUMsTLMNT + "\nاقساط پرداختی:" + (SUMsTLMNT - SUMleftSTLMNT) + "\nاقساط مانده:" + SUMleftSTLMNT
                + "\nاقساط معوقه:" + SUMdelaySTLMNT + "\nجمع کل اقساط:" + Extra.seRaghmBandi(SUMtotalPrc + "") +
                "\nجمع اقساط پرداختی:" + Extra.seRaghmBandi((SUMtotalPrc - SUMleftPrc) + "")
                + "\nجمع اقساط مانده:" + Extra.seRaghmBandi(SUMleftPrc + "") + "\nجمع اقساط معوقه:" + Extra.seRaghmBandi(SUMdelayPrc + "");
        new MaterialDialog.Builder(this)
                .typeface("IRANSansMobile(FaNum)_Bold.ttf", "IRANSansMobile(FaNum).ttf")
                .title("نگاه کلی")
                .content(content)
                .positiveText("خواندم")
                .show().getWindow().getDecorView().setBackgroundResource(R.drawable.bg_corner_white_for_dialogs);

    }

    public void onResaleClick() {
        Intent intent = new Intent(this, EsteftaActivity.class);
        // The "loan_" value of the "esteftaPlan" extra tells EsteftaActivity which plan to show.
        intent.putExtra("esteftaPlan", "loan_");
        startActivity(intent);
    }


    public void onBack(View view) {
        onBackPressed();
    }

    public void onMore(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.inflate(R.menu.popup_loan);
        // Returns true for every item, so the click is consumed even when its id matches neither
        // case.
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.hlpicon:
                    onHlpClick();
                    break;
                case R.id.resaleIcon:
                    onResaleClick();
                    break;
            }
            return true;
        });
        popup.show();
    }

}
