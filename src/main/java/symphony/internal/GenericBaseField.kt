/*
 * Implements BaseField over a backer that either writes into a bound property or only carries a
 * name. Setting a non-null value updates the field, writes it through the backer, then calls
 * onChange. Validation runs the validator built once from the caller's factory against the current
 * value.
 */
package symphony.internal

import kotlin.reflect.KMutableProperty0
import neat.Validator
import neat.Validators
import symphony.BaseField
import symphony.Visibility

sealed class FieldBacker<in T>(val name: String) {
    open fun write(value: T) {}

    class Prop<T>(private val property: KMutableProperty0<T>) : FieldBacker<T>(property.name) {
        override fun write(value: T) = property.set(value)
    }

    /**
     * Inherits the empty write, so a named field keeps its value only in itself.
     */
    class Name(name: String) : FieldBacker<Any?>(name)
}

class GenericBaseField<T>(
    private val backer: FieldBacker<T>,
    value: T?,
    override val label: String,
    override val visibility: Visibility,
    override val hint: String,
    private val onChange: ((T) -> Unit)?,
    factory: (Validators<T>.() -> Validator<in T>)?
) : BaseField<T> {
    override val name get() = backer.name
    private val validator = Validators<T>().configure(factory)

    override var value = value
        set(value) {
            field = value
            // A null is stored but neither written back nor reported, so the property keeps its
            // last non-null value.
            if (value != null) {
                backer.write(value)
                onChange?.invoke(value)
            }
        }

    override fun validate() = validator.validate(value)
}
