/*
 * Binds a layout whose root is a RelativeLayout and exposes 28 of its descendant views as final
 * non-null fields, mostly RelativeLayouts and ImageViews plus two TextViews, two linear layouts,
 * an ImageFilterView, a Lottie animation view and a plain View. Control runs from inflate, which
 * inflates the layout resource and optionally attaches it to a parent, into bind. bind searches
 * for each id in a fixed sequence, with every lookup nested inside the previous one's success.
 * Only a full set of 28 found views reaches the constructor, which stores the references. The
 * first missing view instead produces a NullPointerException naming its resource, and getRoot
 * returns the root.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bs.musicplayer.R;

/**
 * A binding is a snapshot of references taken at bind time; every field is final and nothing here
 * queries the hierarchy again, so if a view is later removed or replaced in the tree, the matching
 * field still points at the original object.
 */
public final class DialogBottomSheetSongBinding implements ViewBinding {
    /**
     * bind fills this field by casting the view it was handed, so it is the caller's own view
     * object rather than the result of an id lookup.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Like every field after rootView, this holds a descendant found by id inside bind; bind never
     * builds a binding while any lookup returned null, which is what the NonNull annotation relies
     * on.
     */
    @NonNull
    public final RelativeLayout relativeLayout2;

    @NonNull
    public final RelativeLayout relativeLayout3;
    @NonNull
    public final RelativeLayout relativeLayout5;
    @NonNull
    public final RelativeLayout relativeLayout11;
    @NonNull
    public final RelativeLayout relativeLayout4;
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final RelativeLayout relativeLayout6;
    @NonNull
    public final RelativeLayout relativeLayout10;
    @NonNull
    public final RelativeLayout relativeLayout7;
    @NonNull
    public final RelativeLayout relativeLayout8;
    @NonNull
    public final RelativeLayout relativeLayout9;
    @NonNull
    public final ImageView imageView8;
    @NonNull
    public final LinearLayoutCompat linearLayoutCompat;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final ImageView imageView7;
    @NonNull
    public final ImageView imageView2;
    @NonNull
    public final ImageView imageView6;
    @NonNull
    public final ImageView imageView9;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imageView10;
    @NonNull
    public final ImageView imageView5;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final ImageView imageView3;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final ImageFilterView imageFilterView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final View view;
    /**
     * The Lottie view is bound exactly like the plain Android widgets; the binding performs no
     * animation setup, so playback is left to whoever uses the field.
     */
    @NonNull
    public final LottieAnimationView lottieAnimationView;

    /**
     * Parameter order differs from field declaration order; relativeLayout11, for example, comes
     * after linearLayout near the end. Eleven parameters share the RelativeLayout type and ten
     * share ImageView, so two arguments swapped within a type would still compile and silently
     * bind the wrong view to a field. bind's call must therefore follow this list position by
     * position.
     */
    public DialogBottomSheetSongBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout relativeLayout1,
                                        @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3,
                                        @NonNull RelativeLayout relativeLayout4, @NonNull RelativeLayout relativeLayout5,
                                        @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull RelativeLayout relativeLayout6,
                                        @NonNull RelativeLayout relativeLayout7, @NonNull RelativeLayout relativeLayout8,
                                        @NonNull RelativeLayout relativeLayout9, @NonNull RelativeLayout relativeLayout10,
                                        @NonNull ImageView imageView1, @NonNull ImageView imageView2,
                                        @NonNull ImageView imageView3, @NonNull ImageView imageView4,
                                        @NonNull ImageView imageView5, @NonNull ImageView imageView6,
                                        @NonNull ImageView imageView7, @NonNull ImageView imageView8,
                                        @NonNull ImageView imageView9, @NonNull ImageView imageView10,
                                        @NonNull ImageFilterView imageFilterView, @NonNull LinearLayout linearLayout,
                                        @NonNull RelativeLayout relativeLayout11, @NonNull LottieAnimationView lottieAnimationView,
                                        @NonNull TextView textView1, @NonNull TextView textView2,
                                        @NonNull View view) {
        // Only reference assignment happens here and nothing is validated, so a null slipped past
        // the annotations would surface only when that field is first used.
        this.rootView = root;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;

        this.relativeLayout3 = relativeLayout3;
        this.relativeLayout4 = relativeLayout4;
        this.relativeLayout5 = relativeLayout5;
        this.linearLayoutCompat = linearLayoutCompat;
        this.relativeLayout6 = relativeLayout6;
        this.relativeLayout7 = relativeLayout7;
        this.relativeLayout8 = relativeLayout8;
        this.relativeLayout9 = relativeLayout9;
        this.relativeLayout10 = relativeLayout10;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.imageFilterView = imageFilterView;
        this.linearLayout = linearLayout;
        this.relativeLayout11 = relativeLayout11;
        this.lottieAnimationView = lottieAnimationView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.view = view;
    }

    /**
     * Resolves the descendants of an already inflated root and returns a binding only if each one
     * exists with the expected class. The first failed lookup ends the search, so no later id is
     * queried. The root must be a RelativeLayout because the final step casts it; a root of
     * another class passes every lookup and then fails with ClassCastException.
     */
    @NonNull
    public static DialogBottomSheetSongBinding bind(@NonNull View rootView) {
        // Declared outside the nesting and overwritten just before each lookup, so when control
        // falls out of the nest it holds the id whose lookup last ran, which is exactly the
        // missing one.
        int id;
        id = R.id.M2;
        // findChildViewById searches the views below rootView and yields null when none carries
        // the id; the result is assigned to the declared local type, so a view of a different
        // class under this id raises ClassCastException instead of returning null.
        RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
        // If this first lookup fails, id is still R.id.M2 when control reaches the throw at the
        // end, and none of the other 27 views is searched.
        if (relativeLayout1 != null) {
            id = R.id.N2;
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout2 != null) {
                id = R.id.b3;
                RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
                if (relativeLayout3 != null) {
                    id = R.id.c3;
                    RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
                    if (relativeLayout4 != null) {
                        id = R.id.d3;
                        RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
                        if (relativeLayout5 != null) {
                            // This lookup requires a LinearLayoutCompat even though it sits among
                            // the RelativeLayout lookups; each local's declared type decides the
                            // class the found view must have.
                            id = R.id.i3;
                            LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
                            if (linearLayoutCompat != null) {
                                id = R.id.v3;
                                RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(rootView, id);
                                if (relativeLayout6 != null) {
                                    id = R.id.C3;
                                    RelativeLayout relativeLayout7 = ViewBindings.findChildViewById(rootView, id);
                                    if (relativeLayout7 != null) {
                                        id = R.id.D3;
                                        RelativeLayout relativeLayout8 = ViewBindings.findChildViewById(rootView, id);
                                        if (relativeLayout8 != null) {
                                            id = R.id.H3;
                                            RelativeLayout relativeLayout9 = ViewBindings.findChildViewById(rootView, id);
                                            if (relativeLayout9 != null) {
                                                id = R.id.I3;
                                                RelativeLayout relativeLayout10 = ViewBindings.findChildViewById(rootView, id);
                                                if (relativeLayout10 != null) {
                                                    // The ten ImageView lookups run back to back. If,
                                                    // say, the first seven succeed and the one for
                                                    // R.id.u9 returns null, id equals R.id.u9 when the
                                                    // nesting unwinds, so the message names that
                                                    // resource and no later ImageView is searched.
                                                    id = R.id.W8;
                                                    ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
                                                    if (imageView1 != null) {
                                                        id = R.id.X8;
                                                        ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
                                                        if (imageView2 != null) {
                                                            id = R.id.e9;
                                                            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
                                                            if (imageView3 != null) {
                                                                id = R.id.f9;
                                                                ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
                                                                if (imageView4 != null) {
                                                                    id = R.id.g9;
                                                                    ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (imageView5 != null) {
                                                                        id = R.id.p9;
                                                                        ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (imageView6 != null) {
                                                                            id = R.id.t9;
                                                                            ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (imageView7 != null) {
                                                                                id = R.id.u9;
                                                                                ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (imageView8 != null) {
                                                                                    id = R.id.z9;
                                                                                    ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (imageView9 != null) {
                                                                                        id = R.id.A9;
                                                                                        ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (imageView10 != null) {
                                                                                            id = R.id.R8;
                                                                                            ImageFilterView imageFilterView = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (imageFilterView != null) {
                                                                                                // relativeLayout11 is searched here, after
                                                                                                // linearLayout, rather than alongside
                                                                                                // relativeLayout1 through relativeLayout10; its slot
                                                                                                // in the constructor call follows this position.
                                                                                                id = R.id.zb;
                                                                                                LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (linearLayout != null) {
                                                                                                    id = R.id.kb;
                                                                                                    RelativeLayout relativeLayout11 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (relativeLayout11 != null) {
                                                                                                        id = R.id.nc;
                                                                                                        LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (lottieAnimationView != null) {
                                                                                                            id = R.id.lk;
                                                                                                            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (textView1 != null) {
                                                                                                                id = R.id.Rk;
                                                                                                                TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (textView2 != null) {
                                                                                                                    // The last lookup asks only for View, so a widget of
                                                                                                                    // any class under this id is accepted.
                                                                                                                    id = R.id.wm;
                                                                                                                    View view = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (view != null) {
                                                                                                                        // Reached only when all 28 lookups returned
                                                                                                                        // non-null; the arguments follow the constructor's
                                                                                                                        // parameter order, not the order of the field
                                                                                                                        // declarations.
                                                                                                                        return new DialogBottomSheetSongBinding((RelativeLayout) rootView,
                                                                                                                                relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5, linearLayoutCompat,
                                                                                                                                relativeLayout6, relativeLayout7, relativeLayout8, relativeLayout9, relativeLayout10,
                                                                                                                                imageView1, imageView2, imageView3, imageView4,
                                                                                                                                imageView5, imageView6, imageView7, imageView8,
                                                                                                                                imageView9, imageView10, imageFilterView, linearLayout,
                                                                                                                                relativeLayout11, lottieAnimationView, textView1, textView2,
                                                                                                                                view);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs only on the fall-through path; getResourceName converts the remembered int id into
        // its full resource name and itself throws Resources.NotFoundException if the id is not
        // defined in those resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying one name, so the caller
        // learns the first absent view in lookup order, never the full set of absent views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with attachToRoot fixed to false, so parent only supplies layout parameters for the
     * new root; attaching happens explicitly afterwards. When attachToParent is true, parent must
     * be non-null, because addView is called on it.
     */
    @NonNull
    public static DialogBottomSheetSongBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.J0, parent, false);
        // The view is added before bind runs, so if bind throws, the inflated view has already
        // been placed in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches only the inflated root's own subtree, so attaching to parent does not let
        // it match views that were already in parent.
        return bind(root);
    }

    /**
     * Equivalent to passing no parent and not attaching; with a null parent the inflater generates
     * no layout parameters for the root.
     */
    @NonNull
    public static DialogBottomSheetSongBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that bind received, typed narrowly so callers need no
        // cast.
        return rootView;
    }
}
