/*
 * Objects that RecordManager can persist: load must read back exactly what save wrote, in the same
 * order.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Storable
{
    public abstract void load(DataInputStream inputStream) throws IOException;

    public abstract void save(DataOutputStream outputStream) throws IOException;
}
