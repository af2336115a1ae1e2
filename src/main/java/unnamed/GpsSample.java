/*
 * Immutable value holding one location fix: latitude, longitude, accuracy, a client timestamp and
 * a sequence number, with field-by-field equality, hashing and a readable toString.
 */
package unnamed;

public final class GpsSample {
    public final long clientTime;
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final long sequence;

    public GpsSample(double latitude, double longitude, float accuracy, long clientTime, long sequence) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.clientTime = clientTime;
        this.sequence = sequence;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GpsSample)) {
            return false;
        }
        GpsSample gpsSample = (GpsSample) other;
        // Double.compare and Float.compare are used instead of ==, so two NaN coordinates count as
        // equal and 0.0 and -0.0 count as different, which matches how Double.hashCode and
        // Float.hashCode treat those values.
        return Double.compare(this.latitude, gpsSample.latitude) == 0
                && Double.compare(this.longitude, gpsSample.longitude) == 0
                && Float.compare(this.accuracy, gpsSample.accuracy) == 0
                && this.clientTime == gpsSample.clientTime
                && this.sequence == gpsSample.sequence;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order latitude, longitude, accuracy, clientTime, sequence, with
        // 31 as the multiplier at each step; equal samples therefore hash alike, and any field
        // added to equals must be added here too.
        return Long.hashCode(this.sequence)
                + ObjectHelpers.hashLong(this.clientTime,
                Errors.hashFloat(this.accuracy,
                        (Double.hashCode(this.longitude)
                                + (Double.hashCode(this.latitude) * 31)) * 31,
                        31),
                31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("GpsSample(latitude=");
        sb.append(this.latitude);
        sb.append(", longitude=");
        sb.append(this.longitude);
        sb.append(", accuracy=");
        sb.append(this.accuracy);
        sb.append(", clientTime=");
        sb.append(this.clientTime);
        sb.append(", sequence=");
        sb.append(this.sequence);
        sb.append(')');
        return sb.toString();
    }
}
