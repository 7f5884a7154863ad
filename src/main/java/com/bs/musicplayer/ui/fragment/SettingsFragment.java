/*
 * Runs the settings screen: two on/off preferences, a language picker dialog, a seek bar for the
 * number of history entries, an entry that opens AddWidgetFragment, a back button, and a
 * PlayMinibarFragment added as a child. onViewCreated calls initViews, which sets click listeners,
 * shows the current PrefUtils values in the icons, language label and seek bar, and installs the
 * mini bar. onClick dispatches by view id. The language dialog gets its rows from
 * populateLanguages, which also sets selectedLanguageIndex; a row click saves the language code,
 * updates the label and recreates the activity. The five miniBar methods forward player events to
 * each added PlayMinibarFragment child.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.LanguageItem;
import com.bs.musicplayer.service.NotificationHelper;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Position of the checked language. populateLanguages sets it, and showLanguageDialog uses it
     * to scroll the list.
     */
    public int selectedLanguageIndex = 0;
    public TextView currentLanguageText;
    public TextView progressText;
    
    public ImageView themeIcon;
    public ImageView notificationIcon;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.F1, container, false);
    }

    /**
     * The child list is read on each call, and only added PlayMinibarFragment instances are
     * called. Calls made before initViews commits the mini bar therefore do nothing.
     */
    public void updateMiniBarPrevious() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).updateFavoriteIcon();
            }
        }
    }

    public void updateMiniBarPlay() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).resetProgressView();
            }
        }
    }

    public void updateMiniBarPause() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).refreshSongInfo();
            }
        }
    }

    public void pauseMiniBarAnimations() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).pauseAnimations();
            }
        }
    }

    public void updateMiniBarNext() {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && fragment instanceof PlayMinibarFragment) {
                ((PlayMinibarFragment) fragment).resumeAnimations();
            }
        }
    }

    public final void showLanguageDialog() {
        // Languages data
        List<LanguageItem> languageItems = new ArrayList<>();
        // Runs before the adapter is built, so selectedLanguageIndex is current for the scroll
        // below.
        populateLanguages(languageItems);

        // Create dialog
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.N0);

        // Set dialog properties
        Window window = dialog.getWindow();
        if (window != null) {
            // Replaces the dialog window's default background with a transparent one, so only the
            // layout's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Initialize views
        TextView closeButton = dialog.findViewById(R.id.pk);

        RecyclerView recyclerView = dialog.findViewById(R.id.dg);
        // Setup RecyclerView
        LanguageAdapter adapter = new LanguageAdapter(languageItems, dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Scroll to selected item
        if (selectedLanguageIndex < languageItems.size()) {
            recyclerView.scrollToPosition(selectedLanguageIndex);
        }
        // Set click listeners
        closeButton.setOnClickListener(v -> dismissDialog(dialog, v));

        // Show dialog
        dialog.show();
    }

    public final void populateLanguages(List<LanguageItem> languageItems) {
        // Each code becomes a LanguageItem named by Locale.getDisplayLanguage, which is shown in
        // the device's current default locale.
        String[] allCodes = activity.getResources().getStringArray(R.array.e);

        // The loop never breaks, so the last match wins; updateLanguageText keeps the first. A
        // saved language is compared ignoring case, and the device default only exactly. With
        // codes {en, fr, de} and "FR" saved, index 1 is checked. With no match, index 0 is
        // checked.
        int finalIndex = 0;
        for (int i = 0; i < allCodes.length; i++) {
            Locale locale = new Locale(allCodes[i]);
            String name = locale.getDisplayLanguage();
            languageItems.add(new LanguageItem(allCodes[i], name, false));

            if (PrefUtils.getLanguage(activity) != null) {
                if (PrefUtils.getLanguage(activity).equalsIgnoreCase(allCodes[i])) {
                    finalIndex = i;
                }
            } else {
                if (Locale.getDefault().getLanguage().equals(allCodes[i])) {
                    finalIndex = i;
                }
            }
        }
        // Guards an empty code array, where index 0 does not exist.
        if (finalIndex < languageItems.size()) {
            languageItems.get(finalIndex).setChecked(true);
        }

        selectedLanguageIndex = finalIndex;
    }

    /**
     * Used as the close button's listener; it only dismisses the given dialog.
     */
    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * An inner, non-static class, so rows can reach the fragment's activity and
     * currentLanguageText.
     */
    public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

        public final List<LanguageItem> languageItems;
        public final Dialog dialog;

        public LanguageAdapter(List<LanguageItem> languageItems, Dialog dialog) {
            this.languageItems = languageItems;
            this.dialog = dialog;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.O, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            LanguageItem item = languageItems.get(position);
            holder.nameText.setText(item.getName());
            // The checked state is set on every bind because recycled holders keep the state of
            // their previous row.
            holder.radioButton.setChecked(item.isChecked());
        }

        @Override
        public int getItemCount() {
            return languageItems.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public RadioButton radioButton;
            public TextView nameText;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                radioButton = itemView.findViewById(R.id.zf);
                nameText = itemView.findViewById(R.id.yk);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // getAdapterPosition is negative when the holder is not tied to a row, for example
                // during a layout change, so the click is ignored.
                if (position < 0) return;

                LanguageItem selectedItem = languageItems.get(position);

                // The code is saved and the label updated before the dialog is dismissed, and only
                // then is the host activity recreated.
                PrefUtils.setLanguage(activity, selectedItem.getCode());

                currentLanguageText.setText(selectedItem.getName());

                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                requireActivity().recreate();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void initViews(View view) {
        AppUtil.loadBanner(activity, view.findViewById(R.id.O0));

        view.findViewById(R.id.Q2).setOnClickListener(this);
        view.findViewById(R.id.Ab).setOnClickListener(this);
        view.findViewById(R.id.Kb).setOnClickListener(this);
        view.findViewById(R.id.Cb).setOnClickListener(this);
        view.findViewById(R.id.rb).setOnClickListener(this);

        currentLanguageText = view.findViewById(R.id.wl);
        progressText = view.findViewById(R.id.Bl);
        
        themeIcon = view.findViewById(R.id.J9);
        notificationIcon = view.findViewById(R.id.K9);
        
        SeekBar progressBar = view.findViewById(R.id.dh);
        // Both toggles use the same two drawables: x9 when the preference is true, w9 when it is
        // false.
        themeIcon.setImageResource(PrefUtils.getHeadset(activity) ? R.drawable.x9 : R.drawable.w9);
        notificationIcon.setImageResource(PrefUtils.getSearchBar(activity) ? R.drawable.x9 : R.drawable.w9);

        Locale locale;
        // Uses the saved language code, or the device default language when none is saved.
        if (PrefUtils.getLanguage(activity) != null) {
            locale = new Locale(PrefUtils.getLanguage(activity));
        } else {
            locale = new Locale(Locale.getDefault().getLanguage());
        }
        currentLanguageText.setText(locale.getDisplayLanguage());

        // The seek bar holds the stored value minus 10, so max 90 covers 10 to 100. A stored 30
        // sets progress 20; dragging to 45 shows 55, and releasing saves 55.
        progressBar.setMax(90);
        progressText.setText("" + PrefUtils.getNumOfHistory(activity));
        progressBar.setProgress(PrefUtils.getNumOfHistory(activity) - 10);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progressText.setText("" + (progress + 10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is saved only when the drag ends, not on each change. MainActivity's
                // handler, if it is set, is then asked to refresh home and history.
                PrefUtils.setNumOfHistory(activity, seekBar.getProgress() + 10);

                Handler handler = MainActivity.mainHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(MainActivity.MSG_UPDATE_HOME_AND_HISTORY);
                }
            }
        });



        // Each initViews call replaces whatever is in the qd container with a new mini bar.
        PlayMinibarFragment miniBar = new PlayMinibarFragment();

        getChildFragmentManager().beginTransaction()
                .replace(R.id.qd, miniBar)
                .commit();


        FirebaseHelper.logEvent("on_show_setting");
    }

    public final void updateLanguageText() {
        // Any exception, for example currentLanguageText still being null before initViews, is
        // printed and the label is left unchanged.
        try {
            String[] allCodes = getResources().getStringArray(R.array.e);

            String languageName = "";
            // The first code that equals the saved language, or the device default when none is
            // saved, wins, and then the loop stops. The label stays "" if nothing matches.
            for (String allCode : allCodes) {
                if (PrefUtils.getLanguage(activity) != null
                        && PrefUtils.getLanguage(activity).equalsIgnoreCase(allCode)) {
                    Locale locale = new Locale(allCode);
                    languageName = locale.getDisplayLanguage();
                    break;
                }
                if (PrefUtils.getLanguage(activity) == null
                        && Locale.getDefault().getLanguage().equals(allCode)) {
                    Locale locale = new Locale(allCode);
                    languageName = locale.getDisplayLanguage();
                    break;
                }
            }

            currentLanguageText.setText(languageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The switch uses resource ids as case constants, which the annotation's lint warning is
        // about.
        switch (v.getId()) {
            case R.id.Q2:
                activity.onBackPressed();

                break;
            case R.id.Ab:
                // Flips the boolean, then reads it again so the icon shows the stored value.
                boolean isDarkMode = PrefUtils.getHeadset(activity);
                PrefUtils.setHeadset(activity, !isDarkMode);

                themeIcon.setImageResource(PrefUtils.getHeadset(activity) ? R.drawable.x9 : R.drawable.w9);

                break;
            case R.id.Kb:
                // Flips the second preference, updates its icon, and then runs
                // NotificationHelper.initialize with the activity.
                PrefUtils.setSearchBar(activity, !PrefUtils.getSearchBar(activity));
                
                notificationIcon.setImageResource(PrefUtils.getSearchBar(activity) ? R.drawable.x9 : R.drawable.w9);
                NotificationHelper.initialize(activity);

                break;
            case R.id.Cb:
                showLanguageDialog();

                break;
            case R.id.rb:
                // This local activity shadows the field. The cast assumes the host is a
                // MainActivity and throws ClassCastException otherwise. AddWidgetFragment is
                // opened before the ad is shown.
                MainActivity activity = (MainActivity) getActivity();
                activity.addFragmentWithCustomAnimation(new AddWidgetFragment());

                AppUtil.showAd(getActivity());

                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super, once the view exists, so initViews can find its child views.
        initViews(view);
    }

}
