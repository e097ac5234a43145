/*
 * Immutable value holding a vertical bias, compared, hashed and printed by that float alone.
 */
package unnamed;

public final class VerticalBias {
   public final float bias;

   public VerticalBias(float bias) {
      this.bias = bias;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof VerticalBias)) {
         return false;
      } else {
         // Float.compare treats NaN as equal to NaN and 0.0f as distinct from -0.0f, keeping
         // equals consistent with Float.hashCode.
         return Float.compare(this.bias, ((VerticalBias)obj).bias) == 0;
      }
   }

   @Override
   public final int hashCode() {
      return Float.hashCode(this.bias);
   }

   @Override
   public final String toString() {
      return StringHelper.appendAndBuild(new StringBuilder("Vertical(bias="), this.bias, ')');
   }
}
