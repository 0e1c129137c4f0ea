import java.io.InputStream;
import java.io.IOException;

/** Eased movement over time, and the UI labels of labels.txt (one "id text" a line). */
public final class Motion {
	private static String labels;

	/** from at start, easing out to exactly to once duration ms have passed. */
	public final static int ease(long time,long start,int from,int to,int duration){
		long t=time-start;
		if (t>=duration) return to;
		if (t<=0) return from;
		// Ease-out t(2d-t)/d². With d 400 and t 200 this is 3/4 of the way. Long arithmetic keeps
		// the product from overflowing int.
		return from+(int)((to-from)*t*(2*duration-t)/((long)duration*duration));
	}

	public final static String label(int id){
		if (labels==null){
			// The leading '\n' lets the first line match the "\n"+id+" " search like every other
			// line.
			StringBuffer b=new StringBuffer("\n");
			try{
				InputStream in=Motion.class.getResourceAsStream("/labels.txt");
				for (int c=in.read();c>=0;c=in.read()) b.append((char)c);
				in.close();
			}catch(IOException e){ throw new RuntimeException(e.toString()); }
			labels=b.toString();
		}
		int a=labels.indexOf("\n"+id+" ");
		if (a<0) return null;
		a=labels.indexOf(' ',a)+1;
		int e=labels.indexOf('\n',a);
		// trim also drops a '\r' left by CRLF line ends.
		return labels.substring(a,e<0? labels.length():e).trim();
	}
}
