/*
 * Reads serial and code from two text fields, trims them and sends them with the method and
 * carrier as one top-up request.
 */
package unnamed;

/**
 * Sends top-up information (serial and code) to the server.
 */
public final class SendTopupAction implements Command {

  private final int method;
  private final String carrier;
  private final TextField serialField;
  private final TextField codeField;
  private GameScreen owner;

  SendTopupAction(GameScreen owner, int method, String carrier, TextField serialField, TextField codeField) {
    this.owner = owner;
    this.method = method;
    this.carrier = carrier;
    this.serialField = serialField;
    this.codeField = codeField;
  }

  public final void perform() {
    ServerSender sender = owner.sender;
    String serial = serialField.getText().trim();
    String code = codeField.getText().trim();
    // Logs all four values to standard output before the request is built.
    System.out.println(new StringBuffer("do send SMS: ").append(method).append("   ").append(carrier).append("   ").append(serial)
        .append("   ").append(code).toString());
    // The body is the method as a byte, then carrier, serial and code as UTF strings.
    Packet packet = new Packet((byte) 107);

    try {
      packet.getWriter().writeByte(method);
      packet.getWriter().writeUTF(carrier);
      packet.getWriter().writeUTF(serial);
      packet.getWriter().writeUTF(code);
      sender.connection.sendPacket(packet);
    } catch (Exception e) {
    }

    // Write and send failures are swallowed, so this notice appears even when nothing was sent.
    Hud.showMessage("Đã gửi thông tin nạp");
  }
}
