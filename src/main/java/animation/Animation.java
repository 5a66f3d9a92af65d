package animation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Effects played in order on a thread of their own. The values are read four to an effect : number
 * of steps, milliseconds per step, start value and end value; the one number left over at the end
 * is a delay in milliseconds before the first effect.
 * Every effect after the first begins paused : its step 0 is reported, then it waits for resume.
 */
public class Animation {
	final int[] values;
	/**
	 * Copy-on-write, so listeners may be added from another thread while play is going through the
	 * list.
	 */
	final List<AnimationListener> listeners = new CopyOnWriteArrayList<AnimationListener>();
	boolean paused;
	
	public Animation(int... values) {
		this.values = values;
	}
	
	public void addListener(AnimationListener listener) {
		listeners.add(listener);
	}
	
	public void start() {
		Thread thread = new Thread("Animation") {
			public void run() {
				try {
					play();
				} catch (InterruptedException e) { }
			}
		};
		// A daemon thread, so a running or paused animation never keeps the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}
	
	/** No further steps until resume; time within the effect does not go on meanwhile. */
	public synchronized void pause() {
		paused = true;
	}
	
	public synchronized void resume() {
		paused = false;
		notifyAll();
	}
	
	synchronized void awaitResume() throws InterruptedException {
		// Loops, so a wakeup while still paused waits again.
		while (paused)
			wait();
	}
	
	void play() throws InterruptedException {
		// Only the first leftover value is read, as the delay. With 9 values there are 2 effects,
		// and values[8] is the delay.
		int effects = values.length / 4;
		if (values.length > effects * 4)
			Thread.sleep(values[effects * 4]);
		
		for (int effect = 0; effect < effects; effect++) {
			int steps = values[effect * 4], stepTime = values[effect * 4 + 1];
			float start = values[effect * 4 + 2], end = values[effect * 4 + 3];
			int lastTime = 0;
			for (int i = 0; i <= steps; i++) {
				// Step 0 is reported at once; every later step comes one stepTime after the one
				// before.
				if (i > 0)
					Thread.sleep(stepTime);
				// The check comes after the sleep, so a pause takes hold at the next step. time
				// comes from i, so the paused time does not count.
				awaitResume();
				// Paused before step 0 is reported, so that a listener may already resume it.
				if (i == 0 && effect > 0)
					pause();
				
				int time = i * stepTime;
				// Linear from start to end. With 2 steps from 0 to 4 the values are 0, 2, 4.
				float value = start + (end - start) * i / steps;
				for (AnimationListener listener : listeners)
					listener.update(effect, lastTime, time, value);
				lastTime = time;
			}
		}
	}
}
