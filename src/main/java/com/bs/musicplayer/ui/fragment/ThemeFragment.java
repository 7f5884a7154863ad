/*
 * Shows a horizontal list of theme choices with a preview of the current theme, and hands every
 * choice except the default to EditThemeFragment. loadThemeList builds the rows and reads the
 * stored position into selectedIndex. setupViews wires the views and the adapter, and
 * refreshPreview paints the preview from the saved theme photo file or from the default drawable.
 * selectedIndex is shared by the adapter, the click handler and the editor callback, and each
 * change notifies the old and new rows so their overlay and check mark redraw. A gallery pick
 * comes back through onActivityResult and opens the editor with index -1, and the editor reports
 * back through onThemeEdited.
 */
package com.bs.musicplayer.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.base.GradientItem;
import com.bs.musicplayer.controller.SongController;
import com.bs.musicplayer.player.DefaultRequestOptionsKt;
import com.bs.musicplayer.ringdroid.ToastHelper;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.GradientUtil;
import com.bs.musicplayer.utils.PrefUtils;
import com.dallavan.core.BUtils;
import com.alroren.core.bads.NativeAdHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeFragment extends BaseFragment implements EditThemeFragment.OnEditThemeListener {

    public ImageView previewImage;
    public ImageView previewImageSecondary;
    /**
     * Matched in onActivityResult to recognise the gallery pick.
     */
    public static final int REQUEST_PICK_IMAGE = 724;
    public ThemeAdapter themeAdapter;
    public final List<String> themePaths = new ArrayList<>();
    /**
     * Row that is drawn as selected. It can hold a stored position outside the list, such as -1,
     * so every notify on it is bounds-checked first.
     */
    public int selectedIndex = 0;
    /**
     * Static and not final, so it is shared by all instances. It is both the number of asset rows,
     * counting the default at 0, and the offset subtracted to turn a row position into a gradient
     * index.
     */
    public static int MAX_THEME_COUNT = 12;

    /**
     * Row MAX_THEME_COUNT + k shows gradient k from this list.
     */
    public final List<GradientItem> gradientItems = new ArrayList<>();

    public interface OnThemeListener {
        void onThemeSelected();
    }

    public OnThemeListener themeListener = null;

    /**
     * Returns this so it can be chained when the fragment is built.
     */
    public ThemeFragment withThemeListener(OnThemeListener listener) {
        this.themeListener = listener;
        return this;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.S1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    // Position 0 is the default theme, then the asset images, then one entry per gradient.
    public final void loadThemeList(){
        selectedIndex = PrefUtils.getThemePosition(activity);
        themePaths.clear();
        for (int i=0;i<MAX_THEME_COUNT;i++) {
            // With 12 rows, i=0 gives "" for the default and i=5 gives "theme/5.jpg". Gradient
            // rows below get "" only so that getItemCount counts them; their paths are never read.
            String value = i>0?"theme/"+i+".jpg":"";
            themePaths.add(value);
        }
        gradientItems.clear();
        gradientItems.addAll(GradientUtil.getAllGradientItems());
        for (int i=0;i<gradientItems.size();i++) {
            themePaths.add("");
        }
    }

    public final void setupViews(View view) {
        // Must run first, because the adapter's item count and the initial selectedIndex both come
        // from it.
        loadThemeList();

        NativeAdView nativeAdView = view.findViewById(R.id.I0);
        BUtils.populateNativeAdView(NativeAdHolder.getNextAd(getContext()),nativeAdView,false,true);

        view.findViewById(R.id.Q2).setOnClickListener(this::goBack);

        previewImage = view.findViewById(R.id.r9);
        previewImageSecondary = view.findViewById(R.id.V8);
        RecyclerView recyclerView = view.findViewById(R.id.Cf);

        themeAdapter = new ThemeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(themeAdapter);

        // previewImage is assigned above, so the null guard in refreshPreview passes here.
        refreshPreview();
        View btnImport = view.findViewById(R.id.L2);
        btnImport.setOnClickListener(this::pickImage);

        // The stored position can fall outside the rows (negative for an imported photo), and such
        // a value is not scrolled to.
        if(selectedIndex>=0 && selectedIndex < themePaths.size()){
            recyclerView.scrollToPosition(selectedIndex);
        }

        FirebaseHelper.logEvent("on_show_theme");
    }

    private void pickImage(View view){
        // The catch covers a device with no app that handles ACTION_PICK; the user gets a toast
        // instead of a crash.
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getContext(),"No found application",Toast.LENGTH_SHORT).show();
        }
    }


    public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            return new ViewHolder(inflater.inflate(R.layout.l4, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position == 0) {
                Glide.with(activity).asBitmap().load(R.drawable.S3).into(holder.thumbnail);
                holder.gradientView.setVisibility(View.INVISIBLE);
            } else {
                if(position < MAX_THEME_COUNT) {
                    String uri = "file:///android_asset/" + Uri.parse(themePaths.get(position));
                    Glide.with(ThemeFragment.this.activity).asBitmap().load(uri).into(holder.thumbnail);
                    holder.gradientView.setVisibility(View.INVISIBLE);
                }else{
                    // Gradient entries come after the asset themes
                    GradientItem item = gradientItems.get(position-MAX_THEME_COUNT);
                    // With MAX_THEME_COUNT 12, row 14 maps to gradientItems index 2. The thumbnail
                    // is not reloaded on this branch; the gradient view is shown over it instead.
                    int[] gradientColors = item.getColors();
                    GradientDrawable gradientDrawable = new GradientDrawable(item.getOrientation(), gradientColors);
                    holder.gradientView.setVisibility(View.VISIBLE);
                    holder.gradientView.setBackground(gradientDrawable);
                }
            }

            // Any selected row gets the overlay, but the check mark is never shown on the default
            // row 0.
            holder.overlay.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
            holder.checkMark.setVisibility(position != 0 && selectedIndex == position ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return themePaths.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final ImageView thumbnail;
            public final View overlay;
            public final ImageView checkMark;
            public final ImageView gradientView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.M9);
                overlay = itemView.findViewById(R.id.Jm);
                checkMark = itemView.findViewById(R.id.Y8);
                gradientView = itemView.findViewById(R.id.Cm);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                int adapterPosition = getAbsoluteAdapterPosition();
                // A negative value (NO_POSITION) means the holder is no longer bound to a row.
                // Returning here keeps -1 from becoming the selection.
                if (adapterPosition < 0) return;

                int oldSelectedIndex = selectedIndex;
                selectedIndex = adapterPosition;

                // Both the old row and the new row are rebound so the highlight moves.
                if (oldSelectedIndex >= 0 && oldSelectedIndex < themePaths.size()) {
                    notifyItemChanged(oldSelectedIndex);
                }
                notifyItemChanged(adapterPosition);

                if (adapterPosition == 0) {
                    // Reset to the default theme and drop the custom photo
                    PrefUtils.setThemePosition(activity, adapterPosition);
                    // Deleting the photo makes a later refreshPreview take its default-drawable
                    // branch.
                    File file = SongController.getThemePhotoFile(activity);
                    if (file.exists()) {
                        file.delete();
                    }
                    Glide.with(activity).load(R.drawable.S3).into(previewImage);
                    if (themeListener != null) {
                        themeListener.onThemeSelected();
                    }
                } else {
                    // The stored position is not written on this path. onThemeEdited later
                    // re-reads the preference and corrects selectedIndex to whatever it then
                    // holds.
                    openEditorFor(adapterPosition);
                }
            }
        }
    }

    private void goBack(View view) {
        activity.onBackPressed();
    }

    public void reloadPreview(){
        refreshPreview();
    }

    /**
     * Casts the host to MainActivity, so any other host activity throws ClassCastException here.
     * The ad is shown after the editor is added.
     */
    public final void openEditorFor(int themeIndex) {
        ((MainActivity) activity).addFragmentWithCustomAnimation(EditThemeFragment.newInstance(themeIndex,null).setListener(this));
        AppUtil.showAd(getActivity());
    }

    public final void refreshPreview() {
        // previewImage is null until setupViews runs, so calls made earlier (including
        // reloadPreview) do nothing.
        if(previewImage == null){
            return;
        }

        int pos = PrefUtils.getThemePosition(activity);
        int oldSelected = selectedIndex;
        selectedIndex = pos;
        // Only the previously highlighted row is notified here.
        if (oldSelected >= 0 && oldSelected < themePaths.size()) {
            themeAdapter.notifyItemChanged(oldSelected);
        }
        File file = SongController.getThemePhotoFile(activity);
        // Memory and disk caching are both off, so a photo rewritten at the same file path is
        // decoded again instead of being served stale. S3 shows while it loads.
        RequestOptions options = ((RequestOptions) DefaultRequestOptionsKt.defaultRequestOptions()).placeholder(R.drawable.S3).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        if (file.exists()) {
            Glide.with(this)
                    .load(file)
                    .apply(options)
                    .into(previewImage);
         // The secondary preview gets the photo only when the stored position is negative, the
         // same -1 index the import path passes to the editor. Otherwise it keeps what it last
         // showed.
         if(pos<0) {
                Glide.with(this)
                        .load(file)
                        .apply(options)
                        .into(previewImageSecondary);
            }

        } else {
            Glide.with(this)
                    .load(R.drawable.S3)
                    .apply(options)
                    .into(previewImage);
            Glide.with(this)
                    .load(R.drawable.S3)
                    .apply(options)
                    .into(previewImageSecondary);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Returns early whenever no result data came back, before the request code is even
        // checked.
        if (intent == null) return;

        if (requestCode == REQUEST_PICK_IMAGE) {
            Uri imageUri = intent.getData();
            if (imageUri != null) {
                ((MainActivity) activity).addFragmentWithCustomAnimation(EditThemeFragment.newInstance(-1,imageUri).setListener(this));
            }else{
                // A result without a data URI shows string G3 instead of opening the editor.
                ToastHelper.show(activity,R.string.G3, activity,0);
            }
        }
    }

    @Override
    public void onThemeEdited() {
        // Both bounds checks matter, because a stored -1 for an imported photo has no row to
        // redraw.
        int oldSelected = selectedIndex;
        selectedIndex = PrefUtils.getThemePosition(activity);

        if (oldSelected >= 0 && oldSelected < themePaths.size()) {
            themeAdapter.notifyItemChanged(oldSelected);
        }
        if (selectedIndex >= 0 && selectedIndex < themePaths.size()) {
            themeAdapter.notifyItemChanged(selectedIndex);
        }
    }
}
