/*
 * Delivery holds one rider delivery built from a server JSON object by fromJson, plus derived
 * properties the UI reads. fromJson maps the snake_case keys, falls back to defaults for some
 * missing text fields, drops rejected coordinates, joins address parts and keeps only actions
 * listed in RIDER_ACTIONS. canPresent then gates each action on that filtered list, provenance,
 * sync state and action-specific preconditions, while primary picks the highest-priority allowed
 * action.
 */
package com.ralsalio.deliverypartner.data

import org.json.JSONObject

data class Delivery(
    val id: Long,
    val version: Long,
    val runId: Long,
    val state: String,
    val customer: String,
    val address: String,
    val phone: String,
    val instructions: String,
    val slot: Slot?,
    val coordinates: Coordinates?,
    val total: String,
    val currency: String,
    val paymentMethod: String,
    val paymentReadiness: String,
    val packingReady: Boolean,
    val serviceable: Boolean,
    val expectedMinor: Long?,
    val collectionRecorded: Boolean,
    val confirmationReady: Boolean,
    val proof: String,
    val exception: String,
    val actions: List<String>,
    val items: List<ParcelItem>,
    val synchronization: String,
    val provenance: String,
) {
    val isCod get() = paymentMethod == "cod"
    /**
     * The COD branches come first, so an authorized exception outranks a recorded collection; a
     * cod delivery with both set shows "COD exception authorized".
     */
    val paymentLabel get() = when {
        isCod && exception == "COD_RELEASE_AUTHORIZED" -> "COD exception authorized"
        isCod && collectionRecorded -> "COD collection recorded"
        isCod -> "Cash on delivery"
        paymentReadiness == "UPI_VERIFIED" -> "UPI verified"
        else -> stateLabel(paymentReadiness)
    }
    /**
     * Only these two readiness values count as ready, and canPresent requires this for pickup and
     * start.
     */
    val paymentReady get() = paymentReadiness in setOf("COD_DUE", "UPI_VERIFIED")
    /**
     * Priority comes from this fixed list, not from the order of actions: ["deliver", "accept"]
     * yields "accept", and no match yields null.
     */
    val primary: String? get() = listOf("accept", "pickup", "start", "collect", "deliver")
        .firstOrNull(actions::contains)

    // An action is only offered when allowed, verified as current, not awaiting native sync,
    // and its own preconditions hold.
    fun canPresent(op: String): Boolean {
        if (op !in actions || provenance != "VERIFIED_CURRENT") return false
        if (synchronization in setOf("NATIVE_RECONCILIATION_REQUIRED", "NATIVE_UPDATE_PENDING")) return false
        // Any non-blank exception blocks pickup and start even when everything else holds.
        val ready = packingReady && serviceable && paymentReady && exception.isBlank()
        // Collect skips the shared ready check and needs a known expectedMinor in INR with
        // COD_DUE; ops with no case, such as accept, pass once the gates above hold.
        return when (op) {
            "pickup", "start" -> ready
            "collect" -> expectedMinor != null && currency == "INR" &&
                packingReady && paymentReadiness == "COD_DUE"
            "deliver" -> confirmationReady
            else -> true
        }
    }

    companion object {
        fun fromJson(j: JSONObject): Delivery {
            // A missing address object becomes empty, so address ends up "" instead of failing.
            val da = j.optJSONObject("delivery_address") ?: JSONObject()
            // Missing lat or lng becomes NaN, and coordinates stay only if Coordinates.valid
            // accepts them, otherwise null.
            val coordinates = j.optJSONObject("delivery_coords")?.let {
                Coordinates(it.optDouble("lat", Double.NaN), it.optDouble("lng", Double.NaN))
                    .takeIf(Coordinates::valid)
            }
            val slot = j.optJSONObject("delivery_slot")?.let {
                Slot(it.text("label"), it.text("date"), it.text("note"))
            }
            // Blank address parts are skipped, so only address_1 "12 MG Road" and city "Pune" give
            // "12 MG Road, Pune".
            return Delivery(
                id = j.optLong("order_id"), version = j.optLong("version"), runId = j.optLong("run_id"),
                state = j.text("state"), customer = j.text("customer_name", "Customer"),
                address = listOf("address_1", "address_2", "city", "state", "postcode", "country")
                    .map(da::text).filter(String::isNotBlank).joinToString(", "),
                phone = j.text("phone"), instructions = j.text("instructions"), slot = slot,
                coordinates = coordinates, total = j.text("total"), currency = j.text("currency", "INR"),
                paymentMethod = j.text("payment_method"), paymentReadiness = j.text("payment_readiness"),
                packingReady = j.flag("packing_ready"), serviceable = j.flag("address_serviceable"),
                expectedMinor = j.number("expected_minor"),
                collectionRecorded = j.flag("collection_recorded"),
                confirmationReady = j.flag("confirmation_ready"),
                proof = j.text("proof_status"), exception = j.text("exception"),
                actions = j.optJSONArray("allowed_actions")?.strings()
                    ?.filter(RIDER_ACTIONS::contains).orEmpty(),
                items = j.optJSONArray("items")?.objects()
                    ?.map { ParcelItem(it.text("name"), it.text("quantity")) }.orEmpty(),
                synchronization = j.text("synchronization", "CURRENT"),
                provenance = j.text("provenance")
            )
        }
    }
}
