/*
 * Rebuilds a JSON path string from a reader's parallel stack arrays: per level, a scope code in
 * jsonPathFields, a name in jsonPathIndices and an index in pathIndicesPointer.
 */
package unnamed;

public final class PathFormatter {
    // Builds a JSON path such as $.items[0].name from the reader's stack.
    public static String formatJsonPath(int stackSize, int[] jsonPathFields, String[] jsonPathIndices, int[] pathIndicesPointer) {
        StringBuilder path = new StringBuilder();
        path.append('$');
        char c = '.';
        char c2 = ']';
        int size = stackSize;
        int i = 0;

        while (i < size) {
            // Codes 1 and 2 append the index in brackets; codes 3 to 5 append a dot and the name
            // when one is set; other codes add nothing. For example, codes 3 then 1, with name
            // items at level 0 and index 0 at level 1, give $.items[0].
            switch (jsonPathFields[i]) {
                case 1:
                case 2:
                    path.append('[');
                    path.append(pathIndicesPointer[i]);
                    path.append(c2);
                    break;
                case 3:
                case 5:
                case 4:
                    path.append(c);
                    if (jsonPathIndices[i] != null) {
                        path.append(jsonPathIndices[i]);
                    }
                    break;
            }
            i++;
        }
        return path.toString();
    }
}
