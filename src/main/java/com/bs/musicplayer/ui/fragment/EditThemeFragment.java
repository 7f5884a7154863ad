/*
 * Lets the user darken a theme background with a black overlay and blur it, shows the result as a
 * preview, and saves it as a JPEG in the app's cache directory. initViews sets the starting values
 * and starts a LoadBitmapTask, which loads sourceBitmap from a picked image, a bundled asset or a
 * generated gradient, then calls applyBlur to build processedBitmap. The seek bars change alpha or
 * blurRadius and rerun applyBlur on the UI thread, and the save button runs the task again in save
 * mode. applyBlur, the save step and onDestroyView all lock the fragment, because they share and
 * recycle the two bitmaps. After a successful save the chosen index is stored and the fragment
 * closes itself, or waits for onResume if it was stopped.
 */
package com.bs.musicplayer.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bs.musicplayer.R;
import com.bs.musicplayer.base.BaseFragment;
import com.bs.musicplayer.base.GradientItem;
import com.bs.musicplayer.ringdroid.ToastHelper;
import com.bs.musicplayer.ui.activity.MainActivity;
import com.bs.musicplayer.utils.AppUtil;
import com.bs.musicplayer.utils.FastBlurFilter;
import com.bs.musicplayer.utils.FileUtils;
import com.bs.musicplayer.utils.FirebaseHelper;
import com.bs.musicplayer.utils.GradientUtil;
import com.bs.musicplayer.utils.ImageScaleCropToFit;
import com.bs.musicplayer.utils.PrefUtils;
import com.bs.musicplayer.utils.ResizeImage;
import com.dallavan.core.BUtils;
import com.alroren.core.bads.NativeAdHolder;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;

public class EditThemeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * A negative value with an imageUri loads the picked image, values below MAX_THEME_COUNT load
     * the asset "theme/<n>.jpg", and larger values select a generated gradient.
     */
    public int themeIndex = -1;
    public Uri imageUri = null;
    /**
     * True shows the alpha seek bar and its icon state; false shows the blur seek bar.
     */
    public boolean alphaMode = true;
    public Bitmap sourceBitmap;
    public Bitmap processedBitmap = null;
    public ImageView previewView;
    public ImageView modeIconAlpha;
    public ImageView modeIconBlur;

    public SeekBar alphaSeekBar;
    public SeekBar blurSeekBar;
    /**
     * alpha is the 0–255 opacity of the black overlay; blurRadius is passed to FastBlurFilter, and
     * blurring only happens when it is above 1.
     */
    public int alpha = 100;
    public int blurRadius = 15;
    public static final int MAX_ALPHA = 255;
    public static final int MAX_BLUR_RADIUS = 25;
    public View progressView;
    /**
     * Together with pendingRefresh, this lets a save that finishes while the fragment is stopped
     * delay closing the fragment until onResume.
     */
    public boolean wasStopped = false;
    public boolean pendingRefresh = false;
    public DisplayMetrics screenMetrics;

    public static EditThemeFragment newInstance(int themIndex, Uri uri) {
        EditThemeFragment fragment = new EditThemeFragment();
        fragment.themeIndex = themIndex;
        fragment.imageUri = uri;
        return fragment;
    }

    /**
     * Must run before setupSeekBars, which reads these views and starting values. Preset indices
     * above 0 start with no overlay and no blur; index 0 and picked images start at alpha 100 and
     * radius 15.
     */
    public final void initViews(View view) {
        FirebaseHelper.logEvent("on_show_edit_theme");
        if (themeIndex > 0) {
            alpha = 0;
            blurRadius = 0;
        } else {
            alpha = 100;
            blurRadius = 15;
        }
        BUtils.populateNativeAdView(NativeAdHolder.getNextAd(getContext()), (NativeAdView) view.findViewById(R.id.I0), false, true);
        view.findViewById(R.id.gl).setOnClickListener(this);
        view.findViewById(R.id.T2).setOnClickListener(this);
        view.findViewById(R.id.R2).setOnClickListener(this);
        view.findViewById(R.id.Nl).setOnClickListener(this);

        previewView = (ImageView) view.findViewById(R.id.r9);
        modeIconAlpha = view.findViewById(R.id.a9);
        modeIconBlur = view.findViewById(R.id.b9);
        alphaSeekBar = view.findViewById(R.id.hh);
        blurSeekBar = view.findViewById(R.id.gh);
        progressView = view.findViewById(R.id.Lb);
        updateModeViews();

        // Gradient themes get no blur button, so only the alpha control can be reached for them.
        if (themeIndex >= ThemeFragment.MAX_THEME_COUNT) {
            view.findViewById(R.id.R2).setVisibility(View.GONE);
        }
        screenMetrics = new DisplayMetrics();
        // The screen size is filled in before the task starts, because the background load uses it
        // as the target bitmap size.
        activity.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        new LoadBitmapTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Swaps both icon pairs and shows exactly one of the two seek bars, matching alphaMode.
     */
    public final void updateModeViews() {
        modeIconBlur.setImageResource(alphaMode ? R.drawable.H6 : R.drawable.G6);
        modeIconAlpha.setImageResource(alphaMode ? R.drawable.D6 : R.drawable.E6);
        alphaSeekBar.setVisibility(alphaMode ? View.VISIBLE : View.GONE);
        blurSeekBar.setVisibility(alphaMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Copies sourceBitmap, optionally downscales and blurs the copy, stretches it back to the full
     * source size, then paints translucent black over it. In preview mode the old processedBitmap
     * and the temporary copy are recycled; in save mode both are left alone. The method is
     * synchronized on the fragment, so it cannot run at the same time as the save path or
     * onDestroyView.
     */
    public final synchronized void applyBlur(boolean isSave) {
        if (sourceBitmap == null) {
            return;
        }
        if (sourceBitmap.isRecycled()) {
            return;
        }
        if (!isSave) {
            if (processedBitmap != null) {
                if (!processedBitmap.isRecycled()) {
                    processedBitmap.recycle();
                }
            }
        }
        Bitmap b = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (b == null) {
            return;
        }
        Log.d("ghgkahgkag", ":==" + blurRadius);
        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        if (blurRadius > 1) {

            // For the preview and the save alike, blur a copy scaled down to at most 500px on its
            // longer side, so both show the same amount of blur.
            // Only the width is checked first, so it is pinned to 500 even when the height is
            // the longer side, e.g. 1080x1920 becomes 500x888 and 2000x400 becomes 500x100;
            // only images with width 500 or less are scaled by height.
            if (w > 500 || h > 500) {
                if (w > 500) {
                    float rate = 500.0f / w;
                    b = Bitmap.createScaledBitmap(b, 500, (int) (rate * h), true);
                } else {
                    float rate = 500.0f / h;
                    b = Bitmap.createScaledBitmap(b, (int) (rate * w), 500, true);
                }
            }
            b = FastBlurFilter.blur(b, blurRadius, true);
        }

        // Drawing into a rect of the source size stretches a downscaled blur back up, e.g. from
        // 500x888 to 1080x1920.
        Bitmap blurredBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurredBitmap);
        RectF rectF = new RectF(0, 0, w, h);

        canvas.drawBitmap(b, null, rectF, null);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAlpha(alpha);
        // SRC_OVER lays the black on top of the image: alpha 0 leaves it unchanged, 255 makes it
        // fully black, and the default 100 darkens it by about 39%.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawPaint(paint);

        if (!isSave) {
            if (b != null) {
                if (!b.isRecycled()) {
                    b.recycle();
                }
            }
        }

        processedBitmap = blurredBitmap;
    }

    /**
     * The alpha seek bar works in percent while alpha is stored as 0–255. For example, alpha 100
     * becomes progress 39 (10000/255), and progress 39 maps back to 99. Progress is set before the
     * listeners are attached, so the first positions do not trigger a redraw.
     */
    public final void setupSeekBars() {

        blurSeekBar.setMax(MAX_BLUR_RADIUS);
        blurSeekBar.setProgress(blurRadius);
        alphaSeekBar.setProgress(alpha * 100 / MAX_ALPHA);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change rebuilds the whole bitmap on the UI thread and shows the new result
                // at once.
                alpha = progress * MAX_ALPHA / 100;
                applyBlur(false);
                if (previewView != null) {
                    previewView.setImageBitmap(processedBitmap);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0–25 is used directly as the radius; 0 or 1 turns blurring off.
                blurRadius = progress;
                applyBlur(false);
                if (previewView != null) {
                    previewView.setImageBitmap(processedBitmap);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p1, container, false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // gl finishes editing, T2 and R2 switch to alpha or blur mode only when that mode is not
        // already active, and Nl starts the save task.
        switch (view.getId()) {
            case R.id.gl:
                finishEditing();
                break;
            case R.id.T2:
                if (!alphaMode) {
                    alphaMode = true;
                    updateModeViews();
                }
                break;
            case R.id.R2:
                if (alphaMode) {
                    alphaMode = false;
                    updateModeViews();
                }
                break;
            case R.id.Nl:
                new LoadBitmapTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
        }
    }

    public OnEditThemeListener listener = null;

    public EditThemeFragment setListener(OnEditThemeListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The listener is notified before the fragment is popped.
     */
    public void finishEditing() {
        if (listener != null) {
            listener.onThemeEdited();
        }
        ((MainActivity) activity).popCurrentFragment();
    }

    @Override
    public void onDestroyView() {
        // The lock makes a running applyBlur or save finish before either bitmap is recycled. A
        // field is set to null only when it is recycled here.
        synchronized (this) {
            if (sourceBitmap != null) {
                if (!sourceBitmap.isRecycled()) {
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                }
            }
            if (processedBitmap != null) {
                if (!processedBitmap.isRecycled()) {
                    processedBitmap.recycle();
                    processedBitmap = null;
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pops the fragment when a save succeeded while it was stopped. Both flags are then reset,
        // so a later resume does not pop it again.
        if (wasStopped && pendingRefresh) {
            ((MainActivity) activity).popCurrentFragment();
        }
        wasStopped = false;
        pendingRefresh = false;
    }

    @Override
    public void onStop() {
        wasStopped = true;
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupSeekBars();
    }

    public interface OnEditThemeListener {
        void onThemeEdited();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadBitmapTask extends AsyncTask<Object, Void, Boolean> {
        public boolean saveToFile;

        public LoadBitmapTask(boolean saveToFile) {
            this.saveToFile = saveToFile;
        }

        @Override
        public void onPreExecute() {
            // The progress view is shown in both modes and hidden again in onPostExecute.
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Boolean doInBackground(Object... params) {
            if (saveToFile) {
                // The save path blurs the same downscaled copy as the preview, so the same radius
                // gives the same look. The lock keeps the UI thread from replacing or recycling
                // the result while it is written.
                synchronized (EditThemeFragment.this) {
                    applyBlur(true);
                    if (processedBitmap == null) {
                        return false;
                    }
                    File filePath = activity.getCacheDir();
                    if (!filePath.exists()) {
                        filePath.mkdirs();
                    }
                    // A single fixed file name is reused, so each save replaces the previous theme
                    // photo. saveBitmapAsJpeg syncs the JPEG to disk before it reports success.
                    File fileOut = new File(filePath, "NAME_THEME_PHOTO.jpg");
                    if (fileOut.exists()) {
                        fileOut.delete();
                    }
                    return FileUtils.saveBitmapAsJpeg(processedBitmap, fileOut.getPath());
                }
            } else {
                // The source is loaded only once; later runs reuse it and only rebuild the
                // processed bitmap.
                if (sourceBitmap == null) {
                    if (themeIndex < 0 && imageUri != null) {
                        ResizeImage r = new ResizeImage(activity);
                        // The picked image is resized to the screen size, bundled assets are
                        // center-cropped to it, and gradients are drawn at it, so all sources
                        // reach applyBlur at about screen size.
                        sourceBitmap = r.resizeFromUri(activity, imageUri, screenMetrics.widthPixels, screenMetrics.heightPixels);

                    } else if (themeIndex < ThemeFragment.MAX_THEME_COUNT) {
                        String assetPath = "theme/" + themeIndex + ".jpg";
                        sourceBitmap = AppUtil.loadBitmapFromAssets(activity, assetPath);
                        if (sourceBitmap != null) {
                            sourceBitmap = ImageScaleCropToFit.getInstance().centerCropBitmap(sourceBitmap, screenMetrics.widthPixels, screenMetrics.heightPixels);
                        }
                    } else {
                        // Gradient numbers start after the presets, e.g. themeIndex
                        // MAX_THEME_COUNT + 2 selects gradient 2.
                        GradientItem gradientItem = GradientUtil.createGradientItem(themeIndex - ThemeFragment.MAX_THEME_COUNT);
                        sourceBitmap = GradientUtil.createGradientBitmap(gradientItem.getColors(), gradientItem.getOrientation(), screenMetrics.widthPixels, screenMetrics.heightPixels);
                    }
                }

                // Runs on the worker thread; the synchronized method still keeps it apart from
                // seek bar redraws.
                applyBlur(false);
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Runs on the UI thread after either mode.
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            if (!saveToFile) {
                if (previewView != null) {
                    // Shows the first preview once the background load has built processedBitmap.
                    previewView.setImageBitmap(processedBitmap);
                }
            } else {
                // X1 is shown on success and G3 on failure; a failed save leaves the fragment open
                // and nothing is stored.
                ToastHelper.show(activity, result ? R.string.X1 : R.string.G3, activity, 0);
                if (!result) {
                    return;
                }
                // Stores the theme index and logs it, asks MainActivity to refresh its themes,
                // then closes the editor now or marks it to close on the next resume.
                PrefUtils.setThemePosition(activity, themeIndex);
                FirebaseHelper.logImagePosition("image_pos_theme", themeIndex);
                if (MainActivity.mainHandler != null) {
                    MainActivity.mainHandler.sendEmptyMessage(MainActivity.MSG_REFRESH_THEMES);
                }
                if (!wasStopped) {
                    ((MainActivity) activity).popCurrentFragment();
                } else {
                    pendingRefresh = true;
                }
            }
        }
    }
}
