/*
 * Encodes client requests as Packets and hands them to the shared connection. Each send method
 * creates a Packet with a fixed opcode byte, writes its fields through the packet's writer in a
 * set order, then calls connection.sendPacket and often cleanup. Callers reach it through
 * getInstance, and connection must be assigned before any send, since nothing here sets it. Error
 * handling varies: some methods wrap only the writes in try, so the packet is still sent after a
 * write failure, while others also swallow exceptions thrown by sending.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class ServerSender {

    private static ServerSender instance;
    public SessionManager connection;

    /**
     * Creates the sender on first use; after clears() the next call builds a fresh one whose
     * connection is null until it is set.
     */
    public static ServerSender getInstance() {
        if (instance == null) instance = new ServerSender();
        return instance;
    }

    /**
     * Opcode 104 with one byte; the try also covers sendPacket, so a failed send is silently
     * ignored.
     */
    public final void sendCommand(int command) {
        Packet cmd = new Packet((byte) 104);
        try {
            cmd.getWriter().writeByte(command);
            connection.sendPacket(cmd);
        } catch (Exception e) {}
    }

    /**
     * Payload is a constant 1, then targetId and slot as bytes, then value as a short: 5 bytes in
     * all.
     */
    public final void sendTargetCommand(int targetId, int slot, int value) {
        Packet cmd = new Packet((byte) 94);
        try {
            cmd.getWriter().writeByte(1);
            cmd.getWriter().writeByte(targetId);
            cmd.getWriter().writeByte(slot);
            cmd.getWriter().writeShort(value);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (Exception e) {}
    }

    public final void sendBuyEntry(short entryId) {
        Packet cmd = new Packet((byte) 75);
        try {
            cmd.getWriter().writeShort(entryId);
            connection.sendPacket(cmd);
        } catch (Exception e) {}
    }

    public final void requestPlayerInfo(short playerId) {
        Packet cmd = new Packet((byte) 76);
        try {
            cmd.getWriter().writeShort(playerId);
            connection.sendPacket(cmd);
        } catch (Exception e) {}
    }

    /**
     * Logs the amount to standard output before sending it as a single byte under opcode 72.
     */
    public final void sendRepair(int amount) {
        System.out.println("repair: " + amount);
        Packet cmd = new Packet((byte) 72);
        try {
            cmd.getWriter().writeByte(amount);
            connection.sendPacket(cmd);
        } catch (Exception e) {}
    }

    public final void sendPlayerOption(int option) {
        Packet cmd = new Packet((byte) 77);
        try {
            cmd.getWriter().writeByte(option);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (Exception e) {}
    }

    /**
     * Leading 0 byte, then the target id as a short.
     */
    public final void sendPartyInvite(int targetId) {
        Packet cmd = new Packet((byte) 49);
        try {
            cmd.getWriter().writeByte(0);
            cmd.getWriter().writeShort(targetId);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (Exception e) {}
    }

    /**
     * The stat index is written as a short before the one-byte delta.
     */
    public final void sendStatPoint(int statIndex, int delta) {
        Packet cmd = new Packet((byte) 101);
        try {
            cmd.getWriter().writeShort(statIndex);
            cmd.getWriter().writeByte(delta);
            connection.sendPacket(cmd);
        } catch (Exception e) {}
    }

    /**
     * Opcode 66 is shared with sendTradeCancel and sendTradeAgree: the first byte selects the
     * action (any value here, 4 for cancel, 3 for agree) and the player id follows as a short.
     */
    public final void sendTradeAnswer(int playerId, int answer) {
        Packet cmd = new Packet((byte) 66);
        try {
            cmd.getWriter().writeByte(answer);
            cmd.getWriter().writeShort(playerId);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (Exception e) {}
    }

    public final void sendTradeCancel(int playerId) {
        Packet cmd = new Packet((byte) 66);
        try {
            cmd.getWriter().writeByte(4);
            cmd.getWriter().writeShort(playerId);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (Exception e) {}
    }

    public final void sendTradeAgree(int playerId) {
        Packet cmd = new Packet((byte) 66);
        try {
            cmd.getWriter().writeByte(3);
            cmd.getWriter().writeShort(playerId);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (Exception e) {}
    }

    /**
     * The skill byte comes first, then the target as a short, the reverse of the parameter order.
     */
    public final void sendSkillCast(int targetId, byte skillId) {
        Packet cmd = new Packet((byte) 50);
        try {
            cmd.getWriter().writeByte(skillId);
            cmd.getWriter().writeShort(targetId);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (Exception e) {}
    }

    public final void sendMove(int x, int y) {
        // Nothing is sent while TileMap.hasNpcs is true.
        if (TileMap.hasNpcs) return;

        Packet cmd = new Packet((byte) 4);
        try {
            cmd.getWriter().writeShort(x);
            cmd.getWriter().writeShort(y);
        } catch (Exception e) {}
        // Sent outside the try, so a write failure still sends whatever was written, and a
        // sendPacket exception propagates to the caller.
        connection.sendPacket(cmd);
        cmd.cleanup();
    }

    public final void sendTrigger(short code) {
        Packet cmd = new Packet((byte) 5);
        try {
            cmd.getWriter().writeShort(code);
        } catch (Exception e) {}
        connection.sendPacket(cmd);
        cmd.cleanup();
    }

    /**
     * Header of skill, level, slot short, two bytes and a one-byte count, then each actor id as a
     * short; for three objects the payload is 7 + 3 × 2 = 13 bytes.
     */
    public final void sendSkillTargets(byte skill, byte level, short slot, int firstByte, int secondByte, Vector objects) {
        Packet cmd = new Packet((byte) 106);
        try {
            cmd.getWriter().writeByte(skill);
            cmd.getWriter().writeByte(level);
            cmd.getWriter().writeShort(slot);
            cmd.getWriter().writeByte(firstByte);
            cmd.getWriter().writeByte(secondByte);
            cmd.getWriter().writeByte(objects.size());
            for (int current = 0; current < objects.size(); current++) {
                // Every element must be an Actor; a ClassCastException is caught here and the
                // partly written packet is still sent below.
                cmd.getWriter().writeShort(((Actor) objects.elementAt(current)).id);
            }
        } catch (Exception e) {}
        connection.sendPacket(cmd);
        cmd.cleanup();
    }

    /**
     * Only targetId and skill vary in the payload; the other fields are the constants 1, 0 and a
     * zero short.
     */
    public final void sendUseSkill(short targetId, byte unused, byte skill, short toggle) {
        System.out.println("useBuff");
        Packet cmd = new Packet((byte) 51);
        try {
            cmd.getWriter().writeByte(1);
            cmd.getWriter().writeShort(targetId);
            cmd.getWriter().writeByte(0);
            cmd.getWriter().writeByte(skill);
            cmd.getWriter().writeShort(0);
        } catch (Exception e) {}
        connection.sendPacket(cmd);
        cmd.cleanup();
    }

    /**
     * Here the player id is a four-byte int after the mode byte, and only IOException is caught.
     */
    public final void sendTeleport(int playerId, int mode) {
        try {
            Packet cmd = new Packet((byte) 13);
            cmd.getWriter().writeByte(mode);
            cmd.getWriter().writeInt(playerId);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

    public final void sendUseConsumable(short type) {
        Packet cmd = new Packet((byte) 21);
        try {
            cmd.getWriter().writeShort(type);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

    public final void sendSelectZone(int x, int y, int z) {
        Packet cmd = new Packet((byte) 12);
        try {
            cmd.getWriter().writeShort(x);
            cmd.getWriter().writeShort(y);
            cmd.getWriter().writeShort(z);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

    /**
     * Shares opcode 23 with sendByteValues; the two differ only in carrying one byte or two.
     */
    public final void sendByteValue(int value) {
        Packet cmd = new Packet((byte) 23);
        try {
            cmd.getWriter().writeByte(value);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

    public final void sendByteValues(int first, int second) {
        Packet cmd = new Packet((byte) 23);
        try {
            cmd.getWriter().writeByte(first);
            cmd.getWriter().writeByte(second);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

    /**
     * Count as a short, then each item's type byte; for two items the payload is 2 + 2 = 4 bytes.
     * Failures print a stack trace instead of passing silently.
     */
    public final void sendBuyGemItems(Vector items) {
        System.out.println("BUY GEM ITEM: " + items.size());
        Packet cmd = new Packet((byte) 74);
        try {
            cmd.getWriter().writeShort(items.size());
            for (int i = 0; i < items.size(); i++) {
                GemItem item = (GemItem) items.elementAt(i);
                cmd.getWriter().writeByte(item.type);
            }
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each line carries a type byte, a slot short and an itemId short, and type 3 lines add a
     * quantity byte when SkillMenu.quantities is non-empty.
     */
    public final void sendItemList(Vector list) {
        Packet cmd = new Packet((byte) 24);
        try {
            cmd.getWriter().writeByte(list.size());
            for (int i = 0; i < list.size(); i++) {
                OrderLine request = (OrderLine) list.elementAt(i);
                cmd.getWriter().writeByte(request.type);
                cmd.getWriter().writeShort(request.slot);
                cmd.getWriter().writeShort(request.itemId);
                if (request.type == 3 && SkillMenu.quantities.size() > 0) {
                    // The quantity is taken from the same index i as the line, so quantities must
                    // align with list positions: with lines [type 1, type 3] it reads element 1. A
                    // non-numeric string throws NumberFormatException, which is not an IOException
                    // and leaves the method before quantities is cleared.
                    int quantity = Integer.parseInt((String) SkillMenu.quantities.elementAt(i));
                    cmd.getWriter().writeByte(quantity);
                }
            }
            // Pending quantities are cleared after every completed build, so the next list starts
            // empty.
            SkillMenu.quantities.removeAllElements();
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

    public final void sendChat(String text) {
        Packet cmd = new Packet((byte) 27);
        try {
            cmd.getWriter().writeUTF(text);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

    public final void sendPickUp(short dropId) {
        Packet cmd = new Packet((byte) 68);
        try {
            cmd.getWriter().writeShort(dropId);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

    public final void sendCancelItem(short itemId) {
        Packet cmd = new Packet((byte) 69);
        try {
            cmd.getWriter().writeShort(itemId);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

    /**
     * Opcode 31 with an empty payload.
     */
    public final void sendRequestInfo() {
        Packet cmd = new Packet((byte) 31);
        connection.sendPacket(cmd);
        cmd.cleanup();
    }

    /**
     * Fields go out as action byte, x byte, then y short, not in parameter order.
     */
    public final void sendQuest(int x, int y, int action) {
        Packet cmd = new Packet((byte) 52);
        try {
            cmd.getWriter().writeByte(action);
            cmd.getWriter().writeByte(x);
            cmd.getWriter().writeShort(y);
        } catch (Exception e) {}
        connection.sendPacket(cmd);
        cmd.cleanup();
    }

    /**
     * Same layout as sendBytesShortAlt, under opcode 55 instead of 53; cleanup runs in finally, so
     * it happens even when writing or sending fails.
     */
    public final void sendBytesShort(int first, int second, int third) {
        Packet cmd = new Packet((byte) 55);
        try {
            cmd.getWriter().writeByte(first);
            cmd.getWriter().writeByte(second);
            cmd.getWriter().writeShort(third);
            connection.sendPacket(cmd);
        } catch (Exception e) {
        } finally {
            try {
                cmd.cleanup();
            } catch (Exception e2) {}
        }
    }

    public final void sendBytesShortAlt(int first, int second, int third) {
        Packet cmd = new Packet((byte) 53);
        try {
            cmd.getWriter().writeByte(first);
            cmd.getWriter().writeByte(second);
            cmd.getWriter().writeShort(third);
            connection.sendPacket(cmd);
        } catch (Exception e) {
        } finally {
            try {
                cmd.cleanup();
            } catch (Exception e2) {}
        }
    }

    /**
     * Type byte, then id short; the add flag is written only for type 1, which both clan dialog
     * actions pass.
     */
    public final void sendAddClan(short id, byte type, boolean add) {
        System.out.println("request add clan");
        Packet cmd = new Packet((byte) -11);
        try {
            cmd.getWriter().writeByte(type);
            cmd.getWriter().writeShort(id);
            if (type == 1) cmd.getWriter().writeBoolean(add);
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

    /**
     * Two UTF strings, name first; a write failure still sends the packet.
     */
    public final void sendWhisper(String name, String text) {
        Packet cmd = new Packet((byte) -5);
        try {
            cmd.getWriter().writeUTF(name);
            cmd.getWriter().writeUTF(text);
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

    public final void sendGuildPage(int guildId, byte page) {
        Packet cmd = new Packet((byte) -7);
        try {
            cmd.getWriter().writeByte(page);
            cmd.getWriter().writeShort(guildId);
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

    /**
     * Shows the HUD waiting indicator before sending the category id as a short.
     */
    public final void sendLeave(int categoryId) {
        Hud.showWaiting();
        Packet cmd = new Packet((byte) -12);
        try {
            cmd.getWriter().writeShort(categoryId);
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

    /**
     * op 0 carries the text, op 2 carries postId as an int, and any other op sends only the op
     * byte.
     */
    public final void sendGuildBoard(String text, byte op, int postId) {
        Packet cmd = new Packet((byte) -17);
        try {
            cmd.getWriter().writeByte(op);
            if (op == 0) {
                cmd.getWriter().writeUTF(text);
            } else if (op == 2) {
                cmd.getWriter().writeInt(postId);
            }
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

    /**
     * Also shows the waiting indicator first, then sends mode and page as bytes.
     */
    public final void sendListPage(int mode, int page) {
        Hud.showWaiting();
        Packet cmd = new Packet((byte) -19);
        try {
            cmd.getWriter().writeByte(mode);
            cmd.getWriter().writeByte(page);
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

    /**
     * The mode byte precedes the item type byte.
     */
    public final void sendDropItem(byte itemType, int mode) {
        Packet cmd = new Packet((byte) -23);
        try {
            cmd.getWriter().writeByte(mode);
            cmd.getWriter().writeByte(itemType);
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

    /**
     * Four bytes in parameter order, after a console log.
     */
    public final void sendWeaponRequest(int value, int itemClass, int weaponType, byte page) {
        System.out.println("do request weapone");
        Packet cmd = new Packet((byte) -27);
        try {
            cmd.getWriter().writeByte(value);
            cmd.getWriter().writeByte(itemClass);
            cmd.getWriter().writeByte(weaponType);
            cmd.getWriter().writeByte(page);
        } catch (Exception e) {}
        connection.sendPacket(cmd);
    }

    public static void cinitclone() {}

    /**
     * Drops the singleton, so the next getInstance creates a new sender.
     */
    public static void clears() {
        instance = null;
    }

    static {
        // Runs once at class load, registering with Static under 22 and then calling the empty
        // cinitclone hook.
        Static.regClass(22);
        cinitclone();
    }
}
