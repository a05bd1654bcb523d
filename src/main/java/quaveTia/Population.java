package quaveTia;

import java.util.ArrayList;
import java.util.PriorityQueue;
import java.util.Random;

public abstract class Population {

	public static final int MIN_POPULATION_SIZE = 20;
	public static final int MIN_GENERATIONS = 30;
	public static final double MAX_MUTATE_PROBABILITY = 0.05;
	public static final double MIN_ELITIST_PROTECTION = 0.1;
	public static final double MIN_WEAKEST_ELIMINATION = 0.1;

	PriorityQueue<Individual> generation;

	protected int genId = 1;

	protected int size = MIN_POPULATION_SIZE;
	protected int numGenerations = MIN_GENERATIONS;
	protected double mutateProbability = MAX_MUTATE_PROBABILITY;
	protected double elitistProtection = MIN_ELITIST_PROTECTION;
	protected double weakestElimination = MIN_WEAKEST_ELIMINATION;

	//debug statistics for use by child's
	long time = 0;
	int crossOvers = 0;
	int mutations = 0;

	/**
	 * A value replaces its default only when it passes the bound. Size 50 is kept, but 20 or 10
	 * leaves 20. Mutation must lie strictly between 0 and 0.05, and the two ratios must exceed
	 * 0.1 and leave generate() a whole generation to breed.
	 */
	public Population(int size, int numGenerations, double mutateProbability, double elitistProtection, double weakestElimination) {

		if (size > MIN_POPULATION_SIZE) {
			this.size = size;
		}

		if (numGenerations > MIN_GENERATIONS) {
			this.numGenerations = numGenerations;
		}

		if ((mutateProbability > 0) && (mutateProbability < MAX_MUTATE_PROBABILITY)) {
			this.mutateProbability = mutateProbability;
		}

		if ((elitistProtection > 0) && (elitistProtection > MIN_ELITIST_PROTECTION)) {
			this.elitistProtection = elitistProtection;
		}

		if ((weakestElimination > 0) && (weakestElimination > MIN_WEAKEST_ELIMINATION)) {
			this.weakestElimination = weakestElimination;
		}

		// generate() needs more survivors than elites, and enough survivors to breed a whole
		// generation; otherwise both ratios keep their defaults.
		int base = (int)Math.round(this.size * this.elitistProtection);
		int bottom = this.size - (int)Math.round(this.size * this.weakestElimination);
		if ((base >= bottom) || (base + 2 * (bottom - 1) < this.size)) {
			this.elitistProtection = MIN_ELITIST_PROTECTION;
			this.weakestElimination = MIN_WEAKEST_ELIMINATION;
		}

		// createIndividual runs here, before the subclass's own constructor body and field
		// initialisers.
		createPopulation();
	}

	public Population() {
		createPopulation();
	}

	protected void createPopulation() {

		genId = 1;

		generation = new PriorityQueue<Individual>(size);

		for (int i = 0; i < size; ++i) {
			generation.add(createIndividual());
		}

		postGenerate();
	}

	/**
	 * must be implemented to return a random new sample individual, called by createPopulation()
	 * @return new a 'seeded' individual
	 */
	public abstract Individual createIndividual();

	public int getSize() {
		return size;
	}

	public int getNumGenerations() {
		return numGenerations;
	}

	public double getMutateProbability() {
		return mutateProbability;
	}

	public double getElitistProtection() {
		return elitistProtection;
	}

	public double getWeakestElimination() {
		return weakestElimination;
	}

	protected void generate() {

		// genId starts at 1, so numGenerations - 1 calls reach the last generation; later calls
		// change nothing.
		if (genId == numGenerations) {
			return;
		}

		long start = System.currentTimeMillis();

		preGenerate();

		++genId;

		//elitistProtection % individuals will be simply taken over from previous gen
		//weakestElimination % individuals will be replaced by offsprings(cross over or mutation)

		final ArrayList<Individual> population = getPopulation();

		// Example: size 20 with both ratios at 0.1 gives base 2 and bottom 18.
		int base = (int)Math.round(size * elitistProtection);
		int bottom = size - (int)Math.round(size * weakestElimination);

		Random r = new Random(new Random().nextInt());

		//discard
		generation.clear();

		//the weakest are eliminated
		for (int i = bottom; i < size; ++i) {
			//discard
			population.remove(population.size() - 1);
		}

		//add to next gen, unmodified elites
		for (int i = 0; i < base; ++i) {
			//these are still the fittest in next gen
			generation.add(population.get(i));
		}

		//mutate 'r.nextInt(bottom - base)' number of individuals from upper levels
		for (int i = r.nextInt(bottom - base); i > 0; --i) {
			// The constructor keeps bottom above base, as Random.nextInt needs. Indices base + 1
			// up to bottom - 1 are picked, so the elites stay unmodified.
			if (r.nextDouble() <  mutateProbability) {
				population.get(base + i).mutate();
				++mutations;
			}
		}

		//cross over upper levels and replace the weakest levels with fittest offsprings
		Individual offsprings[];
		// The elites stay in the list, so they also breed. Each pass removes the head and pairs it
		// with a random survivor, giving two offspring. With 18 survivors that makes 34 offspring,
		// plus 2 elites; only the fittest size of them are used next time. The last unpaired
		// individual is dropped.
		while (population.size() > 1) {
			offsprings = population.remove(0).crossOver(population.get(r.nextInt(population.size())));
			generation.add(offsprings[0]);
			generation.add(offsprings[1]);
			++crossOvers;
		}

		postGenerate();

		// Time accumulates across all generations and is never reset here.
		time += (System.currentTimeMillis() - start);
	}

	public Individual getFittest() {
		return generation.peek();
	}

	public void generateAll() {
		while(genId < numGenerations) {
			generate();
		}
	}

	protected void preGenerate(){ }

	protected void postGenerate() { }

	/**
	 * poll() empties the queue in decreasing fitness order. Callers that need the queue afterwards
	 * must add the individuals back.
	 */
	private ArrayList<Individual> getPopulation() {
		//returns one generation's population into an arraylist, in decreasing fitness order
		final ArrayList<Individual> retval = new ArrayList<Individual>(size);

		for (int i = 0; i < size; ++i) {
			retval.add(generation.poll());
		}

		return retval;
	}

	public String toString() {
		String retval = "\nGeneration#: " + genId;

		final ArrayList<Individual> population = getPopulation();

		// getPopulation drained the queue; without re-adding, printing would empty the population.
		for (Individual i: population) { generation.add(i); }

		final int base = (int)Math.round(size * elitistProtection);
		final int bottom = size - (int)Math.round(size * weakestElimination);

		retval += "\nElitist:";
		int i = 0;
		for (; i < base; ++i) {
			retval += population.get(i).toString();
		}

		retval += "\n\nIntermediate:";
		for (; i < bottom; ++i) {
			retval += population.get(i).toString();
		}

		retval += "\n\nWeakest:";
		for (; i < size; ++i) {
			retval += population.get(i).toString();
		}

		retval += "\n********************************************************";

		return retval;
	}

	public String getGenParams() {
		return ("\nGenetic parameters:" +
				"\nPopulation size: " + size + " individuals per generation" +
				"\nNumber of generations: " + numGenerations +
				"\nMutation probability: " + getMP() + "%" +
				"\nElitist protection: " + getEP() + "%" +
				"\nWeakest elimination: " + getWE() + "%"+ "\n\n"
		);
	}

	public static String getDefGenParams() {
		return ("\nDefault Genetic parameters:" +
				"\nMinimum population size: " + MIN_POPULATION_SIZE + " individuals per generation" +
				"\nMinimum number of generations to find the fittest individual: " + MIN_GENERATIONS +
				"\nMaximum mutation probability: " + getMaxMP() + "%" +
				"\nMinimum elitist protection: " + getMinEP() + "%" +
				"\nMinimum weakest elimination: " + getMinWE() + "%"+ "\n\n"
		);
	}

	public int getGenId() {
		return genId;
	}

	public boolean isSolved() {
		if (genId >= numGenerations) {
			return true;
		}
		return false;
	}

	/**
	 * Fractions become whole percentages, e.g. 0.05 gives 5.
	 */
	public static int getMaxMP() {
		return (int)Math.round(MAX_MUTATE_PROBABILITY * 100);
	}
	public static int getMinEP() {
		return (int)Math.round(MIN_ELITIST_PROTECTION * 100);
	}
	public static int getMinWE() {
		return (int)Math.round(MIN_WEAKEST_ELIMINATION * 100);
	}
	public int getMP() {
		return (int)Math.round(mutateProbability * 100);
	}
	public int getEP() {
		return (int)Math.round(elitistProtection * 100);
	}
	public int getWE() {
		return (int)Math.round(weakestElimination * 100);
	}
}
