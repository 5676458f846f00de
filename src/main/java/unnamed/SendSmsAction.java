package unnamed;

import game.GameMidlet;

/**
 * Sends a top-up SMS whose text is the prefix followed by the player's name.
 */
public final class SendSmsAction implements Command {

  private final String prefix;
  private final String number;
  private GameScreen owner;

  SendSmsAction(GameScreen owner, String prefix, String number) {
    this.owner = owner;
    this.prefix = prefix;
    this.number = number;
  }

  public final void perform() {
    GameMidlet.sendSms(new StringBuffer(String.valueOf(prefix)).append(owner.player.name).toString(), new StringBuffer("sms://").append(number).toString(), new SmsSentNoticeAction(this), new SmsFailedNoticeAction(this));
  }
}
