/*
 * Shared helpers: delayed tasks on one static Timer, and a blocking HTTP round trip that returns
 * the whole response body as UTF-8 text.
 */
package cn.evrilio.hzw;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import unnamed.Log;

public final class Util
{
    private static final Timer timer = new Timer();

    public static void schedule(Runnable task, long delay)
    {
        // Every task shares the one Timer thread, so tasks run one after another and a slow task
        // delays the next.
        timer.schedule(new RunnableTask(task), delay);
    }

    public static String request(String url, String body, boolean post)
    {
        try {
            HttpConnection connection = (HttpConnection) Connector.open(url);
            connection.setRequestMethod(post ? HttpConnection.POST : HttpConnection.GET);
            if (post) {
                OutputStream out = connection.openOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // Reads byte by byte until end of stream, so the call blocks until the server ends the
            // body.
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1)
                bytes.write(b);
            in.close();
            connection.close();
            return new String(bytes.toByteArray(), "UTF-8");
        }
        catch (IOException ex) {
            Log.print(ex.toString(), 4);
            // An I/O failure is logged at level 4 and becomes an empty string, so callers can't
            // tell an error from an empty reply.
            return "";
        }
    }
}
