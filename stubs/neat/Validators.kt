// Stand-in for the neat validation library: only the members this project calls.
package neat

fun interface Validator<T> {
    fun validate(value: T?): List<String>
}

class Validators<T> {
    val rules = mutableListOf<Validator<in T>>()

    fun configure(factory: (Validators<T>.() -> Validator<in T>)?): Validator<T> {
        factory?.invoke(this)
        return Validator { value -> rules.flatMap { it.validate(value) } }
    }
}

private fun Validators<String>.rule(message: String, fails: (String) -> Boolean) =
    Validator<String> { if (fails(it ?: "")) listOf(message) else emptyList() }.also { rules += it }

fun Validators<String>.min(length: Int) = rule("must have at least $length characters") { it.length < length }

fun Validators<String>.notBlank() = rule("must not be blank") { it.isBlank() }
