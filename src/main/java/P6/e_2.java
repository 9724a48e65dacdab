/*
 * A stateless Glide Transformation shared through one instance: resources pass through untouched
 * and no bytes are added to the disk cache key.
 */
package P6;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import android.content.Context;

import java.security.MessageDigest;

public final class e_2 implements Transformation {
   private static final Transformation b = new e_2();

   private e_2() {
   }

   /**
    * Returns the single instance created at class load; the private constructor keeps others from
    * being made.
    */
   public static e_2 c() {
      return (e_2)b;
   }

   // Returns the given resource unchanged
   @Override
   public Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
      return resource;
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {
   }
}
