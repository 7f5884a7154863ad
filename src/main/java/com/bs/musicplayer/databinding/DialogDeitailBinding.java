/*
 * Binds a layout whose root is a ScrollView and exposes 26 descendant views, six RelativeLayouts
 * and twenty TextViews, as final non-null fields. Control runs from inflate, which inflates the
 * layout resource and optionally attaches it to a parent, into bind. bind looks up every id in a
 * fixed order, with each lookup nested inside the success of the one before. Only when all 26 are
 * found does bind call the constructor, which just stores the references. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id not found, and getRoot hands
 * back the root.
 */
package com.bs.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bs.musicplayer.R;

/**
 * A binding is a fixed snapshot of references taken at bind time; the fields are final, so if
 * views are later removed or replaced in the hierarchy, these references keep pointing at the
 * original objects.
 */
public final class DialogDeitailBinding implements ViewBinding {
    /**
     * Typed as ScrollView because bind casts the view it receives to that class; it is the
     * caller's view itself, not a lookup result.
     */
    @NonNull
    public final ScrollView rootView;

    /**
     * Field declaration order here is unrelated to lookup or constructor order: relativeLayout1
     * and relativeLayout3 are declared at the end and the TextViews appear out of numeric order,
     * so the constructor and bind are the places to read for sequence.
     */
    @NonNull
    public final RelativeLayout relativeLayout2;
    @NonNull
    public final RelativeLayout relativeLayout4;
    @NonNull
    public final RelativeLayout relativeLayout5;
    @NonNull
    public final RelativeLayout relativeLayout6;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView7;
    @NonNull
    public final TextView textView18;
    @NonNull
    public final TextView textView11;
    @NonNull
    public final TextView textView12;
    @NonNull
    public final TextView textView20;
    @NonNull
    public final TextView textView19;
    @NonNull
    public final TextView textView17;
    @NonNull
    public final TextView textView15;
    @NonNull
    public final TextView textView13;
    @NonNull
    public final TextView textView16;
    @NonNull
    public final TextView textView10;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView9;
    @NonNull
    public final TextView textView8;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView4;
    /**
     * Although declared near the end, relativeLayout1 is the first view bind searches for, so a
     * layout lacking it fails before any other lookup runs.
     */
    @NonNull
    public final RelativeLayout relativeLayout1;
    @NonNull
    public final RelativeLayout relativeLayout3;

    /**
     * Parameters come in numeric order, six RelativeLayouts then twenty TextViews, matching the
     * order in which bind finds them. With twenty parameters of the same TextView type, two
     * arguments passed in the wrong slots would compile without error and silently bind the wrong
     * view to a field, so bind's positional call must be kept in step with this list.
     */
    public DialogDeitailBinding(@NonNull ScrollView root, @NonNull RelativeLayout relativeLayout1,
                                @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3,
                                @NonNull RelativeLayout relativeLayout4, @NonNull RelativeLayout relativeLayout5,
                                @NonNull RelativeLayout relativeLayout6, @NonNull TextView textView1,
                                @NonNull TextView textView2, @NonNull TextView textView3,
                                @NonNull TextView textView4, @NonNull TextView textView5,
                                @NonNull TextView textView6, @NonNull TextView textView7,
                                @NonNull TextView textView8, @NonNull TextView textView9,
                                @NonNull TextView textView10, @NonNull TextView textView11,
                                @NonNull TextView textView12, @NonNull TextView textView13,
                                @NonNull TextView textView14, @NonNull TextView textView15,
                                @NonNull TextView textView16, @NonNull TextView textView17,
                                @NonNull TextView textView18, @NonNull TextView textView19,
                                @NonNull TextView textView20) {
        // Only reference assignment happens here and nothing is checked, so a null slipped past
        // the annotations would go unnoticed until the field is used.
        this.rootView = root;
        this.relativeLayout1 = relativeLayout1;
        this.relativeLayout2 = relativeLayout2;
        this.relativeLayout3 = relativeLayout3;
        this.relativeLayout4 = relativeLayout4;
        this.relativeLayout5 = relativeLayout5;
        this.relativeLayout6 = relativeLayout6;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        // Assigning textView3 last has no effect: Java requires each final field to be assigned
        // exactly once before the constructor returns and checks this at compile time, so the
        // order of these assignments is free.
        this.textView3 = textView3;
    }

    /**
     * Resolves the descendant views of an already inflated root and returns a binding only if
     * every one exists with the expected class. The first failure stops the search, so no later id
     * is queried.
     */
    @NonNull
    public static DialogDeitailBinding bind(@NonNull View rootView) {
        // Declared outside the nesting so it survives the fall-through; because it is overwritten
        // just before each lookup, it holds the id whose lookup last ran, which on failure is the
        // missing one.
        int id;
        id = R.id.Fa;
        // findChildViewById searches below rootView and yields null when no view carries the id;
        // the result is assigned to the declared local type, so a view of another class under the
        // same id raises ClassCastException instead of returning null.
        RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
        // If this first lookup fails, id is still R.id.Fa when control drops to the throw at the
        // end, and no further view is searched.
        if (relativeLayout1 != null) {
            id = R.id.Ga;
            RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout2 != null) {
                id = R.id.Ha;
                RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
                if (relativeLayout3 != null) {
                    id = R.id.Ia;
                    RelativeLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
                    if (relativeLayout4 != null) {
                        id = R.id.Ja;
                        RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
                        if (relativeLayout5 != null) {
                            id = R.id.Ka;
                            RelativeLayout relativeLayout6 = ViewBindings.findChildViewById(rootView, id);
                            if (relativeLayout6 != null) {
                                // TextView lookups start only after all six RelativeLayouts have
                                // been found. For example, if the TextViews for R.id.Wj and
                                // R.id.Xj resolve but R.id.Yj does not, id equals R.id.Yj at the
                                // throw, and the message names that resource rather than any of
                                // the seventeen TextViews after it.
                                id = R.id.Wj;
                                TextView textView1 = ViewBindings.findChildViewById(rootView, id);
                                if (textView1 != null) {
                                    id = R.id.Xj;
                                    TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                                    if (textView2 != null) {
                                        id = R.id.Yj;
                                        TextView textView3 = ViewBindings.findChildViewById(rootView, id);
                                        if (textView3 != null) {
                                            id = R.id.Zj;
                                            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
                                            if (textView4 != null) {
                                                id = R.id.ak;
                                                TextView textView5 = ViewBindings.findChildViewById(rootView, id);
                                                if (textView5 != null) {
                                                    id = R.id.bk;
                                                    TextView textView6 = ViewBindings.findChildViewById(rootView, id);
                                                    if (textView6 != null) {
                                                        id = R.id.ck;
                                                        TextView textView7 = ViewBindings.findChildViewById(rootView, id);
                                                        if (textView7 != null) {
                                                            id = R.id.dk;
                                                            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
                                                            if (textView8 != null) {
                                                                id = R.id.ek;
                                                                TextView textView9 = ViewBindings.findChildViewById(rootView, id);
                                                                if (textView9 != null) {
                                                                    id = R.id.fk;
                                                                    TextView textView10 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (textView10 != null) {
                                                                        id = R.id.gk;
                                                                        TextView textView11 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (textView11 != null) {
                                                                            id = R.id.hk;
                                                                            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (textView12 != null) {
                                                                                id = R.id.jk;
                                                                                TextView textView13 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (textView13 != null) {
                                                                                    id = R.id.rk;
                                                                                    TextView textView14 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textView14 != null) {
                                                                                        id = R.id.uk;
                                                                                        TextView textView15 = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textView15 != null) {
                                                                                            id = R.id.vk;
                                                                                            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (textView16 != null) {
                                                                                                id = R.id.Gk;
                                                                                                TextView textView17 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (textView17 != null) {
                                                                                                    id = R.id.Hk;
                                                                                                    TextView textView18 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (textView18 != null) {
                                                                                                        id = R.id.Nk;
                                                                                                        TextView textView19 = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (textView19 != null) {
                                                                                                            id = R.id.Pk;
                                                                                                            TextView textView20 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (textView20 != null) {
                                                                                                                // Reached only after all 26 lookups succeed. The
                                                                                                                // cast requires the root to be a ScrollView; a root
                                                                                                                // of any other class passes every lookup and then
                                                                                                                // fails here with ClassCastException.
                                                                                                                return new DialogDeitailBinding((ScrollView) rootView,
                                                                                                                        relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5,
                                                                                                                        relativeLayout6, textView1, textView2, textView3, textView4,
                                                                                                                        textView5, textView6, textView7, textView8, textView9,
                                                                                                                        textView10, textView11, textView12, textView13, textView14,
                                                                                                                        textView15, textView16, textView17, textView18, textView19, textView20);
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
        // Only reached on the fall-through path; getResourceName converts the remembered int id
        // into its full resource name and itself throws Resources.NotFoundException if the id is
        // not defined in those resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException with a single name, so callers
        // learn the first absent view in lookup order, not all of them.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the layout resource with attachToRoot fixed to false, so parent only contributes
     * layout parameters for the new root, then attaches it manually if asked and binds it. When
     * attachToParent is true, parent must not be null, because addView is invoked on it.
     */
    @NonNull
    public static DialogDeitailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.K0, parent, false);
        // The view is added before bind runs, so if bind throws, the newly inflated view has
        // already been placed in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches only the inflated root's own subtree; views already present in parent are
        // never matched.
        return bind(root);
    }

    /**
     * Equivalent to passing no parent and not attaching; with a null parent the inflater generates
     * no layout parameters for the root.
     */
    @NonNull
    public static DialogDeitailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        // Returns the ScrollView that bind received, typed narrowly so callers need no cast.
        return rootView;
    }
}
