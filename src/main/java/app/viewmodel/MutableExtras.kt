/*
 * Builds a CreationExtras whose map starts as a copy of the empty extras or a given extras.
 */
package app.viewmodel

class MutableExtras : CreationExtras {

    constructor() {
        extras.putAll(CreationExtras.Empty.extras)
    }

    constructor(initialExtras: CreationExtras) {
        extras.putAll(initialExtras.extras)
    }
}
