/*
 * Runs animations against a listener that records each step as "effect lastTime time value", then
 * checks the reported values, the pause before a later effect starts, and pausing and resuming
 * from outside.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AnimationTest {
	final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
	final AnimationListener recorder = new AnimationListener() {
		public void update(int effectId, int lastTime, int time, float value) {
			seen.add(effectId + " " + lastTime + " " + time + " " + value);
		}
	};

	/**
	 * Polls at most 100 times 50 ms, about 5 s, and returns even if fewer steps arrived; the
	 * assertions that follow catch that.
	 */
	void awaitSteps(int count) throws InterruptedException {
		for (int tries = 0; tries < 100 && seen.size() < count; tries++)
			Thread.sleep(50);
	}

	@Test
	public void effectsStepInOrderAndTheSecondWaitsForResume() throws Exception {
		// Two 2-step effects of 10 ms each, 0 to 4 then 10 to 20, after a 5 ms delay; the second
		// stops after reporting its step 0.
		Animation animation = new Animation(2, 10, 0, 4, 2, 10, 10, 20, 5);
		animation.addListener(recorder);
		animation.start();
		awaitSteps(4);
		Thread.sleep(200);
		assertEquals(Arrays.asList("0 0 0 0.0", "0 0 10 2.0", "0 10 20 4.0", "1 0 0 10.0"), seen);
		animation.resume();
		awaitSteps(6);
		assertEquals(Arrays.asList("1 0 10 15.0", "1 10 20 20.0"), seen.subList(4, seen.size()));
	}

	@Test
	public void pauseStopsTheSteps() throws Exception {
		Animation animation = new Animation(1000, 5, 0, 1, 0);
		animation.addListener(recorder);
		animation.start();
		awaitSteps(3);
		animation.pause();
		// Lets a step that was already past its wait report before the count is taken.
		Thread.sleep(50);
		int steps = seen.size();
		Thread.sleep(200);
		assertEquals(steps, seen.size());
		animation.resume();
		awaitSteps(steps + 3);
		assertTrue(seen.size() > steps);
	}
}
