/*
 * Exception with an optional message; every constructor delegates to Exception.
 */
package space.cairn.nwc

class NwcException : Exception {
    constructor(message: String) : super(message)

    constructor() : super()

    constructor(message: String?, kind: Int) : super(message)
}
