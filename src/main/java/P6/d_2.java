/*
 * Holds one value as a Glide Resource: get returns it, the size is fixed at 1, the class is the
 * value's runtime class, and recycle does nothing.
 */
package P6;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public abstract class d_2 implements Resource {
   protected final Object a;

   public d_2(Object value) {
      // Null values are rejected here, so get never returns null.
      this.a = Preconditions.checkNotNull(value);
   }

   @Override
   public final Object get() {
      return this.a;
   }

   @Override
   public final int getSize() {
      return 1;
   }

   @Override
   public void recycle() {
   }

   @Override
   public Class getResourceClass() {
      return this.a.getClass();
   }
}
