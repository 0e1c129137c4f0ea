/*
 * Draws a dialog box that slides on and off the screen and shows a title, wrapped text, a menu, an
 * options list or a two-way choice. paint is called on each frame. It moves the box along an eased
 * slide, advances the state from sliding in to shown to sliding out to closed, and returns true
 * once the box is closed. Dialogs of kind 9 take a simpler path through paintText, with a portrait
 * from a second sheet; all other kinds draw a tiled frame through drawMenu. load must run before
 * any paint, because the interface sheet, width and margins are static and set there. The scroll
 * offset, menu selection and pending scroll direction are static too, so every dialog shares them
 * and the setters reset them.
 */
import javax.microedition.lcdui.Graphics;

public final class Dialog {
	/**
	 * state is -1 before show, 1 while sliding in, 2 while resting, 3 while sliding out and 4 once
	 * closed; stateTime is when the current state began and serves as the start time of each ease.
	 */
	public byte state; private long stateTime;
	private static boolean loaded=false;
	private String title; private short titleWidth;
	/**
	 * choice is -1 when no choice is shown, otherwise 0 or 1 for the highlighted label; kind 9
	 * sends painting through paintText.
	 */
	public byte choice; public int kind=-1;
	private String text;
	/**
	 * paint treats any non-null options as an options list, which is why setText and setMenu set
	 * it to null.
	 */
	private String[] lines; private String[] options=new String[0];
	private long fixedHeight; private long initialHeight;
	private static long defaultSlide=Timing.toFixed(400);
	/**
	 * scrollOffset is the first visible line. selected is the menu index. scrollDir is a pending
	 * request that the next paint uses and then clears.
	 */
	public static int scrollOffset;
	public static int selected; public static byte scrollDir;
	/**
	 * layout -1 means no portrait; otherwise it is the movSheet frame drawn. Value 2 places the
	 * portrait on the right and slides the box out upward, and value 1 slides the box in from the
	 * bottom.
	 */
	public int layout=-1; private int[] menuIds;
	/**
	 * slideY is the current top edge, eased from slideFrom to slideTarget over slideTime
	 * milliseconds.
	 */
	private int slideFrom;  private int slideY, slideTarget, slideTime;
	private static SpriteSheet interfaceSheet;
	private static SpriteSheet movSheet;
	private static int leftMargin,padding,width;
	/**
	 * Cached bottom-border frame indexes returned by drawMenu, so the random border stays the same
	 * between frames.
	 */
	private int[] border;
	
    /**
     * The height is stored in fixed point in fixedHeight and used everywhere as the dialog
     * height (rh). Each dialog keeps its own, and the slide starts one full height above the top.
     */
    public Dialog(int kind, int height){
        this.title=null;
        this.choice=-1;
        this.kind=kind;
        this.state=-1;

        initialHeight=Timing.toFixed(height);
        fixedHeight=initialHeight;
        slideY=slideFrom=-height;
        slideTarget=0;
        slideTime=400;
        // Only kind 9 draws portraits, so only it loads the static movSheet, replacing any sheet
        // already there.
        if (kind==9) loadMovSheet();
    }
    
	private final static void loadMovSheet(){
		movSheet=Draw.loadSheet("mov.obj","mult18.png");
		Draw.prepare(movSheet);
	}
	
	public final static void release(){
		Draw.free(movSheet);
		movSheet=null;
	}
	
    /**
     * Tiles frame from minx+10 up to maxx-10, then places one more tile flush right, using the
     * width of frame 28 for it. For example, minx 10, maxx 230 and tile width 16 give tiles at 20
     * through 196, then one at 204.
     */
    private final static void drawRepeat(Graphics g,SpriteSheet s,int minx,int maxx,int y,int frame){
        for (int x=0;x<maxx-minx-2*10-s.frames[frame].width;x+=s.frames[frame].width)
            Draw.drawFrame(g,s,frame,false,minx+10+x,y);
        Draw.drawFrame(g,s,frame,false,maxx-10-s.frames[28].width,y);
    }
    
    /**
     * Returns true only in state 4, the same contract as paint, which calls this after it has
     * updated the slide.
     */
    private final boolean paintText(Graphics g,long time){
        int x=0; int y=0;
        int rh=Timing.fromFixed(fixedHeight);
        int ry=slideY;
        int rright=width;
        int rbottom=ry+rh;
        // Fills the whole box area in a near-black colour before the portrait and text are drawn
        // over it.
        g.setColor(0x00030303);
        g.fillRect(0,ry,width,rh);

        // the portrait slides in from its side, rests, then slides back out
        if (layout>=0&&state==1){
            // The portrait eases in over 200 ms from just off the left edge to leftMargin, or from
            // the right edge inward when layout is 2.
            if (layout!=2) x=Motion.ease(time,stateTime,-movSheet.frames[layout].width,leftMargin,200);
            else x=Motion.ease(time,stateTime,rright,rright-movSheet.frames[layout].width-padding,200);
            // Subtraction binds tighter than >>, so this is (rh - height)/2. It centres the
            // portrait against slideTarget, where the box will come to rest.
            y=(rh-movSheet.frames[layout].height>>1)+slideTarget;
        }else if (layout>=0&&state==2){
            if (layout!=2) x=leftMargin;
            else x=rright-movSheet.frames[layout].width-padding;
            y=(rbottom-ry-movSheet.frames[layout].height>>1)+ry;
        }else if (layout>=0&&state==3){
            if (layout!=2) x=Motion.ease(time,stateTime,leftMargin,-movSheet.frames[layout].width,200);
            else x=Motion.ease(time,stateTime,rright-movSheet.frames[layout].width-padding,rright,200);
            // While sliding out, the portrait is centred against slideFrom, the position the box
            // left from.
            y=(rh-movSheet.frames[layout].height>>1)+slideFrom;
        }

        if (layout>=0&& (state==1||state==2||state==3))
            Draw.drawFrame(g,movSheet,layout,false,x,y);
        
        // Text is wrapped once and then dropped, so later frames reuse lines; with a portrait, the
        // wrap width loses the portrait width.
        if (text!=null){
            if (layout<0) lines=Draw.wrap(text,1,width-2*padding);
            else lines=Draw.wrap(text,1,width-movSheet.frames[layout].width-padding);
            text=null;
        }
        if (lines!=null){
            int th=lines.length*Draw.lineHeight(1);
            int rows=th/Draw.lineHeight(1);
            boolean indicator=false;
            int tx,tw;
            if (layout<0){
                tx=padding;
                tw=width-2*padding;
            }else{
                if (layout!=2) tx=leftMargin+movSheet.frames[layout].width;
                else tx=leftMargin;
                tw=width-leftMargin-movSheet.frames[layout].width-padding;
            }
            // When the text is taller than the box, one row is given up for the arrow frames and
            // rows becomes the page size. An arrow shows only if there is something to scroll to
            // in that direction.
            if (th>rbottom-ry){
                // For example, a box 100 high with arrow frames 8 high leaves 91 pixels of text;
                // with 12-pixel lines that is 7 rows.
                th=rbottom-ry-interfaceSheet.frames[68].height-1;
                rows=th/Draw.lineHeight(1);
                if (scrollOffset!=0){
                    indicator=true;
                    Draw.drawFrame(g,interfaceSheet,68,false,tx+(tw-2*interfaceSheet.frames[68].width)/2,rbottom-interfaceSheet.frames[68].height);
                }
                if (scrollOffset+rows<lines.length){
                    indicator=true;
                    Draw.drawFrame(g,interfaceSheet,69,false,tx+(tw-2*interfaceSheet.frames[68].width)/2+interfaceSheet.frames[68].width,rbottom-interfaceSheet.frames[68].height);
                }
            }

            // A scroll moves by a whole page of rows. A forward page that starts past the last
            // line is undone: with 10 lines and 4 rows, the offset goes 0, 4, 8 and then stays at
            // 8.
            if (scrollDir<0){
                scrollOffset-=rows;
                if (scrollOffset<0) scrollOffset=0;
                scrollDir=0;
            }else if (scrollDir>0){
                scrollOffset+=rows;
                if (scrollOffset>=lines.length) scrollOffset-=rows;
                scrollDir=0;
            }
            // Centres the text block in the height left after the arrow row (sized by frame 31).
            // It is then clamped so it never starts above y 1.
            int by=ry+(rbottom-ry-(indicator?interfaceSheet.frames[31].height+1:0)-th>>1);
            if (by<1) by=1;
            Draw.drawList(g,lines,tx,by,tw,th,1,scrollOffset,true,null);
        }
		if (state==4) return true;
		return false;
    }
    
	public final boolean paint(Graphics g,long time){

		switch (state){
		// When the ease reaches its target the state advances and stateTime restarts, so the next
		// phase eases from this moment.
		case 1: slideY=Motion.ease(time,stateTime,slideFrom,slideTarget,slideTime); if (slideY==slideTarget){state=2; stateTime=time;} break;
		case 3: slideY=Motion.ease(time,stateTime,slideFrom,slideTarget,slideTime); if (slideY==slideTarget){state=4; stateTime=time;} break;
		default: ;
		}
		
		// The kind 9 path returns after the slide update, so it shares the state machine but none
		// of the frame drawing below.
		if (kind==9) return paintText(g,time);
        int rh=Timing.fromFixed(fixedHeight);
        int ry=slideY;
        int frame=40;
        // Fills the box with rows of background tiles that cycle through frames 40 to 44, each row
        // as tall as frame 40, with columns running up to and past width.
        for (int ry2=0;ry2<rh;ry2+=interfaceSheet.frames[40].height){
            for (int rx2=0;rx2<=width;rx2+=interfaceSheet.frames[frame].width)
                Draw.drawFrame(g,interfaceSheet,frame,false,rx2,slideY+ry2);
            frame++;
            if (frame==45) frame=40;
        }
        int margin=10,hspace=20;
        int rw=width-hspace;
        int rx=width-rw>>1;
        int rright=rx+rw;
        int frameTop=ry+margin;
        // The frame inset matches drawMenu with wideMargin: 10 pixels on top and 3*margin taken
        // from the height.
        int frameHeight=rh-3*margin;
        // The first paint passes a null border, so drawMenu picks random bottom-border frames.
        // Storing the returned array keeps that border from changing on every frame.
        border=drawMenu(g,width,rh,interfaceSheet,0,ry,border,null,null,true);
        // top and bottom bound the content between the top border frame 50 and the bottom border
        // frame 60, and the title and choice blocks below then shrink that area.
        int top=ry+(margin+interfaceSheet.frames[50].height);
        int bottom=frameTop+frameHeight-interfaceSheet.frames[60].height;
        if (title!=null&& title.length()>0){
            // Centred with the width cached by setTitle; below the title, a separator row is drawn
            // and top moves down past it.
            int tx=width-titleWidth>>1;
            int ty=top;
            Draw.drawText(g,tx,ty,title,0);
            ty+=Draw.lineHeight(0)+3;
            g.setColor(0x00FEFDFD);
            drawRepeat(g,interfaceSheet,rx,rright,ty,28);
            ty+=5;
            top=ty;
        }
        
        // The two labels sit one above the other at the bottom; frame 30 marks the chosen one,
        // moved up one line step for choice 0. With a step of lineHeight+3, label 0 is at
        // bottom-2*step and label 1 at bottom-step.
        if (choice>=0){
            String[] choices=new String[] {Motion.label(11),Motion.label(12)};
            int ty=bottom-Draw.lineHeight(0)-3;
            if (choice==0) ty-=Draw.lineHeight(0)+3;
            Draw.textWidth(choices[choice],0);
            Draw.drawFrame(g,interfaceSheet,30,false,rx+(rw-interfaceSheet.frames[30].width>>1),ty+Draw.lineHeight(0)-1);
            int dy=Draw.lineHeight(0)+3;
            dy=dy<<1;
            for (int i=0;i<choices.length;i++)
                Draw.drawText(g,rx+(rw-Draw.textWidth(choices[i],0)>>1),bottom-dy/2*(2-i),choices[i],0);
            // Lifts the content bottom above both labels and a separator, so the text never
            // overlaps the choice.
            bottom-=dy+5;
            drawRepeat(g,interfaceSheet,rx,rright,bottom,28);
            bottom-=3;
        }
        if (text!=null){
            if (layout<0) lines=Draw.wrap(text,0,rw-2*padding);
            else lines=Draw.wrap(text,0,rw-padding-leftMargin);
            text=null;
        }
        if (lines!=null){
            boolean hasOptions=options!=null;
            int th=lines.length*Draw.lineHeight(0);
            int rows=th/Draw.lineHeight(0);
            // Menu entries are spaced 8 pixels further apart than text lines, and rows is counted
            // in those taller steps.
            if (menuIds!=null){
                th=lines.length*(Draw.lineHeight(0)+8);
                rows=th/(Draw.lineHeight(0)+8);
            }
            boolean indicator=false;
            if (th>bottom-top){
                th=bottom-top-interfaceSheet.frames[31].height-1;
                if (menuIds!=null) rows=th/(Draw.lineHeight(0)+8);
                else rows=th/Draw.lineHeight(0);
                if (scrollOffset!=0){
                    indicator=true;
                    Draw.drawFrame(g,interfaceSheet,31,false,rx+(rw-2*interfaceSheet.frames[31].width)/2,bottom-interfaceSheet.frames[31].height);
                }
                if (scrollOffset+rows<lines.length){
                    indicator=true;
                    Draw.drawFrame(g,interfaceSheet,32,false,rx+(rw-2*interfaceSheet.frames[31].width)/2+interfaceSheet.frames[31].width,bottom-interfaceSheet.frames[31].height);
                }
            }
            // In a menu, a scroll moves the selection by one and drags the window to keep it
            // visible; for example, with 3 rows, going from selected 2 to 3 at offset 0 sets the
            // offset to 1. Plain text pages instead.
            if (scrollDir<0){
                if (menuIds!=null){
                    selected--;
                    if (selected<0) selected=0;
                    if (selected<scrollOffset) scrollOffset=selected;
                }else{
                    scrollOffset-=rows;
                    if (scrollOffset<0) scrollOffset=0;
                }
                scrollDir=0;
            }else if (scrollDir>0){
                if (menuIds!=null){
                    selected++;
                    if (selected==lines.length) selected--;
                    if (selected>=scrollOffset+rows) scrollOffset=selected-rows+1;
                }else{
                    scrollOffset+=rows;
                    if (scrollOffset>=lines.length) scrollOffset-=rows;
                }
                scrollDir=0;
            }
            int by=top+(bottom-top-(indicator?interfaceSheet.frames[31].height+1:0)-th>>1);
            int tx,tw;
            if (menuIds!=null){
               Draw.textWidth(lines[selected],0);
               // d is negative when the selection lies below the first visible entry. For selected
               // 3 and offset 1, the highlight lands two entry steps below by.
               int d=(scrollOffset-selected)*(Draw.lineHeight(0)+8);
               Draw.drawFrame(g,interfaceSheet,30,false,rx+(rw-interfaceSheet.frames[30].width>>1),by-d+Draw.lineHeight(0)-1);
            }
            if (layout<0){
                tx=rx+padding;
                tw=rw-2*padding;
            }else{
                tx=rx+leftMargin;
                tw=rw-(padding+leftMargin);
            }
            // Options take priority over a menu, and a menu over plain lines, since options is
            // cleared only by setText and setMenu.
            if (hasOptions)
                Draw.drawListWithOptions(g,lines,options,tx,by,tw,th,0,scrollOffset);
            else if (menuIds!=null) Draw.drawList(g,lines,tx,by,tw,th,0,scrollOffset,8,true,null);
            else Draw.drawList(g,lines,tx,by,tw,th,0,scrollOffset,true,null);
        }
        if (state==4) return true;
        return false;
	}
    
    public final void show(long time){
        state=1; stateTime=time;
        // By default the box starts one full height above the screen and slides down to y 0.
        slideY=slideFrom=-Timing.fromFixed(fixedHeight);
        slideTarget=0;
        if (layout==1){
            // Layout 1 rises from y 320 and rests above the bottom with room for 1.5 times the
            // height of frame 96. For example, a height of 100 and a frame height of 20 give a
            // target of 190.
            slideFrom=320; slideTarget=slideFrom-Timing.fromFixed(fixedHeight)-3*interfaceSheet.frames[96].height/2;
        }
        slideTime=400;
    }
    
    public final void hide(long time){
        state=3; stateTime=time;
        // Slides from wherever the box is now to y 320; layout 2 leaves upward instead, one full
        // height above the top.
        slideFrom=slideY; slideTarget=320; slideTime=400;
        if (layout==2){
            slideTarget=-Timing.fromFixed(fixedHeight);
        }
    }

	public final static void load(AnimSheet screen){

		// Repeat calls do nothing until unload clears loaded.
		if (loaded) return;
		interfaceSheet=Draw.loadSheet("interface.obj","interface_win.png");
		// If the first load returns null, the file is made sure of and the load is tried once
		// more.
		if (interfaceSheet==null){
			Draw.ensureFile("interface.obj");
			interfaceSheet=Draw.loadSheet("interface.obj","interface_win.png");
		}
		Draw.prepare(interfaceSheet);
		width=screen.width;
		leftMargin=Timing.scale(screen.width,5);
		padding=Timing.scale(screen.width,5);
		loaded=true;
	}
	
	public final static void unload(){
		if (!loaded) return; 
		Draw.free(interfaceSheet);
        interfaceSheet=null;
	    loaded=false;
	    // Clears any pending scroll, so it cannot apply to the next dialog shown.
	    scrollDir=0;
	}	
	
    public final void setTitle(String text){
        title=text;
        // The width is measured once here, so paint can centre the title without measuring it on
        // every frame.
        titleWidth=(short)Draw.textWidth(title,0);
    }
    
    /**
     * t must not be null, because its length is read. An empty string counts as no text, and the
     * shared scroll state is reset for the new text.
     */
    public final void setText(String t){
        if (menuIds!=null){
            System.out.println("Setting a text is illegal while menu is active.");
            throw new IllegalStateException();
        }
        options=null;
        if (t.length()==0) t=null;
        text=t;
        lines=null;
        scrollOffset=0;
        scrollDir=0;
    }

    /**
     * down=true sets a positive direction, which advances scrollOffset or the selection further
     * into the list.
     */
    public final static void scrollBy(boolean down){
        scrollDir=(byte)(down? 1:-1);
    }
    
    public final void setChoice(boolean y){
        // true highlights the first label; false hides the choice block.
        choice=(byte)(y? 0:-1);
    }

    public final void toggleChoice(){
        // Only swaps 0 and 1; a hidden choice (-1) stays hidden.
        if (choice==0) choice=1;
        else if (choice==1) choice=0;
    }

    public final boolean isClosed(){
        if (state==4) return true;
        return false;
    }
    
    public final boolean isShown(){
        if (state==2) return true;
        return false;
    }
    
    /**
     * Both arrays are copied. labels must be at least as long as ids, since selection runs over
     * lines and indexes menuIds. A null ids clears the menu and ignores labels.
     */
    public final void setMenu(int[] ids,String[] labels){
        this.options=null;
        this.lines=null;
        this.text=null;
        if (ids==null){
            menuIds=null;
        }else{
            menuIds=new int[ids.length];
            System.arraycopy(ids,0,menuIds,0,ids.length);
            lines=new String[labels.length];
            System.arraycopy(labels,0,lines,0,labels.length);
        }
        // The shared scroll and selection reset, so the menu opens on its first entry.
        scrollDir=0;
        scrollOffset=0;
        selected=0;
    }

    public final int getSelectedId(){
        // Returns -1 when no menu is set; otherwise the id at the shared selection index.
        if (menuIds==null) return -1;
        return menuIds[selected];
    }

    public final void setSelectedLabel(String t){
        // Replaces the label in the menu's own copy of the labels, not in the caller's array.
        lines[selected]=t;
    }
    public final void setOptions(String[] labels,String[] values){
        // Hides the choice and uses both arrays as passed, without copying; scrollOffset resets,
        // but selected does not.
        this.setChoice(false);
        this.lines=labels;
        this.options=values;
        scrollOffset=0;
    }
    
    /**
     * The returned array holds the bottom-border frames. Pass it back as border on later calls
     * to redraw the same border; with null a new random set is made.
     */
    public static int[] drawMenu(Graphics g,int width,int height,SpriteSheet s,int minx,int miny,int[] border,String title,String text,boolean wideMargin){
        // wideMargin picks a 10-pixel inset instead of 1. The same margin is taken three times
        // from the height, once above and twice below.
        int margin=wideMargin? 10:1,hspace=20;
        int rw=width-hspace;
        int rx=minx+(width-rw>>1);
        int maxx=rx+rw;
        int ry=miny+margin;
        int rh=height-3*margin;
        // Top edge: corner frame 48, repeated frame 49, then corner frame 50 aligned to the right
        // end.
        Draw.drawFrame(g,s,48,false,rx,ry);
        for (int x=rx+s.frames[48].width;x<maxx-s.frames[50].width;x+=s.frames[49].width)
            Draw.drawFrame(g,s,49,false,x,ry);
        Draw.drawFrame(g,s,50,false,maxx-s.frames[50].width,ry);
        int ky=ry+s.frames[50].height;
        int count=0;
        // Body rows have side frames 52 and 53 and fill frame 51, drawn clipped to the box. count
        // records fill cells in the first row only and sets how many border frames a new set gets.
        for (;ky<ry+rh-s.frames[60].height;ky+=s.frames[53].height){
            Draw.drawCell(g,s,52,false,rx,ky,minx,ry,rw,rh-s.frames[60].height);
            for (int x=rx+s.frames[52].width;x<maxx;x+=s.frames[51].width){
                Draw.drawCell(g,s,51,false,x,ky,minx,ry,rw,rh-s.frames[60].height);
                if (ky==ry+s.frames[50].height) count++;
            }
            Draw.drawCell(g,s,53,false,maxx-s.frames[53].width,ky,minx,ry,width,rh-s.frames[60].height);
        }
        if (border==null) border=randomFrames(count);
        int by=ry+rh-s.frames[60].height;
        // The two end caps go at each edge, then the filler frames from index 1 are stepped by the
        // width of frame 55 between them.
        Draw.drawFrame(g,s,border[0],false,rx,by);
        Draw.drawFrame(g,s,border[border.length-1],false,maxx-s.frames[border[border.length-1]].width,by);
        int k=1;
        for (int x=rx+s.frames[border[0]].width;x<maxx-s.frames[border[border.length-1]].width;x+=s.frames[55].width){
            Draw.drawFrame(g,s,border[k],false,x,by);
            k++;
        }
        int ty=ry+s.frames[50].height;
        if (title!=null&& title.length()>0){
            Draw.drawText(g,rx+(rw-Draw.textWidth(title,0)>>1),ty,title,0);
            ty+=Draw.lineHeight(0)+3;
            g.setColor(0x00FEFDFD);
            drawRepeat(g,s,rx,maxx,ty,28);
            ty+=5;
        }
        int rbottom=ry+rh-s.frames[60].height;
        String[] lines=null;
        // Text is wrapped to the box width minus a 4-pixel inset on each side, and is paged with
        // the same shared scrollOffset and scrollDir as the dialogs.
        if (text!=null) lines=Draw.wrap(text,0,rw-4-4);
        if (lines!=null){
            int rheight=lines.length*Draw.lineHeight(0);
            int rows=rheight/Draw.lineHeight(0);
            boolean arrows=false;
            if (rheight>rbottom-ty){
                rheight=rbottom-ty-interfaceSheet.frames[31].height-1;
                rows=rheight/Draw.lineHeight(0);
                if (scrollOffset!=0){
                    arrows=true;
                    Draw.drawFrame(g,interfaceSheet,31,false,rx+(rw-2*interfaceSheet.frames[31].width)/2,rbottom-interfaceSheet.frames[31].height);
                }
                if (scrollOffset+rows<lines.length){
                    arrows=true;
                    Draw.drawFrame(g,interfaceSheet,32,false,rx+(rw-2*interfaceSheet.frames[31].width)/2+interfaceSheet.frames[31].width,rbottom-interfaceSheet.frames[31].height);
                }
            }
            if (scrollDir<0){
                scrollOffset-=rows;
                if (scrollOffset<0) scrollOffset=0;
                scrollDir=0;
            }else if (scrollDir>0){
                scrollOffset+=rows;
                if (scrollOffset>=lines.length) scrollOffset-=rows;
                scrollDir=0;
            }
            Draw.drawList(g,lines,rx+4,ty+(rbottom-ty-(arrows?interfaceSheet.frames[31].height+1:0)-rheight>>1),rw-4*2,rheight,0,scrollOffset,true,null);
        }
        return border;
    }

    // random end caps and filler frames for the bottom border
    private static int[] randomFrames(int count){
        // Two slots more than count, for the caps: the left cap is frame 61 or 63 and the right is
        // 60 or 62, each chosen when random(1000) falls below 500; every slot between gets 55 plus
        // random(5).
        int[] a=new int[count+2];
        a[0]=Timing.random(1000)<500? 61:63;
        a[a.length-1]=Timing.random(1000)<500? 60:62;
        for (int i=1;i<a.length-1;i++) a[i]=55+Timing.random(5);
        return a;
    }
        
}
