/*
 * Tells the game server to drop a session: opens a new stream connection to the Game-Server
 * application property, writes one line "CLOSE <id>" in UTF-8, then closes. send runs this on the
 * caller's thread when wait is true, and on a new thread otherwise.
 */
package cn.evrilio.hzw;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

final class SessionRequest
    implements Runnable
{
    private String sessionId;

    final void send(String sessionId, boolean wait)
    {
        this.sessionId = sessionId;
        if (wait)
            run();
        else
            new Thread(this).start();
    }

    public final void run()
    {
        try {
            StreamConnection connection = (StreamConnection) Connector.open(
                Pirates.getInstance().getAppProperty("Game-Server"));
            OutputStream out = connection.openOutputStream();
            out.write(("CLOSE " + sessionId + "\n").getBytes("UTF-8"));
            out.close();
            connection.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
