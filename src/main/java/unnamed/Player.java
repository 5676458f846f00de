/*
 * Represents one player character on the client: combat numbers, equipped gear, timed buffs, quest
 * kill counters, walking toward a target point, and layered drawing with an optional mount. Each
 * frame, update() runs expiry timers, periodic HP loss and a state machine, then repositions
 * effects. The states are 0 idle, 1 walking, 2 attacking through the Behavior in skill, 3 down and
 * 4 casting. draw() stacks the class sprite, armor, weapon, mount, hat, shield, cast bar and
 * effects in an order that depends on facing. Static frame and offset tables and the shared
 * inventory and party vectors are built by cinitclone from the static initializer and released by
 * clears(), and readBuff and readStatus apply server messages to the Player they name.
 */
package unnamed;

import game.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Builds on Combatant, which supplies the position, state, effects, HP and bob fields and the base
 * update, draw and paintName used here. The constructor sets kind 0 for players, and the damage
 * code treats kind 0 (player) and kind 1 targets differently.
 */
public class Player extends Combatant
{

    /**
     * Sizes the per-instance stats and itemUseTimes arrays at construction, so it must be set
     * before any Player is created; cinitclone sets 25 and clears() sets 0.
     */
    public static short slotCount;
    public static Image statusIcon;
    public static Image hitIcon;
    public short emblemId = -1;
    public long startTime;
    public long expiryTime;
    public String name;
    /**
     * Written by the two quest counters as current count, a slash, then the required count, for
     * example "4/10".
     */
    public String statusText = ""; // "200/100"
    /**
     * Maps each of the seven buff slots to the effect type used for its TimedEffect. Its length
     * bounds the slot byte accepted by readBuff, and applyEquipSlots reads it for empty slots.
     */
    public static byte[] slotIndices;
    public static boolean paused;
    public static boolean muted;
    public static byte[] skillLevels;
    public static long[] itemCooldowns;
    public static byte[] classRanks;
    public String[] questLabels;
    public String[][] questNames;
    /**
     * The kill counters advance only at stage 0 (consumeFirstCounter) or stage 2
     * (consumeSecondCounter); clearQuest sets -1 so that neither one runs.
     */
    public byte questStage = 3;
    public static Vector inventory;
    /**
     * Seven buff slots, where -1 marks an empty slot. slotLevels and slotValues are parallel
     * arrays holding each slot's level and duration in seconds.
     */
    public byte[] slotSkills = { -1, -1, -1, -1, -1, -1, -1 };
    public byte[] slotLevels = new byte[7];
    public short[] slotValues = new short[7];
    public static Vector party;
    public static Vector reserve;
    public boolean justArrived = false;
    public short stateTicks;
    public short targetX;
    public short targetY;
    public boolean hasQuest = false;
    public boolean questDone = false;
    /**
     * Rows read by the counters: stage 0 matches a monster id in [0] and counts in [2] up to [1];
     * stage 2 matches the id in [2] and counts in [3] up to [1].
     */
    public int[][] quests;
    public byte[] questTypes;
    public byte[] questRewards;
    public byte questPhase = 0;
    /**
     * Starts at -1 so paintBody draws no class sprite until update's idle or walk branch assigns a
     * frame.
     */
    public short frameIndex = -1;
    public short nameWidth;
    public short bpStat;
    public short spStat;
    public short baseAttack;
    public short baseDefense;
    public short baseSpeed;
    public short baseMagic;
    public short baseLuck;
    public short weaponId = -1;
    public short bodyId = -1;
    public short shieldId = -1;
    public short hatId = -1;
    public int accumulator = 0;
    public short mountId;
    /**
     * Both are filled by setEquipment from the last equipped item with slotType 3 to 7. paintBody
     * uses equipKind - 3 as the sheet row, so -1 means no class sprite is drawn.
     */
    public int equipSkillId = -1;
    public int equipKind = -1;
    public byte variant = 0;
    /**
     * Allocated with the slotCount in force at construction; countAllocatedStats counts the
     * positive entries from index 1 onward.
     */
    public int[] stats = new int[Player.slotCount];
    public long[] itemUseTimes = new long[Player.slotCount];
    public static int maxLevel;
    public static String[] rewardLabels;
    public byte missFlag;
    public static byte defaultMoveStep;
    public long lastMoveTime;
    public int stunTicks;
    private byte skillSlot;
    public boolean hasStatus;
    public boolean trading = false;
    public Vector tradeOffer = new Vector();
    public Vector partnerOffer = new Vector();
    public ItemInfo pathHead;

    /**
     * State 3 is the down state: draw() shows the corpse image, and update's case 3 leaves it only
     * once both HP values are positive.
     */
    public final void resetState()
    {
        this.state = 3;
    }

    public long[] lastUsedTimes = new long[10];
    public long castStartTime;
    public long scarfTime;
    public long[] skillCooldowns = new long[10];
    private byte tickCounter;
    public Combatant victim;
    public byte moveStep;
    private static byte[] idleFrames;
    private static byte[] walkFrames;
    public static byte[] sizeTable;
    public byte sizeClass;
    public boolean casting = false;
    public int baseLifetime = 0;
    public Behavior skill;
    public long lastInfoRequestTime = 0L;
    public int remainingMinutes = -1;
    public int lastDamage;
    public byte classIndex;
    public static Image[][][] sprites;
    public Vector equipment;
    public int maxHpBase;
    public int maxMp;
    public byte scarfType;
    public short partyId;
    public short partyLeaderId = -1;
    public short playerId;
    public int[] potionCounts = new int[6];

    /**
     * HP starts at 1 so a freshly created player is not treated as dead before its stats arrive.
     * The facing is a random value from 0 to 3. Setting lastInfoRequestTime to now delays the
     * first info request in update by 10 seconds.
     */
    public Player()
    {
        this.kind = 0;
        this.moveStep = this.defaultMoveStep;
        this.tickCounter = 0;
        this.height = 32;
        this.shownHp = 1;
        this.realHp = 1;
        this.facing = (short) Combatant.random.nextInt(4);
        lastInfoRequestTime = System.currentTimeMillis();
    }

    private static byte[][] horseFrameWidths;
    private byte frameHeight = 28;
    private static short[][] frameSourceX;
    private int frameAnimIndex = 0;
    private static byte offsetX[]; // Độ lệch x của ngựa
    private static byte offsetY[]; // Độ lệch y của ngựa
    private static byte offsetBodyY[]; // Độ lệch y của thân khi cưỡi
    private static byte[][] hatOffsetsY; // Mảng 2 chiều: [Hướng][Frame]
    private static byte[][] hatOffsetX;
    private static byte weaponOffsetX[]; // Độ lệch x của yên ngựa
    public boolean mounted = false;
    private int castProgress = 0;
    private int bobIndex; // Biến hỗ trợ nảy đầu
    private static byte[] bobPattern; // Chuỗi nảy: 0 -> 1 -> 2 -> 3 -> 2 -> 1

    /**
     * Setting questStage to -1 and nulling quests makes both kill counters return false until a
     * new quest is loaded.
     */
    public final void clearQuest()
    {
        this.questPhase = 0;
        this.hasQuest = false;
        this.questDone = false;
        this.questLabels = null;
        this.questNames = null;
        this.questStage = -1;
        this.quests = null;
        this.questTypes = null;
        this.questRewards = null;
    }

    /**
     * Uses the same four-part sum as inventoryCount and reports full only above 42. For example,
     * 30 + 5 + 4 + 3 = 42 is not full, and one more entry makes it full.
     */
    public final boolean isInventoryFull()
    {
        if ((this.inventory.size() + ItemStore.equips.size()) + this.countAllocatedStats() + ItemStore.extras.size() > 42)
        {
            return true;
        }
        return false;
    }

    public final int inventoryCount()
    {
        return ((this.inventory.size() + ItemStore.equips.size()) + this.countAllocatedStats() + ItemStore.extras.size());
    }

    /**
     * classRanks has five entries, so classIndex must be in the range 0 to 4.
     */
    public final byte getRank()
    {
        return this.classRanks[this.classIndex];
    }

    // Thời gian còn lại trong 24 giờ kể từ expiryTime, dạng "giờ : phút"
    public final String getRemainingTimeText()
    {
        String text = "";
        // Milliseconds left in a 24-hour window that starts at expiryTime. For example, with an
        // expiry 90 minutes ago: 86,400,000 - 5,400,000 = 81,000,000 ms, which is 22 hours and 30
        // minutes and gives "22 : 30". An expired window, or less than a minute left, gives an
        // empty string.
        long remaining = 86400000L - (System.currentTimeMillis() - this.expiryTime);
        if (remaining > 0L)
        {
            long hours = remaining / 3600000L;
            // Minutes come from the remainder within the current hour, and seconds are dropped, so
            // 59 seconds left shows as 0 : 0 and becomes an empty string.
            long minutes = remaining % 3600000L / 1000L / 60L;
            text = new StringBuffer(String.valueOf(hours)).append(" : ").append(minutes).toString();
            if (hours == 0L && minutes == 0L)
            {
                text = "";
            }
        }
        return text;
    }

    /**
     * Tiers 5 to 7 are counted by neither countHighTier nor countLowTier.
     */
    public static int countHighTier()
    {
        int count = 0;
        for (int i = 0; i < ItemStore.items.size(); i++)
        {
            ItemUnit item = (ItemUnit) ItemStore.items.elementAt(i);
            if (item.tier > 7)
            { // Nếu tier > 7 (tức là từ 8 trở lên)
                count++;
            }
        }
        return count;
    }

    public static int countLowTier()
    {
        int count = 0;
        for (int i = 0; i < ItemStore.items.size(); i++)
        {
            ItemUnit item = (ItemUnit) ItemStore.items.elementAt(i);
            if (item.tier < 5)
            { // Nếu tier < 5 (tức là từ 4 trở xuống)
                count++;
            }
        }
        return count;
    }

    public static boolean hasHighTierEquip()
    {
        for (int i = 0; i < ItemStore.equips.size(); i++)
        {
            ItemEntry item = (ItemEntry) ItemStore.equips.elementAt(i);
            if (item.tier > 7)
            {
                return true;
            }
        }
        return false;
    }

    public static boolean hasHighTierItem()
    {
        for (int i = 0; i < ItemStore.items.size(); i++)
        {
            ItemUnit item = (ItemUnit) ItemStore.items.elementAt(i);
            if (item.tier > 7)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by id, not by identity, and returns the index of the first match or -1 when nothing
     * matches or the vector is empty.
     */
    public static int indexOfItem(Vector vector, ItemInfo target)
    {
        for (int i = 0; i < vector.size(); i++)
        {
            ItemInfo item = (ItemInfo) vector.elementAt(i);
            if (item.id == target.id)
            {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfHolder(Vector vector, ItemUnit target)
    {
        for (int i = 0; i < vector.size(); i++)
        {
            ItemUnit item = (ItemUnit) vector.elementAt(i);
            if (item.id == target.id)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the modelId of the first equipped item with slotType 3 to 7, or -1. paintBody uses
     * this value to pick the sheet column group (facing + model * 4).
     */
    private int findWeaponModel()
    {
        for (int i = 0; i < this.equipment.size(); i++)
        {
            ItemInfo pInv = (ItemInfo) this.equipment.elementAt(i);
            // Kiểm tra các loại từ 3 đến 7
            if (pInv.template.slotType == 3 || pInv.template.slotType == 4 || pInv.template.slotType == 5 || pInv.template.slotType == 6 || pInv.template.slotType == 7)
            {
                return pInv.template.modelId;
            }
        }
        return -1;
    }

    private static byte[][] skinIndex;
    private static byte[][] sheetTransforms;
    private static byte[][] sheetCols;
    private static byte[][] sheetWidths;
    private static byte[][] sheetOffsetXs;
    private static byte[][] sheetOffsetYs;
    private static byte[] sheetHeights;
    private static byte[] sideOffsets;
    private static byte[][] shadowX;
    private static byte[][] shadowY;

    /**
     * Clears weapon, body and shield ids, then rescans the list, so gear that has been removed
     * disappears. When several items share a slotType, the later item wins. hatId is left alone
     * here and is set by loadFromSave. A player with no shown HP is put into the down state.
     */
    public final void setEquipment(Vector frames)
    {
        this.equipment = frames;
        this.weaponId = this.bodyId = this.shieldId = -1;
        this.equipKind = this.equipSkillId = -1;

        for (int i = 0; i < frames.size(); i++)
        {
            ItemInfo pInv = (ItemInfo) frames.elementAt(i);

            if (pInv.template.slotType == 0)
                this.weaponId = pInv.template.modelId;
            if (pInv.template.slotType == 1)
                this.bodyId = pInv.template.modelId;
            if (pInv.template.slotType == 2)
                this.shieldId = pInv.template.modelId;

            if (pInv.template.slotType == 3 || pInv.template.slotType == 4 || pInv.template.slotType == 5 || pInv.template.slotType == 6 || pInv.template.slotType == 7)
            {
                this.equipKind = pInv.template.slotType; // Lưu loại (Type)
                this.equipSkillId = pInv.template.modelId;
            }
        }

        if (this.shownHp <= 0)
        {
            this.state = 3;
        }
    }

    /**
     * Empties the previous static inventory vector before pointing the static field at the new
     * one. Because the field is static, every Player sees the replacement.
     */
    public final void setStats(int[] stats, Vector inventory)
    {
        this.stats = stats;
        Player.inventory.removeAllElements();
        Player.inventory = inventory;
    }

    /**
     * Index 0 is skipped, so only entries 1 and above count toward the inventory total.
     */
    private int countAllocatedStats()
    {
        int count = 0;
        for (int i = 1; i < this.stats.length; i++)
        {
            if (this.stats[i] > 0)
            {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the bonus of the first item with slotType 3 to 7, or 0 when there is none.
     */
    public final int getFirstSkillValue()
    {
        for (int i = 0; i < this.equipment.size(); i++)
        {
            ItemInfo pInv = (ItemInfo) this.equipment.elementAt(i);
            if (pInv.template.slotType == 3 || pInv.template.slotType == 4 || pInv.template.slotType == 5 || pInv.template.slotType == 6 || pInv.template.slotType == 7)
            {
                return pInv.bonus;
            }
        }
        return 0;
    }

    // group 0: chỉ đồ loại 0-2, group 1: chỉ đồ loại 3-7, khác: tổng
    public final int repairCost(int group)
    {
        int robe = 0;
        int skills = 0;

        for (int i = 0; i < this.equipment.size(); i++)
        {
            ItemInfo pInv = (ItemInfo) this.equipment.elementAt(i);

            if (pInv.template.slotType == 3 || pInv.template.slotType == 4 || pInv.template.slotType == 5 || pInv.template.slotType == 6 || pInv.template.slotType == 7)
            {
                skills += (pInv.template.power / 10);
            }
            else
            {
                robe += (pInv.template.power / 10);
            }
        }

        if (group == 0)
            return robe;
        if (group == 1)
            return skills;
        return robe + skills;
    }

    /**
     * Only items with durability left are touched. The bonus drops by one whenever the new
     * durability is a multiple of 10: 21 to 20 drops it, 20 to 19 does not, and 1 to 0 drops it
     * again.
     */
    public final void tickEquipDurations()
    {
        for (int i = 0; i < this.equipment.size(); i++)
        {
            ItemInfo pInv = (ItemInfo) this.equipment.elementAt(i);

            // Kiểm tra xem có phải loại từ 3 đến 7 không
            if (pInv.template.slotType == 3 || pInv.template.slotType == 4 || pInv.template.slotType == 5 || pInv.template.slotType == 6 || pInv.template.slotType == 7)
            {

                // Chỉ tính giảm nếu đồ đó CÒN lượt
                if (pInv.durability > 0)
                {
                    pInv.durability--; // Giảm lượt
                    if (pInv.durability % 10 == 0)
                    {
                        pInv.bonus--; // Mỗi 10 lượt giảm 1 chỉ số
                    }
                }
            }
        }
    }

    /**
     * Applies the same rule as tickEquipDurations, but to slot types 0 to 2.
     */
    public final void tickDefenseDurations()
    {
        for (int i = 0; i < this.equipment.size(); i++)
        {
            ItemInfo pInv = (ItemInfo) this.equipment.elementAt(i);

            // Chỉ xét các món loại 0, 1, 2
            if (pInv.template.slotType == 0 || pInv.template.slotType == 1 || pInv.template.slotType == 2)
            {
                // Chỉ tính giảm nếu món đó CÒN lượt
                if (pInv.durability > 0)
                {
                    pInv.durability--; // Giảm lượt
                    if (pInv.durability % 10 == 0)
                    {
                        pInv.bonus--; // Mỗi 10 lượt giảm 1 chỉ số
                    }
                }
            }
        }
    }

    public final String getNameOrBlank()
    {
        if (this.name == null)
        {
            return "";
        }
        return this.name;
    }

    /**
     * Translates the graphics so that posX, posY lands at x + 2, y + 10, then draws the hat and
     * the shield. The translation stays in place after return, so the caller must undo it.
     */
    public final void render(Graphics graph, int x, int y)
    {
        graph.translate(-this.posX + x + 2, -this.posY + 20 - 10);
        if (this.hatId != -1)
        {
            Assets.getHat(this.hatId).draw(graph, this.posX, this.posY, this.facing, this.frame);
        }
        if (this.shieldId != -1)
        {
            Assets.getShield(this.shieldId).draw(graph, this.posX, this.posY, this.facing, this.frame);
        }
    }

    /**
     * If the player is already at the target, only the idle timer is stamped; attack (2) and down
     * (3) are kept, and any other state becomes idle. Any other target starts walking, and
     * update's case 1 then steps toward targetX and targetY.
     */
    public final void moveTo(short x, short y)
    {
        this.targetX = x;
        this.targetY = y;
        if (this.posX == x && this.posY == y)
        {
            this.lastMoveTime = System.currentTimeMillis();
            if (this.state == 2)
            {
                return;
            }
            if (this.state != 3)
            {
                this.state = 0;
            }
        }
        else
        {
            this.state = 1;
        }
    }

    /**
     * Advances every effect. A finished effect empties each buff slot holding its type, setting
     * the level to -1, and is removed. The i-- makes the element that shifts into position i get
     * processed. The other effects follow the player, and special types are raised 12 px.
     */
    public final void updateEffects()
    {
        // Duyệt qua vector effects (danh sách hiệu ứng)
        for (int i = 0; i < effects.size(); i++)
        {

            TimedEffect child = (TimedEffect) effects.elementAt(i);

            // Cập nhật hiệu ứng
            child.advance();
            // Nếu hết hạn thì xóa và nhảy qua luôn
            if (child.finished)
            {
                for (int slot = 0; slot < this.slotSkills.length; slot++)
                {
                    if (this.slotSkills[slot] == child.type)
                    {
                        this.slotSkills[slot] = -1;
                        this.slotLevels[slot] = -1;
                    }
                }
                effects.removeElementAt(i--);
                continue;
            }

            // Đặt vị trí theo X, Y của Player
            int finalY = child.isSpecialType() ? this.posY - 12 : this.posY;
            child.setPosition(this.posX, finalY);
        }
    }

    /**
     * Removes only the first effect with that type.
     */
    public final void removeEffectById(int effectId)
    {
        for (int i = 0; i < effects.size(); i++)
        {
            TimedEffect child = (TimedEffect) effects.elementAt(i);
            // Kiểm tra xem ID hiệu ứng có khớp không
            if (child.type == effectId)
            {
                effects.removeElementAt(i); // Xóa khỏi danh sách
                return; // Tìm thấy và xóa xong thì thoát luôn
            }
        }
    }

    // Hàm: Kiểm tra xem Player có đang mang hiệu ứng này không?
    public final boolean hasEffectId(int effectId)
    {
        for (int i = 0; i < effects.size(); i++)
        {
            TimedEffect child = (TimedEffect) effects.elementAt(i);
            if (child.type == effectId)
            {
                return true; // Tìm thấy
            }
        }
        return false; // Không tìm thấy
    }

    public byte frame;

    /**
     * Minutes come from remainingMinutes, which update keeps current. Seconds count down from 59
     * by elapsed seconds mod 60; for example, 75,000 ms elapsed gives 75 % 60 = 15, which shows as
     * 44.
     */
    public final int[] getCountdown()
    {
        long elapsed = System.currentTimeMillis() - this.startTime;
        int minutes = this.remainingMinutes;
        int seconds = 59 - (int) elapsed / 1000 % 60;

        return new int[] { minutes, seconds };
    }

    /**
     * The screen is notified only on the transition into state 3, so repeated calls do not repeat
     * the death handling. Resetting tickInterval, tickDamage and turnTimer stops tickRecover's
     * periodic HP loss.
     */
    public final void die()
    {
        if (this.state != 3)
        {
            this.stateTicks = 0;
            Hud.gameScreen.onPlayerDied(this.posX, this.posY);
        }
        this.shownHp = 0;
        this.lastTickTime = 0L;
        this.tickInterval = 0;
        this.turnTimer = 36;
        this.state = 3;
        this.tickDamage = 0;
    }

    /**
     * Skipped in gameScreen mode 2. Mounted players have their name raised 10 px. An emblem is
     * drawn at the left edge of the name width and pushes the name 8 px right. An iconIndex above
     * 0 selects a 10 px row at (iconIndex - 14) * 10 in statusIcon, so 15 selects y 10; otherwise
     * a positive status uses row y 50. The base label is always drawn afterwards.
     */
    public final void paintName(Graphics graph)
    {
        if (this.name != null && Hud.gameScreen.mode != 2)
        {
            // Khi cưỡi ngựa thì đẩy tên lên cao hơn
            int yOffset = -(this.mounted ? 10 : 0);
            int xOffset = 0;
            if (this.emblemId != -1 && Assets.emblemImage != null)
            {
                xOffset = 8;
                Assets.drawEmblem(graph, this.emblemId, this.posX - (this.nameWidth / 2),
                        this.posY - this.height - 6 + yOffset);
            }

            FontRenderer.normalFont.drawString(graph, this.name, this.posX + xOffset, this.posY - 40 + yOffset, 2);

            // VẼ BIỂU TƯỢNG TRẠNG THÁI
            if (this.iconIndex > 0)
            {
                graph.drawRegion(statusIcon, 0,
                        (this.iconIndex - 14) * 10,
                        11, 10, 0, this.posX, this.posY - 41 + yOffset, Graphics.BOTTOM | Graphics.HCENTER);
            }
            else if (this.statusValue > 0 || this.hasStatus)
            {
                // VẼ BIỂU TƯỢNG TRẠNG THÁI MẶC ĐỊNH
                graph.drawRegion(statusIcon, 0, 50, 11, 10, 0, this.posX, this.posY - 41 + yOffset, Graphics.BOTTOM | Graphics.HCENTER);
            }
        }
        super.paintName(graph);
    }

    /**
     * Draws the class sprite only when equipKind is 3 to 7. The skin comes from skinIndex by
     * skillSlot only while attacking; in other states it is skin 0. If the sheet is not loaded
     * yet, loading starts and this frame is skipped. Outside attacks, a class image column is
     * chosen by facing + weaponModel * 4; for example, facing 2 with model 1 gives column entry 6.
     * During attacks, the sheet's per-facing rectangles are used, bounded by the frame count for
     * that facing.
     */
    private void paintBody(Graphics graphics)
    {
        int type = this.equipKind - 3;

        // Chỉ vẽ khi đang trang bị loại từ 3 đến 7
        if (type >= 0 && type < 5)
        {
            byte skinId = skinIndex[this.classIndex][this.skillSlot];
            if (this.state != 2)
            {
                skinId = 0;
            }

            if (this.frameIndex >= 0 && type >= 0)
            {
                SpriteSheet sheet = Assets.skillSheets[type][skinId];

                // Chưa có sheet thì tải rồi bỏ qua lượt vẽ này
                if (sheet == null)
                {
                    Assets.loadSkillSheet(type, skinId);
                    return;
                }

                int weaponModel = this.findWeaponModel();
                if (this.state != 2)
                {
                    // Outside attacks only sheet frames 0 and 1 are used for the offsets, so
                    // larger indexes left from an attack fall back to 0.
                    if (this.frameIndex > 1)
                    {
                        this.frameIndex = 0;
                    }
                    if (Assets.getClassImage(this.classIndex, weaponModel, this.variant) != null)
                        graphics.drawRegion(Assets.getClassImage(this.classIndex, weaponModel, this.variant), this.sheetCols[this.classIndex][this.facing + (weaponModel << 2)], 0,
                                this.sheetWidths[this.classIndex][this.facing + (weaponModel << 2)], this.sheetHeights[this.classIndex], this.sheetTransforms[this.classIndex][this.facing],
                                this.posX + this.sheetOffsetXs[this.classIndex][this.facing + (weaponModel << 2)] + sheet.ox[this.facing][this.frameIndex] + (this.mounted ? this.hatOffsetX[this.facing][this.frameAnimIndex] : 0),
                                this.posY + this.sheetOffsetYs[this.classIndex][this.facing + (weaponModel << 2)] + sheet.oy[this.facing][this.frameIndex] + (this.facing == 2 && this.frameIndex == 1 ? this.sideOffsets[this.classIndex] : 0) + this.bodyOffset
                                        + (this.mounted ? this.offsetBodyY[this.facing] : 0) + this.bobOffset,
                                0);
                }
                else if (this.frameIndex < sheet.sx[this.facing].length && sheet.image != null)
                {
                    graphics.drawRegion(sheet.image, sheet.sx[this.facing][this.frameIndex], sheet.sy[this.facing][this.frameIndex],
                            sheet.sw[this.facing][this.frameIndex], sheet.sh[this.facing][this.frameIndex],
                            0, this.posX + sheet.ox[this.facing][this.frameIndex] + (this.mounted ? this.hatOffsetX[this.facing][this.frameAnimIndex] : 0),
                            this.posY + sheet.oy[this.facing][this.frameIndex] + this.bodyOffset + (this.mounted ? this.offsetBodyY[this.facing] : 0) + this.bobOffset,
                            0);
                }

                // While idle, walking or casting, bobIndex steps through bobPattern every second
                // Hud.tick. For weapon models above 1, a 7x7 cell is taken from hitIcon at row
                // (min(model - 1, 3)) * 28 + bob * 7; for example, model 3 at bob value 2 reads y
                // 70. Unmounted players get the mark 9 px lower.
                if (this.state == 0 || this.state == 1 || this.state == 4)
                {
                    int model = findWeaponModel();

                    if (Hud.tick % 2 == 0)
                    {
                        bobIndex = (bobIndex + 1) % bobPattern.length;
                    }
                    if (model > 1)
                    {
                        int bobIdx = model - 1;
                        if (bobIdx > 3)
                            bobIdx = 3;
                        int toadoy = 0;
                        if (!this.mounted)
                            toadoy += 9;

                        graphics.drawRegion(hitIcon, 0, (bobIdx * 28) + (bobPattern[bobIndex] * 7), 7, 7, Sprite.TRANS_NONE,
                                this.posX + this.shadowX[this.classIndex][this.facing],
                                5 + this.posY + toadoy + sheet.oy[this.facing][this.frameIndex] + this.shadowY[this.classIndex][this.facing] + this.bobOffset,
                                0);
                    }
                }
            }
        }
    }

    /**
     * Draws the preview variants of body, weapon, hat and shield at the given point, ignoring posX
     * and posY and the facing.
     */
    public void render(Graphics graphics, short currentX, short currentY)
    {
        if (this.bodyId != -1)
            Assets.getBody(this.bodyId).drawPreview(graphics, currentX, currentY, this.frame);
        if (this.weaponId != -1)
            Assets.getWeapon(this.weaponId).drawPreview(graphics, currentX, currentY, this.frame);
        if (this.hatId != -1)
            Assets.getHat(this.hatId).drawPreview(graphics, currentX, currentY, this.frame);
        if (this.shieldId != -1)
            Assets.getShield(this.shieldId).drawPreview(graphics, currentX, currentY, this.frame);
    }

    /**
     * Periodic HP loss: once tickInterval seconds have passed, tickDamage is subtracted and
     * turnTimer falls by the interval. With an interval of 6, six ticks take 36 to 0, and then the
     * effect stops and the timer resets to 36. A player not already down is held at 1 HP instead
     * of dying from this loss.
     */
    public final void tickRecover()
    {
        // 1. KIỂM TRA MỐC THỜI GIAN LƯỢT
        if (System.currentTimeMillis() - this.lastTickTime >= this.tickInterval * 1000)
        {

            if (this.tickInterval > 0)
            {

                this.shownHp -= this.tickDamage;

                this.turnTimer -= this.tickInterval;
                this.lastTickTime = System.currentTimeMillis();
                // reset turnTimer khi về 0
                if (this.turnTimer == 0)
                {
                    tickInterval = 0;
                    turnTimer = 36;
                }
                // Nếu về <= 0 và đang không ở trạng thái 3
                if (this.shownHp <= 0 && state != 3)
                {

                    shownHp = 1; // Giữ lại 1

                    tickDamage = 0; // Dừng việc trừ
                    tickInterval = 0;
                    turnTimer = 36;
                }
            }
        }
    }

    /**
     * The order matters. The buff expiry, the 10-second gear info request, tickRecover and the
     * lifetime countdown run even while stunned. Stun skips everything after it, including the
     * state machine and effect updates. The base update runs both before and after the state
     * switch.
     */
    public final void update()
    {
        if (buffActive && System.currentTimeMillis() > buffEndTime)
        {
            buffActive = false;
        }
        if (System.currentTimeMillis() - lastInfoRequestTime > 10000L)
        {
            // The nested condition gives 1 only when body, weapon and hat ids are all set.
            // Otherwise another player's info is requested by id, or the local player sends a bare
            // packet, and the 10-second timer restarts only after a request.
            boolean fullyEquipped = (this.bodyId != -1 && this.weaponId != -1 ? this.hatId == -1 ? 2 : 1 : 0) == 1;
            if (!fullyEquipped)
            {
                if (this.id != Hud.gameScreen.player.id)
                {
                    ServerSender.getInstance().requestPlayerInfo(this.id);
                }
                else
                {
                    ServerSender sender = ServerSender.getInstance();
                    Packet packet = new Packet((byte) 88);
                    try
                    {
                        sender.connection.sendPacket(packet);
                    }
                    catch (Exception e)
                    {
                    }
                    packet.cleanup();
                }
                lastInfoRequestTime = System.currentTimeMillis();
            }
        }
        tickRecover();
        if (this.remainingMinutes >= 0)
        {
            // Tính xem đã qua bao nhiêu PHÚT kể từ startTime
            int minutesPlayed = (int) (System.currentTimeMillis() - this.startTime) / 60000;
            // Cập nhật lại số phút còn lại
            this.remainingMinutes = this.baseLifetime - minutesPlayed;
        }
        if (this.stunTicks > 0)
        {
            this.stunTicks--; // Giảm dần thời gian choáng
            return;
        }

        super.update();

        // Shown HP lags behind real HP until this cooldown runs out. It then snaps to realHp,
        // clamped at 0.
        if (this.cooldown > 0)
        {
            this.cooldown--;
            if (this.cooldown == 0)
            {
                if (this.realHp < 0)
                    this.realHp = 0;
                this.shownHp = this.realHp;
            }
        }

        // Enters the down state only when realHp is exhausted and attackPower is nonzero, and
        // notifies the screen once at that moment.
        if (this.state != 3 && this.realHp <= 0 && this.attackPower != 0)
        {
            this.state = 3;
            this.stateTicks = 0;
            Hud.gameScreen.onPlayerDied(this.posX, this.posY);
        }

        switch (this.state)
        {

            // 0: đứng yên
            case 0:

                if (this.kind == 0)
                {
                    long now = System.currentTimeMillis();

                    // After 300 seconds without moving, other players are flagged away. After 600
                    // seconds, the local player exits the game, but only if lastMoveTime was ever
                    // set.
                    if (now - this.lastMoveTime > 300000L)
                    {
                        if (Hud.gameScreen.player != null && this.id != Hud.gameScreen.player.id)
                        {
                            this.away = true; // Player khác đứng yên quá 300 s
                        }
                    }

                    if (now - this.lastMoveTime > 600000L)
                    {
                        // TỰ ĐỘNG THOÁT GAME
                        if (this.lastMoveTime > 0 && this == Hud.gameScreen.player)
                        {
                            GameMidlet.exit();
                        }
                    }
                }

                // The idle cycle has 12 entries: frame 0 for eight ticks, then frame 1 for four.
                this.stateTicks++;
                if (this.stateTicks >= this.idleFrames.length)
                {
                    this.stateTicks = 0;
                }
                this.frame = this.idleFrames[this.stateTicks];
                this.frameIndex = this.frame;
                this.frameAnimIndex = 0;
                break;

            // 1: di chuyển
            case 1:

                // The walk cycle has ten entries. When mounted, the rider's frame is kept and the
                // horse frame advances on every third tick through 0, 1 and 2.
                this.stateTicks++;
                if (this.stateTicks >= this.walkFrames.length)
                {
                    this.stateTicks = 0;
                }

                if (!this.mounted)
                {
                    this.frame = this.walkFrames[this.stateTicks];
                }
                else
                {
                    // Cập nhật frame animation cho ngựa mỗi 3 tick
                    if (this.stateTicks % 3 == 0)
                    {
                        this.frameAnimIndex = (this.frameAnimIndex + 1) % 3;
                    }
                }

                int arrivedX = 0;
                int arrivedY = 0;
                int dx = MathUtil.abs(this.posX - this.targetX);
                int dy = MathUtil.abs(this.posY - this.targetY);
                int step = this.moveStep;
                // Step size grows with distance. With moveStep 3: both axes within 30 gives 3,
                // within 50 gives 4, within 70 gives 5, within 100 gives 6, and farther gives 7.
                if (dx <= 100 && dy <= 100)
                {
                    if (dx <= 70 && dy <= 70)
                    {
                        if (dx <= 50 && dy <= 50)
                        {
                            if (dx > 30 || dy > 30)
                            {
                                step = this.moveStep + 1;
                            }
                        }
                        else
                        {
                            step = this.moveStep + 2;
                        }
                    }
                    else
                    {
                        step = this.moveStep + 3;
                    }
                }
                else
                {
                    step = this.moveStep + 4;
                }

                // Càng xa đích thì bước càng dài
                if (dx <= step)
                {
                    this.posX = this.targetX;
                    arrivedX = 1;
                }
                if (dy < step)
                {
                    this.posY = this.targetY;
                    arrivedY = 1;
                }

                // Arrival needs both axes snapped. It switches to idle, raises justArrived and
                // restamps the idle timer used by the away and exit checks.
                if (arrivedX != 0 && arrivedY != 0)
                {
                    this.stateTicks = 0;
                    this.state = 0;
                    this.justArrived = true;
                    // Ghi lại thời điểm dừng di chuyển
                    this.lastMoveTime = System.currentTimeMillis();
                }
                else
                {
                    // Chưa tới đích -> Tiếp tục di chuyển
                    if (this.posX < this.targetX)
                    {
                        this.posX += step;
                        this.facing = 3;
                    }
                    else if (this.posX > this.targetX)
                    {
                        this.posX -= step;
                        this.facing = 2;
                    }
                    else if (this.posY > this.targetY)
                    {
                        this.posY -= step;
                        this.facing = 1;
                    }
                    else if (this.posY < this.targetY)
                    {
                        this.posY += step;
                        this.facing = 0;
                    }

                    this.frameIndex = this.frame;
                }
                break;

            // 2: đánh
            case 2:
                // The Behavior chosen by applyAttack runs the attack animation and decides when
                // the attack ends.
                this.skill.update(this);
                break;

            // 3: bị thương
            case 3:
                // Revival happens only when both HP values are positive again.
                if (this.shownHp > 0 && this.realHp > 0)
                {
                    this.state = 0;
                }

                this.stateTicks++;
                // Forty ticks after going down, the local player gets a dialog that cannot be
                // dismissed, with two choices. The lifetime countdown stops by setting
                // remainingMinutes to -1.
                if (this.stateTicks == 40 && this.id == Hud.gameScreen.player.id)
                {
                    Hud.dialog.cancelable = false;
                    // Dừng bộ đếm thời gian ngay lập tức
                    this.remainingMinutes = -1;

                    Element YesExit = new Element("V\u1ec1 l\u00e0ng", new ShowWaitAndRefreshAction(this));
                    Element NoExit = new Element("Ch\u1edd", new WaitAction(this));

                    Hud.dialog.setup("B\u1ea1n \u0111\u00e3 b\u1ecb th\u01b0\u01a1ng v\u00e0 m\u1ea5t m\u1ed9t s\u1ed1 \u0111i\u1ec3m kinh nghi\u1ec7m.",
                            null, YesExit, NoExit);

                    Hud.activeDialog = Hud.dialog;
                }
                break;

            // 4: đang cast
            case 4:
                // If the server has not ended the cast within 10 seconds, the client shows a wait
                // message, clears effects, requests fresh info and stops casting.
                if (this.casting)
                {
                    long timeCur = System.currentTimeMillis() - this.castStartTime;

                    if (timeCur > 10000L)
                    {
                        Hud.showWaiting("Xin ch\u1edd..", true);
                        clearEffects();
                        ServerSender.getInstance().sendRequestInfo();
                        casting = false;
                    }

                    // Update thanh hiển thị
                    this.castProgress = (int) (timeCur / 1000L);
                    this.castProgress = (this.castProgress << 5) / 10;

                    if (this.castProgress > 32)
                        this.castProgress = 32;

                }
                break;
            default:
                break;
        }
        this.updateEffects();

        super.update();
    }

    /** A buff skill is being cast (op 51): the cast bar until the server's S_BUFF, at most 10 s. */
    public final void startCast()
    {
        // Ignored while down. Otherwise state 4 makes update run the cast timer and draw show the
        // cast bar, until readBuff or the 10-second timeout clears casting.
        if (this.state != 3)
        {
            this.state = 4;
            this.casting = true;
            this.castStartTime = System.currentTimeMillis();
        }
    }

    /** S_BUFF: the caster's cast ends; a buff in slot 0-6 goes on the target player. */
    public static void readBuff(DataInputStream in) throws IOException
    {
        // All five fields are read before any check, so the stream stays aligned even when an
        // actor is not found or the slot is out of range.
        Actor caster = Hud.gameScreen.findActor(in.readShort());
        Actor target = Hud.gameScreen.findActor(in.readShort());
        byte slot = in.readByte();
        byte level = in.readByte();
        short seconds = in.readShort();
        if (caster instanceof Player)
        {
            ((Player) caster).casting = false;
            // The caster returns to idle only if it is still in the casting state.
            if (caster.state == 4)
                caster.state = 0;
        }
        if (target instanceof Player && slot >= 0 && slot < slotIndices.length)
        {
            Player player = (Player) target;
            // The slot's old effect type is removed first, because applyEquipSlots only adds types
            // that are missing; this way the buff restarts with the new duration.
            player.removeEffectById(slotIndices[slot]);
            player.slotSkills[slot] = slotIndices[slot];
            player.slotLevels[slot] = level;
            player.slotValues[slot] = seconds;
            player.applyEquipSlots(player.slotSkills, player.slotValues);
            SpriteList.active.addElement(new ParticleBurst(player.posX, player.posY - 20, 15, 3, 17, 36, true));
        }
    }

    /** S_STATUS: a player's criminal status (statusValue > 0). */
    public static void readStatus(DataInputStream in) throws IOException
    {
        // Both the id and the value are always consumed. Actors that are not players are ignored.
        Actor actor = Hud.gameScreen.findActor(in.readShort());
        int value = in.readInt();
        if (actor instanceof Player)
        {
            actor.statusValue = value;
            ((Player) actor).hasStatus = value > 0;
        }
    }

    /**
     * Unlike updateEffects, which sets an expired slot's level to -1, this resets every slot level
     * to 0.
     */
    public final void clearEffects()
    {
        this.effects.removeAllElements(); // Xóa sạch hiệu ứng cũ

        for (int i = 0; i < this.slotSkills.length; i++)
        {
            this.slotSkills[i] = -1; // Set về rỗng
            this.slotLevels[i] = 0;
            this.slotValues[i] = 0;
        }
    }

    public final void draw(Graphics graphics)
    {

        // Down players are drawn only as the corpse image. The mark blinks off on ticks 13 and 17
        // of every 20-tick cycle.
        super.draw(graphics);

        if (this.state == 3)
        {
            graphics.drawImage(Assets.deadImage, this.posX - 10, (this.posY - 27) + this.bobOffset, 0);
            if (Hud.tick % 20 != 17 && Hud.tick % 20 != 13)
            {
                graphics.drawImage(Assets.deadMarkImage, this.posX - 4, (this.posY - 19) + this.bobOffset, 0);
            }
            return;
        }
        // Hướng xuống/ngang và frame < 4: vẽ người NẰM DƯỚI trang bị
        boolean bodyBelowGear = (this.facing == 0 || this.facing == 2 || this.facing == 3) &&
                (this.frame < 4);

        // Mounted riders use the mount offset tables instead of bodyOffset. Their body armor is
        // not drawn.
        if (this.mounted)
        {
            this.bodyOffset = 0;
        }

        if (bodyBelowGear)
        {
            this.paintBody(graphics);
        }

        // --- PHẦN VẼ ÁO / TRANG BỊ ---
        if (this.bodyId != -1 && !this.mounted)
        {
            Assets.getBody(this.bodyId).draw(graphics, this.posX, this.posY + this.bodyOffset + this.bobOffset, this.facing, this.frame);
        }
        if (this.weaponId != -1)
        {
            if (this.mounted)
            {
                // For facings 0 and 1, the weapon goes under the saddle and horse. For facings 2
                // and 3, it goes after the horse and head, with the horse frame's X and Y offsets.
                if (this.facing < 2) // 0: xuống, 1: lên
                    Assets.getWeapon(this.weaponId).draw(graphics, this.posX, this.posY + this.bodyOffset + (this.offsetBodyY[this.facing] + this.hatOffsetsY[this.facing][this.frameAnimIndex]) + this.bobOffset, this.facing, this.frame);

                if (this.mounted)
                {
                    graphics.drawImage(Assets.saddleImage, this.posX + this.weaponOffsetX[this.facing], this.posY - 3, Graphics.VCENTER | Graphics.HCENTER);
                    // The horse cell is frameSourceX and horseFrameWidths at
                    // [facing][frameAnimIndex], 28 px high. For example, facing 2, frame 1 reads x
                    // 148, width 34.
                    graphics.drawRegion(Assets.horseImage, this.frameSourceX[this.facing][this.frameAnimIndex], 0, this.horseFrameWidths[this.facing][this.frameAnimIndex], this.frameHeight, Sprite.TRANS_NONE, this.posX + this.offsetX[this.facing], this.posY + this.offsetY[this.facing] + this.bobOffset, Graphics.BOTTOM | Graphics.HCENTER);
                }
                if (this.facing > 1 && this.mounted) // 2: trái, 3: phải
                    graphics.drawImage(Assets.horseHeadImages[this.facing - 2], this.posX - (this.facing == 2 ? -2 : 1) + this.hatOffsetX[this.facing][this.frameAnimIndex], this.posY - 10 + this.hatOffsetsY[this.facing][this.frameAnimIndex] + this.bobOffset, Graphics.VCENTER | Graphics.HCENTER);
                if (this.facing > 1) // 2: trái, 3: phải
                    Assets.getWeapon(this.weaponId).draw(graphics, this.posX + this.hatOffsetX[this.facing][this.frameAnimIndex], this.posY + this.bodyOffset + (this.offsetBodyY[this.facing] + this.hatOffsetsY[this.facing][this.frameAnimIndex]) + this.bobOffset, this.facing, this.frame);
            }
            else
                Assets.getWeapon(this.weaponId).draw(graphics, this.posX, this.posY + this.bodyOffset + this.bobOffset, this.facing, this.frame);
        }

        if (this.hatId != -1)
        {
            Assets.getHat(this.hatId).draw(graphics,
                    this.posX + (this.mounted ? this.hatOffsetX[this.facing][this.frameAnimIndex] : 0),
                    this.posY + this.bodyOffset + (this.mounted ? this.offsetBodyY[this.facing] + this.hatOffsetsY[this.facing][this.frameAnimIndex] : 0) + this.bobOffset, this.facing, this.frame);
        }

        if (this.shieldId != -1)
        {
            Assets.getShield(this.shieldId).draw(graphics,
                    this.posX + (this.mounted ? this.hatOffsetX[this.facing][this.frameAnimIndex] : 0),
                    this.posY + this.bodyOffset + (this.mounted ? this.offsetBodyY[this.facing] + this.hatOffsetsY[this.facing][this.frameAnimIndex] : 0) + this.bobOffset, this.facing, this.frame);
        }

        // Không đúng điều kiện trên -> Vẽ người NẰM TRÊN cùng
        if (!bodyBelowGear)
            this.paintBody(graphics);

        // --- PHẦN VẼ THANH CAST ---
        if (this.casting)
        {
            // A black 32x4 background, a fill castProgress pixels wide, then an outline, 46 px
            // above the feet.
            graphics.setColor(0x000000);
            graphics.fillRect(this.posX - 16, this.posY - 46, 32, 4);
            graphics.setColor(0x11C7B4);
            graphics.fillRect(this.posX - 16, this.posY - 46, this.castProgress, 4);
            graphics.setColor(0x33510D);
            graphics.drawRect(this.posX - 16, this.posY - 46, 32, 4);
        }

        // --- PHẦN VẼ HIỆU ỨNG ---
        for (int i = 0; i < this.effects.size(); i++)
        {
            TimedEffect child = (TimedEffect) this.effects.elementAt(i);
            child.draw(graphics);
        }
    }

    public final void moveToPosition(short x, short y)
    {
        moveTo(x, y);
    }

    /**
     * Packs a skill index and its current level into one byte as index * 10 + level; for example,
     * index 3 at level 4 gives 34. applyAttack and computeAttack unpack it with / 10 and % 10, so
     * levels must stay in the range 0 to 9.
     */
    public static byte computeCode(byte v)
    {
        return (byte) (v * 10 + skillLevels[v]);
    }

    /**
     * Amount this player absorbs from an incoming hit. It is nonzero only for class 2 with buff
     * slot 3 active, at the table rate for that slot's level, and capped by maxMp. For example,
     * base 200 at rate 30 gives 60.
     */
    public final int calcDamageCap(int baseDamage)
    {
        int finalDamage = 0; // Mặc định bằng 0

        // Chỉ tính khi classIndex == 2 và Slot 3 có trang bị
        if (this.classIndex == 2 && this.slotSkills[3] != -1)
        {
            // Lấy % theo cấp của slot 3
            int finalRate = SkillFormula.effects[this.classIndex][7][slotLevels[3]];
            finalDamage = (baseDamage * finalRate) / 100;

            // Không vượt quá maxMp
            if (finalDamage > this.maxMp)
                finalDamage = this.maxMp;
        }

        return finalDamage;
    }

    public final void applyAttack(Combatant target, AttackResult result, byte skillCode)
    {
        // Decodes the packed code, picks the Behavior and its cooldown, and stamps the use time
        // for that skill index.
        skillSlot = (byte) (skillCode / 10);
        skill = SkillFormula.getSkill(skillSlot, classIndex);
        skillCooldowns[skillSlot] = SkillFormula.getSkillCooldown(skillSlot, classIndex, skillCode % 10);
        skill.setLevel(skillCode % 10); // Set level cho skill

        this.victim = target;
        this.lastUsedTimes[this.skillSlot] = System.currentTimeMillis(); // Lưu thời điểm dùng skill
        this.state = 2; // State = ATTACK

        // Changes the caller's result in place. For example, 40 damage with 3 hits gives 120;
        // against a player who absorbs 30%, lastDamage becomes 120 - 36 = 84.
        result.damage *= skill.getHitCount();

        if (result.damage < 0)
            result.damage = (short) -result.damage;
        this.lastDamage = result.damage;

        if (target != null && target.kind == 0)
        {
            this.lastDamage -= target.calcDamageCap(this.lastDamage);
        }
        this.missFlag = result.missFlag;

        this.stateTicks = 0;
    }

    /**
     * Only class 0 with skill 4 learned can dodge. The chance is the table percentage for that
     * skill's level. It returns 0 on success and -1 otherwise. Because it is seeded from the
     * current millisecond, calls within the same millisecond roll the same number.
     */
    private int rollDodge()
    {
        // Khởi tạo random với mốc thời gian hiện tại
        Random random = new Random(System.currentTimeMillis());

        if (this.classIndex == 0) {
            if (this.skillLevels[4] > 0) {
                // Tra bảng theo cấp hiện tại của kỹ năng 4
                int dodgeChance = SkillFormula.effects[this.classIndex][4][this.skillLevels[4]];
                if (random.nextInt(100) < dodgeChance)
                    return 0;
            }
        }

        return -1;
    }

    // the hit chance, out of 700, that rollMiss tests
    private void prepareAttack()
    {
        // 630 of 700 is a 90% base.
        this.hitChance = 630;
    }

    public final int getAttackPower()
    {
        // 0 / 100 is integer 0, so the result equals attackPower.
        return this.attackPower + 0 / 100;
    }

    /**
     * Pipeline: adjust defense and attack, take the difference with a 10% bonus and a random term,
     * optionally apply the dodge override and party bonus, halve against players, apply a floor of
     * 5, scale by the skill's damagePercent with a minimum of 1, and finally roll a miss only for
     * skill index 0.
     */
    public final AttackResult computeAttack(Combatant target, byte skillCode)
    {
        byte skillIndex = (byte) (skillCode / 10);
        int damagePercent = SkillFormula.getDamagePercent(skillIndex, skillCode % 10, this.classIndex);
        AttackResult result = new AttackResult();
        int defense = target.defense;
        if (target.kind == 0)
        {
            // Player targets lose a third of their defense; for example, 90 becomes 60.
            defense -= defense / 3;
        }
        // Tương quan thuộc tính giữa hai bên
        if ((this.element + 2) % 5 == target.element)
        {
            defense -= defense * 5 / 100;
        }
        else if ((this.element + 3) % 5 == target.element && target.kind == 0)
        {
            defense += defense * 5 / 100;
        }
        int attack = this.getAttackPower();
        if ((this.element + 2) % 5 == target.element)
        {
            attack += attack * 25 / 100;
        }
        else if ((this.element + 3) % 5 == target.element)
        {
            attack -= attack * (target.kind == 1 ? 5 : 25) / 100;
        }
        // For example, attack 100 against a player with defense 60, trimmed to 40, with no element
        // relation: (100 - 40) * 110 / 100 = 66 plus randomBelow(5). Halving then gives 33, and a
        // damagePercent of 150 gives 49 (at a random term of 0).
        int damage = (attack - defense) * 110 / 100 + Combatant.randomBelow(5);
        if (this.rollDodge() >= 0 && this.classIndex == 0)
        {
            damage = attack;
        }
        if (target.kind == 1)
        {
            // Đủ tổ đội khi có từ 4 thành viên và không trùng hệ phái
            boolean fullParty;
            if (party.size() >= 4)
            {
                // The local player's class is counted first, so any member sharing it, or two
                // members sharing a class, cancels the +20% bonus. Null entries are skipped.
                int[] classCounts = new int[5];
                classCounts[Hud.gameScreen.player.classIndex]++;
                fullParty = true;
                for (int i = 0; i < party.size(); i++)
                {
                    PartyMemberEntry member = (PartyMemberEntry) party.elementAt(i);
                    if (member != null)
                    {
                        classCounts[member.classIndex]++;
                        if (classCounts[member.classIndex] > 1)
                        {
                            fullParty = false;
                            break;
                        }
                    }
                }
            }
            else
            {
                fullParty = false;
            }
            if (fullParty)
            {
                System.out.println("FULL PARTY");
                damage += damage * 20 / 100;
            }
        }
        if (target.kind == 0)
        {
            damage /= 2;
        }
        // The floor of 5 applies before skill scaling, so even a negative difference gives 5 *
        // damagePercent / 100.
        if (damage < 5)
        {
            damage = 5;
        }
        int finalDamage = damage * damagePercent / 100;
        if (finalDamage <= 0)
        {
            finalDamage = 1;
        }
        this.prepareAttack();
        boolean missed = this.rollMiss(target);
        if (skillIndex != 0)
        {
            missed = false;
        }
        if (missed)
        {
            result.missFlag = 1;
            result.damage = 0;
        }
        else
        {
            result.missFlag = 0;
            result.damage = (short) finalDamage;
        }
        // The dodge here is a separate roll from the one that may have replaced the damage above.
        result.dodge = this.rollDodge();
        return result;
    }

    /**
     * Each key is matched independently; "hp" sets both HP values, and unknown keys are ignored.
     * bp and sp are narrowed to short.
     */
    public final void applyStat(NamedValue stat)
    {
        if (stat.key.equals("hp"))
        {
            this.shownHp = stat.value;
            this.realHp = stat.value;
        }
        if (stat.key.equals("mp"))
        {
            this.maxMp = stat.value;
        }
        if (stat.key.equals("bp"))
        {
            this.bpStat = (short) stat.value;
        }
        if (stat.key.equals("sp"))
        {
            this.spStat = (short) stat.value;
        }
    }

    /**
     * A slot value of 0 or below counts as empty and removes that slot's own effect type from
     * slotIndices. Any other value adds a TimedEffect of that type with the slot's duration,
     * unless one is already present, in which case the existing duration is kept. The equipSlots
     * array must not be longer than slotIndices.
     */
    public final void applyEquipSlots(byte[] equipSlots, short[] equipValues)
    {
        for (int i = 0; i < equipSlots.length; i++)
        {
            // 1. Ô trống: xóa hiệu ứng tương ứng nếu đang có
            if ((equipSlots[i] <= 0))
            {
                if (hasEffectId(slotIndices[i]))
                    removeEffectById(slotIndices[i]);
                continue;
            }
            // 2. Kiểm tra xem Player đã có hiệu ứng ID này chưa
            if (!hasEffectId(equipSlots[i]))
            {
                // 3. Chưa có -> Tạo mới hiệu ứng
                TimedEffect newEffect = new TimedEffect(equipSlots[i], this.posX, this.posY);
                // 4. Set thời gian sử dụng
                newEffect.setDuration(equipValues[i]);
                // 5. Đưa vào danh sách hiệu ứng để được update/paint
                effects.addElement(newEffect);
            }
        }
    }

    public final void loadFromSave(SaveData save)
    {
        this.hatId = save.hatId;
        // Setting the target equal to the position keeps update's walk branch from moving the
        // player after loading.
        this.posX = this.targetX = save.x;
        this.posY = this.targetY = save.y;
        this.name = save.name;
        // The cached name width is used by paintName to place the emblem.
        this.nameWidth = (short) FontRenderer.normalFont.getWidth(this.name);
        this.realHp = save.hp;
        this.shownHp = save.hp;
        this.maxHp = save.maxHp;
        this.classIndex = save.classIndex;
        this.sizeClass = sizeTable[this.classIndex];
        this.maxMp = save.maxMp;
        this.maxHpBase = save.maxHpBase;

        // These fields now refer to the save's arrays, and slotLevels keeps its previous contents.
        this.slotSkills = save.slotSkills;
        this.slotValues = save.slotValues;

        applyEquipSlots(slotSkills, slotValues);

        this.statusValue = save.statusValue;
        this.hasStatus = this.statusValue > 0;
        this.iconIndex = save.iconIndex;

        this.defense = save.defense;
        this.level = save.level;
        this.element = (byte) save.element;
        if (this.shownHp <= 0)
        {
            this.state = 3;
        }
        this.mounted = save.mounted;
        this.moveStep = save.moveStep;
        this.emblemId = save.emblemId;
    }

    // Chỉ chạy khi questStage == 0: tăng bộ đếm thứ nhất
    public final boolean consumeFirstCounter(int monsterId)
    {
        // Returns true only when a count was actually raised. The first row matching the monster
        // decides the result, so a row already at its target returns false. For example, row [7,
        // 10, 3] with monster 7 becomes 4 and shows "4/10".
        if (this.quests != null && this.hasQuest && this.questStage == 0)
        {
            for (int i = 0; i < this.quests.length; i++)
            {
                if (monsterId == this.quests[i][0])
                {
                    if (this.quests[i][2] < this.quests[i][1])
                    {
                        this.quests[i][2]++;
                        this.statusText = (new StringBuffer(String.valueOf(this.quests[i][2])))
                                .append("/").append(this.quests[i][1])
                                .toString();
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    /* Hàm này chỉ chạy khi questStage == 2: tăng bộ đếm thứ hai */
    public final boolean consumeSecondCounter(int monsterId)
    {

        // Works like consumeFirstCounter, but matches on column 2 and counts in column 3.
        if (this.quests != null && this.hasQuest && this.questStage == 2)
        {

            for (int i = 0; i < this.quests.length; i++)
            {
                if (monsterId == this.quests[i][2])
                {

                    if (this.quests[i][3] < this.quests[i][1])
                    {
                        // Tăng số lượng rồi cập nhật text hiển thị
                        this.quests[i][3]++;

                        // Format: "Hiện tại/Cần"
                        this.statusText = (new StringBuffer(String.valueOf(this.quests[i][3])))
                                .append("/").append(this.quests[i][1])
                                .toString();
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    static
    {
        // Runs cinitclone before any instance exists, because field initializers read slotCount
        // and the constructor reads defaultMoveStep.
        Static.regClass(32);
        cinitclone();
    }

    /**
     * Builds every static table; clears() releases them, so this must run again before players are
     * created or drawn. Tables indexed by facing use 0 down, 1 up, 2 left, 3 right. The class
     * sheet tables have one row per class, with 20 entries indexed as facing + weapon model * 4.
     */
    public static void cinitclone()
    {
        slotCount = 25;
        statusIcon = null;
        paused = false;
        muted = false;
        classRanks = new byte[5];
        inventory = new Vector();
        party = new Vector();
        reserve = new Vector();
        maxLevel = 0;
        rewardLabels = new String[] { "50%xp", "100%xp" };
        defaultMoveStep = 3;

        // The idle cycle advances one entry per update tick, giving frame 0 for 8 ticks and frame
        // 1 for 4.
        idleFrames = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1 }; // 12 frames

        walkFrames = new byte[] { 2, 2, 2, 0, 0, 3, 3, 3, 0, 0 };

        // One entry per class, copied into sizeClass by loadFromSave.
        sizeTable = new byte[] { 1, 1, 2, 1, 2 };

        // Độ rộng frame ngựa: [Hướng][Frame]
        horseFrameWidths = new byte[][] {
                { 18, 18, 18 },
                { 17, 17, 17 },
                { 31, 34, 33 },
                { 31, 34, 33 },
        };

        // Source X cho drawRegion: [Hướng][Frame]
        frameSourceX = new short[][] {
                { 60, 79, 96 },
                { 212, 229, 246 },
                { 182, 148, 115 },
                { 264, 295, 329 },
        };

        offsetX = new byte[] { 0, 0, -4, 4 };
        offsetY = new byte[4];

        // Mounted vertical lift of the rider for each facing.
        offsetBodyY = new byte[] { -12, -7, -10, -10 };

        hatOffsetsY = new byte[][] {
                { 0, -2, 0 },
                { 0, -2, 0 },
                { 0, -2, 2 },
                { 0, -2, 2 },
        };
        hatOffsetX = new byte[][] {
                { 0, 0, 0 },
                { 0, 0, 0 },
                { 0, -2, 0 },
                { 0, 2, 0 },
        };
        weaponOffsetX = new byte[] { 0, 0, -2, 2 };

        // It advances every second tick, so one full rise and fall takes 12 ticks.
        bobPattern = new byte[] { 0, 1, 2, 3, 2, 1 };

        // Rows are per class and columns per skill index. The attacking branch of paintBody reads
        // them to choose the skin.
        skinIndex = new byte[][] {
                { 0, 1, 2, 0, 0, 2, 2, 2 },
                { 0, 1, 2, 0, 0, 2, 2, 2 },
                { 0, 1, 2, 0, 0, 0, 2, 2, 2, 2 },
                { 0, 1, 2, 0, 0, 2, 2, 2 },
                { 0, 1, 2, 0, 0, 2, 2, 2 },
        };

        sprites = new Image[5][5][7];

        // Kiểu lật ảnh khi drawRegion: [Hệ phái][Hướng]
        sheetTransforms = new byte[][] {
                { 2, 0, 0, 0 },
                { 0, 2, 2, 0 },
                { 2, 0, 0, 2 },
                { 0, 2, 0, 0 },
                { 0, 2, 2, 0 },
        };

        sheetCols = new byte[][] {
                { 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21, 0, 0, 21, 21 },
                { 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0, 12, 12, 0, 0 },
                { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                { 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0, 15, 15, 38, 0 },
                { 14, 14, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 15, 15, 0, 0, 16, 16, 0, 0 },
        };

        sheetWidths = new byte[][] {
                { 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11, 21, 21, 11, 11 },
                { 19, 19, 9, 11, 19, 19, 9, 11, 19, 19, 9, 11, 19, 19, 9, 11, 20, 20, 12, 12 },
                { 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 14, 15, 15, 15, 15 },
                { 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15, 24, 24, 8, 15 },
                { 21, 21, 14, 14, 21, 21, 15, 15, 21, 21, 15, 15, 21, 21, 15, 15, 22, 22, 16, 16 },
        };

        sheetOffsetXs = new byte[][] {
                { 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0, 0, 0, -6, 0 },
                { 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -5, 0, 0, 0, -7, 0 },
                { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                { 0, 0, 0, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0, 0, 0, -1, 0 },
        };

        sheetOffsetYs = new byte[][] {
                { 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0 },
                { 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0, 0, 0, -3, 0 },
                { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
                { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 },
        };

        // Source height of the class image, one entry per class.
        sheetHeights = new byte[] { 21, 40, 14, 28, 20 };
        sideOffsets = new byte[] { 0, -1, 0, 0, 0 };

        // Per-class, per-facing offsets for the small bobbing mark that paintBody draws.
        shadowX = new byte[][] {
                { 7, -15, 7, -12 },
                { 6, -14, -4, -1 },
                { -12, 3, 8, -12 },
                { 9, -15, 7, -10 },
                { -14, -13, 7, -11 },
        };
        shadowY = new byte[][] {
                { -12, -8, -10, -1 },
                { -12, -8, -15, -11 },
                { -6, -6, -6, -6 },
                { -12, -5, -19, 0 },
                { -18, 3, 0, -4 },
        };

        // Seven entries, one per buff slot; their count must match the length of slotSkills.
        slotIndices = new byte[] { 19, 20, 22, 23, 24, 25, 27 };
    }

    /**
     * Nulls every static table and zeroes slotCount and defaultMoveStep. Players created or drawn
     * afterwards would fail until cinitclone runs again.
     */
    public static void clears()
    {
        slotCount = 0;
        statusIcon = null;
        hitIcon = null;
        paused = false;
        muted = false;
        skillLevels = null;
        itemCooldowns = null;
        classRanks = null;
        inventory = null;
        party = null;
        reserve = null;
        maxLevel = 0;
        rewardLabels = null;
        defaultMoveStep = 0;
        idleFrames = null;
        walkFrames = null;
        sizeTable = null;
        horseFrameWidths = null;
        frameSourceX = null;
        offsetX = null;
        offsetY = null;
        offsetBodyY = null;
        hatOffsetsY = null;
        hatOffsetX = null;
        weaponOffsetX = null;
        bobPattern = null;
        skinIndex = null;
        sprites = null;
        sheetTransforms = null;
        sheetCols = null;
        sheetWidths = null;
        sheetOffsetXs = null;
        sheetOffsetYs = null;
        sheetHeights = null;
        sideOffsets = null;
        shadowX = null;
        shadowY = null;
        slotIndices = null;
    }
}
