package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Ticker;

import cn.evrilio.hzw.GameConfig;

public class l extends Canvas
    implements ce
{
    private Vector lines = new Vector();

    public void a(String text)
    {
        a(new bp(text, ac.a().d("fgColor", bh.b_4)));
    }

    public void a(String text, int colour)
    {
        a(new bp(text, colour));
    }

    public void a(bp line)
    {
        synchronized (lines) {
            lines.addElement(line);
            while (lines.size() > GameConfig.getInstance().getPageSize())
                lines.removeElementAt(0);
        }
        repaint();
    }

    public void b(String notice)
    {
        setTicker(new Ticker(notice));
    }

    public void a(String question, dq[] options)
    {
        new ag(question, options).a();
    }

    protected void paint(Graphics g)
    {
        g.setColor(ac.a().d("bgColor", bh.c));
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(eb.b);
        synchronized (lines) {
            for (int i = 0; i < lines.size(); i++) {
                bp line = (bp) lines.elementAt(i);
                g.setColor(line.colour);
                g.drawString(line.text, 2, 2 + i * eb.b.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
