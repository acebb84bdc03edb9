/*
 * A form titled Pirates with one line of loading text.
 */
package unnamed;

import javax.microedition.lcdui.Form;

public class SplashScreen extends Form
{
    public SplashScreen()
    {
        super("Pirates");
        append("载入中...");
    }
}
