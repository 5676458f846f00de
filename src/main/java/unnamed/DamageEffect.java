package unnamed;

public final class DamageEffect extends Behavior {
    @Override
    public final void applyTo(Monster combatant) {
    }

    @Override
    public final void resetState(Player attacker) {
        super.resetState(attacker);
        if (attacker.state == 0) {
            return;
        }
        if (attacker.stateTicks == 8) {
            attacker.state = 0;
            attacker.stateTicks = 0;
            attacker.frameIndex = -1;
        } else if (attacker.stateTicks == 7 || attacker.stateTicks == 6) {
            attacker.frame = 5;
            attacker.frameIndex = 7;
        } else if (attacker.stateTicks == 5 || attacker.stateTicks == 4) {
            attacker.frame = 5;
            attacker.frameIndex = 6;
        } else if (attacker.stateTicks == 3 || attacker.stateTicks == 2) {
            attacker.frame = 4;
            attacker.frameIndex = 5;
        } else {
            attacker.frame = 4;
            attacker.frameIndex = 4;
        }
        if (attacker.stateTicks == 3 && attacker.attacker != null) {
            if (attacker.attacker.kind == 1) {
                if (attacker.missFlag == 0) {
                    SpriteList.addPending(attacker.attacker.posX, attacker.attacker.posY - 10, 11);
                    ((Monster)attacker.attacker).applyHit();
                } else if (attacker.missFlag == 2) {
                    SpriteList.addPending(attacker.attacker.posX, attacker.attacker.posY - 10, 12);
                    ((Monster)attacker.attacker).applyStatus();
                }
            }
            attacker.attacker.cooldown = 2;
            if (attacker.lastDamage != 0) {
                Hud.gameScreen.addFloatingText(new StringBuffer("-").append(attacker.lastDamage).toString(), 0, attacker.attacker.posX, attacker.attacker.posY - 15, -1, -2);
            }
            if (attacker.missFlag != 0) {
                Hud.gameScreen.addFloatingText(Messages.missTexts[attacker.missFlag], 0, attacker.attacker.posX, attacker.attacker.posY - 15, 2, -2);
            }
        }
        ++attacker.stateTicks;
    }
}
