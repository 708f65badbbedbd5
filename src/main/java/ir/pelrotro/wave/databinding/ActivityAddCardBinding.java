/*
 * Holds typed, final references to the views of the activity_add_card layout, whose root
 * RelativeLayout is also exposed as rlInc. inflate builds the tree from the layout resource and
 * calls bind. bind finds each required view by id and stops at the first missing one with a
 * NullPointerException that names it; otherwise it passes them all to the private constructor.
 * getRoot returns the same root that rlInc holds.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ir.pelrotro.wave.R;

public final class ActivityAddCardBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView HlpDasteChk;

    @NonNull
    public final FloatingActionButton addCard;

    @NonNull
    public final FloatingActionButton backfromaddCard;

    @NonNull
    public final AppCompatCheckBox chkDastechk;

    @NonNull
    public final AppCompatEditText etFrstSHarj;

    @NonNull
    public final AppCompatEditText etShaba;

    @NonNull
    public final FrameLayout frameCard;

    @NonNull
    public final ProgressBar prgrs;

    /**
     * Same object as rootView: bind assigns the cast root here instead of searching for a child.
     */
    @NonNull
    public final RelativeLayout rlInc;

    @NonNull
    public final ScrollView scrlInputs;

    @NonNull
    public final AppCompatSpinner spBanks;

    @NonNull
    public final TextView txtshsh;

    /**
     * Only bind calls this. Its argument order must match these parameters, with rlInc and
     * rootView both given the root.
     */
    private ActivityAddCardBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView HlpDasteChk, @NonNull FloatingActionButton addCard,
            @NonNull FloatingActionButton backfromaddCard, @NonNull AppCompatCheckBox chkDastechk,
            @NonNull AppCompatEditText etFrstSHarj, @NonNull AppCompatEditText etShaba,
            @NonNull FrameLayout frameCard, @NonNull ProgressBar prgrs,
            @NonNull RelativeLayout rlInc, @NonNull ScrollView scrlInputs,
            @NonNull AppCompatSpinner spBanks, @NonNull TextView txtshsh) {
        this.rootView = rootView;
        this.HlpDasteChk = HlpDasteChk;
        this.addCard = addCard;
        this.backfromaddCard = backfromaddCard;
        this.chkDastechk = chkDastechk;
        this.etFrstSHarj = etFrstSHarj;
        this.etShaba = etShaba;
        this.frameCard = frameCard;
        this.prgrs = prgrs;
        this.rlInc = rlInc;
        this.scrlInputs = scrlInputs;
        this.spBanks = spBanks;
        this.txtshsh = txtshsh;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the inflated root unattached to any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the returned view is the layout's root and not the
        // parent. Attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_add_card, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here, before
            // bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddCardBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view was not found; id then names it.
        int id;
        // Every lookup sets id first, so a break out of this block leaves id naming the view that
        // was absent. For example, a missing spinner leaves id equal to R.id.sp_banks.
        missingId: {
            id = R.id.HlpDasteChk;
            // A view with a matching id but another class gives a ClassCastException at this
            // assignment rather than the missing-id error.
            ImageView HlpDasteChk = ViewBindings.findChildViewById(rootView, id);
            if (HlpDasteChk == null) {
                break missingId;
            }

            id = R.id.addCard;
            FloatingActionButton addCard = ViewBindings.findChildViewById(rootView, id);
            if (addCard == null) {
                break missingId;
            }

            id = R.id.backfromaddCard;
            FloatingActionButton backfromaddCard = ViewBindings.findChildViewById(rootView, id);
            if (backfromaddCard == null) {
                break missingId;
            }

            id = R.id.chk_dastechk;
            AppCompatCheckBox chkDastechk = ViewBindings.findChildViewById(rootView, id);
            if (chkDastechk == null) {
                break missingId;
            }

            id = R.id.et_frstSHarj;
            AppCompatEditText etFrstSHarj = ViewBindings.findChildViewById(rootView, id);
            if (etFrstSHarj == null) {
                break missingId;
            }

            id = R.id.et_shaba;
            AppCompatEditText etShaba = ViewBindings.findChildViewById(rootView, id);
            if (etShaba == null) {
                break missingId;
            }

            id = R.id.frame_card;
            FrameLayout frameCard = ViewBindings.findChildViewById(rootView, id);
            if (frameCard == null) {
                break missingId;
            }

            id = R.id.prgrs;
            ProgressBar prgrs = ViewBindings.findChildViewById(rootView, id);
            if (prgrs == null) {
                break missingId;
            }

            // The root is cast in the middle of the lookups. If any of the first eight children is
            // missing, the missing-id error wins even when the root has the wrong type; after
            // that, a root that is not a RelativeLayout throws a ClassCastException here.
            RelativeLayout rlInc = (RelativeLayout) rootView;

            id = R.id.scrl_inputs;
            ScrollView scrlInputs = ViewBindings.findChildViewById(rootView, id);
            if (scrlInputs == null) {
                break missingId;
            }

            id = R.id.sp_banks;
            AppCompatSpinner spBanks = ViewBindings.findChildViewById(rootView, id);
            if (spBanks == null) {
                break missingId;
            }

            id = R.id.txtshsh;
            TextView txtshsh = ViewBindings.findChildViewById(rootView, id);
            if (txtshsh == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the root is cast again for rootView.
            return new ActivityAddCardBinding((RelativeLayout) rootView, HlpDasteChk, addCard,
                    backfromaddCard, chkDastechk, etFrstSHarj, etShaba, frameCard, prgrs, rlInc,
                    scrlInputs, spBanks, txtshsh);
        }
        // Resolves the stored id to its resource name, so the exception says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
