/*
 * Holds typed, final references to the views of the activity_add_budget layout, whose root is a
 * CoordinatorLayout. A caller either inflates the layout through inflate, which then calls bind,
 * or passes an already inflated root straight to bind. bind looks up each required view by id in a
 * fixed order and builds the binding only when all are found. The first missing view ends it with
 * a NullPointerException naming that id. The root is reachable only through getRoot; no named
 * field holds it.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ir.pelrotro.wave.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Every public field is non-null and final, fixed at construction, so callers can read them
 * without null checks once bind has returned.
 */
public final class ActivityAddBudgetBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView btnDone;

    @NonNull
    public final TextView btnFromDate;

    @NonNull
    public final ImageView btnRmv;

    @NonNull
    public final TextView btnToDate;

    @NonNull
    public final AppCompatCheckBox chkArchive;

    @NonNull
    public final AppCompatCheckBox chkFav;

    @NonNull
    public final EditText etAmount;

    @NonNull
    public final AppCompatEditText etDesc;

    @NonNull
    public final ExpandableLayout expCalendar;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imgPayDate;

    @NonNull
    public final AppBarLayout materialupAppbar;

    @NonNull
    public final RadioButton rbCustom;

    @NonNull
    public final RadioButton rbDaily;

    @NonNull
    public final RadioButton rbMonthly;

    @NonNull
    public final RadioButton rbYearly;

    @NonNull
    public final AppCompatSpinner spToCard;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    /**
     * Private, so bind is the only way in. The argument list in bind must follow this parameter
     * order exactly; several parameters share a type, so a swap would compile but wire the wrong
     * view.
     */
    private ActivityAddBudgetBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageView btnDone, @NonNull TextView btnFromDate, @NonNull ImageView btnRmv,
            @NonNull TextView btnToDate, @NonNull AppCompatCheckBox chkArchive,
            @NonNull AppCompatCheckBox chkFav, @NonNull EditText etAmount,
            @NonNull AppCompatEditText etDesc, @NonNull ExpandableLayout expCalendar,
            @NonNull ImageView imageView2, @NonNull ImageView imgPayDate,
            @NonNull AppBarLayout materialupAppbar, @NonNull RadioButton rbCustom,
            @NonNull RadioButton rbDaily, @NonNull RadioButton rbMonthly,
            @NonNull RadioButton rbYearly, @NonNull AppCompatSpinner spToCard,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.btnFromDate = btnFromDate;
        this.btnRmv = btnRmv;
        this.btnToDate = btnToDate;
        this.chkArchive = chkArchive;
        this.chkFav = chkFav;
        this.etAmount = etAmount;
        this.etDesc = etDesc;
        this.expCalendar = expCalendar;
        this.imageView2 = imageView2;
        this.imgPayDate = imgPayDate;
        this.materialupAppbar = materialupAppbar;
        this.rbCustom = rbCustom;
        this.rbDaily = rbDaily;
        this.rbMonthly = rbMonthly;
        this.rbYearly = rbYearly;
        this.spToCard = spToCard;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the CoordinatorLayout passed to bind, which is the top of the inflated tree.
        return rootView;
    }

    @NonNull
    public static ActivityAddBudgetBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root is returned unattached, and the caller places it where
        // needed, for example through getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddBudgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true. The parent can still size the
        // root from its layout attributes, while bind receives the inflated root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_add_budget, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent here throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddBudgetBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view was not found; id then names it.
        int id;
        // Labelled block used as a jump target: any break lands after it with id set to the view
        // that was not found, while the normal path returns from inside it.
        missingId: {
            id = R.id.btn_done;
            // If a view with this id exists but is not an ImageView, the assignment fails with a
            // ClassCastException instead of reaching the missing-id error.
            ImageView btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.btn_fromDate;
            TextView btnFromDate = ViewBindings.findChildViewById(rootView, id);
            if (btnFromDate == null) {
                break missingId;
            }

            id = R.id.btn_rmv;
            ImageView btnRmv = ViewBindings.findChildViewById(rootView, id);
            if (btnRmv == null) {
                break missingId;
            }

            id = R.id.btn_toDate;
            TextView btnToDate = ViewBindings.findChildViewById(rootView, id);
            if (btnToDate == null) {
                break missingId;
            }

            id = R.id.chk_archive;
            AppCompatCheckBox chkArchive = ViewBindings.findChildViewById(rootView, id);
            if (chkArchive == null) {
                break missingId;
            }

            id = R.id.chk_fav;
            AppCompatCheckBox chkFav = ViewBindings.findChildViewById(rootView, id);
            if (chkFav == null) {
                break missingId;
            }

            id = R.id.et_amount;
            EditText etAmount = ViewBindings.findChildViewById(rootView, id);
            if (etAmount == null) {
                break missingId;
            }

            id = R.id.et_desc;
            AppCompatEditText etDesc = ViewBindings.findChildViewById(rootView, id);
            if (etDesc == null) {
                break missingId;
            }

            id = R.id.exp_calendar;
            ExpandableLayout expCalendar = ViewBindings.findChildViewById(rootView, id);
            if (expCalendar == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.img_payDate;
            ImageView imgPayDate = ViewBindings.findChildViewById(rootView, id);
            if (imgPayDate == null) {
                break missingId;
            }

            id = R.id.materialup_appbar;
            // The app bar is checked like any other view. Its nesting inside the layout does not
            // matter, because the search covers the whole tree below the root.
            AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
            if (materialupAppbar == null) {
                break missingId;
            }

            id = R.id.rb_custom;
            RadioButton rbCustom = ViewBindings.findChildViewById(rootView, id);
            if (rbCustom == null) {
                break missingId;
            }

            id = R.id.rb_daily;
            RadioButton rbDaily = ViewBindings.findChildViewById(rootView, id);
            if (rbDaily == null) {
                break missingId;
            }

            id = R.id.rb_monthly;
            RadioButton rbMonthly = ViewBindings.findChildViewById(rootView, id);
            if (rbMonthly == null) {
                break missingId;
            }

            id = R.id.rb_yearly;
            RadioButton rbYearly = ViewBindings.findChildViewById(rootView, id);
            if (rbYearly == null) {
                break missingId;
            }

            id = R.id.sp_toCard;
            AppCompatSpinner spToCard = ViewBindings.findChildViewById(rootView, id);
            if (spToCard == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only here, after all lookups passed. A layout
            // with the wrong root type fails with a ClassCastException at this point, while a
            // missing child is reported first.
            return new ActivityAddBudgetBinding((CoordinatorLayout) rootView, btnDone, btnFromDate,
                    btnRmv, btnToDate, chkArchive, chkFav, etAmount, etDesc, expCalendar,
                    imageView2, imgPayDate, materialupAppbar, rbCustom, rbDaily, rbMonthly,
                    rbYearly, spToCard, toolbar, toolbarTitle);
        }
        // Converts the stored id into its full resource name for the message; for example, a
        // missing amount field gives a name ending in id/et_amount.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resolved name, and no partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
