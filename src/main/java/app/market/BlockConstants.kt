package app.market

/** The watched-stack repository (issue 6); the stack refresh worker calls [rescanAll]. */
interface BlockConstants {
    suspend fun rescanAll()
}
