/*
 * Configures an Android ImageDecoder from Glide decode options once the image header is known. The
 * constructor copies the requested size, decode format, downsample strategy, hardware flag and
 * preferred color space out of Options. onHeaderDecoded then applies them to the decoder in turn:
 * allocator, memory policy, partial-image handling, target size from the strategy's scale factor,
 * and target color space by API level. Nothing is changed after construction, so one instance
 * gives the same settings for every header it sees.
 */
package P6;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

public final class c_2 implements ImageDecoder.OnHeaderDecodedListener {
   private final int b;
   private final int c;
   private final DecodeFormat d;
   private final HardwareConfigState a;
   private final DownsampleStrategy e;
   private final boolean f;
   private final PreferredColorSpace g;

   public c_2(int width, int height, Options options) {
      this.b = width;
      this.c = height;
      this.a = HardwareConfigState.getInstance();
      this.d = (DecodeFormat)options.get(Downsampler.DECODE_FORMAT);
      this.e = (DownsampleStrategy)options.get(DownsampleStrategy.OPTION);
      Option hardwareOption = Downsampler.j;
      boolean allowHardware;
      // A missing hardware option counts as false, and the Boolean is only unboxed when it is
      // present.
      if (options.get(hardwareOption) != null && (Boolean)options.get(hardwareOption)) {
         allowHardware = true;
      } else {
         allowHardware = false;
      }

      this.f = allowHardware;
      this.g = (PreferredColorSpace)options.get(Downsampler.PREFERRED_COLOR_SPACE);
   }

   public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
      // The hardware allocator is requested only when HardwareConfigState accepts the requested
      // dimensions and the hardware flag; otherwise the software allocator is set.
      if (this.a.isHardwareConfigAllowed(this.b, this.c, this.f, false)) {
         decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
      } else {
         decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
      }

      // Only PREFER_RGB_565 requests the low-RAM policy; any other format, null included, leaves
      // the decoder's default.
      if (this.d == DecodeFormat.PREFER_RGB_565) {
         decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
      }

      // Returning false fails the decode instead of keeping a partial image
      decoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
         public boolean onPartialImage(ImageDecoder.DecodeException exception) {
            return false;
         }
      });
      Size size = info.getSize();
      // Integer.MIN_VALUE requests the source dimension
      int targetWidth = this.b == Integer.MIN_VALUE ? size.getWidth() : this.b;
      int targetHeight = this.c == Integer.MIN_VALUE ? size.getHeight() : this.c;
      // The strategy gives one factor for both sides, and each side is rounded to the nearest
      // pixel; for example a 2000x1000 source with a factor of 0.25 gets a 500x250 target.
      float scaleFactor = this.e.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
      int scaledWidth = Math.round(size.getWidth() * scaleFactor);
      int scaledHeight = Math.round(scaleFactor * size.getHeight());
      if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
         size.getWidth();
         size.getHeight();
      }

      decoder.setTargetSize(scaledWidth, scaledHeight);
      PreferredColorSpace preferredColorSpace = this.g;
      // Without a preferred color space the decoder's own color space choice is left untouched.
      if (preferredColorSpace != null) {
         int sdkInt = Build.VERSION.SDK_INT;
         // On API 28 and up, Display P3 is used only when it was requested and the source reports
         // a wide-gamut color space; every other case gets sRGB, and the return skips the
         // older-API branch.
         if (sdkInt >= 28) {
            boolean useDisplayP3 = preferredColorSpace == PreferredColorSpace.DISPLAY_P3
                    && info.getColorSpace() != null
                    && info.getColorSpace().isWideGamut();
            decoder.setTargetColorSpace(ColorSpace.get(useDisplayP3 ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
            return;
         }

         // On API 26 and 27 sRGB is set whatever the preference; below 26 nothing is set.
         if (sdkInt >= 26) {
            decoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
         }
      }
   }
}
