/*
 * Immutable record of one delivery stop, holding its identity, customer, time slot, payment and
 * sync fields plus the names of the actions permitted on it. canPerformAction combines these
 * fields into a yes or no answer per action name. getPaymentLabel turns the payment fields into
 * display text, and isCashOnDelivery is the shared cash test that getPaymentLabel uses. equals,
 * hashCode and toString cover every field in declaration order. All fields are final, so a changed
 * delivery means building a new instance.
 */
package unnamed;

import java.util.List;

public final class Delivery {

    public final long id;
    public final long version;
    public final long runId;
    public final String state;
    public final String customer;
    public final String address;
    public final String phone;
    public final String instructions;

    /**
     * May be null; equals uses Equality.areEqual for it and hashCode counts it as 0 when null.
     */
    public final TimeSlot slot;

    /**
     * Nullable like slot, with the same null handling in equals and hashCode.
     */
    public final GeoPoint coordinates;
    public final String total;
    public final String currency;
    public final String paymentMethod;
    public final String paymentReadiness;
    public final boolean packingReady;
    public final boolean serviceable;
    /**
     * Nullable; canPerformAction refuses collect while this is null.
     */
    public final Long expectedMinor;
    public final boolean collectionRecorded;
    public final boolean confirmationReady;
    public final String proof;
    public final String exception;
    /**
     * Action names checked with contains by canPerformAction; a name missing here blocks that
     * action whatever the other fields hold.
     */
    public final List actions;
    public final List items;
    /**
     * Sync state; NATIVE_RECONCILIATION_REQUIRED or NATIVE_UPDATE_PENDING here blocks every
     * action.
     */
    public final String synchronization;
    /**
     * Must equal VERIFIED_CURRENT exactly for any action to be allowed.
     */
    public final String provenance;

    public static final PathCodec EMPTY = new PathCodec((byte) 6);

    /**
     * Stores every argument as given, without validation; the String fields and both lists are
     * later dereferenced without null checks, so callers must pass non-null values for them.
     */
    public Delivery (long id, long version, long runId, String state, String customer, String address, String phone, String instructions, TimeSlot slot, GeoPoint coordinates, String total, String currency, String paymentMethod, String paymentReadiness, boolean packingReady, boolean serviceable, Long expectedMinor, boolean collectionRecorded, boolean confirmationReady, String proof, String exception, List actions, List items, String synchronization, String provenance) {
        this.id = id;
        this.version = version;
        this.runId = runId;
        this.state = state;
        this.customer = customer;
        this.address = address;
        this.phone = phone;
        this.instructions = instructions;
        this.slot = slot;
        this.coordinates = coordinates;
        this.total = total;
        this.currency = currency;
        this.paymentMethod = paymentMethod;
        this.paymentReadiness = paymentReadiness;
        this.packingReady = packingReady;
        this.serviceable = serviceable;
        this.expectedMinor = expectedMinor;
        this.collectionRecorded = collectionRecorded;
        this.confirmationReady = confirmationReady;
        this.proof = proof;
        this.exception = exception;
        this.actions = actions;
        this.items = items;
        this.synchronization = synchronization;
        this.provenance = provenance;
    }

    /**
     * Returns true only when the action is listed, provenance is VERIFIED_CURRENT and
     * synchronization is neither blocking value. After that gate, pickup, start, collect and
     * deliver each have their own extra rules, and any other listed name passes as is.
     */
    public final boolean canPerformAction(String str) {
        // Forces a NullPointerException for a null action name before any field is read.
        str.getClass();
        if (this.actions.contains(str) && this.provenance.equals("VERIFIED_CURRENT") && !Converter.listOf(new String[]{"NATIVE_RECONCILIATION_REQUIRED", "NATIVE_UPDATE_PENDING"}).contains(this.synchronization)) {
            int iHashCode = str.hashCode();
            String str2 = this.paymentReadiness;
            boolean z3 = this.packingReady;
            boolean z = true;
            boolean checkReadiness = false;
            // Cases match String.hashCode of the action name, and each case re-checks with equals
            // because different strings can share a hash.
            switch (iHashCode) {
                case -988476804:
                    checkReadiness = str.equals("pickup");
                    break;
                case 109757538:
                    checkReadiness = str.equals("start");
                    break;
                case 949444906:
                    // Collect needs an expected amount, currency INR, packing done and readiness
                    // COD_DUE; for example currency USD with everything else set gives false.
                    if (str.equals("collect")) {
                        Long l = this.expectedMinor;
                        if (l == null || !this.currency.equals("INR") || !z3 || !str2.equals("COD_DUE")) {
                            z = false;
                        }
                    }
                    break;
                case 1550584101:
                    // Deliver depends only on confirmationReady once the common gate has passed.
                    if (str.equals("deliver")) {
                        z = this.confirmationReady;
                    }
                    break;
            }
            // Pickup and start need packing, serviceability, a ready payment and no open exception
            if (checkReadiness && (!z3 || !this.serviceable || !Converter.listOf(new String[]{"COD_DUE", "UPI_VERIFIED"}).contains(str2) || !StringPrefixKt.isBlank(this.exception))) {
                // Example: start with packing and serviceability true, readiness UPI_VERIFIED and
                // a blank exception stays true, while any non-blank exception turns it false.
                z = false;
            }
            return z;
        }
        return false;
    }

    /**
     * The checks run in order of precedence: an authorized COD exception, then a recorded
     * collection, then plain cash on delivery. A non-COD payment shows UPI verified for
     * UPI_VERIFIED and otherwise the readiness value passed through JsonHelper.humanize.
     */
    public final String getPaymentLabel() {
        // exception is read with equals here, so it must be non-null even when no exception
        // applies.
        if (isCashOnDelivery() && this.exception.equals("COD_RELEASE_AUTHORIZED")) {
            return "COD exception authorized";
        }
        if (isCashOnDelivery() && this.collectionRecorded) {
            return "COD collection recorded";
        }
        if (isCashOnDelivery()) {
            return "Cash on delivery";
        }
        String str = this.paymentReadiness;
        if (!str.equals("UPI_VERIFIED")) {
            return JsonHelper.humanize(str);
        }
        return "UPI verified";
    }

    public final boolean isCashOnDelivery() {
        // Exact, case-sensitive match, so a method of COD is not cash on delivery.
        return this.paymentMethod.equals("cod");
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (this == obj) {
            return true;
        }
        // id is compared first, so deliveries with different ids fail before the long field chain
        // runs.
        if ((obj instanceof Delivery) && this.id == ((Delivery) obj).id) {
            Delivery delivery = (Delivery) obj;
            // Only slot, coordinates and expectedMinor go through the null-tolerant
            // Equality.areEqual; every other field is compared with equals or == directly.
            if (this.version == delivery.version && this.runId == delivery.runId && this.state.equals(delivery.state) && this.customer.equals(delivery.customer) && this.address.equals(delivery.address) && this.phone.equals(delivery.phone) && this.instructions.equals(delivery.instructions) && Equality.areEqual(this.slot, delivery.slot) && Equality.areEqual(this.coordinates, delivery.coordinates) && this.total.equals(delivery.total) && this.currency.equals(delivery.currency) && this.paymentMethod.equals(delivery.paymentMethod) && this.paymentReadiness.equals(delivery.paymentReadiness) && this.packingReady == delivery.packingReady && this.serviceable == delivery.serviceable && Equality.areEqual(this.expectedMinor, delivery.expectedMinor) && this.collectionRecorded == delivery.collectionRecorded && this.confirmationReady == delivery.confirmationReady && this.proof.equals(delivery.proof) && this.exception.equals(delivery.exception) && this.actions.equals(delivery.actions) && this.items.equals(delivery.items) && this.synchronization.equals(delivery.synchronization) && this.provenance.equals(delivery.provenance)) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds every field through HashMixer with factor 31, in the same order as equals, so
        // equal deliveries hash alike.
        int iC = HashMixer.mixLong(this.version, Long.hashCode(this.id) * 31, 31);
        int iC2 = HashMixer.mixString(HashMixer.mixString(HashMixer.mixString(HashMixer.mixString(HashMixer.mixString(HashMixer.mixLong(this.runId, iC, 31), 31, this.state), 31, this.customer), 31, this.address), 31, this.phone), 31, this.instructions);
        // Nullable fields are added inline, counting 0 when null, to match the null handling in
        // equals.
        int i2 = (iC2 + (this.slot == null ? 0 : this.slot.hashCode())) * 31;
        int iD = HashMixer.mixBoolean(HashMixer.mixBoolean(HashMixer.mixString(HashMixer.mixString(HashMixer.mixString(HashMixer.mixString((i2 + (this.coordinates == null ? 0 : this.coordinates.hashCode())) * 31, 31, this.total), 31, this.currency), 31, this.paymentMethod), 31, this.paymentReadiness), 31, this.packingReady), 31, this.serviceable);
        Long l = this.expectedMinor;
        int iC3 = HashMixer.mixString(HashMixer.mixString(HashMixer.mixBoolean(HashMixer.mixBoolean((iD + (l != null ? l.hashCode() : 0)) * 31, 31, this.collectionRecorded), 31, this.confirmationReady), 31, this.proof), 31, this.exception);
        int i3 = (this.actions.hashCode() + iC3) * 31;
        int iC4 = HashMixer.mixString((this.items.hashCode() + i3) * 31, 31, this.synchronization);
        return this.provenance.hashCode() + iC4;
    }

    @Override
    public final String toString() {
        // Lists every field in declaration order, printing a null slot, coordinates or
        // expectedMinor as null.
        return "Delivery(id=" + this.id + ", version=" + this.version + ", runId=" + this.runId + ", state=" + this.state + ", customer=" + this.customer + ", address=" + this.address + ", phone=" + this.phone + ", instructions=" + this.instructions + ", slot=" + this.slot + ", coordinates=" + this.coordinates + ", total=" + this.total + ", currency=" + this.currency + ", paymentMethod=" + this.paymentMethod + ", paymentReadiness=" + this.paymentReadiness + ", packingReady=" + this.packingReady + ", serviceable=" + this.serviceable + ", expectedMinor=" + this.expectedMinor + ", collectionRecorded=" + this.collectionRecorded + ", confirmationReady=" + this.confirmationReady + ", proof=" + this.proof + ", exception=" + this.exception + ", actions=" + this.actions + ", items=" + this.items + ", synchronization=" + this.synchronization + ", provenance=" + this.provenance + ")";
    }
}
