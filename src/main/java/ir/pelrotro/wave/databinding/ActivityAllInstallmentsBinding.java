/*
 * Binds the views of the activity_all_installments layout into typed final fields. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each required view by id
 * in order, wraps the included incnoresult view in an IncNoRsltBinding, and then builds the
 * binding. The first null lookup ends the search and throws with that view's resource name. The
 * root must be a CoordinatorLayout, because bind casts it for the root field.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ir.pelrotro.wave.R;

public final class ActivityAllInstallmentsBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView hlpicon;

    /**
     * A nested binding built from the included view, so the included layout's own views are
     * reached through it.
     */
    @NonNull
    public final IncNoRsltBinding incnoresult;

    @NonNull
    public final AppBarLayout materialupAppbar;

    @NonNull
    public final Toolbar materialupToolbar;

    @NonNull
    public final RecyclerView rc;

    @NonNull
    public final ImageView showDsc;

    @NonNull
    public final TextView startLoan;

    @NonNull
    public final TextView title;

    /**
     * Private, so only bind creates instances, after every argument has passed its null check.
     */
    private ActivityAllInstallmentsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageView hlpicon, @NonNull IncNoRsltBinding incnoresult,
            @NonNull AppBarLayout materialupAppbar, @NonNull Toolbar materialupToolbar,
            @NonNull RecyclerView rc, @NonNull ImageView showDsc, @NonNull TextView startLoan,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.hlpicon = hlpicon;
        this.incnoresult = incnoresult;
        this.materialupAppbar = materialupAppbar;
        this.materialupToolbar = materialupToolbar;
        this.rc = rc;
        this.showDsc = showDsc;
        this.startLoan = startLoan;
        this.title = title;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAllInstallmentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static ActivityAllInstallmentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here. parent only helps the inflater build suitable
        // layout params, and attaching is done by the addView below.
        View root = inflater.inflate(R.layout.activity_all_installments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllInstallmentsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block and reports its id.
        int id;
        // Lookups stop at the first null. For example, a missing rc leaves id as R.id.rc, skips
        // showDsc, startLoan and title, and falls through to the throw after the block.
        missingId: {
            // id is set before each lookup so that, after a break, it still names the view that
            // was not found.
            id = R.id.hlpicon;
            ImageView hlpicon = ViewBindings.findChildViewById(rootView, id);
            if (hlpicon == null) {
                break missingId;
            }

            id = R.id.incnoresult;
            // Taken as a plain View, and IncNoRsltBinding.bind then does the lookups inside it.
            View incnoresult = ViewBindings.findChildViewById(rootView, id);
            if (incnoresult == null) {
                break missingId;
            }
            IncNoRsltBinding binding_incnoresult = IncNoRsltBinding.bind(incnoresult);

            id = R.id.materialup_appbar;
            AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
            if (materialupAppbar == null) {
                break missingId;
            }

            id = R.id.materialup_toolbar;
            Toolbar materialupToolbar = ViewBindings.findChildViewById(rootView, id);
            if (materialupToolbar == null) {
                break missingId;
            }

            id = R.id.rc;
            RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
            if (rc == null) {
                break missingId;
            }

            id = R.id.showDsc;
            ImageView showDsc = ViewBindings.findChildViewById(rootView, id);
            if (showDsc == null) {
                break missingId;
            }

            id = R.id.start_loan;
            TextView startLoan = ViewBindings.findChildViewById(rootView, id);
            if (startLoan == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast without a lookup, because findChildViewById searches only its
            // descendants. A root of another class fails here with a ClassCastException.
            return new ActivityAllInstallmentsBinding((CoordinatorLayout) rootView, hlpicon,
                    binding_incnoresult, materialupAppbar, materialupToolbar, rc, showDsc,
                    startLoan, title);
        }
        // Reached only through a break. getResourceName turns the int id into a package:id/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
