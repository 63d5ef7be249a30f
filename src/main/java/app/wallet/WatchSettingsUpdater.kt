/*
 * Applies one edit to a watch settings value: the index fixed at construction picks the field to
 * replace, invoke casts the argument to that field's type, and the new copy goes to the callback.
 */
package app.wallet

import space.cairn.domain.watch.ChangeDirection
import space.cairn.domain.watch.WatchSettings

/**
 * Copies [ast] with the field selected by [bulletAlign] set to the given value
 * and passes the result to [instanceCode].
 */
class WatchSettingsUpdater(
	val instanceCode: (WatchSettings) -> Unit,
	val ast: WatchSettings,
	val bulletAlign: Int,
) : (Any?) -> Unit {
	override fun invoke(p1: Any?) {
		// Indexes 0 to 5 each pick one field; every other value, negatives included, sets
		// deliverEmail, so 7 changes the email flag.
		when (bulletAlign) {
			0 -> {
				val checked = p1 as Boolean
				// copy leaves ast unchanged, and ast is fixed at construction, so two calls on one
				// updater both start from the same settings and the second drops the first's
				// change.
				val updated = ast.copy(shownAtCreation = checked)
				(instanceCode).invoke(updated)
			}
			1 -> {
				val value = p1 as Boolean
				val updated = ast.copy(changeAlertEnabled = value)
				(instanceCode).invoke(updated)
			}
			2 -> {
				// Only index 2 expects a ChangeDirection; the other indexes cast to Boolean and
				// throw ClassCastException on any other type.
				val direction = p1 as ChangeDirection
				val updated = ast.copy(changeDirection = direction)
				(instanceCode).invoke(updated)
			}
			3 -> {
				val spend = p1 as Boolean
				val updated = ast.copy(spendTripwire = spend)
				(instanceCode).invoke(updated)
			}
			4 -> {
				val deliver = p1 as Boolean
				val updated = ast.copy(deliverPush = deliver)
				(instanceCode).invoke(updated)
			}
			5 -> {
				val deliver = p1 as Boolean
				val updated = ast.copy(deliverSound = deliver)
				(instanceCode).invoke(updated)
			}
			else -> {
				val deliver = p1 as Boolean
				val updated = ast.copy(deliverEmail = deliver)
				(instanceCode).invoke(updated)
			}
		}
	}
}
