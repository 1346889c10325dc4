/*
 * A declaration container that also exposes a Java Class through getType.
 */
package unnamed

import kotlin.reflect.KDeclarationContainer as DeclarationContainer

interface TypeProvider : DeclarationContainer {
    fun getType(): Class<*>
}
