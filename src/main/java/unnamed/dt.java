package unnamed;

import javax.microedition.lcdui.Form;

public class dt extends Form
{
    public dt()
    {
        super("Pirates");
        append("载入中...");
    }
}
