/*
 * Checks Dialog, Draw and Motion by painting onto an off-screen 240x320 image and reading pixel
 * colours back. A MicroEmulator device is set up once per class so MIDP graphics work under JUnit.
 * Before each test, Dialog is unloaded and reloaded at width 240, and the image is cleared to
 * black. The helpers open a dialog (show at 0, paint at 400), scroll it with two paints, and find
 * the dialog's rows or the highlight by colour.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;

/** Dialog's jobs, painted on a 240x320 MIDP image; colours are those of the placeholder art. */
public class DialogTest {
	/**
	 * Compared as 24-bit RGB values, since at() masks off alpha.
	 */
	static final int TEXT=0xFFFFFF,BACK=0x202850,FRAME=0x505A80,MARK=0xA0A0B0,LIGHT=0xE0B040,FACE=0x808890;
	final Image img=Image.createImage(240,320);
	final Graphics g=img.getGraphics();

	@BeforeClass public static void device() throws Exception {
		// the device as Headless sets it up, so that Image, Font and Graphics work outside a MIDlet
		Field f=Headless.class.getDeclaredField("emulator");
		// emulator is a private field of Headless, so reflection opens it; initParams then
		// installs the default J2SE device.
		f.setAccessible(true);
		((Common)f.get(new Headless())).initParams(new ArrayList(),new DeviceEntry("Default device",null,DeviceImpl.DEFAULT_LOCATION,true,false),J2SEDevice.class);
	}

	@Before public void load(){
		// A second load is ignored while loaded (see loadsOnceUntilUnloaded), so without the
		// unload a width from an earlier test would stay.
		Dialog.unload();
		Dialog.load(new AnimSheet(240));
		g.setColor(0);
		g.fillRect(0,0,240,320);
	}

	int at(int x,int y){
		int[] p=new int[1];
		img.getRGB(p,0,1,x,y,1,1);
		return p[0]&0xFFFFFF;
	}

	int count(int color,int x,int y,int w,int h){
		int n=0;
		for (int i=x;i<x+w;i++) for (int j=y;j<y+h;j++) if (at(i,j)==color) n++;
		return n;
	}

	/** Paints d at time t on a black screen. */
	boolean paint(Dialog d,long t){
		g.setColor(0);
		g.fillRect(0,0,240,320);
		return d.paint(g,t);
	}

	void open(Dialog d){
		d.show(0);
		paint(d,400);
		assertTrue(d.isShown());
	}

	void scroll(Dialog d,boolean down){
		Dialog.scrollBy(down);
		paint(d,500);
		paint(d,500); // the arrows follow on the next paint
	}

	/** The first and last row the dialog's background covers at x=5. */
	int[] rows(){
		int a=-1,b=-1;
		// a is the first non-black row and b the last; both stay -1 when nothing is drawn at x=5.
		for (int y=0;y<320;y++) if (at(5,y)!=0){ if (a<0) a=y; b=y; }
		return new int[]{a,b};
	}

	/** The row of the highlight (frame 30) at the centre, -1 if none. */
	int highlight(){
		for (int y=0;y<320;y++) if (at(120,y)==LIGHT) return y;
		return -1;
	}

	@Test public void loadsOnceUntilUnloaded(){
		Dialog.load(new AnimSheet(100));
		open(new Dialog(0,96));
		assertEquals(BACK,at(235,5));
		Dialog.unload();
		Dialog.load(new AnimSheet(100));
		open(new Dialog(0,96));
		// After the unload, the width-100 load takes effect, so x=235 lies outside the dialog and
		// stays black.
		assertEquals(0,at(235,5));
		Error e=assertThrows(Error.class,()->Draw.ensureFile("missing.obj"));
		assertTrue(e.getMessage().indexOf("missing.obj")>=0);
	}

	@Test public void slidesInAndOutEachAtItsOwnHeight(){
		Dialog a=new Dialog(0,200),b=new Dialog(0,96);
		a.show(0);
		assertFalse(paint(a,0));
		assertArrayEquals(new int[]{-1,-1},rows());
		paint(a,400);
		// At 400 ms the 200-pixel dialog with layout 0 rests at the top, rows 0 to 199.
		assertArrayEquals(new int[]{0,199},rows());
		assertTrue(a.isShown());
		a.hide(1000);
		// Hidden at 1000, it is still moving at 1200, and paint returns true by 1400.
		assertFalse(paint(a,1200));
		assertTrue(rows()[0]>0);
		assertTrue(paint(a,1400));
		assertTrue(a.isClosed());
		assertArrayEquals(new int[]{-1,-1},rows());

		b.layout=1;
		b.show(0);
		paint(b,0);
		assertArrayEquals(new int[]{-1,-1},rows());
		paint(b,400);
		// Layout 1 rests at the bottom with a 15-pixel margin: rows 320-96-15=209 through 304.
		assertArrayEquals(new int[]{320-96-15,320-15-1},rows());
		b.layout=2;
		b.hide(1000);
		paint(b,1200);
		// Layout 2, set before the hide, makes it leave upward: its top reaches 0 and its bottom
		// is above row 209.
		assertTrue(rows()[0]==0&&rows()[1]<320-15-96);
		assertTrue(paint(b,1400));
		assertArrayEquals(new int[]{-1,-1},rows());
	}

	@Test public void pagesTitledTextWithArrows(){
		// Five text rows plus 65 pixels; the scroll marks are sampled 33 pixels above the bottom.
		int h=65+5*Draw.lineHeight(0),arrows=h-33;
		Dialog d=new Dialog(0,h);
		d.setTitle("Title");
		d.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10");
		open(d);
		paint(d,500);
		assertTrue(count(TEXT,0,40,240,h-40)>0);
		// At the top only the mark at x=121 shows; at the last page only x=113; between them both
		// show.
		assertTrue(at(113,arrows)!=MARK&&at(121,arrows)==MARK);
		// Each step down moves the offset by 4, and it stops at 8, so the third step changes
		// nothing.
		int[] pages={4,8,8};
		for (int i=0;i<pages.length;i++){
			scroll(d,true);
			assertEquals(pages[i],Dialog.scrollOffset);
		}
		assertTrue(at(113,arrows)==MARK&&at(121,arrows)!=MARK);
		scroll(d,false);
		assertEquals(4,Dialog.scrollOffset);
		assertTrue(at(113,arrows)==MARK&&at(121,arrows)==MARK);

		d.setText("");
		paint(d,600);
		assertTrue(count(TEXT,0,0,240,40)>0);
		// With empty text, only the title area above y=40 keeps text pixels.
		assertEquals(0,count(TEXT,0,40,240,h-40));
	}

	@Test public void choosesYesOrNo(){
		assertEquals("Yes",Motion.label(11));
		assertEquals("No",Motion.label(12));
		Dialog d=new Dialog(0,140);
		d.setChoice(true);
		open(d);
		int y=highlight();
		assertEquals(0,d.choice);
		assertTrue(count(TEXT,0,y-Draw.lineHeight(0),240,2*Draw.lineHeight(0))>0);
		d.toggleChoice();
		paint(d,500);
		assertEquals(1,d.choice);
		// The No row sits one line height plus 3 pixels below Yes.
		assertEquals(y+Draw.lineHeight(0)+3,highlight());
		d.setChoice(false);
		d.toggleChoice();
		paint(d,500);
		// After setChoice(false), toggling leaves choice at -1 and no highlight is drawn.
		assertEquals(-1,d.choice);
		assertEquals(-1,highlight());
	}

	Dialog menu(){
		Dialog d=new Dialog(0,57+4*(Draw.lineHeight(0)+8)); // four rows
		d.setMenu(new int[]{10,11,12,13,14,15},new String[]{"a","b","c","d","e","f"});
		open(d);
		return d;
	}

	@Test public void picksFromMenu(){
		Dialog d=menu();
		int y=highlight(),n=count(TEXT,0,0,240,320);
		assertEquals(10,d.getSelectedId());
		scroll(d,true);
		assertEquals(11,d.getSelectedId());
		assertEquals(y+Draw.lineHeight(0)+8,highlight());
		d.setSelectedLabel("Selected row");
		paint(d,500);
		assertTrue(count(TEXT,0,0,240,320)>n);
		// Once a menu is set, setText throws IllegalStateException.
		assertThrows(IllegalStateException.class,()->d.setText("text"));
	}

	@Test public void menuViewFollowsSelection(){
		Dialog d=menu();
		for (int i=0;i<6;i++) scroll(d,true);
		assertEquals(15,d.getSelectedId());
		// Six steps from id 10 stop at 15, the last row; with four rows visible the view starts at
		// index 2.
		assertEquals(2,Dialog.scrollOffset);
		for (int i=0;i<4;i++) scroll(d,false);
		assertEquals(11,d.getSelectedId());
		// Back at index 1, the view moves up so that the selection is the top row.
		assertEquals(1,Dialog.scrollOffset);
	}

	@Test public void listsOptionsWithoutChoice(){
		Dialog d=new Dialog(0,140);
		d.setChoice(true);
		Dialog.scrollOffset=2; // left by an earlier list
		d.setOptions(new String[]{"Sound","Music"},new String[]{"On","Off"});
		open(d);
		// setOptions clears the earlier yes/no choice, leaving no highlight.
		assertEquals(-1,d.choice);
		assertEquals(-1,highlight());
		// Labels at the left and values at the right, with no text between them.
		assertTrue(count(TEXT,22,20,60,90)>0);
		assertTrue(count(TEXT,180,20,40,90)>0);
		assertEquals(0,count(TEXT,90,20,80,90));
	}

	Dialog portrait(int layout){
		Dialog d=new Dialog(9,50);
		d.layout=layout;
		d.setText("You have come far, traveller. The gate is closed, but the key lies in the cave beyond the river. Bring it here and I will open the way before the night falls.");
		open(d);
		paint(d,500);
		return d;
	}

	@Test public void showsPortraitBox(){
		Dialog d=portrait(0);
		// Layout 0 puts the face at the left and the text from x=52.
		assertEquals(FACE,at(20,30));
		assertTrue(count(TEXT,52,0,188,50)>0);
		assertTrue(at(134,46)!=MARK&&at(142,46)==MARK);
		scroll(d,true);
		assertTrue(Dialog.scrollOffset>0);
		assertEquals(MARK,at(134,46));
		Dialog.release();

		portrait(2);
		assertEquals(FACE,at(200,30));
		assertTrue(count(TEXT,12,0,176,50)>0);
		Dialog.release();

		portrait(-1); // no portrait: the text takes the whole width
		assertEquals(0,count(FACE,0,0,240,50));
		assertTrue(count(TEXT,12,0,216,50)>0);
	}

	@Test public void drawsFramedBoxKeepingItsBorder(){
		SpriteSheet s=Draw.loadSheet("interface.obj","interface_win.png");
		Draw.prepare(s);
		int[] ids=Dialog.drawMenu(g,240,320,s,0,0,null,"Title","Text in the box",true);
		assertEquals(FRAME,at(15,15));
		int l=240,r=0; // the title is centred in the box
		for (int x=0;x<240;x++) if (count(TEXT,x,20,1,Draw.lineHeight(0))>0){ l=Math.min(l,x); r=x; }
		// The midpoint of the leftmost and rightmost text columns must lie within 2 pixels of 120.
		assertEquals(120,l+r+1>>1,2);
		assertTrue(count(TEXT,0,0,240,320)>0);
		// 23 frame ids: one end piece on each side, and 21 middle pieces from 55-59.
		assertEquals(23,ids.length);
		assertTrue(ids[0]==61||ids[0]==63);
		assertTrue(ids[22]==60||ids[22]==62);
		for (int i=1;i<22;i++) assertTrue(ids[i]>=55&&ids[i]<=59);
		// Passing the returned array back returns that same array.
		assertSame(ids,Dialog.drawMenu(g,240,320,s,0,0,ids,null,null,true));
	}

	@Test public void wrapsAtNewlinesAndSpacesWithinWidth(){
		// At 60 pixels the run of x has no space, so wrap must cut it inside the word.
		String[] l=Draw.wrap("a b\nc d xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx",0,60);
		assertEquals("a b",l[0]);
		assertEquals("c d",l[1]);
		String x="";
		for (int i=2;i<l.length;i++){
			assertTrue(Draw.textWidth(l[i],0)<=60);
			x+=l[i];
		}
		// Joined, the pieces give back the run unchanged, so breaks inside a word lose no
		// character.
		assertEquals("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxx",x);
	}
}
