/*
 * Singleton listener that maps each packet tag to a call on Pirates; init must run first, and
 * unknown tags are ignored. Plain text lines go to showMessage, and the end-of-stream packet sets
 * login state -2 before asking for a reconnect.
 */
package unnamed;

import cn.evrilio.hzw.GameConfig;
import cn.evrilio.hzw.Pirates;

public final class PacketHandler
    implements PacketListener
{
    private static PacketHandler instance = null;
    private Pirates pirates;

    public static void init(Pirates pirates)
    {
        instance = new PacketHandler();
        instance.pirates = pirates;
    }

    public static PacketHandler getInstance()
    {
        return instance;
    }

    public void onPacket(Packet packet)
    {
        String[] fields = packet.fields;
        switch (packet.tag) {
        case Packet.TEXT:
            pirates.showMessage(fields[0]);
            break;
        case 'C':
            pirates.onChat(fields[0]);
            break;
        case 'S':
            pirates.onSystemMessage(fields[0]);
            break;
        case 'N':
            pirates.showNotice(fields[0]);
            break;
        case 'K':
            // Field 0 is a hex RGB colour and field 1 is the text, e.g. ff0000 gives 0xFF0000.
            pirates.showEntry(new PanelLine(fields[1], Integer.parseInt(fields[0], 16)));
            break;
        case 'M':
            // Field 0 is the prompt and the rest are the options, so a packet with three fields
            // yields two options.
            String[] options = new String[fields.length - 1];
            System.arraycopy(fields, 1, options, 0, options.length);
            pirates.onMenuPrompt(fields[0], options);
            break;
        case 'I':
            pirates.onInputPrompt(fields[0]);
            break;
        case 'R':
            pirates.onRoleSelect(fields);
            break;
        case 'T':
            pirates.onTokenReceived(fields[0]);
            break;
        case 'L':
            // The session id is stored before the server id and before onLoginOk, so code run on
            // login already sees both; field 1 is decimal.
            GameConfig.getInstance().setSessionId(fields[0]);
            pirates.setServerId(Integer.parseInt(fields[1]));
            pirates.onLoginOk();
            break;
        case 'F':
            pirates.resetRoundCount();
            break;
        case 'E':
            pirates.onRoundEnd(fields[0]);
            break;
        case 'V':
            pirates.doLogin();
            break;
        case 'Q':
            pirates.notifyWaiters();
            break;
        case Packet.ENDED:
            Pirates.loginState = -2;
            pirates.autoReconnect();
            break;
        default:
            break;
        }
    }
}
