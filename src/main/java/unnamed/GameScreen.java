/*
 * Runs the map view. Each frame, update advances walking, every entity, projectiles, floating
 * texts and balloons, then recentres the camera. paint draws the tiles, map objects, entities
 * sorted by posY, effects and the HUD on top. Key input leads to act, nextTarget, useSlot and
 * attack, which send requests through sender or open menus. Those menus' entries carry this screen
 * into GameMenuAction and other commands. Nothing runs until onMapLoaded sets ready: update and
 * paint both stop early before that. Commands and server handlers set target, pendingX/pendingY,
 * pendingTab and waiting between a menu opening and its choice.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The map screen (Hud.gameScreen): tiles, the actors of the map, effects and
 * projectiles, floating texts, chat, the HUD and the hotkey bar. The arrow
 * keys walk, fire acts on the target (talk, the player menu or an attack),
 * 0 picks the next target, 1, 3, 7, 9 and # use the hotkey slots, * switches their page, the left soft key
 * opens the main menu and the right one the chat input.
 */
public final class GameScreen extends Layout {
	public static short lastInvitedId = -1;
	public static Vector classSkillNames;
	public static String serverName = "";
	public Player player;
	public Player storage = new Player();
	public ServerSender sender;
	/**
	 * The selected actor. It is cleared on map load, on refresh, when it finishes, and when a
	 * death is reported at its exact position.
	 */
	public Actor target;
	public Vector entities;
	/**
	 * Visible tile range computed by moveCamera; viewRight and viewBottom are exclusive and capped
	 * at the map size.
	 */
	public int viewLeft;
	public int viewTop;
	public int viewRight;
	public int viewBottom;
	public int mode;
	public Object activePanel;
	/**
	 * -1 means nothing is pending; resetView puts all three back to -1.
	 */
	public int pendingTab = -1;
	public int pendingX = -1;
	public int pendingY = -1;
	public boolean waiting;
	private boolean ready;
	private final Vector projectiles = new Vector();
	private final Vector chat = new Vector();
	private final Vector balloons = new Vector();
	/**
	 * Parallel to balloons, holding each balloon's end tick at the same index; every removal takes
	 * both.
	 */
	private final Vector balloonEnds = new Vector();
	/**
	 * Ring of 16 floating texts; nextFloat is the slot written next, so the 17th text overwrites
	 * the oldest.
	 */
	private final String[] floatTexts = new String[16];
	private final int[] floatX = new int[16];
	private final int[] floatY = new int[16];
	private final int[] floatColor = new int[16];
	private final int[] floatDy = new int[16];
	private final int[] floatLife = new int[16];
	private int nextFloat;
	private final PointMarker walkMarker = new PointMarker();
	/**
	 * Picked with (color + 1) & 3, so color -1 gives the first entry and color 2 gives the last.
	 */
	private static final int[] textColors = { 0xFF4040, 0xFFFFFF, 0xFFE060, 0x60FF60 };
	/** The keys of the five hotkey slots: 1, 3, 7, 9 and #. */
	private static final int[] slotKeys = { 1, 3, 7, 9, 11 };

	public GameScreen() {
		this.entities = new Vector();
		this.sender = ServerSender.getInstance();
		this.player = new Player();
		classSkillNames = new Vector();
		// One name list per class in SkillFormula.effects, with numbered placeholder names counted
		// from 1.
		for (int i = 0; i < SkillFormula.effects.length; i++) {
			Vector names = new Vector();
			for (int skill = 0; skill < SkillFormula.effects[i].length; skill++) {
				names.addElement("Kỹ năng " + (skill + 1));
			}
			classSkillNames.addElement(names);
		}
		this.leftCommand = new Element("Menu", new GameMenuAction(this, GameMenuAction.MAIN_MENU));
		this.rightCommand = new Element("Chat", new GameMenuAction(this, GameMenuAction.CHAT));
	}

	/** The game screen is showing a loaded map. */
	public final boolean isReady() {
		return this.ready && Hud.currentScreen == this;
	}

	public final void onMapLoaded() {
		this.ready = true;
		this.target = null;
		this.projectiles.removeAllElements();
		this.balloons.removeAllElements();
		this.balloonEnds.removeAllElements();
		// onMapLoaded runs again on each map while entities is kept, so the marker is added only
		// once and then parked off the map at -16,-16.
		if (!this.entities.contains(this.walkMarker)) {
			this.entities.addElement(this.walkMarker);
		}
		this.walkMarker.setPosition((short) -16, (short) -16);
		moveCamera();
	}

	public final void onPlayerDied(int x, int y) {
		// The effect is shown 10 pixels above the position. The target is dropped only if it
		// stands exactly there.
		SpriteList.addPending(x, y - 10, 14);
		if (this.target != null && this.target.posX == x && this.target.posY == y) {
			this.target = null;
		}
	}

	public final Actor findActor(int id) {
		for (int i = 0; i < this.entities.size(); i++) {
			Actor actor = (Actor) this.entities.elementAt(i);
			// Only Combatant actors match, so a marker or NPC with the same id is skipped.
			if (actor.id == id && (actor instanceof Combatant)) {
				return actor;
			}
		}
		return null;
	}

	public final void handleInput() {
		// Fire (5) acts, 0 cycles the target, and key 10 flips the hotkey page between 0 and 1.
		if (Hud.isKeyPressed(5)) {
			act();
		}
		if (Hud.isKeyPressed(0)) {
			nextTarget();
		}
		if (Hud.isKeyPressed(10)) {
			MathUtil.shortcutPage = 1 - MathUtil.shortcutPage;
		}
		for (int slot = 0; slot < 5; slot++) {
			if (Hud.isKeyPressed(slotKeys[slot])) {
				useSlot(slot);
			}
		}
		super.handleInput();
	}

	public final void update() {
		if (!this.ready) {
			return;
		}
		walk();
		// Walks backwards so that removeElementAt does not skip the next actor.
		for (int i = this.entities.size() - 1; i >= 0; i--) {
			Actor actor = (Actor) this.entities.elementAt(i);
			actor.update();
			if (actor.done) {
				this.entities.removeElementAt(i);
				if (actor == this.target) {
					this.target = null;
				}
			}
		}
		// Checked once per finished step: the flag is cleared here. The trigger lookup uses posY -
		// 1, as walk's blocking test does.
		if (this.player.justArrived) {
			this.player.justArrived = false;
			Trigger trigger = TileMap.getTriggerAt(this.player.posX, this.player.posY - 1);
			if (trigger != null) {
				Hud.showWaiting();
				this.sender.sendTrigger(trigger.code);
			}
			pickUp();
		}
		SpriteList.active.update();
		SpriteList.pending.update();
		for (int i = this.projectiles.size() - 1; i >= 0; i--) {
			Projectile projectile = (Projectile) this.projectiles.elementAt(i);
			projectile.update();
			if (projectile.finished) {
				this.projectiles.removeElementAt(i);
			}
		}
		// Each text lives 15 frames and moves floatDy pixels per frame; a slot with life 0 is
		// neither moved nor drawn.
		for (int i = 0; i < this.floatTexts.length; i++) {
			if (this.floatLife[i] > 0) {
				this.floatLife[i]--;
				this.floatY[i] += this.floatDy[i];
			}
		}
		for (int i = this.balloons.size() - 1; i >= 0; i--) {
			// A balloon is removed once Hud.tick passes its end tick.
			if (((Integer) this.balloonEnds.elementAt(i)).intValue() < Hud.tick) {
				this.balloons.removeElementAt(i);
				this.balloonEnds.removeElementAt(i);
			}
		}
		moveCamera();
	}

	/** Asks for the drops that lie where the own character stopped, and names them. */
	private void pickUp() {
		for (int i = 0; i < this.entities.size(); i++) {
			Object entity = this.entities.elementAt(i);
			if (entity instanceof MovingSprite) {
				MovingSprite drop = (MovingSprite) entity;
				// A drop counts when it is less than 16 pixels away on both axes. Setting moved
				// stops the same drop from being requested twice.
				if (!drop.moved && MathUtil.abs(drop.posX - this.player.posX) < 16
						&& MathUtil.abs(drop.posY - this.player.posY) < 16) {
					drop.moved = true;
					this.sender.sendPickUp(drop.id);
					// World position minus the camera gives screen coordinates for the bubble.
					TextBubble.instance.showAt(drop.posX - MathUtil.cameraX, drop.posY - MathUtil.cameraY,
							drop.getLabel() + "\n" + drop.getDescription());
				}
			}
		}
	}

	/** One tile a step while an arrow key is held; the server hears each step. */
	private void walk() {
		// Walking needs state 0, this screen showing, and the minimap hidden.
		if (this.player.state != 0 || Hud.currentScreen != this || Minimap.instance.visible) {
			return;
		}
		int dx = 0;
		int dy = 0;
		// One direction per frame, checked in the order up, down, left, right. facing is 1 up, 0
		// down, 2 left and 3 right.
		if (Hud.keyHeld[2] || Hud.keyPressed[2]) {
			dy = -16;
			this.player.facing = 1;
		} else if (Hud.keyHeld[8] || Hud.keyPressed[8]) {
			dy = 16;
			this.player.facing = 0;
		} else if (Hud.keyHeld[4] || Hud.keyPressed[4]) {
			dx = -16;
			this.player.facing = 2;
		} else if (Hud.keyHeld[6] || Hud.keyPressed[6]) {
			dx = 16;
			this.player.facing = 3;
		} else {
			return;
		}
		int x = this.player.posX + dx;
		int y = this.player.posY + dy;
		// The target must have x in 0..pixelWidth-1 and y in 1..pixelHeight, no open dialog or
		// menu, and an unblocked tile at y - 1.
		if (Hud.activeDialog != null || Hud.menu.active || x < 0 || y < 1 || x >= TileMap.pixelWidth
				|| y > TileMap.pixelHeight || TileMap.isBlocked(x, y - 1, 0)) {
			return;
		}
		// The move is shown locally first, then each 16-pixel step is reported to the server.
		this.player.moveTo((short) x, (short) y);
		this.walkMarker.setPosition((short) x, (short) y);
		this.sender.sendMove(x, y);
	}

	private void moveCamera() {
		MathUtil.viewWidth = Hud.screenWidth;
		MathUtil.viewHeight = Hud.screenHeight;
		MathUtil.cameraX = cameraFor(this.player.posX, Hud.screenWidth, TileMap.pixelWidth);
		// Centres on a point one tile above the player's posY.
		MathUtil.cameraY = cameraFor(this.player.posY - 16, Hud.screenHeight, TileMap.pixelHeight);
		MathUtil.baseY = MathUtil.cameraY;
		// A negative camera on small maps would give negative tiles, so those start at 0. The +1
		// includes a partly visible last tile.
		this.viewLeft = MathUtil.cameraX < 0 ? 0 : MathUtil.cameraX >> 4;
		this.viewTop = MathUtil.cameraY < 0 ? 0 : MathUtil.cameraY >> 4;
		this.viewRight = Math.min(TileMap.mapWidth, ((MathUtil.cameraX + Hud.screenWidth) >> 4) + 1);
		this.viewBottom = Math.min(TileMap.mapHeight, ((MathUtil.cameraY + Hud.screenHeight) >> 4) + 1);
	}

	private static int cameraFor(int position, int view, int size) {
		// A map no wider than the view gets a negative offset that centres it: size 160, view 240
		// gives -40. Otherwise the camera centres on position, clamped to 0..size-view: position
		// 600, view 240, size 640 gives 480, clamped to 400.
		if (size <= view) {
			return (size - view) / 2;
		}
		int camera = position - view / 2;
		if (camera < 0) {
			return 0;
		}
		return camera > size - view ? size - view : camera;
	}

	/** Fire: talk to an NPC, the menu of a player, or attack a monster. */
	private void act() {
		// A target that has left entities is replaced by a new one instead of being acted on.
		if (this.target == null || !this.entities.contains(this.target)) {
			nextTarget();
			return;
		}
		if (this.target instanceof Npc) {
			openNpcMenu((Npc) this.target);
		} else if (this.target instanceof Player) {
			Vector items = new Vector();
			items.addElement(new Element("Mời vào nhóm", new InviteToTeamAction(this)));
			items.addElement(new Element("Giao dịch", new TradeRequestAction(this)));
			items.addElement(new Element("Nhắn tin", new GameMenuAction(this, GameMenuAction.WHISPER)));
			items.addElement(new Element("Mời vào bang", new GameMenuAction(this, GameMenuAction.GUILD_INVITE)));
			Hud.menu.open(items, 2);
		} else if (this.target instanceof Monster) {
			attack(0);
		}
	}

	private void openNpcMenu(Npc npc) {
		Vector items = new Vector();
		items.addElement(new Element("Nói chuyện", new NpcGreetingAction(this, npc.type)));
		// npc.type 0 gets quest and reward, 1 buy and shop, 2 repair, 5 tickets; any other type
		// gets shop and options.
		switch (npc.type) {
		case 0:
			items.addElement(new Element("Nhiệm vụ", new GameMenuAction(this, GameMenuAction.QUEST)));
			items.addElement(new Element("Phần thưởng", new RequestRewardAction(this)));
			break;
		case 1:
			items.addElement(new Element("Mua", new ListItemsAction(this)));
			items.addElement(new Element("Cửa hàng", new GameMenuAction(this, GameMenuAction.SHOP)));
			break;
		case 2:
			items.addElement(new Element("Sửa đồ", new GameMenuAction(this, GameMenuAction.REPAIR)));
			break;
		case 5:
			items.addElement(new Element("Mua vé", new BuyTicketAction(this)));
			items.addElement(new Element("Dùng vé", new UseTicketAction(this)));
			break;
		default:
			items.addElement(new Element("Cửa hàng", new GameMenuAction(this, GameMenuAction.SHOP)));
			items.addElement(new Element("Tùy chọn", new GameMenuAction(this, GameMenuAction.OPTIONS)));
			break;
		}
		// Stores the NPC's tile, one row above the tile of its posY; the QUEST choice sends these.
		this.pendingX = npc.posX >> 4;
		this.pendingY = (npc.posY >> 4) - 1;
		Hud.menu.open(items, 2);
	}

	/** Selects the nearest actor after the current target. */
	private void nextTarget() {
		// Picks the candidate with the lowest order among those within 200 pixels. Actors farther
		// than the current target, or just as far at a later index, rank by squared distance.
		// Nearer ones get 160000 added, so the cycle wraps back to the nearest. Example: target at
		// 100, others at 50 and 300 give 300 and 160050, so 300 wins. With no target,
		// currentDistance is -1 and the nearest wins.
		Actor best = null;
		int bestDistance = Integer.MAX_VALUE;
		int currentDistance = this.target == null ? -1 : distance(this.target);
		int current = this.entities.indexOf(this.target);
		for (int i = 0; i < this.entities.size(); i++) {
			Actor actor = (Actor) this.entities.elementAt(i);
			if (actor == this.player || actor == this.target || actor.done
					|| !(actor instanceof Combatant || actor instanceof Npc) || actor.state == 5) {
				continue;
			}
			int d = distance(actor);
			if (d > 200 * 200) {
				continue;
			}
			int order = d > currentDistance || d == currentDistance && i > current ? d
					: d + 400 * 400;
			if (order < bestDistance) {
				bestDistance = order;
				best = actor;
			}
		}
		if (best != null) {
			this.target = best;
			// Adds an animated icon at the top of the new target.
			this.entities.addElement(new AnimatedIcon(best.posX, (short) (best.posY - best.height)));
		}
	}

	private int distance(Actor actor) {
		int dx = actor.posX - this.player.posX;
		int dy = actor.posY - this.player.posY;
		// Squared pixel distance; comparing squares needs no square root.
		return dx * dx + dy * dy;
	}

	/** A hotkey slot: its skill on the target, or its item. */
	private void useSlot(int slot) {
		// The page comes from MathUtil.shortcutPage. Slot state 1 holds a skill and state 2 an
		// item; any other state does nothing.
		HotkeySlot button = ItemStore.buttonSlots[MathUtil.shortcutPage][slot];
		if (button.state == 1) {
			attack(button.getSkill());
		} else if (button.state == 2
				&& System.currentTimeMillis() - this.player.itemUseTimes[button.getItem()] >= Player.itemCooldowns[button.getItem()]) {
			this.player.itemUseTimes[button.getItem()] = System.currentTimeMillis();
			new UseConsumableAction(Hud.mainMenu, button.getItem()).perform();
		}
	}

	/** Casts skill `skill` on the target (and the monsters close to it). */
	public final void attack(int skill) {
		// Returns quietly unless the target is a Combatant that is not an Npc, the player's state
		// is neither 2 nor 3, and skill indexes skillLevels.
		if (!(this.target instanceof Combatant) || this.target instanceof Npc || this.player.state == 2
				|| this.player.state == 3 || Player.skillLevels == null || skill >= Player.skillLevels.length) {
			return;
		}
		// Skill 0 needs no level; any other skill must have been learned.
		if (skill > 0 && Player.skillLevels[skill] <= 0) {
			Hud.showMessage("Chưa học kỹ năng này");
			return;
		}
		if (System.currentTimeMillis() - this.player.lastUsedTimes[skill] < this.player.skillCooldowns[skill]) {
			return;
		}
		Combatant victim = (Combatant) this.target;
		faceTarget(victim);
		// The attack is computed and applied locally before the server is told.
		byte code = Player.computeCode((byte) skill);
		AttackResult result = this.player.computeAttack(victim, code);
		this.player.applyAttack(victim, result, code);
		Vector targets = new Vector();
		targets.addElement(victim);
		// Adds up to four more monsters, in entities order, that are within 48 pixels of the
		// victim on both axes, so at most five targets.
		for (int i = 0; i < this.entities.size() && targets.size() < 5; i++) {
			Actor actor = (Actor) this.entities.elementAt(i);
			if (actor != victim && actor instanceof Monster && actor.state != 5
					&& MathUtil.abs(actor.posX - victim.posX) < 48 && MathUtil.abs(actor.posY - victim.posY) < 48) {
				targets.addElement(actor);
			}
		}
		this.player.skill.setTargets(targets);
		if (targets.size() > 1) {
			// Several targets go out as one skill-target message; a lone victim gets the plain
			// cast message.
			this.sender.sendSkillTargets((byte) skill, Player.skillLevels[skill], (short) 0, victim.kind, 0, targets);
		} else {
			this.sender.sendSkillCast(victim.id, (byte) skill);
		}
	}

	private void faceTarget(Actor actor) {
		int dx = actor.posX - this.player.posX;
		int dy = actor.posY - this.player.posY;
		// Faces along the larger axis; a tie faces vertically.
		if (MathUtil.abs(dx) > MathUtil.abs(dy)) {
			this.player.facing = (short) (dx < 0 ? 2 : 3);
		} else {
			this.player.facing = (short) (dy < 0 ? 1 : 0);
		}
	}

	public final void addFloatingText(String text, int style, int x, int y, int color, int dy) {
		int i = this.nextFloat;
		this.nextFloat = (this.nextFloat + 1) % this.floatTexts.length;
		this.floatTexts[i] = text;
		this.floatX[i] = x;
		this.floatY[i] = y;
		// Maps the colour code through textColors; for example, color 0 picks index 1.
		this.floatColor[i] = textColors[(color + 1) & 3];
		this.floatDy[i] = dy;
		this.floatLife[i] = 15;
	}

	public final void addHitEffect(int x, int y) {
		SpriteList.addPending(x, y - 10, 3);
	}

	public final void spawnProjectile(int type, Combatant from, Combatant to, int x, int y, int damage, byte missFlag) {
		if (to == null) {
			return;
		}
		// Type 3 is lobbed; every other type homes.
		Projectile projectile = type == 3 ? new LobbedShot(type) : new HomingMissile();
		projectile.launch(type, x, y, damage, missFlag, from, to);
		this.projectiles.addElement(projectile);
	}

	public final void spawnProjectile(int type, Combatant from, Combatant to, int x, int y, int damage, byte missFlag,
			int angle) {
		spawnProjectile(type, from, to, x, y, damage, missFlag);
		// A projectile is added only when to is not null, so lastElement is the one just launched.
		if (to != null) {
			((Projectile) this.projectiles.lastElement()).setDirection(angle);
		}
	}

	/** Shows `text` in a balloon over `actor` for `ticks` frames. */
	public final void showBalloon(Actor actor, String text, int ticks) {
		if (actor == null || text == null) {
			return;
		}
		// Each actor keeps one balloon; an older one for the same id is dropped.
		for (int i = this.balloons.size() - 1; i >= 0; i--) {
			if (((TextBalloon) this.balloons.elementAt(i)).actorId == actor.id) {
				this.balloons.removeElementAt(i);
				this.balloonEnds.removeElementAt(i);
			}
		}
		TextBalloon balloon = new TextBalloon(actor.id, text);
		balloon.setPosition(actor.posX, actor.posY - actor.height - 4);
		this.balloons.addElement(balloon);
		// ticks / 10 is added to Hud.tick, so 400 gives an end 40 ticks away. The balloon stays
		// where it was placed.
		this.balloonEnds.addElement(new Integer(Hud.tick + ticks / 10));
	}

	public final void addChatMessage(ChatMessage message) {
		this.chat.addElement(message);
		// Keeps only the newest 20 messages.
		if (this.chat.size() > 20) {
			this.chat.removeElementAt(0);
		}
	}

	/** Sends the chat input (the right soft key) to everyone on the map. */
	final void sendChat() {
		String text = Hud.inputDialog.textField.getText().trim();
		// The dialog closes even when the trimmed text is empty; only non-empty text is sent and
		// echoed locally.
		Hud.closeDialog();
		if (text.length() > 0) {
			this.sender.sendChat(text);
			addChatMessage(new ChatMessage(this.player.name, text));
			showBalloon(this.player, text, 400);
		}
	}

	/** Recentres the view on the own character and drops the target. */
	public final void refresh() {
		this.target = null;
		moveCamera();
	}

	public final void resetView() {
		this.waiting = false;
		this.pendingX = -1;
		this.pendingY = -1;
		this.pendingTab = -1;
	}

	public final void openTab(int tab) {
		if (tab >= 0) {
			Hud.mainMenu.showTab(tab, false);
		}
		this.pendingTab = -1;
	}

	/** Buys priced-list entry `entryId` of the NPC. */
	public final void buyItem(int entryId) {
		this.sender.sendBuyEntry((short) entryId);
		Hud.showWaiting();
	}

	/** Applies the values the server proposed. */
	public final void applyData(short[] data) {
		Hud.closeDialog();
		// Reads index and value pairs: {0, 500} sets stats[0] to 500. Out-of-range indices are
		// skipped, and an odd last element is ignored.
		for (int i = 0; i + 1 < data.length; i += 2) {
			if (data[i] >= 0 && data[i] < this.player.stats.length) {
				this.player.stats[data[i]] = data[i + 1];
			}
		}
	}

	/** Shows region `regionId` on the minimap with the given tile in view. */
	public final void openRegion(int regionId, byte tileX, byte tileY) {
		TileMap.setRegionName(regionId);
		Minimap.instance.show();
	}

	/** The link top-up entry whose code is "-1": the card form of that carrier. */
	public final void openCardForm(String carrier) {
		// Card form with method 0, using the carrier as its title.
		openTopupForm(this, 0, carrier, carrier);
	}

	/** The card top-up form: carrier, serial and code, sent as op 107. */
	public static void openTopupForm(GameScreen owner, int method, String carrier, String title) {
		TextField serial = new TextField();
		TextField code = new TextField();
		serial.x = code.x = 55;
		serial.width = code.width = 80;
		serial.y = 24;
		code.y = 59;
		serial.focused = true;
		PopupDialog dialog = PopupDialog.getInstance();
		dialog.setup(Hud.centerX - 85, 20, 170, 120, title,
				new Element("Gửi", new SendTopupAction(owner, method, carrier, serial, code)));
		dialog.content = new CardTopupForm(owner, serial, code);
		// The serial field's own command becomes the dialog's right command.
		dialog.rightCommand = serial.command;
		dialog.onEnter();
	}

	/** The captcha the server sent: its image and an answer field. */
	public final void showCaptcha(Image image) {
		TextField answer = new TextField();
		answer.x = 20;
		answer.width = 130;
		// The answer field sits below the image, and the dialog height grows with the image.
		answer.y = 40 + image.getHeight();
		answer.focused = true;
		PopupDialog dialog = PopupDialog.getInstance();
		dialog.setup(Hud.centerX - 85, 20, 170, answer.y + 50, "Mã xác nhận",
				new Element("Gửi", new SubmitCaptchaAction(this, answer)));
		dialog.content = new CaptchaView(this, answer, image, 170);
		dialog.rightCommand = answer.command;
		dialog.onEnter();
	}

	public final void paint(Graphics g) {
		// The screen is cleared to black even before a map is ready.
		g.setColor(0);
		g.fillRect(0, 0, Hud.screenWidth, Hud.screenHeight);
		if (!this.ready) {
			return;
		}
		// Everything up to the HUD is drawn in world coordinates.
		g.translate(-MathUtil.cameraX, -MathUtil.cameraY);
		TileMap.drawMap(g);
		if (TileMap.objects != null) {
			for (int i = 0; i < TileMap.objects.length; i++) {
				TileMap.objects[i].draw(g);
			}
		}
		Actor[] sorted = new Actor[this.entities.size()];
		this.entities.copyInto(sorted);
		// Stable insertion sort by posY, so actors lower on the screen are drawn over those above
		// them.
		for (int i = 1; i < sorted.length; i++) {
			Actor actor = sorted[i];
			int j = i - 1;
			while (j >= 0 && sorted[j].posY > actor.posY) {
				sorted[j + 1] = sorted[j];
				j--;
			}
			sorted[j + 1] = actor;
		}
		SpriteList.active.draw(g);
		for (int i = 0; i < sorted.length; i++) {
			sorted[i].draw(g);
		}
		// Names are drawn in a second pass so that no sprite covers them.
		for (int i = 0; i < sorted.length; i++) {
			sorted[i].paintName(g);
		}
		if (this.target != null) {
			g.setColor(0xFFE060);
			// Marker triangle drawn 18 pixels above the target's top.
			int top = this.target.posY - this.target.height - 18;
			g.fillTriangle(this.target.posX - 4, top, this.target.posX + 4, top, this.target.posX, top + 5);
		}
		for (int i = 0; i < this.projectiles.size(); i++) {
			((Projectile) this.projectiles.elementAt(i)).draw(g);
		}
		SpriteList.pending.draw(g);
		for (int i = 0; i < this.balloons.size(); i++) {
			((TextBalloon) this.balloons.elementAt(i)).draw(g);
		}
		for (int i = 0; i < this.floatTexts.length; i++) {
			if (this.floatLife[i] > 0) {
				g.setColor(this.floatColor[i]);
				g.drawString(this.floatTexts[i], this.floatX[i], this.floatY[i], Graphics.BOTTOM | Graphics.HCENTER);
			}
		}
		Hud.resetClip(g);
		paintHud(g);
		// The soft-key bar is not drawn while the minimap is shown.
		if (!Minimap.instance.visible) {
			super.paint(g);
		}
	}

	private void paintHud(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(2, 2, 62, 6);
		// The bar is 60 pixels wide: 45 of 90 HP gives 30 pixels, clamped to 0..60. With maxHp 0
		// the bar is empty.
		int hp = this.player.maxHp > 0 ? this.player.shownHp * 60 / this.player.maxHp : 0;
		g.setColor(0xE02020);
		g.fillRect(3, 3, hp < 0 ? 0 : hp > 60 ? 60 : hp, 4);
		FontRenderer.normalFont.drawString(g, this.player.name + " Lv" + this.player.level, 2, 9, 0);
		FontRenderer.boldFont.drawString(g, this.player.stats[0] + " " + Assets.currency, Hud.screenWidth - 3, 2, 1);
		// Non-player combatants show their HP, players their name, and other actors their label.
		if (this.target instanceof Combatant && !(this.target instanceof Player)) {
			Combatant victim = (Combatant) this.target;
			FontRenderer.normalFont.drawString(g, "HP " + victim.shownHp, Hud.screenWidth - 3, 16, 1);
		} else if (this.target != null) {
			FontRenderer.normalFont.drawString(g, this.target instanceof Player ? ((Player) this.target).name
					: this.target.getLabel(), Hud.screenWidth - 3, 16, 1);
		}
		// Shows the last three messages at most, oldest on top, 13 pixels apart; an empty sender
		// shows the text alone.
		int lines = this.chat.size() < 3 ? this.chat.size() : 3;
		for (int i = 0; i < lines; i++) {
			ChatMessage message = (ChatMessage) this.chat.elementAt(this.chat.size() - lines + i);
			String text = message.from.length() > 0 ? message.from + ": " + message.text : message.text;
			FontRenderer.normalFont.drawString(g, text, 2, Hud.screenHeight - Layout.commandBarHeight - 40 - (lines - i) * 13, 0);
		}
		int slotY = Hud.screenHeight - Layout.commandBarHeight - 23;
		for (int slot = 0; slot < 5; slot++) {
			// Five slots 22 pixels apart; 5 × 22 = 110, so the row starts at centerX - 55.
			int slotX = Hud.centerX - 55 + slot * 22;
			g.setColor(0x203040);
			g.fillRect(slotX - 2, slotY - 2, 21, 21);
			g.setColor(0x8090A0);
			g.drawRect(slotX - 2, slotY - 2, 21, 21);
			ItemStore.buttonSlots[MathUtil.shortcutPage][slot].paint(g, slotX, slotY);
			Hud.resetClip(g);
		}
	}
}
