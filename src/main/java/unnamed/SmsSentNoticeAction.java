package unnamed;

/**
 * Notifies the user that the SMS was sent.
 */
public final class SmsSentNoticeAction implements Command {

  SmsSentNoticeAction(SendSmsAction parent) {
  }

  /**
   * Success callback passed to GameMidlet.sendSms by SendSmsAction.
   */
  public final void perform() {
    Hud.showMessage("Đã gửi tin. Xin chờ trong chốc lát để nhận tin nhắn phản hồi.");
  }
}
