/*
 * Builds an applet with a TSPGraph canvas on the left and, on the right, a console above two
 * control panels, and drives a TSPSolver from button and choice events. Both init() and reload()
 * hand the graph's distance matrix to TSPIndividual before a solver is created, because
 * TSPIndividual reads its static city count and matrix when it is built and scored. The buttons
 * run all generations, step one generation, rebuild the solver, make a new random problem, or show
 * help. The gen# choice steps the solver forward and shows the entry of TSPSolver.fittest at the
 * selected index.
 */
package quaveTia;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class TSPApplet extends Applet implements ActionListener, ItemListener{

	public static final Font LARGE_FONT = new Font("Courier", Font.BOLD, 18);
	public static final Font MEDIUM_FONT = new Font("Courier", Font.BOLD, 14);
	public static final Font SMALL_FONT = new Font("Courier", Font.BOLD, 12);

	TSPGraph graph;
	TSPSolver solver;

	TextArea txtConsole;
	Button btnSolve, btnNext, btnClear, btnNew, btnHelp;
	Choice chGenNo;
	TextField txtNumCities;

	TextField txtSize, txtNumGens, txtElitist, txtWeakest, txtMutation;
	Button btnReset;

	Panel centerPanel;

	/**
	 * Shown at startup, on Help, and whenever createSolver() fails to parse a field; it ends with
	 * the default limits from Population.getDefGenParams().
	 */
	String strHelp = "Travelling Salesperson Problem solved using Genetic Algorithm" +
	"\n********************************************************************" +
	"\n\nGenerate All: Finds the final solution by selecting the fittest individual of the final generation." +
	"\nGenerate Next: Produces the next generation by cross overs." +
	"\nSolve Again: Clears the memory of the solver and genarates again from scratch." +
	"\nNew Problem: Generates a new random TSP problem." +
	"\n\nGen# Combo: Displays the fittest individual of the specified generation." +
	"\nNo. of cities: Specify the number of cities." +
	"\nGenetic parameters: Secify custom genetic parameters in the lower right panel and press reset.\n" + Population.getDefGenParams();

	/**
	 * Every panel in this applet is this subclass, so each one draws a rectangle outline when
	 * painted.
	 */
	class Panel extends java.awt.Panel {
		public void paint(Graphics g) {
			g.drawRect(1, 1, getWidth() - 1, getHeight() - 1);
		}
	} //panel

	public void init() {

		setLayout(new BorderLayout());

		graph = new TSPGraph();

		// Must come before the solver is created, since TSPIndividual sizes and scores each path
		// from this static matrix.
		TSPIndividual.setDistance(graph.getDistance());

		solver = new TSPSolver();

		// ******************** the panel below the console, on the left
		Panel dPanel = new Panel();

		//btn generateAll
		btnSolve = new Button("Generate  All");
		btnSolve.addActionListener(this);
		btnSolve.setFont(LARGE_FONT);
		dPanel.add(btnSolve);

		//btn generateNext
		btnNext = new Button("Generate Next");
		btnNext.addActionListener(this);
		btnNext.setFont(LARGE_FONT);
		dPanel.add(btnNext);

		//btn start again
		btnClear = new Button(" Start Again ");
		btnClear.addActionListener(this);
		btnClear.setFont(LARGE_FONT);
		dPanel.add(btnClear);

		//btn new problem
		btnNew = new Button(" New Problem ");
		btnNew.addActionListener(this);
		btnNew.setFont(LARGE_FONT);
		dPanel.add(btnNew);

		Label l1 = new Label("Fittest in gen#");
		l1.setFont(MEDIUM_FONT);
		dPanel.add(l1);

		//choice menu for specifying gen #
		chGenNo = new Choice();
		// Item index i - 1 stands for generation i; itemStateChanged() relies on this offset, and
		// createSolver() rebuilds the list when the generation count changes.
		for (int i = 1; i <= solver.numGenerations; ++i) {
			chGenNo.add(i + "");
		}
		chGenNo.setFont(SMALL_FONT);
		chGenNo.addItemListener(this);
		chGenNo.select(0);
		dPanel.add(chGenNo);

		//lable for num of cities
		Label l2 = new Label("No. of cities ");
		l2.setFont(MEDIUM_FONT);
		dPanel.add(l2);

		//text box for numcities
		txtNumCities = new TextField(TSPGraph.NUM_CITIES + "");
		txtNumCities.setFont(LARGE_FONT);
		dPanel.add(txtNumCities);

		btnHelp = new Button("Help");
		btnHelp.addActionListener(this);
		btnHelp.setFont(LARGE_FONT);
		dPanel.add(btnHelp);

		Panel gPanel = new Panel();

		Label l3 = new Label("Population size");
		l3.setFont(MEDIUM_FONT);
		gPanel.add(l3);
		// The parameter fields hold whole numbers, and the three percentage fields are divided by
		// 100 in createSolver(); the mutation field starts at 5 and the two ratios at 10.
		txtSize = new TextField(Population.MIN_POPULATION_SIZE + "");
		txtSize.setFont(LARGE_FONT);
		gPanel.add(txtSize);

		Label l4 = new Label("Generations");
		l4.setFont(MEDIUM_FONT);
		gPanel.add(l4);
		txtNumGens = new TextField(Population.MIN_GENERATIONS + "");
		txtNumGens.setFont(LARGE_FONT);
		gPanel.add(txtNumGens);

		Label l6 = new Label("Mutation(%)");
		l6.setFont(MEDIUM_FONT);
		gPanel.add(l6);
		txtMutation = new TextField(Population.getMaxMP() + "");
		txtMutation.setFont(LARGE_FONT);
		gPanel.add(txtMutation);

		Label l5 = new Label("Elitist(%)");
		l5.setFont(MEDIUM_FONT);
		gPanel.add(l5);
		txtElitist = new TextField(Population.getMinEP() + "");
		txtElitist.setFont(LARGE_FONT);
		gPanel.add(txtElitist);

		Label l7 = new Label("Weakest(%)");
		l7.setFont(MEDIUM_FONT);
		gPanel.add(l7);
		txtWeakest = new TextField(Population.getMinWE() + "");
		txtWeakest.setFont(LARGE_FONT);
		gPanel.add(txtWeakest);

		//btn reset
		btnReset = new Button("Reset");
		btnReset.addActionListener(this);
		btnReset.setFont(LARGE_FONT);
		gPanel.add(btnReset);

		Panel bPanel = new Panel();
		bPanel.setLayout(new GridLayout(1, 2));

		bPanel.add(dPanel);
		bPanel.add(gPanel);

		Panel uPanel = new Panel();
		uPanel.setLayout(new BorderLayout());
		Label l = new Label("Console");
		l.setFont(LARGE_FONT);
		uPanel.add("North", l);

		txtConsole = new TextArea(12, 40);
		txtConsole.setEditable(false);
		txtConsole.setText(strHelp);
		uPanel.add(txtConsole);

		Panel rPanel = new Panel();
		rPanel.setLayout(new GridLayout(2, 1));

		rPanel.add(uPanel);
		rPanel.add(bPanel);

		// ******************** center panel
		centerPanel = new Panel();
		// The graph takes the left half and the console and controls the right half.
		centerPanel.setLayout(new GridLayout(1, 2));

		//add the graph
		centerPanel.add(graph);

		centerPanel.add(rPanel);

		add("Center", centerPanel);
		// ******************** applet complete
	}

	public void actionPerformed(ActionEvent e){

		if (e.getSource().equals(btnSolve)) {
			solver.generateAll();
			txtConsole.setText(solver.getAnalysis());
			graph.setPath(((TSPIndividual)solver.getFittest()).getPath());
			showStatus("Best found path(length): " + ((TSPIndividual)solver.getFittest()).pathLength + ", Time taken: " + solver.time + " msec");
		} else if (e.getSource().equals(btnNext)) {
			// The console and graph show the current generation before generate() is called, so
			// they lag one generation behind the status line, which reads genId and the fittest
			// after the step.
			txtConsole.setText(solver.toString());
			graph.setPath(((TSPIndividual)solver.getFittest()).getPath());
			solver.generate();
			showStatus("Best path in gen#" + solver.genId + ": " + ((TSPIndividual)solver.getFittest()).pathLength);
		} else if (e.getSource().equals(btnClear)) {
			// The return value is ignored here, so after a parse failure the solver is still built
			// from defaults, and the help text createSolver() showed is replaced by toString().
			createSolver();
			txtConsole.setText(solver.toString());
			graph.setPath(((TSPIndividual)solver.getFittest()).getPath());
			showStatus("Solving again");
		} else if (e.getSource().equals(btnNew)) {
			reload();
			showStatus("New random problem");
		} else if (e.getSource().equals(btnHelp)) {
			txtConsole.setText(strHelp);
		} else if (e.getSource().equals(btnReset)) {
			// reload() also randomizes a new problem, so Reset changes the cities as well as the
			// parameters.
			if (reload()) {
				showStatus("New genetic parameters have been set.");
			} else {
				showStatus("Genetic parameters inappropriate, press Help.");
			}
		}
	}

	/**
	 * Fields parsed before a failing one keep their parsed values; the rest stay at defaults. The
	 * finally block always builds a new solver. It writes back what the solver accepted, so
	 * entering 10 for size shows 20, and rebuilds the gen# choice. Returns false only when parsing
	 * failed.
	 */
	public boolean createSolver() {
		int sz = Population.MIN_POPULATION_SIZE;
		int ng = Population.MIN_GENERATIONS;
		double mp = Population.MAX_MUTATE_PROBABILITY;
		double el = Population.MIN_ELITIST_PROTECTION;
		double we = Population.MIN_WEAKEST_ELIMINATION;

		boolean retval = true;

		try{
			sz = Integer.parseInt(txtSize.getText());
			ng = Integer.parseInt(txtNumGens.getText());
			// A value of 3 gives 0.03; a decimal such as 2.5 makes parseInt throw, so this field
			// and the ones after it keep their defaults.
			mp = Integer.parseInt(txtMutation.getText()) / 100.0;
			el = Integer.parseInt(txtElitist.getText()) / 100.0;
			we = Integer.parseInt(txtWeakest.getText()) / 100.0;

		} catch(Exception ex) {
			txtConsole.setText(strHelp);
			retval = false;

		} finally {

			solver = new TSPSolver(sz, ng, mp, el, we);
			txtSize.setText("" + solver.size);
			txtNumGens.setText("" + solver.numGenerations);
			txtMutation.setText("" + solver.getMP());
			txtElitist.setText("" + solver.getEP());
			txtWeakest.setText("" + solver.getWE());

			chGenNo.removeAll();
			for (int i = 1; i <= solver.numGenerations; ++i) {
				chGenNo.add(i + "");
			}
		}

		return retval;
	}

	public boolean reload() {
		// An unparsable count is ignored and NUM_CITIES is used, with no message shown.
		int num = TSPGraph.NUM_CITIES;
		try{
			num = Integer.parseInt(txtNumCities.getText());
		} catch (Exception e) {}

		graph.randomize(num);
		graph.repaint();
		// As in init(), the new matrix is set before the solver is created.
		TSPIndividual.setDistance(graph.getDistance());

		boolean retval = createSolver();

		// Callers in actionPerformed() set their own status right after this returns.
		showStatus("New random problem");

		return retval;
	}

	public void itemStateChanged(ItemEvent e) {
		// Calls generate() once for each index from genId - 1 to the selected index. With genId 1
		// and index 4 selected, it makes five calls; choosing an index below genId - 1 makes none.
		for (int i = solver.genId - 1, ii = chGenNo.getSelectedIndex(); i <= ii; ++i) {
			solver.generate();
		}
		// Reads the static TSPSolver.fittest list at the selected index, so that entry must exist
		// by the time the loop above has finished.
		graph.setPath(TSPSolver.fittest.get(chGenNo.getSelectedIndex()).getPath());
		showStatus("Best path in gen#" + (chGenNo.getSelectedIndex() + 1) + ": " + TSPSolver.fittest.get(chGenNo.getSelectedIndex()).pathLength);
		txtConsole.setText("Fittest in Gen#" + (chGenNo.getSelectedIndex() + 1) + "\n" + TSPSolver.fittest.get(chGenNo.getSelectedIndex()) + "\n\nCurrent Status of Solver:" + solver.toString());
	}
}
