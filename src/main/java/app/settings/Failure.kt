/*
 * Defines the ExitNodeState case that carries only a text message.
 */
package app.settings

data class Failure(val message: String) : ExitNodeState()
