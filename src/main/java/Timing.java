/*
 * Converts ints to and from 16-bit-fraction fixed point by shifting, takes truncating percentages,
 * and draws random ints from one shared generator.
 */
import java.util.Random;

/** Fixed point (16 fraction bits), percentages and random numbers. */
public final class Timing {
	private static final Random rnd=new Random();

	public final static long toFixed(int v){
		return (long)v<<16;
	}

	public final static int fromFixed(long v){
		return (int)(v>>16);
	}

	public final static int scale(int v,int percent){
		return v*percent/100;
	}

	public final static int random(int n){
		return rnd.nextInt(n);
	}
}
