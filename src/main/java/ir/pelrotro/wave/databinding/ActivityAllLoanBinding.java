/*
 * Binds the views of the activity_all_loan layout into typed final fields. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required view by id in a fixed
 * order and passes them all to the private constructor. The first view whose lookup gives null
 * ends the search, and bind throws with its resource name, so a returned binding has every field
 * set. The root must be a CoordinatorLayout, because bind casts it and getRoot returns it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ir.pelrotro.wave.R;

public final class ActivityAllLoanBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ExtendedFloatingActionButton fabAdd;

    @NonNull
    public final ImageView infoicon;

    @NonNull
    public final AppBarLayout materialupAppbar;

    @NonNull
    public final TabLayout materialupTabs;

    @NonNull
    public final Toolbar materialupToolbar;

    /**
     * Stored beside materialupTabs. This class sets no adapter on the pager and does not connect
     * it to the tabs.
     */
    @NonNull
    public final ViewPager materialupViewpager;

    @NonNull
    public final ImageView more;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, once every lookup has passed its null check; the
     * constructor only stores references.
     */
    private ActivityAllLoanBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageView backIcon, @NonNull ExtendedFloatingActionButton fabAdd,
            @NonNull ImageView infoicon, @NonNull AppBarLayout materialupAppbar,
            @NonNull TabLayout materialupTabs, @NonNull Toolbar materialupToolbar,
            @NonNull ViewPager materialupViewpager, @NonNull ImageView more,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.fabAdd = fabAdd;
        this.infoicon = infoicon;
        this.materialupAppbar = materialupAppbar;
        this.materialupTabs = materialupTabs;
        this.materialupToolbar = materialupToolbar;
        this.materialupViewpager = materialupViewpager;
        this.more = more;
        this.title = title;
    }

    /**
     * Returns the exact view that was passed to bind, typed as CoordinatorLayout.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAllLoanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it with
     * addView.
     */
    @NonNull
    public static ActivityAllLoanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. parent only lets it build layout params for the root,
        // and attaching is done by the explicit addView.
        View root = inflater.inflate(R.layout.activity_all_loan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllLoanBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block and reports its id.
        int id;
        // The only normal exit is the return at the end of the block. For example, if
        // materialup_tabs is missing, the four lookups before it succeed, id holds
        // R.id.materialup_tabs, and the throw after the block runs.
        missingId: {
            // id is assigned before each lookup so that, after a break, it names the view that was
            // not found.
            id = R.id.backIcon;
            // The generic result of findChildViewById takes this variable's type, so a view of
            // another class under this id fails with a ClassCastException rather than at the null
            // check.
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.fab_add;
            ExtendedFloatingActionButton fabAdd = ViewBindings.findChildViewById(rootView, id);
            if (fabAdd == null) {
                break missingId;
            }

            id = R.id.infoicon;
            ImageView infoicon = ViewBindings.findChildViewById(rootView, id);
            if (infoicon == null) {
                break missingId;
            }

            id = R.id.materialup_appbar;
            AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
            if (materialupAppbar == null) {
                break missingId;
            }

            id = R.id.materialup_tabs;
            TabLayout materialupTabs = ViewBindings.findChildViewById(rootView, id);
            if (materialupTabs == null) {
                break missingId;
            }

            id = R.id.materialup_toolbar;
            Toolbar materialupToolbar = ViewBindings.findChildViewById(rootView, id);
            if (materialupToolbar == null) {
                break missingId;
            }

            id = R.id.materialup_viewpager;
            ViewPager materialupViewpager = ViewBindings.findChildViewById(rootView, id);
            if (materialupViewpager == null) {
                break missingId;
            }

            id = R.id.more;
            ImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The arguments are positional, and several share a type, such as the three
            // ImageViews. Reordering this list or the constructor's parameters would quietly swap
            // fields. The cast assumes the root is a CoordinatorLayout.
            return new ActivityAllLoanBinding((CoordinatorLayout) rootView, backIcon, fabAdd,
                    infoicon, materialupAppbar, materialupTabs, materialupToolbar,
                    materialupViewpager, more, title);
        }
        // Reached only through a break. getResourceName gives the full package:id/entry name of
        // the first missing view for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
