package unnamed;

import java.io.IOException;

public final class SellShortItemAction implements Action {
	private final ItemInfo item;

	SellShortItemAction(SkillMenu owner, ItemInfo it) {
		item = it;
	}

	public final void perform() {
		ServerSender sender = ServerSender.getInstance();
		Message message = new Message((byte) 28);
		try {
			message.writer().writeShort(item.attack);
			sender.session.sendMessage(message);
			message.cleanup();
		} catch (IOException e) {
		}
		Hud.showProgress("Đang bán..", true);
	}
}
