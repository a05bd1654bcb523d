package quaveTia;

public abstract class Individual implements Comparable {

	/**
	 * Greater the number better the fitness
	 */
	public abstract int getFitness();


	public final int compareTo(Object obj) {

		Individual that = (Individual)obj;

		// The difference is negated so fitter individuals order first, which makes a
		// PriorityQueue's head the fittest.
		return -(this.getFitness() - that.getFitness());
	}

	/**
	 * this function should be called, on an Individual, only with a low probability
	 * This function is used by the Population object
	 */
	protected abstract void mutate();

	/**
	 * This function cross overs this Individual with a partner and produces two offsprings
	 */
	public abstract Individual[] crossOver(Individual partner);

}
