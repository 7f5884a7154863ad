/*
 * Loads an image from a file path or a content Uri and returns a Bitmap scaled to a requested size
 * and turned upright by its EXIF orientation tag. Each resize call runs three steps in order:
 * store the rotation in a field, compute the output width and height from a bounds-only decode,
 * then decode with a power-of-two sample size and finish with one Matrix scale and rotate. The
 * steps pass results through instance fields rather than return values, so each call overwrites
 * the previous call's width, height, rotation and decodedBitmap. A decodeScaled method called on
 * its own uses whatever rotation was last stored.
 */
package com.bs.musicplayer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ResizeImage {

    /**
     * Opens content Uris in calculateUriSize and getExifRotationFromUri; decodeScaledUri uses the
     * Context passed to it instead.
     */
    public final Context context;
    /**
     * Output size set by the last calculate call. It is the size before rotation, so with a 90 or
     * 270 degree rotation the returned Bitmap is height wide and width tall.
     */
    public int height, width;
    /**
     * Sample-decoded bitmap from the last decodeScaled call, taken before the final scale and
     * rotate; it stays referenced here after the call returns.
     */
    public Bitmap decodedBitmap;
    /**
     * Degrees (0, 90, 180 or 270) from the last EXIF read; the decodeScaled methods apply this
     * field, not a parameter.
     */
    public float rotation;

    public ResizeImage(Context context) {
        this.context = context;
    }

    /**
     * Does nothing for null and ignores a close failure, so it can be called on a stream whose
     * open failed.
     */
    private static void closeQuietly(InputStream stream) {
        if (stream == null)
            return;
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Keeps the aspect ratio and makes the longer side maxSize. For example, a 4000x3000 image
     * with maxSize 1000 has ratio 1.333, giving width 1000 and height 750, while a 3000x4000 image
     * gives width 750 and height 1000. A square image takes the else branch and gets maxSize on
     * both sides. The int casts truncate the float results.
     */
    public final void calculateSize(String filePath, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the header dimensions into outWidth and outHeight; no pixel memory is
        // allocated.
        bounds.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, bounds);

        float currentRatio = (float) bounds.outWidth / bounds.outHeight;
        float scaledWidth, scaledHeight;

        if (currentRatio > 1) {
            // Ảnh nằm ngang
            scaledWidth = maxSize;
            scaledHeight = scaledWidth / currentRatio;
        } else {
            // Ảnh nằm dọc
            scaledHeight = maxSize;
            scaledWidth = scaledHeight * currentRatio;
        }

        width = (int) scaledWidth;
        height = (int) scaledHeight;
    }

    /**
     * Fits the image inside a newWidth by newHeight box without distorting it: the relatively
     * longer side fills the box and the other side shrinks. For example, a 4000x3000 image (ratio
     * 1.333) in an 800x800 box (ratio 1) takes the first branch with heightRatio 0.75, giving
     * 800x600. A 3000x4000 image takes the second branch with widthRatio 0.75, giving 600x800.
     * Nothing is cropped, and both results stay within the box.
     */
    public final void calculateFitSize(String filePath, int newWidth, int newHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, bounds);

        float currentRatio = (float) bounds.outWidth / bounds.outHeight;
        float targetRatio = (float) newWidth / newHeight;

        float widthRatio = 1;
        float heightRatio;

        if (currentRatio > targetRatio) {
            // Ảnh cắt bớt dọc
            heightRatio = targetRatio / currentRatio;
        } else {
            // Ảnh cắt bớt ngang
            heightRatio = 1;
            widthRatio = currentRatio / targetRatio;
        }

        height = (int) (newHeight * heightRatio);
        width = (int) (newWidth * widthRatio);
    }

    /**
     * Same fit rule as calculateFitSize, but reads the dimensions from a content Uri stream. If
     * the Uri can't be opened, the exception is only printed and decoding continues with a null
     * stream.
     */
    public final void calculateUriSize(Uri imageUri, int newWidth, int newHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream iStream = null;
        try {
            iStream = context.getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        BitmapFactory.decodeStream(iStream, null, bounds);
        // Closes the stream right after the header read; the later full decode opens its own
        // stream.
        closeQuietly(iStream);

        float currentRatio = (float) bounds.outWidth / bounds.outHeight;
        float targetRatio = (float) newWidth / newHeight;

        float widthRatio = 1;
        float heightRatio;

        if (currentRatio > targetRatio) {
            // Ảnh cắt bớt dọc
            heightRatio = targetRatio / currentRatio;
        } else {
            // Ảnh cắt bớt ngang
            heightRatio = 1;
            widthRatio = currentRatio / targetRatio;
        }

        height = (int) (newHeight * heightRatio);
        width = (int) (newWidth * widthRatio);
    }

    /**
     * The rotation must be read before decodeScaledFile, which uses the stored field.
     */
    public Bitmap resizeFromPath(String filePath, int maxSize) {

        rotation = getExifRotation(filePath);

        calculateSize(filePath, maxSize);
        return decodeScaledFile(filePath, width, height);
    }

    /**
     * Same pipeline as resizeFromPath, but the size comes from the box fit in calculateFitSize.
     */
    public Bitmap resizeFromPathTo(String filePath, int newWidth, int newHeight) {

        rotation = getExifRotation(filePath);

        calculateFitSize(filePath, newWidth, newHeight);
        return decodeScaledFile(filePath, width, height);
    }

    /**
     * The passed context only opens streams in decodeScaledUri; the rotation and size steps use
     * the constructor's context.
     */
    public Bitmap resizeFromUri(Context context, Uri imageUri, int newWidth, int newHeight) {
        rotation = getExifRotationFromUri(imageUri);

        calculateUriSize(imageUri, newWidth, newHeight);
        return decodeScaledUri(context, imageUri, width, height);
    }

    /**
     * Maps only the three pure-rotation orientation values to degrees. A normal, missing, mirrored
     * or transposed tag, or any IOException while reading, gives 0, so such images are scaled but
     * not turned.
     */
    public final float getExifRotation(String filePath) {
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                return 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                return 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                return 270;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Same mapping as getExifRotation, but reads the tag from a content Uri stream. A Uri that
     * can't be opened throws FileNotFoundException, an IOException, so it gives 0. The finally
     * block closes the stream on every path, including the early returns.
     */
    @SuppressLint("NewApi")
    public final float getExifRotationFromUri(Uri imageUri) {
        InputStream iStream = null;
        ExifInterface exif;
        try {
            iStream = context.getContentResolver().openInputStream(imageUri);
            exif = new ExifInterface(iStream);
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
                return 90;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
                return 180;
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
                return 270;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(iStream);
        }

        return 0;
    }

    /**
     * Decodes in two passes because the bounds-only read uses up the stream, so the second pass
     * opens a fresh one. Returns null when the file is missing or can't be decoded.
     */
    public final Bitmap decodeScaledFile(String filePath, int newWidth, int newHeight) {

        int desiredWidth = newWidth;
        int desiredHeight = newHeight;
        InputStream iStream;
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;

            iStream = new FileInputStream(filePath);

            BitmapFactory.decodeStream(iStream, null, bounds);
            closeQuietly(iStream);

            int originalWidth = bounds.outWidth;
            int originalHeight = bounds.outHeight;

            // Scale lần đầu không quá 200%

            int inSampleSize = 1;
            // Keeps halving while the halved width still exceeds newWidth, so the sampled image
            // stays at least newWidth wide and the Matrix only has to shrink it by up to half. For
            // example, a width of 4000 with newWidth 1000 goes to 2000 with inSampleSize 2, then
            // stops because 1000 is not greater than 1000.
            while (originalWidth / 2 > newWidth) {
                originalWidth /= 2;
                originalHeight /= 2;
                inSampleSize *= 2;
            }

            // Each axis gets its own factor from the predicted sampled size, so the result comes
            // out at desiredWidth by desiredHeight. Continuing the example with a 4000x3000 image
            // and a 1000x750 target, 1000/2000 and 750/1500 both give 0.5.
            float scaleFactorX = desiredWidth / (float) originalWidth;
            float scaleFactorY = desiredHeight / (float) originalHeight;

            BitmapFactory.Options decoder = new BitmapFactory.Options();
            decoder.inJustDecodeBounds = false;
            decoder.inDither = false;
            decoder.inSampleSize = inSampleSize;
            // Turns off density scaling so the decoded size depends only on inSampleSize, which
            // the scale factors above assume.
            decoder.inScaled = false;
            decoder.inPreferredConfig = Bitmap.Config.ARGB_8888;

            iStream = new FileInputStream(filePath);

            decodedBitmap = BitmapFactory.decodeStream(iStream, null, decoder);
            closeQuietly(iStream);
            if (decodedBitmap == null)
                return null;
            Matrix bitmapTransform = new Matrix();
            // Scaling comes before rotation, so the rotation turns the already-sized image; the
            // filter flag in createBitmap smooths the downscale.
            bitmapTransform.postScale(scaleFactorX, scaleFactorY);
            bitmapTransform.postRotate(rotation);
            // Scale scale cuối
            bitmap = Bitmap.createBitmap(decodedBitmap, 0, 0,
                    decodedBitmap.getWidth(), decodedBitmap.getHeight(),
                    bitmapTransform, true);

        } catch (FileNotFoundException e) {

        }
        return bitmap;
    }

    /**
     * Same two-pass decode as decodeScaledFile, reading through the given context's
     * ContentResolver. A Uri that can't be opened makes it return null.
     */
    public final Bitmap decodeScaledUri(Context context, Uri imageUri, int newWidth, int newHeight) {

        int desiredWidth = newWidth;
        int desiredHeight = newHeight;
        InputStream iStream;
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;

            iStream = context.getContentResolver().openInputStream(imageUri);

            BitmapFactory.decodeStream(iStream, null, bounds);
            closeQuietly(iStream);

            int originalWidth = bounds.outWidth;
            int originalHeight = bounds.outHeight;

            // Scale lần đầu không quá 200%

            int inSampleSize = 1;
            while (originalWidth / 2 > newWidth) {
                originalWidth /= 2;
                originalHeight /= 2;
                inSampleSize *= 2;
            }

            float scaleFactorX = desiredWidth / (float) originalWidth;
            float scaleFactorY = desiredHeight / (float) originalHeight;

            BitmapFactory.Options decoder = new BitmapFactory.Options();
            decoder.inJustDecodeBounds = false;
            decoder.inDither = false;
            decoder.inSampleSize = inSampleSize;
            decoder.inScaled = false;
            decoder.inPreferredConfig = Bitmap.Config.ARGB_8888;

            iStream = context.getContentResolver().openInputStream(imageUri);

            decodedBitmap = BitmapFactory.decodeStream(iStream, null, decoder);
            closeQuietly(iStream);
            if (decodedBitmap == null)
                return null;
            Matrix bitmapTransform = new Matrix();
            bitmapTransform.postScale(scaleFactorX, scaleFactorY);
            bitmapTransform.postRotate(rotation);
            // Scale scale cuối
            bitmap = Bitmap.createBitmap(decodedBitmap, 0, 0,
                    decodedBitmap.getWidth(), decodedBitmap.getHeight(),
                    bitmapTransform, true);

        } catch (FileNotFoundException e) {

        }
        return bitmap;
    }
}
