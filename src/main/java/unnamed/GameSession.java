/*
 * Holds one live connection to the game server, driven by a reader thread started in the
 * constructor. The thread connects, sends the connect packet, takes the first reply line as the
 * ticket, sends the login packet, then turns each later line into a Packet and hands it to the
 * listeners in vector order. When the stream ends or anything throws, it closes and dispatches a
 * final ENDED packet. send may be called from other threads, and write is synchronized so that
 * whole lines don't interleave.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import cn.evrilio.hzw.GameConfig;
import cn.evrilio.hzw.Pirates;
import cn.evrilio.hzw.Session;

public final class GameSession
    implements Session, Runnable
{
    private Vector listeners;
    private StreamConnection connection;
    private InputStream in;
    private OutputStream out;

    public GameSession(Vector listeners)
    {
        this.listeners = listeners;
        new Thread(this).start();
    }

    public void run()
    {
        try {
            connection = (StreamConnection) Connector.open(Pirates.getInstance().getAppProperty("Game-Server"));
            in = connection.openInputStream();
            out = connection.openOutputStream();
            write(GameConfig.getInstance().buildConnectPacket());
            GameConfig.getInstance().setTicket(readLine());
            write(GameConfig.getInstance().buildLoginPacket());
            String line;
            // An exception from any listener also leaves this loop, so it ends the session the
            // same way end of stream does.
            while ((line = readLine()) != null)
                dispatch(new Packet(line));
        }
        catch (Exception ex) {
            Log.print(ex.toString(), 4);
        }
        close();
        dispatch(new Packet(null));
    }

    private void dispatch(Packet packet)
    {
        for (int i = 0; i < listeners.size(); i++)
            ((PacketListener) listeners.elementAt(i)).onPacket(packet);
    }

    private String readLine() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            // End of stream in mid-line returns null and drops the partial bytes, so a last line
            // without a newline is never dispatched.
            if (b == -1)
                return null;
            if (b != '\r')
                bytes.write(b);
        }
        return new String(bytes.toByteArray(), "UTF-8");
    }

    private synchronized void write(byte[] data) throws IOException
    {
        out.write(data);
        out.flush();
    }

    public void send(String s)
    {
        try {
            write((s + "\n").getBytes("UTF-8"));
        }
        catch (Exception ex) {
            Log.print(ex.toString(), 4);
        }
    }

    public void close()
    {
        try {
            if (connection != null)
                connection.close();
            if (in != null)
                in.close();
            if (out != null)
                out.close();
        }
        catch (IOException ex) {
        }
    }

    public Connection getConnection()
    {
        return connection;
    }
}
