package unnamed;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

/**
 * Supplies the components of a {@link ComponentRegistrar}.
 */
public interface ComponentsProvider {
    /**
     * Default provider that asks the registrar for its own components through a method reference.
     */
    static ComponentsProvider INSTANCE = ComponentRegistrar::getComponents;

    /**
     * Returns a list of components for the given registrar.
     */
    List<Component<?>> getComponents(ComponentRegistrar registrar);
}
