package unnamed;

/**
 * Combines two contracts and adds no members of its own.
 */
public interface ColorBlendSource extends SourceContract, ComponentContract {
}
