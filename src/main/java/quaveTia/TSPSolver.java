package quaveTia;

import java.util.ArrayList;

/**
 * Population class is being extended here as per the specifications of a population
 * of the traveling salesman problem:
 * 	1. It outputs complete analysis including the fittest of every generation.
 * @see quaveTia.Individual
 * @see quaveTia.Population
 */
public class TSPSolver extends Population {

	String analysis="", summary="", solution=""; 
	/**
	 * Static, so every solver shares one list; each constructor clears it, which drops the history
	 * of any earlier solver.
	 */
	static ArrayList<TSPIndividual> fittest = new ArrayList<TSPIndividual>(20);

	
	public TSPSolver() {
		super();
		fittest.clear();
	}
	
	public TSPSolver(int size, int numGenerations, double mutateProbability,
			double elitistProtection, double weakestElimination) {
		super(size, numGenerations, mutateProbability, elitistProtection,
				weakestElimination);
		
		fittest.clear();
	}
	
	@Override
	protected void preGenerate() {
		analysis += (toString());
		summary += (getFittest().toString());
		// A copy is kept, since a later generation may mutate the individual itself.
		fittest.add(new TSPIndividual(((TSPIndividual) getFittest()).getPath().clone()));
	}

	@Override
	protected void postGenerate() {
		if(genId==numGenerations){
			// Records the final generation too, so the list's last entry is the overall fittest.
			preGenerate();
			// find the generation in which the best path length first appeared
			int minVal = ((TSPIndividual) getFittest()).pathLength, first=numGenerations,i=0;
			// The last entry always matches minVal, so first is always set; entry i is generation i+1.
			for(TSPIndividual ti:fittest){
				if(minVal == ti.pathLength){
					first = i + 1;
					break;
				}
				else	i++;
			}
			String temp = "Fittest individual(best found solution):"+getFittest().toString()
					+"\n"+"First found in the "+first+"th generation.\n"
					+"Total time taken: "+time+" milliseconds(approx)\n"
					+"Total no. of cross overs: "+crossOvers+"\n"
					+"Total no. of mutations: "+mutations+"\n"
					+getGenParams()+"\n"
					+"Complete analysis of "+numGenerations+" generations:\n"
					+ "********************************************"; 
			// The header goes before the per-generation text.
			this.analysis = temp+analysis;
			this.summary = temp+summary;
		}
	}

	@Override
	public Individual createIndividual() {
		return new TSPIndividual();
	}

	public String getAnalysis() {
		return analysis;
	}
	
	public TSPIndividual getSolution() {
		if(!isSolved())
			generateAll();
		return fittest.get(fittest.size()-1);
	}

}
