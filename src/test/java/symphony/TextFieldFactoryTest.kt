/*
 * Tests fields bound to properties or names, the form's text, name and password helpers,
 * write-back, change callbacks, one field per property and how caller rules join a helper's own.
 */
package symphony

import kotlin.test.*
import neat.min
import neat.notBlank

class TextFieldFactoryTest {
    class User { var name = "Al"; var pass = "" }
    val user = User()
    val form = Fields<User>()

    @Test
    fun propertyFieldWritesBackAndValidates() {
        val changes = mutableListOf<String>()
        val field = TextField(user::name, onChange = { changes += it }) { min(3) }
        // The field starts from the property's "Al", which has two characters, so min(3) gives
        // exactly one message.
        assertEquals(listOf("must have at least 3 characters"), field.validate())
        field.value = "Bob"
        // After null, user.name still holds "Bob" and changes holds only "Bob".
        field.value = null
        assertEquals("Bob", user.name)
        assertEquals(listOf("Bob"), changes)
    }

    @Test
    fun namedFieldStartsWithValue() {
        assertEquals("Rome", TextField("city", "Rome").value)
        assertNull(TextField("city").value)
    }

    @Test
    fun formKeepsOneFieldPerProperty() {
        val field = form.text(user::name)
        assertSame(field, form.text(user::name))
        // A different User receiver makes a different key, so a new field is created.
        assertNotSame(field, form.text(User()::name))
    }

    @Test
    fun nameJoinsDefaultRulesToCallers() {
        val field = form.name(user::name) { min(5) }
        // "Al" fails only the caller's min(5), so the helper's own rules accept it.
        assertEquals(listOf("must have at least 5 characters"), field.validate())
        field.value = null
        assertEquals(3, field.validate().size)
        field.value = " "
        assertEquals(3, field.validate().size)
    }

    @Test
    fun passwordHasOnlyCallersRules() {
        // An empty password passes because this helper adds no rules of its own.
        assertEquals(listOf(), form.password(user::pass).validate())
        assertEquals(listOf("must not be blank"), form.password(User()::pass) { notBlank() }.validate())
    }
}
