import javax.microedition.lcdui.Image;

/** A picture cut into frames, as its .obj frame table gives them. */
public final class SpriteSheet {
	public Frame[] frames;
	/**
	 * Filled by Draw.loadSheet and Draw.prepare. cells[i] is frames[i] cut out.
	 */
	Image image; Image[] cells;

	public final static class Frame {
		public int x,y,width,height;
	}
}
