package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class x
{
    private static x instance = null;
    private RecordStore store;

    private x(RecordStore store)
    {
        this.store = store;
    }

    public static synchronized x a() throws IOException
    {
        if (instance == null) {
            try {
                instance = new x(RecordStore.openRecordStore("pirates", true));
            }
            catch (RecordStoreException ex) {
                throw new IOException(ex.toString());
            }
        }
        return instance;
    }

    public int a(String name) throws IOException
    {
        try {
            RecordEnumeration records = store.enumerateRecords(null, null, false);
            while (records.hasNextElement()) {
                int id = records.nextRecordId();
                if (read(id).readUTF().equals(name))
                    return id;
            }
            return -1;
        }
        catch (RecordStoreException ex) {
            throw new IOException(ex.toString());
        }
    }

    public Object b(String name) throws Exception
    {
        DataInputStream in = read(a(name));
        in.readUTF();
        ea object = (ea) Class.forName(in.readUTF()).newInstance();
        object.load(in);
        return object;
    }

    public void c(String name) throws IOException
    {
        try {
            store.deleteRecord(a(name));
        }
        catch (RecordStoreException ex) {
            throw new IOException(ex.toString());
        }
    }

    public void a(ea object, String name) throws IOException
    {
        a(object, name, name);
    }

    public void a(ea object, String name, String newName) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(newName);
        out.writeUTF(object.getClass().getName());
        object.save(out);
        out.close();
        byte[] data = bytes.toByteArray();
        int id = a(name);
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
