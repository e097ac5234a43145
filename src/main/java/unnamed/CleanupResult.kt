package unnamed

/** Failure counter of the staff quick clean, filled by ResultCallback. */
class CleanupResult {
    var count = 0
}

/** Counts each package that disablePackages could not turn off; the tag is not used. */
class ResultCallback(private val result: CleanupResult, @Suppress("UNUSED_PARAMETER") tag: Int) : (PackageResult) -> Unit {
    override fun invoke(r: PackageResult) {
        if (!r.success) result.count++
    }
}
