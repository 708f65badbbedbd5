/*
 * Binds the views of the activity_all_cards layout into typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each required view by id in a fixed order, wraps the included incnoresult view in
 * its own IncNoRsltBinding, and hands every result to the private constructor. If any lookup comes
 * back null, bind stops at that view and throws with the view's resource name, so a binding object
 * exists only when every field is filled. The root must be a RelativeLayout, because bind casts it
 * and getRoot returns it unchanged.
 */
package ir.pelrotro.wave.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ir.pelrotro.wave.Other.SquaredImageViewWidth;
import ir.pelrotro.wave.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityAllCardsBinding implements ViewBinding {
    /**
     * Top of the inflated tree. bind stores this same object here and in rlRoot, and getRoot
     * returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView Cardtransfer;

    @NonNull
    public final ExtendedFloatingActionButton addCard;

    @NonNull
    public final RelativeLayout btnSeeChksCard;

    @NonNull
    public final RelativeLayout btnSeeLoansCard;

    @NonNull
    public final RelativeLayout btnSeeTransCard;

    @NonNull
    public final LinearLayout cadrInfo;

    /**
     * Stored beside indicator below. Nothing in this class sets an adapter on the pager or links
     * it to the indicator.
     */
    @NonNull
    public final ViewPager frame;

    /**
     * Typed as a plain View, so a view of any class under the hdrbg id is accepted.
     */
    @NonNull
    public final View hdrbg;

    @NonNull
    public final ImageView helpCardSum;

    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final SquaredImageViewWidth img1;

    @NonNull
    public final SquaredImageViewWidth img2;

    @NonNull
    public final SquaredImageViewWidth img3;

    /**
     * Holds a nested binding rather than a raw view. bind finds the included root view and passes
     * it to IncNoRsltBinding.bind, so the included layout's inner views are reached through this
     * field.
     */
    @NonNull
    public final IncNoRsltBinding incnoresult;

    @NonNull
    public final CircleIndicator indicator;

    @NonNull
    public final LinearLayout ll3btn;

    @NonNull
    public final AppBarLayout materialupAppbar;

    @NonNull
    public final NestedScrollView nstdScrTrans;

    @NonNull
    public final RelativeLayout rlAllcards;

    /**
     * Same object as rootView. bind takes it by casting the root, not by an id lookup.
     */
    @NonNull
    public final RelativeLayout rlRoot;

    @NonNull
    public final TextView sortCards;

    @NonNull
    public final TextView titleD;

    @NonNull
    public final TextView titleFm;

    @NonNull
    public final TextView titleH;

    @NonNull
    public final TextView titleM;

    @NonNull
    public final TextView titleSh;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView vDaramad;

    @NonNull
    public final TextView vFirstSharj;

    @NonNull
    public final TextView vHazine;

    @NonNull
    public final TextView vSharj;

    @NonNull
    public final TextView vShshaba;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. The constructor only stores references and does no lookups of its own.
     */
    private ActivityAllCardsBinding(@NonNull RelativeLayout rootView, @NonNull TextView Cardtransfer,
            @NonNull ExtendedFloatingActionButton addCard, @NonNull RelativeLayout btnSeeChksCard,
            @NonNull RelativeLayout btnSeeLoansCard, @NonNull RelativeLayout btnSeeTransCard,
            @NonNull LinearLayout cadrInfo, @NonNull ViewPager frame, @NonNull View hdrbg,
            @NonNull ImageView helpCardSum, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
            @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
            @NonNull SquaredImageViewWidth img1, @NonNull SquaredImageViewWidth img2,
            @NonNull SquaredImageViewWidth img3, @NonNull IncNoRsltBinding incnoresult,
            @NonNull CircleIndicator indicator, @NonNull LinearLayout ll3btn,
            @NonNull AppBarLayout materialupAppbar, @NonNull NestedScrollView nstdScrTrans,
            @NonNull RelativeLayout rlAllcards, @NonNull RelativeLayout rlRoot, @NonNull TextView sortCards,
            @NonNull TextView titleD, @NonNull TextView titleFm, @NonNull TextView titleH,
            @NonNull TextView titleM, @NonNull TextView titleSh, @NonNull Toolbar toolbar,
            @NonNull TextView toolbarTitle, @NonNull TextView vDaramad, @NonNull TextView vFirstSharj,
            @NonNull TextView vHazine, @NonNull TextView vSharj, @NonNull TextView vShshaba) {
        // All fields are final, so the view references stay fixed for the life of the binding. A
        // tree that is inflated again needs a new bind call.
        this.rootView = rootView;
        this.Cardtransfer = Cardtransfer;
        this.addCard = addCard;
        this.btnSeeChksCard = btnSeeChksCard;
        this.btnSeeLoansCard = btnSeeLoansCard;
        this.btnSeeTransCard = btnSeeTransCard;
        this.cadrInfo = cadrInfo;
        this.frame = frame;
        this.hdrbg = hdrbg;
        this.helpCardSum = helpCardSum;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.incnoresult = incnoresult;
        this.indicator = indicator;
        this.ll3btn = ll3btn;
        this.materialupAppbar = materialupAppbar;
        this.nstdScrTrans = nstdScrTrans;
        this.rlAllcards = rlAllcards;
        this.rlRoot = rlRoot;
        this.sortCards = sortCards;
        this.titleD = titleD;
        this.titleFm = titleFm;
        this.titleH = titleH;
        this.titleM = titleM;
        this.titleSh = titleSh;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.vDaramad = vDaramad;
        this.vFirstSharj = vFirstSharj;
        this.vHazine = vHazine;
        this.vSharj = vSharj;
        this.vShshaba = vShshaba;
    }

    /**
     * Returns the exact view that was passed to bind, typed as RelativeLayout; it is the ancestor
     * of every view held in the fields.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the returned root has no parent yet.
     */
    @NonNull
    public static ActivityAllCardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it with
     * addView.
     */
    @NonNull
    public static ActivityAllCardsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. parent is still passed so the inflater can
        // build layout params for the root that suit the parent's type. Attaching is then done by
        // the explicit addView below.
        View root = inflater.inflate(R.layout.activity_all_cards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches only beneath root, so adding root to a parent first does not change which
        // views it finds.
        return bind(root);
    }

    /**
     * Works on any tree already inflated from activity_all_cards. It throws instead of returning
     * null, so a returned binding always has every field set.
     */
    @NonNull
    public static ActivityAllCardsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out of the block and reports its id.
        int id;
        // The only normal exit from the labelled block is the return at its end, so the code after
        // the block runs only for a missing view. Lookups stop at the first null. For example, if
        // frame is absent, the six lookups before it succeed, id is left as R.id.frame, and no
        // later view is searched.
        missingId: {
            // id is set before each lookup so that, when a lookup gives null, id still holds that
            // view's id for the error after the block.
            id = R.id.Cardtransfer;
            // findChildViewById searches the descendants of rootView, not rootView itself. Its
            // generic result takes the type of the variable it is assigned to, so a view of the
            // wrong class under this id fails with a ClassCastException here, not at the null
            // check.
            TextView Cardtransfer = ViewBindings.findChildViewById(rootView, id);
            if (Cardtransfer == null) {
                break missingId;
            }

            id = R.id.addCard;
            ExtendedFloatingActionButton addCard = ViewBindings.findChildViewById(rootView, id);
            if (addCard == null) {
                break missingId;
            }

            id = R.id.btn_seeChksCard;
            RelativeLayout btnSeeChksCard = ViewBindings.findChildViewById(rootView, id);
            if (btnSeeChksCard == null) {
                break missingId;
            }

            id = R.id.btn_seeLoansCard;
            RelativeLayout btnSeeLoansCard = ViewBindings.findChildViewById(rootView, id);
            if (btnSeeLoansCard == null) {
                break missingId;
            }

            id = R.id.btn_seeTransCard;
            RelativeLayout btnSeeTransCard = ViewBindings.findChildViewById(rootView, id);
            if (btnSeeTransCard == null) {
                break missingId;
            }

            id = R.id.cadrInfo;
            LinearLayout cadrInfo = ViewBindings.findChildViewById(rootView, id);
            if (cadrInfo == null) {
                break missingId;
            }

            id = R.id.frame;
            ViewPager frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.hdrbg;
            View hdrbg = ViewBindings.findChildViewById(rootView, id);
            if (hdrbg == null) {
                break missingId;
            }

            id = R.id.helpCardSum;
            ImageView helpCardSum = ViewBindings.findChildViewById(rootView, id);
            if (helpCardSum == null) {
                break missingId;
            }

            id = R.id.imageView1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.img1;
            SquaredImageViewWidth img1 = ViewBindings.findChildViewById(rootView, id);
            if (img1 == null) {
                break missingId;
            }

            id = R.id.img2;
            SquaredImageViewWidth img2 = ViewBindings.findChildViewById(rootView, id);
            if (img2 == null) {
                break missingId;
            }

            id = R.id.img3;
            SquaredImageViewWidth img3 = ViewBindings.findChildViewById(rootView, id);
            if (img3 == null) {
                break missingId;
            }

            id = R.id.incnoresult;
            // Looked up as a plain View because the type of the included layout's root is handled
            // by IncNoRsltBinding, which does its own lookups inside this view.
            View incnoresult = ViewBindings.findChildViewById(rootView, id);
            if (incnoresult == null) {
                break missingId;
            }
            // Only this nested binding reaches the constructor; the raw included view is not kept
            // as a field.
            IncNoRsltBinding binding_incnoresult = IncNoRsltBinding.bind(incnoresult);

            id = R.id.indicator;
            CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.ll_3btn;
            LinearLayout ll3btn = ViewBindings.findChildViewById(rootView, id);
            if (ll3btn == null) {
                break missingId;
            }

            id = R.id.materialup_appbar;
            AppBarLayout materialupAppbar = ViewBindings.findChildViewById(rootView, id);
            if (materialupAppbar == null) {
                break missingId;
            }

            id = R.id.nstdScrTrans;
            NestedScrollView nstdScrTrans = ViewBindings.findChildViewById(rootView, id);
            if (nstdScrTrans == null) {
                break missingId;
            }

            id = R.id.rl_allcards;
            RelativeLayout rlAllcards = ViewBindings.findChildViewById(rootView, id);
            if (rlAllcards == null) {
                break missingId;
            }

            // The root is not among the views that findChildViewById searches, so rlRoot comes
            // from a direct cast with no null check. A root that is not a RelativeLayout fails
            // here with a ClassCastException.
            RelativeLayout rlRoot = (RelativeLayout) rootView;

            id = R.id.sortCards;
            TextView sortCards = ViewBindings.findChildViewById(rootView, id);
            if (sortCards == null) {
                break missingId;
            }

            id = R.id.title_d;
            TextView titleD = ViewBindings.findChildViewById(rootView, id);
            if (titleD == null) {
                break missingId;
            }

            id = R.id.title_fm;
            TextView titleFm = ViewBindings.findChildViewById(rootView, id);
            if (titleFm == null) {
                break missingId;
            }

            id = R.id.title_h;
            TextView titleH = ViewBindings.findChildViewById(rootView, id);
            if (titleH == null) {
                break missingId;
            }

            id = R.id.title_m;
            TextView titleM = ViewBindings.findChildViewById(rootView, id);
            if (titleM == null) {
                break missingId;
            }

            id = R.id.title_sh;
            TextView titleSh = ViewBindings.findChildViewById(rootView, id);
            if (titleSh == null) {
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

            id = R.id.v_daramad;
            TextView vDaramad = ViewBindings.findChildViewById(rootView, id);
            if (vDaramad == null) {
                break missingId;
            }

            id = R.id.v_firstSharj;
            TextView vFirstSharj = ViewBindings.findChildViewById(rootView, id);
            if (vFirstSharj == null) {
                break missingId;
            }

            id = R.id.v_hazine;
            TextView vHazine = ViewBindings.findChildViewById(rootView, id);
            if (vHazine == null) {
                break missingId;
            }

            id = R.id.v_sharj;
            TextView vSharj = ViewBindings.findChildViewById(rootView, id);
            if (vSharj == null) {
                break missingId;
            }

            id = R.id.v_shshaba;
            TextView vShshaba = ViewBindings.findChildViewById(rootView, id);
            if (vShshaba == null) {
                break missingId;
            }

            // The arguments are positional, and many share a type, such as the run of TextViews.
            // Reordering either this list or the constructor's parameters would quietly put views
            // in the wrong fields instead of failing to compile.
            return new ActivityAllCardsBinding((RelativeLayout) rootView, Cardtransfer, addCard,
                    btnSeeChksCard, btnSeeLoansCard, btnSeeTransCard, cadrInfo, frame, hdrbg,
                    helpCardSum, imageView1, imageView2, imageView3, imageView4, imageView5, img1,
                    img2, img3, binding_incnoresult, indicator, ll3btn, materialupAppbar,
                    nstdScrTrans, rlAllcards, rlRoot, sortCards, titleD, titleFm, titleH, titleM,
                    titleSh, toolbar, toolbarTitle, vDaramad, vFirstSharj, vHazine, vSharj,
                    vShshaba);
        }
        // Reached only through a break. getResourceName turns the int id into its full resource
        // name, of the form package:id/entry; in the frame example the name ends in id/frame.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown so that bind never returns null. The message names the first missing view in
        // lookup order, even if later views are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
