/*
 * Parcelable result holding extras, feature specs, a count and telemetry settings, written as
 * numbered fields 1 to 4 inside one object header.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeResultParcel extends SafeParcelableBase {
   public static final Parcelable.Creator<SafeResultParcel> CREATOR = new ParcelCreator((byte)26);
   public Bundle extras;
   public FeatureSpec[] features;
   public int count;
   public TelemetrySettings telemetry;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = DeliveryCheckBox.beginObject(parcel, 20293);
      DeliveryCheckBox.writeBundle(parcel, 1, this.extras);
      DeliveryCheckBox.writeTypedArray(parcel, 2, this.features, flags);
      int count = this.count;
      DeliveryCheckBox.writeHeader(parcel, 3, 4);
      parcel.writeInt(count);
      DeliveryCheckBox.writeParcelable(parcel, 4, this.telemetry, flags);
      DeliveryCheckBox.finishObject(parcel, start);
   }
}
