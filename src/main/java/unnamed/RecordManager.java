/*
 * Stores named Storable objects in the record store "pirates", which is created on first use. Each
 * record holds the name, the object's class name, then whatever the object's save writes. find
 * scans the records for a name, and load rebuilds the object from its class name before letting it
 * read its own data. Store errors surface as IOException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordManager
{
    private static RecordManager instance = null;
    private RecordStore store;

    private RecordManager(RecordStore store)
    {
        this.store = store;
    }

    /**
     * synchronized so that two first callers don't open the store twice.
     */
    public static synchronized RecordManager getInstance() throws IOException
    {
        if (instance == null) {
            try {
                instance = new RecordManager(RecordStore.openRecordStore("pirates", true));
            }
            catch (RecordStoreException ex) {
                throw new IOException(ex.toString());
            }
        }
        return instance;
    }

    public int find(String name) throws IOException
    {
        try {
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                // Each record is read whole to compare its leading name; the first match wins, and
                // -1 means no match.
                if (read(id).readUTF().equals(name))
                    return id;
            }
            return -1;
        }
        catch (RecordStoreException ex) {
            throw new IOException(ex.toString());
        }
    }

    public Object load(String name) throws Exception
    {
        // A missing name gives id -1, and getRecord then fails, which surfaces as an IOException.
        DataInputStream in = read(find(name));
        in.readUTF();
        // The class needs a public no-argument constructor, since newInstance builds the object
        // before load fills it.
        Storable object = (Storable) Class.forName(in.readUTF()).newInstance();
        object.load(in);
        return object;
    }

    public void delete(String name) throws IOException
    {
        try {
            store.deleteRecord(find(name));
        }
        catch (RecordStoreException ex) {
            throw new IOException(ex.toString());
        }
    }

    public void save(Storable object, String name) throws IOException
    {
        save(object, name, name);
    }

    /**
     * Writes under newName into the record found by name, so save(obj, "a", "b") renames record a
     * to b; when no record is called name, a new one is added.
     */
    public void save(Storable object, String name, String newName) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(newName);
        out.writeUTF(object.getClass().getName());
        object.save(out);
        out.close();
        byte[] data = bytes.toByteArray();
        int id = find(name);
        try {
            if (id == -1)
                store.addRecord(data, 0, data.length);
            else
                store.setRecord(id, data, 0, data.length);
        }
        catch (RecordStoreException ex) {
            throw new IOException(ex.toString());
        }
    }

    private DataInputStream read(int id) throws IOException
    {
        try {
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
        }
        catch (RecordStoreException ex) {
            throw new IOException(ex.toString());
        }
    }
}
