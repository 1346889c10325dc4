/*
 * Callback that edits a list of ListElement in place through its iterator.
 */
package unnamed;

import java.util.ListIterator;

public interface ListTransformer {
  void transform(ListIterator<ListElement> iterator);
}
