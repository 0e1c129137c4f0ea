/*
 * Runs a demo MIDlet: a full-screen canvas, repainted every 40 ms by a timer, shows a framed
 * result box and, over it, at most one Dialog at a time, created by the number keys. startApp
 * loads Dialog's state and the interface sprite sheet, and destroyApp cancels the timer and
 * unloads and releases Dialog. Key presses create or drive the current dialog. paint draws the
 * dialog until its paint call returns true, then drops it.
 */
import java.util.Timer;
import java.util.TimerTask;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Shows each Dialog job. Keys: 1 text, 2 yes/no, 3 menu, 4 options, 5 portrait box; UP/DOWN
 * scroll, LEFT/RIGHT toggle the choice, FIRE takes the result into the framed box, 0 hides.
 */
public final class DialogExample extends MIDlet {
	private static final String[] MENU={"New game","Continue","Options","Scores","Help","About","Exit"};
	private final Screen screen=new Screen();
	private Timer timer;

	protected void startApp(){
		// A null timer marks the first start; later resumes only set the display again, so loading
		// and scheduling happen once.
		if (timer==null){
			screen.setFullScreenMode(true);
			Dialog.load(new AnimSheet(screen.getWidth()));
			screen.sheet=Draw.loadSheet("interface.obj","interface_win.png");
			Draw.prepare(screen.sheet);
			timer=new Timer();
			// Every repaint passes the current time to the open dialog's paint, so its movement
			// advances without any key press.
			timer.schedule(new TimerTask(){ public void run(){ screen.repaint(); } },0,40);
		}
		Display.getDisplay(this).setCurrent(screen);
	}

	protected void pauseApp(){
	}

	protected void destroyApp(boolean unconditional){
		timer.cancel();
		Dialog.unload();
		Dialog.release();
	}

	private final static class Screen extends Canvas {
		SpriteSheet sheet;
		private int[] ids;
		private Dialog d;
		private String result="Press 1-5";
		private int portrait;

		protected void paint(Graphics g){
			long t=System.currentTimeMillis();
			g.setColor(0);
			g.fillRect(0,0,getWidth(),getHeight());
			// drawMenu pages its text with the dialogs' scroll state: the framed box keeps out of it
			int o=Dialog.scrollOffset; byte s=Dialog.scrollDir;
			Dialog.scrollOffset=Dialog.scrollDir=0;
			ids=Dialog.drawMenu(g,getWidth(),getHeight(),sheet,0,0,ids,"Result",result,true);
			Dialog.scrollOffset=o; Dialog.scrollDir=s;
			// Once paint returns true the dialog is dropped, and every key other than 1-5 is then
			// ignored until a new dialog opens.
			if (d!=null&&d.paint(g,t)) d=null;
		}

		protected void keyPressed(int key){
			long t=System.currentTimeMillis();
			int a=getGameAction(key);
			if (key>=KEY_NUM1&&key<=KEY_NUM5){
				// Key 5 makes a 70-pixel dialog with first argument 9 for the portrait box; keys
				// 1-4 make 140-pixel dialogs with 0.
				d=new Dialog(key==KEY_NUM5? 9:0,key==KEY_NUM5? 70:140);
				if (key==KEY_NUM1){
					d.setTitle("Story");
					d.setText("Long ago the kingdom fell silent. The old roads were lost, the bridges burned, and the towers stood empty.\nBeyond the hills a river runs, and past it a cave keeps the key to the gate.\nOnly you can find the way back. Press DOWN to read on.");
				}else if (key==KEY_NUM2){
					d.setTitle("Save the game?");
					d.setChoice(true);
				}else if (key==KEY_NUM3) d.setMenu(new int[]{1,2,3,4,5,6,7},MENU);
				else if (key==KEY_NUM4) d.setOptions(new String[]{"Sound","Music","Vibration"},new String[]{"On","Off","On"});
				else{
					// Each new portrait box takes the next layout in the cycle 0, 1, 2, 0.
					d.layout=portrait; portrait=(portrait+1)%3;
					d.setText("Wizard: You have come far, traveller. The gate is closed, but the key lies in the cave beyond the river. Bring it here and I will open the way. Hurry, before night falls and the wolves wake in the hills.");
				}
				d.show(t);
			}else if (d==null) return;
			else if (key==KEY_NUM0) d.hide(t);
			else if (a==UP||a==DOWN) Dialog.scrollBy(a==DOWN);
			else if (a==LEFT||a==RIGHT) d.toggleChoice();
			else if (a==FIRE&&d.getSelectedId()>=0){
				result="Menu id "+d.getSelectedId();
				// Dialog.selected indexes MENU directly; this lines up because the menu was built
				// from MENU in order, with ids 1-7 for indexes 0-6.
				d.setSelectedLabel("* "+MENU[Dialog.selected]);
			}else if (a==FIRE&&d.choice>=0) result="Answer: "+Motion.label(11+d.choice);
		}
	}
}
