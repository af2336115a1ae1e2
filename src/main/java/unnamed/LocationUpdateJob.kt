/*
 * Reads the tracker's packed position, splits it into 32-bit latitude and longitude halves, runs
 * each half through the accepted projection and repacks them. It writes nothing when the tracker
 * has no value, when the result equals expected, or when expectedJob no longer matches this
 * session key and projection instance.
 */
package unnamed

private class LocationUpdateJob(
    private val tracker: LocationSource,
    private val sessionKey: String,
    private val requestId: Long,
    private val expected: BitUtils,
    private val expectedJob: Job,
    private val acceptedProjection: MapProjection
) {
    suspend operator fun invoke() {
        val packed = (tracker.currentOrNull(sessionKey, requestId) ?: return).packedValue
        val latitude = acceptedProjection.transform((packed ushr 32).toInt())
        val longitude = acceptedProjection.transform(packed.toInt())
        val projected = IntType.pack(latitude, longitude)
        if (BitUtils.isSame(projected, expected)) return
        val target = expectedJob.takeIf { job ->
            job.job().order.key == sessionKey && job.projection === acceptedProjection
        } ?: return
        target.current.set(Job.withLocation(target.job().order, projected))
        target.lastPosition = BitUtils(projected)
    }
}
