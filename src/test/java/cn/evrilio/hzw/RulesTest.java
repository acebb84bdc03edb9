/*
 * Checks the client's building blocks without a server dialogue: saving, renaming, loading and
 * deleting in the record store, reading resource sections, splitting server lines into a tag and
 * fields, and the XOR-then-hex query encoding. The record store test first starts the headless
 * MIDlet through Peer.start; the other tests call static helpers directly.
 */
package cn.evrilio.hzw;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Test;

import unnamed.Packet;
import unnamed.RecordManager;
import unnamed.Resources;
import unnamed.ah;
import unnamed.cw;

/** The rules that the jobs rest on: record store, resource files, server lines and the answer server's query. */
public class RulesTest {
    @Test
    public void recordStoreAddsRewritesReadsAndDeletes() throws Exception {
        // Peer.start launches the emulator only while its server socket is null, so later calls
        // just return the running MIDlet.
        Peer.start();
        RecordManager store = RecordManager.getInstance();
        GameConfig config = new GameConfig();
        config.setName("first");
        store.save(config, "one");
        config.setName("second");
        // Saving again with "two" as a further name leaves nothing under "one", as the next
        // assertion shows, and the record is then found as "two".
        store.save(config, "one", "two");
        assertEquals(-1, store.find("one"));
        assertEquals("second", ((GameConfig) store.load("two")).getName());
        store.delete("two");
        assertEquals(-1, store.find("two"));
    }

    @Test
    public void resourceFileHasSectionsAndAnAbsentOneFails() throws Exception {
        assertEquals("登录", Resources.open("/localize.res").getSection("robber", "zh").get("login"));
        assertNull(Resources.open("/localize.res").getSection("robber"));
        try {
            Resources.open("/absent.res");
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void serverLineWithAndWithoutTag() {
        // The line starts with ESC, so 'K' becomes the tag and the rest splits on US into two
        // fields.
        Packet tagged = new Packet("\u001bKff0000\u001f红旗");
        assertEquals('K', tagged.tag);
        assertArrayEquals(new String[] {"ff0000", "红旗"}, tagged.fields);
        // Without a leading ESC the whole line is one field tagged TEXT.
        Packet text = new Packet("海风");
        assertEquals(Packet.TEXT, text.tag);
        assertArrayEquals(new String[] {"海风"}, text.fields);
        assertEquals(Packet.ENDED, new Packet(null).tag);
    }

    @Test
    public void queryEncodingXorsWithBothKeysRepeatedAndHexesIt() {
        // The expected hex holds four byte pairs, one for each character of "us=a", so the
        // encoding keeps the length.
        assertEquals("1e16440a", ah.a(cw.a("us=a", "k", "ey")));
        // This hex is the UTF-8 of the refusal text that AnswerServer sends, so ah.b turns hex
        // back into text.
        assertEquals("帐号验证失败", ah.b("e5b890e58fb7e9aa8ce8af81e5a4b1e8b4a5"));
    }
}
