/*
 * Supplies a resource as an input stream together with a key and a data type.
 */
package unnamed;

import java.io.InputStream;

public interface ResourceSource {
    InputStream openStream();
    String getKey();
    ResourceReader.Result.DataType getDataType();
}
