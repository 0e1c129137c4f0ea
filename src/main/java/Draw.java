import java.io.InputStream;
import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite sheets read from the program's resources, and light text in two MIDP fonts: 0 for the
 * dialog text, 1 smaller for the portrait box.
 */
public final class Draw {

	/** Reads the frame table obj ("x y width height" a frame) and the picture png; null if either can't be read. */
	public final static SpriteSheet loadSheet(String obj,String png){
		InputStream in=Draw.class.getResourceAsStream("/"+obj);
		if (in==null) return null;
		try{
			Vector v=new Vector();
			// n is -1 between numbers. Any non-digit, including the -1 at end of stream, ends the
			// number being read.
			int n=-1,c;
			do{
				c=in.read();
				if (c>='0'&&c<='9') n=(n<0? 0:n*10)+c-'0';
				else if (n>=0){ v.addElement(new Integer(n)); n=-1; }
			}while (c>=0);
			in.close();
			SpriteSheet s=new SpriteSheet();
			// Only whole groups of four become frames: 10 numbers give 2 frames, and the last two
			// numbers are dropped.
			s.frames=new SpriteSheet.Frame[v.size()/4];
			for (int i=0;i<s.frames.length;i++){
				SpriteSheet.Frame f=s.frames[i]=new SpriteSheet.Frame();
				f.x=((Integer)v.elementAt(4*i)).intValue();
				f.y=((Integer)v.elementAt(4*i+1)).intValue();
				f.width=((Integer)v.elementAt(4*i+2)).intValue();
				f.height=((Integer)v.elementAt(4*i+3)).intValue();
			}
			in=Draw.class.getResourceAsStream("/"+png);
			if (in==null) return null;
			s.image=Image.createImage(in);
			in.close();
			return s;
		}catch(IOException e){
			return null;
		}
	}

	/** Cuts the sheet into one image a frame, ready to draw. */
	public final static void prepare(SpriteSheet s){
		// Needs the image, so call it only on a sheet that loadSheet returned.
		s.cells=new Image[s.frames.length];
		for (int i=0;i<s.frames.length;i++){
			SpriteSheet.Frame f=s.frames[i];
			s.cells[i]=Image.createImage(s.image,f.x,f.y,f.width,f.height,Sprite.TRANS_NONE);
		}
	}

	public final static void free(SpriteSheet s){
		if (s==null) return;
		// frames stay, but drawing needs prepare again, and prepare needs a reloaded image.
		s.cells=null;
		s.image=null;
	}

	/** Stops with an error when name is not among the program's resources. */
	public final static void ensureFile(String name){
		InputStream in=Draw.class.getResourceAsStream("/"+name);
		if (in==null) throw new Error("Missing resource "+name);
		try{ in.close(); }catch(IOException e){}
	}

	public final static void drawFrame(Graphics g,SpriteSheet s,int frame,boolean flip,int x,int y){
		Image c=s.cells[frame];
		g.drawRegion(c,0,0,c.getWidth(),c.getHeight(),flip? Sprite.TRANS_MIRROR:Sprite.TRANS_NONE,x,y,Graphics.TOP|Graphics.LEFT);
	}

	/** The frame, clipped to the rectangle cx, cy, cw, ch. */
	public final static void drawCell(Graphics g,SpriteSheet s,int frame,boolean flip,int x,int y,int cx,int cy,int cw,int ch){
		// clipRect only narrows the clip, so the old one is saved and restored afterwards to let
		// later drawing reach the whole area.
		int x0=g.getClipX(),y0=g.getClipY(),w0=g.getClipWidth(),h0=g.getClipHeight();
		g.clipRect(cx,cy,cw,ch);
		drawFrame(g,s,frame,flip,x,y);
		g.setClip(x0,y0,w0,h0);
	}

	private final static Font font(int f){
		// Any font value other than 0 gives the small size.
		return Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,f==0? Font.SIZE_MEDIUM:Font.SIZE_SMALL);
	}

	public final static void drawText(Graphics g,int x,int y,String text,int font){
		g.setFont(font(font));
		g.setColor(0x00FFFFFF);
		g.drawString(text,x,y,Graphics.TOP|Graphics.LEFT);
	}

	public final static int textWidth(String text,int font){
		return font(font).stringWidth(text);
	}

	public final static int lineHeight(int font){
		return font(font).getHeight();
	}

	/** Breaks text at '\n' and at spaces (inside a word too long for a line) into lines no wider than width. */
	public final static String[] wrap(String text,int font,int width){
		Font f=font(font);
		Vector v=new Vector();
		int a=0,sp=-1,n=text.length();
		// i runs to n inclusive. The '\n' supplied at the end flushes the last line, so "" gives
		// one empty line.
		for (int i=0;i<=n;i++){
			char c=i<n? text.charAt(i):'\n';
			if (c=='\n'){
				v.addElement(text.substring(a,i));
				a=i+1; sp=-1;
			}else if (c==' ') sp=i;
			else if (i>a&&f.substringWidth(text,a,i-a+1)>width){
				// Breaks at the last space inside the line and drops that space. With no such
				// space, the word is split before i.
				if (sp>a){ v.addElement(text.substring(a,sp)); a=sp+1; }
				else { v.addElement(text.substring(a,i)); a=i; }
				// this character starts the next line: look at it again there
				sp=-1; i--;
			}
		}
		String[] r=new String[v.size()];
		v.copyInto(r);
		return r;
	}

	/** Lines from offset, centred in w, as many as fit in h. */
	public final static void drawList(Graphics g,String[] lines,int x,int y,int w,int h,int font,int offset,boolean center,int[] colors){
		drawList(g,lines,x,y,w,h,font,offset,0,center,colors);
	}

	/** The same with spacing pixels between the rows. */
	public final static void drawList(Graphics g,String[] lines,int x,int y,int w,int h,int font,int offset,int spacing,boolean center,int[] colors){
		int rh=lineHeight(font)+spacing;
		// Stops before the first row whose bottom would pass h. With rh 20 and h 50, 2 rows are
		// drawn.
		for (int i=offset;i<lines.length&&(i-offset+1)*rh<=h;i++)
			drawText(g,center? x+(w-textWidth(lines[i],font)>>1):x,y+(i-offset)*rh,lines[i],font);
	}

	/** Label rows from offset, each with its value at the right. */
	public final static void drawListWithOptions(Graphics g,String[] lines,String[] options,int x,int y,int w,int h,int font,int offset){
		int rh=lineHeight(font);
		for (int i=offset;i<lines.length&&(i-offset+1)*rh<=h;i++){
			drawText(g,x,y+(i-offset)*rh,lines[i],font);
			// options needs at least as many entries as lines. Each value ends at x+w.
			drawText(g,x+w-textWidth(options[i],font),y+(i-offset)*rh,options[i],font);
		}
	}
}
