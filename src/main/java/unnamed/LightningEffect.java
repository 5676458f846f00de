/*
 * Draws a lightning bolt from a root position to a list of target points. build sorts the targets
 * by x unless in pulse mode, then grows one branch of jittered cells per target, plus short side
 * sparks. Each cell's kind is the index of the cell it links to, and a target's id marks it as
 * taken (0) or free (-1). On odd Hud ticks advance clears those marks and rebuilds; in pulse mode
 * it also hops the root along the targets, and it removes the effect from SpriteList.pending after
 * a time limit. draw renders the linked cells as lines and animates a spark on each target.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LightningEffect extends AnimSprite {

	/**
	 * colors[0] draws every link line; colors[1] draws the offset highlight lines.
	 */
	private static int[] colors;
	public Vector points = new Vector();
	private Vector[] branches;
	private Position root;
	private long startTime = 0;
	private long lastTime = 0;
	private boolean pulse = false;
	private int boltFrame = 0;
	private int drawCount = 0;
	/**
	 * In pulse mode draw stops after this many segments and raises the limit by 7, so the bolt
	 * grows over successive frames; advance sets it back to 7 when the effect ends.
	 */
	private int drawLimit = 7;

	static {
		Static.regClass(4);
		cinitclone();
	}

	/**
	 * Timing is kept in units of 10 ms.
	 */
	public final void reset() {
		this.startTime = System.currentTimeMillis() / 10L;
		this.lastTime = System.currentTimeMillis() / 10L;
		points.removeAllElements();
	}

	public final void build(Vector pointList, Position startPosition, boolean isPulse) {
		if (pointList.size() == 0) {
			return;
		}

		this.pulse = isPulse;

		//sap xep points tu trai sang phai neu khong phai pulse
		if (!isPulse) {
			// Non-pulse targets are sorted by ascending x, in place, in the caller's Vector.
			int count = pointList.size();
			for (int i = 0; i < count - 1; i++) {
				Position min = (Position) pointList.elementAt(i);
				for (int j = i + 1; j < count; j++) {
					Position comparePoint = (Position) pointList.elementAt(j);
					if (min.x > comparePoint.x) {
						pointList.setElementAt(min, j);
						pointList.setElementAt(comparePoint, i);
						min = comparePoint;
					}
				}
			}
		}

		//khoi tao danh sach diem
		this.points = pointList;
		this.root = startPosition;
		branches = new Vector[pointList.size()];

		for (int i = 0; i < branches.length; ++i) {
			branches[i] = new Vector();
		}

		//diem bat dau co kind bang -1
		Position point;
		(point = root).kind = -1;
		// The root gets kind -1, so it links to nothing and draws no line; it starts branch 0.
		branches[0].addElement(point);

		int targetIndex = -1;
		int reached = 0;
		while (reached < pointList.size()) {
			int startX = startPosition.x;
			int startY = startPosition.y;

			//pulse: bat dau tu diem muc tieu truoc do
			if (isPulse && targetIndex != -1) {
				startX = (point = (Position) pointList.elementAt(targetIndex)).x;
				startY = point.y;
			}

			//lay ngau nhien 1 diem chua noi
			if (!isPulse) {
				// Non-pulse picks a random free target; pulse takes the targets in order, each
				// starting from the previous target.
				targetIndex = pickFree(pointList);
			} //pulse: lay diem ke tiep
			else {
				++targetIndex;
			}

			pickLinked(pointList);
			// The first new cell links to the branch's current last element: the root for branch
			// 0, and -1 (no line) for an empty branch.
			int parentIndex = branches[targetIndex].size() - 1;

			//lay goc tu diem bat dau den muc tieu
			Position target;
			int targetAngle = Angles.angleOf((target = (Position) pointList.elementAt(targetIndex)).x
							- startX,
					-(target.y - startY));
			// Cells are 10-24 units apart. The first sits on the start point; each later one heads
			// toward the target with -5 to +4 degrees of jitter.
			int segmentLength = (Combatant.randomBelow(15) + 10);

			//tao cac te bao de di den muc tieu
			int step = 0;
			do {
				int angle = 0;
				if (step != 0) {
					angle = targetAngle - 5 + Combatant.randomBelow(10);
				}

				angle = Angles.wrap(angle);

				//tinh toan vi tri cua te bao
				int offsetX = segmentLength * step * Angles.cos(Angles.wrap(angle)) >> 10;
				int offsetY = -(segmentLength * step * Angles.sin(Angles.wrap(angle))) >> 10;

				Position cell = new Position(startX + offsetX, startY + offsetY, parentIndex++);
				branches[targetIndex].addElement(cell);

				//da xong chua
				if ((Angles.distance(startX, startY, startX + offsetX, startY + offsetY) >= Angles.distance(startX, startY, target.x, target.y) - 20)) {
					break;
				}

				++step;
			} while (true);

			++reached;
		}

		//them diem cuoi va cac tia phu cho moi nhanh
		for (int i = 0; i < branches.length; i++) {
			int size = branches[i].size();
			Position end;
			(end = (Position) pointList.elementAt(i)).kind = (byte) (branches[i].size() - 1);
			end.id = -1;
			Position last;
			(last = new Position(end.x, end.y, end.kind)).id = -1;
			branches[i].addElement(last);

			for (int j = 1; j < size; j++) {
				Position cell = (Position) branches[i].elementAt(j);
				// Each cell after the first gets zero or one spark, 5-14 units long at 180-359
				// degrees. The spark links back to that cell and has id 0, so it gets no highlight
				// line.
				int count = Combatant.randomBelow(2);
				for (int k = 0; k < count; k++) {
					int angle = 180 + Combatant.randomBelow(180);
					int length = 5 + Combatant.randomBelow(10);
					int offsetX = length * Angles.cos(Angles.wrap(angle)) >> 10;
					int offsetY = -(length * Angles.sin(Angles.wrap(angle))) >> 10;
					Position spark;
					(spark = new Position(cell.x + offsetX, cell.y + offsetY, j)).id = 0;
					branches[i].addElement(spark);
				}
			}
		}
	}

	private static int pickLinked(Vector pointList) {
		int totalLinked = 0;
		for (int i = 0; i < pointList.size(); ++i) {
			if (((Position) pointList.elementAt(i)).id != -1) {
				++totalLinked;
			}
		}

		// Neu khong co diem nao
		if (totalLinked == 0) {
			return -1;
		}
		//Diem can tim
		int randPoint = Combatant.randomBelow(totalLinked);
		int foundYet = 0;
		for (int i = 0; i < pointList.size(); ++i) {
			//Diem co bifurcation
			if (((Position) pointList.elementAt(i)).id != -1
					&& randPoint == ++foundYet) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Picks the randPoint-th free (id -1) point, counting from 0, and marks it with id 0; ids -1,
	 * 0, -1 with randPoint 1 return index 2. Returns -1 when no point is free.
	 */
	private static int pickFree(Vector pointList) {
		int totalFree = 0;

		for (int i = 0; i < pointList.size(); ++i) {
			if (((Position) pointList.elementAt(i)).id == -1) {
				++totalFree;
			}
		}

		// Neu khong co diem nao
		if (totalFree == 0) {
			return -1;
		}
		//Diem can tim
		int randPoint = Combatant.randomBelow(totalFree);
		int foundYet = 0;

		for (int i = 0; i < pointList.size(); ++i) {
			Position point;
			//Neu la diem free
			if ((point = (Position) pointList.elementAt(i)).id == -1) {
				//Neu tim dung diem
				if (randPoint == foundYet) {
					point.id = 0; //Danh dau diem co bif
					return i; //tra ve chi so
				}

				foundYet++;
			}
		}
		return -1;
	}


	public final void advance() {
		// Clearing kind and id on the root and every point makes build treat all targets as free
		// again.
		if (Hud.tick % 2 == 1) {
			//removing branching
			this.root.kind = -1;
			this.root.id = -1;
			for (int i = 0; i < this.points.size(); i++) {
				Position point;
				(point = (Position) this.points.elementAt(i)).id = -1;
				point.kind = -1;
			}

			// In pulse mode, at least 300 ms after the last hop, the first point becomes the root
			// and is removed from the list.
			if (this.pulse && this.points.size() > 1
					&& (System.currentTimeMillis() / 10L - lastTime) > 30) {
				this.lastTime = System.currentTimeMillis() / 10L;
				this.root = (Position) this.points.elementAt(0);
				this.points.removeElementAt(0);
			}

			build(this.points, this.root, this.pulse);

			// The effect ends after 600 ms, or 800 ms in pulse mode; startTime also moves up one
			// unit per rebuild, pushing that deadline back 10 ms each time.
			if ((System.currentTimeMillis() / 10L - this.startTime) > 60
					+ (this.pulse ? 20 : 0)) {
				this.drawLimit = 7;
				SpriteList.pending.removeElement(this);
			}
			this.startTime++;
		}
	}

	public final void draw(Graphics graphics) {
		//Dem so diem can ve
		this.drawCount = 0;

		// boltFrame runs 0-11, so each of frames 0-3 shows for three draws.
		Assets.boltSprite.drawFrame(this.boltFrame / 3, this.root.x, this.root.y, 0, Graphics.HCENTER | Graphics.VCENTER, graphics);
		this.boltFrame++;

		if (this.boltFrame >= 12) {
			this.boltFrame = 0;
		}

		if (this.branches == null) {
			return;
		}

		//Chay tung bifurcation
		for (int i = 0; i < this.branches.length; i++) {
			for (int k = 0; k < this.branches[i].size(); k++) {
				Position point;
				if ((point = (Position) this.branches[i].elementAt(k)).kind >= 0
						&& point.kind
						< this.branches[i].size()) {
					Position pointDes = (Position) this.branches[i].elementAt(point.kind);
					graphics.setColor(colors[0]);
					graphics.drawLine(point.x, point.y, pointDes.x, pointDes.y);

					if (point.id == -1) {
						graphics.setColor(colors[1]);
						graphics.drawLine(point.x - 1, point.y, pointDes.x - 1, pointDes.y);

						if (this.pulse) {
							graphics.drawLine(point.x + 1, point.y, pointDes.x + 1,
									pointDes.y);
						}
					}
					if (pulse) {
						this.drawCount++;
						if (this.drawCount >= this.drawLimit) {
							this.drawLimit += 7;
							return;
						}
					}

				}
			}

			Position point = (Position) this.points.elementAt(i);

			// Each target cycles spark frames 1-3 as its flags counter runs from 0 to 11.
			Assets.sparkSprite.drawFrame(1 + (point.flags / 4),
					point.x, point.y, 0, Graphics.HCENTER | Graphics.VCENTER, graphics);
			point.flags++;

			if (point.flags >= 12) {
				point.flags = 0;
			}
		}
	}

	public static void clears() {
		colors = null;
	}

	public static void cinitclone() {
		colors = new int[]{0xfcfcfd, 0xaab7fc};
	}
}
