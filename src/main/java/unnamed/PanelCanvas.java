/*
 * Scrolling text panel: keeps the newest lines, no more than the configured page size, and paints
 * them top to bottom in their own colours over the theme background. lines is guarded by its own
 * lock, so show can run on any thread while paint reads the list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Ticker;

import cn.evrilio.hzw.GameConfig;

public class PanelCanvas extends Canvas
    implements Panel
{
    private Vector lines = new Vector();

    public void show(String text)
    {
        show(new PanelLine(text, UIManager.getInstance().getColour("fgColor", Controller.TEXT_COLOUR)));
    }

    public void show(String text, int colour)
    {
        show(new PanelLine(text, colour));
    }

    public void show(PanelLine line)
    {
        synchronized (lines) {
            lines.addElement(line);
            // Drops the oldest lines until the list fits; with a page size of 3, adding a fourth
            // line removes the first.
            while (lines.size() > GameConfig.getInstance().getPageSize())
                lines.removeElementAt(0);
        }
        repaint();
    }

    public void showNotice(String notice)
    {
        setTicker(new Ticker(notice));
    }

    public void ask(String question, Option[] options)
    {
        new Question(question, options).ask();
    }

    protected void paint(Graphics g)
    {
        g.setColor(UIManager.getInstance().getColour("bgColor", Controller.BACKGROUND));
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(Fonts.small);
        synchronized (lines) {
            for (int i = 0; i < lines.size(); i++) {
                PanelLine line = (PanelLine) lines.elementAt(i);
                g.setColor(line.colour);
                // Rows sit one font height apart starting at y=2, e.g. with a 12-pixel font the
                // third line is drawn at y=26.
                g.drawString(line.text, 2, 2 + i * Fonts.small.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
