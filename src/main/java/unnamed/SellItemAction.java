package unnamed;

import java.io.IOException;

public final class SellItemAction implements Action {
	private final ItemGroup entry;

	SellItemAction(SkillMenu owner, ItemGroup e) {
		entry = e;
	}

	public final void perform() {
		ShortHolder holder = (ShortHolder) entry.items.elementAt(0);
		ServerSender sender = ServerSender.getInstance();
		Message message = new Message((byte) 78);
		try {
			message.writer().writeShort(holder.id);
			sender.session.sendMessage(message);
			message.cleanup();
		} catch (IOException e) {
		}
		Hud.showProgress("Đang bán..", true);
	}
}
