/*
 * Shows and edits the audio effects held in static fields of SongService: five equalizer band
 * sliders, a bass boost dial, a reverb dial and a horizontal list of nine presets. onViewCreated
 * sets the on/off overlay and icon from a stored switch, then bindViews wires the dials, calls
 * setupBandSliders and builds the preset list. setupBandSliders maps each band's level range onto
 * a slider that starts at 0. Moving a slider writes the level straight to the equalizer and moves
 * the list highlight to its last, custom entry; picking another entry applies an equalizer preset
 * and moves the sliders. Dial and preset choices go to PrefSong at once, and band levels are saved
 * when the fragment is destroyed.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.bean.EqualizerItem;
import com.bs.musicplayer.service.SongService;
import com.bs.musicplayer.ui.view.CircularSeekBar;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.PrefSong;
import com.bs.musicplayer.utils.PrefUtils;

import java.util.ArrayList;

public class EqualizerFragment extends BaseFragment {
    public ImageView enableIcon;
    public View overlayView;
    public RecyclerView equalizerList;

    public short bandCount = 5;
    /**
     * Band indexes 0 to 4 are used directly with the equalizer and bandLevels, without checking
     * how many bands the equalizer reports.
     */
    public final short band0 = (short) 0;
    public final short band1 = (short)1;
    public final short band2 = (short) 2;
    public final short band3 = (short) 3;
    public final short band4 = (short) 4;
    /**
     * Each band's level minus the equalizer's minimum level, so a value can be used as slider
     * progress (0 to max − min).
     */
    public final float[] bandLevels = new float[5];
    public EqualizerAdapter adapter;
    /**
     * Entries shown by the adapter; index 8 is the custom entry, and bindViews, onClick and
     * selectCustomPreset keep exactly one entry marked selected.
     */
    public final ArrayList<EqualizerItem> presetItems = new ArrayList<>();

    public SeekBar bandSeekBar1;
    public SeekBar bandSeekBar2;
    public SeekBar bandSeekBar3;
    public SeekBar bandSeekBar4;
    public SeekBar bandSeekBar5;

    /**
     * Set by the dials' onProgressChanged and applied to the effect only when the touch ends;
     * reverbPreset and bassBoostStrength are effect values, the progress fields below are raw dial
     * positions.
     */
    public short reverbPreset = -1;
    public short bassBoostStrength = -1;

    /**
     * Raw dial progress, saved to PrefSong so bindViews can restore the dial with setProgress.
     */
    public int reverbProgress;
    public int bassBoostProgress;
    /**
     * Index of the highlighted entry in presetItems, kept between 0 and 8.
     */
    public int selectedPreset = 0;
    public double scale = 1;

    /**
     * Looks up every control in the inflated layout and fills it from the effects and PrefSong; it
     * uses activity and resources, so it runs from onViewCreated after the layout exists.
     */
    @SuppressLint("SetTextI18n")
    public final void bindViews(View v) {
        bandSeekBar1 = v.findViewById(R.id.Yg);
        bandSeekBar2 = v.findViewById(R.id.Zg);
        bandSeekBar3 = v.findViewById(R.id.ah);
        bandSeekBar4 = v.findViewById(R.id.bh);
        bandSeekBar5 = v.findViewById(R.id.ch);

        // If the drawable fails to load, the error is printed and the sliders keep their default
        // look.
        try {
            bandSeekBar1.setProgressDrawable(getResources().getDrawable(R.drawable.H3));
            bandSeekBar2.setProgressDrawable(getResources().getDrawable(R.drawable.H3));
            bandSeekBar3.setProgressDrawable(getResources().getDrawable(R.drawable.H3));
            bandSeekBar4.setProgressDrawable(getResources().getDrawable(R.drawable.H3));
            bandSeekBar5.setProgressDrawable(getResources().getDrawable(R.drawable.H3));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView textView1 = v.findViewById(R.id.Xi);
        TextView textView2 = v.findViewById(R.id.Yi);
        TextView textView3 = v.findViewById(R.id.Zi);
        TextView textView4 = v.findViewById(R.id.aj);
        TextView textView5 = v.findViewById(R.id.bj);
        try {
            // getCenterFreq reports milliHertz, so dividing by 1000 gives whole Hertz, e.g. 60000
            // becomes "60Hz"; with no equalizer the labels keep their layout text.
            if (SongService.equalizer != null) {
                textView1.setText((SongService.equalizer.getCenterFreq(band0) / 1000) + "Hz");
                textView2.setText((SongService.equalizer.getCenterFreq(band1) / 1000) + "Hz");
                textView3.setText((SongService.equalizer.getCenterFreq(band2) / 1000) + "Hz");
                textView4.setText((SongService.equalizer.getCenterFreq(band3) / 1000) + "Hz");
                textView5.setText((SongService.equalizer.getCenterFreq(band4) / 1000) + "Hz");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        CircularSeekBar circularSeekBar1 = v.findViewById(R.id.fh);
        CircularSeekBar circularSeekBar2 = v.findViewById(R.id.eh);

        circularSeekBar1.setCircleProgressColor(ContextCompat.getColor(activity, R.color.I0));
        circularSeekBar1.setCircleColor(ContextCompat.getColor(activity, R.color.Z0));
        circularSeekBar1.setPointerColor(ContextCompat.getColor(activity, R.color.I0));

        circularSeekBar2.setCircleProgressColor(ContextCompat.getColor(activity, R.color.I0));
        circularSeekBar2.setCircleColor(ContextCompat.getColor(activity, R.color.Z0));
        circularSeekBar2.setPointerColor(ContextCompat.getColor(activity, R.color.I0));

        // A stored dial position is restored only when the matching effect exists; otherwise the
        // dial starts at 0.
        int bassValue = 0;
        if (SongService.bassBoost != null) {
            try {
                bassValue = PrefSong.getBassStrength(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int reverbValue = 0;
        // The reverb dial is restored through getEqualizerPreset, the same key that its
        // onStopTrackingTouch writes with setEqualizerPreset.
        if (SongService.presetReverb != null) {
            try {
                reverbValue = PrefSong.getEqualizerPreset(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        circularSeekBar1.setProgress(bassValue);
        circularSeekBar2.setProgress(reverbValue);

        circularSeekBar1.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            // Only computes values while dragging. Example: progress 10 gives 10 × 52.63158 =
            // 526.3, truncated to 526; progress 19 gives 1000.
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int i, boolean z) {
                // Scale the dial progress to the bass boost strength range
                bassBoostStrength = (short)(((float) i) * 52.63158f);
                bassBoostProgress = i;
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {
                // The raw progress is saved even if the effect call below throws, for example when
                // bassBoost is null; the error is only printed.
                PrefSong.setBassStrength(activity, bassBoostProgress);
                try {
                    SongService.bassBoost.setStrength(bassBoostStrength);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {

            }
        });

        circularSeekBar2.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            // Integer division: progress 10 gives 60 / 19 = 3, and progress 19 gives 114 / 19 = 6.
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int i, boolean z) {
                // Scale the dial progress to a reverb preset index
                reverbPreset = (short)(i * 6 / 19);
                reverbProgress = i;
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {
                // Saved before the effect call, so the dial position survives even if presetReverb
                // is null and the call throws.
                PrefSong.setEqualizerPreset(activity, reverbProgress);
                try {
                    SongService.presetReverb.setPreset(reverbPreset);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {

            }
        });

        // Needs the equalizer's level range, so it does nothing when no equalizer exists and the
        // band sliders are then left unwired.
        setupBandSliders();

        Button button = new Button(activity);
        button.setBackgroundColor(ContextCompat.getColor(activity, R.color.I0));
        button.setTextColor(-1);

        addPresetItems();

        // A stored value above 8 is clamped to the custom entry so get() below stays in range;
        // addPresetItems must already have filled the list.
        selectedPreset = PrefSong.getReverbPreset(activity);
        if (selectedPreset > 8) {
            selectedPreset = 8;
        }

        ArrayList<EqualizerItem> arrayList = presetItems;
        arrayList.get(selectedPreset).selected = true;

        equalizerList = v.findViewById(R.id.bg);
        adapter = new EqualizerAdapter();
        // Horizontal list; scrollToPosition brings the highlighted entry into view.
        equalizerList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        equalizerList.setAdapter(adapter);
        equalizerList.scrollToPosition(selectedPreset);
    }

    /**
     * Maps the range [min, max] onto 0..max − min: with a range of −1500 to 1500 each slider gets
     * max 3000, and a band at level 0 shows progress 1500.
     */
    @SuppressLint("SetTextI18n")
    public final void setupBandSliders() {
        if (SongService.equalizer == null) {
            return;
        }
        // Index 0 of getBandLevelRange is the minimum level and index 1 the maximum, both in
        // millibels.
        short s = SongService.equalizer.getBandLevelRange()[0];
        short s2 = SongService.equalizer.getBandLevelRange()[1];

        ProgressBar progressBar = bandSeekBar1;
        int i = s2 - s;
        progressBar.setMax(i);
        bandSeekBar2.setMax(i);
        bandSeekBar3.setMax(i);
        bandSeekBar4.setMax(i);
        bandSeekBar5.setMax(i);

        // Final copy of the minimum so the listeners can turn progress back into a level as s3 +
        // progress.
        final short s3 = s;
        bandLevels[band0] = SongService.equalizer.getBandLevel(band0) - s3;
        bandLevels[band1] = SongService.equalizer.getBandLevel(band1) - s3;
        bandLevels[band2] = SongService.equalizer.getBandLevel(band2) - s3;
        bandLevels[band3] = SongService.equalizer.getBandLevel(band3) - s3;
        bandLevels[band4] = SongService.equalizer.getBandLevel(band4) - s3;

        // No listeners are attached yet, so these initial setProgress calls do not write anything
        // back to the equalizer.
        bandSeekBar1.setProgress((int) bandLevels[band0]);
        bandSeekBar2.setProgress((int) bandLevels[band1]);
        bandSeekBar3.setProgress((int) bandLevels[band2]);
        bandSeekBar4.setProgress((int) bandLevels[band3]);
        bandSeekBar5.setProgress((int) bandLevels[band4]);

        bandSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs on every progress change, including setProgress calls from the preset list,
            // then reads the level back so bandLevels holds what the equalizer actually stored.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                try {
                    SongService.equalizer.setBandLevel(band0, (short) (s3 + i));
                    bandLevels[band0] = SongService.equalizer.getBandLevel(band0) - s3;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only a user touch starts tracking, so dragging a slider moves the highlight to the
            // custom entry while preset-driven setProgress calls do not.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                selectCustomPreset();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same wiring as the first slider, for band 1.
        bandSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                try {
                    SongService.equalizer.setBandLevel(band1, (short) (s3 + i));
                    bandLevels[band1] = SongService.equalizer.getBandLevel(band1) - s3;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                selectCustomPreset();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same wiring as the first slider, for band 2.
        bandSeekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                try {
                    SongService.equalizer.setBandLevel(band2, (short) (s3 + i));
                    bandLevels[band2] = SongService.equalizer.getBandLevel(band2) - s3;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                selectCustomPreset();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same wiring as the first slider, for band 3.
        bandSeekBar4.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                try {
                    SongService.equalizer.setBandLevel(band3, (short) (s3 + i));
                    bandLevels[band3] = SongService.equalizer.getBandLevel(band3) - s3;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                selectCustomPreset();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Same wiring as the first slider, for band 4.
        bandSeekBar5.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                try {
                    SongService.equalizer.setBandLevel(band4, (short) (s3 + i));
                    bandLevels[band4] = SongService.equalizer.getBandLevel(band4) - s3;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                selectCustomPreset();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Saves the five current band levels as strings through PrefSong, and only when all three
     * effects exist; a failure is printed and destruction continues.
     */
    @Override
    public void onDestroy() {
        try {
            if (SongService.equalizer != null && SongService.bassBoost != null && SongService.presetReverb != null) {
                PrefSong.setSeekbar60Hz(activity, String.valueOf(SongService.equalizer.getBandLevel(band0)));
                PrefSong.setSeekbar230Hz(activity, String.valueOf(SongService.equalizer.getBandLevel(band1)));
                PrefSong.setSeekbar910Hz(activity, String.valueOf(SongService.equalizer.getBandLevel(band2)));
                PrefSong.setSeekbar3600Hz(activity, String.valueOf(SongService.equalizer.getBandLevel(band3)));
                PrefSong.setSeekbar14000Hz(activity, String.valueOf(SongService.equalizer.getBandLevel(band4)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        AppUtil.loadBanner(activity, v.findViewById(R.id.O0));
        boolean equalizerSwitch = PrefUtils.getEqualizerSwitch(activity);
        v.findViewById(R.id.Q2).setOnClickListener(this::onBackClick);

        overlayView = v.findViewById(R.id.k6);
        // The overlay is shown while the stored switch is off and hidden while it is on.
        overlayView.setVisibility(equalizerSwitch ? View.GONE : View.VISIBLE);

        enableIcon = v.findViewById(R.id.J9);
        enableIcon.setImageResource(equalizerSwitch ? R.drawable.x9 : R.drawable.w9);

        v.findViewById(R.id.M3).setOnClickListener(this::toggleEqualizer);

        bindViews(v);
        FirebaseHelper.logEvent("on_show_equalizer");
    }

    private void onBackClick(View unused) {
        activity.onBackPressed();
    }

    /**
     * Flips the stored switch and applies it to all three effects; the preference, overlay and
     * icon change only if all three setEnabled calls succeed. On an exception, for example a null
     * effect, the service is started with ACTION_REFRESH_EQUALIZER instead. In both cases an empty
     * "SHOW_EQUALIZER" result is posted to the parent fragment manager.
     */
    private void toggleEqualizer(View unused) {
        boolean on = !PrefUtils.getEqualizerSwitch(activity);
        try {
            SongService.equalizer.setEnabled(on);
            SongService.bassBoost.setEnabled(on);
            SongService.presetReverb.setEnabled(on);

            PrefUtils.setEqualizerSwitch(activity, on);

            overlayView.setVisibility(on ? View.GONE : View.VISIBLE);

            enableIcon.setImageResource(on ? R.drawable.x9 : R.drawable.w9);
        } catch (Exception e) {
           e.printStackTrace();
            activity.startService(new Intent(activity, SongService.class).setAction("ACTION_REFRESH_EQUALIZER"));
        }
        Bundle bundle = new Bundle();
        getParentFragmentManager().setFragmentResult("SHOW_EQUALIZER", bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.q1, container, false);
    }

    /**
     * Appends nine entries in display order; when picked, positions 0 to 7 go to
     * Equalizer.usePreset as preset numbers, and position 8 is the custom entry.
     */
    public final void addPresetItems() {
        presetItems.add(new EqualizerItem(getString(R.string.F3)));
        presetItems.add(new EqualizerItem(getString(R.string.x3)));
        presetItems.add(new EqualizerItem(getString(R.string.z3)));
        presetItems.add(new EqualizerItem(getString(R.string.A3)));
        presetItems.add(new EqualizerItem(getString(R.string.B3)));
        presetItems.add(new EqualizerItem(getString(R.string.C3)));
        presetItems.add(new EqualizerItem(getString(R.string.D3)));
        presetItems.add(new EqualizerItem(getString(R.string.E3)));
        presetItems.add(new EqualizerItem(getString(R.string.y3)));
    }

    /**
     * Moves the highlight to the custom entry and saves it; when that entry is already selected it
     * does nothing, so a repeated drag doesn't redraw the list.
     */
    public final void selectCustomPreset() {
        if (selectedPreset != 8) {
            ArrayList<EqualizerItem> arrayList = presetItems;
            arrayList.get(selectedPreset).selected = false;
            arrayList.get(8).selected = true;
            selectedPreset = 8;
            PrefSong.setReverbPreset(activity, selectedPreset);
            equalizerList.scrollToPosition(selectedPreset);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads presetItems and selectedPreset of the enclosing fragment directly, so a selection
     * change made here is seen by the rest of the fragment.
     */
    public class EqualizerAdapter extends RecyclerView.Adapter<EqualizerAdapter.ViewHolder> {
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView titleView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.xk);
                itemView.setOnClickListener(this);
            }

            /**
             * Ignores NO_POSITION (-1) and the entry already selected. Otherwise it swaps the
             * selected flags, saves the new index and, for any entry but 8, applies that equalizer
             * preset and moves the sliders, whose listeners then write the same levels back. If
             * the preset call throws, a toast is shown but the new selection stays saved.
             */
            @Override
            public void onClick(View v) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != -1 && adapterPosition != selectedPreset) {
                    presetItems.get(adapterPosition).selected = true;
                    presetItems.get(selectedPreset).selected = false;

                    selectedPreset = adapterPosition;
                    adapter.notifyDataSetChanged();
                    PrefSong.setReverbPreset(activity, selectedPreset);

                    if (adapterPosition != 8) {
                        try {
                            // The list position, cast to short, is the preset number, so the list
                            // order must match the equalizer's preset order.
                            SongService.equalizer.usePreset((short) adapterPosition);

                            // Offsets use the current minimum level, as in setupBandSliders, so
                            // they line up with the sliders' 0-based progress.
                            short s = SongService.equalizer.getBandLevelRange()[0];

                            bandLevels[band0] = SongService.equalizer.getBandLevel(band0) - s;
                            bandLevels[band1] = SongService.equalizer.getBandLevel(band1) - s;
                            bandLevels[band2] = SongService.equalizer.getBandLevel(band2) - s;
                            bandLevels[band3] = SongService.equalizer.getBandLevel(band3) - s;
                            bandLevels[band4] = SongService.equalizer.getBandLevel(band4) - s;

                            bandSeekBar1.setProgress((int) bandLevels[band0]);
                            bandSeekBar2.setProgress((int) bandLevels[band1]);
                            bandSeekBar3.setProgress((int) bandLevels[band2]);
                            bandSeekBar4.setProgress((int) bandLevels[band3]);
                            bandSeekBar5.setProgress((int) bandLevels[band4]);

                        } catch (Exception e) {
                            Toast.makeText(activity, getString(R.string.hf) , Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }

        public EqualizerAdapter() {}

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
           EqualizerItem equalizerItem = presetItems.get(position);
           holder.titleView.setText(equalizerItem.getName());
           // The selected entry is drawn in one color and every other entry in another.
           holder.titleView.setTextColor(ContextCompat.getColor(activity, equalizerItem.selected?  R.color.Y0 : R.color.Z0));
        }

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.K, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return presetItems.size();
        }
    }
}
