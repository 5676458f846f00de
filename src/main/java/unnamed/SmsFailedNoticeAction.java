package unnamed;

/**
 * Notifies the user that the SMS send failed.
 */
public final class SmsFailedNoticeAction implements Command {

  SmsFailedNoticeAction(SendSmsAction parent) {
  }

  /**
   * Failure callback passed to GameMidlet.sendSms by SendSmsAction.
   */
  public final void perform() {
    Hud.showMessage("Có lỗi khi gửi tin nhắn nạp. Xin hãy thử lại");
  }
}
