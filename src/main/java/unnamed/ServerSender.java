package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class ServerSender {

    private static ServerSender instance;
    public SessionManager connection;

    public static ServerSender getInstance() {
        if (instance == null) instance = new ServerSender();
        return instance;
    }

    public final void sendCommand(int command) {
        Packet cmd = new Packet((byte) 104);
        try {
            cmd.getWriter().writeByte(command);
            connection.sendPacket(cmd);
        } catch (Exception e) {}
    }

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

    public final void sendShortCommand(short value) {
        Packet cmd = new Packet((byte) 75);
        try {
            cmd.getWriter().writeShort(value);
            connection.sendPacket(cmd);
        } catch (Exception e) {}
    }

    public final void sendShortCommandAlt(short value) {
        Packet cmd = new Packet((byte) 76);
        try {
            cmd.getWriter().writeShort(value);
            connection.sendPacket(cmd);
        } catch (Exception e) {}
    }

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

    public final void sendSelect(int index) {
        Packet cmd = new Packet((byte) 49);
        try {
            cmd.getWriter().writeByte(0);
            cmd.getWriter().writeShort(index);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (Exception e) {}
    }

    public final void sendPair(int id, int value) {
        Packet cmd = new Packet((byte) 101);
        try {
            cmd.getWriter().writeShort(id);
            cmd.getWriter().writeByte(value);
            connection.sendPacket(cmd);
        } catch (Exception e) {}
    }

    public final void sendOptionValue(int value, int option) {
        Packet cmd = new Packet((byte) 66);
        try {
            cmd.getWriter().writeByte(option);
            cmd.getWriter().writeShort(value);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (Exception e) {}
    }

    public final void sendOption4(int value) {
        Packet cmd = new Packet((byte) 66);
        try {
            cmd.getWriter().writeByte(4);
            cmd.getWriter().writeShort(value);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (Exception e) {}
    }

    public final void sendOption3(int value) {
        Packet cmd = new Packet((byte) 66);
        try {
            cmd.getWriter().writeByte(3);
            cmd.getWriter().writeShort(value);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (Exception e) {}
    }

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
        if (TileMap.hasNpcs) return;

        Packet cmd = new Packet((byte) 4);
        try {
            cmd.getWriter().writeShort(x);
            cmd.getWriter().writeShort(y);
        } catch (Exception e) {}
        connection.sendPacket(cmd);
        cmd.cleanup();
    }

    public final void sendMoveShort(short y) {
        Packet cmd = new Packet((byte) 5);
        try {
            cmd.getWriter().writeShort(y);
        } catch (Exception e) {}
        connection.sendPacket(cmd);
        cmd.cleanup();
    }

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
                cmd.getWriter().writeShort(((Actor) objects.elementAt(current)).id);
            }
        } catch (Exception e) {}
        connection.sendPacket(cmd);
        cmd.cleanup();
    }

    public final void sendUseBuff(short slot, byte unused, byte buffType, short toggle) {
        System.out.println("useBuff");
        Packet cmd = new Packet((byte) 51);
        try {
            cmd.getWriter().writeByte(1);
            cmd.getWriter().writeShort(slot);
            cmd.getWriter().writeByte(0);
            cmd.getWriter().writeByte(buffType);
            cmd.getWriter().writeShort(0);
        } catch (Exception e) {}
        connection.sendPacket(cmd);
        cmd.cleanup();
    }

    public final void sendIntValue(int value, int field) {
        try {
            Packet cmd = new Packet((byte) 13);
            cmd.getWriter().writeByte(field);
            cmd.getWriter().writeInt(value);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

    public final void sendShortValue(short value) {
        Packet cmd = new Packet((byte) 21);
        try {
            cmd.getWriter().writeShort(value);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

    public final void sendTriple(int x, int y, int z) {
        Packet cmd = new Packet((byte) 12);
        try {
            cmd.getWriter().writeShort(x);
            cmd.getWriter().writeShort(y);
            cmd.getWriter().writeShort(z);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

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
                    int quantity = Integer.parseInt((String) SkillMenu.quantities.elementAt(i));
                    cmd.getWriter().writeByte(quantity);
                }
            }
            SkillMenu.quantities.removeAllElements();
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

    public final void sendText(String text) {
        Packet cmd = new Packet((byte) 27);
        try {
            cmd.getWriter().writeUTF(text);
            connection.sendPacket(cmd);
            cmd.cleanup();
        } catch (IOException e) {}
    }

    public final void sendSelectItem(short itemId) {
        Packet cmd = new Packet((byte) 68);
        try {
            cmd.getWriter().writeShort(itemId);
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

    public final void sendRequestInfo() {
        Packet cmd = new Packet((byte) 31);
        connection.sendPacket(cmd);
        cmd.cleanup();
    }

    public final void sendThreeBytes(int first, int second, int third) {
        Packet cmd = new Packet((byte) 52);
        try {
            cmd.getWriter().writeByte(third);
            cmd.getWriter().writeByte(first);
            cmd.getWriter().writeShort(second);
        } catch (Exception e) {}
        connection.sendPacket(cmd);
        cmd.cleanup();
    }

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

    public final void sendAddClan(short itemId, byte type, boolean add) {
        System.out.println("request add clan");
        Packet cmd = new Packet((byte) -11);
        try {
            cmd.getWriter().writeByte(type);
            cmd.getWriter().writeShort(itemId);
            if (type == 1) cmd.getWriter().writeBoolean(add);
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

    public final void sendTwoStrings(String s1, String s2) {
        Packet cmd = new Packet((byte) -5);
        try {
            cmd.getWriter().writeUTF(s1);
            cmd.getWriter().writeUTF(s2);
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

    public final void sendByteShort(int value, byte field) {
        Packet cmd = new Packet((byte) -7);
        try {
            cmd.getWriter().writeByte(field);
            cmd.getWriter().writeShort(value);
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

    public final void sendLeave(int categoryId) {
        Hud.showWaiting();
        Packet cmd = new Packet((byte) -12);
        try {
            cmd.getWriter().writeShort(categoryId);
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

    public final void sendStringOrInt(String s, byte flag, int value) {
        Packet cmd = new Packet((byte) -17);
        try {
            cmd.getWriter().writeByte(flag);
            if (flag == 0) {
                cmd.getWriter().writeUTF(s);
            } else if (flag == 2) {
                cmd.getWriter().writeInt(value);
            }
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

    public final void sendTwoBytes(int first, int second) {
        Hud.showWaiting();
        Packet cmd = new Packet((byte) -19);
        try {
            cmd.getWriter().writeByte(first);
            cmd.getWriter().writeByte(second);
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

    public final void sendIntByte(byte categoryId, int value) {
        Packet cmd = new Packet((byte) -23);
        try {
            cmd.getWriter().writeByte(value);
            cmd.getWriter().writeByte(categoryId);
        } catch (IOException e) {}
        connection.sendPacket(cmd);
    }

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

    public static void clears() {
        instance = null;
    }

    static {
        Static.regClass(22);
        cinitclone();
    }
}
