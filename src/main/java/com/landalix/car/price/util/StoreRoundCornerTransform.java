/*
 * Glide bitmap transformation that rounds the corners of an image with an 8dp radius, converted to
 * pixels once in the constructor from the display density. transform draws an opaque rounded
 * rectangle into a new ARGB_8888 bitmap the size of the source, then paints the source over it
 * with SRC_IN, so only pixels inside the rounded shape remain. The identity bytes, equals and
 * hashCode are the same for every instance, so Glide's caches treat all instances as one
 * transformation.
 */
package com.landalix.car.price.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 功能：将广告圆角
 **/

public final class StoreRoundCornerTransform extends BitmapTransformation {

  private final float cornerRadius;

  @Override
  public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth,
      int outHeight) {
    // The result keeps the source's own size, and each call allocates a new bitmap.
    float cornerRadius = this.cornerRadius;
    int width = toTransform.getWidth();
    int height = toTransform.getHeight();
    // ARGB_8888 carries an alpha channel, which the cut-off corners need in order to be
    // transparent.
    Bitmap.Config config = Bitmap.Config.ARGB_8888;
    Bitmap output = Bitmap.createBitmap(width, height, config);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint();

    Rect srcRect = new Rect(0, 0, toTransform.getWidth(), toTransform.getHeight());
    Rect dstRect = new Rect(0, 0, toTransform.getWidth(), toTransform.getHeight());
    RectF dstRectF = new RectF(dstRect);
    paint.setAntiAlias(true);
    // The canvas starts fully transparent. SRC_IN uses only the mask's alpha, so the gray color
    // below never shows.
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(0xff424242);
    canvas.drawRoundRect(dstRectF, cornerRadius, cornerRadius, paint);
    // Keep only the parts of the source that fall inside the rounded rectangle
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    // SRC_IN keeps a source pixel only where the mask has already been drawn, so this draw must
    // come after drawRoundRect. Drawn first, the image would stay square.
    canvas.drawBitmap(toTransform, srcRect, dstRect, paint);
    return output;
  }

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    // Only the fixed identity bytes are written, so the disk cache key does not depend on the
    // radius.
    messageDigest.update(ID_BYTES);
  }

  @Override
  public final boolean equals(Object other) {
    return other instanceof StoreRoundCornerTransform;
  }

  @Override
  public final int hashCode() {
    return "com.landalix.car.price.utils.StoreRoundCornerTransform".hashCode();
  }

  public static final Companion Companion = new Companion();

  private static final byte[] ID_BYTES;

  public static final class Companion {

    private Companion() {
    }
  }

  static {
    Charset CHARSET = Key.CHARSET;
    String ID = "com.landalix.car.price.utils.StoreRoundCornerTransform";
    ID_BYTES = ID.getBytes(CHARSET);
  }

  public StoreRoundCornerTransform(Context context) {
    super();
    Context applicationContext = context.getApplicationContext();
    Resources r = applicationContext.getResources();
    // At density 3.0 the 8dp radius becomes 24px.
    this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, r.getDisplayMetrics());
  }
}
