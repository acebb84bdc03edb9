/*
 * Receives each Packet a GameSession dispatches, including the final ENDED one.
 */
package unnamed;

public interface PacketListener
{
    public abstract void onPacket(Packet packet);
}
