/*
 * Creates String form fields, each bound either to a mutable Kotlin property or to a plain name,
 * and all built by GenericBaseField. The Fields extensions go through getOrCreate, keyed by the
 * property. name and password both delegate to text, and name puts its own validators ahead of the
 * caller's factory.
 */
package symphony

import kotlin.reflect.KMutableProperty0
import neat.Validator
import neat.Validators
import neat.min
import neat.notBlank
import symphony.internal.FieldBacker
import symphony.internal.GenericBaseField

/**
 * name.get() is read once, at creation, to supply the field's initial value.
 */
fun TextField(
    name: KMutableProperty0<String>,
    label: String = name.name,
    visibility: Visibility = Visibilities.Visible,
    hint: String = label,
    onChange: ((String) -> Unit)? = null,
    factory: (Validators<String>.() -> Validator<in String>)? = null
): BaseField<String> =
    GenericBaseField(FieldBacker.Prop(name), name.get(), label, visibility, hint, onChange, factory)

fun TextField(
    name: String,
    value: String? = null,
    label: String = name,
    visibility: Visibility = Visibilities.Visible,
    hint: String = label,
    onChange: ((String) -> Unit)? = null,
    factory: (Validators<String>.() -> Validator<in String>)? = null
): BaseField<String> {
    // Unlike the property-backed overload, the initial value here may be null.
    return GenericBaseField(FieldBacker.Name(name), value, label, visibility, hint, onChange, factory)
}

/** Text Field Within Fields */
@FieldDslMarker
fun Fields<*>.text(
    name: KMutableProperty0<String>,
    label: String = name.name,
    visibility: Visibility = Visibilities.Visible,
    hint: String = label,
    onChange: ((String) -> Unit)? = null,
    factory: (Validators<String>.() -> Validator<in String>)? = null
): BaseField<String> {
    // The lambda builds a field only when getOrCreate invokes it. Generic erasure means the cast
    // cannot check the String type argument at runtime.
    @Suppress("UNCHECKED_CAST")
    return getOrCreate(name) { TextField(name, label, visibility, hint, onChange, factory) } as BaseField<String>
}

/** Text Field Within Fields (with some good default validations) */
@FieldDslMarker
fun Fields<*>.name(
    name: KMutableProperty0<String>,
    label: String = name.name,
    visibility: Visibility = Visibilities.Visible,
    hint: String = label,
    onChange: ((String) -> Unit)? = null,
    factory: (Validators<String>.() -> Validator<in String>)? = null
): BaseField<String> {
    return text(
        name = name,
        label = label,
        visibility = visibility,
        hint = hint,
        onChange = onChange
    ) {
        // min(2) and notBlank() are set up first, and the caller's factory is then handed to
        // configure after them.
        min(2)
        notBlank()
        configure(factory)
    }
}

/** Password Field Within Fields */
@FieldDslMarker
fun Fields<*>.password(
    name: KMutableProperty0<String>,
    label: String = name.name,
    visibility: Visibility = Visibilities.Visible,
    hint: String = label,
    onChange: ((String) -> Unit)? = null,
    factory: (Validators<String>.() -> Validator<in String>)? = null
): BaseField<String> {
    // It is identical to text, so any password-specific validation must come from the caller's
    // factory.
    return text(name, label, visibility, hint, onChange, factory)
}
