/** The screen-sized sheet that the game draws on; Dialog takes its width. */
public final class AnimSheet {
	/**
	 * Pixels, as the canvas's getWidth gives it once full-screen mode is on.
	 */
	public final int width;

	public AnimSheet(int width){
		this.width=width;
	}
}
