/*
 * Defines the contract every form field meets, and a per-form cache that keys each field by its
 * bound property so one property yields one field.
 */
package symphony

import kotlin.reflect.KMutableProperty0

@DslMarker
annotation class FieldDslMarker

interface Visibility

enum class Visibilities : Visibility { Visible }

interface BaseField<O> {
    val name: String
    val label: String
    val hint: String
    val visibility: Visibility
    var value: O?
    fun validate(): List<String>
}

open class Fields<O> {
    private val fields = mutableMapOf<KMutableProperty0<*>, BaseField<*>>()

    /**
     * getOrPut runs create only for a key not yet present. Bound references to the same property
     * on one receiver are equal, so they share a field.
     */
    fun getOrCreate(property: KMutableProperty0<*>, create: () -> BaseField<*>) = fields.getOrPut(property, create)
}
