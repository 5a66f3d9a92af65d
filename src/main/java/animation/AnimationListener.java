package animation;

/**
 * Told of each step of an animation's effects.
 */
public interface AnimationListener {
	/**
	 * @param effectId index of the effect
	 * @param lastTime time of the previous step, 0 at step 0
	 * @param time milliseconds since the effect began
	 * @param value value of the effect at this step
	 */
	public void update(int effectId, int lastTime, int time, float value);
}
