package app.source

/**
 * [name] is also what [toString] returns.
 * [timestamp] starts at -1.
 */
abstract class DataSource(
    val name: String,
    val enabled: Boolean,
) {
    var owner: CacheOwner? = null
    var timestamp: Long = -1

    /**
     * Final, so no subclass can make toString differ from name.
     */
    final override fun toString(): String = name

    abstract fun getAgeMillis(): Long
}
