package quaveTia;

import java.util.ArrayList;
import java.util.Random;

public class TSPIndividual extends Individual {

	/**
	 * Shared by every individual; setDistance must run before any individual is built.
	 */
	protected static int[][] distance = null;
	protected static int numCities = 0;

	int[] path = null;
	int pathLength = 0;

	public TSPIndividual() {

		// Builds a random permutation by drawing each city once from a shrinking list.
		path = new int[numCities];

		ArrayList<Integer> list = new ArrayList<Integer>(numCities);

		int i;
		for (i = 0; i < numCities; ++i) {
			list.add(i);
		}

		Random r = new Random(new Random().nextLong());

		for (i = 0; i < numCities; ++i) {
			path[i] = list.remove(r.nextInt(list.size()));
		}

		calcPathLength();
	}

	protected TSPIndividual(int[] path) {
		this.path = path;
		calcPathLength();
	}

	/**
	 * Returns -1 * pathLength (not the best way to calculate but...)
	 */
	public int getFitness() {
		// A shorter tour gives a higher fitness.
		return -pathLength;
	}

	/**
	 * Copies a slice of this path, then fills the remaining slots in the partner's order. Filling
	 * starts just after the last copied city.
	 */
	public Individual[] crossOver(Individual partner) {

		TSPIndividual x = (TSPIndividual)partner;
		boolean[] flags = new boolean[numCities];

		Random r = new Random(new Random().nextLong());

		int temp = 0;
		//generate an offspring
		int[] path = new int[numCities];

		int from = r.nextInt(numCities);
		int to = r.nextInt(numCities);

		// An equal cut takes the next city too; at the last index it wraps to 0 and is swapped into
		// order below.
		if (from == to) {
			to = (from+1) % numCities;
		}
		if (from > to) {
			temp = from;
			from = to;
			to = temp;
		}

		int i;
		int j;
		for (i = from, j = 0; i <= to; ++i, ++j) {
			flags[path[j] = this.path[i]] = true;
			temp = path[j];
		}

		// The last copied city always exists in the partner, since both paths are permutations of
		// the same cities.
		for (i = 0; (i < numCities) & (x.path[i] != temp); ++i) {}

		//fill the rest in the partner's order, starting after the last copied city
		i = (i + 1) % numCities;
		// The flags keep each city to one slot; the loop ends once all numCities slots are filled.
		for (j = to - from + 1; j < numCities; i = (i + 1) % numCities) {
			if (!flags[x.path[i]]) {
			flags[x.path[i]] = true;
			path[j++] = x.path[i];
			}
		}

		// Example with 5 cities: this path 0 1 2 3 4, slice 1..2, partner 4 3 2 1 0 gives 1 2 0 4
		// 3.
		TSPIndividual of0 = new TSPIndividual(path);


		//clear the flags array
		for (i = 0; i < numCities; ++i) { flags[i] = false; }

		path = new int[numCities];

		from = r.nextInt(numCities);
		to = r.nextInt(numCities);

		if (from == to) {
			to = (from+1) % numCities;
		}
		if (from > to) {
			//swap
			temp = from;
			from = to;
			to = temp;
		}

		for (i = from, j = 0; i <= to; ++i, ++j) {
			flags[path[j] = x.path[i]] = true;
			temp = path[j];
		}

		for (i = 0; (i < numCities) & (this.path[i] != temp); ++i) { }
		i = (i + 1) % numCities;

		for (j = to - from + 1; j < numCities; i = (i + 1) % numCities) {
			if (!flags[this.path[i]]) {
				flags[this.path[i]] = true;
			path[j++] = this.path[i];
			}
		}

		TSPIndividual of1 = new TSPIndividual(path);

		return (new Individual[] {of0, of1});
	}

	protected void mutate() {

		Random r = new Random(new Random().nextLong());

		int temp, j, k;

		// Random.nextInt rejects a zero bound, so below 4 cities the bound is 1 and no swap is
		// made. Makes up to numCities/4 - 1 swap attempts, each taken with probability one half.
		for (int i = r.nextInt(Math.max(1, numCities / 4)); i > 0; --i) {
			if (r.nextBoolean()) {
				temp = path[j = r.nextInt(numCities)];
				path[j] = path[k = r.nextInt(numCities)];
				path[k] = temp;
			}
		}

		calcPathLength();
	}

	void calcPathLength() {

		// The sum starts with the closing edge from the last city back to the first.
		pathLength = distance[path[numCities - 1]][path[0]];

		for (int i = 1; i < numCities; ++i) {
			pathLength += distance[path[i - 1]][path[i]];
		}
	}

	static void setDistance(int[][] distance) {
		TSPIndividual.distance = distance;
		numCities = distance.length;
	}

	public String toString() {
		String retval = "\nPath: " + path[0];

		for (int i = 1; i < numCities; ++i) {
			retval += "-> " + path[i];
		}
		retval += "->" + path[0];

		retval += "\nLength = " + pathLength;

		return retval;
	}

	/**
	 * Returns the path array itself, which the graph then draws from.
	 */
	public int[] getPath() {
		return path;
	}
}
