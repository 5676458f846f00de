/*
 * Registry that lets the program reset or release the static state of its classes by numeric id.
 * Classes such as Particle and GameMidlet call regClass from their static initializers, so the
 * vector holds ids in class-initialization order, and it is passed to the Stack superclass when a
 * Static is built. cinitclones and clears map an id back to that class's cinitclone, which in the
 * classes shown reassigns static defaults, or its clears, which nulls or zeroes them. Ids run from
 * 0 to 53 and must match the number each class registers.
 */
package unnamed;

import game.GameMidlet;

import java.util.Vector;

import lib.Stack;

public final class Static extends Stack {

	/**
	 * Shared list of registered ids as Integer objects; it is built in the static initializer,
	 * which runs before the first regClass call can add to it.
	 */
	private static Vector staticvector;

	static {
		Static.staticvector = new Vector();
	}

	/**
	 * Every instance passes the same shared vector object to the Stack constructor.
	 */
	public Static() {
		super(Static.staticvector);
	}

	/**
	 * Appends without checking for duplicates, so registering an id twice leaves two entries; the
	 * order of the calls sets the order of the entries.
	 */
	public static void regClass(final int classId) {
		Static.staticvector.addElement(new Integer(classId));
	}

	/**
	 * Runs the static reinitializer for one class id; an id outside 0 to 53 matches no case and
	 * does nothing.
	 */
	public final void cinitclones(final int classId) {
		switch (classId) {
		// Ids here must mirror each class's regClass argument: Particle registers 0, so case 0
		// reruns its table setup.
		case 0: {
			Particle.cinitclone();
			break;
		}
		case 1: {
			ImageLoader.cinitclone();
			break;
		}
		case 2: {
			ItemInfo.cinitclone();
			break;
		}
		case 3: {
			ItemDef.cinitclone();
			break;
		}
		case 4: {
			LightningEffect.cinitclone();
			break;
		}
		case 5: {
			Combatant.cinitclone();
			break;
		}
		case 6: {
			ItemStore.cinitclone();
			break;
		}
		case 7: {
			Monster.cinitclone();
			break;
		}
		case 8: {
			Npc.cinitclone();
			break;
		}
		case 9: {
			PopupDialog.cinitclone();
			break;
		}
		case 10: {
			ItemGridPanel.cinitclone();
			break;
		}
		case 11: {
			HotkeySlot.cinitclone();
			break;
		}
		case 12: {
			TileMap.cinitclone();
			break;
		}
		case 13: {
			ListDialog.cinitclone();
			break;
		}
		case 14: {
			LobbedShot.cinitclone();
			break;
		}
		case 15: {
			HomingMissile.cinitclone();
			break;
		}
		case 16: {
			Behavior.cinitclone();
			break;
		}
		case 17: {
			SkillFormula.cinitclone();
			break;
		}
		case 18: {
			FloatText.cinitclone();
			break;
		}
		case 19: {
			Messages.cinitclone();
			break;
		}
		case 20: {
			RotatingShot.cinitclone();
			break;
		}
		case 21: {
			MultiWaveShot.cinitclone();
			break;
		}
		case 22: {
			ServerSender.cinitclone();
			break;
		}
		case 23: {
			MessageHandler.cinitclone();
			break;
		}
		case 24: {
			Hud.cinitclone();
			break;
		}
		case 25: {
			Assets.cinitclone();
			break;
		}
		case 26: {
			Angles.cinitclone();
			break;
		}
		case 27: {
			ResourceCache.cinitclone();
			break;
		}
		case 28: {
			SharedData.cinitclone();
			break;
		}
		case 29: {
			ItemTable.cinitclone();
			break;
		}
		case 30: {
			FontRenderer.cinitclone();
			break;
		}
		case 31: {
			MathUtil.cinitclone();
			break;
		}
		case 32: {
			Player.cinitclone();
			break;
		}
		// GameMidlet registers 33; its cinitclone restores the default version, port, mode, agent
		// and agentCode.
		case 33: {
			GameMidlet.cinitclone();
			break;
		}
		case 34: {
			GuideScreen.cinitclone();
			break;
		}
		case 35: {
			SkillMenu.cinitclone();
			break;
		}
		case 36: {
			TextBubble.cinitclone();
			break;
		}
		case 37: {
			StaticTables.cinitclone();
			break;
		}
		case 38: {
			Minimap.cinitclone();
			break;
		}
		case 39: {
			MenuList.cinitclone();
			break;
		}
		case 40: {
			Effects.cinitclone();
			break;
		}
		case 41: {
			CachedState.cinitclone();
			break;
		}
		case 42: {
			GlobalData.cinitclone();
			break;
		}
		case 43: {
			Layout.cinitclone();
			break;
		}
		case 44: {
			PriceListNames.cinitclone();
			break;
		}
		case 45: {
			ServerList.cinitclone();
			break;
		}
		case 46: {
			TextField.cinitclone();
			break;
		}
		case 47: {
			StoredValues.cinitclone();
			break;
		}
		case 48: {
			SessionManager.cinitclone();
			break;
		}
		case 49: {
			CharPartInfo.cinitclone();
			break;
		}
		case 50: {
			TextBalloon.cinitclone();
			break;
		}
		case 51: {
			MovingSprite.cinitclone();
			break;
		}
		case 52: {
			AnimSprite.cinitclone();
			break;
		}
		case 53: {
			SpriteList.cinitclone();
			break;
		}
		}
	}

	/**
	 * Counterpart of cinitclones with the same id mapping; each target releases its statics, and
	 * unknown ids are ignored.
	 */
	public final void clears(final int classId) {
		switch (classId) {
		case 0: {
			// Particle.clears nulls its image and frame tables, so Particle.draw and update fail
			// until cinitclone runs again.
			Particle.clears();
			break;
		}
		case 1: {
			ImageLoader.clears();
			break;
		}
		case 2: {
			ItemInfo.clears();
			break;
		}
		case 3: {
			ItemDef.clears();
			break;
		}
		case 4: {
			LightningEffect.clears();
			break;
		}
		case 5: {
			Combatant.clears();
			break;
		}
		case 6: {
			ItemStore.clears();
			break;
		}
		case 7: {
			Monster.clears();
			break;
		}
		case 8: {
			Npc.clears();
			break;
		}
		case 9: {
			PopupDialog.clears();
			break;
		}
		case 10: {
			ItemGridPanel.clears();
			break;
		}
		case 11: {
			HotkeySlot.clears();
			break;
		}
		case 12: {
			TileMap.clears();
			break;
		}
		case 13: {
			ListDialog.clears();
			break;
		}
		case 14: {
			LobbedShot.clears();
			break;
		}
		case 15: {
			HomingMissile.clears();
			break;
		}
		case 16: {
			Behavior.clears();
			break;
		}
		case 17: {
			SkillFormula.clears();
			break;
		}
		case 18: {
			FloatText.clears();
			break;
		}
		case 19: {
			Messages.clears();
			break;
		}
		case 20: {
			RotatingShot.clears();
			break;
		}
		case 21: {
			MultiWaveShot.clears();
			break;
		}
		case 22: {
			ServerSender.clears();
			break;
		}
		case 23: {
			MessageHandler.clears();
			break;
		}
		case 24: {
			Hud.clears();
			break;
		}
		case 25: {
			Assets.clears();
			break;
		}
		case 26: {
			Angles.clears();
			break;
		}
		case 27: {
			ResourceCache.clears();
			break;
		}
		case 28: {
			SharedData.clears();
			break;
		}
		case 29: {
			ItemTable.clears();
			break;
		}
		case 30: {
			FontRenderer.clears();
			break;
		}
		case 31: {
			MathUtil.clears();
			break;
		}
		case 32: {
			Player.clears();
			break;
		}
		case 33: {
			// GameMidlet.clears nulls the instance, so exit and openUrl cannot act until a new
			// GameMidlet is constructed.
			GameMidlet.clears();
			break;
		}
		case 34: {
			GuideScreen.clears();
			break;
		}
		case 35: {
			SkillMenu.clears();
			break;
		}
		case 36: {
			TextBubble.clears();
			break;
		}
		case 37: {
			StaticTables.clears();
			break;
		}
		case 38: {
			Minimap.clears();
			break;
		}
		case 39: {
			MenuList.clears();
			break;
		}
		case 40: {
			Effects.clears();
			break;
		}
		case 41: {
			CachedState.clears();
			break;
		}
		case 42: {
			GlobalData.clears();
			break;
		}
		case 43: {
			Layout.clears();
			break;
		}
		case 44: {
			PriceListNames.clears();
			break;
		}
		case 45: {
			ServerList.clears();
			break;
		}
		case 46: {
			TextField.clears();
			break;
		}
		case 47: {
			StoredValues.clears();
			break;
		}
		case 48: {
			SessionManager.clears();
			break;
		}
		case 49: {
			CharPartInfo.clears();
			break;
		}
		case 50: {
			TextBalloon.clears();
			break;
		}
		case 51: {
			MovingSprite.clears();
			break;
		}
		case 52: {
			AnimSprite.clears();
			break;
		}
		case 53: {
			SpriteList.clears();
			break;
		}
		}
	}
}
